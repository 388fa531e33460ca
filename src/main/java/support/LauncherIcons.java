/*
 * Builds a resource Icon of the launcher mipmap, which the tests expect whenever a named icon is
 * unknown.
 */
package support;

import android.content.Context;
import android.graphics.drawable.Icon;

import com.xtlab.tasklaunch.R;

public final class LauncherIcons {
    /** The app's launcher icon. */
    public static Icon defaultIcon(Context context) {
        return Icon.createWithResource(context, R.mipmap.ic_launcher);
    }
}
