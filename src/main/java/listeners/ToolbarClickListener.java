/*
 * Routes ImageAiTranslateActivity's empty-state and back taps to one action. It works both as a
 * view click listener and as a Kotlin callback.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;
import kotlin.jvm.functions.Function0;

/** With an ImageAiTranslateActivity: 0 (the empty state) picks an image, 1 (the toolbar's back) closes it. */
public final class ToolbarClickListener implements View.OnClickListener, Function0 {
    private final Object target;
    private final int n;

    public ToolbarClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // A view click and a callback call run the same code. Any n other than 0 closes the
        // screen.
        invoke();
    }

    @Override
    public Object invoke() {
        ImageAiTranslateActivity a = (ImageAiTranslateActivity) target;
        if (n == 0) a.pickImage();
        else a.finish();
        return null;
    }
}
