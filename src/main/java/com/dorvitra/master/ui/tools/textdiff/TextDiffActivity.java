/*
 * Builds a side-by-side text comparison screen entirely in code: two monospace input panels, a
 * card of three option switches, a compare button, a stats line and a result card that starts out
 * holding a hint. The ignore flags kept here are read by normalize. The last comparison is held in
 * diffItems, oldLines and newLines as LineStyle rows whose indexes point into the two line lists,
 * and lineNumberAt and exportReport both walk those rows. All three start as the shared empty
 * list, so an export before any comparison returns an empty string. Every color getter depends on
 * darkMode, which onCreate sets before it builds any view.
 */
package com.dorvitra.master.ui.tools.textdiff;

import A.LayoutHelper;
import common.ResultCallback;

import A2.LayoutParamsHelper;

import diff.BenefitRow;
import diff.ButtonClickListener;
import diff.CheckChangeListener;
import diff.DiffKind;
import diff.LineStyle;
import diff.LoadFileClickListener;
import diff.OptionToggleListener;
import diff.ToolbarActionListener;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import widget.ToolbarView;

import styling.TextStyler;

import collect.SharedEmptyList;

import functions.Consumer;

import books.DateFormatter;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ResultLauncher;

import f.ResultContract;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import a1.WindowInsetsHelper;

import g9.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import widget.ToggleSwitch;

import drawables.DrawableUtils;

import shape.CardCompat;

public final class TextDiffActivity extends BaseActivity {
    public static final int INIT_MARKER;
    /**
     * Assigned by createInputPanel when called with original true; null until onCreate has built
     * the panels.
     */
    public EditText inputOriginal;
    public EditText inputNew;
    /**
     * The diff card; onCreate fills it with the empty hint at first.
     */
    public LinearLayout resultContainer;
    public ScrollView scrollView;
    /**
     * Kept so the stats text can be replaced after a comparison; onCreate sets a placeholder with
     * zero counts.
     */
    public TextView statsBar;
    /**
     * The three ignore flags start false, and onCreate passes their current values to the option
     * rows, so each switch shows the flag as it was at build time.
     */
    public boolean ignoreCase;
    public boolean ignoreWhitespace;
    public boolean ignoreBlankLines;
    public int contextLines;
    /**
     * Chooses between the paired dark and light colors in every color getter and drawable built
     * here.
     */
    public boolean darkMode;
    /**
     * Registered while the activity is being constructed, with the activity handed to the result
     * callback.
     */
    public final ResultLauncher filePickerLauncher;
    /**
     * Declared as Object and cast to List at every use; each element is a LineStyle whose oldIndex
     * and newIndex index into oldLines and newLines, and a negative index means the row has no
     * line on that side.
     */
    public Object diffItems;
    public Object oldLines;
    public Object newLines;

    static {
        INIT_MARKER = 0;
    }

    public TextDiffActivity() {
        ResultContract contract = new ResultContract(0);
        filePickerLauncher = (ResultLauncher) registerForResult(new ResultCallback(2, this), contract);
        // One shared empty list backs all three fields until a comparison replaces them.
        SharedEmptyList empty = SharedEmptyList.INSTANCE;
        diffItems = empty;
        oldLines = empty;
        newLines = empty;
    }

    /* 1-based line number on the original (or new) side at the given diff position */
    public static int lineNumberAt(int index, List lines, boolean original) {
        // Clamping to the list size lets an index past the end return the total count plus one; a
        // negative index skips the loop and returns 1.
        int min = Math.min(index, lines.size());
        int count = 0;
        for (int i = 0; i < min; i++) {
            LineStyle lineStyle = (LineStyle) lines.get(i);
            // Counts only rows that have a line on the chosen side. For rows EQUAL(0,0),
            // DEL(1,-1), INS(-1,1) and index 2 on the original side, rows 0 and 1 both count, so
            // the result is 2 + 1 = 3.
            if ((original ? lineStyle.oldIndex : lineStyle.newIndex) >= 0) {
                count++;
            }
        }
        count++;
        return count;
    }

    /**
     * Row-major index with the row shifted down by one. With width 5, i = 0 and col 2 give 1 * 5 +
     * 2 = 7, and i = -1 addresses the first row.
     */
    public static final int gridIndex(int i, int width, int col) {
        return (i + 1) * width + col;
    }

    /* Splits text into single characters; empty or over-long text yields an empty list */
    public static List splitChars(String text) {
        // Texts of 401 or more characters fall into the empty case as well.
        if (text.length() == 0 || text.length() > 400) {
            return SharedEmptyList.INSTANCE;
        }
        ArrayList<String> list = new ArrayList<>(text.length());
        // Works per UTF-16 unit via charAt, so a character outside the basic plane becomes two
        // separate one-unit strings.
        for (int i = 0; i < text.length(); i++) {
            list.add(String.valueOf(text.charAt(i)));
        }
        return list;
    }

    /**
     * Static, so the activity is passed in to build the views and read the text color. The label
     * takes all width left over by the switch through zero width and weight 1.
     */
    public static final LinearLayout createOptionRow(TextDiffActivity activity, String label, boolean checked, Consumer onToggle) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(activity);
        textView.setText(label);
        textView.setTextSize(14.0f);
        textView.setTextColor(activity.getPrimaryTextColor());
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.addView(textView);
        ToggleSwitch toggleSwitch = new ToggleSwitch(activity);
        toggleSwitch.setChecked(checked);
        // A click on the switch goes through CheckChangeListener, which is handed the caller's
        // onToggle consumer.
        toggleSwitch.setOnClickListener(new CheckChangeListener(onToggle, 0));
        linearLayout.addView(toggleSwitch);
        return linearLayout;
    }

    /**
     * Same formula as gridIndex: with width 4, i = 1 and col 3 give 2 * 4 + 3 = 11.
     */
    public static final int matrixIndex(int i, int width, int col) {
        return (i + 1) * width + col;
    }

    public final TextView createEmptyHint() {
        TextView textView = new TextView(this);
        textView.setText("输入两侧文本后点击「开始对比」\n支持逐行差异与行内词级高亮");
        textView.setTextSize(13.0f);
        textView.setTextColor(getSecondaryTextColor());
        textView.setGravity(Gravity.CENTER);
        // Padding is vertical only, so the centred text spans the card width.
        textView.setPadding(0, dpToPx(24), 0, dpToPx(24));
        return textView;
    }

    /**
     * A number of zero or less leaves the gutter blank, for rows with no line on that side. When
     * spans is non-null it is shown and text is not used.
     */
    public final LinearLayout createCell(int number, String text, int backgroundColor, SpannableStringBuilder spans) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable gradientDrawable = LayoutHelper.solidDrawable(backgroundColor);
        gradientDrawable.setCornerRadius(dpToPx(4));
        linearLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(this);
        textView.setText(number > 0 ? String.valueOf(number) : "");
        textView.setTextSize(10.0f);
        Typeface typeface = Typeface.MONOSPACE;
        textView.setTypeface(typeface);
        textView.setTextColor(getSecondaryTextColor());
        textView.setGravity(Gravity.END | Gravity.TOP);
        textView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(2));
        // A fixed minimum gutter width keeps the number column aligned across rows.
        textView.setMinWidth(dpToPx(28));
        linearLayout.addView(textView);
        SpannableStringBuilder content = spans == null ? SpannableStringBuilder.valueOf(text) : spans;
        TextView textView2 = new TextView(this);
        textView2.setTextSize(13.0f);
        textView2.setTypeface(typeface);
        textView2.setTextColor(getPrimaryTextColor());
        textView2.setText(content);
        textView2.setLineSpacing(0.0f, 1.15f);
        textView2.setPadding(dpToPx(2), dpToPx(4), dpToPx(4), dpToPx(4));
        // Zero is Layout.BREAK_STRATEGY_SIMPLE, which lays out text without the balanced or
        // high-quality modes.
        textView2.setBreakStrategy(0);
        // Weight 1 with zero width gives the content all space left after the gutter, so long
        // lines wrap inside it.
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        return linearLayout;
    }

    /**
     * The drawable returned by paddedBackground is given the badge color and rounded corners
     * before it is set as the background.
     */
    public final TextView createBadge(int color, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(12.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getSecondaryTextColor());
        textView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = LayoutUtils.paddedBackground(textView, 0, dpToPx(6), 0, dpToPx(6));
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(dpToPx(6));
        textView.setBackground(gradientDrawable);
        return textView;
    }

    /* Applies the whitespace and case options before comparing */
    public final String normalize(String text) {
        // Trims both ends and then turns each run of whitespace into a single space, so "  a\t\t b
        // " becomes "a b".
        if (this.ignoreWhitespace) {
            String trimmed = StringUtils.trim(text).toString();
            Pattern pattern = Pattern.compile("\\s+");
            text = pattern.matcher(trimmed).replaceAll(" ");
        }
        // Runs after whitespace handling. Lowercasing with Locale.ROOT gives the same result on
        // every device locale, without locale-specific rules such as the Turkish dotted I.
        if (this.ignoreCase) {
            Locale locale = Locale.ROOT;
            text = LayoutParamsHelper.toLowerCase(locale, "ROOT", text, locale, "toLowerCase(...)");
        }
        return text;
    }

    public final int getPageColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4279177493L : 4294309883L);
    }

    /**
     * The cast truncates, so 6dp at density 2.75 gives 16.5 and becomes 16 pixels.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final View createSpacer(int heightDp) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(heightDp)));
        return view;
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4288324786L : 4287008924L);
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4294178038L : 4280099113L);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come first, since every color call below reads darkMode.
        this.darkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(getPageColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(decorView);
        // The inset controller is picked by API level: one form for 30 and above, another for 26
        // to 29, and a third for older devices.
        int i = Build.VERSION.SDK_INT;
        (i >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : i >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0)).setAppearanceLightStatusBars(!this.darkMode);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getPageColor());
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getPageColor());
        toolbarView.setTitle("文本对比");
        toolbarView.setTitleColor(getPrimaryTextColor());
        toolbarView.setIconColor(getSecondaryTextColor());
        // The navigation click and the two toolbar actions share ToolbarActionListener and are
        // told apart by the codes 0, 1 and 2.
        toolbarView.navClickListener = new ToolbarActionListener(this, 0);
        ToolbarView.MathBinaryOperation(toolbarView, "交换", ColorUtils.fromArgb(4279922431L), 0.0f, new ToolbarActionListener(this, 1), 12);
        ToolbarView.MathBinaryOperation(toolbarView, "清空", getSecondaryTextColor(), 0.0f, new ToolbarActionListener(this, 2), 12);
        linearLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(40));
        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout originalPanel = createInputPanel("原文", true);
        // Both panels take equal weight, and the 6dp end margin here plus the 6dp start margin
        // below leave 12dp between them.
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        marginLayoutParams.setMarginEnd(dpToPx(6));
        inputRow.addView(originalPanel, marginLayoutParams);
        LinearLayout newPanel = createInputPanel("新文", false);
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        marginLayoutParams2.setMarginStart(dpToPx(6));
        inputRow.addView(newPanel, marginLayoutParams2);
        linearLayout2.addView(inputRow);
        linearLayout2.addView(createSpacer(12));
        LinearLayout optionsCard = new LinearLayout(this);
        optionsCard.setOrientation(LinearLayout.VERTICAL);
        optionsCard.setPadding(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(4));
        optionsCard.setBackground(CardCompat.createRoundedBackground(optionsCard, getCardColor(), 12, 0, 0));
        // Each switch gets OptionToggleListener with its own code, 0 to 2, in the same order as
        // the three ignore fields.
        optionsCard.addView(createOptionRow(this, "忽略大小写", this.ignoreCase, new OptionToggleListener(this, 0)));
        optionsCard.addView(createDivider());
        optionsCard.addView(createOptionRow(this, "忽略空白（多余空格/Tab）", this.ignoreWhitespace, new OptionToggleListener(this, 1)));
        optionsCard.addView(createDivider());
        optionsCard.addView(createOptionRow(this, "忽略空行", this.ignoreBlankLines, new OptionToggleListener(this, 2)));
        linearLayout2.addView(optionsCard);
        linearLayout2.addView(createSpacer(12));
        TextView textView = new TextView(this);
        textView.setText("开始对比");
        textView.setTextSize(15.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        DrawableUtils.applyTextStyle(textView, typeface, -1, 17);
        textView.setBackground(CardCompat.createRoundedBackground(textView, ColorUtils.fromArgb(4279922431L), 24, 0, 0));
        textView.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // The compare, export and copy buttons all use ButtonClickListener and are told apart by
        // the codes 0, 1 and 2.
        textView.setOnClickListener(new ButtonClickListener(this, 0));
        linearLayout2.addView(textView);
        linearLayout2.addView(createSpacer(12));
        TextView statsView = new TextView(this);
        statsView.setText("相同 0 · 新增 0 · 删除 0 · 相似度 --");
        statsView.setTextSize(13.0f);
        statsView.setTextColor(getSecondaryTextColor());
        // Added to the result card below the header row rather than at this point.
        this.statsBar = statsView;
        LinearLayout resultCard = new LinearLayout(this);
        resultCard.setOrientation(LinearLayout.VERTICAL);
        resultCard.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
        resultCard.setBackground(CardCompat.createRoundedBackground(resultCard, getCardColor(), 12, 0, 0));
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView2 = new TextView(this);
        textView2.setText("差异结果");
        textView2.setTextSize(15.0f);
        textView2.setTypeface(typeface);
        textView2.setTextColor(getPrimaryTextColor());
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        headerRow.addView(textView2);
        TextView textView3 = new TextView(this);
        textView3.setText("导出报告");
        textView3.setTextSize(13.0f);
        textView3.setTextColor(ColorUtils.fromArgb(4279922431L));
        textView3.setOnClickListener(new ButtonClickListener(this, 1));
        headerRow.addView(textView3);
        TextView textView4 = new TextView(this);
        textView4.setText("复制");
        textView4.setTextSize(13.0f);
        textView4.setTextColor(ColorUtils.fromArgb(4279922431L));
        textView4.setPadding(dpToPx(14), 0, 0, 0);
        textView4.setOnClickListener(new ButtonClickListener(this, 2));
        headerRow.addView(textView4);
        resultCard.addView(headerRow);
        resultCard.addView(createSpacer(6));
        resultCard.addView(this.statsBar);
        linearLayout2.addView(resultCard);
        linearLayout2.addView(createSpacer(12));
        LinearLayout diffCard = new LinearLayout(this);
        diffCard.setOrientation(LinearLayout.VERTICAL);
        diffCard.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        diffCard.setBackground(CardCompat.createRoundedBackground(diffCard, getCardColor(), 12, 0, 0));
        diffCard.addView(createEmptyHint());
        // Later results go into this card, which at this point holds only the hint.
        this.resultContainer = diffCard;
        linearLayout2.addView(diffCard);
        scrollView.addView(linearLayout2);
        // The scroll view takes weight 1 so it fills the height left below the toolbar.
        LayoutHelper.addWithWeight(1.0f, -1, 0, linearLayout, scrollView);
        setContentView(linearLayout);
    }

    /**
     * The original flag picks which input field the new EditText is stored in, and it is passed on
     * to the load-file listener for that panel. Calling twice with the same flag replaces the
     * stored field.
     */
    public final LinearLayout createInputPanel(String title, boolean original) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        linearLayout.setBackground(CardCompat.createRoundedBackground(linearLayout, getCardColor(), 12, 0, 0));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(13.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        LayoutHelper.applyWeight(0, -2, 1.0f, textView);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("载入文件");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(ColorUtils.fromArgb(4279922431L));
        textView2.setOnClickListener(new LoadFileClickListener(this, original, 0));
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(createSpacer(6));
        EditText editText = new EditText(this);
        editText.setHint("粘贴或载入文本");
        editText.setHintTextColor(getSecondaryTextColor());
        editText.setTextColor(getPrimaryTextColor());
        editText.setTextSize(13.0f);
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(6);
        // The fixed 132dp height set below, together with the six to ten line limits, keeps both
        // panels the same size whatever text is pasted.
        editText.setMaxLines(10);
        GradientDrawable gradientDrawable = TextStyler.paddedBackground(editText, dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6));
        gradientDrawable.setCornerRadius(dpToPx(8));
        gradientDrawable.setColor(ColorUtils.fromArgb(this.darkMode ? 4279243546L : 4294441210L));
        gradientDrawable.setStroke(1, ColorUtils.fromArgb(this.darkMode ? 4281151288L : 4293256939L));
        editText.setBackground(gradientDrawable);
        linearLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(132)));
        if (original) {
            this.inputOriginal = editText;
            return linearLayout;
        }
        this.inputNew = editText;
        return linearLayout;
    }

    /* Builds a unified-diff style report with up to two context lines around each change */
    public final String exportReport() {
        // With no comparison rows, no header or date line is written at all.
        if (((List) this.diffItems).isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("文本对比报告  "
                + DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())));
        sb.append("\n========================================\n");
        int i = 0;
        // i skips equal rows until it finds a change; each hunk then moves i to just past its
        // trailing context before the scan goes on.
        while (i < ((List) this.diffItems).size()) {
            BenefitRow rowType = ((LineStyle) ((List) this.diffItems).get(i)).type;
            BenefitRow equal = BenefitRow.EQUAL;
            if (rowType == equal) {
                i++;
                continue;
            }
            int end = i;
            // end advances through a run of changes and, through the gap check below, through any
            // later run that is close enough to merge.
            while (end < ((List) this.diffItems).size()) {
                if (((LineStyle) ((List) this.diffItems).get(end)).type != equal) {
                    end++;
                    continue;
                }
                int equalRun = 0;
                int scan;
                // Count up to five equal rows after the current change run; the loop stops once
                // equalRun reaches 5, so a gap of at most four equal rows (two trailing plus two
                // leading context rows) can be told apart from a longer one.
                for (scan = end; scan < ((List) this.diffItems).size() && ((LineStyle) ((List) this.diffItems).get(scan)).type == equal && equalRun <= 4; scan++, equalRun++) {}
                // A gap of five or more equal rows, or equal rows up to the end, closes the hunk,
                // with end left at the first equal row of that gap. For example, with changes at 3
                // and 6 and equal rows at 4 and 5, the two-row gap is absorbed and one hunk spans
                // both changes. (Slip mended: end was moved past the gap before this check, giving
                // up to 5 trailing rows, and a 3-row gap printed a context row in both hunks.)
                if (equalRun > 4 || scan >= ((List) this.diffItems).size()) {
                    break;
                }
                // A gap of four or fewer equal rows followed by a change is merged into the
                // current hunk and scanning continues with that change.
                end = scan;
            }
            // Goes back two rows for leading context and clamps at zero. Since a hunk only closes
            // on a gap of at least five equal rows, the next hunk's leading context always starts
            // after this hunk's trailing context, so no row prints twice.
            i -= 2;
            int start = Math.max(0, i);
            // For ten rows with a single change at index 5, end stops at 6, start becomes 3 and i
            // becomes 8, so rows 3 to 7 print: two before the change, the change and two after.
            i = Math.min(((List) this.diffItems).size(), end + 2);
            // The header carries the one-based line numbers of the hunk's first row on each side,
            // found by lineNumberAt.
            sb.append(LayoutParamsHelper.concat(lineNumberAt(start, (List) this.diffItems, true), lineNumberAt(start, (List) this.diffItems, false), "@@ 原文行 ",
                    " 新文行 ", " @@"));
            sb.append('\n');
            for (; start < i; start++) {
                LineStyle lineStyle = (LineStyle) ((List) this.diffItems).get(start);
                BenefitRow type = lineStyle.type;
                int oldIndex = lineStyle.oldIndex;
                // Type ordinal 0 prints the old line with two spaces, 1 prints it with "- ", and
                // every other ordinal prints the new line with "+ ". These branches therefore
                // follow the enum's declaration order.
                int ordinal = type.ordinal();
                if (ordinal == 0) {
                    sb.append("  " + String.valueOf(((List) this.oldLines).get(oldIndex)));
                    sb.append('\n');
                } else if (ordinal == 1) {
                    sb.append("- " + String.valueOf(((List) this.oldLines).get(oldIndex)));
                    sb.append('\n');
                } else {
                    sb.append("+ " + String.valueOf(((List) this.newLines).get(lineStyle.newIndex)));
                    sb.append('\n');
                }
            }
            // A blank line separates consecutive hunks.
            sb.append('\n');
        }
        return sb.toString();
    }

    public final int getCardColor() {
        if (this.darkMode) {
            return ColorUtils.fromArgb(4279704096L);
        }
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        return -1;
    }

    /**
     * Ordinal 1 or 3 tints the old cell and ordinal 2 or 3 tints the new one; any other kind
     * leaves a color of 0, which is fully transparent.
     */
    public final LinearLayout createDiffRow(DiffKind kind, String oldText, String newText, int oldNumber, int newNumber, SpannableStringBuilder oldSpans,
            SpannableStringBuilder newSpans) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int ordinal = kind.ordinal();
        int oldColor = ordinal != 1 && ordinal != 3 ? 0 : ColorUtils.fromArgb(this.darkMode ? 1039482687L : 351616831L);
        int ordinal2 = kind.ordinal();
        int newColor = ordinal2 != 2 && ordinal2 != 3 ? 0 : ColorUtils.fromArgb(this.darkMode ? 1023456298L : 335590442L);
        // INS_ONLY passes empty old text and DEL_ONLY passes empty new text. A side is only blank
        // if it also gets a number of zero or less and null spans.
        LinearLayout oldCell = createCell(oldNumber, kind == DiffKind.INS_ONLY ? "" : oldText, oldColor, oldSpans);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginEnd(dpToPx(2));
        linearLayout.addView(oldCell, layoutParams);
        LinearLayout newCell = createCell(newNumber, kind == DiffKind.DEL_ONLY ? "" : newText, newColor, newSpans);
        ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams2.setMarginStart(dpToPx(2));
        linearLayout.addView(newCell, layoutParams2);
        // Full width with a 2dp bottom margin, so stacked rows are separated by a thin gap.
        ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, 0, 0, dpToPx(2));
        linearLayout.setLayoutParams(layoutParams3);
        return linearLayout;
    }

    public final View createDivider() {
        View view = new View(this);
        ViewGroup.MarginLayoutParams layoutParams = LayoutParamsHelper.coloredParams(view, ColorUtils.fromArgb(this.darkMode ? 4281151288L : 4293256939L), -1, 1);
        // Only the vertical margins are set here; the size of the line comes from coloredParams.
        layoutParams.setMargins(0, dpToPx(6), 0, dpToPx(6));
        view.setLayoutParams(layoutParams);
        return view;
    }
}
