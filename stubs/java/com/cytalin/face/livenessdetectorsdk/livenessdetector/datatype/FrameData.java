// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// one NV21 camera frame, and the frame size shared by all frames.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class FrameData {
    public static ImageConfigForVerify sImageConfigForVerify;

    public final byte[] data;
    public final int frameId;
    public final long capturedTime;

    public FrameData(byte[] data, int frameId, long capturedTime) {
        this.data = data;
        this.frameId = frameId;
        this.capturedTime = capturedTime;
    }
}
