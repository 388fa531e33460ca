/*
 * Runs the app once from the command line and prints what the Dart side would get: the initial
 * URI, the reply to an addShortcut call built from system properties, then each pinned shortcut's
 * id, label and URI. It asserts nothing, so it passes whatever the replies are.
 */
package com.xtlab.tasklaunch;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host does and plays the Dart side:
 * mvn -q test -Dtest=LaunchExample -Duri=... -Dtitle=... -Dicon=...
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() {
        String uri = System.getProperty("uri");
        // Without -Duri the intent carries no data, and the uri argument below is null as well.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        // setup() runs onCreate, so both channels have handlers before invokeMethod is called.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        System.out.println("getInitialUri: "
                + activity.flutterEngine.invokeMethod(MainActivity.URI_CHANNEL, "getInitialUri", null));
        // Unset properties go in as null values, which MethodCall.argument returns just as it
        // would for absent keys.
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("title", System.getProperty("title"));
        arguments.put("uri", uri);
        arguments.put("iconResourceName", System.getProperty("icon"));
        System.out.println("addShortcut: "
                + activity.flutterEngine.invokeMethod(MainActivity.SHORTCUT_CHANNEL, "addShortcut", arguments));
        // Only shortcuts pinned through ShortcutManager are listed; nothing else is printed.
        for (ShortcutInfo info : activity.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            System.out.println("pinned: " + info.getId() + " \"" + info.getShortLabel() + "\" " + info.getIntent().getData());
        }
    }
}
