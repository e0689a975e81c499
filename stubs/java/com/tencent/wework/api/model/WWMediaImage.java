// Stand-in for the WeWork SDK's model.WWMediaImage (the SDK is not served): an image message,
// kept as JPEG bytes.
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WWMediaImage extends WWBaseMessage {
    public byte[] fileData;

    public WWMediaImage(byte[] data) {
        this.fileData = data;
    }

    public WWMediaImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        this.fileData = out.toByteArray();
    }
}
