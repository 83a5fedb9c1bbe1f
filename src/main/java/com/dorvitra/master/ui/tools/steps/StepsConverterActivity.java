/*
 * Builds a steps converter screen entirely in code: three numeric fields (steps, weight in kg,
 * height in cm) and two choice rows (gender and pace) feed calculate, which derives step length,
 * distance, walking time and calories and then calls refreshContent to redraw. refreshContent
 * rebuilds the input card only when forced or when none exists yet, and always clears and refills
 * the results area below it. It adds the equivalent-food, equivalent-exercise and formula cards
 * only when the last calculation succeeded. The three EditText objects live for the whole activity
 * and are moved into freshly built rows, so typed text survives every rebuild. onCreate must
 * create those fields, contentWrap and resultSectionWrap before the first refreshContent(true),
 * since the builders dereference all of them.
 */
package com.dorvitra.master.ui.tools.steps;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import J8.ListUtils2;

import watchers.SearchTextWatcher;

import kotlin.jvm.internal.Intrinsics;

import functions.Callback;

import functions.Consumer;

import widgets.ClockInAction;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;
import g9.NumberParser;
import g9.IntParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import stepitems.ButtonClickListener;
import stepitems.ChoiceCallback;
import stepitems.ChoiceConsumer;
import stepitems.ExerciseItem;
import stepitems.FoodItem;

import t.StringFormatter;

/**
 * The result fields below are written only by calculate and read by refreshContent, so the screen
 * shows what the most recent calculate left there, or zeros before any calculation has run.
 */
public final class StepsConverterActivity extends BaseActivity {
    /**
     * Used for the emphasized numbers: metric values in the summary, food portions and exercise
     * minutes.
     */
    public final int accentColor = ColorUtils.toColorInt(4294933760L);
    /**
     * The three input fields are created once in onCreate and reparented on every input rebuild
     * rather than recreated, which is what keeps the user's text across rebuilds.
     */
    public EditText heightEditText;
    /**
     * Current input card inside contentWrap; it is null until the first refreshContent, and that
     * null is what makes refreshContent build the card even when not forced.
     */
    public LinearLayout inputSection;
    /**
     * Each entry carries a name, a unit and the kcal value that refreshContent divides the
     * calories by to get a portion count, e.g. 318.2 kcal / 232 gives about 1.37 of the first
     * entry's unit.
     */
    public final List<FoodItem> foodItems = ListUtils2.listOf(new FoodItem[]{new FoodItem(232.0d, "米饭", "碗"), new FoodItem(223.0d, "馒头", "个"), new FoodItem(100.0d, "苹果", "个"), new FoodItem(139.0d, "可乐", "罐"), new FoodItem(350.0d, "奶茶", "杯"), new FoodItem(295.0d, "汉堡", "个")});
    /**
     * Each entry has a name and a METs value; refreshContent turns the walk's calories into
     * minutes of that activity.
     */
    public final List<ExerciseItem> exerciseItems = ListUtils2.listOf(new ExerciseItem[]{new ExerciseItem("慢跑", 7.0d), new ExerciseItem("游泳", 6.0d), new ExerciseItem("骑行", 4.0d), new ExerciseItem("跳绳", 8.8d)});
    /**
     * Steps per minute for the slow, medium and fast pace options, indexed by paceIndex in
     * parallel with metsByPace, so both arrays must keep the same length and order as the three
     * pace labels.
     */
    public final int[] paceCadences = {80, 110, 130};
    /**
     * METs for the same three paces; calculate multiplies the chosen one by weight and hours to
     * get kcal.
     */
    public final double[] metsByPace = {2.8d, 3.5d, 5.0d};
    public EditText stepsEditText;
    public EditText weightEditText;
    /**
     * Vertical column inside the ScrollView: the input card sits at index 0 and the result section
     * follows it.
     */
    public LinearLayout contentWrap;
    /**
     * Holds the result cards; it stays attached to contentWrap and is emptied and refilled on
     * every refreshContent.
     */
    public LinearLayout resultSectionWrap;
    /**
     * Derived in calculate as distanceKm × 0.621371 and shown under the km value.
     */
    public double distanceMiles;
    public double distanceKm = 0.0d;
    // 0 = male, 1 = female
    public int gender;

    /**
     * True only when steps, weight and height were all positive at the last calculate; it gates
     * the food, exercise and formula cards.
     */
    public boolean hasResult = false;
    /**
     * Estimated kcal for the walk; kilojoules is this value × 4.184.
     */
    public double calories = 0.0d;
    public double kilojoules = 0.0d;
    /**
     * Walking time in minutes: steps divided by the cadence of the chosen pace.
     */
    public double durationMinutes = 0.0d;
    /**
     * Step length in metres; the summary shows it in centimetres by multiplying by 100.
     */
    public double stepLength = 0.0d;
    /**
     * Index into paceCadences and metsByPace; it starts at 1, the middle entry, and must stay
     * within 0 to 2 or calculate throws ArrayIndexOutOfBoundsException.
     */
    public int paceIndex = 1;

    /**
     * ClockInAction objects for the current choice rows; refreshContent clears the list before
     * building new rows, so it only holds those of the live input card.
     */
    public final ArrayList<ClockInAction> choiceRows = new ArrayList<>();

    /**
     * Trims the text and parses it; empty or unparsable text yields 0.0, e.g. " 62.5 " gives 62.5
     * and "abc" gives 0.0, so the callers' > 0 checks treat a bad weight the same as a missing
     * one.
     */
    public static double parseDecimal(String str) {
        Double dO;
        String string = StringUtils.trim(str).toString();
        return (string.length() == 0 || (dO = NumberParser.toDoubleOrNull(string)) == null) ? 0.0d : dO.doubleValue();
    }


    /**
     * Formats with Locale.US so the decimal separator is a dot whatever the device locale, and
     * renders NaN or an infinity as "0" rather than its text name. The pattern comes from
     * StringFormatter.wrapNumber given the digit count, and the callers here pass 0, 1 or 2
     * digits.
     */
    public static String formatNumber(double d8, int i10) {
        if (Double.isNaN(d8) || Double.isInfinite(d8)) return "0";
        return String.format(Locale.US, StringFormatter.wrapNumber(i10, "%.", "f"), Arrays.copyOf(new Object[]{Double.valueOf(d8)}, 1));
    }

    /**
     * Each text-color helper picks a light or dark variant through pickThemeColor at call time, so
     * views built later follow the theme in effect when they are built.
     */
    public final int inputTextColor() {
        return pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4294178038L));
    }

    public final int secondaryTextColor() {
        return pickThemeColor(ColorUtils.toColorInt(4287008924L), ColorUtils.toColorInt(4288324786L));
    }

    public final int titleTextColor() {
        return pickThemeColor(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4294178038L));
    }



    /**
     * Puts the content inside a vertical layout with a rounded, theme-colored background. The card
     * gets no layout params here: result cards get createCardParams from the caller, while the
     * input card is added with the parent's defaults and so has no top margin.
     */
    public final LinearLayout wrapInCard(LinearLayout content) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickThemeColor(-1, ColorUtils.toColorInt(4279704096L)));
        // Pixel radius from density, truncated to int, e.g. 12 × 2.75 = 33 pixels.
        gradientDrawable.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.addView(content);
        return linearLayout;
    }

    /**
     * Chooses by ThemeUtils.isDarkMode on every call rather than caching the mode, so each view
     * gets its color as it is built.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        if (ThemeUtils.isDarkMode(this)) {
            return darkColor;
        }
        return lightColor;
    }



    /**
     * Full-width, wrap-height params whose 12dp top margin spaces consecutive result cards.
     */
    public final LinearLayout.LayoutParams createCardParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        return layoutParams;
    }

    /**
     * Lays out label, field and suffix in one horizontal row: the label has zero width and weight
     * 1 so it absorbs the leftover space, the field is a fixed 140dp and the suffix wraps its
     * text. The passed EditText must have no parent, which refreshContent ensures by detaching it
     * before calling this.
     */
    public final LinearLayout createInputRow(String label, EditText editText, String suffix, String hint, boolean isDecimal) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(15.0f);
        textView.setTextColor(titleTextColor());
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.addView(textView);

        // Rounded 8dp fill in a theme-dependent color, rebuilt on every call so a rebuild picks up
        // the current theme.
        GradientDrawable gradientDrawable = LayoutHelper.filledDrawable(pickThemeColor(ColorUtils.toColorInt(4294309883L), ColorUtils.toColorInt(4280164904L)));
        gradientDrawable.setCornerRadius((int) (8 * getResources().getDisplayMetrics().density));
        editText.setBackground(gradientDrawable);

        editText.setPadding(DimenUtils.dp(this, 12), DimenUtils.dp(this, 10), DimenUtils.dp(this, 12), DimenUtils.dp(this, 10));
        editText.setTextSize(15.0f);
        editText.setTextColor(inputTextColor());
        editText.setHintTextColor(pickThemeColor(ColorUtils.toColorInt(4291284696L), ColorUtils.toColorInt(4284179570L)));
        editText.setHint(hint);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setSingleLine(true);
        // isDecimal selects between two number input types; only the weight row passes true.
        editText.setInputType(isDecimal ? 8194 : 2);
        // The same EditText is reused across rebuilds, so the watcher is bound only once
        if (editText.getTag() == null) {
            // Any non-null tag counts as already bound, so this field's tag must not be used for
            // anything else or the watcher would never be attached.
            editText.setTag("watcher_bound");
            editText.addTextChangedListener(new SearchTextWatcher(29, this));
        }
        editText.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 140), LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(editText);

        TextView suffixView = new TextView(this);
        suffixView.setText(suffix);
        suffixView.setTextSize(13.0f);
        suffixView.setTextColor(secondaryTextColor());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DimenUtils.dp(this, 6));
        suffixView.setLayoutParams(layoutParams);

        linearLayout.addView(suffixView);

        return linearLayout;
    }

    /**
     * The options go into an inner horizontal layout driven by a ClockInAction built with the
     * selection getter and the change consumer. render() is called once here and the action is
     * kept in choiceRows. The outer row then places the label, weighted to fill the free space,
     * before that inner layout.
     */
    public final LinearLayout createChoiceRow(String label, List<String> options, Callback getSelectedIndex, int highlightColor, Consumer onChanged) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        ClockInAction clockInAction = new ClockInAction(linearLayout, options, getSelectedIndex, this, highlightColor, onChanged);
        clockInAction.render();
        this.choiceRows.add(clockInAction);

        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(15.0f);
        textView.setTextColor(titleTextColor());
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        rowLayout.addView(textView);

        rowLayout.addView(linearLayout);
        return rowLayout;
    }

    /**
     * A one-pixel line, in raw pixels rather than dp, indented 16dp from the start edge so it
     * lines up with the padded row content.
     */
    public final View createDivider() {
        View view = new View(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickThemeColor(ColorUtils.toColorInt(4293980659L), ColorUtils.toColorInt(4280428078L)));
        view.setBackground(gradientDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMarginStart((int) (16 * getResources().getDisplayMetrics().density));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Builds one of three equal columns: width 0 with weight 1 splits the metrics row evenly. It
     * stacks the label, the bold accent value, the unit and a secondary line such as the miles or
     * kJ equivalent.
     */
    public final LinearLayout createMetricColumn(String label, String value, String unit, String subtext) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(12.0f);
        textView.setTextColor(secondaryTextColor());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextAlignment(4);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(textView);

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextSize(22.0f);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setTextColor(accentColor);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueView.setTextAlignment(4);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        valueView.setLayoutParams(params);
        linearLayout.addView(valueView);

        TextView unitView = new TextView(this);
        unitView.setText(unit);
        unitView.setTextSize(11.0f);
        unitView.setTextColor(inputTextColor());
        unitView.setGravity(Gravity.CENTER_HORIZONTAL);
        unitView.setTextAlignment(4);
        unitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(unitView);

        TextView subtextView = new TextView(this);
        subtextView.setText(subtext);
        subtextView.setTextSize(11.0f);

        subtextView.setTextColor(secondaryTextColor());
        subtextView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtextView.setTextAlignment(4);

        subtextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(subtextView);

        return linearLayout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The three fields must exist before refreshContent(true) at the end of this method,
        // because createInputRow and the null guards there read them.
        super.onCreate(savedInstanceState);
        int n;
        stepsEditText = new EditText(this);
        weightEditText = new EditText(this);
        heightEditText = new EditText(this);
        // Read once here for the window background and status bar; the views below query the theme
        // again through pickThemeColor.
        boolean darkMode = ThemeUtils.isDarkMode(this);
        if (darkMode) {
            n = ColorUtils.toColorInt(4279177493L);
        } else {
            n = ColorUtils.toColorInt(4294309883L);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(n));

        getWindow().setBackgroundDrawable(new ColorDrawable(n));



        // Picks an insets controller by API level, one branch for 30 and up, one for 26 to 29 and
        // one below 26, and all three receive the same window and helper.
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        // Dark status bar icons on the light theme only
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!darkMode);
        getWindow().setSoftInputMode(16);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.toColorInt(4294309883L), ColorUtils.toColorInt(4279177493L)));

        // The bar height is reused as the ScrollView's top margin, so scrolled content starts
        // below the bar instead of under it.
        int barHeight = DimenUtils.dp(this, 48);
        FrameLayout topBar = new FrameLayout(this);

        topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        // The inner frame is bottom-aligned in the bar at the same 48dp, so it fills the bar
        // exactly.
        FrameLayout topBarContent = new FrameLayout(this);
        topBarContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);

        imageView.setImageResource(2131165320);
        imageView.setScaleType(ImageView.ScaleType.CENTER);


        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));

        imageView.setClickable(true);
        // The image acts as a button; its click handling lives in ButtonClickListener with code 0,
        // while the reset text uses the same class with code 1.
        imageView.setOnClickListener(new ButtonClickListener(this, 0));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        topBarContent.addView(imageView);
        TextView titleView = new TextView(this);
        titleView.setText("步数换算");

        titleView.setTextColor(inputTextColor());
        titleView.setTextSize(17.0f);

        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.setFrameParams(-2, -2, 17, titleView);
        topBarContent.addView(titleView);
        TextView resetView = new TextView(this);
        resetView.setText("重置");
        resetView.setTextSize(14.0f);
        resetView.setTextColor(secondaryTextColor());

        resetView.setPadding(0, 0, DimenUtils.dp(this, 16), 0);

        resetView.setClickable(true);

        resetView.setOnClickListener(new ButtonClickListener(this, 1));
        LayoutParamsHelper.setFrameParams(-2, -2, 8388629, resetView);
        topBarContent.addView(resetView);
        topBar.addView(topBarContent);
        frameLayout.addView(topBar);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);

        layoutParams.topMargin = barHeight;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 34));
        // contentWrap is stored before the result wrapper is added and before refreshContent runs,
        // since both of those steps go through this field.
        this.contentWrap = linearLayout;
        scrollView.addView(this.contentWrap);
        frameLayout.addView(scrollView);
        LinearLayout resultWrap = new LinearLayout(this);
        resultWrap.setOrientation(LinearLayout.VERTICAL);
        this.resultSectionWrap = resultWrap;
        ViewGroup contentWrap = this.contentWrap;
        // Intrinsics.throwUninitializedPropertyAccessException always throws, so the following
        // throw null is never reached; the same guard precedes each read of these fields below.
        if (contentWrap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        // The result wrapper is added first; refreshContent then inserts the input card at index
        // 0, which places it above the results.
        contentWrap.addView(this.resultSectionWrap);
        // Builds the input card and an all-zero summary card, since no calculation has run yet and
        // hasResult is false.
        refreshContent(true);
        // The whole tree is built before being set as the content view.
        setContentView(frameLayout);
    }

    /**
     * Reads the three fields, computes every result field in one pass, then redraws; force is
     * passed on to refreshContent to say whether the input card must be rebuilt as well.
     */
    public final void calculate(boolean force) {
        EditText stepsEditText = this.stepsEditText;
        Integer formatted;
        if (stepsEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepsEt");
            throw null;
        }
        // Steps are parsed as an int after trimming; when IntParser yields null, e.g. for empty
        // text, the value becomes 0 and the calculation below is skipped.
        int step_int = ((formatted = IntParser.toIntOrNull(StringUtils.trim(stepsEditText.getText().toString()).toString())) != null) ? formatted : 0;

        EditText weightEditText = this.weightEditText;
        if (weightEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weightEt");
            throw null;
        }
        double weight_double = parseDecimal(weightEditText.getText().toString());

        EditText heightEditText = this.heightEditText;
        if (heightEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("heightEt");
            throw null;
        }
        Integer formattedHeight;
        int height_int = ((formattedHeight = IntParser.toIntOrNull(StringUtils.trim(heightEditText.getText().toString()).toString())) != null) ? formattedHeight : 0;
        // All three inputs must be positive; otherwise every result is zeroed, so the summary
        // shows 0 rather than values left from an earlier run.
        if (step_int > 0 && !(weight_double <= 0.0d) && height_int > 0) {
            // Hatano step length: height × 0.415 (male) or × 0.413 (female), in metres
            double gender_index = this.gender == 0 ? 0.415d : 0.413d;
            // Example: a height of 170 cm with the male factor gives 170 × 0.415 / 100 = 0.7055 m
            // per step.
            double step_double = (height_int * gender_index) / 100.0d;
            this.stepLength = step_double;
            // Continuing the example, 10000 steps × 0.7055 m / 1000 = 7.055 km, which the next
            // line turns into about 4.38 miles.
            this.distanceKm = (step_double * step_int) / 1000.0d;
            this.distanceMiles = this.distanceKm * 0.621371d;
            // The cast keeps this a floating-point division: 10000 steps at the middle cadence of
            // 110 gives 90.91 minutes, not 90.
            this.durationMinutes = (double) step_int / this.paceCadences[this.paceIndex];
            // kcal = METs × weight (kg) × hours
            this.calories = this.metsByPace[this.paceIndex] * weight_double * (this.durationMinutes / 60);
            // Continuing with 60 kg at the middle pace: 3.5 × 60 × (90.91 / 60) ≈ 318.2 kcal,
            // which is about 1331 kJ.
            this.kilojoules = this.calories * 4.184d;
            this.hasResult = true;
        } else {
            // Resetting every field keeps the rule that hasResult false means all result values
            // are zero.
            this.hasResult = false;
            this.distanceKm = 0.0d;
            this.distanceMiles = 0.0d;
            this.calories = 0.0d;
            this.kilojoules = 0.0d;
            this.durationMinutes = 0.0d;
            this.stepLength = 0.0d;
        }

        // Runs on both branches, so the screen always matches the fields just written.
        refreshContent(force);
    }

    /**
     * forceSyncInput, or a missing input card, triggers a rebuild of the input card; otherwise
     * only the result section is rebuilt and the existing input rows stay as they are.
     */
    public final void refreshContent(boolean forceSyncInput) {
        if (forceSyncInput || this.inputSection == null) {
            // The old card is removed first, so the replacement can take index 0 without leaving a
            // second input card behind.
            LinearLayout oldInputSection = this.inputSection;
            if (oldInputSection != null) {
                ViewGroup contentWrap = this.contentWrap;
                if (contentWrap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    throw null;
                }
                contentWrap.removeView(oldInputSection);

            }

            EditText stepsInput = this.stepsEditText;
            if (stepsInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stepsEt");
                throw null;
            }
            EditText weightInput = this.weightEditText;
            if (weightInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weightEt");
                throw null;
            }
            EditText heightInput = this.heightEditText;
            if (heightInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("heightEt");
                throw null;
            }
            // Detach the reused inputs from their previous rows before rebuilding
            EditText[] elements = {stepsInput, weightInput, heightInput};
            // A View can have only one parent and addView throws IllegalStateException for a child
            // that still has one, so each reused field is removed from whatever row held it.
            for (EditText input : ListUtils2.listOf(elements)) {
                ViewParent parent = input.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(input);
                }
            }

            // The old choice actions belong to the rows just removed, so they are dropped before
            // the new rows add theirs.
            this.choiceRows.clear();
            LinearLayout inputRows = new LinearLayout(this);
            inputRows.setOrientation(LinearLayout.VERTICAL);
            EditText stepsField = this.stepsEditText;
            if (stepsField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stepsEt");
                throw null;
            }
            inputRows.addView(createInputRow("步数", stepsField, "步", "请输入步数", false));
            inputRows.addView(createDivider());
            EditText weightField = this.weightEditText;
            if (weightField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weightEt");
                throw null;
            }
            inputRows.addView(createInputRow("体重", weightField, "kg", "kg", true));
            inputRows.addView(createDivider());

            EditText heightField = this.heightEditText;
            if (heightField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("heightEt");
                throw null;
            }
            inputRows.addView(createInputRow("身高", heightField, "cm", "cm", false));
            inputRows.addView(createDivider());

            // The gender and pace rows use the same builder; their ChoiceCallback and
            // ChoiceConsumer objects are told apart only by the code numbers 0 and 1.
            inputRows.addView(createChoiceRow("性别", ListUtils2.listOf(new String[]{"男", "女"}), new ChoiceCallback(this, 0), 16, new ChoiceConsumer(this, 0)));
            inputRows.addView(createChoiceRow("步频", ListUtils2.listOf(new String[]{"慢", "中", "快"}), new ChoiceCallback(this, 1), 14, new ChoiceConsumer(this, 1)));
            LinearLayout inputCard = wrapInCard(inputRows);
            ViewGroup contentWrap2 = this.contentWrap;
            if (contentWrap2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                throw null;
            }
            // Index 0 keeps the input card above the result section that onCreate added earlier.
            contentWrap2.addView(inputCard, 0);
            this.inputSection = inputCard;
        }
        LinearLayout resultWrap = this.resultSectionWrap;
        if (resultWrap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
            throw null;
        }
        // Re-attaches the result wrapper only when it has no parent; onCreate attaches it before
        // the first call, so this step is skipped there.
        if (resultWrap.getParent() == null) {
            ViewGroup contentWrap3 = this.contentWrap;
            if (contentWrap3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                throw null;
            }
            LinearLayout resultWrapToAdd = this.resultSectionWrap;
            if (resultWrapToAdd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
                throw null;
            }
            contentWrap3.addView(resultWrapToAdd);
        }
        LinearLayout resultWrapToClear = this.resultSectionWrap;
        if (resultWrapToClear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
            throw null;
        }
        // Old result cards are cleared each time, so results never pile up across refreshes.
        resultWrapToClear.removeAllViews();

        LinearLayout summaryTarget = this.resultSectionWrap;
        // The summary card is built whether or not hasResult is true, so with invalid input every
        // metric and the step length show zero.
        if (summaryTarget != null) {

            LinearLayout summaryContent = new LinearLayout(this);
            summaryContent.setOrientation(LinearLayout.VERTICAL);



            LinearLayout rowMetrics = new LinearLayout(this);
            rowMetrics.setOrientation(LinearLayout.HORIZONTAL);
            rowMetrics.setGravity(Gravity.CENTER);
            rowMetrics.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

            // Each column pairs a primary value with a converted one: km with miles, kcal with kJ,
            // and minutes with hours.
            rowMetrics.addView(createMetricColumn("距离", formatNumber(this.distanceKm, 2), "km", formatNumber(this.distanceMiles, 2) + " 英里"));
            rowMetrics.addView(createMetricColumn("卡路里", formatNumber(this.calories, 0), "kcal", formatNumber(this.kilojoules, 0) + " kJ"));
            // Hours are derived from the minutes here, e.g. 90.91 minutes shows as 91 and 1.52
            // hours.
            rowMetrics.addView(createMetricColumn("时长", formatNumber(this.durationMinutes, 0), "分钟", formatNumber(this.durationMinutes / 60, 2) + " 小时"));

            summaryContent.addView(rowMetrics);



            summaryContent.addView(createDivider());


            LinearLayout rowSteplen = new LinearLayout(this);
            rowSteplen.setOrientation(LinearLayout.HORIZONTAL);
            rowSteplen.setGravity(Gravity.CENTER_VERTICAL);
            rowSteplen.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
            TextView stepLengthLabel = new TextView(this);
            stepLengthLabel.setText("步距（基于身高科学计算）");

            stepLengthLabel.setTextSize(13.0f);
            stepLengthLabel.setTextColor(secondaryTextColor());

            stepLengthLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            rowSteplen.addView(stepLengthLabel);
            TextView stepLengthValue = new TextView(this);
            // Metres become centimetres with one decimal, e.g. 0.7055 m becomes 70.55 before
            // formatting.
            stepLengthValue.setText(formatNumber(this.stepLength * 100, 1) + " cm / 步");
            stepLengthValue.setTextSize(13.0f);
            stepLengthValue.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            stepLengthValue.setTextColor(inputTextColor());

            rowSteplen.addView(stepLengthValue);
            summaryContent.addView(rowSteplen);

            summaryTarget.addView(wrapInCard(summaryContent), createCardParams());
            // The remaining three cards only make sense with positive calories and weight, so they
            // appear only after a successful calculate.
            if (this.hasResult) {
                LinearLayout foodTarget = this.resultSectionWrap;
                if (foodTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
                    throw null;
                }

                LinearLayout foodContent = new LinearLayout(this);
                foodContent.setOrientation(LinearLayout.VERTICAL);

                LinearLayout rowFoodTitle = new LinearLayout(this);
                rowFoodTitle.setOrientation(LinearLayout.HORIZONTAL);
                rowFoodTitle.setGravity(Gravity.CENTER_VERTICAL);
                rowFoodTitle.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));


                TextView foodtitle = new TextView(this);
                foodtitle.setText("等效食物");

                foodtitle.setTextSize(15.0f);
                foodtitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                foodtitle.setTextColor(titleTextColor());
                LayoutHelper.setLinearParams(0, -2, 1.0f, foodtitle);
                rowFoodTitle.addView(foodtitle);

                TextView foodBasis = new TextView(this);
                // The basis label repeats the calories rounded to whole kcal, the same number the
                // summary shows.
                LayoutParamsHelper.setJoinedText("按 ", formatNumber(this.calories, 0), " kcal 换算", foodBasis, 12.0f);

                foodBasis.setTextColor(secondaryTextColor());

                rowFoodTitle.addView(foodBasis);
                foodContent.addView(rowFoodTitle);
                List<FoodItem> list = this.foodItems;
                Iterator<FoodItem> foodIterator = list.iterator();
                int foodIndex = 0;
                // The index counts rows so that a divider goes after every item but the last, e.g.
                // six foods get five dividers; the negative-index check fires only if the counter
                // wraps past Integer.MAX_VALUE.
                while (true) {
                    if (!foodIterator.hasNext()) {
                        break;
                    }
                    int nextFoodIndex = foodIndex + 1;
                    FoodItem foodItem = foodIterator.next();
                    if (foodIndex < 0) {
                        ListUtils2.throwIndexOverflow();
                        throw null;
                    }
                    FoodItem food = foodItem;

                    LinearLayout foodRow = new LinearLayout(this);
                    foodRow.setOrientation(LinearLayout.HORIZONTAL);
                    foodRow.setGravity(Gravity.CENTER_VERTICAL);
                    foodRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
                    TextView foodName = new TextView(this);
                    foodName.setText(food.name);
                    foodName.setTextSize(14.0f);
                    foodName.setTextColor(titleTextColor());

                    LayoutHelper.setLinearParams(0, -2, 1.0f, foodName);
                    foodRow.addView(foodName);
                    TextView foodAmount = new TextView(this);
                    // Portions = calories / the item's kcal, e.g. 318.2 / 232 ≈ 1.37 of the first
                    // entry's unit, shown to two decimals.
                    LayoutUtils.setJoinedText(formatNumber(this.calories / food.kcal, 2), " ", food.unit, foodAmount, 14.0f);
                    foodAmount.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    foodAmount.setTextColor(this.accentColor);
                    foodRow.addView(foodAmount);
                    foodContent.addView(foodRow);
                    if (foodIndex < list.size() - 1) {
                        foodContent.addView(createDivider());
                    }
                    foodIndex = nextFoodIndex;
                }
                View foodSpacer = new View(this);

                // A 1-pixel-wide, 8dp-tall spacer adds room below the last row inside the card.
                LinearLayout.LayoutParams foodSpacerParams = new LinearLayout.LayoutParams(1, (int) (8 * getResources().getDisplayMetrics().density));
                foodSpacer.setLayoutParams(foodSpacerParams);
                foodContent.addView(foodSpacer);
                foodTarget.addView(wrapInCard(foodContent), createCardParams());
                LinearLayout exerciseTarget = this.resultSectionWrap;
                if (exerciseTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
                    throw null;
                }
                EditText weightForBasis = this.weightEditText;
                if (weightForBasis == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weightEt");
                    throw null;
                }
                // Weight is parsed again from the field text because calculate keeps no weight
                // field; here it only feeds the basis label, rounded to whole kg.
                double weight = parseDecimal(weightForBasis.getText().toString());

                LinearLayout exerciseContent = new LinearLayout(this);
                exerciseContent.setOrientation(LinearLayout.VERTICAL);
                LinearLayout exerciseHeader = new LinearLayout(this);
                exerciseHeader.setOrientation(LinearLayout.HORIZONTAL);
                exerciseHeader.setGravity(Gravity.CENTER_VERTICAL);
                exerciseHeader.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
                TextView exerciseTitle = new TextView(this);
                exerciseTitle.setText("等效运动");
                exerciseTitle.setTextSize(15.0f);
                exerciseTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                exerciseTitle.setTextColor(titleTextColor());
                LayoutHelper.setLinearParams(0, -2, 1.0f, exerciseTitle);
                exerciseHeader.addView(exerciseTitle);
                TextView exerciseBasis = new TextView(this);
                LayoutParamsHelper.setJoinedText("按 ", formatNumber(weight, 0), " kg 体重", exerciseBasis, 12.0f);
                exerciseBasis.setTextColor(secondaryTextColor());
                exerciseHeader.addView(exerciseBasis);
                exerciseContent.addView(exerciseHeader);
                List<ExerciseItem> exercises = this.exerciseItems;
                Iterator<ExerciseItem> exerciseIterator = exercises.iterator();
                int exerciseIndex = 0;
                // Same row and divider pattern as the food list, so the four exercises get three
                // dividers.
                while (exerciseIterator.hasNext()) {
                    int nextExerciseIndex = exerciseIndex + 1;
                    ExerciseItem exerciseItem = exerciseIterator.next();
                    if (exerciseIndex < 0) {
                        ListUtils2.throwIndexOverflow();
                        throw null;
                    }
                    ExerciseItem exercise = exerciseItem;
                    LinearLayout exerciseRow = new LinearLayout(this);
                    exerciseRow.setOrientation(LinearLayout.HORIZONTAL);
                    exerciseRow.setGravity(Gravity.CENTER_VERTICAL);
                    exerciseRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
                    TextView exerciseName = new TextView(this);
                    exerciseName.setText(" ".concat(exercise.name));
                    exerciseName.setTextSize(14.0f);
                    exerciseName.setTextColor(titleTextColor());

                    LayoutHelper.setLinearParams(0, -2, 1.0f, exerciseName);
                    exerciseRow.addView(exerciseName);
                    TextView exerciseMinutes = new TextView(this);
                    double mets = exercise.mets;
                    EditText weightForRow = this.weightEditText;
                    if (weightForRow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("weightEt");
                        throw null;
                    }
                    double currentWeight = parseDecimal(weightForRow.getText().toString());
                    // Minutes of this exercise that burn the same kcal: kcal / (METs × weight) hours
                    double minutes = 0.0d;
                    // The guard turns a zero weight or calorie value into 0 minutes instead of a
                    // division by zero. Since calories were pace METs × weight × hours, weight
                    // cancels out: minutes = pace METs × walking minutes / exercise METs, e.g. 3.5
                    // × 90.91 / 7 ≈ 45 minutes for the first entry.
                    if (!(currentWeight <= 0.0d) && !(this.calories <= 0.0d)) {
                        minutes = (this.calories / (mets * currentWeight)) * 60.0d;
                    }

                    exerciseMinutes.setText(formatNumber(minutes, 0) + " 分钟");
                    exerciseMinutes.setTextSize(14.0f);
                    exerciseMinutes.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    exerciseMinutes.setTextColor(this.accentColor);
                    exerciseRow.addView(exerciseMinutes);
                    exerciseContent.addView(exerciseRow);
                    if (exerciseIndex < exercises.size() - 1) {
                        exerciseContent.addView(createDivider());
                    }
                    exerciseIndex = nextExerciseIndex;
                }
                View exerciseSpacer = new View(this);

                LinearLayout.LayoutParams exerciseSpacerParams = new LinearLayout.LayoutParams(1, (int) (8 * getResources().getDisplayMetrics().density));
                exerciseSpacer.setLayoutParams(exerciseSpacerParams);
                exerciseContent.addView(exerciseSpacer);
                exerciseTarget.addView(wrapInCard(exerciseContent), createCardParams());
                LinearLayout formulaTarget = this.resultSectionWrap;
                if (formulaTarget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
                    throw null;
                }

                LinearLayout formulaContent = new LinearLayout(this);
                formulaContent.setOrientation(LinearLayout.VERTICAL);

                formulaContent.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
                TextView formulaTitle = new TextView(this);
                formulaTitle.setText("科学公式说明");
                formulaTitle.setTextSize(13.0f);

                formulaTitle.setTextColor(secondaryTextColor());

                LinearLayout.LayoutParams formulaTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                formulaTitleParams.bottomMargin = DimenUtils.dp(this, 8);
                formulaTitle.setLayoutParams(formulaTitleParams);
                formulaContent.addView(formulaTitle);
                TextView formulaText = new TextView(this);
                // Fixed text that does not change with the inputs or the chosen pace.
                formulaText.setText("• 步距：Hatano 公式，男 = 身高 × 0.415，女 = 身高 × 0.413\n• 卡路里：ACSM 代谢公式，METs = 3.5（中速步行）\n• 卡路里 = METs × 体重(kg) × 时长(h)\n• 等效运动：METs × 体重 × 时长，反推时长");
                formulaText.setTextSize(12.0f);

                formulaText.setTextColor(secondaryTextColor());

                // Adds 8dp between lines, with a multiplier of 1.
                formulaText.setLineSpacing(DimenUtils.dp(this, 8), 1.0f);
                formulaContent.addView(formulaText);
                formulaTarget.addView(wrapInCard(formulaContent), createCardParams());
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultSectionWrap");
            throw null;
        }

    }
}
