/*
 * Runs RecogniseIdCardUseCase against a local server and checks what the subscriber receives. The
 * recognise helper builds a request from image bytes, a side number and fixed credentials, then
 * executes the use case. It idles the main looper until onNext or onError has recorded an item;
 * onCompleted records nothing. An 856 × 540 JPEG sent as side 2 must come back with rtn 0 and side
 * back, while plain text bytes must end in a RetrofitError.
 */
package usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.u51.android.yituidcard.api.mode.RecogniseIdCardResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import request.RecogniseIdCardRequest;
import retrofit.RetrofitError;
import rx.Subscriber;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecogniseIdCardUseCaseTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Object recognise(byte[] image, int side) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        // onCompleted adds nothing, so a successful call leaves only the response in answer and
        // the size check counts one outcome.
        new RecogniseIdCardUseCase(new RecogniseIdCardRequest(image, side, "key", "secret")).execute(new Subscriber<RecogniseIdCardResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                answer.add(e);
            }

            @Override
            public void onNext(RecogniseIdCardResponse response) {
                answer.add(response);
            }
        });
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper so a result
        // delivered there is seen.
        for (int i = 0; i < 1000 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one item is required, so a call that emitted twice, or both emitted and failed,
        // fails here.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    @Test
    public void capturedCardIsSentAndItsSideRecognised() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank bitmap is enough, since only its encoded JPEG bytes are sent.
        Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        RecogniseIdCardResponse response = (RecogniseIdCardResponse) recognise(jpeg.toByteArray(), 2);
        assertEquals(0, response.rtn);
        assertEquals("back", response.idCardOcrResult.get("side"));
        // The width comes back as the string 856 in the result map, matching the width of the
        // encoded bitmap.
        assertEquals("856", response.idCardOcrResult.get("width"));
    }

    @Test
    public void notAnImageIsAnError() throws Exception {
        // Text bytes are not an image, and the failure must reach the subscriber as a
        // RetrofitError through onError.
        assertTrue(recognise("not a jpeg".getBytes(), 1) instanceof RetrofitError);
    }
}
