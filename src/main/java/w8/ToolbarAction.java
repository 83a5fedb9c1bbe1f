package w8;

import android.app.Activity;
import android.view.View;

/** Toolbar click by case: 2 closes the screen (TextToSpeechVipActivity's back). */
public final class ToolbarAction implements View.OnClickListener {
    private final int n;
    private final Activity a;

    public ToolbarAction(int n, Activity a) {
        this.n = n;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.finish();
    }
}
