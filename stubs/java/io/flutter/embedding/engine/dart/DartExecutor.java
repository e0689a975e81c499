// Stand-in for Flutter's DartExecutor (see FlutterEngine.java): with no Dart side it keeps each
// message sent to it, by channel, in the order sent.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DartExecutor implements BinaryMessenger {
    private final List<String> received = new ArrayList<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        received.add(channel + " " + StandardCharsets.UTF_8.decode(message));
    }

    public List<String> received() {
        return received;
    }
}
