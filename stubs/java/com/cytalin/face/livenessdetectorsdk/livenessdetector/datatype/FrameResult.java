// Stand-in for a part of the Yitu liveness/ID-card SDK (renamed com.cytalin here) that is not served:
// the per-frame JSON result of the session, parsed:
// {"return_value","current_index","action_list":[..],"value_list":[..],"status","face_flags",
//  "landmarks":[..],"left_eye"/"right_eye"/"mouth_center"/"chin":[x,y],"action_changed"}.
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class FrameResult {
    public int returnValue;
    public int currentIndex;
    public ArrayList<Integer> actionList = new ArrayList<>();
    public ArrayList<Integer> valueList = new ArrayList<>();
    public int status;
    public int faceFlags;
    public ArrayList<Double> landmarks = new ArrayList<>();
    public PointF leftEye;
    public PointF rightEye;
    public PointF mouthCenter;
    public PointF chin;
    public boolean actionChanged;

    /** False if the JSON is malformed or lacks the action or value list. */
    public boolean parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            returnValue = o.optInt("return_value");
            currentIndex = o.optInt("current_index");
            JSONArray actions = o.getJSONArray("action_list");
            JSONArray values = o.getJSONArray("value_list");
            for (int i = 0; i < actions.length(); i++) {
                actionList.add(actions.getInt(i));
            }
            for (int i = 0; i < values.length(); i++) {
                valueList.add(values.getInt(i));
            }
            status = o.optInt("status");
            faceFlags = o.optInt("face_flags");
            JSONArray marks = o.optJSONArray("landmarks");
            for (int i = 0; marks != null && i < marks.length(); i++) {
                landmarks.add(marks.getDouble(i));
            }
            leftEye = point(o, "left_eye");
            rightEye = point(o, "right_eye");
            mouthCenter = point(o, "mouth_center");
            chin = point(o, "chin");
            actionChanged = o.optBoolean("action_changed");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static PointF point(JSONObject o, String key) throws JSONException {
        JSONArray a = o.optJSONArray(key);
        return a == null ? null : new PointF((float) a.getDouble(0), (float) a.getDouble(1));
    }
}
