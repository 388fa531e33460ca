// Stand-in for the registrant that the Flutter tool generates from the app's plugins, whose code is
// not in these sources: there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
