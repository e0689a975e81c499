// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the size of the camera frames given to the session.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class ImageConfigForVerify {
    private final int imgWidth;
    private final int imgHeight;

    public ImageConfigForVerify(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
