/*
 * Fills a given LinearLayout card with the floating teleprompter's status line and a start/stop
 * text button. Both are worded from the showing flag captured at construction. A tap goes through
 * requestToggle. That may first send the user to the overlay-permission settings screen or ask for
 * the notification permission, and only then runs the toggle action.
 */
package picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.floating_teleprompter.FloatingTeleprompterActivity;

import functions.Consumer;
import teleprompter.ActionListener;

/** Card bodies by case: 7 the teleprompter's control panel (state and the start/stop button). */
public final class DatePickedCallback implements Consumer {
    private final FloatingTeleprompterActivity a;
    private final boolean showing;
    private final int kind;

    public DatePickedCallback(FloatingTeleprompterActivity activity, boolean showing, int kind) {
        this.a = activity;
        this.showing = showing;
        this.kind = kind;
    }

    @Override
    public Object accept(Object value) {
        // The value must be a LinearLayout; any other type throws ClassCastException.
        LinearLayout card = (LinearLayout) value;
        TextView state = new TextView(a);
        state.setText(showing ? "悬浮提词器正在显示" : "悬浮提词器未开启");
        state.setTextColor(a.getSecondaryTextColor());
        card.addView(state);
        TextView button = new TextView(a);
        button.setText(showing ? "关闭悬浮提词器" : "开启悬浮提词器");
        button.setTextColor(a.colorAccent);
        button.setPadding(0, a.dp(12), 0, a.dp(4));
        button.setOnClickListener(v -> requestToggle());
        card.addView(button);
        return null;
    }

    /** Asks for the overlay permission first; the screen's onResume then runs the toggle. */
    private void requestToggle() {
        // Only turning the teleprompter on needs the overlay right; closing it skips this check.
        if (!showing && !Settings.canDrawOverlays(a)) {
            a.waitingForOverlayPermission = true;
            a.overlayPermissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())));
            return;
        }
        ActionListener toggle = new ActionListener(a, 4);
        // From API 33, notifications need a runtime grant. checkSelfPermission returns 0 when it
        // is granted, so any other value parks the toggle in pendingAction while the request is
        // shown.
        if (!showing && Build.VERSION.SDK_INT >= 33 && a.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            a.pendingAction = toggle;
            a.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
        }
        // Reached when closing, or when opening with both permissions already held.
        toggle.invoke();
    }
}
