// Stand-in for the registrant that the Flutter tool generates from the app's plugins, whose code is
// not in these sources: there is nothing to register.
package io.flutter.plugins;

import s0.c_2;

public final class GeneratedPluginRegistrant {
    public static void registerWith(c_2 flutterEngine) {
    }
}
