/*
 * Builds a screen entirely in code for renaming a batch of selected files, using find-and-replace
 * rules, a prefix or a suffix, and previews each resulting name with duplicate and blank names
 * flagged. onCreate lays out a fixed top bar, a scrolling content area held in contentFrame and a
 * bottom action bar, then calls refreshContent. refreshContent wipes the content area and rebuilds
 * it from the shared state in selectedFiles, rules, mode, prefixText, suffixText and
 * statusMessage. It creates previewContainer and fills it through updatePreview, which runs
 * computeNewName over every selected file. Listener objects built here hold this activity and, for
 * rule rows, the rule's list index, so the rule views only stay correct while they are rebuilt
 * together with the rules list.
 */
package com.dorvitra.master.ui.tools.batchrenamereplace;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import styling.TextStyler;

import J8.EmptySets;
import J8.MathUtil;

import S7.ModeTextWatcher;

import functions.Callback;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ResultLauncher;

import f.ResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.DrawableBuilder;
import regex.RegexPattern;
import g9.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import k5.StartBookkeepingListener;

import m6.BookClickListener;

import o1.TextViewStyler;

import drawables.DrawableUtils;

import u3.SharedPrefsProvider;
import u3.BenefitRow;

/**
 * Colors are kept as fields so each view builder can pick the light or dark variant by reading
 * isDarkMode, which onCreate sets before any view is built.
 */
public final class BatchRenameReplaceActivity extends BaseActivity {
    public final int accentColor = ColorUtils.getColor(4279922431L);
    public final int lightBackground = ColorUtils.getColor(4294244089L);
    public final int darkBackground = ColorUtils.getColor(4279177493L);
    /**
     * Holds the vertical layout inside the scroll view. It stays null until onCreate assigns it,
     * and refreshContent builds nothing while it is null.
     */
    public LinearLayout contentFrame;
    /**
     * Used both to tint the delete icon on each rule card and to color the new name in preview
     * rows whose name is a duplicate or blank.
     */
    public final int conflictColor;
    public final int darkPanelColor;
    public final int darkPrimaryText;
    public final int darkSecondaryText;
    public final int lightPanelColor;
    public final int lightPrimaryText;
    public final int lightSecondaryText;
    /**
     * Holds "replace", "prefix" or "suffix". computeNewName treats any value other than "prefix"
     * or "suffix" as replace. refreshContent shows the rule editor only for "replace"; otherwise
     * it shows one text box, labelled for prefix when the value is "prefix" and for suffix in
     * every other case.
     */
    public String mode;
    public String prefixText;
    /**
     * Created anew each time refreshContent runs with files selected. updatePreview draws into it
     * and does nothing while it is null, as it is before any files have been selected.
     */
    public LinearLayout previewContainer;
    /**
     * Read only in onCreate, where it picks the run button's label. The bottom bar holding that
     * button is not rebuilt by refreshContent.
     */
    public boolean isRunning = false;
    public boolean isDarkMode = false;
    /**
     * Shown in a tinted status row at the end of the content area when non-empty; the empty
     * default hides that row.
     */
    public String statusMessage = "";
    /**
     * Elements are SharedPrefsProvider items whose name field is the current file name. Both the
     * file list and the preview rows follow this list's order.
     */
    public final ArrayList selectedFiles = new ArrayList();
    /**
     * Elements are BenefitRow items, applied in list order by computeNewName. Rule views refer to
     * entries by index, not by object.
     */
    public final ArrayList rules = new ArrayList();
    public String suffixText = "";
    /**
     * Launches the file picker. Its result goes to the handler built in the constructor, which is
     * given this activity.
     */
    public final ResultLauncher filePicker;

    public BatchRenameReplaceActivity() {
        // -1 is the ARGB int for opaque white, so light-theme panels are plain white.
        this.lightPanelColor = -1;
        this.darkPanelColor = ColorUtils.getColor(4279704096L);
        this.lightPrimaryText = ColorUtils.getColor(4280230697L);
        this.darkPrimaryText = ColorUtils.getColor(4293125094L);
        this.lightSecondaryText = ColorUtils.getColor(4287600030L);
        this.darkSecondaryText = ColorUtils.getColor(4285561482L);
        this.conflictColor = ColorUtils.getColor(4293212469L);
        this.mode = "replace";
        this.prefixText = "";
        ResultContract resultContract = new ResultContract(3);
        // Registration happens during construction because AndroidX requires result launchers to
        // be registered before the activity reaches the started state; registering later throws an
        // IllegalStateException.
        this.filePicker = (ResultLauncher) registerForActivityResult(new s6.PickerResultHandler(13, this), resultContract);
    }

    /**
     * Splits the name at its last dot into a base and an extension, changes only the base
     * according to mode, then rejoins the parts. For example, "report.v2.txt" gives base
     * "report.v2" and extension "txt". ".nomedia" has its dot at index 0, so the whole name is the
     * base and no extension is kept, and "notes" has no dot at all. The method reads fields but
     * writes none, so updatePreview can call it once per file on every redraw.
     */
    public final String computeNewName(SharedPrefsProvider sharedPrefsProvider) {
        String fileName = sharedPrefsProvider.name;
        int dotIndex = fileName.lastIndexOf('.');
        String substring = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
        // A name ending in a dot, such as "a.", gives base "a" and an empty extension, so the
        // return step yields "a" with no trailing dot.
        String substring2 = dotIndex > 0 ? fileName.substring(dotIndex + 1) : "";
        String currentMode = this.mode;
        // Prefix and suffix modes ignore the rules list entirely; only the replace branch reads
        // it.
        if ("prefix".equals(currentMode)) {
            substring = LayoutParamsHelper.concat(this.prefixText, substring);
        } else if ("suffix".equals(currentMode)) {
            substring = LayoutParamsHelper.concat(substring, this.suffixText);
        } else {
            // Rules run in list order, and each rule works on the output of the previous one. If
            // the first rule turns "a" into "b", a later rule looking for "b" sees that output, so
            // reordering rules can change the result.
            Iterator it2 = this.rules.iterator();
            while (it2.hasNext()) {
                BenefitRow benefitRow = (BenefitRow) it2.next();
                // An empty find string would match at every position in the name, so such rules
                // are skipped instead of applied.
                if (benefitRow.findText.length() == 0) {
                    continue;
                }
                try {
                    // Case-sensitive rules use the empty option set; all other rules get
                    // IGNORE_CASE.
                    Set options = EmptySets.EMPTY;
                    if (!benefitRow.caseSensitive) {
                        options = MathUtil.createOptionSet(DrawableBuilder.IGNORE_CASE);
                    }
                    // Regex rules pass findText through as a pattern, so metacharacters such as
                    // "." and "*" keep their regex meaning.
                    if (benefitRow.useRegex) {
                        substring = new RegexPattern(benefitRow.findText, options).replace(new u3.ChmBook(benefitRow, 0), substring);
                    } else {
                        // Plain-text rules quote the find string so characters such as "." or "("
                        // match only themselves. With quoting, "a.b" matches the literal "a.b" and
                        // not "axb".
                        String quote = Pattern.quote(benefitRow.findText);
                        substring = new RegexPattern(quote, options).replace(new u3.ChmBook(benefitRow, 1), substring);
                    }
                } catch (Exception e) {
                    // An invalid pattern leaves the name unchanged for this rule
                }
            }
        }
        // The extension is re-attached with a dot only when it is non-empty, so names without one
        // get none added. A suffix is joined to the base before this step, so the extension stays
        // last: "photo.JPG" with a suffix keeps ".JPG" at the end.
        return substring2.length() > 0 ? LayoutUtils.join(substring, ".", substring2) : substring;
    }

    /**
     * Builds one of the three mode choices as a bordered, centered text view. The marker, text
     * color, fill and border depend on whether mode equals value at build time, so a change of
     * mode shows only after refreshContent rebuilds the row. The click listener is given this
     * activity and the option's value.
     */
    public final TextView createModeOption(String label, String value) {
        boolean selected = Objects.equals(this.mode, value);
        TextView textView = new TextView(this);
        textView.setText((selected ? "◉ " : "○ ").concat(label));
        textView.setTextSize(13.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(selected ? this.accentColor : getPrimaryTextColor());
        // paddedDrawable pads the text view by 12dp at top and bottom and returns the
        // GradientDrawable that the following lines color, round and outline.
        GradientDrawable gradientDrawable = LayoutUtils.paddedDrawable(textView, 0, dpToPx(12), 0, dpToPx(12));
        // Unselected options get fill 0, which as a color int is fully transparent, so only their
        // border shows.
        gradientDrawable.setColor(selected ? ColorUtils.getColor(this.isDarkMode ? 452984831L : 219836159L) : 0);
        gradientDrawable.setCornerRadius(dpToPx(8));
        gradientDrawable.setStroke(dpToPx(1), !selected ? ColorUtils.getColor(this.isDarkMode ? 4282008144L : 4292797932L) : this.accentColor);
        textView.setBackground(gradientDrawable);
        textView.setOnClickListener(new BookClickListener(this, 12, value));
        return textView;
    }

    /**
     * Builds an accent-colored, full-width-style action button. The given callback is handed to
     * the click listener object, so each button runs the action it was created with.
     */
    public final TextView createButton(String text, Callback action) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(14.0f);
        TextViewStyler.applyStyle(textView, Typeface.DEFAULT_BOLD, -1, 17);
        textView.setBackground(DrawableUtils.createBackground(textView, this.accentColor, 10, 0, 0));
        textView.setPadding(0, dpToPx(13), 0, dpToPx(13));
        textView.setOnClickListener(new n6.RunActionListener(24, action));
        return textView;
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero. At
     * density 2.75, 12dp gives 33px and 1dp gives 2px; at density 0.75, a 1dp stroke becomes 0px.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * These three getters read isDarkMode at call time. Views keep the color they were given, so a
     * change of the flag shows only in views built afterwards.
     */
    public final int getPanelColor() {
        return this.isDarkMode ? this.darkPanelColor : this.lightPanelColor;
    }

    public final int getPrimaryTextColor() {
        return this.isDarkMode ? this.darkPrimaryText : this.lightPrimaryText;
    }

    public final int getSecondaryTextColor() {
        return this.isDarkMode ? this.darkSecondaryText : this.lightSecondaryText;
    }

    /**
     * Fixed-width gap of i dp with a 1px height, used between items in horizontal rows;
     * verticalSpacer is its counterpart for vertical stacks.
     */
    public final View horizontalSpacer(int i) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(i), 1));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int color;
        super.onCreate(bundle);
        // isDarkMode must be set before any view is built, because every color getter used below
        // reads it.
        boolean isDarkTheme = ThemeUtils.isDarkTheme(this);
        this.isDarkMode = isDarkTheme;
        getWindow().setBackgroundDrawable(new ColorDrawable(isDarkTheme ? this.darkBackground : this.lightBackground));
        getWindow().setBackgroundDrawable(new ColorDrawable(isDarkTheme ? this.darkBackground : this.lightBackground));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level: 30 and up, 26 and up, or older. Each gets the
        // same request, and light status-bar appearance is asked for only in the light theme,
        // which gives dark status-bar icons on the light background.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0)).setAppearanceLightStatusBars(!this.isDarkMode);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (isDarkTheme) {
            color = this.darkBackground;
        } else {
            color = this.lightBackground;
        }
        linearLayout.setBackgroundColor(color);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(isDarkTheme ? this.darkBackground : this.lightBackground);
        // In layout params, -1 means match parent and -2 means wrap content.
        linearLayout2.setPadding(0, dpToPx(4), dpToPx(12), dpToPx(4));
        // The back icon's content description reads "返回" ("back") for accessibility; its click
        // listener is given this activity and selector 1.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(getPrimaryTextColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new u3.ActionClickListener(this, 1));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("批量重命名(替换)");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        textView.setGravity(Gravity.CENTER);
        // The title takes weight 1 of the row width left over by the two 48dp views.
        LayoutHelper.setWeightedParams(0, -1, 1.0f, textView);
        linearLayout2.addView(textView);
        // An empty 48dp view on the right mirrors the 48dp back icon, so the weighted title stays
        // centered on the screen.
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        linearLayout2.addView(view);
        linearLayout.addView(linearLayout2);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(16));
        // This is the only container refreshContent fills, so it must be stored before
        // refreshContent runs at the end of onCreate.
        this.contentFrame = linearLayout3;
        // The scroll view sits between the top bar and the bottom bar, so the content scrolls
        // while both bars stay fixed.
        linearLayout.addView(scrollView, LayoutHelper.createLayoutParams(1.0f, -1, 0, linearLayout3, scrollView));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getPanelColor());
        linearLayout4.setBackground(gradientDrawable);
        linearLayout4.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));
        // The bottom bar holds "清空" ("clear") on the left with a neutral background and the run
        // button on the right. Both get weight 1 with a 10dp gap, so they split the width evenly.
        u3.ButtonListener buttonListener = new u3.ButtonListener(this, 0);
        TextView textView2 = new TextView(this);
        textView2.setText("清空");
        textView2.setTextSize(14.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setTextColor(getPrimaryTextColor());
        textView2.setGravity(Gravity.CENTER);
        textView2.setBackground(DrawableUtils.createBackground(textView2, ColorUtils.getColor(isDarkTheme ? 4280954936L : 4293256939L), 10, 0, 0));
        textView2.setPadding(0, dpToPx(13), 0, dpToPx(13));
        // The clear listener wraps a ButtonListener with selector 0. The run button below gets
        // selector 1, and the empty-state pick button in refreshContent gets selector 2.
        textView2.setOnClickListener(new StartBookkeepingListener(17, buttonListener));
        linearLayout4.addView(textView2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout4.addView(horizontalSpacer(10));
        // The run label, "重命名中..." ("renaming...") or "执行重命名" ("run rename"), is chosen from
        // isRunning only here.
        LayoutUtils.addWeighted(1.0f, 0, -2, linearLayout4, createButton(this.isRunning ? "重命名中..." : "执行重命名", new u3.ButtonListener(this, 1)));
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        // Fills the content area now that contentFrame exists.
        refreshContent();
    }

    /**
     * Removes every view in contentFrame and rebuilds it from current state, so any change to
     * files, mode, rules or status shows only after this runs. EditTexts are recreated with text
     * copied from the fields, so the fields, not the views, keep the values across rebuilds. With
     * no files, only an empty-state prompt and a pick button are shown. Otherwise the method
     * stacks, 12dp apart, the file list, the mode chooser, the rule or prefix/suffix editor, the
     * preview and, when statusMessage is non-empty, a status row.
     */
    public final void refreshContent() {
        LinearLayout linearLayout = this.contentFrame;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            ArrayList arrayList = this.selectedFiles;
            // With no files selected, the mode chooser, the rules and the preview are not shown at
            // all.
            if (arrayList.isEmpty()) {
                LinearLayout linearLayout2 = this.contentFrame;
                if (linearLayout2 != null) {
                    LinearLayout linearLayout3 = new LinearLayout(this);
                    linearLayout3.setOrientation(LinearLayout.VERTICAL);
                    linearLayout3.setGravity(Gravity.CENTER);
                    linearLayout3.setPadding(dpToPx(32), dpToPx(60), dpToPx(32), dpToPx(40));
                    ImageView imageView = new ImageView(this);
                    // Uses a built-in Android drawable at 35% opacity as the empty-state picture.
                    imageView.setImageResource(android.R.drawable.stat_sys_download_done);
                    imageView.setAlpha(0.35f);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(72), LinearLayout.LayoutParams.MATCH_PARENT));
                    linearLayout3.addView(imageView);
                    linearLayout3.addView(verticalSpacer(20));
                    TextView textView = new TextView(this);
                    // The prompt reads "please select files to rename", and the hint below lists
                    // text replace, regex replace, prefix and suffix.
                    textView.setText("请选择需要重命名的文件");
                    textView.setTextSize(15.0f);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(getSecondaryTextColor());
                    textView.setGravity(Gravity.CENTER);
                    linearLayout3.addView(textView);
                    linearLayout3.addView(verticalSpacer(8));
                    TextView textView2 = new TextView(this);
                    textView2.setText("支持文本替换、正则替换、加前缀/后缀");
                    textView2.setTextSize(13.0f);
                    textView2.setTextColor(getSecondaryTextColor());
                    textView2.setGravity(Gravity.CENTER);
                    linearLayout3.addView(textView2);
                    linearLayout3.addView(verticalSpacer(24));
                    // "选择文件" ("select files") runs the ButtonListener with selector 2.
                    linearLayout3.addView(createButton("选择文件", new u3.ButtonListener(this, 2)));
                    linearLayout2.addView(linearLayout3);
                }
            } else {
                LinearLayout linearLayout4 = this.contentFrame;
                if (linearLayout4 != null) {
                    LinearLayout linearLayout5 = new LinearLayout(this);
                    linearLayout5.setOrientation(LinearLayout.VERTICAL);
                    linearLayout5.setBackground(DrawableUtils.createBackground(linearLayout5, getPanelColor(), 12, 0, 0));
                    linearLayout5.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    LinearLayout linearLayout6 = new LinearLayout(this);
                    linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
                    TextView textView3 = new TextView(this);
                    // Sets 14sp text built from "已选择 ", the count and " 个文件"; three files give
                    // "已选择 3 个文件" ("3 files selected").
                    LayoutUtils.setCountText(14.0f, arrayList.size(), textView3, "已选择 ", " 个文件");
                    textView3.setTypeface(Typeface.DEFAULT_BOLD);
                    textView3.setTextColor(getPrimaryTextColor());
                    LayoutHelper.setWeightedParams(0, -2, 1.0f, textView3);
                    linearLayout6.addView(textView3);
                    TextView textView4 = new TextView(this);
                    textView4.setText("重新选择");
                    textView4.setTextSize(13.0f);
                    textView4.setTypeface(Typeface.DEFAULT_BOLD);
                    textView4.setTextColor(this.accentColor);
                    // "重新选择" ("select again") gets an ActionClickListener with selector 0.
                    textView4.setOnClickListener(new u3.ActionClickListener(this, 0));
                    linearLayout6.addView(textView4);
                    linearLayout5.addView(linearLayout6);
                    linearLayout5.addView(verticalSpacer(8));
                    Iterator it = arrayList.iterator();
                    // i2 is the zero-based position of the row and is used only to decide spacers.
                    int i2 = 0;
                    while (it.hasNext()) {
                        int i3 = i2 + 1;
                        String str = ((SharedPrefsProvider) it.next()).name;
                        LinearLayout linearLayout7 = new LinearLayout(this);
                        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout7.setGravity(Gravity.CENTER_VERTICAL);
                        linearLayout7.setBackground(DrawableUtils.createBackground(linearLayout7, this.isDarkMode ? ColorUtils.getColor(452984831L) : ColorUtils.getColor(219836159L), 8, 0, 0));
                        linearLayout7.setPadding(dpToPx(10), dpToPx(9), dpToPx(10), dpToPx(9));
                        TextView textView5 = new TextView(this);
                        textView5.setText("▢");
                        textView5.setTextSize(13.0f);
                        textView5.setTextColor(this.accentColor);
                        linearLayout7.addView(textView5);
                        linearLayout7.addView(horizontalSpacer(8));
                        TextView textView6 = new TextView(this);
                        textView6.setText(str);
                        textView6.setTextSize(13.0f);
                        textView6.setTextColor(getPrimaryTextColor());
                        textView6.setMaxLines(1);
                        // A middle ellipsis keeps both the start of a long name and its extension
                        // visible on a single line.
                        LayoutUtils.setEllipsize(textView6, TextUtils.TruncateAt.MIDDLE, 0, -2, 1.0f);
                        linearLayout7.addView(textView6);
                        linearLayout5.addView(linearLayout7);
                        // A 6dp spacer follows every row except the last, so three files give two
                        // spacers.
                        if (i2 < arrayList.size() - 1) {
                            linearLayout5.addView(verticalSpacer(6));
                        }
                        i2 = i3;
                    }
                    linearLayout4.addView(linearLayout5);
                }
                LinearLayout linearLayout8 = this.contentFrame;
                if (linearLayout8 != null) {
                    linearLayout8.addView(verticalSpacer(12));
                }
                LinearLayout linearLayout9 = this.contentFrame;
                if (linearLayout9 != null) {
                    LinearLayout linearLayout10 = new LinearLayout(this);
                    linearLayout10.setOrientation(LinearLayout.VERTICAL);
                    linearLayout10.setBackground(DrawableUtils.createBackground(linearLayout10, getPanelColor(), 12, 0, 0));
                    linearLayout10.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    TextView textView7 = new TextView(this);
                    // "重命名模式" ("rename mode") heads the card; the three options below share their
                    // row equally, with 10dp gaps.
                    textView7.setText("重命名模式");
                    textView7.setTextSize(14.0f);
                    textView7.setTypeface(Typeface.DEFAULT_BOLD);
                    textView7.setTextColor(getPrimaryTextColor());
                    linearLayout10.addView(textView7);
                    linearLayout10.addView(verticalSpacer(10));
                    LinearLayout linearLayout11 = new LinearLayout(this);
                    linearLayout11.setOrientation(LinearLayout.HORIZONTAL);
                    // Option labels are "替换" (replace), "添加前缀" (add prefix) and "添加后缀" (add
                    // suffix), each paired with the mode value compared in createModeOption.
                    LayoutUtils.addWeighted(1.0f, 0, -2, linearLayout11, createModeOption("替换", "replace"));
                    linearLayout11.addView(horizontalSpacer(10));
                    LayoutUtils.addWeighted(1.0f, 0, -2, linearLayout11, createModeOption("添加前缀", "prefix"));
                    linearLayout11.addView(horizontalSpacer(10));
                    LayoutUtils.addWeighted(1.0f, 0, -2, linearLayout11, createModeOption("添加后缀", "suffix"));
                    linearLayout10.addView(linearLayout11);
                    linearLayout9.addView(linearLayout10);
                }
                LinearLayout linearLayout12 = this.contentFrame;
                if (linearLayout12 != null) {
                    linearLayout12.addView(verticalSpacer(12));
                }
                // Only replace mode shows the rules editor; the other two modes share one text box
                // in the else branch.
                if ("replace".equals(this.mode)) {
                    LinearLayout linearLayout13 = this.contentFrame;
                    if (linearLayout13 != null) {
                        LinearLayout linearLayout14 = new LinearLayout(this);
                        linearLayout14.setOrientation(LinearLayout.VERTICAL);
                        linearLayout14.setBackground(DrawableUtils.createBackground(linearLayout14, getPanelColor(), 12, 0, 0));
                        linearLayout14.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                        LinearLayout linearLayout15 = new LinearLayout(this);
                        linearLayout15.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout15.setGravity(Gravity.CENTER_VERTICAL);
                        TextView textView8 = new TextView(this);
                        textView8.setText("替换规则");
                        textView8.setTextSize(14.0f);
                        textView8.setTypeface(Typeface.DEFAULT_BOLD);
                        textView8.setTextColor(getPrimaryTextColor());
                        textView8.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                        linearLayout15.addView(textView8);
                        TextView textView9 = new TextView(this);
                        // "＋ 添加规则" ("add rule") gets an ActionClickListener with selector 2.
                        textView9.setText("＋ 添加规则");
                        textView9.setTextSize(13.0f);
                        textView9.setTypeface(Typeface.DEFAULT_BOLD);
                        textView9.setTextColor(this.accentColor);
                        textView9.setOnClickListener(new u3.ActionClickListener(this, 2));
                        linearLayout15.addView(textView9);
                        linearLayout14.addView(linearLayout15);
                        linearLayout14.addView(verticalSpacer(8));
                        ArrayList arrayList2 = this.rules;
                        // With no rules, the card shows only a hint pointing at the add-rule link,
                        // and computeNewName then leaves base names unchanged in replace mode.
                        if (arrayList2.isEmpty()) {
                            TextView textView10 = new TextView(this);
                            textView10.setText("点击右上角“添加规则”开始配置");
                            textView10.setTextSize(12.0f);
                            textView10.setTextColor(getSecondaryTextColor());
                            linearLayout14.addView(textView10);
                        } else {
                            Iterator it2 = arrayList2.iterator();
                            int i4 = 0;
                            while (it2.hasNext()) {
                                // i4 counts from 1 for the "规则 N" label, while i5 = i4 - 1 is the
                                // zero-based index into rules. The iterator only drives the loop;
                                // its element is fetched again by index. For example, the second
                                // rule is labelled "规则 2" and bound to index 1.
                                i4++;
                                it2.next();
                                final int i5 = i4 - 1;
                                // i5 and benefitRow are final so the listener objects below can
                                // capture them. Each listener is tied to a list index, not to the
                                // rule object.
                                final BenefitRow benefitRow = (BenefitRow) arrayList2.get(i5);
                                LinearLayout linearLayout16 = new LinearLayout(this);
                                linearLayout16.setOrientation(LinearLayout.VERTICAL);
                                linearLayout16.setBackground(DrawableUtils.createBackground(linearLayout16, this.isDarkMode ? ColorUtils.getColor(452984831L) : ColorUtils.getColor(219836159L), 8, 0, 0));
                                linearLayout16.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
                                LinearLayout linearLayout17 = new LinearLayout(this);
                                linearLayout17.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout17.setGravity(Gravity.CENTER_VERTICAL);
                                TextView textView11 = new TextView(this);
                                textView11.setText("规则 " + i4);
                                textView11.setTextSize(12.0f);
                                textView11.setTypeface(Typeface.DEFAULT_BOLD);
                                textView11.setTextColor(getSecondaryTextColor());
                                LayoutHelper.setWeightedParams(0, -2, 1.0f, textView11);
                                linearLayout17.addView(textView11);
                                ImageView imageView2 = new ImageView(this);
                                imageView2.setImageResource(2131165365);
                                imageView2.setColorFilter(this.conflictColor);
                                imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                imageView2.setPadding(dpToPx(6), dpToPx(4), dpToPx(2), dpToPx(4));
                                // The delete icon, tinted with conflictColor, gets an
                                // ItemClickListener carrying this rule's index.
                                imageView2.setOnClickListener(new b8.ItemClickListener(this, i5, 24));
                                linearLayout17.addView(imageView2);
                                linearLayout16.addView(linearLayout17);
                                linearLayout16.addView(verticalSpacer(8));
                                LinearLayout linearLayout18 = new LinearLayout(this);
                                linearLayout18.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout18.setGravity(Gravity.CENTER_VERTICAL);
                                TextView textView12 = new TextView(this);
                                textView12.setText("查找");
                                textView12.setTextSize(12.0f);
                                textView12.setTextColor(getSecondaryTextColor());
                                linearLayout18.addView(textView12);
                                linearLayout18.addView(horizontalSpacer(8));
                                EditText editText = new EditText(this);
                                // Each field starts with the stored value. Its watcher carries the
                                // rule index and a selector: 0 for the find field and 1 for the
                                // replacement field.
                                editText.setText(benefitRow.findText);
                                editText.setTextColor(getPrimaryTextColor());
                                editText.setHintTextColor(getSecondaryTextColor());
                                editText.setTextSize(13.0f);
                                editText.setBackground(DrawableUtils.createBackground(editText, this.isDarkMode ? ColorUtils.getColor(335544320L) : -1, 6, 1,
                                        this.isDarkMode ? ColorUtils.getColor(4282008144L) : ColorUtils.getColor(4292797932L)));
                                editText.setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(8));
                                editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                editText.addTextChangedListener(new u3.RuleTextWatcher(this, i5, 0));
                                linearLayout18.addView(editText);
                                linearLayout16.addView(linearLayout18);
                                linearLayout16.addView(verticalSpacer(8));
                                LinearLayout linearLayout19 = new LinearLayout(this);
                                linearLayout19.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout19.setGravity(Gravity.CENTER_VERTICAL);
                                TextView textView13 = new TextView(this);
                                textView13.setText("替换为");
                                textView13.setTextSize(12.0f);
                                textView13.setTextColor(getSecondaryTextColor());
                                linearLayout19.addView(textView13);
                                linearLayout19.addView(horizontalSpacer(8));
                                EditText editText2 = new EditText(this);
                                editText2.setText(benefitRow.replacement);
                                editText2.setTextColor(getPrimaryTextColor());
                                editText2.setHintTextColor(getSecondaryTextColor());
                                editText2.setTextSize(13.0f);
                                editText2.setBackground(DrawableUtils.createBackground(editText2, this.isDarkMode ? ColorUtils.getColor(335544320L) : -1, 6, 1,
                                        this.isDarkMode ? ColorUtils.getColor(4282008144L) : ColorUtils.getColor(4292797932L)));
                                editText2.setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(8));
                                editText2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                editText2.addTextChangedListener(new u3.RuleTextWatcher(this, i5, 1));
                                linearLayout19.addView(editText2);
                                linearLayout16.addView(linearLayout19);
                                linearLayout16.addView(verticalSpacer(8));
                                LinearLayout linearLayout20 = new LinearLayout(this);
                                linearLayout20.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout20.setGravity(Gravity.CENTER_VERTICAL);
                                CheckBox checkBox = new CheckBox(this);
                                checkBox.setText("区分大小写");
                                checkBox.setTextSize(12.0f);
                                // Check boxes show the stored flags. Their listeners use selector
                                // 0 for "区分大小写" (case-sensitive) and 1 for "使用正则" (use regex).
                                checkBox.setChecked(benefitRow.caseSensitive);
                                checkBox.setOnCheckedChangeListener(new u3.RuleCheckedListener(this, i5, 0));
                                checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                linearLayout20.addView(checkBox);
                                CheckBox checkBox2 = new CheckBox(this);
                                checkBox2.setText("使用正则");
                                checkBox2.setTextSize(12.0f);
                                checkBox2.setChecked(benefitRow.useRegex);
                                checkBox2.setOnCheckedChangeListener(new u3.RuleCheckedListener(this, i5, 1));
                                linearLayout20.addView(checkBox2);
                                linearLayout16.addView(linearLayout20);
                                linearLayout14.addView(linearLayout16);
                                // As in the file list, an 8dp spacer follows every rule card
                                // except the last.
                                if (i5 < arrayList2.size() - 1) {
                                    linearLayout14.addView(verticalSpacer(8));
                                }
                            }
                        }
                        linearLayout13.addView(linearLayout14);
                    }
                } else {
                    LinearLayout linearLayout21 = this.contentFrame;
                    if (linearLayout21 != null) {
                        LinearLayout linearLayout22 = new LinearLayout(this);
                        linearLayout22.setOrientation(LinearLayout.VERTICAL);
                        linearLayout22.setBackground(DrawableUtils.createBackground(linearLayout22, getPanelColor(), 12, 0, 0));
                        linearLayout22.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                        // areEqual is true only in prefix mode; any other non-replace mode is
                        // labelled and edited as suffix.
                        boolean areEqual = "prefix".equals(this.mode);
                        TextView textView14 = new TextView(this);
                        textView14.setText(areEqual ? "前缀文本（拼到文件名前）" : "后缀文本（拼到文件名后）");
                        textView14.setTextSize(14.0f);
                        textView14.setTypeface(Typeface.DEFAULT_BOLD);
                        textView14.setTextColor(getPrimaryTextColor());
                        linearLayout22.addView(textView14);
                        linearLayout22.addView(verticalSpacer(8));
                        EditText editText3 = new EditText(this);
                        // The box shows prefixText or suffixText, and ModeTextWatcher is told
                        // through areEqual which of the two it is editing.
                        editText3.setText(areEqual ? this.prefixText : this.suffixText);
                        editText3.setTextColor(getPrimaryTextColor());
                        editText3.setHintTextColor(getSecondaryTextColor());
                        editText3.setTextSize(14.0f);
                        editText3.setBackground(DrawableUtils.createBackground(editText3, ColorUtils.getColor(this.isDarkMode ? 352321535L : 4294244089L), 8, 1,
                                this.isDarkMode ? ColorUtils.getColor(4282008144L) : ColorUtils.getColor(4292797932L)));
                        editText3.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
                        editText3.addTextChangedListener(new ModeTextWatcher(areEqual, this, 3));
                        linearLayout22.addView(editText3);
                        linearLayout21.addView(linearLayout22);
                    }
                }
                LinearLayout linearLayout23 = this.contentFrame;
                if (linearLayout23 != null) {
                    linearLayout23.addView(verticalSpacer(12));
                }
                LinearLayout linearLayout24 = this.contentFrame;
                if (linearLayout24 != null) {
                    LinearLayout linearLayout25 = new LinearLayout(this);
                    linearLayout25.setOrientation(LinearLayout.VERTICAL);
                    linearLayout25.setBackground(DrawableUtils.createBackground(linearLayout25, getPanelColor(), 12, 0, 0));
                    linearLayout25.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                    TextView textView15 = new TextView(this);
                    // The heading reads "preview (red = name conflict, cannot run)".
                    textView15.setText("预览（红色=重名冲突，不可执行）");
                    textView15.setTextSize(14.0f);
                    textView15.setTypeface(Typeface.DEFAULT_BOLD);
                    textView15.setTextColor(getPrimaryTextColor());
                    linearLayout25.addView(textView15);
                    linearLayout25.addView(verticalSpacer(8));
                    LinearLayout linearLayout26 = new LinearLayout(this);
                    linearLayout26.setOrientation(LinearLayout.VERTICAL);
                    // The new container is stored before updatePreview runs, so the preview draws
                    // into this freshly built card and not into one already removed by
                    // removeAllViews above.
                    this.previewContainer = linearLayout26;
                    linearLayout25.addView(linearLayout26);
                    updatePreview();
                    linearLayout24.addView(linearLayout25);
                }
                // The status row and its 12dp gap appear only while statusMessage is non-empty.
                if (this.statusMessage.length() > 0) {
                    LinearLayout linearLayout27 = this.contentFrame;
                    if (linearLayout27 != null) {
                        linearLayout27.addView(verticalSpacer(12));
                    }
                    LinearLayout linearLayout28 = this.contentFrame;
                    if (linearLayout28 != null) {
                        String str2 = this.statusMessage;
                        LinearLayout linearLayout29 = new LinearLayout(this);
                        linearLayout29.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout29.setGravity(Gravity.CENTER_VERTICAL);
                        // The row gets a tinted, rounded background chosen by theme, followed by a
                        // check mark and the message.
                        linearLayout29.setBackground(DrawableUtils.createBackground(linearLayout29, this.isDarkMode ? ColorUtils.getColor(525517850L) : ColorUtils.getColor(257082394L), 10, 0, 0));
                        linearLayout29.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                        TextView textView16 = new TextView(this);
                        textView16.setText("✓");
                        textView16.setTextSize(16.0f);
                        textView16.setTypeface(Typeface.DEFAULT_BOLD);
                        TextStyler.applyColorAndAdd(4283614234L, textView16, linearLayout29, textView16);
                        linearLayout29.addView(horizontalSpacer(8));
                        TextView textView17 = new TextView(this);
                        textView17.setText(str2);
                        textView17.setTextSize(13.0f);
                        // The message uses the same color value as the check mark.
                        textView17.setTextColor(ColorUtils.getColor(4283614234L));
                        linearLayout29.addView(textView17);
                        linearLayout28.addView(linearLayout29);
                    }
                }
            }
        }
    }

    /**
     * Gap of i dp in height with a 1px width, used between items in vertical stacks.
     */
    public final View verticalSpacer(int i) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(i)));
        return view;
    }

    /**
     * Redraws only the preview rows, so it can run without rebuilding the rest of the screen. It
     * does nothing until refreshContent has created previewContainer, and it draws nothing when no
     * files are selected. It works in two passes: first it computes and counts every new name,
     * then it draws one row per file showing the old name, an arrow and the new name.
     */
    public final void updatePreview() {
        LinearLayout linearLayout = this.previewContainer;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            ArrayList arrayList = this.selectedFiles;
            if (!arrayList.isEmpty()) {
                // New names are computed once into a list parallel to selectedFiles, so index i in
                // both lists refers to the same file.
                ArrayList arrayList2 = new ArrayList(arrayList.size());
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(computeNewName((SharedPrefsProvider) it.next()));
                }
                // Count how often each new name occurs to detect duplicates
                HashMap hashMap = new HashMap();
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    // The first sight of a name stores 1 and each repeat adds 1. For new names
                    // ["a.txt", "b.txt", "a.txt"], the map ends as a.txt→2 and b.txt→1.
                    Integer num = (Integer) hashMap.get(str);
                    hashMap.put(str, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                }
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    // The lookup cannot miss, because every name in the list was counted above.
                    Object obj2 = hashMap.get(arrayList2.get(i));
                    boolean z = true;
                    // A row is in conflict when its new name occurs more than once among the
                    // selected files or is blank. In the example, both a.txt rows conflict and
                    // b.txt does not. Names are compared only with each other, by exact string
                    // equality, so "A.txt" and "a.txt" differ. A blank name needs an empty base
                    // and no extension, such as "draft" with a rule that removes "draft".
                    boolean z2 = ((Number) obj2).intValue() > 1 || StringUtils.isBlank((CharSequence) arrayList2.get(i));
                    LinearLayout linearLayout2 = this.previewContainer;
                    SharedPrefsProvider sharedPrefsProvider = (SharedPrefsProvider) arrayList.get(i);
                    String str3 = (String) arrayList2.get(i);
                    LinearLayout linearLayout3 = new LinearLayout(this);
                    linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Conflict rows get their own tinted background, distinct from normal rows,
                    // with both picked by theme.
                    gradientDrawable.setColor(z2 ? ColorUtils.getColor(this.isDarkMode ? 652556597L : 266680629L) : ColorUtils.getColor(this.isDarkMode ? 452984831L : 219836159L));
                    gradientDrawable.setCornerRadius(dpToPx(8));
                    linearLayout3.setBackground(gradientDrawable);
                    linearLayout3.setPadding(dpToPx(10), dpToPx(9), dpToPx(10), dpToPx(9));
                    TextView textView = new TextView(this);
                    textView.setText(sharedPrefsProvider.name);
                    textView.setTextSize(12.0f);
                    textView.setTextColor(getPrimaryTextColor());
                    textView.setMaxLines(1);
                    LayoutUtils.setEllipsize(textView, TextUtils.TruncateAt.MIDDLE, 0, -2, 1.0f);
                    linearLayout3.addView(textView);
                    TextView textView2 = new TextView(this);
                    textView2.setText(" → ");
                    textView2.setTextSize(12.0f);
                    textView2.setTextColor(getSecondaryTextColor());
                    linearLayout3.addView(textView2);
                    TextView textView3 = new TextView(this);
                    int i3 = this.accentColor;
                    // z starts true and is cleared when the name is not blank, so it ends true
                    // only for blank names, which are shown as "(名称为空)" ("name empty"). Every
                    // conflict then gets "  (冲突)" ("conflict") appended and the conflict color,
                    // for example "a.txt  (冲突)".
                    if (z2) {
                        if (!StringUtils.isBlank(str3)) {
                            z = false;
                        }
                        if (z) {
                            str3 = "(名称为空)";
                        }
                        str3 = str3 + "  (冲突)";
                        i3 = this.conflictColor;
                    }
                    textView3.setText(str3);
                    textView3.setTextSize(12.0f);
                    textView3.setTypeface(Typeface.DEFAULT_BOLD);
                    textView3.setTextColor(i3);
                    textView3.setMaxLines(1);
                    textView3.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    LayoutHelper.setWeightedParams(0, -2, 1.0f, textView3);
                    linearLayout3.addView(textView3);
                    linearLayout2.addView(linearLayout3);
                    // Spacers go only between rows, so n files give n - 1 spacers.
                    if (i < arrayList.size() - 1) {
                        this.previewContainer.addView(verticalSpacer(6));
                    }
                }
            }
        }
    }
}
