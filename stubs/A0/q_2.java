// Stand-in for the Flutter engine's method-call reply: keeps the handler's answer for the Dart side.
package A0;

public class q_2 {
    private String answer;

    /** Success, with the value. */
    public void c(Object value) {
        answer = "success: " + value;
    }

    /** An error, with its code and message. */
    public void a(String code, String message, Object details) {
        answer = "error " + code + ": " + message;
    }

    /** The handler does not serve this method. */
    public void b() {
        answer = "not implemented";
    }

    @Override
    public String toString() {
        return answer;
    }
}
