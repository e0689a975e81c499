// Stand-in for Flutter's MethodChannel (see BinaryMessenger.java): a call goes to the messenger
// as JSON {"method", "args"}, the way Flutter's JSONMethodCodec encodes it.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        try {
            JSONObject call = new JSONObject().put("method", method).put("args", arguments == null ? JSONObject.NULL : arguments);
            messenger.send(name, ByteBuffer.wrap(call.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
