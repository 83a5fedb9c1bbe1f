/*
 * Receives the outcome of the sync run when the home screen resumes: a non-null string is an error
 * shown in the sync hint, and null means the load succeeded.
 */
package wage;

import android.view.View;
import com.dorvitra.master.ui.tools.workwage.WorkHomeActivity;

import java.util.function.Consumer;

/** The home screen's sync on resume: case 0 fills the views, or shows the error in the hint. */
public final class ResumeLoadListener implements Consumer<String> {
    private final Object target;
    private final int which;

    public ResumeLoadListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void accept(String error) {
        // Only which == 0 does anything.
        switch (which) {
            case 0: {
                WorkHomeActivity screen = (WorkHomeActivity) target;
                if (error != null) {
                    screen.syncHint.setText(error);
                    // On error the views are not refreshed, and the hint stays visible with the
                    // message.
                    return;
                }
                // On success the hint is hidden before updateViews runs.
                screen.syncHint.setVisibility(View.GONE);
                screen.updateViews();
                break;
            }
        }
    }
}
