// Stand-in for Flutter's engine (see com/idlefish/flutterboost/FlutterBoost.java): no Dart runs;
// its DartExecutor keeps what the app sends to the Dart side.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
