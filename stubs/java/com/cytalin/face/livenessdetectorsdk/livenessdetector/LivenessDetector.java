// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the detector that owns the frame buffer, the session and the listener its worker reports to.
package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;

public class LivenessDetector {
    private final Handler handler;
    private final LivenessStatusListenerIf listener;
    private final FrameBuffer frameBuffer = new FrameBuffer();
    private final SessionManager sessionManager;
    private final LivenessDetectorConfig config;

    public LivenessDetector(Handler handler, LivenessStatusListenerIf listener, SessionManager sessionManager, LivenessDetectorConfig config) {
        this.handler = handler;
        this.listener = listener;
        this.sessionManager = sessionManager;
        this.config = config;
    }

    public Handler getHandler() {
        return handler;
    }

    public LivenessStatusListenerIf getLivenessResultListener() {
        return listener;
    }

    public FrameBuffer getFrameBuffer() {
        return frameBuffer;
    }

    public SessionManager getSessionManagerSync() {
        return sessionManager;
    }

    public LivenessDetectorConfig getLivenessDetectorConfig() {
        return config;
    }
}
