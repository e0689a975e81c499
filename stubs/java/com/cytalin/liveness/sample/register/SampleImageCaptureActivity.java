// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the manual capture screen (extra capture_mode: 0 front, 1 back); see IdCardShot.
package com.cytalin.liveness.sample.register;

import android.app.Activity;
import android.os.Bundle;

import com.cytalin.liveness.sample.idcard_captor.IdCardShot;

public class SampleImageCaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdCardShot.returnShot(this, getIntent().getIntExtra("capture_mode", 0));
    }
}
