// Stand-in for the liveness vendor's face verifier (face.FaceVerifier, not served): started from a
// risk step's fragment, it opens its capture screen (FaceCaptureActivity) for a result and hands the
// outcome to the gate or alt callback as an int, 0 passed, 1 failed (cancelled counts as failed).
package face;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FaceVerifier {
    public static final int REQUEST_CODE = 4101;

    /** The screen the verifier works for (a fragment that takes its activity results). */
    public interface ResultListener {
    }

    public interface GateCallback {
        void onGateResult(int resultCode, Intent data);
    }

    public interface AltResultCallback {
        void onAltResult(int resultCode, Intent data);
    }

    public interface ConfigProvider {
        String getBizCode();

        String getAccessKey();
    }

    private final Fragment host;
    private GateCallback gateCallback;
    private AltResultCallback altResultCallback;
    private ConfigProvider configProvider;
    private String userId;

    public FaceVerifier(ResultListener host) {
        this.host = (Fragment) host;
    }

    public void setGateCallback(GateCallback gateCallback) {
        this.gateCallback = gateCallback;
    }

    public void setAltResultCallback(AltResultCallback altResultCallback) {
        this.altResultCallback = altResultCallback;
    }

    public void setConfigProvider(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Opens the capture screen; with autoStart it begins capturing without waiting for a tap there. */
    public void setAutoStart(boolean autoStart) {
        Intent intent = new Intent(host.requireContext(), FaceCaptureActivity.class)
                .putExtra("auto_start", autoStart)
                .putExtra("user_id", userId)
                .putExtra("biz_code", configProvider != null ? configProvider.getBizCode() : null);
        host.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Takes the capture screen's answer; other request codes are not its own. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        int code = resultCode == Activity.RESULT_OK && data != null ? data.getIntExtra(FaceCaptureActivity.EXTRA_CODE, 1) : 1;
        if (gateCallback != null) {
            gateCallback.onGateResult(code, data);
        } else if (altResultCallback != null) {
            altResultCallback.onAltResult(code, data);
        }
    }
}
