/*
 * Builds an income tax calculator screen entirely in code and turns the entered monthly salary, an
 * optional year-end bonus and the chosen insurance and deduction settings into a month-by-month
 * withholding table shown in a bottom sheet. onCreate creates every view and keeps the ones read
 * or updated later in fields, so getSalary, the update methods and calculate depend on it having
 * run first. The form state lives in public fields (tab type, tax month, bonus release month,
 * insurance modes and custom amounts, special deduction total, rate overrides). calculate reads
 * these fields together with the first cityParams entry. It derives the contribution bases, sums
 * the personal contributions, applies cumulative withholding over twelve months against the
 * parallel bracket tables, and then fills the summary, detail and notice sections of the result
 * sheet.
 */
package com.dorvitra.master.ui.tools.incometaxcalculator;

import common.ButtonStyler;

import helpers.ClickHandler;
import helpers.ContextHolder;
import A2.LayoutParamsHelper;

import incometax.ActionClickListener;
import incometax.CityTaxParams;
import incometax.DeductionCategory;
import incometax.DeductionOption;
import incometax.DpResolver;
import incometax.InputTextWatcher;
import incometax.MonthlyTaxRow;
import incometax.TaxBreakdownRow;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import dialogs.CloseCallback;
import G8.DetailSection;
import dialogs.DialogUtils;
import G8.NoticeSection;
import G8.ResultItem;
import G8.ResultItemList;
import G8.SummarySection;

import styling.TextStyler;

import kotlin.Pair;
import I8.SynchronizedLazyImpl;

import kotlin.collections.CollectionsKt;

import a1.SoftwareKeyboardControllerCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import t.StringFormatter;

public final class IncomeTaxCalculatorActivity extends BaseActivity {

    /**
     * Every color is built by ColorUtils.fromArgb from an unsigned ARGB long. The Light/Dark pairs
     * below are chosen through isDarkMode by the getters and by onCreate.
     */
    public final int backgroundColor = ColorUtils.fromArgb(4285221887L);
    public final int gradientTopColor = ColorUtils.fromArgb(4286275580L);
    public final int gradientMidColor = ColorUtils.fromArgb(4287789560L);
    public final int gradientAltColor = ColorUtils.fromArgb(4290094328L);
    public final int gradientLowColor = ColorUtils.fromArgb(4292139513L);
    public final int accentColor = ColorUtils.fromArgb(4284444671L);
    public final int gradientStartColor = ColorUtils.fromArgb(4284039423L);
    public final int gradientEndColor = ColorUtils.fromArgb(4284579327L);
    public final int cardColorLight = -1;
    public final int cardColorDark = ColorUtils.fromArgb(4279704096L);
    public final int dividerColorLight = ColorUtils.fromArgb(4293848814L);
    public final int dividerColorDark = ColorUtils.fromArgb(4280954680L);
    public final int primaryTextLight = ColorUtils.fromArgb(4278190080L);
    public final int primaryTextDark = ColorUtils.fromArgb(4294178038L);
    public final int secondaryTextLight = ColorUtils.fromArgb(4281545523L);
    public final int secondaryTextDark = ColorUtils.fromArgb(4288324786L);
    public final int hintTextLight = ColorUtils.fromArgb(4288256409L);
    public final int hintTextDark = ColorUtils.fromArgb(4284179570L);
    public final int accentTextLight = ColorUtils.fromArgb(4282664004L);
    public final int lightHighlightColor = ColorUtils.fromArgb(4294309365L);
    public final int darkHighlightColor = ColorUtils.fromArgb(4279177493L);

    /**
     * Set once at the start of onCreate and baked into the views built there, so a theme change
     * does not recolor them; calculate reads the theme again for its own sheet.
     */
    public boolean isDarkMode;

    // ── State ──
    public String tabType = "month"; // "month" or "year"
    /**
     * Calendar.MONTH counts from 0, so the +1 gives 1 to 12 to match the loop month in calculate.
     * It picks the reported row only while tabType is "month".
     */
    public int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; // 1-12
    /**
     * Zero-based index into monthNames. calculate adds 1 to compare it with the 1-based loop
     * month, so 11 matches month 12.
     */
    public int releaseMonthIndex = 11; // default December (0-based)
    /**
     * Matched by describeInsuranceMode and computeSocialBase; "same" and any unrecognised value
     * fall through to the salary clamped to the city limits.
     */
    public String socialMode = "same"; // "same","no","low","half","diy"
    public String fundMode = "same";
    /**
     * Kept as raw text and parsed only when used, so an empty string reads as 0 and, in "diy"
     * mode, falls back to the clamped salary.
     */
    public String socialCustomAmount = "";
    public String fundCustomAmount = "";
    /**
     * An empty value makes updateSpecialText show the hint text instead.
     */
    public String specialDeductionText = "";

    // Deduction category selections
    public final SynchronizedLazyImpl selectionHolder = new SynchronizedLazyImpl(new ContextHolder(2, this));
    /**
     * The lazy holder computes its value once, on the first getValue, and the same array comes
     * back afterwards. sumSelectedDeductions indexes it by category position, so it must be at
     * least as long as deductionCategories; a value outside a category's option range means
     * nothing is selected there.
     */
    public final int[] getBracketIndexes() { return (int[]) selectionHolder.getValue(); }
    /**
     * Parallel tables indexed by the bracket that calculate finds. Limits are upper bounds of
     * cumulative taxable income, and the last one catches everything above. The deductions keep
     * the tax continuous at each limit: at 144000, 10% minus 2520 gives 11880, the same as 3% of
     * 36000 (1080) plus 10% of the next 108000 (10800).
     */
    public static final double[] taxBracketLimits = {36000, 144000, 300000, 420000, 660000, 960000, 999999999};
    public static final int[] taxBracketRates = {3, 10, 20, 25, 30, 35, 45};
    public static final double[] taxBracketDeductions = {0, 2520, 16920, 31920, 52920, 85920, 181920};
    // Monthly special deduction subtracted from taxable income
    public double specialDeductionTotal;

    /**
     * All of these views are assigned in onCreate and stay null until then.
     */
    public EditText salaryEt, bonusEt;
    public TextView monthValue, releaseMonthValue;
    public TextView insuranceValue;
    public TextView specialValue;
    public TextView calcBtn;
    public View monthIndicator, yearIndicator;
    public TextView monthTabLabel, yearTabLabel;
    public TextView salaryLabel;
    public LinearLayout bonusRow;

    /**
     * calculate treats both values as percentages, not amounts. The social value rescales the
     * personal pension, medical and unemployment shares so they sum to that percent of the base.
     * The fund value replaces the personal fund percent. Null keeps the city rates.
     */
    public Double socialBaseOverride, fundBaseOverride;

    // ── Data ──
    public static final String[] monthNames = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};

    /**
     * Each entry is a question and answer pair. onCreate renders them in order as fixed-width
     * cards in a horizontal scroller.
     */
    public static final String[][] taxFaqItems = {
        {"工资的征税范围有哪些？", "工资、薪金所得是指个人因任职或者受雇佣，而取得的工资薪金奖金、年终加薪、劳动分红、津贴、补贴等。每月起征点为5000元。"},
        {"什么是社保/公积金基数？", "即单位为您上报社保/公积金的工资标准。一般由职工前一年的月平均工资决定，如超过范围以上、下限计算，具体可咨询单位人事。"},
        {"年终奖如何计税？", "自2021年12月31日起，年终奖均并入综合所得计税，不可再选择独立计税。年终奖的税额计入实际发放的年份中。"},
        {"为什么工资不变，个税却变高？", "新税法采取\"累进制\"，因此随着累计收入逐月增加，有可能出现税率跳档的情况，导致后一个月的税款比前一个月高。"},
        {"如何进行个税清缴？", "个税清算在次年3月1日至6月30日进行。您可通过个人所得税App清缴。如您所在单位可代缴，请于4月30日前与之进行书面确认。"}
    };

    // ── City data ──
    public final ArrayList<CityTaxParams> cityParams = CollectionsKt.arrayListOf(new CityTaxParams[]{
        new CityTaxParams("default","其他通用",17455,3282,22429,1700,0.02,0,0.005,0.07,0.16,0.07,0.005,0.004,0.005),
        new CityTaxParams("1","北京",26541,3613,27786,2200,0.02,3,0.002,0.12,0.16,0.10,0.008,0.004,0.008),
        new CityTaxParams("2","上海",28017,4927,28017,2480,0.02,0,0.005,0.12,0.16,0.075,0.005,0.004,0.01),
        new CityTaxParams("1601","广州",20268,3803,30876,2100,0.02,0,0.002,0.12,0.14,0.055,0.003,0.004,0.009),
        new CityTaxParams("1381","武汉",18699,3740,24511,1750,0.02,7,0.003,0.12,0.16,0.08,0.007,0.005,0.007),
        new CityTaxParams("579","鞍山",15710,2890,15240,1610,0.02,0,0.005,0.12,0.16,0.07,0.005,0.004,0.004),
        new CityTaxParams("1930","成都市",17317,2697,23681,1780,0.02,0,0.004,0.12,0.16,0.067,0.006,0.002,0.008),
        new CityTaxParams("951","扬州市",19335,3368,22400,2020,0.02,0,0.005,0.12,0.16,0.09,0.005,0.001,0.008),
        new CityTaxParams("933","宿迁",19335,3368,18119,1620,0.02,0,0.005,0.12,0.16,0.065,0.005,0.004,0.01),
        new CityTaxParams("560","沈阳市",15714,3143,21924,1540,0.02,0,0.005,0.12,0.16,0.08,0.005,0.007,0.006),
        new CityTaxParams("3","天津市",18969,3364,25983,2050,0.02,0,0.005,0.12,0.16,0.10,0.005,0.004,0.005),
        new CityTaxParams("4","重庆市",17455,3282,22429,1700,0.02,5,0.005,0.12,0.16,0.10,0.005,0.006,0),
        new CityTaxParams("904","南京市",16842,3368,31200,2020,0.02,0,0.005,0.12,0.16,0.098,0.005,0.004,0),
        new CityTaxParams("1213","杭州市",17881,3322,29335,1660,0.02,0,0.005,0.12,0.14,0.105,0.005,0.005,0),
        new CityTaxParams("2376","西安市",19710,3942,23090,1800,0.02,0,0.003,0.12,0.16,0.08,0.007,0.004,0),
        new CityTaxParams("988","苏州市",19335,3368,26400,3368,0.02,0,0.005,0.12,0.16,0.07,0.005,0.002,0.008),
        new CityTaxParams("412","郑州市",14925,2745,22009,1900,0.02,0,0.003,0.12,0.16,0.08,0.007,0.004,0.01),
        new CityTaxParams("1482","长沙市",15435,3087,24614,1540,0.02,0,0.003,0.12,0.16,0.08,0.007,0.004,0.007),
        new CityTaxParams("1655","东莞市",18264,3653,23753,1310,0.005,0,0.002,0.12,0.13,0.016,0.008,0.001,0.007),
        new CityTaxParams("1007","青岛市",19012,3457,24651,1730,0.02,0,0.003,0.12,0.16,0.095,0.007,0.001,0),
        new CityTaxParams("1116","合肥市",16366,3017,22528,1550,0.02,0,0.005,0.12,0.19,0.08,0.005,0.002,0),
        new CityTaxParams("1666","佛山市",20268,3376,21600,1700,0.005,0,0.002,0.12,0.14,0.03,0.003,0.003,0.001),
        new CityTaxParams("2652","乌鲁木齐市",17214,3235,17852,1620,0.02,0,0.005,0.12,0.16,0.09,0.005,0.01,0.008)
    });

    /**
     * cityParams holds one entry per city, but computeSocialBase, computeFundBase and calculate
     * all reach it through this getter. That makes the first entry the source of every base limit
     * and rate used here.
     */
    public final CityTaxParams getDefaultCity() { return cityParams.get(0); }

    // ── Deduction categories ──
    public final List<DeductionCategory> deductionCategories = CollectionsKt.listOf(new DeductionCategory[]{
        new DeductionCategory("zufang","fangdai","住房租金","按城市标准扣除，示例 1,500元/月", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("直辖市、省会城市、计划单列市", 1500),
            new DeductionOption("市辖区户籍人口超过100万", 1100),
            new DeductionOption("市辖区户籍人口不超过100万", 800),
        })),
        new DeductionCategory("fangdai","zufang","首套房贷","与住房租金互斥，示例 1,000元/月", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("全部由本人扣除", 1000),
            new DeductionOption("夫妻平分扣除", 500),
        })),
        new DeductionCategory("zinvjiaoyu","","子女教育","每名子女 2,000元/月，可选择扣除比例", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("与配偶共同扣除，1个子女", 1000),
            new DeductionOption("与配偶共同扣除，2个子女", 2000),
            new DeductionOption("与配偶共同扣除，3个子女", 3000),
            new DeductionOption("与配偶共同扣除，4个子女", 4000),
            new DeductionOption("单独扣除，1个子女", 2000),
            new DeductionOption("单独扣除，2个子女", 4000),
            new DeductionOption("单独扣除，3个子女", 6000),
            new DeductionOption("单独扣除，4个子女", 8000),
        })),
        new DeductionCategory("yingyouer","","3岁以下婴幼儿照护","每名婴幼儿 2,000元/月，可按比例分摊", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("与配偶共同扣除，1个子女", 1000),
            new DeductionOption("与配偶共同扣除，2个子女", 2000),
            new DeductionOption("与配偶共同扣除，3个子女", 3000),
            new DeductionOption("与配偶共同扣除，4个子女", 4000),
            new DeductionOption("单独扣除，1个子女", 2000),
            new DeductionOption("单独扣除，2个子女", 4000),
            new DeductionOption("单独扣除，3个子女", 6000),
            new DeductionOption("单独扣除，4个子女", 8000),
        })),
        new DeductionCategory("jixujiaoyu","","继续教育","学历或职业资格继续教育，按月或按年扣除", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("本人在学历教育期间", 400),
            new DeductionOption("本人今年取得职业资格证书", 300),
        })),
        new DeductionCategory("shanyang","","赡养老人","独生子女或共同赡养，示例 3,000元/月", CollectionsKt.listOf(new DeductionOption[]{
            new DeductionOption("独生子女", 3000),
            new DeductionOption("非独生，2个子女", 1500),
            new DeductionOption("非独生，3个子女", 1000),
            new DeductionOption("非独生，4个子女", 750),
            new DeductionOption("非独生，5个子女", 600),
        })),
    });

    // ── Helpers ──

    public static double parseAmount(String str) {
        // Unparsable or empty text yields null and becomes 0. A NaN result is also turned into 0
        // so it cannot spread into the totals.
        Double value = StringUtils.toDoubleOrNull(str);
        return (value != null && !Double.isNaN(value)) ? value : 0.0;
    }

    /**
     * The fraction is scaled to a percent and trimmed by formatMoney. For example, 0.08 becomes
     * "8.00", then "8", then "8%", and 0.005 gives "0.5%".
     */
    public static String formatPercent(double value) {
        return formatMoney(value * 100) + "%";
    }

    /**
     * Formats to at most two decimals and drops trailing zeros; Locale.US keeps the separator a
     * dot, which the trimming regex depends on.
     */
    public static String formatMoney(double v) {
        // Values smaller than a cent in size print as "0". Without this, -0.004 would format as
        // "-0.00" and be trimmed to "-0".
        if (Math.abs(v) < 0.01) return "0";
        String s = String.format(Locale.US, "%.2f", v);
        if (StringUtils.contains(s, ".", false)) {
            // Strips trailing zeros and a dot left with no digits after it, so "1234.50" becomes
            // "1234.5" and "1234.00" becomes "1234". The dot check stops an integer string such as
            // "1000" from losing its zeros.
            s = s.replaceAll("\\.?0+$", "");
        }
        return s;
    }

    /**
     * Card fill follows isDarkMode. The 12dp corner radius is converted with the display density
     * and truncated to whole pixels.
     */
    public final GradientDrawable createCardBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(isDarkMode ? cardColorDark : cardColorLight);
        bg.setCornerRadius((int)(12 * getResources().getDisplayMetrics().density));
        return bg;
    }

    public final int getTextColor() { return isDarkMode ? primaryTextDark : primaryTextLight; }
    public final int getHintColor() { return isDarkMode ? hintTextDark : hintTextLight; }
    public final int getDividerColor() { return isDarkMode ? dividerColorDark : dividerColorLight; }

    /**
     * Bit 16 of style forces gravity 8388611 (Gravity.START), and bit 8 turns bold off. So style
     * 24 gives a start-aligned plain label whatever gravity is passed, style 16 a start-aligned
     * bold one, and style 8 a plain label with the given gravity.
     */
    public static TextView createLabel(IncomeTaxCalculatorActivity activity, String text, float size, int color, int gravity, int style) {
        return activity.createText(size, color, (style & 16) != 0 ? 8388611 : gravity, text, (style & 8) == 0);
    }

    /**
     * Text size is in scaled pixels, because setTextSize with one argument uses sp. Bold uses the
     * default bold typeface; otherwise the TextView keeps its default typeface.
     */
    public final TextView createText(float size, int color, int gravity, String text, boolean bold) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setGravity(gravity);
        return tv;
    }

    /**
     * The divider starts with a 1dp by 1dp size; every caller in onCreate replaces it with
     * full-width parameters through addView or setLayoutParams.
     */
    public static View createDivider(IncomeTaxCalculatorActivity activity, int color) {
        View v = new View(activity);
        v.setBackgroundColor(color);
        v.setLayoutParams(new LinearLayout.LayoutParams(
            (int)(1 * activity.getResources().getDisplayMetrics().density),
            (int)(1 * activity.getResources().getDisplayMetrics().density)));
        return v;
    }

    /**
     * Shows a single text when both modes describe the same way. Otherwise it prefixes each part:
     * social "half" with fund "no" gives "社保工资一半 · 公积金不缴公积金". Two "no" modes never collapse,
     * because their texts differ by type.
     */
    public final void updateInsuranceText() {
        String socialDesc = describeInsuranceMode(true);
        String fundDesc = describeInsuranceMode(false);
        String text = socialDesc.equals(fundDesc)
            ? socialDesc
            : StringFormatter.combine("社保", socialDesc, " · 公积金", fundDesc);
        insuranceValue.setText(text);
    }

    /**
     * A "diy" mode with an empty custom amount falls through to the same-as-salary text, in line
     * with the base computation, which then uses the clamped salary.
     */
    public final String describeInsuranceMode(boolean isSocial) {
        String mode = isSocial ? socialMode : fundMode;
        String custom = isSocial ? socialCustomAmount : fundCustomAmount;
        if ("diy".equals(mode) && custom.length() > 0) return "¥" + custom;
        if ("half".equals(mode)) return "工资一半";
        if ("low".equals(mode)) return "按最低标准";
        if ("no".equals(mode)) return isSocial ? "不缴社保" : "不缴公积金";
        return "与工资相同";
    }

    /**
     * A non-empty description is shown in bold accent color; an empty one restores the hint text
     * in the hint color.
     */
    public final void updateSpecialText() {
        specialValue.setText(specialDeductionText.length() > 0 ? specialDeductionText : "符合扣除项可减税");
        specialValue.setTextColor(specialDeductionText.length() > 0 ? accentColor : getHintColor());
        specialValue.setTypeface(specialDeductionText.length() > 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        specialValue.setTextSize(specialDeductionText.length() > 0 ? 13f : 13f);
    }

    /**
     * Reads the live EditText on every call, so each caller sees the current input without
     * caching.
     */
    public final double getSalary() {
        return parseAmount(salaryEt.getText().toString());
    }

    /**
     * "no" gives 0, "low" the city minimum, and "half" the floor of half the salary with no
     * clamping. In "diy" mode a custom amount of 0 or less falls back to the clamped salary, and a
     * positive one is clamped to the limits. Other modes clamp the salary. With a minimum of 4000
     * and a maximum of 20000, a salary of 25000 yields 20000, while "half" of 25000 yields 12500.
     */
    public final double computeSocialBase() {
        double salary = getSalary();
        CityTaxParams city = getDefaultCity();
        double max = city.socialBaseMax;
        double min = city.socialBaseMin;
        switch (socialMode) {
            case "no": return 0;
            case "low": return min;
            case "half": return Math.floor(salary / 2);
            case "diy":
                double custom = parseAmount(socialCustomAmount);
                if (!(custom > 0)) {
                    if (salary < min) return min;
                    if (salary > max) return max;
                    return salary;
                }
                if (!(custom < min)) {
                    if (custom > max) return max;
                    return custom;
                }
                return min;
        }
        if (salary < min) return min;
        if (salary > max) return max;
        return salary;
    }

    /**
     * Same mode rules as computeSocialBase, but driven by fundMode, fundCustomAmount and the fund
     * base limits of the first city.
     */
    public final double computeFundBase() {
        double salary = getSalary();
        CityTaxParams city = getDefaultCity();
        double max = city.fundBaseMax;
        double min = city.fundBaseMin;
        switch (fundMode) {
            case "no": return 0;
            case "low": return min;
            case "half": return Math.floor(salary / 2);
            case "diy":
                double custom = parseAmount(fundCustomAmount);
                if (!(custom > 0)) {
                    if (salary < min) return min;
                    if (salary > max) return max;
                    return salary;
                }
                if (!(custom < min)) {
                    if (custom > max) return max;
                    return custom;
                }
                return min;
        }
        if (salary < min) return min;
        if (salary > max) return max;
        return salary;
    }

    /**
     * Adds the monthly amount of the selected option in each category, using the selection array
     * by category position. Choosing option 0 of the first category (1500) and option 1 of the
     * elder-support category (1500) totals 3000. Negative or out-of-range indexes add nothing.
     */
    public final double sumSelectedDeductions() {
        double total = 0;
        for (int i = 0; i < deductionCategories.size(); i++) {
            int idx = getBracketIndexes()[i];
            if (idx >= 0 && idx < deductionCategories.get(i).options.size()) {
                total += ((DeductionOption) deductionCategories.get(i).options.get(idx)).amount;
            }
        }
        return total;
    }

    /**
     * 将输入文本清理为合法数字格式：只保留数字和小数点，去掉多余小数点
     */
    public static final String sanitizeAmount(IncomeTaxCalculatorActivity activity, String s) {
        // Example: "a1.2.3b" is reduced to "1.2.3". The first dot is at index 1, so the later dots
        // are removed from the tail and the result is "1.23".
        String cleaned = Pattern.compile("[^0-9.]").matcher(s).replaceAll("");
        int firstDot = StringUtils.indexOf(cleaned, '.', 0, 6);
        if (firstDot >= 0) {
            String afterDot = cleaned.substring(firstDot + 1).replace(".", "");
            cleaned = cleaned.substring(0, firstDot + 1) + afterDot;
        }
        return cleaned;
    }

    // ── UI Update ──

    public final void updateCalcButton() {
        // Only the look changes: a gradient once the salary is positive, a flat fill otherwise.
        // The button stays clickable, and calculate checks the salary itself.
        double salary = getSalary();
        boolean hasSalary = salary > 0;
        GradientDrawable bg;
        if (hasSalary) {
            bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{gradientStartColor, gradientEndColor});
        } else {
            bg = new GradientDrawable();
            bg.setColor(ColorUtils.fromArgb(4291611852L));
        }
        bg.setCornerRadius((int)(27 * getResources().getDisplayMetrics().density));
        calcBtn.setBackground(bg);
    }

    /**
     * Theme detection comes first because every color choice below depends on isDarkMode. The
     * update calls at the end need salaryEt, calcBtn, specialValue and insuranceValue already
     * assigned. The status-bar controller class is picked by SDK level. Passing false to
     * setAppearanceLightStatusBars asks for light status-bar icons over the colored header.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDarkMode = ThemeUtils.isDark(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        Window window = getWindow();
        SoftwareKeyboardControllerCompat decorController = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, decorController, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, decorController, 0)
                : new InsetsControllerApi30(window, decorController, 0)).setAppearanceLightStatusBars(false);

        // Root layout
        LinearLayout root = new LinearLayout(this);
        // The vertical root holds the fixed toolbar above a scroll view that takes the remaining
        // height. Its seven-stop top-to-bottom gradient differs between themes only in the fourth
        // stop and the last two.
        root.setOrientation(LinearLayout.VERTICAL);
        int[] gradColors;
        if (isDarkMode) {
            gradColors = new int[]{backgroundColor, gradientTopColor, gradientMidColor, gradientMidColor, gradientLowColor, darkHighlightColor, darkHighlightColor};
        } else {
            gradColors = new int[]{backgroundColor, gradientTopColor, gradientMidColor, gradientAltColor, gradientLowColor, lightHighlightColor, lightHighlightColor};
        }
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradColors));
        setContentView(root);

        // Header
        FrameLayout toolBar = new FrameLayout(this);
        // The back icon is tinted white to sit on the gradient. A click goes to an
        // ActionClickListener built with code 7; the other rows and buttons use their own codes.
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(Color.WHITE);
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setOnClickListener(new ActionClickListener(this, 7));
        // The 52dp height matches the toolbar's own height, so the icon's touch area spans the
        // full bar.
        toolBar.addView(backBtn, new FrameLayout.LayoutParams((int)(36 * getResources().getDisplayMetrics().density), (int)(52 * getResources().getDisplayMetrics().density), Gravity.START));
        TextView title = createText(17, Color.WHITE, 17, "个税计算器", true);
        toolBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 52)));

        // ScrollView
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches short content to the viewport height so the root gradient is not
        // left with a gap below it.
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Zero height with weight 1 makes the scroll view take whatever height the toolbar leaves.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // ── Large Title Card ──
        LinearLayout lt = new LinearLayout(this);
        // The large title and subtitle use style 16 and style 24, so both are start-aligned, but
        // only the title is bold.
        lt.setOrientation(LinearLayout.VERTICAL);
        TextView mainTitle = createLabel(this, "工资个税计算器", 22, Color.WHITE, 0, 16);
        LinearLayout.LayoutParams mtp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mtp.topMargin = DimenUtils.dp(this, 23);
        lt.addView(mainTitle, mtp);
        TextView subTitle = createLabel(this, "轻松计算个税与税后工资", 15, ColorUtils.fromArgb(3439329279L), 0, 24);
        LinearLayout.LayoutParams stp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stp.topMargin = DimenUtils.dp(this, 8);
        lt.addView(subTitle, stp);
        View spacer3 = new View(this);
        spacer3.setBackgroundColor(Color.TRANSPARENT);
        lt.addView(spacer3, new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 10)));
        FrameLayout ltWrap = new FrameLayout(this);
        FrameLayout.LayoutParams ltp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ltp.leftMargin = DimenUtils.dp(this, 16); ltp.rightMargin = DimenUtils.dp(this, 16);
        ltWrap.addView(lt, ltp);
        content.addView(ltWrap);

        // ── Input Card ──
        LinearLayout card = new LinearLayout(this);
        // The input card stacks the tab bar, salary input, the year-only bonus section, the month,
        // deduction and insurance rows, and the calculate button, with a divider between sections.
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createCardBackground());

        // Tab Bar
        LinearLayout mTab = new LinearLayout(this);
        mTab.setOrientation(LinearLayout.HORIZONTAL);

        // Two tab items (label, type) built by the same loop
        Pair[] tabs = new Pair[]{
                new Pair("月度工资", "month"),
                new Pair("全年工资", "year")
        };
        // The pair order matters: index 0 is stored as the month label and indicator, and index 1
        // as the year ones. Each tab's click handler receives its type string.
        int tabIdx = 0;
        for (Object tab : CollectionsKt.listOf(tabs)) {
            int idx = tabIdx++;
            Pair pair = (Pair) tab;
            String text = (String) pair.getFirst();
            String type = (String) pair.getSecond();
            LinearLayout tabView = new LinearLayout(this);
            tabView.setOrientation(LinearLayout.VERTICAL);
            tabView.setGravity(Gravity.CENTER_HORIZONTAL);
            tabView.setOnClickListener(new ClickHandler(this, 4, type));

            // Only the tab whose type equals tabType starts bold.
            TextView label = createText(18, getTextColor(), 17, text, tabType.equals(type));
            if (idx == 0) monthTabLabel = label; else yearTabLabel = label;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DimenUtils.dp(this, 22);
            lp.bottomMargin = DimenUtils.dp(this, 10);
            tabView.addView(label, lp);

            View indicator = new View(this);
            GradientDrawable ind = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{gradientStartColor, gradientEndColor});
            ind.setCornerRadius(DimenUtils.dpFloat(this, 1.5f));
            indicator.setBackground(ind);
            if (idx == 0) monthIndicator = indicator; else yearIndicator = indicator;
            // The inactive indicator is INVISIBLE rather than GONE, so both tabs keep the same
            // height whichever one is selected.
            indicator.setVisibility((idx == 0 && tabType.equals("month")) || (idx == 1 && tabType.equals("year")) ? View.VISIBLE : View.INVISIBLE);
            tabView.addView(indicator, new LinearLayout.LayoutParams(DimenUtils.dp(this, 30), DimenUtils.dp(this, 3)));

            // Zero width with equal weights splits the bar into two halves of 60dp height.
            mTab.addView(tabView, new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 60), 1));
        }
        card.addView(mTab);
        card.addView(createDivider(this, getDividerColor()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1)));

        // Salary Section
        LinearLayout sSec = new LinearLayout(this);
        sSec.setOrientation(LinearLayout.VERTICAL);

        // The label reads as an average monthly salary in year mode. Style 8 keeps the centered
        // gravity and makes it plain.
        salaryLabel = createLabel(this, tabType.equals("year") ? "税前平均月薪(元)" : "税前月薪(元)", 16, isDarkMode ? secondaryTextDark : secondaryTextLight, Gravity.CENTER, 8);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slp.topMargin = DimenUtils.dp(this, 12); slp.bottomMargin = DimenUtils.dp(this, 14);
        sSec.addView(salaryLabel, slp);

        salaryEt = new EditText(this);
        salaryEt.setHint("请输入金额");
        salaryEt.setTextColor(getTextColor());
        salaryEt.setHintTextColor(ColorUtils.fromArgb(4288256409L));
        salaryEt.setTextSize(26);
        salaryEt.setTypeface(Typeface.DEFAULT_BOLD);
        salaryEt.setGravity(Gravity.CENTER);
        // The keyboard accepts digits and a decimal point; getSalary still passes the text through
        // parseAmount, which turns anything unparsable into 0.
        salaryEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        salaryEt.setBackground(null);
        salaryEt.setSingleLine(true);
        // Salary and bonus inputs get watchers of the same class, told apart by the codes 0 and 1.
        salaryEt.addTextChangedListener(new InputTextWatcher(this, 0));
        FrameLayout salaryInputWrap = new FrameLayout(this);
        // The width is 80% of the screen width in raw pixels, not a dp value, so it scales with
        // the display.
        salaryInputWrap.addView(salaryEt, new FrameLayout.LayoutParams(
                (int)(getResources().getDisplayMetrics().widthPixels * 0.80f),
                DimenUtils.dp(this, 50), Gravity.CENTER));
        sSec.addView(salaryInputWrap);

        View spacer5 = new View(this);
        sSec.addView(spacer5, new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 20)));
        card.addView(sSec);

        // Divider
        View div2 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp2.leftMargin = DimenUtils.dp(this, 25); dlp2.rightMargin = DimenUtils.dp(this, 25);
        div2.setLayoutParams(dlp2);
        card.addView(div2);

        // Year Section (bonus + release month) — visible only in year mode
        bonusRow = new LinearLayout(this);
        // This section holds the bonus input and release-month picker, each followed by a divider.
        // In month mode it is GONE (see below), so it takes no space at all.
        bonusRow.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bRow = new LinearLayout(this);
        bRow.setGravity(Gravity.CENTER_VERTICAL);
        // Style 24 forces start gravity and plain weight, so the 0 gravity passed here has no
        // effect.
        TextView bLabel = createLabel(this, "年终奖(元)", 16, isDarkMode ? secondaryTextDark : accentTextLight, 0, 24);
        LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        bRow.addView(bLabel, blp2);
        bonusEt = new EditText(this);
        bonusEt.setHint("请输入金额");
        bonusEt.setTextColor(isDarkMode ? secondaryTextDark : accentTextLight);
        bonusEt.setHintTextColor(getHintColor());
        bonusEt.setTextSize(16);
        bonusEt.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bonusEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bonusEt.setBackground(null);
        bonusEt.setSingleLine(true);
        bonusEt.addTextChangedListener(new InputTextWatcher(this, 1));
        bRow.addView(bonusEt, new LinearLayout.LayoutParams(DimenUtils.dp(this, 120), DimenUtils.dp(this, 36)));
        LinearLayout.LayoutParams brp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brp.leftMargin = DimenUtils.dp(this, 25); brp.rightMargin = DimenUtils.dp(this, 25); brp.topMargin = DimenUtils.dp(this, 14); brp.bottomMargin = DimenUtils.dp(this, 14);
        bonusRow.addView(bRow, brp);

        View div4 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp4.leftMargin = DimenUtils.dp(this, 25); dlp4.rightMargin = DimenUtils.dp(this, 25);
        div4.setLayoutParams(dlp4);
        bonusRow.addView(div4);

        LinearLayout rRow = new LinearLayout(this);
        rRow.setGravity(Gravity.CENTER_VERTICAL);
        rRow.setOnClickListener(new ActionClickListener(this, 1));
        LayoutUtils.addWithWeight(1.0F, 0, -2, rRow, createLabel(this, "发放月份", 16, isDarkMode ? secondaryTextDark : accentTextLight, 0, 24));
        // The release month starts from monthNames[releaseMonthIndex], so the default index 11
        // shows the twelfth month name.
        releaseMonthValue = createLabel(this, monthNames[releaseMonthIndex], 16, isDarkMode ? secondaryTextDark : accentTextLight, Gravity.END, 8);
        rRow.addView(releaseMonthValue);
        ImageView rArrow = new ImageView(this);
        rArrow.setImageResource(2131165318);
        rArrow.setColorFilter(ColorUtils.fromArgb(4288256409L));
        LinearLayout.LayoutParams rap = new LinearLayout.LayoutParams(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        rap.leftMargin = DimenUtils.dp(this, 5);
        rRow.addView(rArrow, rap);
        LinearLayout.LayoutParams rrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rrp.leftMargin = DimenUtils.dp(this, 25); rrp.rightMargin = DimenUtils.dp(this, 25); rrp.topMargin = DimenUtils.dp(this, 14); rrp.bottomMargin = DimenUtils.dp(this, 14);
        bonusRow.addView(rRow, rrp);

        View div6 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp6.leftMargin = DimenUtils.dp(this, 25); dlp6.rightMargin = DimenUtils.dp(this, 25);
        div6.setLayoutParams(dlp6);
        bonusRow.addView(div6);

        // Visibility is set from tabType at build time.
        bonusRow.setVisibility(tabType.equals("year") ? View.VISIBLE : View.GONE);
        card.addView(bonusRow);

        // Month Row
        LinearLayout mRow = new LinearLayout(this);
        // The whole row is clickable with code 2, so a tap anywhere on it, not just on the arrow,
        // reaches the listener.
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        mRow.setOnClickListener(new ActionClickListener(this, 2));
        mRow.addView(createLabel(this, "计税月份", 16, getTextColor(), 0, 24));
        LayoutUtils.addWeighted(0, 1, 1.0F, mRow, new View(this));
        monthValue = createLabel(this, ButtonStyler.format(currentMonth, "月"), 13, getHintColor(), Gravity.END, 8);
        mRow.addView(monthValue);
        ImageView mArrow = new ImageView(this);
        mArrow.setImageResource(2131165359);
        mArrow.setColorFilter(getHintColor());
        LinearLayout.LayoutParams map = new LinearLayout.LayoutParams(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        map.leftMargin = DimenUtils.dp(this, 5);
        mRow.addView(mArrow, map);
        LinearLayout.LayoutParams mrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 60));
        mrp.leftMargin = DimenUtils.dp(this, 25); mrp.rightMargin = DimenUtils.dp(this, 25);
        card.addView(mRow, mrp);

        // Divider
        View div7 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp7.leftMargin = DimenUtils.dp(this, 25); dlp7.rightMargin = DimenUtils.dp(this, 25);
        div7.setLayoutParams(dlp7);
        card.addView(div7);

        // Special Deduction Row
        LinearLayout sRow = new LinearLayout(this);
        // The info label has its own listener (code 4), so taps on it are handled by that child
        // and not by the row's code 3 listener.
        sRow.setGravity(Gravity.CENTER_VERTICAL);
        sRow.setOnClickListener(new ActionClickListener(this, 3));
        sRow.addView(createLabel(this, "专项扣除", 16, getTextColor(), 0, 24));
        TextView infoBtn = createLabel(this, " ⓘ", 15, getHintColor(), 0, 24);
        infoBtn.setOnClickListener(new ActionClickListener(this, 4));
        LinearLayout.LayoutParams ibp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibp.leftMargin = DimenUtils.dp(this, 6);
        sRow.addView(infoBtn, ibp);
        LayoutUtils.addWeighted(0, 1, 1.0F, sRow, new View(this));
        specialValue = createLabel(this, "符合扣除项可减税", 13, getHintColor(), Gravity.END, 8);
        sRow.addView(specialValue);
        ImageView sArrow = new ImageView(this);
        sArrow.setImageResource(2131165359);
        sArrow.setColorFilter(getHintColor());
        LinearLayout.LayoutParams sap = new LinearLayout.LayoutParams(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        sap.leftMargin = DimenUtils.dp(this, 5);
        sRow.addView(sArrow, sap);
        LinearLayout.LayoutParams srp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 60));
        srp.leftMargin = DimenUtils.dp(this, 25); srp.rightMargin = DimenUtils.dp(this, 25);
        card.addView(sRow, srp);

        // Divider
        View div9 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp9.leftMargin = DimenUtils.dp(this, 25); dlp9.rightMargin = DimenUtils.dp(this, 25);
        div9.setLayoutParams(dlp9);
        card.addView(div9);

        // Insurance Row
        LinearLayout iRow = new LinearLayout(this);
        // Starts with the same-as-salary text that describeInsuranceMode gives for the default
        // modes; updateInsuranceText at the end of onCreate sets it again from the fields.
        iRow.setGravity(Gravity.CENTER_VERTICAL);
        iRow.setOnClickListener(new ActionClickListener(this, 5));
        iRow.addView(createLabel(this, "五险一金", 16, getTextColor(), 0, 24));
        LayoutUtils.addWeighted(0, 1, 1.0F, iRow, new View(this));
        insuranceValue = createLabel(this, "与工资相同", 13, getHintColor(), Gravity.END, 8);
        iRow.addView(insuranceValue);
        ImageView iArrow = new ImageView(this);
        iArrow.setImageResource(2131165359);
        iArrow.setColorFilter(getHintColor());
        LinearLayout.LayoutParams iap = new LinearLayout.LayoutParams(DimenUtils.dp(this, 14), DimenUtils.dp(this, 14));
        iap.leftMargin = DimenUtils.dp(this, 5);
        iRow.addView(iArrow, iap);
        LinearLayout.LayoutParams irp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 60));
        irp.leftMargin = DimenUtils.dp(this, 25); irp.rightMargin = DimenUtils.dp(this, 25);
        card.addView(iRow, irp);

        // Divider
        View div11 = createDivider(this, getDividerColor());
        LinearLayout.LayoutParams dlp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
        dlp11.leftMargin = DimenUtils.dp(this, 25); dlp11.rightMargin = DimenUtils.dp(this, 25);
        div11.setLayoutParams(dlp11);
        card.addView(div11);

        // Calc Button (inside card)
        calcBtn = new TextView(this);
        // The button's background is not set here; updateCalcButton supplies it at the end of
        // onCreate.
        TextStyler.style(calcBtn, "立即计算", 18, Typeface.DEFAULT_BOLD, Color.WHITE);
        calcBtn.setGravity(Gravity.CENTER);
        calcBtn.setOnClickListener(new ActionClickListener(this, 6));
        FrameLayout bWrap = new FrameLayout(this);
        bWrap.addView(calcBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 50)));
        LinearLayout.LayoutParams bwp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 50));
        bwp.leftMargin = DimenUtils.dp(this, 25); bwp.rightMargin = DimenUtils.dp(this, 25);
        bwp.topMargin = DimenUtils.dp(this, 17);
        card.addView(bWrap, bwp);

        View spacer4 = new View(this);
        card.addView(spacer4, new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 38)));

        // Card wrapper with side margins
        LinearLayout.LayoutParams clp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Card margins are computed from density and truncated, just like the other pixel sizes in
        // this method.
        clp2.topMargin = (int)(8 * getResources().getDisplayMetrics().density);
        clp2.leftMargin = (int)(16 * getResources().getDisplayMetrics().density);
        clp2.rightMargin = (int)(16 * getResources().getDisplayMetrics().density);
        content.addView(card, clp2);

        // ── FAQ Section ──
        LinearLayout faqSection = new LinearLayout(this);
        // The FAQ cards are 280dp wide. The first gets a 16dp left margin to line up with the
        // cards above, and every card gets a 10dp right margin. Padding is applied after adding,
        // which is fine because it only affects the card's inner layout.
        faqSection.setOrientation(LinearLayout.VERTICAL);

        TextView faqTitle = createLabel(this, "个税小知识", 16, getTextColor(), 0, 16);
        LinearLayout.LayoutParams ftp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ftp.topMargin = (int)(16 * getResources().getDisplayMetrics().density);
        ftp.bottomMargin = (int)(12 * getResources().getDisplayMetrics().density);
        ftp.leftMargin = (int)(16 * getResources().getDisplayMetrics().density);
        faqSection.addView(faqTitle, ftp);

        HorizontalScrollView scrollView2 = new HorizontalScrollView(this);
        scrollView2.setHorizontalScrollBarEnabled(false);
        scrollView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout faqContainer = new LinearLayout(this);
        faqContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView2.addView(faqContainer);

        for (int i = 0; i < taxFaqItems.length; i++) {
            String q = taxFaqItems[i][0];
            String a = taxFaqItems[i][1];
            LinearLayout faqCard = new LinearLayout(this);
            faqCard.setOrientation(LinearLayout.VERTICAL);
            faqCard.setBackground(createCardBackground());
            faqCard.addView(createLabel(this, q, 14, getTextColor(), 0, 16));
            TextView aText = createLabel(this, a, 12, getHintColor(), 0, 24);
            LinearLayout.LayoutParams atlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            atlp.topMargin = DimenUtils.dp(this, 6);
            faqCard.addView(aText, atlp);
            LinearLayout.LayoutParams faqItemLp = new LinearLayout.LayoutParams(DimenUtils.dp(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            faqItemLp.leftMargin = DimenUtils.dp(this, i == 0 ? 16 : 0);
            faqItemLp.rightMargin = DimenUtils.dp(this, 10);
            faqContainer.addView(faqCard, faqItemLp);
            faqCard.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        }
        LinearLayout.LayoutParams sclp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sclp.bottomMargin = (int)(16 * getResources().getDisplayMetrics().density);
        faqSection.addView(scrollView2, sclp);
        content.addView(faqSection);

        // Footer
        LinearLayout footer = new LinearLayout(this);
        // The footer color depends only on the theme.
        footer.setOrientation(LinearLayout.VERTICAL);
        int footerColor = ColorUtils.fromArgb(isDarkMode ? 872415231L : 855638016L);
        TextView fTitle = createLabel(this, "- 个税计算器 -", 12, footerColor, Gravity.CENTER, 8);
        LinearLayout.LayoutParams fplp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fplp.topMargin = (int)(20 * getResources().getDisplayMetrics().density);
        fplp.bottomMargin = (int)(8 * getResources().getDisplayMetrics().density);
        footer.addView(fTitle, fplp);
        footer.addView(createLabel(this, "* 计算结果仅供参考，并不构成法律或金融意见和承诺", 11, footerColor, Gravity.CENTER, 8));
        View fSpacer = new View(this);
        footer.addView(fSpacer, new LinearLayout.LayoutParams(1, (int)(34 * getResources().getDisplayMetrics().density)));
        content.addView(footer);

        // Initial state of the button and value labels
        updateCalcButton();
        // These calls come after all the fields they touch are assigned. They show the button and
        // value rows in the state matching the initial field values.
        updateSpecialText();
        updateInsuranceText();
    }

    // ── 业务逻辑（计算器专用） ──

    public boolean resultShown;
    /**
     * Holds the handle returned by DialogUtils.showSheet for the latest result sheet; resultShown
     * is set just before that sheet is built.
     */
    public CloseCallback resultDialog;

    /**
     * Nothing is computed or shown when the salary is 0 or less, which includes empty or
     * unparsable input. The flow is: build the six contribution rows, total the personal shares,
     * derive one monthly taxable amount, apply cumulative withholding month by month, pick either
     * the target month or month twelve, and show the sheet.
     */
    public final void calculate() {
        double salary = getSalary();
        if (salary <= 0.0) {
            DimenUtils.showToast(this, "请输入工资金额", ToastType.ERROR);
            return;
        }
        double bonus = parseAmount(bonusEt.getText().toString());
        // The zero-based picker index is turned into a 1-based month for comparison with the loop
        // counter.
        int bonusMonth = releaseMonthIndex + 1;
        // Taken from specialDeductionTotal as is; its default of 0 leaves the taxable income
        // unchanged.
        double specialDeduction = specialDeductionTotal;
        CityTaxParams city = getDefaultCity();
        double socialBase = computeSocialBase();
        double fundBase = computeFundBase();
        double maternityCompanyRate = city.maternityCompanyRate;
        double injuryCompanyRate = city.injuryCompanyRate;
        double unemploymentCompanyRate = city.unemploymentCompanyRate;
        double medicalCompanyRate = city.medicalCompanyRate;
        double pensionCompanyRate = city.pensionCompanyRate;
        double medicalExtra = city.medicalExtra;
        double fundRate = city.fundRate;
        double medicalRate = city.medicalRate;
        double unemploymentRate = city.unemploymentRate;
        // Personal share: pension 8% + medical + unemployment
        double personalSocialRate = 0.08 + medicalRate + unemploymentRate;
        // Example: with medical 0.02 and unemployment 0.005 the personal rate is 0.105. A social
        // override of 5 makes the scale 5 / 100 / 0.105 ≈ 0.476, so the three scaled shares add up
        // to 5% of the base. When the rate is 0 the scale stays 1, which avoids a division by
        // zero.
        double socialScale = 1.0;
        if (socialBaseOverride != null) {
            double customPercent = socialBaseOverride.doubleValue();
            if (personalSocialRate > 0.0) {
                socialScale = customPercent / 100.0 / personalSocialRate;
            }
        }
        double fundPercent;
        // A fund override of 10 yields a personal rate of 0.10. Without one, a city rate of 0.12
        // goes through 12 and back to 0.12. The company fund share keeps the city rate either way.
        if (fundBaseOverride != null) {
            fundPercent = fundBaseOverride;
        } else {
            fundPercent = 100 * fundRate;
        }
        double personalFundRate = fundPercent / 100.0;

        // Each row holds the personal amount, company amount, label, personal rate text and
        // company rate text. The scale applies only to the personal pension, medical and
        // unemployment shares, and the injury and maternity rows carry no personal amount.
        TaxBreakdownRow[] breakdown = new TaxBreakdownRow[6];
        breakdown[0] = new TaxBreakdownRow(0.08 * socialBase * socialScale, socialBase * pensionCompanyRate, "养老",
                formatPercent(0.08), formatPercent(pensionCompanyRate));
        String medicalText;
        // A fixed medical extra is added unscaled to the personal medical amount and shown after
        // the rate, for example "2%+3元" for an extra of 3.
        if (medicalExtra > 0.0) {
            medicalText = TextStyler.concat(formatPercent(medicalRate), "+", formatMoney(medicalExtra), "元");
        } else {
            medicalText = formatPercent(medicalRate);
        }
        breakdown[1] = new TaxBreakdownRow(socialBase * medicalRate * socialScale + medicalExtra, socialBase * medicalCompanyRate,
                "医疗", medicalText, formatPercent(medicalCompanyRate));
        breakdown[2] = new TaxBreakdownRow(unemploymentRate * socialBase * socialScale, socialBase * unemploymentCompanyRate,
                "失业", formatPercent(unemploymentRate), formatPercent(unemploymentCompanyRate));
        breakdown[3] = new TaxBreakdownRow(0.0, socialBase * injuryCompanyRate, "工伤", "0", formatPercent(injuryCompanyRate));
        breakdown[4] = new TaxBreakdownRow(0.0, socialBase * maternityCompanyRate, "生育", "0", formatPercent(maternityCompanyRate));
        breakdown[5] = new TaxBreakdownRow(fundBase * personalFundRate, fundBase * fundRate, "公积金",
                formatPercent(personalFundRate), formatPercent(fundRate));
        // Only the personal shares are summed; company amounts appear in the rows but never reduce
        // the taxable income or net pay.
        double insuranceTotal = 0.0;
        for (Object row : CollectionsKt.listOf(breakdown)) {
            insuranceTotal += ((TaxBreakdownRow) row).personalAmount;
        }

        String tab = tabType;
        computeSocialBase();
        computeFundBase();
        ArrayList<MonthlyTaxRow> monthRows = new ArrayList<>();
        // Example: salary 20000, insurance 2000 and special deduction 1500 give 20000 - 5000 -
        // 2000 - 1500 = 11500 a month. A negative result is raised to 0, so months with low pay
        // carry no tax.
        double monthlyTaxable = salary - 5000.0 - insuranceTotal - specialDeduction;
        if (monthlyTaxable < 0.0) {
            monthlyTaxable = 0.0;
        }
        int targetMonth = currentMonth;
        double totalTax = 0.0;
        double totalNet = 0.0;
        double prevCumulativeTax = 0.0;
        double periodTax = 0.0;
        double periodNet = 0.0;
        double cumulativeIncome = 0.0;
        double quickDeduction = 0.0;
        double paidTax = 0.0;
        int rate = 0;
        // Cumulative withholding month by month
        for (int month = 1; month < 13; month++) {
            // The bonus is added to net pay only in its release month.
            boolean isBonusMonth = bonus > 0.0 && month == bonusMonth;
            // Cumulative income is rebuilt from the month number on each pass rather than carried
            // over, so the bonus stays in it from its release month on.
            double cumulative = month * monthlyTaxable;
            // Example with 11500 a month: month 3 has 34500, which is within 36000, so it stays in
            // the first bracket with 1035 tax. Month 4 reaches 46000 and moves up a bracket: 4600
            // - 2520 = 2080 cumulative, so that month's tax is 2080 - 1035 = 1045.
            if (bonus > 0.0 && month >= bonusMonth) {
                cumulative += bonus;
            }
            if (cumulative < 0.0) {
                cumulative = 0.0;
            }
            int bracket;
            if (!(cumulative < 0.0)) {
                bracket = 0;
                while (true) {
                    if (bracket >= 7) {
                        bracket = 6;
                        break;
                    }
                    // The search stops at the first limit that is at least the cumulative income;
                    // anything beyond every limit is pinned to the last index.
                    if (cumulative <= taxBracketLimits[bracket]) {
                        break;
                    }
                    bracket++;
                }
            } else {
                bracket = 0;
            }
            int bracketRate = taxBracketRates[bracket];
            double bracketDeduction = taxBracketDeductions[bracket];
            double cumulativeTax = bracketRate / 100.0 * cumulative - bracketDeduction;
            // A month's tax is the growth in cumulative tax over the previous month. It is floored
            // at 0, and the unfloored cumulative tax is still carried forward as the baseline.
            double monthTax = cumulativeTax - prevCumulativeTax;
            if (monthTax < 0.0) {
                monthTax = 0.0;
            }
            // The special deduction lowers only the taxable income, not the cash, so net pay
            // subtracts just the personal contributions and the month's tax.
            double monthNet = salary - insuranceTotal - monthTax + (isBonusMonth ? bonus : 0.0);
            monthRows.add(new MonthlyTaxRow(cumulative, bracketRate, bracketDeduction, cumulativeTax, monthTax, monthNet));
            totalTax += monthTax;
            totalNet += monthNet;
            // In month mode this captures the target month. paidTax is the cumulative tax before
            // this month, which the detail list shows as tax already withheld.
            if (tabType.equals("month") && month == targetMonth) {
                paidTax = cumulativeTax - monthTax;
                rate = taxBracketRates[bracket];
                cumulativeIncome = cumulative;
                quickDeduction = bracketDeduction;
                periodTax = monthTax;
                periodNet = monthNet;
            }
            prevCumulativeTax = cumulativeTax;
        }
        double decemberTaxable = monthRows.get(11).cumulativeTaxable;
        // Year mode reports the twelfth row, so the detail list shows the full-year cumulative
        // income, rate and quick deduction.
        if (tabType.equals("year")) {
            MonthlyTaxRow last = monthRows.get(11);
            periodTax = last.periodTax;
            periodNet = last.netIncome;
            paidTax = last.cumulativeTax - periodTax;
            rate = last.rate;
            quickDeduction = last.quickDeduction;
            cumulativeIncome = last.cumulativeTaxable;
        }
        resultShown = true;

        // The theme is read again here instead of using isDarkMode, so the sheet follows the
        // current theme.
        boolean dark = ThemeUtils.isDark(this);
        // The dp values from toPx come back as a Number and are truncated with intValue for the
        // layout calls.
        DpResolver dpResolver = new DpResolver(this, 1);
        boolean isYear = tab.equals("year");
        TextView titleView = new TextView(this);
        titleView.setText("个税计算结果");
        titleView.setTextSize(17.0F);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ColorUtils.fromArgb(dark ? 4293454573L : 4279638044L));
        titleView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(((Number) dpResolver.toPx(40)).intValue(), ((Number) dpResolver.toPx(8)).intValue(),
                ((Number) dpResolver.toPx(40)).intValue(), 0);
        titleView.setLayoutParams(titleParams);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(((Number) dpResolver.toPx(16)).intValue(), ((Number) dpResolver.toPx(14)).intValue(),
                ((Number) dpResolver.toPx(16)).intValue(), ((Number) dpResolver.toPx(12)).intValue());

        SummarySection summary = new SummarySection(this);
        // Year mode shows total tax and total net for the twelve months, month mode shows the
        // target month's values; the second summary item always shows the twelve-month tax total.
        summary.title.setText(isYear ? "全年应缴个税" : "本期应缴个税");
        summary.setAmount(formatMoney(isYear ? totalTax : periodTax), "元");
        double net = isYear ? totalNet : periodNet;
        Pair[] summaryItems = new Pair[2];
        summaryItems[0] = new Pair("税后收入", formatMoney(net));
        summaryItems[1] = new Pair("全年预估个税", formatMoney(totalTax));
        summary.setItems(CollectionsKt.listOf(summaryItems));
        body.addView(summary, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        DetailSection detail = new DetailSection(this);
        TextView detailTitle = detail.title;
        detailTitle.setText("计算明细");
        detailTitle.setVisibility(View.VISIBLE);
        ResultItem[] detailItems = new ResultItem[4];
        // The detail values come from the row picked above, either the target month or the twelfth
        // month.
        detailItems[0] = new ResultItem("累计应纳税所得额", "¥".concat(formatMoney(cumulativeIncome)));
        detailItems[1] = new ResultItem("适用税率", ButtonStyler.format(rate, "%"));
        detailItems[2] = new ResultItem("速算扣除数", "¥".concat(formatMoney(quickDeduction)));
        detailItems[3] = new ResultItem("累计已扣个税", "¥".concat(formatMoney(paidTax)));
        detail.setRows(CollectionsKt.listOfNotNull(new ResultItemList(CollectionsKt.listOf(detailItems))));
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = ((Number) dpResolver.toPx(14)).intValue();
        body.addView(detail, detailParams);

        NoticeSection notice = new NoticeSection(this);
        TextView noticeTitle = notice.title;
        noticeTitle.setText("计算口径");
        // The counter gives every footnote after the first a 5dp top margin; the container is
        // cleared first so only these two lines remain.
        int index = 0;
        noticeTitle.setVisibility(View.VISIBLE);
        notice.setParagraphs(CollectionsKt.listOf(new String[]{"工资薪金按累计预扣法计算。",
                "本期个税 = 本期累计应纳税额 - 上期累计已预扣税额。"}));
        List footnotes = CollectionsKt.listOf(new String[]{"实际纳税金额以税务机关与扣缴义务人计算为准。",
                "*计算结果不构成任何法律依据或决策依据。"});
        ViewGroup footnoteContainer = notice.footnoteContainer;
        footnoteContainer.removeAllViews();
        for (Object line : footnotes) {
            Context context = notice.getContext();
            TextView lineView = new TextView(context);
            lineView.setText((String) line);
            lineView.setTextSize(12.0F);
            lineView.setTextColor(notice.textColor);
            LinearLayout.LayoutParams lineParams = LayoutParamsHelper.lineSpaced(lineView, notice.dpToPx(3), 1.5F,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index > 0) {
                lineParams.topMargin = notice.dpToPx(5);
            }
            lineView.setLayoutParams(lineParams);
            footnoteContainer.addView(lineView);
            index++;
        }
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeParams.topMargin = ((Number) dpResolver.toPx(14)).intValue();
        body.addView(notice, noticeParams);

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setPadding(((Number) dpResolver.toPx(20)).intValue(), ((Number) dpResolver.toPx(8)).intValue(),
                ((Number) dpResolver.toPx(20)).intValue(), ((Number) dpResolver.toPx(12)).intValue());
        View backButton = createText(16.0F, Color.WHITE, Gravity.CENTER, "返回", true);
        GradientDrawable backBg = new GradientDrawable();
        backBg.setColor(accentColor);
        backBg.setCornerRadius(((Number) dpResolver.toPx(18)).intValue());
        backButton.setBackground(backBg);
        // The back button inside the sheet uses listener code 0.
        backButton.setOnClickListener(new ActionClickListener(this, 0));
        int backHeight = ((Number) dpResolver.toPx(48)).intValue();
        actions.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backHeight));
        // The sheet is built from the title view, the body sections and the action area, and its
        // background color follows the theme read above.
        resultDialog = DialogUtils.showSheet(this, titleView, body, actions, 0,
                ColorUtils.fromArgb(dark ? 4279704097L : 4294178296L), 0, false, 22, 0.8F, null, null, 7232);
    }
}
