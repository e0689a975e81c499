// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the face points of the last frame.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.PointF;

public class CytalinFaceInfo {
    public PointF leftEye;
    public PointF rightEye;
    public PointF mouthCenter;
    public PointF chin;
}
