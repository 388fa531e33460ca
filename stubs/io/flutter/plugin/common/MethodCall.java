// Stand-in for the Flutter engine's method call: the method's name and its named arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    private final Map<String, Object> arguments;

    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null. */
    public Object argument(String key) {
        // Null arguments throw here; Flutter's MethodCall.argument gives null instead.
        return arguments.get(key);
    }
}
