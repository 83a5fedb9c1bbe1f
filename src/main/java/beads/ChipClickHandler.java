/*
 * Handles taps on the size chips and palette chips of PerlerBeadGeneratorActivity. The tapped
 * chip's index arrives as an Integer, and n says which row it belongs to. A preset size or a
 * palette choice updates the activity at once, then refreshes the views and rebuilds the pattern.
 */
package beads;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import functions.Consumer;

/**
 * PerlerBeadGeneratorActivity's chips: 0 a size (the last, 自定义, asks for the long side's cells), 1 a colour card;
 * the pattern is made again.
 */
public final class ChipClickHandler implements Consumer {
    private final PerlerBeadGeneratorActivity activity;
    private final int n;

    public ChipClickHandler(PerlerBeadGeneratorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        PerlerBeadGeneratorActivity a = activity;
        int index = (Integer) value;
        if (n == 1) {
            a.selectedPaletteIndex = index;
        } else if (index < a.gridSizes.size()) {
            a.selectedSizeIndex = index;
            a.customSizeText = "";
        } else {
            // The dialog is pre-filled with the last custom value and accepts digits only.
            EditText input = new EditText(a);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setText(a.customSizeText);
            new AlertDialog.Builder(a).setTitle("自定义长边格数").setView(input).setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, w) -> {
                        a.customSizeText = input.getText().toString().trim();
                        a.refreshViews();
                        a.regenerateIfReady();
                    }).show();
            // The early return defers refresh and regeneration until the dialog is confirmed.
            // Cancelling changes nothing.
            return null;
        }
        a.refreshViews();
        a.regenerateIfReady();
        return null;
    }
}
