/*
 * Shows a captured ID card photo and hands the launching intent back unchanged as a RESULT_OK
 * result, so the image bytes it received travel back to RecogniseIdCardActivity. When the
 * extra_show_captrue flag is false, it finishes at once and acts as a pass-through step.
 */
package com.u51.android.yituidcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cytalin.liveness.sample.idcard_captor.SampleIdcardResult;

import app.tracking2.ActivityTracker;
import app.tracking2.ViewClickTracker;

public class RecogniseIdCardShowActivity extends Activity {

    /**
     *  日志TAG
     */
    public static final String	TAG = SampleIdcardResult.class.getSimpleName();

    /**
     *  展示图片
     */
    public ImageView	imageView;



    @Override
    public void finish() {
        // Every close through finish, including the button and the early exit in onCreate, returns
        // RESULT_OK with getIntent(). The caller therefore always gets back the image extra it
        // forwarded.
        setResult(Activity.RESULT_OK, getIntent());
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime through getIdentifier instead
        // of compiled R constants.
        setContentView(getResources().getIdentifier(
                "cytalin_activity_sample_idcard_result", "layout", getPackageName()));
        setTitle("查看照片");

        // Without the show flag, the photo is never decoded and the result goes back at once.
        if(!getIntent().getBooleanExtra("extra_show_captrue",false)){
            finish();
            return;
        }


        imageView = (ImageView)findViewById(getResources().getIdentifier(
                "cytalinLivenessImageView", "id", getPackageName()));
        byte[] imageArray = getIntent().getByteArrayExtra("idCardRecogniseSourceImageArray");
        // Decodes the whole byte array, which RecogniseIdCardActivity passed along unchanged from
        // the capture screen.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
        imageView.setImageBitmap(bitmap);

        Button backButton = (Button)findViewById(getResources().getIdentifier(
                "cytalinLivenessButton", "id", getPackageName()));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first sends the result back; the click is then reported to
                // ViewClickTracker.
                finish();
                ViewClickTracker.getInstance().onViewClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key, pause and resume events go to ActivityTracker, as in RecogniseIdCardActivity.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }
}
