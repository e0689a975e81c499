/*
 * Checks how ErrorHandlingTransformer maps failures to BaseHttpException. A server's 404 keeps the
 * status as both error code and HTTP status, with the server's message. A refused connection gives
 * -1, and no active network gives -2 even for a call that would succeed. Without an ErrorCallback
 * the message is shown as a toast, and the subscriber still gets the error. Each test polls the
 * main looper because the callback and the toast arrive through it.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.u51.android.u51usersdk.base.BaseHttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;
import rx.observers.TestSubscriber;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTransformerTest {

    /**
     * Retrofit 1 interface whose Observable return value sends the GET when it is subscribed.
     */
    interface Files {
        @GET("/files/{name}")
        Observable<Object> get(@Path("name") String name);
    }

    @Test
    public void theServersErrorReachesTheCallbackWithItsCode() throws InterruptedException {
        Files files = new RestAdapter.Builder().setEndpoint(StandInServer.start().url()).build().create(Files.class);
        final List<BaseHttpException> errors = new ArrayList<>();
        // The second argument receives the mapped exception. The test only records it.
        files.get("missing.txt").compose(new ErrorHandlingTransformer<Object>(null, new ErrorCallback() {
            @Override
            public void onError(BaseHttpException exception) {
                errors.add(exception);
            }
        })).subscribe(new TestSubscriber<Object>());
        // Polls for up to 10 seconds, idling the main looper every 10 ms, until the callback has
        // delivered an error.
        for (long end = System.currentTimeMillis() + 10_000; errors.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // Both the code and the status are 404, and the message comes from the server's error
        // body.
        assertEquals(404, errors.get(0).getErrorCode());
        assertEquals(404, errors.get(0).getHttpStatusCode());
        assertEquals("no such file: missing.txt", errors.get(0).getMessage());
    }

    /**
     * Composes call with a method-reference callback and returns the first error. If no error came
     * within 10 seconds, get(0) throws IndexOutOfBoundsException.
     */
    private static BaseHttpException errorOf(Observable<Object> call) throws InterruptedException {
        final List<BaseHttpException> errors = new ArrayList<>();
        call.compose(new ErrorHandlingTransformer<Object>(null, errors::add)).subscribe(new TestSubscriber<Object>());
        for (long end = System.currentTimeMillis() + 10_000; errors.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        return errors.get(0);
    }

    @Test
    public void aRefusedConnectionIsMinusOneAndOfflineMinusTwo() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a local port with no listener, so the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Files refused = new RestAdapter.Builder().setEndpoint("http://localhost:" + port).build().create(Files.class);
        assertEquals(-1, errorOf(refused.get("a.txt")).getErrorCode());
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, even Observable.just, which cannot fail, is mapped to -2. This
        // shows the transformer checks connectivity on its own.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-2, errorOf(Observable.just((Object) "reply")).getErrorCode());
    }

    @Test
    public void withoutACallbackTheMessageIsToasted() throws InterruptedException {
        Files files = new RestAdapter.Builder().setEndpoint(StandInServer.start().url()).build().create(Files.class);
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // This constructor takes no callback, so the message goes to a toast instead.
        files.get("gone.txt").compose(new ErrorHandlingTransformer<Object>(null)).subscribe(subscriber);
        for (long end = System.currentTimeMillis() + 10_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("no such file: gone.txt", ShadowToast.getTextOfLatestToast());
        // The toast does not swallow the error: the subscriber still receives a BaseHttpException.
        subscriber.assertError(BaseHttpException.class);
    }
}
