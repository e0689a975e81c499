package com.talteza.auto.pg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** A page calls the shell's Kotlin plugins (registered by pg.HybridInitAspect at the start) through comjs. */
@RunWith(RobolectricTestRunner.class)
public class PgPluginsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void buildConfigurationIsRelease() throws Exception {
        String script = H5Pages.call("u51GetBuildConfiguration", "{}");
        assertTrue(script, script.contains("\\\"data\\\":\\\"release\\\""));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void httpRequestSendsThePagesRequestAndAnswersTheRawBody() throws Exception {
        String script = H5Pages.call("httpRequest", "{\"method\":\"POST\",\"url\":"
                + "\"https://api.push.example/message-gateway/api/v2/push/devices\",\"body\":{\"device_token\":\"page-token\"}}");
        assertTrue(script, script.contains("\\\"Result\\\":\\\"{}"));
        assertTrue(((Map<String, Object>) StandInServer.start().state.get("push.devices")).containsKey("page-token"));

        script = H5Pages.call("httpRequest", "{\"method\":\"GET\",\"url\":\"https://api.push.example/no-such-path\"}");
        assertTrue(script, script.contains("\\\"code\\\":404"));
    }

    @Test
    public void httpRequestSendsThePagesHeaders() throws Exception {
        H5Pages.call("httpRequest", "{\"url\":\"https://api.example/connection-server/api/v1/sign/getTicket\","
                + "\"query\":{\"deviceKey\":\"dev-push-13h\"},\"head\":{\"X-Page\":\"bill\"}}");
        StandInServer.Call call = StandInServer.start().requests("/connection-server/").stream()
                .filter(c -> "dev-push-13h".equals(c.params.get("deviceKey"))).findFirst().get();
        assertEquals("bill flutter", call.header("X-Page") + " " + call.header("source"));
    }

    @Test
    public void simpleLogEventAnswersResult() throws Exception {
        String script = H5Pages.call("simpleLogEvent", "{\"page_code\":\"P1\",\"event_code\":\"tap\",\"event_type\":\"view\"}");
        assertTrue(script, script.contains("\\\"code\\\":0"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadImageWithBase64UploadsAJpegAndAnswersItsUrl() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String script = H5Pages.call("uploadImageWithBase64",
                "{\"data\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");
        Map<String, byte[]> uploads = (Map<String, byte[]>) StandInServer.start().state.get("push.uploads");
        assertEquals(1, uploads.size());
        byte[] jpeg = uploads.values().iterator().next();
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(script, script.replace("\\", "").contains("/sfs-gateway/files/"));
    }

    @Test
    public void uploadImageWithBase64AnswersAFailureForDataThatIsNoImage() throws Exception {
        assertTrue(H5Pages.call("uploadImageWithBase64", "{\"data\":\"AAAA\"}").contains("\\\"code\\\":-1"));
    }
}
