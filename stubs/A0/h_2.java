// Stand-in for the Flutter engine's method call: the method's name and its named arguments.
package A0;

import java.util.Map;

public final class h_2 {
    public final String f;
    private final Map<String, Object> arguments;

    public h_2(String method, Map<String, Object> arguments) {
        this.f = method;
        this.arguments = arguments;
    }

    /** The named argument, or null. */
    public Object i(String key) {
        return arguments.get(key);
    }
}
