/*
 * Renders a downloaded bundle on the UI thread, after DownloadCallback has posted it there.
 */
package app.bundle;

import com.taobao.weex.common.WXRenderStrategy;

public class RenderTask implements Runnable {

    public final DownloadCallback downloadCallback;
    public final String body;

    public RenderTask(DownloadCallback downloadCallback, String body) {
        this.downloadCallback = downloadCallback;
        this.body = body;
    }

    @Override
    public void run() {
        // The page name is the bundle URL without query or fragment, as built by
        // BundleDownloader.degradeUrl.
        String pageName = BundleDownloader.degradeUrl(downloadCallback.bundleDownloader,
                "default", downloadCallback.url);

        // The task runs some time after the download finished, so it renders only if the owner is
        // still present and alive and the instance has not been destroyed.
        if (BundleDownloader.getOwner(downloadCallback.bundleDownloader) != null
                && !BundleDownloader.getOwner(downloadCallback.bundleDownloader).isDestroyed()
                && !downloadCallback.instance.isDestroy()) {
            downloadCallback.instance.render(pageName, body, downloadCallback.params, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }
}
