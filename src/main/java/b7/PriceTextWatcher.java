/*
 * Recomputes a shuttle card's subtotal after each edit of the field it watches. It reads both the
 * price and the count field and writes the result, prefixed with ¥, into the subtotal view.
 */
package b7;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/** A shuttle card's live subtotal: price per tube / 12 × shuttles used. */
public final class PriceTextWatcher implements TextWatcher {
    private final EditText priceEt;
    private final EditText countEt;
    private final TextView subtotalTv;

    public PriceTextWatcher(BadmintonFeeActivity activity, EditText priceEt, EditText countEt, TextView subtotalTv) {
        this.priceEt = priceEt;
        this.countEt = countEt;
        this.subtotalTv = subtotalTv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        double price = BadmintonFeeActivity.parseDoubleOrZero(priceEt.getText().toString());
        int count = BadmintonFeeActivity.parseIntOrZero(countEt.getText().toString());
        // The price is for a tube of 12, so it becomes a per-shuttle price times the count: 60 per
        // tube and 5 shuttles give 60 / 12 × 5 = 25. Unparseable fields count as zero.
        subtotalTv.setText("¥".concat(BadmintonFeeActivity.formatTwoDecimals(price / 12 * count)));
    }
}
