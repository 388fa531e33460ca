// Stand-in for the Flutter engine: its named method channels, on which the app sets handlers and
// to which the Dart side sends method calls.
package s0;

import A0.h_2;
import A0.q_2;

import B0.l_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, l_2> handlers = new HashMap<>();

    public void setMethodCallHandler(String channel, l_2 handler) {
        handlers.put(channel, handler);
    }

    /** The Dart side's call: hands it to the channel's handler and returns the reply. */
    public q_2 invokeMethod(String channel, String method, Map<String, Object> arguments) throws IOException {
        q_2 reply = new q_2();
        handlers.get(channel).d(new h_2(method, arguments), reply);
        return reply;
    }
}
