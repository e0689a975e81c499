// Stand-in for the esafirm image picker's Folder (com.esafirm.android:image-picker, not served):
// a named folder of picked images.
package com.esafirm.imagepicker.model;

public class Folder {
    private final String folderName;

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
