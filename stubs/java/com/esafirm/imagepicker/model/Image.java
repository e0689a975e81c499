// Stand-in for the esafirm image picker's Image (com.esafirm.android:image-picker, not served):
// one picked image and its file path.
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
