/*
 * Carries two bitmaps, icon and pic, for a notification; both start as null.
 */
package com.u51.android.push.model;

import android.graphics.Bitmap;

public class ImageDataInfo {

    public Bitmap icon;
    public Bitmap pic;
}
