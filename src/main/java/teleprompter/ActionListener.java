package teleprompter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.dorvitra.master.ui.tools.floating_teleprompter.FloatingTeleprompterActivity;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.Pair;
import functions.Callback;

/**
 * Teleprompter screen actions: 0 the overlay's state changed (reload), 2 back, 3 import the
 * clipboard text as the teleprompter text, 4 start or stop the overlay.
 */
public final class ActionListener implements View.OnClickListener, Runnable, Callback {
    private final FloatingTeleprompterActivity activity;
    private final int kind;

    public ActionListener(FloatingTeleprompterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                activity.loadPrefs();
                activity.refreshContent();
                break;
            case 2:
                activity.finish();
                break;
            case 3: {
                ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
                CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(activity);
                if (text == null || text.toString().trim().isEmpty()) {
                    DimenUtils.showToast(activity, "剪贴板中没有文本", ToastType.ERROR);
                    break;
                }
                activity.teleprompterText = text.toString();
                activity.saveSettings(new Pair("teleprompter_text", activity.teleprompterText));
                activity.refreshContent();
                DimenUtils.showToast(activity, "已导入剪贴板文本", ToastType.SUCCESS);
                break;
            }
            case 4:
                // The overlay reads the text from the prefs, so the text on screen (the sample at first) is stored first.
                if (!activity.overlayShowing) activity.saveSettings(new Pair("teleprompter_text", activity.teleprompterText));
                activity.toggleService();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View view) { invoke(); }

    @Override
    public void run() { invoke(); }
}
