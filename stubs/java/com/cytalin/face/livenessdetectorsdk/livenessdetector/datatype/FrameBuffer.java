// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the queue of camera frames waiting for detection (take blocks, clear drops them).
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameBuffer extends LinkedBlockingQueue<FrameData> {
}
