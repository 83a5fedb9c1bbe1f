/*
 * Keeps BarcodeExcelActivity's barcode count label in step with the watched input: after each edit
 * it recounts through the activity and writes the number with the " 条" suffix via
 * LayoutHelper.setCountText.
 */
package search;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

import A.LayoutHelper;

/** Case 25: BarcodeExcelActivity's line count follows the input. */
public final class SearchTextWatcher implements TextWatcher {
    private final BarcodeExcelActivity activity;

    public SearchTextWatcher(int n, BarcodeExcelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until the activity has a count label, edits change nothing here.
        if (activity.countLabel != null) LayoutHelper.setCountText(activity.countBarcodes(), " 条", activity.countLabel);
    }
}
