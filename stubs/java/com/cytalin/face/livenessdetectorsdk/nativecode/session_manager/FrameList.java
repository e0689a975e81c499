// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// a list of kept frames.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import java.util.ArrayList;

public class FrameList extends ArrayList<FrameImage> {
}
