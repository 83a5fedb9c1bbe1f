/*
 * Routes afterTextChanged to one of three activities by the case number given at construction; the
 * other two TextWatcher methods do nothing. Case 3 runs recomputePrice. It reads every price
 * calculator field, derives the net weight and the four result values, and has the activity show
 * them.
 */
package R2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.price.PriceCalculatorActivity;
import com.dorvitra.master.ui.tools.rmbconverter.RmbConverterActivity;

import java.math.BigDecimal;

/** Text watcher dispatcher: 3 recomputes PriceCalculatorActivity, 15 converts RmbConverterActivity's input, 9 counts DandelionTextActivity's characters. */
public final class SearchTextWatcher implements TextWatcher {
    private final int n;
    private final Object target;

    public SearchTextWatcher(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (n == 3) {
            recomputePrice((PriceCalculatorActivity) target);
        } else if (n == 15) {
            ((RmbConverterActivity) target).convertInput(s.toString());
        } else if (n == 9) {
            ((com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity) target).updateCharCount(s.toString());
        }
    }

    /**
     * Net weight is gross minus tare when a gross weight is given (written into the net field),
     * else the typed net weight. The entered price is the whole lot's; the margin (毛利率) is
     * profit over selling price, so selling = purchase / (1 - rate) and purchase = selling * (1 - rate).
     */
    public static void recomputePrice(PriceCalculatorActivity a) {
        // The inputs are set one by one through callbacks, so a text change can arrive before all
        // five exist; until then nothing is computed.
        if (a.grossWeightInput == null || a.tareWeightInput == null || a.netWeightInput == null
                || a.priceInput == null || a.rateInput == null) {
            return;
        }
        double gross = PriceCalculatorActivity.parseDecimal(a.grossWeightInput.getText().toString());
        double tare = PriceCalculatorActivity.parseDecimal(a.tareWeightInput.getText().toString());
        double net;
        // A NaN gross weight is handled as no gross weight, so the typed net weight is used
        // instead.
        if (Double.isNaN(gross)) {
            net = PriceCalculatorActivity.parseDecimal(a.netWeightInput.getText().toString());
        } else {
            // A missing tare counts as zero; for example, gross 10.5 and tare 0.25 give a net of
            // 10.25.
            net = gross - (Double.isNaN(tare) ? 0 : tare);
            // Rounded to three decimals with trailing zeros stripped, so 10.2500 shows as 10.25.
            String text = BigDecimal.valueOf(Math.round(net * 1000) / 1000.0).stripTrailingZeros().toPlainString();
            // Writing only changed text keeps setText, and any watcher on the net field, from
            // firing again for the same value.
            if (!text.equals(a.netWeightInput.getText().toString())) {
                a.netWeightInput.setText(text);
            }
        }
        double price = PriceCalculatorActivity.parseDecimal(a.priceInput.getText().toString());
        double rate = PriceCalculatorActivity.parseDecimal(a.rateInput.getText().toString());
        // The rate is typed as a percent and counts as 0 when empty; 20 becomes 0.2.
        rate = Double.isNaN(rate) ? 0 : rate / 100;
        // In purchase mode a rate of 100% or more would divide by zero or give a negative selling
        // price, so the results are cleared instead.
        if (Double.isNaN(net) || net <= 0 || Double.isNaN(price) || (a.isPurchase && rate >= 1)) {
            a.pricePerKg = a.pricePerJin = a.totalPrice = a.unitPricePerJin = null;
        } else {
            // Purchase mode with price 80 and rate 0.2 gives 80 / 0.8 = 100; selling mode with
            // price 100 gives 100 * 0.8 = 80.
            double other = a.isPurchase ? price / (1 - rate) : price * (1 - rate);
            a.pricePerKg = price / net;
            // Halving converts per kilogram to per jin; for example, 100 over 10 kg gives 10 per
            // kg and 5 per jin.
            a.pricePerJin = price / net / 2;
            a.totalPrice = other;
            a.unitPricePerJin = other / net / 2;
        }
        a.showResult();
    }
}
