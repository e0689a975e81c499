/*
 * Connects WebView chrome callbacks to the hybrid page host. Console messages go to the matching
 * log level, and errors are also passed to the optional error logger and the monitor. Geolocation
 * and alert requests become native dialogs that cannot be cancelled, and progress and title
 * changes are forwarded to the host as named native messages. It extends the file-chooser client,
 * so the constructor gives the parent the host activity as its context and an authority string
 * built from the package name.
 */
package app.web2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;
import com.u51.android.jsbridge.EnNiuWebView;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.hybrid2.HybridMonitor;
import app.hybrid2.PageErrorLogger;

public class HybridChromeClient extends HybridFileChooserChromeClient {
    public final String tag;
    public JsHost hybridPage;
    public EnNiuWebView webView;
    /**
     * Optional; it stays null until setErrorListener is called, and then JS errors reach only the
     * monitor and the log.
     */
    public PageErrorLogger errorListener;

    /**
     * hybridPage must be non-null here, because getActivity is called on it directly. The
     * authority is the package name returned by CommonMethod with ".fileprovider" appended.
     */
    public HybridChromeClient(JsHost hybridPage, EnNiuWebView webView) {
        this.tag = "ElneTixChromeClient";
        this.hybridPage = hybridPage;
        this.webView = webView;
        this.setContext(hybridPage.getActivity());
        this.setAuthority(CommonMethod.getPackageName(hybridPage.getActivity()) + ".fileprovider");
    }

    /**
     * Debug, log/tip, warning and error levels each map to a log call, and any other level is
     * dropped. Returning true marks the message as handled by this client.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {

        if (message.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
            HybridConfig.debug("ElneTixChromeClient", String.format("%s -- From line %s of %s", message.message(), message.lineNumber(), message.sourceId()));
        } else if (message.messageLevel() == ConsoleMessage.MessageLevel.LOG || message.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
            HybridConfig.info("ElneTixChromeClient", String.format("%s -- From line %s of %s", message.message(), message.lineNumber(), message.sourceId()));
        } else if (message.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            HybridConfig.warn("ElneTixChromeClient", String.format("%s -- From line %s of %s", message.message(), message.lineNumber(), message.sourceId()));
        } else if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // An error is recorded with the current page URL and line, reported to the monitor,
            // and then logged at debug level.
            if (this.errorListener != null) {
                this.errorListener.addJsRunError(this.webView.getUrl(), message.lineNumber(), message.message());
            }

            HybridMonitor.reportJsError(this.webView.getUrl(), message.message(), message.sourceId(), false);
            HybridConfig.debug("ElneTixChromeClient", String.format("%s -- From line %s of %s", message.message(), message.lineNumber(), message.sourceId()));

            // Only this exact text, compared verbatim, sends the named native message with no
            // payload; any other wording does not.
            if ("Uncaught ReferenceError: PGCallback is not defined".equals(message.message())) {
                if (this.webView != null) {
                    this.webView.getPluginManager().callNative("hybrid_message_pgcallback_is_not_defined", null);
                }
            }
        }
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String s, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // With no activity to host a dialog, the origin is denied and the answer is not retained,
        // so the page can ask again.
        if (hybridPage == null || hybridPage.getActivity() == null) {
            geolocationPermissionsCallback.invoke(s, false, false);
            return;
        }
        // The dialog cannot be cancelled, so only its two buttons can close it. Allow answers true
        // and deny answers false, both with retain false, so every new request prompts again.
        AlertDialog.Builder builder = new AlertDialog.Builder(hybridPage.getActivity());
        builder.setMessage(s + " 请求获取您的位置信息，是否允许？");
        builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                geolocationPermissionsCallback.invoke(s, true, false);
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                geolocationPermissionsCallback.invoke(s, false, false);
            }
        });
        builder.setCancelable(false).create().show();
        super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, final JsResult result) {
        // With no activity to host a dialog, the alert is cancelled so the page script can go on.
        if (hybridPage == null || hybridPage.getActivity() == null) {
            result.cancel();
            return true;
        }
        // The single confirm button is the only way out because the dialog cannot be cancelled.
        // Returning true tells the WebView that the client handles the alert, so the script waits
        // until confirm is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(hybridPage.getActivity());
        builder.setMessage(s1);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false).create().show();
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        HybridConfig.debug("jsinjection", "onProgressChanged new Progress:" + progress + " time:" + System.currentTimeMillis() + " =>Thread :" + Thread.currentThread().getName());
        if (this.hybridPage != null) {
            this.hybridPage.invokeNative("hybrid_message_client_on_webview_progress_change", progress);
        }

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        HybridConfig.debug("ElneTixChromeClient", "标题：" + title);
        if (title != null && !title.startsWith("http") && this.hybridPage != null) {
            this.hybridPage.invokeNative("hybird_message_client_on_page_received_title", title);
        }

    }

    public void setErrorListener(PageErrorLogger errorListener) {
        this.errorListener = errorListener;
    }


}
