/*
 * Asks the launcher to pin a shortcut, passing no callback, and returns requestPinShortcut's
 * answer.
 */
package support;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public final class ShortcutRequests {
    public static boolean requestPin(ShortcutManager manager, ShortcutInfo info) {
        return manager.requestPinShortcut(info, null);
    }
}
