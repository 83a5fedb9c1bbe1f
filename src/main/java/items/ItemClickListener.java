package items;

import android.view.View;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

/** Case 14: a BarcodeExcelActivity height chip selects its height (mm). */
public final class ItemClickListener implements View.OnClickListener {
    private final BarcodeExcelActivity activity;
    private final int mm;

    public ItemClickListener(BarcodeExcelActivity activity, int mm, int n) {
        this.activity = activity;
        this.mm = mm;
    }

    @Override
    public void onClick(View v) {
        activity.selectedHeight = mm;
        rebuild(activity);
    }

    /** buildContent makes a new input box: the typed lines are carried over. */
    public static void rebuild(BarcodeExcelActivity a) {
        String text = a.dataInput.getText().toString();
        a.buildContent();
        a.dataInput.setText(text);
    }
}
