/*
 * Answers the page's getPhoto call. handle starts the photo flow on the host activity and returns
 * at once; the reply comes later through the callback. A picked photo's Uri is read fully into
 * memory and sent as one Base64 string. Cancelling, a flow error or a read failure all send code 1
 * "failed".
 */
package com.u51.android.jsbridgeweb.plugin.photo;

import android.net.Uri;
import android.util.Base64;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import callback.TakeCallback;
import result.WorkResult;
import takephoto.entry.TakePhotoBuilder;

/**
 * 选取照片: the photo area's flow (album or camera, as the user chooses, then compression);
 * Result = the compressed JPEG as Base64; code 1 when cancelled or failed.
 */
@JsPlugin(name = "getPhoto", version = 1)
public class GetPhotoPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "getPhoto";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    /**
     * Returning true tells the bridge the call is taken; exactly one of the three callbacks below
     * then sends the response.
     */
    @Override
    public boolean handle(String params) {
        TakePhotoBuilder.create(host.getActivity()).show2(new TakeCallback() {
            @Override
            public void onSuccess(WorkResult result) {
                answer(result.getUri());
            }

            @Override
            public void onCancel() {
                callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            }

            @Override
            public void onError(Throwable e) {
                callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            }
        });
        return true;
    }

    /**
     * Copies the content at the Uri in 8192-byte chunks until read returns -1 at the end.
     * Try-with-resources closes the stream even when the encoding or sending throws.
     */
    private void answer(Uri photo) {
        try (InputStream in = host.getActivity().getContentResolver().openInputStream(photo)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line, so it goes into the JSON response as a
            // single value.
            callback.sendResponse(JsResponses.buildResponseWithValue(0, "success", "Result", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
    }
}
