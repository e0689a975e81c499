// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the automatic front-side ID card capture screen; see IdCardShot.
package com.cytalin.liveness.sample.idcard_captor;

import android.app.Activity;
import android.os.Bundle;

public class SampleIdcardCaptorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IdCardShot.returnShot(this, 0);
    }
}
