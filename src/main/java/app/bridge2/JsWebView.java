/*
 * Web view operations the bridge uses: run scripts, deliver callbacks, read the page URL.
 */
package app.bridge2;

import com.u51.android.jsbridge.EnNiuWebView;

public interface JsWebView {

    void loadUrl2(String script);

    EnNiuWebView getWebView();

    void evaluateCallback(String callback, String script, String result);

    String getUrl();

}
