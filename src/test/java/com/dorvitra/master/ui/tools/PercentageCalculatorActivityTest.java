/*
 * Tests the percentage calculator's four tabs. The helper picks a tab, fills inputs by their keys
 * in inputViews, presses calculate and returns every text on the screen. The cases check how
 * results are formatted, the increase/decrease toggle, the reset button and the "--" shown when a
 * divisor is zero.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.percentage.PercentageCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PercentageCalculatorActivityTest {
    /**
     * Takes alternating key and value pairs. The keys must exist in inputViews for the tab being
     * shown, or the cast fails on null.
     */
    private static List<String> calculate(PercentageCalculatorActivity screen, String tab, String... keyValues) {
        Screens.click(screen, tab);
        for (int i = 0; i < keyValues.length; i += 2) {
            ((EditText) screen.inputViews.get(keyValues[i])).setText(keyValues[i + 1]);
        }
        Screens.click(screen, "开始计算");
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void percentOfAValueDropsATrailingZero() {
        PercentageCalculatorActivity screen = Screens.openFromLauncher(PercentageCalculatorActivity.class);
        List<String> shown = calculate(screen, "求百分比", "mode0A", "200", "mode0B", "25");
        // 25% of 200 is 50, so the screen must show "50" and not "50.0".
        assertTrue(shown.toString(), shown.contains("50"));
    }

    @Test
    public void shareOfATotal() {
        PercentageCalculatorActivity screen = Screens.openFromLauncher(PercentageCalculatorActivity.class);
        // 1 / 3 gives 33.3333%, rounded to four decimal places.
        assertTrue(calculate(screen, "求占比", "mode1A", "1", "mode1B", "3").contains("33.3333%"));
    }

    @Test
    public void increaseAndDecreaseByAPercentage() {
        PercentageCalculatorActivity screen = Screens.openFromLauncher(PercentageCalculatorActivity.class);
        // 80 × (1 + 12.5%) = 90.
        assertTrue(calculate(screen, "增减计算", "mode2Base", "80", "mode2Percent", "12.5").contains("90"));
        // Switching to decrease keeps the inputs, so the same 80 and 12.5% give 80 × 0.875 = 70 on
        // recalculation.
        Screens.click(screen, "减少");
        Screens.click(screen, "开始计算");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("70"));
    }

    @Test
    public void growthRateAndReset() {
        PercentageCalculatorActivity screen = Screens.openFromLauncher(PercentageCalculatorActivity.class);
        // (30 − 40) / 40 = −25%, with the minus sign kept in the text.
        assertTrue(calculate(screen, "增长率", "mode3Old", "40", "mode3New", "30").contains("-25%"));
        Screens.click(screen, "重置");
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        // Reset clears both the result and the typed new value.
        assertTrue(shown.toString(), !shown.contains("-25%") && !shown.contains("30"));
    }

    @Test
    public void aZeroTotalOrOriginalValueShowsNoNumber() {
        PercentageCalculatorActivity screen = Screens.openFromLauncher(PercentageCalculatorActivity.class);
        // A total of 0 in the share tab and an old value of 0 in the growth tab would divide by
        // zero. Both show "--" instead.
        assertTrue(calculate(screen, "求占比", "mode1A", "5", "mode1B", "0").contains("--"));
        assertTrue(calculate(screen, "增长率", "mode3Old", "0", "mode3New", "5").contains("--"));
    }
}
