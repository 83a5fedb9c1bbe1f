/*
 * Handles the word-count toolbar: code 0 finishes the activity, code 1 empties the input text, and
 * other codes do nothing.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

/** Toolbar click dispatcher of WordCountActivity: 0 back, 1 clear the text. */
public final class ToolbarClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ToolbarClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // target is cast before the code is checked, so it must be a WordCountActivity for every
        // code.
        WordCountActivity activity = (WordCountActivity) target;
        if (n == 0) {
            activity.finish();
        } else if (n == 1) {
            activity.inputText.setText("");
        }
    }
}
