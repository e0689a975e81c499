// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the packed (and, in the SDK, encrypted) frames of a passed liveness session.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
    public final String verificationPackage;

    public LivenessDetectionFrames(String verificationPackage) {
        this.verificationPackage = verificationPackage;
    }
}
