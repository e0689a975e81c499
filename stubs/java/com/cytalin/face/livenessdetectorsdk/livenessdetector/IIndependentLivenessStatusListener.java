// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the older listener that is told of success without a package.
package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;

public interface IIndependentLivenessStatusListener extends LivenessStatusListenerIf {
    void onLivenessSuccess(CytalinFaceInfo faceInfo);
}
