package H6;

import android.view.View;

import com.dorvitra.master.ui.profile.UpdateLogActivity;
import com.dorvitra.master.ui.tools.rmbconverter.RmbConverterActivity;

/**
 * Click dispatcher carrying an index: case 26 picks RmbConverterActivity's conversion mode; 12
 * expands or collapses UpdateLogActivity's entry at the index.
 */
public final class IndexClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public IndexClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 12) {
            UpdateLogActivity a = (UpdateLogActivity) target;
            if (!a.expandedItems.remove(index)) a.expandedItems.add(index);
            a.populateList();
        }
        if (n == 26) {
            RmbConverterActivity a = (RmbConverterActivity) target;
            a.modeIndex = index;
            a.renderModeChips();
            a.inputField.setHint((String) RmbConverterActivity.inputHints.get(index));
            a.exampleView.setText((String) RmbConverterActivity.exampleTexts.get(index));
            a.convertInput(a.inputField.getText().toString());
        }
    }
}
