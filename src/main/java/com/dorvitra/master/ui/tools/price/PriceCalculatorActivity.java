/*
 * Builds a weight-and-price calculator entirely in code: a top bar with back and reset, a two-way
 * mode tab, a weight card (gross, tare, net), a price card (price and margin rate) and a result
 * card. Each input row hands its EditText to an ActivityCallback and gets a SearchTextWatcher, so
 * typing reaches code outside this class, which fills the four Double result fields. showResult
 * rebuilds the result card from those fields each time it runs and draws nothing while pricePerKg
 * is null. isPurchase flips the labels between the purchase-price and selling-price directions,
 * and every colour goes through pickByTheme so light and dark themes differ.
 */
package com.dorvitra.master.ui.tools.price;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import G8.SegmentedTabs;

import J8.ListUtils2;

import R2.SearchTextWatcher;

import R6.ActivityCallback;
import R6.ClickCallback;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;
import g9.NumberParser;

import functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PriceCalculatorActivity extends BaseActivity {
    public LinearLayout contentWrap;
    public EditText grossWeightInput;
    public EditText netWeightInput;
    /**
     * The four result values stay null until computed; showResult treats a null pricePerKg as "no
     * result yet" and shows any other null as 0.00.
     */
    public Double pricePerKg;
    public Double pricePerJin;
    public Double totalPrice;
    public Double unitPricePerJin;
    public SegmentedTabs modeSelector;
    public EditText tareWeightInput;
    public EditText priceInput;
    public EditText rateInput;
    public LinearLayout resultHost;
    /**
     * True means the entered price is the purchase price: the tab starts at index 0, the price row
     * is labelled "进货价", and the result header reads "售价总额".
     */
    public boolean isPurchase = true;

    /**
     * Clears resultHost and, when pricePerKg is set, adds one card: a header block with the big
     * total and the "元" unit, then four label/value rows split by dividers.
     */
    public final void showResult() {
        ViewGroup viewGroup = this.resultHost;
        if (viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        // Returning after removeAllViews leaves the area empty rather than showing stale numbers
        // from an earlier calculation.
        if (this.pricePerKg == null) {
            return;
        }
        LinearLayout linearLayout = this.resultHost;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultHost");
            throw null;
        }
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickByTheme(-1, ColorUtils.color(4279704096L)));
        gradientDrawable.setCornerRadius(DimenUtils.dp(this, 16));
        linearLayout2.setBackground(gradientDrawable);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable gradientDrawable2;
        // Dark theme uses a flat colour with a 12dp radius; light theme uses a two-colour gradient
        // with a 16dp radius.
        if (ThemeUtils.isDarkMode(this)) {
            gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(ColorUtils.color(4280164904L));
            gradientDrawable2.setCornerRadius(DimenUtils.dp(this, 12));
        } else {
            gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColors(new int[]{ColorUtils.color(4293652991L), ColorUtils.color(4294507263L)});
            gradientDrawable2.setCornerRadius(DimenUtils.dp(this, 16));
        }
        linearLayout3.setBackground(gradientDrawable2);
        linearLayout3.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 24), DimenUtils.dp(this, 20), DimenUtils.dp(this, 20));
        TextView textView = new TextView(this);
        // styleText's int result serves as the light-theme colour; the mask keeps the RGB bits and
        // sets alpha to (int)(255*0.7f) = 178, so the caption is about 70% opaque.
        textView.setTextColor((pickByTheme(LayoutHelper.styleText(textView, this.isPurchase ? "售价总额" : "进货总额", 13.0f, 4279922431L), ColorUtils.color(4284524026L)) & 16777215) | (((int) (255 * 0.7f)) << 24));
        linearLayout3.addView(textView);
        TextView textView2 = new TextView(this);
        Double d = this.totalPrice;
        // A null total shows as "0.00" instead of failing.
        textView2.setText(formatMoney(d != null ? d.doubleValue() : 0.0d));
        textView2.setTextSize(40.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setTextColor(pickByTheme(ColorUtils.color(4279508283L), ColorUtils.color(4293454573L)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtils.dp(this, 12);
        textView2.setLayoutParams(layoutParams);
        linearLayout3.addView(textView2);
        TextView textView3 = new TextView(this);
        // Same alpha trick at half strength: (int)(255*0.5f) = 127.
        textView3.setTextColor((pickByTheme(LayoutHelper.styleText(textView3, "元", 14.0f, 4279922431L), ColorUtils.color(4284524026L)) & 16777215) | (((int) (255 * 0.5f)) << 24));
        linearLayout3.addView(textView3);
        linearLayout2.addView(linearLayout3);
        linearLayout2.addView(createDivider());
        // z picks the labels: with isPurchase the first two rows say "进货单价" for the per-kg and
        // per-jin prices, and the last two say "售价" and "售价单价"; selling mode swaps the two sides.
        boolean z = this.isPurchase;
        String str = z ? "进货单价" : "售价单价";
        StringBuilder sb = new StringBuilder();
        Double d2 = this.pricePerKg;
        sb.append(formatMoney(d2 != null ? d2.doubleValue() : 0.0d));
        sb.append(" 元/kg");
        linearLayout2.addView(createPriceRow(pickByTheme(ColorUtils.color(4279508283L), ColorUtils.color(4293454573L)), str, sb.toString()));
        linearLayout2.addView(createDivider());
        String str2 = z ? "进货单价" : "售价单价";
        StringBuilder sb2 = new StringBuilder();
        Double d3 = this.pricePerJin;
        sb2.append(formatMoney(d3 != null ? d3.doubleValue() : 0.0d));
        sb2.append(" 元/斤");
        linearLayout2.addView(createPriceRow(pickByTheme(ColorUtils.color(4279508283L), ColorUtils.color(4293454573L)), str2, sb2.toString()));
        linearLayout2.addView(createDivider());
        String str3 = z ? "售价" : "进货价";
        StringBuilder sb3 = new StringBuilder();
        Double d4 = this.totalPrice;
        sb3.append(formatMoney(d4 != null ? d4.doubleValue() : 0.0d));
        sb3.append(" 元");
        // The two rows for the other side of the trade get a separate colour pair from the first
        // two rows.
        linearLayout2.addView(createPriceRow(pickByTheme(ColorUtils.color(4278556265L), ColorUtils.color(4281652121L)), str3, sb3.toString()));
        linearLayout2.addView(createDivider());
        String str4 = z ? "售价单价" : "进货单价";
        StringBuilder sb4 = new StringBuilder();
        Double d5 = this.unitPricePerJin;
        sb4.append(formatMoney(d5 != null ? d5.doubleValue() : 0.0d));
        sb4.append(" 元/斤");
        linearLayout2.addView(createPriceRow(pickByTheme(ColorUtils.color(4278556265L), ColorUtils.color(4281652121L)), str4, sb4.toString()));
        // The arguments -1 and -2 match MATCH_PARENT width and WRAP_CONTENT height for the card
        // added to resultHost.
        LayoutParamsHelper.addChild(-1, -2, linearLayout, linearLayout2);
    }

    /**
     * Builds one result line: the label takes all free width through weight 1, so the value is
     * pushed to the end with a 12dp gap.
     */
    public final LinearLayout createPriceRow(int valueColor, String label, String value) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 14), DimenUtils.dp(this, 20), DimenUtils.dp(this, 14));
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(15.0f);
        textView.setTextColor(pickByTheme(ColorUtils.color(4285231744L), ColorUtils.color(4288324786L)));
        LayoutHelper.applyWeight(0, -2, 1.0f, textView);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(value);
        textView2.setTextSize(16.0f);
        textView2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView2.setTextColor(valueColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DimenUtils.dp(this, 12));
        textView2.setLayoutParams(layoutParams);
        linearLayout.addView(textView2);
        return linearLayout;
    }

    /**
     * Locale.US keeps a dot as the decimal mark whatever the device locale; e.g. 3.5 becomes
     * "3.50".
     */
    public static String formatMoney(double value) {
        return String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /**
     * Returns NaN both for blank text and for text NumberParser cannot read, so callers can test
     * for NaN instead of catching exceptions.
     */
    public static double parseDecimal(String text) {
        String string = StringUtils.trim(text).toString();
        // e.g. "   " gives NaN here without calling the parser.
        if (string.length() == 0) {
            return Double.NaN;
        }
        Double dParse = NumberParser.parse(string);
        return dParse != null ? dParse.doubleValue() : Double.NaN;
    }

    @Override // base.BaseActivity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean zIsDarkMode = ThemeUtils.isDarkMode(this);
        int iColor = zIsDarkMode ? ColorUtils.color(4279177493L) : ColorUtils.color(4294309883L);
        getWindow().setBackgroundDrawable(new ColorDrawable(iColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(iColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(decorView);
        // API 30+ uses InsetsControllerApi30 with 1, API 26–29 uses InsetsControllerApi26, and
        // older devices use InsetsControllerApi30 with 0; setLightStatus is given true only in
        // light theme.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0)).setLightStatus(!zIsDarkMode);
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard and the lower
        // cards can still be scrolled to.
        getWindow().setSoftInputMode(16);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickByTheme(ColorUtils.color(4294309883L), ColorUtils.color(4279177493L)));
        int iDp = DimenUtils.dp(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // The top bar is iDp (48dp) high and pinned to the top.
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, iDp, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        // The inner bar has the same 48dp height as its parent, so BOTTOM gravity makes it fill
        // the top bar.
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_chevron_left);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        imageView.setClickable(true);
        // ClickCallback codes 0 and 1 tell apart the back arrow and the reset text.
        imageView.setOnClickListener(new ClickCallback(this, 0));
        // START | CENTER_VERTICAL places the back arrow at the leading edge.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("价格计算");
        textView.setTextColor(pickByTheme(ColorUtils.color(4280230697L), ColorUtils.color(4294178038L)));
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // -2 and 17 match WRAP_CONTENT and Gravity.CENTER for the title.
        LayoutParamsHelper.setParams(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("重置");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(pickByTheme(ColorUtils.color(4285231744L), ColorUtils.color(4288324786L)));
        textView2.setPadding(0, 0, DimenUtils.dp(this, 16), 0);
        textView2.setClickable(true);
        textView2.setOnClickListener(new ClickCallback(this, 1));
        // 8388629 is Gravity.END | Gravity.CENTER_VERTICAL, putting "重置" at the trailing edge with
        // 16dp of end padding.
        LayoutParamsHelper.setParams(-2, -2, 8388629, textView2);
        frameLayout3.addView(textView2);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // The top margin equals the bar height so the scrolling content starts below the bar
        // instead of under it.
        layoutParams.topMargin = iDp;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 32));
        this.contentWrap = linearLayout;
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        LinearLayout linearLayout2 = this.contentWrap;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        // Clears contentWrap so the sections below are the only children, added in order: tabs,
        // weight card, price card, result host.
        linearLayout2.removeAllViews();
        SegmentedTabs segmentedTabs = new SegmentedTabs(this);
        segmentedTabs.setAccentColor(pickByTheme(ColorUtils.color(4279922431L), ColorUtils.color(4284524026L)));
        List<String> listOf = ListUtils2.listOf(new String[]{"从进货价算", "从售价算"});
        // The starting tab follows isPurchase: 0 for "从进货价算", 1 for "从售价算".
        int i = this.isPurchase ? 0 : 1;
        segmentedTabs.setItems(i, listOf);
        segmentedTabs.setOnSelected(new ActivityCallback(this, 5));
        this.modeSelector = segmentedTabs;
        linearLayout2.addView(segmentedTabs);
        LinearLayout linearLayout3 = this.contentWrap;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        // ActivityCallback codes 0 to 4 each receive the EditText of one row: gross, tare, net,
        // price and margin rate.
        linearLayout4.addView(createInputRow("毛重", "kg", "请输入", new ActivityCallback(this, 0)));
        linearLayout4.addView(createDivider());
        linearLayout4.addView(createInputRow("皮重", "kg", "请输入", new ActivityCallback(this, 1)));
        linearLayout4.addView(createDivider());
        // The net-weight row uses the hint "自动计算" but is built like the others, so it is still
        // editable.
        linearLayout4.addView(createInputRow("净重", "kg", "自动计算", new ActivityCallback(this, 2)));
        linearLayout3.addView(wrapCard(linearLayout4), cardParams());
        LinearLayout linearLayout5 = this.contentWrap;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);
        linearLayout6.addView(createInputRow(this.isPurchase ? "进货价" : "售价", "元", "请输入", new ActivityCallback(this, 3)));
        linearLayout6.addView(createDivider());
        linearLayout6.addView(createInputRow("毛利率", "%", "请输入", new ActivityCallback(this, 4)));
        linearLayout5.addView(wrapCard(linearLayout6), cardParams());
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.VERTICAL);
        // resultHost must be set before showResult runs, or showResult returns without drawing
        // anything.
        this.resultHost = linearLayout7;
        LinearLayout linearLayout8 = this.contentWrap;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        linearLayout8.addView(linearLayout7, cardParams());
        // Called once here with all result fields still null, so the card area starts empty.
        showResult();
        setContentView(frameLayout);
    }

    /**
     * Checks the theme on every call, so colours follow whatever mode is active when a view is
     * built.
     */
    public final int pickByTheme(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    public final LinearLayout wrapCard(LinearLayout child) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickByTheme(-1, ColorUtils.color(4279704096L)));
        // Converts 16dp by hand with the display density: at density 2.75 the radius becomes
        // (int)44.0 = 44 px.
        gradientDrawable.setCornerRadius((int) (16 * getResources().getDisplayMetrics().density));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.addView(child);
        return linearLayout;
    }

    public final LinearLayout.LayoutParams cardParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 12dp top gap, e.g. (int)(12 * 2.75) = 33 px, spaces each card from the view above it.
        layoutParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        return layoutParams;
    }

    public final View createDivider() {
        View view = new View(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickByTheme(ColorUtils.color(4293849847L), ColorUtils.color(4280428078L)));
        view.setBackground(gradientDrawable);
        // The divider is exactly 1 px high at any density and starts 20dp in, matching the rows'
        // 20dp side padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMarginStart((int) (20 * getResources().getDisplayMetrics().density));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Builds a label, an input and a unit in one row; the label is fixed at 72dp so every input
     * starts at the same x.
     */
    public final LinearLayout createInputRow(String label, String unit, String placeholder, Consumer assign) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 8), DimenUtils.dp(this, 20), DimenUtils.dp(this, 8));
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(15.0f);
        textView.setTextColor(pickByTheme(ColorUtils.color(4287600030L), ColorUtils.color(4288324786L)));
        textView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 72), LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(textView);
        EditText editText = new EditText(this);
        editText.setBackground(null);
        editText.setTextSize(18.0f);
        editText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        editText.setTextColor(pickByTheme(ColorUtils.color(4280230697L), ColorUtils.color(4294178038L)));
        editText.setHintTextColor(pickByTheme(ColorUtils.color(4291284696L), ColorUtils.color(4284179570L)));
        editText.setHint(placeholder);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setSingleLine(true);
        // 8194 is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL, so the keyboard offers digits and
        // a decimal point but no minus sign.
        editText.setInputType(8194);
        // Every row gets a SearchTextWatcher with code 3, so an edit to any field leads to the
        // same handling.
        editText.addTextChangedListener(new SearchTextWatcher(3, this));
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        // assign gets the EditText before it is attached to the row, so the caller's reference
        // exists as soon as the row is returned.
        assign.accept(editText);
        linearLayout.addView(editText);
        TextView textView2 = new TextView(this);
        // As in the result header, styleText's int result is the light-theme colour for the unit
        // text.
        textView2.setTextColor(pickByTheme(LayoutHelper.styleText(textView2, unit, 15.0f, 4287600030L), ColorUtils.color(4288324786L)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DimenUtils.dp(this, 8));
        textView2.setLayoutParams(layoutParams);
        linearLayout.addView(textView2);
        return linearLayout;
    }
}
