/*
 * Click listener whose n picks the screen. 16 sets the truth-or-dare mode to index and redraws its
 * buttons; 8 toggles index in the web image picker's selection and refreshes the grid; other n do
 * nothing.
 */
package listener;

import android.view.View;

import com.dorvitra.master.ui.web.WebImagePickerActivity;

/** Click dispatcher: 8 toggles WebImagePickerActivity's image at index; 16 picks TruthDareActivity's mode index. */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public IndexedClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 16) {
            com.dorvitra.master.ui.tools.truthdare.TruthDareActivity t = (com.dorvitra.master.ui.tools.truthdare.TruthDareActivity) target;
            t.selectedMode = index;
            t.updateModeButtons();
            return;
        }
        if (n != 8) return;
        WebImagePickerActivity a = (WebImagePickerActivity) target;
        // remove returns false when index was absent, so the click adds it and each tap toggles.
        if (!a.selectedIndices.remove(index)) a.selectedIndices.add(index);
        a.refreshGrid();
    }
}
