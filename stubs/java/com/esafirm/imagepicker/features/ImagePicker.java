// Stand-in for the esafirm image picker's ImagePicker (com.esafirm.android:image-picker, not
// served): reads the images a picker result carries.
package com.esafirm.imagepicker.features;

import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    public static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    /** The picked images of a picker result, or null when it carries none. */
    public static ArrayList<Image> getImages(Intent intent) {
        return intent == null ? null : intent.<Image>getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
    }
}
