package weexutil;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer a Weex module gives its page's callback: {result: value}.
 */
public class JsResult {

    public static Map<String, Object> wrap(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        return map;
    }
}
