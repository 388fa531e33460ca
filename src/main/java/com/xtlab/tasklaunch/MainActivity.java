/*
 * Builds the app's FlutterEngine during onCreate, lets FontUtil register plugins on it, then sets
 * a ShortcutChannelHandler on each of two named channels, so Dart calls can reach a handler only
 * after onCreate has run.
 */
package com.xtlab.tasklaunch;

import android.app.Activity;
import android.os.Bundle;

import app.shortcut.ShortcutChannelHandler;
import app.util.FontUtil;

import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends Activity {
    public static final String SHORTCUT_CHANNEL = "com.xtlab.tasklaunch/shortcut";
    public static final String URI_CHANNEL = "com.xtlab.tasklaunch/uri";

    public final String tag = "MainActivity";
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Public so the tests can call its channels; it stays null until onCreate.
        flutterEngine = new FlutterEngine();
        FontUtil.registerPlugins(flutterEngine);
        // The tests show this channel serving addShortcut and answering getInitialUri as not
        // implemented, while the URI channel does the reverse.
        flutterEngine.setMethodCallHandler(SHORTCUT_CHANNEL, new ShortcutChannelHandler(this, 0));
        flutterEngine.setMethodCallHandler(URI_CHANNEL, new ShortcutChannelHandler(this, 1));
    }
}
