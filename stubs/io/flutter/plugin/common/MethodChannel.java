// Stand-in for the Flutter engine's method-channel types: the handler of a channel's calls, and the
// reply that keeps the handler's answer for the Dart side.
package io.flutter.plugin.common;

public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Unlike Flutter's Result interface, this only keeps the latest reply as text.
     */
    public static class Result {
        private String answer;

        public void success(Object value) {
            answer = "success: " + value;
        }

        public void error(String code, String message, Object details) {
            answer = "error " + code + ": " + message;
        }

        /** The handler does not serve this method. */
        public void notImplemented() {
            answer = "not implemented";
        }

        @Override
        public String toString() {
            return answer;
        }
    }
}
