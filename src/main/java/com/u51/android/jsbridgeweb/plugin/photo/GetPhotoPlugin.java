package com.u51.android.jsbridgeweb.plugin.photo;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * 选取照片: opens the album; Result = the picked image as Base64; code 1 when nothing is picked.
 */
@JsPlugin(name = "getPhoto", version = 1)
public class GetPhotoPlugin extends JsPlugin2 {

    private static final int REQUEST_CODE = 10048;

    @Override
    public String getPluginName() {
        return "getPhoto";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        host.startActivityForResult(this, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
            return;
        }
        try (InputStream in = host.getActivity().getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            callback.sendResponse(JsResponses.buildResponseWithValue(0, "success", "Result", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
        } catch (Exception e) {
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
    }

}
