/*
 * Click handler for three views of the batch-rename screen, chosen by n; any other n does nothing.
 */
package u3;

import android.view.View;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/** Batch-rename clicks: 0 pick the files again, 1 back, 2 add a rule. */
public final class ActionClickListener implements View.OnClickListener {
    private final BatchRenameReplaceActivity a;
    private final int n;

    public ActionClickListener(BatchRenameReplaceActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                // The picker is opened for any MIME type.
                a.filePicker.launch("*/*");
                break;
            case 1:
                a.finish();
                break;
            case 2:
                // A new rule starts with empty texts, case-sensitive and without regex, and
                // refreshContent redraws the screen so its row appears.
                a.rules.add(new BenefitRow());
                a.refreshContent();
                break;
        }
    }
}
