/*
 * Prepares a WebView. setupWebView removes three named JavaScript interfaces, turns off password
 * saving and file access, then turns on JavaScript, stopping early if the view or its settings are
 * null.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

import logging3.AppLogger;

public class WebViewUtils {
    public static void hardenSettings(WebSettings settings) {
        // Any exception is logged and swallowed, and a call that throws skips the settings after
        // it.
        try {
            settings.setSavePassword(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {
            AppLogger.error("WebViewUtils","Exception",e);
        }
    }

    public static void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        removeJavascriptInterfaces(webView);
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        hardenSettings(webSettings);
        // Runs after the settings above, so JavaScript is turned on only once file access has been
        // turned off or the failed attempt logged.
        enableJavaScript(webSettings);
    }

    public static void enableJavaScript(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
