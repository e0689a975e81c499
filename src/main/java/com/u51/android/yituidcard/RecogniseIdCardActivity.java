/*
 * Works as an invisible coordinator for ID card capture. onCreate reads the mode and flags from
 * its intent and starts a capture screen. onActivityResult then forwards each capture to
 * RecogniseIdCardShowActivity and, when that screen returns, to recogniseCapturedImage with side 1
 * for the front or 2 for the back. When needRecognise is set, the image goes through
 * RecogniseIdCardUseCase and the activity finishes with a RecogniseIdCardResult; otherwise it
 * finishes with the raw image bytes.
 */
package com.u51.android.yituidcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import app.tracking.ReporterRegistry;
import app.tracking2.ActivityTracker;

import com.cytalin.liveness.sample.idcard_captor.SampleIdcardCaptorActivity;
import com.cytalin.liveness.sample.register.SampleImageCaptureActivity;
import com.u51.android.yituidcard.api.mode.RecogniseIdCardResponse;

import rx.Subscriber;

import java.io.Serializable;

import usecase.RecogniseIdCardUseCase;

import request.RecogniseIdCardRequest;

import ui.widget.LoadingDialog;

/**
 * 身份证识别流程的主页面 虚拟容器
 */
public class RecogniseIdCardActivity extends Activity {

    /**
     * Each capture code has a matching _RESULT code, which is used when the same data is forwarded
     * to the preview screen.
     */
    private static final int REQUEST_CODE_AUTO_FACE = 1001;
    private static final int REQUEST_CODE_AUTO_FACE_RESULT = 1002;

    private static final int REQUEST_CODE_AUTO_BACK = 1003;
    private static final int REQUEST_CODE_AUTO_BACK_RESULT = 1004;


    private static final int REQUEST_CODE_MANUAL_FACE = 1101;
    private static final int REQUEST_CODE_MANUAL_FACE_RESULT = 1102;

    private static final int REQUEST_CODE_MANUAL_BACK = 1103;
    private static final int REQUEST_CODE_MANUAL_BACK_RESULT = 1104;


    /**
     * These are static, so every instance shares them; they are read each time a recognition
     * request is built.
     */
    public static String recogniseApiKey;
    public static String recogniseApiSecret;


    public boolean needRecognise = false;//是否需要去网络请求识别
    public boolean showCapture = false;//是否需要展示拍照结果

    /**
     * Replaced from the launching intent in onCreate and passed to each recognition request.
     */
    public String requestFrom = "";

    public LoadingDialog progressDialog;


    /**
     * Only the latest use case is kept; a new request unsubscribes the previous one first.
     */
    public RecogniseIdCardUseCase subscription;


    /**
     * 把图片数据作为结果设置给activity
     * @param v
     */
    public static void returnImageResult(Activity v, byte[] bytes) {
        // Sets RESULT_OK with the image under the same extra key that finishWithImage uses, but
        // leaves the given activity open.
        Intent intent = new Intent();
        intent.putExtra("idCardRecogniseSourceImageArray", bytes);
        v.setResult(v.RESULT_OK, intent);
    }


    public void finishWithImage(byte[] bytes) {
        Intent intent = new Intent();
        intent.putExtra("idCardRecogniseSourceImageArray", bytes);
        setResult(RESULT_OK, intent);
        super.finish();
    }


    public void finishWithResult(RecogniseIdCardResult result) {
        Intent intent = new Intent();
        intent.putExtra("idCardRecognitionInfo", result);
        setResult(RESULT_OK, intent);
        super.finish();
    }


    public void finishWithError() {
        // The custom result code -19999 lets the caller tell a failed recognition apart from both
        // RESULT_OK and a cancel.
        this.setResult(-19999);
        this.finish();
    }


    /**
     * @param data
     * @param code 正面1 背面2
     */
    public void recogniseCapturedImage(Intent data, int code) {
        // If there is no data or no image bytes, the method returns and sets no result.
        if (null == data) {
            return;
        }
        byte[] imageBytes = data.getByteArrayExtra("idCardRecogniseSourceImageArray");
        if (null == imageBytes) {
            return;
        }

        if (needRecognise) {
            // Dismissing the old dialog first keeps only one loading dialog on screen when a
            // second image arrives.
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            progressDialog = new LoadingDialog(this, "正在获取结果...");
            progressDialog.show();

            // Carries the image bytes to the subscriber, so the final result holds both the
            // picture and the recognition response.
            RecogniseIdCardResult result = new RecogniseIdCardResult();
            result.imageArray = imageBytes;

            if (null != subscription) {
                subscription.unSubscribe();
            }
            RecogniseIdCardRequest request = new RecogniseIdCardRequest(imageBytes, code, recogniseApiKey, recogniseApiSecret);
            request.setRequestFrom(requestFrom);
            subscription = new RecogniseIdCardUseCase(request);
            subscription.execute(new RecogniseSubscriber(result));
        } else {
            finishWithImage(imageBytes);
        }
    }


    /**
     * Handles the recognition reply for one request. A response is stored in the result and
     * returned to the caller; an error is reported and ends the activity with the error code.
     */
    public class RecogniseSubscriber extends Subscriber<RecogniseIdCardResponse> {


        public RecogniseIdCardResult result;

        public RecogniseSubscriber(RecogniseIdCardResult result) {
            this.result = result;
        }


        @Override
        public void onNext(RecogniseIdCardResponse response) {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            if (null != result) {
                result.idCardResult = response;
                finishWithResult(result);
            }

        }


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.getMessage();
            // Reporting is skipped when no reporter is registered, but the activity still finishes
            // with the error code.
            if(ReporterRegistry.getReporter() != null)
                ReporterRegistry.getReporter().report(false, true, false, "sys_analysis_service", "P0000", "yitu_sdk_idcardocr_error", "", "网络请求错误", Log.getStackTraceString(e));
            finishWithError();
        }
    }

    /**
     * Passed in the extra_id_card_type extra; onCreate casts it back from the serialized extra.
     */
    public static enum IdCardOcrMode implements Serializable {
        AUTO_ID_CARD_FACE,
        AUTO_ID_CARD_BACK,
        ID_CARD_FACE,
        ID_CARD_BACK
    }


    /**
     * A missing mode falls back to automatic front capture. Both back modes open the manual
     * capture screen with capture_mode 1 under REQUEST_CODE_MANUAL_BACK, so a back photo always
     * returns through the manual back branch.
     */
    public final void launchCapture(IdCardOcrMode mode) {
        if (mode == null) {
            mode = IdCardOcrMode.AUTO_ID_CARD_FACE;
        }
        switch (mode) {
            case AUTO_ID_CARD_FACE:
                doId(1, this);
                break;
            case AUTO_ID_CARD_BACK:
                doId(2, this);
                break;
            case ID_CARD_FACE:
                doId(3, this);
                break;
            case ID_CARD_BACK:
                doId(4, this);
                break;
            default:
                break;
        }
    }

    private void doId(int type, RecogniseIdCardActivity activity) {
        switch(type) {
            case 1:
                // Only the front side uses the automatic captor screen.
                activity.startActivityForResult(new Intent(activity, SampleIdcardCaptorActivity.class), REQUEST_CODE_AUTO_FACE);
                break;
            case 2:
                // 背面没有自动拍摄，使用手动拍摄
                Intent backIntent = new Intent(activity, SampleImageCaptureActivity.class);
                backIntent.putExtra("capture_mode", 1);
                activity.startActivityForResult(backIntent, REQUEST_CODE_MANUAL_BACK);
                break;
            case 3:
                Intent intent = new Intent(activity, SampleImageCaptureActivity.class);
                intent.putExtra("capture_mode", 0);
                activity.startActivityForResult(intent, REQUEST_CODE_MANUAL_FACE);
                break;
            case 4:
                Intent intent2 = new Intent(activity, SampleImageCaptureActivity.class);
                intent2.putExtra("capture_mode", 1);
                activity.startActivityForResult(intent2, REQUEST_CODE_MANUAL_BACK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK with data moves the flow forward. The preview screen always finishes with
        // RESULT_OK and its own launching intent, so the image extra comes back into the _RESULT
        // cases.
        if (resultCode == RESULT_OK && null != data) {

            switch (requestCode) {
                case REQUEST_CODE_AUTO_FACE:
                    // The capture result intent is reused: setClass points it at the preview
                    // screen, keeping the image extra and adding the flag that says whether to
                    // show the photo.
                    data.setClass(this, RecogniseIdCardShowActivity.class);
                    data.putExtra("extra_show_captrue", showCapture);
                    this.startActivityForResult(data, REQUEST_CODE_AUTO_FACE_RESULT);
                    break;
                case REQUEST_CODE_AUTO_FACE_RESULT:
                    recogniseCapturedImage(data, 1);
                    break;
                case REQUEST_CODE_AUTO_BACK:
                    data.setClass(this, RecogniseIdCardShowActivity.class);
                    data.putExtra("extra_show_captrue", showCapture);
                    this.startActivityForResult(data, REQUEST_CODE_AUTO_BACK_RESULT);
                    break;
                case REQUEST_CODE_AUTO_BACK_RESULT:
                    recogniseCapturedImage(data, 2);
                    break;


                case REQUEST_CODE_MANUAL_FACE:
                    data.setClass(this, RecogniseIdCardShowActivity.class);
                    data.putExtra("extra_show_captrue", showCapture);
                    this.startActivityForResult(data, REQUEST_CODE_MANUAL_FACE_RESULT);
                    break;
                case REQUEST_CODE_MANUAL_FACE_RESULT:
                    recogniseCapturedImage(data, 1);
                    break;
                case REQUEST_CODE_MANUAL_BACK:
                    data.setClass(this, RecogniseIdCardShowActivity.class);
                    data.putExtra("extra_show_captrue", showCapture);
                    this.startActivityForResult(data, REQUEST_CODE_MANUAL_BACK_RESULT);
                    break;
                case REQUEST_CODE_MANUAL_BACK_RESULT:
                    recogniseCapturedImage(data, 2);
                    break;
                default:
                    break;
            }

        } else if (resultCode == RESULT_OK && null == data) {
            // RESULT_OK without data ends the flow with result 0, which is RESULT_CANCELED.
            Activity v = this;
            v.setResult(0);
            v.finish();
            return;
        } else {
            // A cancelled capture or preview closes this activity without setting a result, so the
            // caller sees RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needRecognise = getIntent().getBooleanExtra("extra_need_recognise", false);
        showCapture = getIntent().getBooleanExtra("extra_show_captrue", false);
        launchCapture((IdCardOcrMode) getIntent().getSerializableExtra("extra_id_card_type"));

        // Read after launchCapture. This still works because launching only starts the capture
        // screen, and requestFrom is first used when an image comes back.
        requestFrom = getIntent().getStringExtra("extra_id_card_request_from");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here avoids leaving it attached to a destroyed window; the pending
        // use case is also unsubscribed.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (null != subscription) {
            subscription.unSubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes the key code to ActivityTracker, then lets the framework handle the key as usual.
        ActivityTracker.getInstance().onKeyEvent(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to ActivityTracker after the framework call.
        ActivityTracker.getInstance().onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResume(this);
    }
}
