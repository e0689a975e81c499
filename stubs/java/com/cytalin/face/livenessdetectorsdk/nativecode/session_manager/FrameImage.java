// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// one kept frame as ARGB pixels (native memory in the SDK, hence release()).
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

public class FrameImage {
    private final int width;
    private final int height;
    private int[] data;

    public FrameImage(int width, int height, int[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getData() {
        return data;
    }

    public void release() {
        data = null;
    }
}
