/*
 * Builds a due-date calculator screen entirely in code, with no layout XML, and derives every
 * displayed value from the fields lastPeriodDate, cycleLength, dueDate and hasDueDate. onCreate
 * sets up the window, a fixed 48dp header and a scrolling column, then calls refreshContent.
 * refreshContent throws away and rebuilds four cards: the inputs, the result, the pregnancy phases
 * and an explanation. recalculateDueDate turns the last-period date and cycle length into dueDate
 * and triggers that rebuild, so changes to the inputs appear only after one of these two methods
 * runs. Clicks on the back, reset and input rows are handed to ClickHandler objects, each given a
 * distinct integer code.
 */
package com.dorvitra.master.ui.tools.duedate;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import util.DateDiffHelper;
import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.IconTextHelper;

import J8.ListUtils2;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import a1.WindowInsetsHelper;

import pregnancy.ClickHandler;
import pregnancy.Phase;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.time.LocalDate;
import java.util.List;

public final class DueDateCalculatorActivity extends BaseActivity {

    /**
     * Null until a date is set; when null, getDaysSinceLmp returns 0 and recalculateDueDate clears
     * the result.
     */
    public LocalDate lastPeriodDate;
    /**
     * Assigned only by recalculateDueDate, together with hasDueDate; the result card shows figures
     * only when both are set.
     */
    public LocalDate dueDate;
    /**
     * Default 28 makes recalculateDueDate add exactly 280 days (28 + 252), matching the rule in
     * the explanation card.
     */
    public int cycleLength = 28;
    public boolean hasDueDate = false;

    /**
     * Recreated on every refreshContent, so a reference held from an earlier build points at a
     * view that is no longer attached; refreshLmpView writes into the current one.
     */
    public TextView lmpValueTv;
    /**
     * Also recreated per rebuild; its text is filled from cycleLength at build time, so changing
     * cycleLength shows nothing until refreshContent runs again.
     */
    public TextView cycleDaysView;
    public LinearLayout contentWrap;

    /**
     * red and pink are reused for the first and last phase dots, the hero gradient and the stat
     * numbers, so changing one here recolors all of those.
     */
    public final int red = ColorUtils.toColorInt(4294933916L);
    public final int pink = ColorUtils.toColorInt(4293944725L);

    /**
     * Phases cover weeks 1–12, 13–27 and 28–40 with no gaps; the list is raw, so the loops in
     * refreshContent cast it to List<Phase>, and index 2 is relied on as the last phase.
     */
    public final List phases = ListUtils2.asList(new Phase[]{
            new Phase(1, 12, red, "孕早期"),
            new Phase(13, 27, ColorUtils.toColorInt(4294946928L), "孕中期"),
            new Phase(28, 40, pink, "孕晚期")
    });

    /**
     * The light value comes first and the dark value second; Java evaluates both arguments before
     * the call, so any side effect in either argument expression happens regardless of theme.
     */
    public final int pickByTheme(int lightValue, int darkValue) {
        return ThemeUtils.isDarkMode(this) ? darkValue : lightValue;
    }
    public final int textColor() { return pickByTheme(ColorUtils.toColorInt(4280099113L), ColorUtils.toColorInt(4294178038L)); }

    /**
     * Used for every card after the first, so cards are spaced 12dp apart; the pixel value is
     * truncated by the int cast, e.g. density 2.75 gives 33px.
     */
    public final LinearLayout.LayoutParams createSectionParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        return lp;
    }

    /**
     * Callers clamp the result at zero before showing it, so a last-period date later than today
     * never yields negative weeks or days on screen.
     */
    public final int getDaysSinceLmp() {
        if (lastPeriodDate == null) return 0;
        return (int) DateDiffHelper.daysBetween(lastPeriodDate, LocalDate.now());
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale; month and day are zero-padded
     * to two digits, so month 3, day 5 renders as "-03-05".
     */
    public static String formatDate(LocalDate date) {
        return String.format(java.util.Locale.US, "%d-%02d-%02d", date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    /**
     * A 1px-high line whose 16dp start margin matches the 16dp start padding of the card rows, so
     * the line begins where the row text does.
     */
    public final View createDivider() {
        View divider = new View(this);
        GradientDrawable line = new GradientDrawable();
        line.setColor(pickByTheme(ColorUtils.toColorInt(4293980659L), ColorUtils.toColorInt(4280428078L)));
        divider.setBackground(line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.setMarginStart((int) (16 * getResources().getDisplayMetrics().density));
        divider.setLayoutParams(lp);
        return divider;
    }

    public final int getSecondaryTextColor() {
        return pickByTheme(ColorUtils.toColorInt(4287008924L), ColorUtils.toColorInt(4288324786L));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDark = ThemeUtils.isDarkMode(this);
        int bgColor;
        if (isDark) {
            bgColor = ColorUtils.toColorInt(4279177493L);
        } else {
            bgColor = ColorUtils.toColorInt(4294309883L);
        }
        // The window background is set to the same color as the root FrameLayout below, keeping
        // the area outside the root consistent with the theme.
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = window.getDecorView();
        final WindowInsetsHelper wic = new WindowInsetsHelper(decorView);
        // Dark status bar icons on the light theme
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, wic, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, wic, 0)
                : new InsetsControllerApi30(window, wic, 0)).setAppearanceLightStatusBars(!isDark);
        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the window resizes rather
        // than pans when the keyboard opens.
        getWindow().setSoftInputMode(16);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(pickByTheme(ColorUtils.toColorInt(4294309883L), ColorUtils.toColorInt(4279177493L)));

        // headH is the header height and also the ScrollView's top margin; both must stay equal or
        // content slides under the header or leaves a gap.
        final int headH = DimenUtils.dp(this, 48);
        final FrameLayout placeholder = new FrameLayout(this);
        placeholder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headH, Gravity.TOP));
        final FrameLayout toolbar = new FrameLayout(this);
        // The toolbar is pinned to the bottom of the placeholder; at equal 48dp heights it fills
        // it, and a taller placeholder would leave space above the toolbar.
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));

        final ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.drawable.ic_back_24);
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        backBtn.setClickable(true);
        // Code 0 goes to the back button; the reset button and the two input rows get 1, 2 and 3,
        // so each view is told apart by this integer.
        backBtn.setOnClickListener(new ClickHandler(this, 0));
        FrameLayout.LayoutParams backBtnParams = new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        backBtn.setLayoutParams(backBtnParams);
        toolbar.addView(backBtn);

        TextView titleText = new TextView(this);
        titleText.setText("预产期测算");
        titleText.setTextColor(textColor());
        titleText.setTextSize(17.0f);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // -2 is LayoutParams.WRAP_CONTENT; CENTER keeps the title centered independently of the
        // back and reset views beside it.
        LayoutParamsHelper.setFrameParams(-2, -2, Gravity.CENTER, titleText);
        toolbar.addView(titleText);

        TextView resetBtn = new TextView(this);
        resetBtn.setText("重置");
        resetBtn.setTextSize(14.0f);
        resetBtn.setTextColor(getSecondaryTextColor());
        resetBtn.setPadding(0, 0, DimenUtils.dp(this, 16), 0);
        resetBtn.setClickable(true);
        resetBtn.setOnClickListener(new ClickHandler(this, 1));
        LayoutParamsHelper.setFrameParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL, resetBtn);
        toolbar.addView(resetBtn);

        placeholder.addView(toolbar);
        root.addView(placeholder);

        ScrollView scroll = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        scrollParams.topMargin = headH;
        scroll.setLayoutParams(scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 32));

        // contentWrap must be assigned before refreshContent, which starts with
        // contentWrap.removeAllViews() and would throw on a null field.
        contentWrap = content;
        scroll.addView(content);
        root.addView(scroll);

        // Building content before setContentView means the first frame already shows all cards;
        // refreshContent also ends with refreshLmpView, which needs lmpValueTv to exist.
        refreshContent();
        setContentView(root);
    }

    /**
     * Rebuilds from scratch every time: all children of contentWrap are removed, then the four
     * cards are recreated from the current fields, so there is no incremental update to keep in
     * sync.
     */
    public final void refreshContent() {
        contentWrap.removeAllViews();

        {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            // -1 is opaque white (0xFFFFFFFF) for the light theme; the same card background recipe
            // is repeated for all four cards.
            bg.setColor(pickByTheme(-1, ColorUtils.toColorInt(4279704096L)));
            bg.setCornerRadius(DimenUtils.dp(this, 12));
            card.setBackground(bg);

            TextView title = new TextView(this);
            LayoutParamsHelper.styleText(15.0f, 0, title, "参数", "sans-serif-medium");
            title.setTextColor(textColor());
            title.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
            card.addView(title);

            {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
                row.setClickable(true);
                // Code 2 marks the last-period row, so the whole row, not only the value text,
                // responds to taps.
                row.setOnClickListener(new ClickHandler(this, 2));

                TextView label = new TextView(this);
                label.setText("末次月经首日");
                label.setTextSize(15.0f);
                label.setTextColor(textColor());
                // Zero width with weight 1 makes the label take all space left after the value and
                // chevron, pushing those to the end of the row.
                LayoutHelper.setWeightParams(0, -2, 1.0f, label);
                row.addView(label);

                lmpValueTv = new TextView(this);
                // The light-theme color is whatever LayoutHelper.applyTextStyle returns; it is
                // called with lmpValueTv on both themes because of eager argument evaluation.
                // refreshLmpView later overwrites the text, color and typeface anyway.
                int lmpTextColor = pickByTheme(LayoutHelper.applyTextStyle(lmpValueTv, "请选择", 15.0f, 4291284696L), ColorUtils.toColorInt(4284179570L));
                lmpValueTv.setTextColor(lmpTextColor);
                lmpValueTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.addView(lmpValueTv);

                TextView chevron = new TextView(this);
                chevron.setText("");
                chevron.setTextSize(15.0f);
                chevron.setAlpha(0.6f);
                LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                chevronParams.setMarginStart(DimenUtils.dp(this, 6));
                chevron.setLayoutParams(chevronParams);
                row.addView(chevron);

                card.addView(row);
            }

            View divider = createDivider();
            card.addView(divider);

            {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
                row.setClickable(true);
                // Code 3 marks the cycle-length row.
                row.setOnClickListener(new ClickHandler(this, 3));

                TextView label = new TextView(this);
                label.setText("月经周期");
                label.setTextSize(15.0f);
                label.setTextColor(textColor());
                LayoutHelper.setWeightParams(0, -2, 1.0f, label);
                row.addView(label);

                cycleDaysView = new TextView(this);
                // The cycleLength value and the unit string are passed in at build time; the row
                // is not updated live, only on the next rebuild.
                LayoutHelper.setValueText(15.0f, cycleLength, cycleDaysView, "天");
                cycleDaysView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                cycleDaysView.setTextColor(textColor());
                row.addView(cycleDaysView);

                ImageView chevron = new ImageView(this);
                chevron.setImageResource(R.drawable.ic_forward_24);
                chevron.setColorFilter(getSecondaryTextColor());
                chevron.setAlpha(0.7f);
                LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 18), DimenUtils.dp(this, 18));
                chevronParams.setMarginStart(DimenUtils.dp(this, 6));
                chevron.setLayoutParams(chevronParams);
                row.addView(chevron);

                card.addView(row);
            }

            contentWrap.addView(card);
        }

        {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(pickByTheme(-1, ColorUtils.toColorInt(4279704096L)));
            bg.setCornerRadius(DimenUtils.dp(this, 12));
            card.setBackground(bg);

            // Both the flag and a non-null date are required; otherwise the else branch shows the
            // prompt to choose a last-period date instead of any figures.
            if (hasDueDate && dueDate != null) {
                LinearLayout hero = new LinearLayout(this);
                hero.setOrientation(LinearLayout.VERTICAL);
                hero.setGravity(Gravity.CENTER_HORIZONTAL);
                GradientDrawable heroBg = new GradientDrawable();
                // With no orientation set, GradientDrawable blends top to bottom, here from red at
                // the top to pink at the bottom.
                heroBg.setColors(new int[]{red, pink});
                heroBg.setCornerRadius(DimenUtils.dp(this, 12));
                hero.setBackground(heroBg);
                hero.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 24), DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));

                TextView heroLabel = new TextView(this);
                heroLabel.setText("预产期");
                heroLabel.setTextSize(12.0f);
                // 0.85 × 255 = 216.75, truncated to 216 (0xD8), shifted into the alpha byte and
                // OR'd with white: white text at about 85% opacity over the gradient.
                int heroLabelColor = (int)(0.85f * 255) << 24 | 0xFFFFFF;
                heroLabel.setTextColor(heroLabelColor);
                hero.addView(heroLabel);

                TextView heroDate = new TextView(this);
                String dueDateText = formatDate(dueDate);
                heroDate.setText(dueDateText);
                heroDate.setTextSize(34.0f);
                heroDate.setTypeface(Typeface.DEFAULT_BOLD);
                heroDate.setTextColor(-1);
                LinearLayout.LayoutParams heroDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                heroDateParams.topMargin = DimenUtils.dp(this, 6);
                heroDate.setLayoutParams(heroDateParams);
                hero.addView(heroDate);

                TextView heroWeekday = new TextView(this);
                String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                // DayOfWeek runs Monday=1..Sunday=7; Sunday maps to index 0
                int weekdayIndex = (dueDate.getDayOfWeek().getValue() % 7);
                // Index 0 is Sunday to match the modulo mapping above; e.g. a Wednesday has value
                // 3, giving "星期三".
                List weekdayList = ListUtils2.asList(weekdays);
                heroWeekday.setText((String) weekdayList.get(weekdayIndex));
                heroWeekday.setTextSize(14.0f);
                // 0.9 × 255 = 229.5, truncated to 229 (0xE5): white at about 90% opacity, a little
                // stronger than the label above.
                int heroWeekdayColor = (int)(0.9f * 255) << 24 | 0xFFFFFF;
                LinearLayout.LayoutParams heroWeekdayParams = LayoutParamsHelper.colorWithParams(heroWeekdayColor, -2, -2, heroWeekday);
                heroWeekdayParams.topMargin = DimenUtils.dp(this, 4);
                heroWeekday.setLayoutParams(heroWeekdayParams);
                hero.addView(heroWeekday);

                card.addView(hero);

                {
                    LinearLayout statRow = new LinearLayout(this);
                    statRow.setOrientation(LinearLayout.HORIZONTAL);
                    statRow.setGravity(Gravity.CENTER_VERTICAL);
                    statRow.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16));

                    LinearLayout weekInner = new LinearLayout(this);
                    weekInner.setOrientation(LinearLayout.HORIZONTAL);
                    weekInner.setGravity(Gravity.CENTER);

                    TextView w1 = new TextView(this);
                    // Gestational age is days since the last period split into whole weeks and
                    // remaining days; e.g. 100 days gives 14 weeks plus 2.
                    int weeks = getDaysSinceLmp();
                    if (weeks < 0) weeks = 0;
                    int weekNum = weeks / 7;
                    w1.setText(String.valueOf(weekNum));
                    w1.setTextSize(22.0f);
                    w1.setTypeface(Typeface.DEFAULT_BOLD);
                    w1.setTextColor(red);
                    weekInner.addView(w1);

                    TextView w2 = new TextView(this);
                    int extraDays = getDaysSinceLmp();
                    if (extraDays < 0) extraDays = 0;
                    // Recomputed from a second getDaysSinceLmp call rather than reused from above;
                    // both calls read LocalDate.now().
                    int extraDaysInWeek = extraDays % 7;
                    w2.setText("+" + extraDaysInWeek);
                    w2.setTextSize(13.0f);
                    w2.setTextColor(getSecondaryTextColor());
                    LinearLayout.LayoutParams w2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    w2Params.setMarginStart(DimenUtils.dp(this, 2));
                    w2.setLayoutParams(w2Params);
                    weekInner.addView(w2);

                    // Each stat cell has zero width and weight 1, so the three cells share the row
                    // equally and the 1px separators take only their own width.
                    statRow.addView(createStatCell("当前孕周", "周", weekInner));

                    View v1 = new View(this);
                    GradientDrawable vDiv = new GradientDrawable();
                    int sepColor = pickByTheme(ColorUtils.toColorInt(4293980659L), ColorUtils.toColorInt(4280428078L));
                    vDiv.setColor(sepColor);
                    v1.setBackground(vDiv);
                    LinearLayout.LayoutParams vDivParams = new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 36));
                    v1.setLayoutParams(vDivParams);
                    statRow.addView(v1);

                    TextView remain = new TextView(this);
                    // Counts from today to dueDate; unlike the other two cells it is not clamped
                    // at zero.
                    int totalDays = dueDate == null ? 0 : (int) DateDiffHelper.daysBetween(LocalDate.now(), dueDate);
                    remain.setText(String.valueOf(totalDays));
                    remain.setTextSize(22.0f);
                    remain.setTypeface(Typeface.DEFAULT_BOLD);
                    remain.setTextColor(red);
                    statRow.addView(createStatCell("距预产期", "天", remain));

                    View v2 = new View(this);
                    GradientDrawable vDiv2 = new GradientDrawable();
                    int sepColor2 = pickByTheme(ColorUtils.toColorInt(4293980659L), ColorUtils.toColorInt(4280428078L));
                    vDiv2.setColor(sepColor2);
                    v2.setBackground(vDiv2);
                    LinearLayout.LayoutParams vDiv2Params = new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 36));
                    v2.setLayoutParams(vDiv2Params);
                    statRow.addView(v2);

                    TextView takeDays = new TextView(this);
                    // The same clamped day count as the week figure, shown as a plain number of
                    // days.
                    int totalDrugDays = Math.max(0, getDaysSinceLmp());
                    takeDays.setText(String.valueOf(totalDrugDays));
                    takeDays.setTextSize(22.0f);
                    takeDays.setTypeface(Typeface.DEFAULT_BOLD);
                    takeDays.setTextColor(red);
                    statRow.addView(createStatCell("已怀孕", "天", takeDays));

                    card.addView(statRow);
                }

                // The phase is looked up by whole weeks; at week 0 no phase matches, currentPhase
                // stays null and the stage row is omitted.
                int weeks = getDaysSinceLmp();
                if (weeks < 0) weeks = 0;
                int weekNum = weeks / 7;
                Phase currentPhase = null;
                // The first phase whose inclusive range holds weekNum wins; e.g. 90 days is week
                // 12, which falls in the first phase.
                for (Phase p : (List<Phase>) phases) {
                    if (weekNum >= p.startWeek && weekNum <= p.endWeek) {
                        currentPhase = p;
                        break;
                    }
                }
                // Past week 40 still counts as the last phase
                if (weekNum > 40) {
                    currentPhase = (Phase) phases.get(2);
                }

                // Divider and row are added only when a phase was found, so the card ends after
                // the stats at week 0.
                if (currentPhase != null) {
                    View divider = createDivider();
                    card.addView(divider);

                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));

                    TextView rowLabel = new TextView(this);
                    rowLabel.setText("当前阶段");
                    rowLabel.setTextSize(13.0f);
                    rowLabel.setTextColor(getSecondaryTextColor());
                    rowLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    row.addView(rowLabel);

                    TextView rowValue = new TextView(this);
                    LayoutParamsHelper.styleText(14.0f, 0, rowValue, currentPhase.name, "sans-serif-medium");
                    // The phase name is drawn in the phase's own color, matching its dot in the
                    // phases card.
                    rowValue.setTextColor(currentPhase.color);
                    row.addView(rowValue);

                    card.addView(row);
                }

            } else {
                TextView noData = new TextView(this);
                noData.setText("请选择末次月经首日");
                noData.setTextSize(14.0f);
                noData.setTextColor(getSecondaryTextColor());
                noData.setGravity(Gravity.CENTER);
                noData.setPadding(0, DimenUtils.dp(this, 32), 0, DimenUtils.dp(this, 32));
                card.addView(noData);
            }

            // Unlike the inputs card, this card and the ones after it get the 12dp top margin from
            // createSectionParams.
            LinearLayout.LayoutParams dueDateCardParams = createSectionParams();
            contentWrap.addView(card, dueDateCardParams);
        }

        {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(pickByTheme(-1, ColorUtils.toColorInt(4279704096L)));
            bg.setCornerRadius(DimenUtils.dp(this, 12));
            card.setBackground(bg);

            TextView sectionTitle = new TextView(this);
            LayoutParamsHelper.styleText(15.0f, 0, sectionTitle, "孕期阶段", "sans-serif-medium");
            sectionTitle.setTextColor(textColor());
            sectionTitle.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
            card.addView(sectionTitle);

            // One row per phase in list order; adding a Phase to the list adds a row here
            // automatically, but the week-over-40 fallback above still picks index 2.
            for (Phase phase : (List<Phase>) phases) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));

                View dot = new View(this);
                GradientDrawable dotBg = new GradientDrawable();
                dotBg.setColor(phase.color);
                dotBg.setCornerRadius(DimenUtils.dp(this, 4));
                dot.setBackground(dotBg);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 8), DimenUtils.dp(this, 8));
                dotParams.setMarginEnd(DimenUtils.dp(this, 10));
                dot.setLayoutParams(dotParams);
                row.addView(dot);

                TextView phaseName = new TextView(this);
                phaseName.setText(phase.name);
                phaseName.setTextSize(14.0f);
                phaseName.setTextColor(textColor());
                // A fixed 64dp width for the name lines up the week ranges of all rows in one
                // column.
                phaseName.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 64), LinearLayout.LayoutParams.WRAP_CONTENT));
                row.addView(phaseName);

                TextView weekRange = new TextView(this);
                // The range string is built from startWeek and endWeek with the given prefix,
                // separator and suffix around the two numbers.
                String weekRangeText = LayoutParamsHelper.joinRange(phase.startWeek, phase.endWeek, "第 ", " ~ ", " 周");
                weekRange.setText(weekRangeText);
                weekRange.setTextSize(13.0f);
                weekRange.setTextColor(getSecondaryTextColor());
                LayoutHelper.setWeightParams(0, -2, 1.0f, weekRange);
                row.addView(weekRange);

                card.addView(row);
            }

            LinearLayout.LayoutParams stagesCardParams = createSectionParams();
            contentWrap.addView(card, stagesCardParams);
        }

        {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(pickByTheme(-1, ColorUtils.toColorInt(4279704096L)));
            bg.setCornerRadius(DimenUtils.dp(this, 12));
            card.setBackground(bg);

            TextView title = new TextView(this);
            LayoutParamsHelper.styleText(15.0f, 0, title, "算法说明", "sans-serif-medium");
            title.setTextColor(textColor());
            title.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
            card.addView(title);

            TextView formulaText1 = new TextView(this);
            // The stated rule of 280 days after the last period is what recalculateDueDate
            // produces at the default 28-day cycle.
            formulaText1.setText("根据末次月经时间推算预产期，从末次月经第一日算起，月份减3或加9，日数加7（即末次月经后280天）。");
            formulaText1.setTextSize(13.0f);
            formulaText1.setTextColor(textColor());
            formulaText1.setLineSpacing(DimenUtils.dp(this, 9), 1.0f);
            formulaText1.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
            card.addView(formulaText1);

            TextView formulaText2 = new TextView(this);
            // The cycle adjustment described here is the cycleLength - 28 shift built into the
            // +252 offset in recalculateDueDate.
            formulaText2.setText("若月经周期非28天，会按周期差异自动调整预产期。胎儿成熟出生和推算的预产期可能会提前或错后1至2周，仍属正常。");
            formulaText2.setTextSize(12.0f);
            formulaText2.setTextColor(getSecondaryTextColor());
            formulaText2.setLineSpacing(DimenUtils.dp(this, 8), 1.0f);
            formulaText2.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
            card.addView(formulaText2);

            View divider = createDivider();
            card.addView(divider);

            LinearLayout tipRow = new LinearLayout(this);
            tipRow.setOrientation(LinearLayout.HORIZONTAL);
            tipRow.setGravity(Gravity.CENTER_VERTICAL);
            tipRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

            TextView tipIcon = new TextView(this);
            String clockIcon = IconTextHelper.iconText(this, 12, "🕐");
            tipIcon.setText(clockIcon);
            tipIcon.setTextSize(14.0f);
            tipIcon.setAlpha(0.7f);
            LinearLayout.LayoutParams tipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tipIconParams.setMarginEnd(DimenUtils.dp(this, 6));
            tipIcon.setLayoutParams(tipIconParams);
            tipRow.addView(tipIcon);

            TextView tipText = new TextView(this);
            tipText.setText("月经周期存在个体差异或末次月经日期记忆不清，可通过B超检查确定孕周。");
            tipText.setTextSize(12.0f);
            tipText.setTextColor(getSecondaryTextColor());
            // Zero width with weight 1 lets the tip text take the rest of the row after the icon
            // and wrap within it.
            tipText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            tipRow.addView(tipText);

            card.addView(tipRow);

            LinearLayout.LayoutParams containerParams = createSectionParams();
            contentWrap.addView(card, containerParams);
        }

        // Must run after the rebuild, because lmpValueTv was just recreated and still holds the
        // default text set during construction.
        refreshLmpView();
    }

    /**
     * Returns a vertical cell of label, value and unit; the caller builds valueView, so the cell
     * can hold either one number or the week-plus-days pair.
     */
    public final LinearLayout createStatCell(String label, String unit, View valueView) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Weight 1 with zero width is what splits the stat row into equal thirds.
        container.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextSize(12.0f);
        labelView.setTextColor(getSecondaryTextColor());

        // -2 is WRAP_CONTENT; the params object returned here, not a new one, gets the 4dp top
        // margin and is used when adding valueView.
        LinearLayout.LayoutParams valueParams = LayoutUtils.addWithParams(-2, -2, container, labelView);
        valueParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        container.addView(valueView, valueParams);

        TextView unitView = new TextView(this);
        unitView.setText(unit);
        unitView.setTextSize(11.0f);
        unitView.setTextColor(getSecondaryTextColor());
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The density multiply is truncated, so on low densities the 2dp gap can round down to
        // 1px.
        unitParams.topMargin = (int) (2 * getResources().getDisplayMetrics().density);
        unitView.setLayoutParams(unitParams);
        container.addView(unitView);

        return container;
    }

    /**
     * Shows either the placeholder text in the hint color and default typeface, or the formatted
     * date in the main text color and medium typeface; it assumes refreshContent has already
     * created lmpValueTv.
     */
    public final void refreshLmpView() {
        if (lastPeriodDate == null) {
            lmpValueTv.setText("请选择");
            int hintColor = pickByTheme(ColorUtils.toColorInt(4291284696L), ColorUtils.toColorInt(4284179570L));
            lmpValueTv.setTextColor(hintColor);
            lmpValueTv.setTypeface(Typeface.DEFAULT);
        } else {
            String dateText = formatDate(lastPeriodDate);
            lmpValueTv.setText(dateText);
            lmpValueTv.setTextColor(textColor());
            lmpValueTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    /**
     * Both branches finish with refreshContent, so every screen figure is rebuilt from the new
     * dueDate and hasDueDate together.
     */
    public final void recalculateDueDate() {
        if (lastPeriodDate == null) {
            dueDate = null;
            hasDueDate = false;
            refreshContent();
        } else {
            // 280 days for a 28-day cycle, shifted by the cycle length difference
            dueDate = lastPeriodDate.plusDays(cycleLength + 252);
            // plusDays returns a new non-null LocalDate, so this always sets the flag to true once
            // a last-period date exists.
            hasDueDate = dueDate != null;
            refreshContent();
        }
    }
}
