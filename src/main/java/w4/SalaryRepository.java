/*
 * Click listener in which n picks the screen and arg carries the chosen index: it stores the index
 * on the target activity, then has that activity redraw the part that depends on it.
 */
package w4;

import android.view.View;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;

/** Click dispatcher with an index: case 2 picks BmiActivity's activity level, 4 TextToSpeechVipActivity's audio format. */
public final class SalaryRepository implements View.OnClickListener {
    private final Object target;
    private final Object arg;
    private final int n;

    public SalaryRepository(Object target, Object arg, int n) {
        this.target = target;
        this.arg = arg;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Only n of 2 or 4 acts, and other values ignore the click.
        if (n == 2) {
            BmiActivity a = (BmiActivity) target;
            // arg must be an Integer here, because the cast fails on any other type and unboxing a
            // null throws.
            a.selectedActivityIndex = (Integer) arg;
            a.updateBmrSection();
        } else if (n == 4) {
            com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity a = (com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity) target;
            a.selectedFormat = (Integer) arg;
            a.buildContent();
        }
    }
}
