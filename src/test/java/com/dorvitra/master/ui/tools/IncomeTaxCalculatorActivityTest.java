/*
 * Tests the income tax calculator through its UI. A month is chosen from a list dialog, and the
 * deduction and insurance sheets are set through their radio groups. Pressing calculate opens a
 * result dialog, whose texts are read back. The numbers are checked against hand-worked monthly
 * and annual cases.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.incometaxcalculator.IncomeTaxCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomeTaxCalculatorActivityTest {
    /**
     * Reads the latest dialog, not the activity, because the results are shown in a sheet that the
     * calculate button opens.
     */
    private static List<String> calculate(IncomeTaxCalculatorActivity screen) {
        Screens.click(screen, "立即计算");
        Dialog sheet = ShadowDialog.getLatestDialog();
        return Screens.texts(sheet.getWindow().getDecorView());
    }

    private static void choose(String row, IncomeTaxCalculatorActivity screen, int index) {
        Screens.click(screen, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item directly, by position and id, in place of a tap. The main looper is
        // then idled so the choice is applied to the screen before the next step.
        dialog.getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void monthlyWithholdingAfterInsurance() {
        IncomeTaxCalculatorActivity screen = Screens.openFromLauncher(IncomeTaxCalculatorActivity.class);
        screen.salaryEt.setText("10000");
        choose("计税月份", screen, 2);
        // insurance 800 + 200 + 50 + fund 700 = 1750; taxable 3250 a month, 3% in March
        List<String> shown = calculate(screen);
        // 8152.5 is the take-home pay: 10000 − 1750 − 97.5. The test needs all three values to
        // appear.
        assertTrue(shown.toString(), shown.contains("97.5") && shown.contains("8152.5") && shown.contains("1380"));
    }

    @Test
    public void bonusStaysInLaterMonths() {
        IncomeTaxCalculatorActivity screen = Screens.openFromLauncher(IncomeTaxCalculatorActivity.class);
        // Switches to the annual tab before filling the inputs, since the bonus field and its
        // month row belong to that mode.
        Screens.click(screen, "全年工资");
        screen.salaryEt.setText("10000");
        screen.bonusEt.setText("20000");
        choose("发放月份", screen, 5);
        // December: 12 × 3250 + 20000 = 59000 → 10% − 2520 = 3380 for the year
        assertTrue(calculate(screen).contains("3380"));
    }

    /**
     * Walks the tree depth first and collects the RadioGroups in layout order. It does not look
     * inside a RadioGroup, so the indexes given to pickInSheet count groups in the order they
     * appear in the sheet.
     */
    private static List<RadioGroup> radioGroups(View view, List<RadioGroup> out) {
        if (view instanceof RadioGroup) {
            out.add((RadioGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                radioGroups(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Takes pairs of (group index, child index), checks that child's id in each group, then
     * confirms with the positive button. An odd number of arguments would read past the end of the
     * array.
     */
    private static void pickInSheet(IncomeTaxCalculatorActivity screen, String row, int... groupAndChoice) {
        Screens.click(screen, row);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        List<RadioGroup> groups = radioGroups(sheet.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < groupAndChoice.length; i += 2) {
            RadioGroup group = groups.get(groupAndChoice[i]);
            group.check(group.getChildAt(groupAndChoice[i + 1]).getId());
        }
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rentDeductionAndNoInsurance() {
        IncomeTaxCalculatorActivity screen = Screens.openFromLauncher(IncomeTaxCalculatorActivity.class);
        screen.salaryEt.setText("10000");
        choose("计税月份", screen, 0);
        // rent 1500 then mortgage 1000: the two exclude each other, so only the mortgage stays
        pickInSheet(screen, "专项扣除", 0, 1, 1, 1);
        // Choice 1 in both groups is the do-not-pay option for social insurance and for the
        // housing fund. The summary line asserted next shows both.
        pickInSheet(screen, "五险一金", 0, 1, 1, 1);
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("每月扣除1000元") && shown.contains("社保不缴社保 · 公积金不缴公积金"));
        // 10000 − 5000 − 1000 = 4000 taxable, 3% in January
        assertTrue(calculate(screen).contains("120"));
    }

    @Test
    public void theDividerUnderTheTabsSpansTheCard() {
        IncomeTaxCalculatorActivity screen = Screens.openFromLauncher(IncomeTaxCalculatorActivity.class);
        // The tab label's grandparent is the tab row, and the divider is the next sibling of that
        // row inside the card.
        View tabs = (View) Screens.findText(screen.getWindow().getDecorView(), "月度工资").getParent().getParent();
        ViewGroup card = (ViewGroup) tabs.getParent();
        View divider = card.getChildAt(card.indexOfChild(tabs) + 1);
        // MATCH_PARENT is what makes the divider span the whole card width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, divider.getLayoutParams().width);
    }
}
