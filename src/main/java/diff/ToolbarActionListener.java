/*
 * Handles the text-diff toolbar's clicks by case number. It either closes the screen, swaps the
 * two input texts, or resets the inputs, the diff lists, the result area and the stats line to
 * their empty state.
 */
package diff;

import android.view.View;

import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

import collect.SharedEmptyList;

/** TextDiffActivity's toolbar: 0 back, 1 swaps the two texts, 2 clears both texts and the result. */
public final class ToolbarActionListener implements View.OnClickListener {
    private final TextDiffActivity a;
    private final int n;

    public ToolbarActionListener(TextDiffActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
        } else if (n == 1) {
            // The original text is copied into a String before the first setText overwrites that
            // field. Without the copy, both fields would end up holding the new text.
            String original = a.inputOriginal.getText().toString();
            a.inputOriginal.setText(a.inputNew.getText());
            a.inputNew.setText(original);
        } else {
            a.inputOriginal.setText("");
            a.inputNew.setText("");
            // All three lists are set to the one shared empty list instance rather than to fresh
            // lists.
            a.diffItems = SharedEmptyList.INSTANCE;
            a.oldLines = SharedEmptyList.INSTANCE;
            a.newLines = SharedEmptyList.INSTANCE;
            a.resultContainer.removeAllViews();
            // Once the old result rows are removed, the empty hint becomes the area's only child.
            a.resultContainer.addView(a.createEmptyHint());
            // The stats line is reset to zero counts, with a placeholder for the similarity.
            a.statsBar.setText("相同 0 · 新增 0 · 删除 0 · 相似度 --");
        }
    }
}
