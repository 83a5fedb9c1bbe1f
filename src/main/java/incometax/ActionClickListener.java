/*
 * Dispatches every click of the income tax calculator by the case number n. The simple cases close
 * the result dialog, set a month, show a note, calculate or finish; the deduction and insurance
 * cases build a form of radio groups and fields in code. Those forms change nothing until their
 * confirm button is pressed. Confirming writes the choices back to the activity's fields and calls
 * its update method for the matching summary text, while cancel discards the edits.
 */
package incometax;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.incometaxcalculator.IncomeTaxCalculatorActivity;

import java.util.List;

/**
 * Clicks of IncomeTaxCalculatorActivity: 0 close the result sheet, 1 bonus month, 2 tax month,
 * 3 special deductions, 4 deduction info, 5 insurance modes, 6 calculate, 7 back.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Mode keys and their labels are parallel arrays: a radio button's position in its group
     * indexes both, so the two must keep the same order and length.
     */
    private static final String[] MODES = {"same", "no", "low", "half", "diy"};
    private static final String[] MODE_LABELS = {"与工资相同", "不缴纳", "按最低标准", "工资一半", "自定义基数"};

    private final IncomeTaxCalculatorActivity activity;
    private final int n;

    public ActionClickListener(IncomeTaxCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        IncomeTaxCalculatorActivity a = activity;
        switch (n) {
            case 0:
                // resultDialog is null until a result sheet has been shown, so the close button
                // may find nothing to dismiss.
                if (a.resultDialog != null) {
                    a.resultDialog.dismiss();
                }
                break;
            case 1:
                // Dismissing inside the item handler closes the list on the first pick; a
                // single-choice dialog otherwise stays open.
                new AlertDialog.Builder(a).setTitle("发放月份").setSingleChoiceItems(IncomeTaxCalculatorActivity.monthNames, a.releaseMonthIndex, (d, which) -> {
                    a.releaseMonthIndex = which;
                    a.releaseMonthValue.setText(IncomeTaxCalculatorActivity.monthNames[which]);
                    d.dismiss();
                }).show();
                break;
            case 2:
                // currentMonth is 1-based while the list is 0-based: month 3 pre-selects item 2,
                // and picking item 11 stores 12.
                new AlertDialog.Builder(a).setTitle("计税月份").setSingleChoiceItems(IncomeTaxCalculatorActivity.monthNames, a.currentMonth - 1, (d, which) -> {
                    a.currentMonth = which + 1;
                    a.monthValue.setText(IncomeTaxCalculatorActivity.monthNames[which]);
                    d.dismiss();
                }).show();
                break;
            case 3:
                showDeductions(a);
                break;
            case 4:
                new AlertDialog.Builder(a).setTitle("专项附加扣除")
                        .setMessage("住房租金与首套房贷只能选择其一。每项按月从应纳税所得额中扣除，具体以个人所得税App申报为准。")
                        .setPositiveButton("知道了", null).show();
                break;
            case 5:
                showInsurance(a);
                break;
            case 6:
                a.calculate();
                break;
            case 7:
                a.finish();
                break;
        }
    }

    /**
     * Returns a group whose buttons sit in label order, with the button at index checked
     * pre-selected; an index outside the labels, such as -1, selects none.
     */
    private static RadioGroup radioGroup(Context ctx, String[] labels, int checked) {
        RadioGroup group = new RadioGroup(ctx);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(ctx);
            // Generated ids are needed because check() and getCheckedRadioButtonId work by view
            // id, not by position.
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            group.addView(button);
            if (i == checked) {
                group.check(button.getId());
            }
        }
        return group;
    }

    private static int checkedIndex(RadioGroup group) {
        // Gives the checked button's position, or -1 when none is checked, since no child matches
        // the empty id.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    private static TextView title(Context ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(15.0f);
        tv.setPadding(0, 24, 0, 8);
        return tv;
    }

    /** One radio group per category, first choice "不扣除"; rent and mortgage exclude each other. */
    private static void showDeductions(IncomeTaxCalculatorActivity a) {
        List<DeductionCategory> categories = a.deductionCategories;
        // Holds one bracket index per category, where -1 means no deduction; each group gets an
        // extra leading button, so index k maps to button k+1.
        int[] selected = a.getBracketIndexes();
        LinearLayout list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(48, 8, 48, 8);
        RadioGroup[] groups = new RadioGroup[categories.size()];
        for (int i = 0; i < groups.length; i++) {
            DeductionCategory category = categories.get(i);
            String[] labels = new String[category.options.size() + 1];
            labels[0] = "不扣除";
            for (int k = 1; k < labels.length; k++) {
                DeductionOption option = (DeductionOption) category.options.get(k - 1);
                // Each option label carries its monthly amount as formatted by formatMoney.
                labels[k] = option.label + "（" + IncomeTaxCalculatorActivity.formatMoney(option.amount) + "元/月）";
            }
            list.addView(title(a, category.title));
            groups[i] = radioGroup(a, labels, selected[i] + 1);
            list.addView(groups[i]);
        }
        for (int i = 0; i < groups.length; i++) {
            for (int k = 0; k < groups.length; k++) {
                // A category only clears another whose id equals its own exclId; exclusion in both
                // directions needs each category to name the other.
                if (categories.get(k).id.equals(categories.get(i).exclId)) {
                    RadioGroup other = groups[k];
                    groups[i].setOnCheckedChangeListener((group, id) -> {
                        // Choosing a real option here resets the other group to its first,
                        // no-deduction button. That reset lands on index 0, so it triggers no
                        // reset in return.
                        if (checkedIndex(group) > 0) {
                            other.check(other.getChildAt(0).getId());
                        }
                    });
                }
            }
        }
        ScrollView scroll = new ScrollView(a);
        scroll.addView(list);
        new AlertDialog.Builder(a).setTitle("专项附加扣除").setView(scroll).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    for (int i = 0; i < groups.length; i++) {
                        // Button position minus one restores the bracket index: button 0 stores -1
                        // and button 2 stores 1. The results go into the array getBracketIndexes
                        // returned, before sumSelectedDeductions totals them.
                        selected[i] = checkedIndex(groups[i]) - 1;
                    }
                    a.specialDeductionTotal = a.sumSelectedDeductions();
                    // A zero total leaves the summary text empty.
                    a.specialDeductionText = a.specialDeductionTotal > 0
                            ? "每月扣除" + IncomeTaxCalculatorActivity.formatMoney(a.specialDeductionTotal) + "元" : "";
                    a.updateSpecialText();
                }).show();
    }

    private static EditText amountField(Context ctx, String hint, String text) {
        EditText field = new EditText(ctx);
        field.setHint(hint);
        field.setText(text);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return field;
    }

    private static int modeIndex(String mode) {
        // Gives the stored mode's index in MODES, or -1 for a mode that is not listed, which
        // leaves its group with nothing pre-checked.
        return java.util.Arrays.asList(MODES).indexOf(mode);
    }

    private static Double percentOrNull(EditText field) {
        double value = IncomeTaxCalculatorActivity.parseAmount(field.getText().toString());
        // Zero or negative input, as read by parseAmount, becomes null, so the percentage is left
        // unset.
        return value > 0 ? Double.valueOf(value) : null;
    }

    /** Base mode, custom base and optional personal percentage, for social insurance and for the housing fund. */
    private static void showInsurance(IncomeTaxCalculatorActivity a) {
        LinearLayout form = new LinearLayout(a);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(48, 8, 48, 8);
        form.addView(title(a, "社保缴纳基数"));
        RadioGroup social = radioGroup(a, MODE_LABELS, modeIndex(a.socialMode));
        form.addView(social);
        EditText socialBase = amountField(a, "自定义社保基数(元)", a.socialCustomAmount);
        form.addView(socialBase);
        EditText socialPercent = amountField(a, "个人社保比例(%)，留空按城市标准",
                a.socialBaseOverride == null ? "" : IncomeTaxCalculatorActivity.formatMoney(a.socialBaseOverride));
        form.addView(socialPercent);
        form.addView(title(a, "公积金缴纳基数"));
        RadioGroup fund = radioGroup(a, MODE_LABELS, modeIndex(a.fundMode));
        form.addView(fund);
        EditText fundBase = amountField(a, "自定义公积金基数(元)", a.fundCustomAmount);
        form.addView(fundBase);
        EditText fundPercent = amountField(a, "个人公积金比例(%)，留空按城市标准",
                a.fundBaseOverride == null ? "" : IncomeTaxCalculatorActivity.formatMoney(a.fundBaseOverride));
        form.addView(fundPercent);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(form);
        new AlertDialog.Builder(a).setTitle("五险一金").setView(scroll).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    // The checked positions index MODES directly, which relies on the group order
                    // matching MODE_LABELS.
                    a.socialMode = MODES[checkedIndex(social)];
                    a.fundMode = MODES[checkedIndex(fund)];
                    // Custom bases are kept as text after sanitizeAmount, while the percentages
                    // become nullable numbers.
                    a.socialCustomAmount = IncomeTaxCalculatorActivity.sanitizeAmount(a, socialBase.getText().toString());
                    a.fundCustomAmount = IncomeTaxCalculatorActivity.sanitizeAmount(a, fundBase.getText().toString());
                    a.socialBaseOverride = percentOrNull(socialPercent);
                    a.fundBaseOverride = percentOrNull(fundPercent);
                    a.updateInsuranceText();
                }).show();
    }
}
