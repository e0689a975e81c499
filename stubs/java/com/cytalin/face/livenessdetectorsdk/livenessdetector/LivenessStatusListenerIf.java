// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the listener of a liveness session.
package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.util.ArrayList;

public interface LivenessStatusListenerIf {
    void onFrameDetected(int action, int value, int status, int faceFlags, CytalinFaceInfo faceInfo, ArrayList landmarks);

    void onActionChanged(int fromAction, int fromValue, int toAction, int index, CytalinFaceInfo faceInfo);

    void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo);

    void onLivenessFail(int status, LivenessDetectionFrames frames);
}
