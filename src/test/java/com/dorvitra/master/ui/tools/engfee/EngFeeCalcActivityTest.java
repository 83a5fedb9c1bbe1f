/*
 * Robolectric tests for the engineering fee calculators, each opened from its card on
 * EngineeringFeeActivity. find walks a view tree for a field of a given type whose label starts
 * with a prefix. type and choose enter values through that lookup, and amount reads the summary's
 * figure and unit. Tests change inputs one at a time and check the recomputed amount, with the
 * arithmetic traced in the comments. Each test covers one calculator: interpolation with
 * coefficients, design additions that are summed, progressive bracket rates, a benchmark average
 * that drops the extremes, and survey rows that are added up.
 */
package com.dorvitra.master.ui.tools.engfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import G8.FormFieldView;
import G8.SummarySection;
import G8.TextFieldView;

@RunWith(RobolectricTestRunner.class)
public class EngFeeCalcActivityTest {
    /** Opens the index from the launcher, taps the tool's card and starts the calculator it asks for. */
    private static EngFeeCalcActivity open(String toolName) throws Exception {
        // The index builds its cards asynchronously, so the wait holds until the tool's name is
        // shown. The calculator is then built from the intent that tapping the card started.
        EngineeringFeeActivity index = Screens.openFromLauncher(EngineeringFeeActivity.class);
        Stubs.waitFor(() -> Screens.findText(index.contentLayout, toolName) != null);
        Screens.click(index, toolName);
        Intent started = Shadows.shadowOf(index).getNextStartedActivity();
        EngFeeCalcActivity calc = Robolectric.buildActivity(EngFeeCalcActivity.class, started).setup().get();
        // contentWrap is null until the calculator has built its form.
        Stubs.waitFor(() -> calc.contentWrap != null);
        return calc;
    }

    private static <T extends View> T find(View root, Class<T> type, String labelStart) {
        // Only TextFieldView and FormFieldView have labels; any other view counts as label "",
        // which matches only the empty prefix. The search is depth-first and returns the first
        // match.
        if (type.isInstance(root)) {
            CharSequence label = root instanceof TextFieldView ? ((TextFieldView) root).labelView.getText()
                    : root instanceof FormFieldView ? ((FormFieldView) root).labelView.getText() : "";
            if (label.toString().startsWith(labelStart)) return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, labelStart);
            if (found != null) return found;
        }
        return null;
    }

    private static void type(EngFeeCalcActivity a, String label, String text) {
        TextFieldView field = find(a.contentWrap, TextFieldView.class, label);
        assertNotNull("no field " + label, field);
        field.inputView.setText(text);
    }

    private static void choose(EngFeeCalcActivity a, String label, int option) {
        // Tapping the field's value opens its option list. Idling the looper after the pick lets
        // the recomputation run.
        find(a.contentWrap, FormFieldView.class, label).valueView.performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        ShadowLooper.idleMainLooper();
    }

    private static String amount(EngFeeCalcActivity a) {
        // The empty prefix matches the first SummarySection found. The result is "amount unit", or
        // null before any result is shown.
        SummarySection summary = find(a.resultWrap, SummarySection.class, "");
        return summary == null ? null : summary.amountView.getText() + " " + summary.unitView.getText();
    }

    private static boolean shows(EngFeeCalcActivity a, String text) {
        return Screens.texts(a.contentWrap).contains(text);
    }

    @Test
    public void feasibilityFeeInterpolatesTheBaseTableAndAppliesTheCoefficients() throws Exception {
        EngFeeCalcActivity a = open("前期工作咨询收费");
        assertEquals("feasibility", a.toolId);
        assertTrue(shows(a, "取费依据：计价格〔1999〕1283号"));
        assertTrue(shows(a, "请输入估算投资额"));

        type(a, "估算投资额", "30000");
        // 28 + (75 − 28) × (30000 − 10000) ÷ (50000 − 10000) = 51.5 万元, all coefficients 1.
        assertEquals("51.50 万元", amount(a));
        // Option 2 of the complexity list multiplies by 1.2: 51.50 × 1.2 = 61.80.
        choose(a, "工程复杂程度调整系数", 2);
        assertEquals("61.80 万元", amount(a));
        // A 90 discount rate gives 61.80 × 90% = 55.62.
        type(a, "折扣比率", "90");
        assertEquals("55.62 万元", amount(a));
        assertTrue(Screens.texts(a.resultWrap).containsAll(java.util.List.of("计费基数", "30000 万元", "折扣比率", "90%", "计算过程")));

        Screens.click(a, "复制计算书");
        // The copied report starts with the tool name and its fee basis and ends with the final
        // fee line.
        String copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("前期工作咨询收费\n取费依据：计价格〔1999〕1283号"));
        assertTrue(copied.endsWith("咨询收费：55.62 万元"));

        // 2000 is below the table's 3000 万元 floor, so no amount is computed and a range message is
        // shown instead.
        type(a, "估算投资额", "2000");
        assertTrue(Screens.texts(a.resultWrap).contains("估算投资额低于 3000 万元，不在收费基价表范围内"));
    }

    @Test
    public void designAdditionsAreSummedNotMultiplied() throws Exception {
        EngFeeCalcActivity a = open("工程设计收费");
        type(a, "计费额", "1000");
        // 1000 万元 gives a base fee of 38.80. With the factor 1.3 it becomes 38.80 × 1.3 = 50.44.
        assertEquals("38.80 万元", amount(a));
        Screens.click(a, "改扩建和技术改造工程（1.2）");
        Screens.click(a, "海拔 2001~3000 m 地区（1.1）");
        // 1 + (1.2 − 1) + (1.1 − 1) = 1.3
        assertEquals("50.44 万元", amount(a));
        // Tapping the 1.2 option again turns it off, leaving 1 + (1.1 − 1) = 1.1, so 38.80 × 1.1 =
        // 42.68.
        Screens.click(a, "改扩建和技术改造工程（1.2）");
        assertEquals("42.68 万元", amount(a));
    }

    @Test
    public void biddingAgencyFeeIsProgressiveByBracket() throws Exception {
        EngFeeCalcActivity a = open("招标代理服务收费");
        type(a, "中标金额", "500");
        // Works: 100 × 1% + 400 × 0.7%.
        assertEquals("3.8000 万元", amount(a));
        // Option 0 of the bidding type list is goods.
        choose(a, "招标类型", 0);
        // Goods: 100 × 1.5% + 400 × 1.1%.
        assertEquals("5.9000 万元", amount(a));
        // The calculation process lists each bracket as a line, here 400 × 1.1% = 4.4 万元.
        assertTrue(Screens.texts(a.resultWrap).contains("400 × 1.1% = 4.4 万元"));
    }

    @Test
    public void benchmarkAveragesTheQuotesAndDropsTheExtremes() throws Exception {
        EngFeeCalcActivity a = open("评标基准价");
        // No amount is computed until three valid quotes have been entered.
        assertTrue(Screens.texts(a.resultWrap).contains("至少需要 3 家有效报价"));
        type(a, "P1", "100");
        type(a, "P2", "110");
        type(a, "P3", "120");
        assertEquals("110.0000 万元", amount(a));
        // With only three quotes, no row shows a delete button.
        assertFalse(shows(a, "删除"));
        Screens.click(a, "+ 添加报价");
        Screens.click(a, "+ 添加报价");
        type(a, "P4", "90");
        type(a, "P5", "200");
        // With five quotes the average is (100 + 110 + 120 + 90 + 200) ÷ 5 = 124.
        assertEquals("124.0000 万元", amount(a));
        // Option 1 turns on dropping the highest and lowest quotes, leaving (100 + 110 + 120) ÷ 3
        // = 110. A 5% downward rate then gives 110 × 95% = 104.5, and the result shows 5 quotes
        // entered and 3 used.
        choose(a, "去掉最高、最低报价", 1);
        type(a, "下浮率", "5");
        assertEquals("104.5000 万元", amount(a));
        assertTrue(Screens.texts(a.resultWrap).containsAll(java.util.List.of("5 家", "3 家")));
        // P1 goes; four quotes are too few to drop the extremes: (110 + 120 + 90 + 200) ÷ 4 × 95%.
        Screens.click(a, "删除");
        // After P1 is deleted the rows are renumbered, so the field labelled P1 now holds 110.
        assertEquals("110", find(a.contentWrap, TextFieldView.class, "P1").inputView.getText().toString());
        assertEquals("123.5000 万元", amount(a));
    }

    @Test
    public void surveyRowsAreAddedFromTheChosenItemAndSummed() throws Exception {
        EngFeeCalcActivity a = open("工程勘察收费");
        assertTrue(shows(a, "取费依据：计价格〔2002〕10号（示例基价）\n计费模式：实物工作量定额法"));
        // Until a survey item is chosen, the result area only asks for one.
        assertTrue(Screens.texts(a.resultWrap).contains("请先选择勘察项目，添加到工程量清单"));
        choose(a, "勘察项目", 1);
        assertTrue(shows(a, "岩土工程勘察 ｜ 钻探 ｜ 土层钻探"));
        assertTrue(shows(a, "单位：m"));
        Screens.click(a, "添加到工程量清单");
        // Adding a row without its quantity is refused with a toast naming the missing field.
        assertEquals("请输入自然进尺", ShadowToast.getTextOfLatestToast());

        type(a, "自然进尺", "50");
        choose(a, "地层", 1);
        Screens.click(a, "添加到工程量清单");
        assertTrue(shows(a, "工程量清单（1 行）"));
        assertTrue(shows(a, "1. 岩土工程勘察｜钻探｜土层钻探"));
        assertTrue(shows(a, "0.76 万元"));
        // One row is 117 元/m × 50 m × 1.3 (the chosen stratum) = 7605 元, shown as 0.76 万元.
        assertTrue(shows(a, "117 元/m × 50 m × 1.3 × 1 × 1 × 1 = 7605 元"));
        assertEquals("0.76 万元", amount(a));
        assertTrue(Screens.texts(a.resultWrap).containsAll(java.util.List.of("工程量行数", "1")));

        // Item 7 takes a unit price and a workload: 1200 × 2 = 2400 元. Added to 7605 that gives
        // 10005 元, shown as 1.00 万元.
        choose(a, "勘察项目", 7);
        type(a, "单价", "1200");
        type(a, "工作量", "2");
        Screens.click(a, "添加到工程量清单");
        assertEquals("1.00 万元", amount(a));
        // Clicking the first 删除 shown removes the first row, leaving 2400 元, shown as 0.24 万元.
        Screens.click(a, "删除");
        assertEquals("0.24 万元", amount(a));
    }
}
