/*
 * Handles the ID card parser screen's two buttons: code 0 finishes the activity and any other code
 * runs the parse.
 */
package clicklisteners;

import android.view.View;

import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

/** IdCardParserActivity clicks: 0 back, 1 parse. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        IdCardParserActivity a = (IdCardParserActivity) target;
        // Any code other than 0, not just 1, reaches the parse branch.
        if (n == 0) {
            a.finish();
        } else {
            a.parseIdCard();
        }
    }
}
