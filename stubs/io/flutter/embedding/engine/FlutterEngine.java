// Stand-in for the Flutter engine: its named method channels, on which the app sets handlers and
// to which the Dart side sends method calls.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's real engine needs a Context and offers neither setMethodCallHandler nor invokeMethod.
 */
public class FlutterEngine {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** The Dart side's call: hands it to the channel's handler and returns the reply. */
    public MethodChannel.Result invokeMethod(String channel, String method, Map<String, Object> arguments) {
        MethodChannel.Result reply = new MethodChannel.Result();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }
}
