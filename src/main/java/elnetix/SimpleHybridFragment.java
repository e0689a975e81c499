/*
 * Concrete hybrid fragment that loads its first page from the title and url taken from its
 * arguments.
 */
package elnetix;

import com.u51.android.jsbridge.EnNiuWebView;

public class SimpleHybridFragment extends BaseHybridFragment {
    @Override
    public void loadInitialPage(EnNiuWebView webView) {
        loadPage(title, url);
    }
}
