// Stand-in for the liveness vendor's face capture screen (not served). There is no camera here:
// a face is taken as seen once the screen starts capturing (at once with auto_start, else on a
// tap), answering RESULT_OK with code 0 (passed); leaving it answers cancelled (failed).
package face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class FaceCaptureActivity extends Activity {
    public static final String EXTRA_CODE = "face_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("auto_start", false)) {
            capture();
            return;
        }
        TextView start = new TextView(this);
        start.setText("开始识别");
        start.setOnClickListener(v -> capture());
        setContentView(start);
    }

    private void capture() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, 0));
        finish();
    }
}
