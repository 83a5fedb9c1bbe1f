/*
 * Handles the end of the dice asset download. On success the progress overlay is detached from its
 * parent and the activity loads its assets. On failure the overlay stays and its text shows the
 * error.
 */
package G8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity;

/** 6: DrinkingDiceActivity's download ended: the overlay goes and the assets load, or its text shows the failure. */
public final class DownloadDoneCallback {
    private final DrinkingDiceActivity activity;
    private final View overlay;
    private final TextView text;

    public DownloadDoneCallback(DrinkingDiceActivity activity, View overlay, TextView text, int n) {
        this.activity = activity;
        this.overlay = overlay;
        this.text = text;
    }

    public Object invoke(Boolean ok, Object error) {
        if (ok) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            activity.loadAssets();
        } else {
            text.setText("骰子素材下载失败：" + error);
        }
        return null;
    }
}
