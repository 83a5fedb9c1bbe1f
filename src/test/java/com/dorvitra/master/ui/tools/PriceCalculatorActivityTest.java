/*
 * Tests the price calculator in both directions. The inputs recompute on every change: net weight
 * from gross minus tare, then a total and unit prices from the price and rate. The selling-price
 * mode relabels the price field and works backwards to cost. Reset clears the inputs along with
 * the stored pricePerKg.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.price.PriceCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorActivityTest {
    @Test
    public void fromPurchasePriceWithMargin() {
        PriceCalculatorActivity screen = Screens.openFromLauncher(PriceCalculatorActivity.class);
        screen.grossWeightInput.setText("10");
        screen.tareWeightInput.setText("0.5");
        // 10 − 0.5 = 9.5. The net field is filled in by the screen itself.
        assertEquals("net weight is gross minus tare", "9.5", screen.netWeightInput.getText().toString());
        screen.priceInput.setText("95");
        screen.rateInput.setText("20");
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // A 20% rate applied on the selling price: 95 / (1 − 0.2) = 118.75.
        assertTrue(shown.toString(), shown.contains("售价总额") && shown.contains("118.75"));
        // 95 / 9.5 = 10.00 per kg, half of that is 5.00 per jin (2 jin to the kg), and 118.75 /
        // 9.5 / 2 = 6.25 per jin.
        assertTrue(shown.contains("10.00 元/kg") && shown.contains("5.00 元/斤") && shown.contains("6.25 元/斤"));
    }

    @Test
    public void fromSellingPriceRelabelsAndReset() {
        PriceCalculatorActivity screen = Screens.openFromLauncher(PriceCalculatorActivity.class);
        Screens.click(screen, "从售价算");
        screen.netWeightInput.setText("4");
        screen.priceInput.setText("100");
        screen.rateInput.setText("25");
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        View priceLabel = ((ViewGroup) screen.priceInput.getParent()).getChildAt(0);
        assertEquals("售价", ((TextView) priceLabel).getText().toString());
        // Working back from the selling price: 100 × (1 − 0.25) = 75.00 cost, and 75 / 4 / 2 =
        // 9.375, shown rounded as 9.38 per jin.
        assertTrue(shown.toString(), shown.contains("进货总额") && shown.contains("75.00") && shown.contains("9.38 元/斤"));

        Screens.click(screen, "重置");
        assertEquals("", screen.priceInput.getText().toString());
        // Reset also sets pricePerKg to null, not just the text fields.
        assertNull(screen.pricePerKg);
    }
}
