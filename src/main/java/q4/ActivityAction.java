/*
 * Wraps a fill-light action so it works both as a Kotlin Function0 and as a click listener. Kind 0
 * finishes the activity and any other kind toggles the floating light; a click just calls invoke.
 */
package q4;

import android.view.View;

import com.dorvitra.master.ui.tools.filllight.FillLightActivity;

import kotlin.jvm.functions.Function0;

/** Fill-light screen actions: 0 back, 1 start or stop the floating light. */
public final class ActivityAction implements Function0, View.OnClickListener {
    private final FillLightActivity activity;
    private final int kind;

    public ActivityAction(FillLightActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) activity.finish();
        else activity.toggleFloating();
        return null;
    }

    @Override
    public void onClick(View view) { invoke(); }
}
