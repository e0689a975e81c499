// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// what the capture screens hand back. There is no camera here: the "shot" is a JPEG of an ID card
// sized image (856x540), light for the front (mode 0), darker for the back (mode 1).
package com.cytalin.liveness.sample.idcard_captor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public final class IdCardShot {
    private IdCardShot() {
    }

    public static void returnShot(Activity activity, int captureMode) {
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        card.eraseColor(captureMode == 0 ? Color.rgb(230, 230, 220) : Color.rgb(150, 170, 190));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent data = new Intent();
        data.putExtra("idCardRecogniseSourceImageArray", jpeg.toByteArray());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
