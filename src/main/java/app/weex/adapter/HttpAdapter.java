package app.weex.adapter;

import com.taobao.weex.adapter.IWXHttpAdapter;

/**
 * The http adapter given to the Weex engine; page bundles are fetched by BundleDownloader.
 */
public class HttpAdapter implements IWXHttpAdapter {
}
