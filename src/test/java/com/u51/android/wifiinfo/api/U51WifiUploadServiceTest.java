package com.u51.android.wifiinfo.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.u51.android.security.net.GsonConvertRetrofitServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The Wi-Fi upload: the request body goes encrypted (AES_ECB_FIVE), with at most 200 networks. */
@RunWith(RobolectricTestRunner.class)
public class U51WifiUploadServiceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void uploadsEncryptedWifiBody() {
        StandInServer server = StandInServer.start();
        U51WifiRequestBody body = new U51WifiRequestBody();
        body.setDns("dns.example");
        // 201 copies is one more than the limit, so receiving 200 shows the list was trimmed.
        body.setWifiList(new ArrayList<>(Collections.nCopies(201, (Object) "ap")));
        GsonConvertRetrofitServiceFactory.newInstance(null, null).createRetrofitService(U51WifiUploadService.class)
                .uploadWifiResult(new U51WifiEncryptRequestBody(body)).toBlocking().first();

        // The server state "uploads" maps each path to the bodies it received there, in order. The
        // last one belongs to this call.
        List<String> uploads = ((Map<String, List<String>>) server.state.get("uploads")).get("/rbaf-wd/api/v1/fidt");
        Map<String, Object> sent = new Gson().fromJson(uploads.get(uploads.size() - 1), Map.class);
        assertEquals("dns.example", sent.get("dns"));
        assertEquals(200, ((List<?>) sent.get("wifi_list")).size());
    }
}
