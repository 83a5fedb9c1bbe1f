package palette;

import android.view.View;

import com.dorvitra.master.ui.tools.colormatch.ColorMatchActivity;

/** ColorMatchActivity: 0/1 a tap on the top or bottom area shows or hides both panels; 2 back. */
public final class ClickListener implements View.OnClickListener {
    private final ColorMatchActivity activity;
    private final int n;

    public ClickListener(ColorMatchActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 2) {
            activity.finish();
            return;
        }
        activity.panelsVisible = !activity.panelsVisible;
        activity.refreshViews();
    }
}
