package com.u51.android.yituidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cytalin.liveness.sample.idcard_captor.SampleIdcardCaptorActivity;
import com.cytalin.liveness.sample.register.SampleImageCaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecogniseIdCardActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Builds and sets up the host with the OCR mode and the recognise flag as extras. The host
     * issues its first screen request during setup.
     */
    private static RecogniseIdCardActivity start(RecogniseIdCardActivity.IdCardOcrMode mode, boolean recognise) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecogniseIdCardActivity.class)
                .putExtra("extra_id_card_type", mode)
                .putExtra("extra_need_recognise", recognise);
        return Robolectric.buildActivity(RecogniseIdCardActivity.class, intent).setup().get();
    }

    /** Runs the next screen the host started and hands its result back to the host. */
    private static <T extends Activity> Intent runNext(Activity host, Class<T> screen) {
        ShadowActivity shadow = shadowOf(host);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Fails right away if the host asked for a different screen, so a chain that runs out of
        // order is caught at the step that went wrong.
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // The next screen is built from the host's own request, so it sees the extras the host
        // passed.
        T next = Robolectric.buildActivity(screen, request).setup().get();
        // Uses the result code and intent the screen holds right after setup. This hands the host
        // whatever that screen set while it was being created.
        shadow.receiveResult(request, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        // The request is returned so callers can check the extras the host sent.
        return request;
    }

    /**
     * Idles and sleeps up to 1000 × 10 ms, about 10 s, to let the server reply and the host
     * finish, then asserts that it did.
     */
    private static void idleUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void capturedFrontIsReturnedAsItsJpeg() throws Exception {
        RecogniseIdCardActivity host = start(RecogniseIdCardActivity.IdCardOcrMode.AUTO_ID_CARD_FACE, false);
        runNext(host, SampleIdcardCaptorActivity.class);
        runNext(host, RecogniseIdCardShowActivity.class);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        byte[] jpeg = shadowOf(host).getResultIntent().getByteArrayExtra("idCardRecogniseSourceImageArray");
        // JPEG data begins with the bytes FF D8, so a second byte of 0xd8 shows the returned array
        // is a JPEG.
        assertEquals(0xd8, jpeg[1] & 0xff);
    }

    @Test
    public void capturedBackIsRecognised() throws Exception {
        RecogniseIdCardActivity host = start(RecogniseIdCardActivity.IdCardOcrMode.AUTO_ID_CARD_BACK, true);
        // The back-side mode asks the capture screen for capture_mode 1.
        assertEquals(1, runNext(host, SampleImageCaptureActivity.class).getIntExtra("capture_mode", -1));
        runNext(host, RecogniseIdCardShowActivity.class);
        idleUntilFinishing(host);
        RecogniseIdCardResult result = (RecogniseIdCardResult) shadowOf(host).getResultIntent().getSerializableExtra("idCardRecognitionInfo");
        // The recognition result is read from the serialized extra, and its OCR map must give the
        // back side.
        assertEquals("back", result.idCardResult.idCardOcrResult.get("side"));
    }

    @Test
    public void failedRecognitionAnswersMinus19999() throws Exception {
        RecogniseIdCardActivity host = start(RecogniseIdCardActivity.IdCardOcrMode.ID_CARD_FACE, true);
        runNext(host, SampleImageCaptureActivity.class);
        // Instead of running the preview screen, the test answers its request directly with two
        // bytes that are not an image, so recognition cannot succeed.
        Intent show = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(show, Activity.RESULT_OK, new Intent().putExtra("idCardRecogniseSourceImageArray", new byte[]{1, 2}));
        idleUntilFinishing(host);
        // A failed recognition ends the host with result code -19999 instead of RESULT_OK.
        assertEquals(-19999, shadowOf(host).getResultCode());
    }
}
