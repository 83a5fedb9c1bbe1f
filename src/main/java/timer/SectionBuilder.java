/*
 * Fills a card, passed in as a LinearLayout, with the rows for one section of the floating clock
 * screen, chosen by kind; unmatched kinds add nothing. Switch rows write their setting into the
 * activity's fields and persist it to floating_time_prefs. While the overlay is showing, they also
 * send the running service an update action. Turning the overlay on goes through requestToggle,
 * which may first detour through the overlay or notification permission request.
 */
package timer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.floating_time.FloatingTimeActivity;

import kotlin.Pair;
import collection.MathUtil;
import functions.Consumer;

import java.util.List;

/** Card bodies of the floating clock screen: 0 功能介绍, 3 控制面板, 4 显示设置, 5 使用说明. */
public final class SectionBuilder implements Consumer {
    private final FloatingTimeActivity a;
    private final int kind;

    public SectionBuilder(FloatingTimeActivity activity, int kind) {
        this.a = activity;
        this.kind = kind;
    }

    @Override
    public Object accept(Object value) {
        LinearLayout card = (LinearLayout) value;
        switch (kind) {
            case 0:
                a.addInfoRow(a, card, "实时时钟", "在任何应用上方显示当前时间，可精确到毫秒");
                break;
            case 3:
                card.addView(a.createSwitchRow("显示悬浮时间", a.overlayShowing ? "悬浮时间正在显示" : "悬浮时间未开启", a.overlayShowing, checked -> {
                    // The callback acts only when the switch disagrees with overlayShowing, so a
                    // redraw with the same state does not toggle again.
                    if ((Boolean) checked != a.overlayShowing) requestToggle();
                    return null;
                }));
                break;
            case 4:
                card.addView(a.createSwitchRow("显示毫秒", "每 10 毫秒刷新一次", a.showMilliseconds, checked -> {
                    a.showMilliseconds = (Boolean) checked;
                    save("show_milliseconds", a.showMilliseconds, "UPDATE_SETTINGS");
                    return null;
                }));
                card.addView(a.createSwitchRow("透明背景", "去掉时间背后的深色底", a.transparentBackground, checked -> {
                    a.transparentBackground = (Boolean) checked;
                    save("is_background_transparent", a.transparentBackground, "UPDATE_SETTINGS");
                    return null;
                }));
                card.addView(a.createSwitchRow("锁定位置", "锁定后不可拖动，触摸穿透到后方应用", a.locked, checked -> {
                    a.locked = (Boolean) checked;
                    // Locking uses its own UPDATE_LOCKED action; the display options send
                    // UPDATE_SETTINGS.
                    save("isLocked", a.locked, "UPDATE_LOCKED");
                    return null;
                }));
                card.addView(chooser("字体大小", a.fontSizeOptions, a.textSize));
                card.addView(chooser("字体颜色", a.colorOptions, a.textColor));
                break;
            case 5:
                a.addInfoRow(a, card, "1. 授予悬浮窗权限", "首次开启时按提示允许显示在其他应用上层");
                a.addInfoRow(a, card, "2. 拖动调整位置", "未锁定时按住悬浮时间拖动");
                a.addInfoRow(a, card, "3. 关闭", "在控制面板关闭开关即可");
                break;
        }
        return null;
    }

    /** Asks for the overlay permission first; the screen's onResume then runs the toggle. */
    private void requestToggle() {
        // Only turning on needs the overlay permission; the settings screen opened here is scoped
        // to this package.
        if (!a.overlayShowing && !Settings.canDrawOverlays(a)) {
            a.waitingForOverlayPermission = true;
            a.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())));
            return;
        }
        ActionListener toggle = new ActionListener(a, 1);
        // On Android 13 and later, a missing notification permission parks the toggle in
        // pendingAction while the request runs; a result of 0 is PERMISSION_GRANTED.
        if (!a.overlayShowing && Build.VERSION.SDK_INT >= 33 && a.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            a.pendingAction = toggle;
            a.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        toggle.invoke();
    }

    private void save(String key, Object value, String action) {
        // The value's type chooses the SharedPreferences setter; anything not Boolean or Float is
        // cast to String.
        if (value instanceof Boolean) {
            a.getSharedPreferences("floating_time_prefs", 0).edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Float) {
            a.getSharedPreferences("floating_time_prefs", 0).edit().putFloat(key, (Float) value).apply();
        } else {
            a.getSharedPreferences("floating_time_prefs", 0).edit().putString(key, (String) value).apply();
        }
        // The action suffix is appended to a fixed prefix, so UPDATE_LOCKED becomes
        // com.dorvitra.master.floating_time.UPDATE_LOCKED; with the overlay off, only the
        // preference changes.
        if (a.overlayShowing) MathUtil.startServiceWithAction(a, "com.dorvitra.master.floating_time." + action);
    }

    /** A row showing the chosen option's label; a tap picks another from a list. */
    private TextView chooser(String title, List options, Object current) {
        // Each option is a Pair of label and value; if no value equals current, the row shows the
        // title with an empty label.
        String[] labels = new String[options.size()];
        String shown = "";
        for (int i = 0; i < labels.length; i++) {
            Pair option = (Pair) options.get(i);
            labels[i] = (String) option.getFirst();
            if (option.getSecond().equals(current)) shown = labels[i];
        }
        TextView row = new TextView(a);
        row.setText(title + "：" + shown);
        row.setTextSize(14.0F);
        row.setTextColor(a.getTextColor());
        row.setPadding(0, a.dp(12), 0, a.dp(4));
        row.setOnClickListener(v -> new AlertDialog.Builder(a).setTitle(title).setItems(labels, (dialog, which) -> {
            Object picked = ((Pair) options.get(which)).getSecond();
            // Font sizes are Float values and colours are Strings, so one handler serves both
            // choosers and picks the key by type.
            if (picked instanceof Float) {
                a.textSize = (Float) picked;
                save("text_size", picked, "UPDATE_SETTINGS");
            } else {
                a.textColor = (String) picked;
                save("text_color", picked, "UPDATE_SETTINGS");
            }
            a.refreshContent();
        }).show());
        return row;
    }
}
