/*
 * Activity-result listener that also receives a key and a status string.
 */
package risk;

import com.u51.android.u51usersdk.ui.risk.ActivityResultListener;

public interface RiskAccountCallback extends ActivityResultListener {
    void onVerifyResult(String key, String status);
}
