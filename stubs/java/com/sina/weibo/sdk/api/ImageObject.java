// Stand-in for the Weibo SDK 3.x com.sina.weibo.sdk.api.ImageObject (the SDK is not served): as
// the SDK does, the bitmap is kept as compressed bytes (the caller may recycle it afterwards).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
