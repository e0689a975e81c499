// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common): there is no Flutter engine
// here (see com/idlefish/flutterboost/FlutterBoost.java).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
}
