/*
 * Routes WordMergeActivity's two buttons by n: 0 finishes the screen, any other value starts the
 * merge, with the activity doing the work.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.wordmerge.WordMergeActivity;

/** WordMergeActivity's buttons: 0 back, 1 start the merge. */
public final class ClickListener implements View.OnClickListener {
    private final WordMergeActivity activity;
    private final int n;

    public ClickListener(WordMergeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) activity.finish();
        else activity.startMerge();
    }
}
