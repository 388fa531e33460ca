/*
 * Wraps ShortcutInfo.Builder: newBuilder passes its context and shortcut id through unchanged, and
 * prepare has an empty body.
 */
package compat;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {
    /** Called before a builder is made; there is nothing to set up. */
    public static void prepare() {
    }

    public static ShortcutInfo.Builder newBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
