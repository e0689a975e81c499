/*
 * Makes a Retrofit call through DefaultRetrofitService to a path the server does not serve. The
 * call must throw a RetrofitError with status 404. The error listener set on WelvaTraManager must
 * see two calls in order: onError with the kind HTTP, then onResponse with the URL, status and
 * body.
 */
package app.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.welvatra.NetworkCallback;
import app.welvatra.WelvaTraManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;
import retrofit.http.GET;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseClientTest {

    /**
     * A service interface whose one GET path is answered with 404.
     */
    interface Missing {
        @GET("/no/such/thing")
        Object get();
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void anHttpErrorGoesToTheNetworkLibrarysListenerWithUrlStatusAndBody() {
        final List<String> seen = new ArrayList<>();
        WelvaTraManager.setErrorListener(new NetworkCallback() {
            @Override
            public void onResponse(String url, int statusCode, String response) {
                seen.add(url + " " + statusCode + " " + response);
            }

            @Override
            public void onError(RetrofitError exception) {
                seen.add(exception.getKind().name());
            }
        });
        try {
            DefaultRetrofitService.getInstance().createRetrofitService(Missing.class).get();
            // Reaching this line means no error was thrown, which fails the test.
            fail();
        } catch (RetrofitError expected) {
            assertEquals(404, expected.getResponse().getStatus());
        }
        // onError must come first, so index 0 holds the kind and index 1 the response line.
        assertEquals("HTTP", seen.get(0));
        // The common parameters' query is cut off the URL.
        assertEquals(System.getProperty("vala.server") + "/no/such/thing 404 "
                + "{\"errors\":[{\"code\":404,\"message\":\"no such endpoint: /no/such/thing\"}]}", seen.get(1));
    }
}
