/*
 * Writes a single camera frame to storage through the SessionManager on its own thread. Up to
 * three outputs are written, chosen by config flags: an RGB image from saveRgbImage, the raw bytes
 * tagged "raw", and an NV21-to-JPEG encoding tagged "jpg". Each output goes to the given path and
 * is named with the frame index as a string. Any exception is logged with the frame id, and the
 * thread then ends.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.ByteArrayOutputStream;

public class SaveFrameWorker extends Thread {
    private String savePath;
    private FrameData frameData;
    private int frameIndex;
    private LivenessDetectorConfig config;
    private SessionManager sessionManager;

    public SaveFrameWorker(SessionManager sessionManager_, LivenessDetectorConfig livenessDetectorConfig_,
                    FrameData data, String path, int index) {
        sessionManager = sessionManager_;
        frameData = data;
        savePath = path;
        frameIndex = index;
        config = livenessDetectorConfig_;
    }

    @Override
    public void run() {
        LogUtil.i("SaveFrameWorker", "In save buffer thread");
        // Without a session manager nothing can be written, so the thread ends before touching the
        // frame.
        if (sessionManager == null) {
            LogUtil.e("SaveFrameWorker", "verifier is null, not save image");
            return;
        }

        // The priority is lowered inside run(), so it applies once the thread has started, and
        // saving gives way to other threads such as detection.
        this.setPriority(MIN_PRIORITY);
        try{
            LogUtil.d("SaveFrameWorker", "[SAVE FRAME]================> Call Native SaveFrame with frameId#"+frameData.frameId+" to path: "+savePath+", imageConfigForVerify: "+FrameData.sImageConfigForVerify);

            // Unlike the raw and JPEG outputs, the RGB save also receives the shared verify image
            // config to interpret the frame data.
            if (config.saveRgb) {
                sessionManager.saveRgbImage(
                        frameData.data,
                        FrameData.sImageConfigForVerify,
                        frameData.frameId, frameData.capturedTime,
                        savePath, String.valueOf(frameIndex));
            }

            if (config.saveOriginImage) {
                sessionManager.saveImage(
                        frameData.data,
                        frameData.frameId, frameData.capturedTime, savePath,
                        String.valueOf(frameIndex), "raw");
            }

            if (config.saveJPEG) {
                // The frame bytes are treated as NV21, with width and height taken from the shared
                // verify image config, and the full image is compressed at quality 100.
                YuvImage image = new YuvImage(frameData.data, ImageFormat.NV21, FrameData.sImageConfigForVerify.getImgWidth(),
                        FrameData.sImageConfigForVerify.getImgHeight(), null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                boolean successful = image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, stream);
                // On compression failure the stream may be empty or partial, so it is not
                // passed to saveImage.
                if (!successful) {
                    LogUtil.e("SaveFrameWorker", "存jpg失败");
                } else {
                    sessionManager.saveImage(stream.toByteArray(),
                            frameData.frameId, frameData.capturedTime, savePath,
                            String.valueOf(frameIndex), "jpg");
                }
            }
        } catch (Exception ex) {
            LogUtil.e("SaveFrameWorker", "failed to save frame, frame id: " + frameData.frameId, ex);
        }

        LogUtil.d("SaveFrameWorker", "exit save buffer thread");
    }
}
