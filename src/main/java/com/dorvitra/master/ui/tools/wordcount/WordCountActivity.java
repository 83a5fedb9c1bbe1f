/*
 * Builds a word-count screen entirely in code: a toolbar with back and clear actions, a multi-line
 * input, a copy-results link and a two-column grid of stat cells, one per entry in statLabels.
 * Text edits go to a SearchTextWatcher that holds this activity. Each stat cell's number view is
 * appended to countViews as it is created, so a countViews index lines up with the same index in
 * statLabels, statColors and statValues. Colors come from getters that read darkMode, so darkMode
 * has to be set in onCreate before any of them is called.
 */
package com.dorvitra.master.ui.tools.wordcount;

import kotlin.collections.CollectionsKt;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import callbacks.SearchTextWatcher;

import clicks.ToolbarClickListener;

import E8.ColorUtils;

import d9.a_2;
import d9.Ranges;

import drawables.DrawableUtils;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.List;

import listeners.StartBookkeepingListener;

import styling.TextStyler;

import theme.ThemeUtils;

import A.LayoutHelper;

import widget.ToolbarView;

public final class WordCountActivity extends BaseActivity {
    /**
     * Same color value as the first entry in statColors.
     */
    public static final int ACCENT = ColorUtils.toColorInt(4279922431L);
    public EditText inputText;
    public boolean darkMode;
    /**
     * Number views of the stat cells, in creation order; the grid builds cells 0 through 9 in
     * order, so index i belongs to statLabels[i].
     */
    public final ArrayList<TextView> countViews = new ArrayList<>();

    public final List<String> statLabels = CollectionsKt.listOf(new String[]{
            "总字符数", "不含空格", "中文字数", "英文单词", "英文字母",
            "数字字符", "标点符号", "行数", "段落数", "句子数"
    });
    /**
     * One color per label, read by index in createStatCell, so this list needs at least as many
     * entries as statLabels.
     */
    public final List<Integer> statColors = CollectionsKt.listOf(new Integer[]{
            ColorUtils.toColorInt(4279922431L), ColorUtils.toColorInt(4278236202L), ColorUtils.toColorInt(4294933760L),
            ColorUtils.toColorInt(4286276095L), ColorUtils.toColorInt(4286276095L), ColorUtils.toColorInt(4294262591L),
            ColorUtils.toColorInt(4293603222L), ColorUtils.toColorInt(4279485122L), ColorUtils.toColorInt(4294609942L),
            ColorUtils.toColorInt(4283614234L)
    });

    /**
     * Field initializers run top to bottom, so statLabels already exists here and the array gets
     * one slot per label (ten); moving this line above statLabels would fail at construction.
     */
    public int[] statValues = new int[statLabels.size()];

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the color getters below, which all read darkMode.
        this.darkMode = ThemeUtils.isDarkMode(this);
        int backgroundColor = getBackgroundColor();
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        Window window = getWindow();
        // Picks an insets controller by API level; passing !darkMode asks for a light status bar
        // appearance on the light theme and a dark one in dark mode.
        if (Build.VERSION.SDK_INT >= 30) {
            new InsetsControllerApi30(window, new SoftwareKeyboardControllerCompat(window.getDecorView()), 1).setAppearanceLightStatusBars(!this.darkMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            new InsetsControllerApi26(window, new SoftwareKeyboardControllerCompat(window.getDecorView()), 0).setAppearanceLightStatusBars(!this.darkMode);
        } else {
            new InsetsControllerApi30(window, new SoftwareKeyboardControllerCompat(window.getDecorView()), 0).setAppearanceLightStatusBars(!this.darkMode);
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getBackgroundColor());

        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getBackgroundColor());
        toolbarView.setTitleText("字数统计");
        toolbarView.setTitleColor(getPrimaryTextColor());
        toolbarView.setBackIconColor(getSecondaryTextColor());
        toolbarView.onBackClick = new ToolbarClickListener(this, 0);

        ToolbarView.addTextAction(
                toolbarView,
                "清空",
                getSecondaryTextColor(),
                0.0f,
                new ToolbarClickListener(this, 1),
                12
        );
        linearLayout.addView(toolbarView);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dp(16), dp(12), dp(16), dp(40));

        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dp(12), dp(12), dp(12), dp(12));
        // In light mode the rounded card uses -1, which as an ARGB int is opaque white.
        linearLayout3.setBackground(DrawableUtils.roundedBackground(
                linearLayout3,
                this.darkMode ? ColorUtils.toColorInt(4279704096L) : -1,
                12,
                0,
                0
        ));

        EditText editText = new EditText(this);
        editText.setHint("请输入或粘贴要统计的文本...");
        editText.setHintTextColor(getSecondaryTextColor());
        editText.setTextColor(getPrimaryTextColor());
        editText.setTextSize(16.0f);
        editText.setGravity(Gravity.START | Gravity.TOP);
        editText.setBackground(null);
        editText.setSingleLine(false);
        // The line limits apply inside the fixed 156dp height given when the field is added below.
        editText.setMinLines(4);
        editText.setMaxLines(8);
        editText.setPadding(dp(4), dp(4), dp(4), dp(4));
        // Each text change goes to this watcher, and the field is then stored in inputText.
        editText.addTextChangedListener(new SearchTextWatcher(1, this));
        this.inputText = editText;
        linearLayout3.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(156)));
        linearLayout2.addView(linearLayout3);

        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setPadding(0, dp(20), 0, dp(12));

        TextView textView = new TextView(this);
        textView.setText("统计结果");
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        LayoutHelper.setWeightParams(0, -2, 1.0f, textView);
        linearLayout4.addView(textView);

        TextView textView2 = new TextView(this);
        textView2.setText("复制结果");
        textView2.setTextSize(13.0f);
        textView2.setTextColor(ACCENT);
        textView2.setOnClickListener(new StartBookkeepingListener(18, this));
        linearLayout4.addView(textView2);
        linearLayout2.addView(linearLayout4);

        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);

        // Two stat cells per row, stepping through the labels in pairs
        a_2 progression = Ranges.step(Ranges.until(0, this.statLabels.size()), 2);
        int i = progression.a;
        int last = progression.b;
        int step = progression.c;
        boolean ascending = step > 0;
        boolean descending = step < 0;
        // The range holds values only when the step direction matches first and last, so this
        // check skips the loop entirely for an empty list.
        if ((ascending && i <= last) || (descending && last <= i)) {
            while (true) {
                LinearLayout linearLayout6 = new LinearLayout(this);
                linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
                // The left cell gets width 0 and weight 1, like the right cell added below, so
                // both columns share the row width equally.
                linearLayout6.addView(createStatCell(i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(12)));
                // The params passed to addView replace the ones set just above, so the spacer is a
                // 12dp-wide, 1px-tall gap between the two columns.
                linearLayout6.addView(view, new LinearLayout.LayoutParams(dp(12), 1));

                // Uses index i + 1, which stays in range because the pairs end at 8 and label 9
                // exists.
                TextStyler.addWeightedChild(0, -2, 1.0f, linearLayout6, createStatCell(i + 1));

                linearLayout5.addView(linearLayout6);
                // Adds a 12dp vertical gap only between rows, e.g. after rows 0 to 6 but not after
                // row 8, since 8 + 2 is not below 10.
                if (i + 2 < this.statLabels.size()) {
                    View view2 = new View(this);
                    view2.setLayoutParams(new LinearLayout.LayoutParams(1, dp(12)));
                    linearLayout5.addView(view2, new LinearLayout.LayoutParams(1, dp(12)));
                }
                // The loop stops when i lands exactly on last, so it depends on the step reaching
                // last with no overshoot.
                if (i == last) {
                    break;
                } else {
                    i += step;
                }
            }
        }

        linearLayout2.addView(linearLayout5);
        scrollView.addView(linearLayout2);
        LayoutHelper.addWeighted(1.0f, -1, 0, linearLayout, scrollView);
        setContentView(linearLayout);
    }

    /**
     * Builds one card with a large number that starts at 0, colored by index, and its label below.
     * Because the number view is added to countViews here, calling this in any order other than 0,
     * 1, 2, … would break the link between indexes and labels.
     */
    public final LinearLayout createStatCell(int index) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(dp(8), dp(16), dp(8), dp(16));
        cell.setBackground(DrawableUtils.roundedBackground(
                cell,
                this.darkMode ? ColorUtils.toColorInt(4279704096L) : -1,
                12,
                0,
                0
        ));

        TextView numberText = new TextView(this);
        numberText.setText("0");
        numberText.setTextSize(28.0f);
        numberText.setTypeface(Typeface.DEFAULT_BOLD);
        numberText.setGravity(Gravity.CENTER);
        numberText.setTextColor(this.statColors.get(index).intValue());
        cell.addView(numberText);

        TextView labelText = new TextView(this);
        labelText.setText((CharSequence) this.statLabels.get(index));
        labelText.setTextSize(13.0f);
        labelText.setGravity(Gravity.CENTER);
        labelText.setTextColor(getSecondaryTextColor());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(4);
        cell.addView(labelText, params);

        this.countViews.add(numberText);
        return cell;
    }

    public final int getBackgroundColor() {
        // Reads darkMode on each call, so the result follows whatever darkMode holds at that
        // moment.
        return ColorUtils.toColorInt(this.darkMode ? 4279177493L : 4294309883L);
    }

    public final int dp(int value) {
        // Converts dp to pixels and truncates the result, e.g. 16 at density 2.75 gives 44.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.toColorInt(this.darkMode ? 4288324786L : 4287008924L);
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.toColorInt(this.darkMode ? 4294178038L : 4280099113L);
    }
}
