/*
 * Function run by the receipt screen's controls: every call finishes the receipt, and which == 1
 * first starts the home screen.
 */
package wage;

import android.content.Intent;

import com.dorvitra.master.ui.tools.workwage.WorkHomeActivity;
import com.dorvitra.master.ui.tools.workwage.WorkReceiptActivity;

import kotlin.jvm.functions.Function0;

/** The receipt's controls: 0 back; 1 返回首页 (the home screen on top, CLEAR_TOP | SINGLE_TOP). */
public final class ReceiptClickListener implements Function0 {
    private final Object target;
    private final int which;

    public ReceiptClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public Object invoke() {
        WorkReceiptActivity screen = (WorkReceiptActivity) target;
        if (which == 1) {
            // 603979776 is 0x24000000, the two flags named above, so the home screen is brought to
            // the top rather than stacked again.
            screen.startActivity(new Intent(screen, WorkHomeActivity.class).addFlags(603979776));
        }
        // Finishing after startActivity closes the receipt whichever case ran, so any other which
        // value acts as back.
        screen.finish();
        return null;
    }
}
