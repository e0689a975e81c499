/*
 * Runs LivenessDetectorWorker on its own thread over three queued frames. A SessionManager
 * supplies one scripted JSON result per frame, and the test records what the
 * LivenessStatusListenerIf receives. Listener calls go through a Handler on the main looper, so
 * the test idles that looper in a polling loop until the success callback supplies a package, and
 * then interrupts the worker. It checks the ordered frame and action events. It also decodes the
 * Base64 verification package as JSON, looking for the session id and one JPEG per frame.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageConfigForVerify;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivenessDetectorWorkerTest {

    @Test
    public void actionsAreReportedAndAPassedSessionIsPacked() throws Exception {
        // Blink (1) then open mouth (2): the second frame switches action, the third passes.
        SessionManager session = new SessionManager(Arrays.asList(
                "{\"current_index\":0,\"action_list\":[1,2],\"value_list\":[40],\"status\":1}",
                "{\"current_index\":1,\"action_list\":[1,2],\"value_list\":[100,30],\"status\":1,\"action_changed\":true}",
                "{\"current_index\":1,\"action_list\":[1,2],\"value_list\":[100,100],\"status\":2}"), "");
        // events records frame, action and fail callbacks as strings in arrival order; packages
        // records the frames handed to success.
        List<String> events = new ArrayList<>();
        List<LivenessDetectionFrames> packages = new ArrayList<>();
        LivenessStatusListenerIf listener = new LivenessStatusListenerIf() {
            @Override
            public void onFrameDetected(int action, int value, int status, int faceFlags, CytalinFaceInfo faceInfo, ArrayList landmarks) {
                // Each frame reports the action at current_index and that action's entry in
                // value_list. The first script gives action 1 with 40 and status 1, the second
                // gives 2 with 30, and the third gives 2 with 100 and status 2.
                events.add("frame " + action + " " + value + " " + status);
            }

            @Override
            public void onActionChanged(int fromAction, int fromValue, int toAction, int index, CytalinFaceInfo faceInfo) {
                // The expected events show a change from 0 to 1 after the first frame, and one
                // from 1 to 2 after the second frame, whose script sets action_changed.
                events.add("action " + fromAction + "->" + toAction);
            }

            @Override
            public void onLivenessSuccess(LivenessDetectionFrames frames, CytalinFaceInfo faceInfo) {
                packages.add(frames);
            }

            @Override
            public void onLivenessFail(int status, LivenessDetectionFrames frames) {
                events.add("fail " + status);
            }
        };
        LivenessDetector detector = new LivenessDetector(new Handler(Looper.getMainLooper()), listener, session, new LivenessDetectorConfig());
        // This static image config is set before the worker starts. Each frame below holds 24
        // bytes, which is 1.5 bytes per pixel of the 4x4 size set here.
        FrameData.sImageConfigForVerify = new ImageConfigForVerify(4, 4);
        for (int i = 0; i < 3; i++) {
            // All three frames are queued before start, so the worker finds them waiting.
            detector.getFrameBuffer().put(new FrameData(new byte[24], i, i));
        }
        LivenessDetectorWorker worker = new LivenessDetectorWorker(detector, "session-1");
        worker.start();
        // Runs up to 1000 rounds of 10 ms, about 10 s in all. Each round runs the callbacks the
        // worker posted to the main looper, and the loop stops as soon as a success package
        // arrives.
        for (int i = 0; i < 1000 && packages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The worker thread is not joined; interrupting it only asks it to stop once the test has
        // what it needs.
        worker.interrupt();

        assertEquals(Arrays.asList("frame 1 40 1", "action 0->1", "frame 2 30 1", "action 1->2", "frame 2 100 2"), events);
        // verificationPackage is Base64 text whose decoded bytes form a JSON document.
        JSONObject pack = new JSONObject(new String(Base64.decode(packages.get(0).verificationPackage, Base64.DEFAULT)));
        assertEquals("session-1", pack.getString("session_id"));
        // Three frames went in, so jpeg_list must hold three entries.
        assertEquals(3, pack.getJSONObject("jpeg").getJSONArray("jpeg_list").length());
    }
}
