// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the SDK sample's ID-card result screen (only its name is used, as a log tag).
package com.cytalin.liveness.sample.idcard_captor;

import android.app.Activity;

public class SampleIdcardResult extends Activity {
}
