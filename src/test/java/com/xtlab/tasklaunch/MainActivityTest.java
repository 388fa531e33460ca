package com.xtlab.tasklaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The app as the Dart side sees it: MainActivity started, then calls on its engine's channels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so this start runs again before every test.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("tasklaunch://open/1"))).setup().get();

    /**
     * keysAndValues alternate key and value, so an odd count throws
     * ArrayIndexOutOfBoundsException; the reply's text is returned, or null if the handler never
     * answered.
     */
    private String call(String channel, String method, String... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return activity.flutterEngine.invokeMethod(channel, method, arguments).toString();
    }

    private List<ShortcutInfo> pinned() {
        return activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    @Test
    public void startRegistersPluginsAndServesGetInitialUri() {
        assertEquals("MainActivity", activity.tag);
        // Starting must log nothing under the GeneratedPluginsRegister tag.
        assertTrue(ShadowLog.getLogsForTag("GeneratedPluginsRegister").isEmpty());
        assertEquals("success: tasklaunch://open/1", call(MainActivity.URI_CHANNEL, "getInitialUri"));
        // Each handler serves only its own method; any other gives not implemented.
        assertEquals("not implemented", call(MainActivity.URI_CHANNEL, "addShortcut"));
    }

    @Test
    public void getInitialUriWithoutDataIsNull() {
        // Without intent data the initial URI is reported as null.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("success: null", call(MainActivity.URI_CHANNEL, "getInitialUri"));
    }

    @Test
    public void addShortcutPinsShortcutWithLauncherIcon() {
        assertEquals("success: null", call(MainActivity.SHORTCUT_CHANNEL, "addShortcut",
                "title", "Mail", "uri", "tasklaunch://mail"));
        ShortcutInfo info = pinned().get(0);
        // The id is "shortcut_" plus the uri's String.hashCode, so the same uri always gives the
        // same id.
        assertEquals("shortcut_" + "tasklaunch://mail".hashCode(), info.getId());
        assertEquals("Mail", info.getShortLabel().toString());
        // Both labels take the title.
        assertEquals("Mail", info.getLongLabel().toString());
        assertEquals(Uri.parse("tasklaunch://mail"), info.getIntent().getData());
        // The shortcut's intent is limited to the app's own package.
        assertEquals("com.xtlab.tasklaunch", info.getIntent().getPackage());
        assertEquals(R.mipmap.ic_launcher, info.getIcon().getResId());
        // A successful pin logs no warning under MainActivity's tag.
        assertTrue(ShadowLog.getLogsForTag(activity.tag).stream().noneMatch(l -> l.type == android.util.Log.WARN));
    }

    @Test
    public void unknownIconAndMissingTitleFallBack() {
        assertEquals("success: null", call(MainActivity.SHORTCUT_CHANNEL, "addShortcut",
                "uri", "tasklaunch://x", "iconResourceName", "no_such_icon"));
        ShortcutInfo info = pinned().get(0);
        // A missing title falls back to "Shortcut", and an unknown icon name to the launcher icon.
        assertEquals("Shortcut", info.getShortLabel().toString());
        assertEquals(R.mipmap.ic_launcher, info.getIcon().getResId());
    }

    @Test
    public void addShortcutErrors() {
        assertEquals("not implemented", call(MainActivity.SHORTCUT_CHANNEL, "getInitialUri"));
        // A call without a uri fails with code ERROR; only this prefix is checked, so the message
        // may vary.
        assertTrue(call(MainActivity.SHORTCUT_CHANNEL, "addShortcut", "title", "No uri").startsWith("error ERROR: "));
        // When the launcher reports pinning as unsupported, the call fails with UNSUPPORTED and
        // nothing gets pinned.
        shadowOf(activity.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        assertEquals("error UNSUPPORTED: Pinned shortcuts not supported",
                call(MainActivity.SHORTCUT_CHANNEL, "addShortcut", "uri", "tasklaunch://x"));
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void beforeAndroid8BroadcastsInstallShortcut() {
        // SDK_INT 25 is below Android 8, so the handler must broadcast INSTALL_SHORTCUT instead of
        // using ShortcutManager.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertEquals("success: null", call(MainActivity.SHORTCUT_CHANNEL, "addShortcut",
                "uri", "tasklaunch://old", "iconResourceName", "no_such_icon"));
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Uri.parse("tasklaunch://old"), target.getData());
        // The icon travels as the launcher mipmap's resource name, again the fallback for an
        // unknown name.
        Intent.ShortcutIconResource icon = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.xtlab.tasklaunch:mipmap/ic_launcher", icon.resourceName);
        // The broadcast path pins nothing through ShortcutManager.
        assertTrue(pinned().isEmpty());
    }
}
