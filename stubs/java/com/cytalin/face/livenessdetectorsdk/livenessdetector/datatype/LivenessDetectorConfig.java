// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the detector settings the worker reads.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectorConfig {
    public int fanapaiClsImageNumber = 1;
    public boolean saveFanpaiCls;
    public boolean savePackage;
    public boolean saveRgb;
    public boolean saveOriginImage;
    public boolean saveJPEG;
}
