/*
 * Answers the bridge's PairMatcher check with CaltaRiaWhiteListUtil.isAllowed, and reports each
 * refused pair to HybridMonitor before returning false.
 */
package app.jsbridge;

import com.u51.android.jsbridgeweb.caltaria.CaltaRiaWhiteListUtil;

import jsbridge.callback.PairMatcher;
import app.hybrid2.HybridMonitor;

public class WhiteListChecker implements PairMatcher {
    @Override
    public boolean matches(String s, String s2) {
        if (CaltaRiaWhiteListUtil.isAllowed(s, s2)) {
            return true;
        }

        HybridMonitor.reportWhiteListError(s, s2);
        return false;
    }
}
