/*
 * Builds the screen of a kinship-title calculator in code and turns a chosen chain of relatives
 * into the titles to use for the last relative in it. onCreate builds a fixed top bar and a
 * scrolling container, then calls renderPanels, which rebuilds every panel from four fields:
 * selectedPath, relativeTitles, hasResult and hintText. calculate resets those result fields,
 * resolves the keys in selectedPath through the static KinshipData tables, stores either titles or
 * a hint message, and then calls renderPanels again. Clicks are handed to the listener classes
 * with this activity and an action code, so the path they change is read back on the next render.
 */
package com.dorvitra.master.ui.tools.kinship;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import layouts.PasswordTransformation;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import clicks.ClickWrapper;

import actions.ActionClickListener;
import actions.PrefetchRunnable;

import kinshipdata.ActionSetListener;
import kinshipdata.KinshipData;
import kinshipdata.NavigationListener;

import J8.CollectionSizeKt;
import J8.ListUtils;
import J8.ListUtils2;
import collections.MutableCollections;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import keyboard.SoftKeyboardController;

import g9.StringMatchKt;
import g9.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import drawables.DrawableUtils;

import org.json.JSONObject;

import t.StringFormatter;

public final class KinshipCalculatorActivity extends BaseActivity {
    public static final int $stable;
    /**
     * Accent colour shared by the chain labels, the main result title, the reset text and the
     * enabled clear button.
     */
    public final int accentColor = ColorUtils.toArgb(4279922431L);
    /**
     * Each pair is (key, label): the key goes into the lookup chain in calculate, and the label is
     * the button and chain text.
     */
    public final List<Pair<String, String>> relationGroups = KinshipData.relations;
    /**
     * Relations chosen so far, in order from "我" outward; renderPanels draws it and calculate
     * reads it.
     */
    public final ArrayList<Pair<String, String>> selectedPath = new ArrayList<>();
    /**
     * Set once in onCreate; renderPanels does nothing while this is still null.
     */
    public LinearLayout resultContainer;
    /**
     * The first entry is shown as the main answer and any further entries as alternative titles;
     * calculate replaces the list on every run.
     */
    public ArrayList<String> relativeTitles = new ArrayList<>();
    public boolean hasResult;
    /**
     * Message shown in the result panel when no title was found; calculate sets it to null before
     * each lookup.
     */
    public String hintText;

    static {
        $stable = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dark mode is read once here for the window and bar colours; later colours go through
        // pickByTheme, which checks again on every call.
        boolean darkMode = ThemeUtils.isDarkMode(this);
        int windowColor = darkMode ? ColorUtils.toArgb(4279177493L) : ColorUtils.toArgb(4294440954L);
        getWindow().setBackgroundDrawable(new ColorDrawable(windowColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftKeyboardController keyboardController = new SoftKeyboardController(decorView);
        // The SDK level chooses the insets controller: 30 and up and below 26 both use the Api30
        // class (with a different last argument), while 26 to 29 use the Api26 one.
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsController insetsController;
        if (sdkInt >= 30) {
            insetsController = new InsetsControllerApi30(window, keyboardController, 1);
        } else if (sdkInt >= 26) {
            insetsController = new InsetsControllerApi26(window, keyboardController, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, keyboardController, 0);
        }
        // Light bar appearance (dark icons) is requested only on a light theme, so icons stay
        // readable against the window colour.
        boolean lightBars = !darkMode;
        insetsController.setAppearanceLightStatusBars(lightBars);
        insetsController.setAppearanceLightNavigationBars(lightBars);
        new Thread(new PrefetchRunnable(25, this)).start();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickByTheme(ColorUtils.toArgb(4294440954L), ColorUtils.toArgb(4279177493L)));
        // The same 48dp height sizes the bar holder and the scroll view's top margin, which keeps
        // content from starting under the bar.
        int barHeight = DimenUtils.dp(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // -1 is MATCH_PARENT; the inner bar below uses Gravity.BOTTOM.
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
        // Inner bar holding the back icon (start), the title (centre) and the reset text (end),
        // all stacked in one FrameLayout.
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        imageView.setClickable(true);
        imageView.setOnClickListener(new NavigationListener(this, 0));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("亲戚称呼计算");
        textView.setTextColor(pickByTheme(ColorUtils.toArgb(4280099113L), ColorUtils.toArgb(4293454056L)));
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.applyParams(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("重置");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(this.accentColor);
        textView2.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), 0);
        textView2.setClickable(true);
        textView2.setOnClickListener(new NavigationListener(this, 1));
        LayoutParamsHelper.applyParams(-2, -2, 8388629, textView2);
        frameLayout3.addView(textView2);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        // The scroll view fills the whole frame; only its top margin pushes it below the bar,
        // since both are children of the same FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams.topMargin = barHeight;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 34));
        // Kept as the container that renderPanels clears and refills; it must be assigned before
        // the renderPanels call below or nothing is drawn.
        this.resultContainer = linearLayout;
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        // Panels are built before setContentView, so the first frame already shows the current
        // path and result.
        renderPanels();
        setContentView(frameLayout);
    }

    /**
     * Builds one of the bottom action buttons: a rounded 44dp-high label whose width comes only
     * from its weight of 1, so buttons in one row share the width equally.
     */
    public final TextView createButton(String text, int backgroundColor, int textColor, int marginStartDp, Function0 onClick) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawableCreateRoundedPanel = LayoutHelper.createRoundedPanel(backgroundColor);
        gradientDrawableCreateRoundedPanel.setCornerRadius((int) (10 * getResources().getDisplayMetrics().density));
        textView.setBackground(gradientDrawableCreateRoundedPanel);
        // A null onClick leaves the view not clickable, which is how renderPanels shows a disabled
        // button.
        if (onClick != null) {
            textView.setClickable(true);
            textView.setOnClickListener(new ClickWrapper(29, onClick));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1.0f);
        // Only a positive value adds a start margin; the first button passes 0 and the second 12
        // to put a gap between them.
        if (marginStartDp > 0) {
            layoutParams.setMarginStart((int) (marginStartDp * getResources().getDisplayMetrics().density));
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Returns darkColor in dark mode, lightColor otherwise; it asks ThemeUtils each time instead
     * of caching the mode.
     */
    public final int pickByTheme(int lightColor, int darkColor) {
        return ThemeUtils.isDarkMode(this) ? darkColor : lightColor;
    }

    /**
     * Muted text colour used for panel headings, arrows and secondary lines.
     */
    public final int themeTextColor() {
        return pickByTheme(ColorUtils.toArgb(4287008924L), ColorUtils.toArgb(4288324786L));
    }

    /**
     * Removes every child of the container and rebuilds four parts in order: the chain panel, the
     * result panel, the relation grid and the undo/clear row. Because it rebuilds from the fields
     * alone, any change to the path or the result must be followed by a call to this method to
     * become visible.
     */
    public final void renderPanels() {
        LinearLayout linearLayout = this.resultContainer;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pickByTheme(-1, ColorUtils.toArgb(4280032804L)));
        gradientDrawable.setCornerRadius(DimenUtils.dp(this, 12));
        linearLayout2.setBackground(gradientDrawable);
        linearLayout2.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DimenUtils.dp(this, 12);
        linearLayout2.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText("关系链");
        textView.setTextSize(14.0f);
        textView.setTextColor(themeTextColor());
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        // An empty path shows just "我" at 16sp bold; once a relation is chosen the chain drops to
        // 15sp normal.
        boolean pathEmpty = this.selectedPath.isEmpty();
        textView2.setTextSize(pathEmpty ? 16.0f : 15.0f);
        textView2.setTypeface(this.selectedPath.isEmpty() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(pickByTheme(ColorUtils.toArgb(4280099113L), ColorUtils.toArgb(4293454056L))), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each step appends an arrow in the muted colour and then the label in bold accent, giving
        // for example "我 → A → B" for a two-step path with labels A and B.
        Iterator<Pair<String, String>> it = this.selectedPath.iterator();
        while (it.hasNext()) {
            String label = it.next().getSecond();
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append(" → ");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(themeTextColor()), length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int length2 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) label);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.accentColor), length2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), length2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView2.setText(spannableStringBuilder);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        textView2.setLayoutParams(layoutParams2);
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(pickByTheme(-1, ColorUtils.toArgb(4280032804L)));
        gradientDrawable2.setCornerRadius(DimenUtils.dp(this, 12));
        linearLayout3.setBackground(gradientDrawable2);
        linearLayout3.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 24), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.bottomMargin = DimenUtils.dp(this, 12);
        linearLayout3.setLayoutParams(layoutParams3);
        // Priority is result, then hint, then the placeholder prompt; hasResult alone is not
        // enough, the title list must also be non-empty.
        if (this.hasResult && !this.relativeTitles.isEmpty()) {
            TextView textView3 = new TextView(this);
            textView3.setText(this.relativeTitles.get(0));
            textView3.setTextSize(28.0f);
            DrawableUtils.applyStyle(textView3, Typeface.DEFAULT_BOLD, this.accentColor, 17);
            linearLayout3.addView(textView3);
            // With titles [X, Y, Z], X is shown large and the line below reads "其他称呼：Y、Z".
            if (this.relativeTitles.size() > 1) {
                TextView textView4 = new TextView(this);
                ArrayList<String> arrayList = this.relativeTitles;
                textView4.setText("其他称呼：" + ListUtils.joinToString(arrayList.subList(1, arrayList.size()), "、", null, 62));
                textView4.setTextSize(13.0f);
                textView4.setTextColor(themeTextColor());
                LinearLayout.LayoutParams layoutParamsCreateParams = LayoutParamsHelper.createParams(17, -1, -2, textView4);
                layoutParamsCreateParams.topMargin = DimenUtils.dp(this, 8);
                textView4.setLayoutParams(layoutParamsCreateParams);
                linearLayout3.addView(textView4);
            }
        } else if (this.hintText != null) {
            TextView textView5 = new TextView(this);
            textView5.setText(this.hintText);
            textView5.setTextSize(14.0f);
            textView5.setTextColor(themeTextColor());
            textView5.setGravity(Gravity.CENTER);
            textView5.setLineSpacing(DimenUtils.dp(this, 4), 1.0f);
            linearLayout3.addView(textView5);
        } else {
            // Neither a result nor a hint: the path has not been calculated yet, so a prompt is
            // shown.
            TextView textView6 = new TextView(this);
            textView6.setText("请选择关系");
            textView6.setTextSize(16.0f);
            LayoutHelper.createTeamCard(4291415508L, textView6, 17);
            linearLayout3.addView(textView6);
        }
        linearLayout.addView(linearLayout3);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(pickByTheme(-1, ColorUtils.toArgb(4280032804L)));
        gradientDrawable3.setCornerRadius(DimenUtils.dp(this, 12));
        linearLayout4.setBackground(gradientDrawable3);
        linearLayout4.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.bottomMargin = DimenUtils.dp(this, 12);
        linearLayout4.setLayoutParams(layoutParams4);
        TextView textView7 = new TextView(this);
        textView7.setText("选择关系");
        textView7.setTextSize(14.0f);
        textView7.setTextColor(themeTextColor());
        linearLayout4.addView(textView7);
        LinearLayout linearLayout5 = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParamsCreateParamsFor = LayoutParamsHelper.createParamsFor(linearLayout5, 1, -1, -2);
        layoutParamsCreateParamsFor.topMargin = DimenUtils.dp(this, 8);
        linearLayout5.setLayoutParams(layoutParamsCreateParamsFor);
        // Relation buttons are laid out five per row
        ArrayList<List> rows = ListUtils.chunked(this.relationGroups, 5);
        int rowIndex = 0;
        // With 12 relations the rows hold 5, 5 and 2 buttons; every button has weight 1 and zero
        // width, so the two in the last row each take half the row.
        for (List row : rows) {
            int nextRowIndex = rowIndex + 1;
            if (rowIndex < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            LinearLayout linearLayout6 = new LinearLayout(this);
            linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density));
            // The 8dp gap goes above every row but the first, so the grid starts flush under its
            // heading.
            if (rowIndex > 0) {
                layoutParams5.topMargin = (int) (getResources().getDisplayMetrics().density * 8);
            }
            linearLayout6.setLayoutParams(layoutParams5);
            Iterator it2 = row.iterator();
            int cellIndex = 0;
            while (it2.hasNext()) {
                Pair pair = (Pair) it2.next();
                int nextCellIndex = cellIndex + 1;
                if (cellIndex < 0) {
                    ListUtils2.throwIndexOverflow();
                    throw null;
                }
                String key = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                // The last cell of each row gets no end margin, so the gaps fall only between
                // buttons.
                boolean isLast = cellIndex == row.size() - 1;
                TextView textView8 = new TextView(this);
                textView8.setText(label);
                textView8.setTextSize(15.0f);
                textView8.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                textView8.setTextColor(pickByTheme(ColorUtils.toArgb(4280099113L), ColorUtils.toArgb(4294178038L)));
                textView8.setGravity(Gravity.CENTER);
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setColor(pickByTheme(ColorUtils.toArgb(4294112245L), ColorUtils.toArgb(4280954163L)));
                gradientDrawable4.setCornerRadius((int) (10 * getResources().getDisplayMetrics().density));
                textView8.setBackground(gradientDrawable4);
                textView8.setClickable(true);
                // The listener receives both the key and the label of the relation, the two parts
                // that selectedPath stores for each step.
                textView8.setOnClickListener(new ActionClickListener(this, key, label, 10));
                LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                if (!isLast) {
                    marginLayoutParams.setMarginEnd((int) (getResources().getDisplayMetrics().density * 8));
                }
                textView8.setLayoutParams(marginLayoutParams);
                linearLayout6.addView(textView8);
                cellIndex = nextCellIndex;
            }
            linearLayout5.addView(linearLayout6);
            rowIndex = nextRowIndex;
        }
        linearLayout4.addView(linearLayout5);
        linearLayout.addView(linearLayout4);
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        // Undo and clear take grey colours and a null listener while the path is empty, so they
        // look and act disabled; with a path they become clickable.
        linearLayout7.addView(createButton("撤回",
                !pathEmpty ? pickByTheme(-1, ColorUtils.toArgb(4280954163L)) : pickByTheme(ColorUtils.toArgb(4294112245L), ColorUtils.toArgb(4280493613L)),
                !pathEmpty ? pickByTheme(ColorUtils.toArgb(4280099113L), ColorUtils.toArgb(4294178038L)) : ColorUtils.toArgb(4291415508L), 0,
                !pathEmpty ? new ActionSetListener(this, 0) : null));
        linearLayout7.addView(createButton("清空", pathEmpty ? pickByTheme(ColorUtils.toArgb(4289645567L), ColorUtils.toArgb(4282010219L)) : this.accentColor, -1, 12,
                !pathEmpty ? new ActionSetListener(this, 1) : null));
        linearLayout.addView(linearLayout7);
    }

    /**
     * Runs one lookup for the current path, leaves either relativeTitles with hasResult true or a
     * hintText, and always ends by rendering. Failure reasons are read from the static
     * KinshipData.state, which the lookup sets to 0 to 4.
     */
    public final void calculate() {
        this.relativeTitles = new ArrayList<>();
        this.hasResult = false;
        this.hintText = null;
        PasswordTransformation labelTransform = new PasswordTransformation(19);
        ArrayList<Pair<String, String>> path = this.selectedPath;
        // The labels are joined with "的" through the transform; when that text is longer than 30
        // characters no lookup is made and only the hint is shown.
        if (ListUtils.joinToString(path, "的", labelTransform, 30).length() > 30) {
            this.hintText = "再玩就玩坏了";
            renderPanels();
            return;
        }
        List relations = KinshipData.relations;
        // Only the keys of the path are used for the lookup; the labels matter only for the length
        // check above.
        ArrayList<String> keys = new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(path, 10));
        Iterator<Pair<String, String>> it = path.iterator();
        while (it.hasNext()) {
            keys.add(it.next().getFirst());
        }
        JSONObject data = KinshipData.data;
        // Stays empty if the data table is missing, the chain matches a rejected pattern, or
        // nothing resolves; each case ends in a hint instead of a result.
        List titles = EmptyList.INSTANCE;
        if (data != null) {
            // State is reset only when data is loaded; every later branch either leaves 0 or sets
            // 1 to 4 for the hint choice below.
            KinshipData.state = 0;
            // An empty path resolves to the self titles without consulting the patterns.
            if (keys.isEmpty()) {
                titles = ListUtils2.listOf(new String[]{"自己", "我"});
            } else {
                // The keys joined by commas form the chain that every pattern and the resolver
                // work on, and the prefix checks below look for ",w" and ",h" at its start.
                String chain = StringFormatter.concat(",", ListUtils.joinToString(keys, ",", null, 62));
                if (!KinshipData.invalidPattern.matches(chain) && !KinshipData.unsupportedPattern.matches(chain)) {
                    int genderIndex;
                    // A chain that starts with the "w" key gets index 1 and one that starts with
                    // "h" gets index 0; any other start leaves the chain as it is.
                    if (StringMatchKt.startsWith(chain, ",w", false)) {
                        genderIndex = 1;
                    } else if (StringMatchKt.startsWith(chain, ",h", false)) {
                        genderIndex = 0;
                    } else {
                        genderIndex = -1;
                    }
                    if (genderIndex > -1) {
                        chain = StringFormatter.concatWithIndex(genderIndex, ",", chain);
                    }
                    ArrayList<String> resolved;
                    // A chain matching the excluded pattern gets no resolution at all; titles stay
                    // empty and state stays 0, which ends in the generic not-found hint.
                    if (KinshipData.excludedPattern.containsMatchIn(chain)) {
                        resolved = null;
                    } else {
                        resolved = new ArrayList<>();
                        KinshipData.resolve(chain, resolved, new HashSet<>());
                    }
                    if (resolved != null) {
                        ArrayList<String> found = new ArrayList<>();
                        // The LinkedHashSet drops repeated resolved entries while keeping their
                        // first-seen order, so the same chain is not looked up twice.
                        Iterator<String> iterator = new LinkedHashSet<>(resolved).iterator();
                        while (iterator.hasNext()) {
                            String entry = iterator.next();
                            int pipeIndex = StringUtils.indexOf(entry, '|', 0, 6);
                            // An entry containing '|' is split into two chains that are looked up separately
                            if (pipeIndex != -1) {
                                // For the entry "a,b|c", head is "a,b" and tail is "a,c": the text
                                // after the pipe replaces the last comma-separated part of the
                                // entry.
                                String head = entry.substring(0, pipeIndex);
                                String tail;
                                if (StringUtils.lastIndexOf(entry, ',', 0, 6) != -1) {
                                    String prefix = entry.substring(0, StringUtils.lastIndexOf(entry, ',', 0, 6));
                                    pipeIndex++;
                                    String suffix = entry.substring(pipeIndex);
                                    tail = prefix + "," + suffix;
                                } else {
                                    pipeIndex++;
                                    tail = entry.substring(pipeIndex);
                                }
                                MutableCollections.addAll(KinshipData.titlesFor(head), found);
                                MutableCollections.addAll(KinshipData.titlesFor(tail), found);
                                continue;
                            }
                            // A plain entry is looked up directly; titles found here skip the
                            // prefix retry.
                            Collection collection = KinshipData.titlesFor(entry);
                            if (!collection.isEmpty()) {
                                MutableCollections.addAll(collection, found);
                                continue;
                            }
                            // Only entries starting with "w" or "h" are retried; any other entry
                            // without titles adds nothing.
                            if (!StringMatchKt.startsWith(entry, "w", false) && !StringMatchKt.startsWith(entry, "h", false)) {
                                continue;
                            }
                            // Retry a "w"/"h" prefixed entry without its two-character prefix
                            String rest = entry.substring(2);
                            MutableCollections.addAll(KinshipData.titlesFor(rest), found);
                        }
                        // If every entry added nothing, state 4 marks the chain as too distant for
                        // a title.
                        titles = ListUtils.toList(found);
                        if (titles.isEmpty()) {
                            KinshipData.state = 4;
                        }
                    }
                } else {
                    // Rejected chains are classed for the hint: 1 for the gender pattern, 2 for
                    // the spouse-gender pattern, 3 for anything else the two patterns matched.
                    KinshipData.state = KinshipData.genderPattern.matches(chain) ? 1 : KinshipData.spouseGenderPattern.matches(chain) ? 2 : 3;
                }
            }
        }
        // A copy of the titles is stored so later lookups replace the list rather than share it.
        if (!titles.isEmpty()) {
            this.relativeTitles = new ArrayList<>(titles);
            this.hasResult = true;
        } else {
            // States 1 and 2 share one message, 3 and 4 each have their own, and any other state,
            // including 0, falls back to "暂未收录此关系".
            int state = KinshipData.state;
            String message;
            if (state != 1 && state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        message = null;
                    } else {
                        message = "关系有点远，年长就叫老祖宗，同龄人就叫美女帅哥吧~";
                    }
                } else {
                    message = "暂时不支持同性婚姻称呼查询，怎么称呼你决定~";
                }
            } else {
                message = "是男是女不重要，是你就好";
            }
            this.hintText = message == null ? "暂未收录此关系" : message;
        }
        // Rendering last lets the panels read the result fields set above in one pass.
        renderPanels();
    }
}
