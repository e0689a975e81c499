/*
 * Builds the map that a Weex JSCallback receives. Both success overloads and error funnel into
 * answer, which sets result, adds data when it is not null, and invokes the callback once.
 */
package weexutil;

import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a Weex module call: {result: "success"[, data]} or {result: "error"}.
 */
public class CallbackUtil {

    public static void success(JSCallback callback) {
        success(callback, null);
    }

    public static void success(JSCallback callback, Object data) {
        answer(callback, "success", data);
    }

    public static void error(JSCallback callback) {
        answer(callback, "error", null);
    }

    private static void answer(JSCallback callback, String result, Object data) {
        // A call that has no callback is dropped without an answer.
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        // A null data leaves the key out, so success(cb) answers only {result: success}.
        if (data != null) {
            map.put("data", data);
        }
        callback.invoke(map);
    }
}
