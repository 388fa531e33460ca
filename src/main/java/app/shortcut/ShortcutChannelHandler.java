/*
 * Answers Flutter MethodChannel calls, with the kind chosen at construction fixing which single
 * method a handler serves. The addShortcut path builds an ACTION_VIEW intent for the given URI. On
 * Android 8.0 and later it asks ShortcutManager to pin a shortcut whose icon is looked up by
 * mipmap name, and on older versions it sends the legacy launcher install broadcast. The
 * getInitialUri path reads the data URI of the activity's current intent. Each branch ends the
 * call through result with success, error or notImplemented.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.xtlab.tasklaunch.MainActivity;
import com.xtlab.tasklaunch.R;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import compat.ShortcutBuilderHelper;

import support.LauncherIcons;
import support.ShortcutRequests;

/**
 * 处理桌面快捷方式创建及初始 URI 查询的 MethodChannel 回调。
 */
public final class ShortcutChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Fixed at construction, so serving both methods takes two handler instances with different
     * kinds.
     */
    public final int kind;
    /**
     * Supplies the log tag, application context, ShortcutManager, broadcasts and the launch
     * intent.
     */
    public final MainActivity activity;

    public ShortcutChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each handler serves one method: kind 0 only addShortcut, and any other kind only
     * getInitialUri. Every other method name goes to result.notImplemented().
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.kind) {
            case 0:
                if ("addShortcut".equals(call.method)) {
                    // Arguments are cast without checks, so title and uri may be null; each branch
                    // below deals with that in its own way.
                    String title = (String) call.argument("title");
                    String uri = (String) call.argument("uri");
                    String iconResourceName = (String) call.argument("iconResourceName");
                    if (iconResourceName == null) {
                        // A missing name becomes ic_launcher and is then looked up like any other
                        // name, so both branches below still keep their own fallback for when that
                        // lookup fails.
                        iconResourceName = "ic_launcher"; // 默认图标
                    }

                    Log.d(activity.tag, "addShortcut called: title=" + title + ", uri=" + uri + ", iconResourceName=" + iconResourceName);

                    try {
                        Context context = activity.getApplicationContext();
                        // Restricting the intent to this app's package keeps another app that
                        // handles the same URI from receiving the launch.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(uri));
                        intent.setPackage(context.getPackageName());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Android 8.0+ 使用 ShortcutManager
                            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
                            // When pinning is unavailable the call fails with UNSUPPORTED; it does
                            // not fall back to the broadcast used on older versions.
                            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                                // 获取图标资源ID
                                int iconResId = context.getResources().getIdentifier(iconResourceName, "mipmap", context.getPackageName());
                                Log.d(activity.tag, "Icon resource ID for " + iconResourceName + ": " + iconResId);
                                Icon icon;
                                // getIdentifier gives 0 for an unknown name, and in that case
                                // LauncherIcons supplies the icon.
                                if (iconResId != 0) {
                                    icon = Icon.createWithResource(context, iconResId);
                                } else {
                                    Log.w(activity.tag, "Icon resource not found for " + iconResourceName + ", using default");
                                    icon = LauncherIcons.defaultIcon(context);
                                }

                                ShortcutBuilderHelper.prepare();
                                // The id is shortcut_ plus the URI's hashCode, so pinning the same
                                // URI again reuses the same id, and a null uri gives shortcut_0;
                                // both labels fall back to Shortcut when title is null.
                                ShortcutInfo info = ShortcutBuilderHelper.newBuilder(
                                                context,
                                                "shortcut_" + (uri != null ? uri.hashCode() : 0)
                                        )
                                        .setShortLabel(title != null ? title : "Shortcut")
                                        .setLongLabel(title != null ? title : "Shortcut")
                                        .setIcon(icon)
                                        .setIntent(intent)
                                        .build();

                                ShortcutRequests.requestPin(shortcutManager, info);
                                Log.d(activity.tag, "Pinned shortcut created with icon: " + iconResourceName);
                                result.success(null);
                            } else {
                                Log.e(activity.tag, "Pinned shortcuts not supported on this device");
                                result.error("UNSUPPORTED", "Pinned shortcuts not supported", null);
                            }
                        } else {
                            // 回退到广播机制（兼容旧版本）
                            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                            // Unlike the path above, title goes into the extra unchanged even when
                            // it is null.
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

                            // 获取图标资源ID
                            int iconResId = context.getResources().getIdentifier(iconResourceName, "mipmap", context.getPackageName());
                            Log.d(activity.tag, "Icon resource ID for " + iconResourceName + ": " + iconResId);
                            if (iconResId == 0) {
                                iconResId = R.mipmap.ic_launcher; // 默认启动图标
                            }
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                    Intent.ShortcutIconResource.fromContext(context, iconResId));
                            // success is reported as soon as the broadcast is sent; whether a
                            // launcher acts on it is not reported back.
                            activity.sendBroadcast(shortcutIntent);
                            Log.d(activity.tag, "Broadcast shortcut created with icon: " + iconResourceName);
                            result.success(null);
                        }
                    } catch (Exception e) {
                        // Any exception while building or requesting the shortcut becomes an ERROR
                        // result carrying its message.
                        Log.e(activity.tag, "Error creating shortcut: " + e.getMessage(), e);
                        result.error("ERROR", e.getMessage(), null);
                    }
                } else {
                    result.notImplemented();
                }
                return;
            default:
                if ("getInitialUri".equals(call.method)) {
                    // 返回启动 intent 携带的数据 URI
                    Intent intent = activity.getIntent();
                    String uri = null;
                    // Both the intent and its data are checked, so a launch without a URI answers
                    // null instead of failing.
                    if (intent != null && intent.getData() != null) {
                        uri = intent.getData().toString();
                    }
                    // 无数据时返回 null
                    result.success(uri);
                } else {
                    result.notImplemented();
                }
                return;
        }
    }
}
