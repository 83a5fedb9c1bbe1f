/*
 * Builds a settings screen for printed composition paper entirely in code: a top bar with a back
 * button, a title and a printer status chip, a live preview, rows of option chips, and a print
 * button. onCreate picks the print mode from the intent, restores the settings row darkBackground
 * from SharedPreferences when a saved flag is set, builds the views, then calls savePreferences,
 * which hands the row to the preview and writes it back. Each option row shares one selection
 * index between its chip listeners and updateChipStyles. onResume and onPause attach and detach
 * the lightDivider listener with PrinterRegistry, and updatePrinterStatus recolours the status
 * label and icon from a printer list.
 */
package com.dorvitra.master.ui.files.print;

import A.LayoutHelper;
import A.PreviewDocument;

import A2.LayoutParamsHelper;
import A2.ContextHolder;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import D3.PickerClickListener;

import E8.ColorUtils;

import G2.ClickWrapper;

import H2.MonthData;
import H2.ChmBook;
import H2.BenefitRow;
import H2.ComposeClickListener;
import H2.LineStyle;
import H2.ButtonStyle;
import H2.DocType;
import H2.PageLayout;
import H2.PreviewView;
import H2.InsetsControllerBase;
import H2.PrinterRegistry;

import I8.SynchronizedLazyImpl;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import a1.SoftwareKeyboardControllerCompat;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposePaperActivity extends BaseActivity {
    /**
     * Printer status label; assigned in onCreate and rewritten by updatePrinterStatus, so that
     * method must not run before onCreate has built the top bar.
     */
    public TextView horizontalSpacer;
    /**
     * Printer icon inside the selector chip; updatePrinterStatus tints it with the same colour as
     * the label.
     */
    public ImageView darkCard;

    /**
     * Choices offered in the 每行字数 row; the saved column count is looked up here by value, so a
     * stored count missing from this array gives index -1.
     */
    public static final int[] lightButtonBackground = {10, 11, 12, 13, 14, 15, 16, 18, 20, 22, 24, 25, 28, 30};
    /**
     * Choices offered in the 每页行数 row; for example a saved row count of 20 sits at index 6 here,
     * while 20 columns sits at index 10 in the column array.
     */
    public static final int[] darkButtonBackground = {10, 12, 14, 15, 16, 18, 20, 22, 24, 25, 28, 30};
    /**
     * Holds the result of ThemeUtils.isDarkMode, set at the start of onCreate; every colour choice
     * in this class branches on it, including primaryTextColor and mutedTextColor.
     */
    public boolean saveState;
    public DocType lightBackground = DocType.COMPOSE;
    /**
     * Current settings row; rebuilt in onCreate from preferences and the print mode, then read by
     * every option row and by savePreferences.
     */
    public BenefitRow darkBackground=new BenefitRow(null, null, 0, 0, 0f, false, null, false, false, false, false, false, null, 16383);

    /**
     * Printer-change listener that onResume adds to PrinterRegistry.listeners and onPause removes.
     */
    public final ChmBook lightDivider=new ChmBook(this,0);
    /**
     * Lazily built value that the code casts to SharedPreferences; both onCreate and
     * savePreferences read and write settings through it.
     */
    public final SynchronizedLazyImpl lightButton = new SynchronizedLazyImpl(new ContextHolder(24, this));

    /**
     * Preview view; savePreferences throws if it is still null, so it must be assigned before that
     * method runs.
     */
    public PreviewView createRoundedPanel;
    public String darkText;


    // Highlights the chip at the selected index and resets the others
    public static final void updateChipStyles(ArrayList chips, Ref.IntRef indexHolder, ComposePaperActivity activity) {
        // Counts positions in step with the loop so each chip can be compared with
        // indexHolder.element.
        int index = 0;
        for (Object item : chips) {
            TextView chip = (TextView) item;
            // Only the chip whose position equals indexHolder.element is highlighted. An index of -1 or
            // one past the end leaves every chip unselected.
            boolean selected = index == indexHolder.element;
            GradientDrawable chipBg = LayoutParamsHelper.createTextBackground(chip, selected ? -1 : activity.primaryTextColor());
            chipBg.setCornerRadius(activity.scale(8));
            chipBg.setColor(selected ? ColorUtils.colorOf(4279922431L) : ColorUtils.colorOf(activity.saveState ? 4279967526L : 4294243831L));
            chip.setBackground(chipBg);
            chip.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            index++;
        }
    }

    /**
     * Splits the list into connected printers and picks one of three states: any connected printer
     * gives 已连接 with the accent colour, an empty list gives 未连接, and a non-empty list with none
     * connected gives 不可用, e.g. two printers both disconnected show 不可用 in the muted colour.
     */
    public final void updatePrinterStatus(List printers) {
        ArrayList connected = new ArrayList<>();
        for (Object printer : printers) {
            if (((InsetsControllerBase) printer).isConnected()) {
                connected.add(printer);
            }
        }
        horizontalSpacer.setText(!connected.isEmpty() ? "已连接"
                : printers.isEmpty() ? "未连接" : "不可用");
        horizontalSpacer.setTextColor(!connected.isEmpty() ? ColorUtils.colorOf(4279922431L) : mutedTextColor());
        darkCard.setColorFilter(!connected.isEmpty() ? ColorUtils.colorOf(4279922431L) : mutedTextColor());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any colour is computed, since the window background below and every view
        // colour depend on saveState.
        saveState = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(saveState ? ColorUtils.colorOf(4279177493L) : ColorUtils.colorOf(4294967295L)));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        // Chooses the insets controller by API level: 30 and up, 26 to 29, and below 26 each use a
        // different constructor or argument.
        int sdkInt = Build.VERSION.SDK_INT;
        // Light status bar icons in the light theme
        (sdkInt >= 30 ? new InsetsControllerApi30(window, keyboardController, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!saveState);

        // Matches the extra_print_mode string against each DocType name; a missing extra or an
        // unknown name leaves COMPOSE.
        DocType intentType = DocType.COMPOSE;
        for (DocType printType : DocType.values()) {
            if (Intrinsics.areEqual(printType.name(), getIntent().getStringExtra("extra_print_mode"))) {
                intentType = printType;
                break;
            }
        }
        lightBackground = intentType;

        // Load saved preferences
        SharedPreferences prefs = (SharedPreferences) lightButton.getValue();
        // The saved branch only runs once compose_saved is true, which savePreferences sets; since
        // onCreate always ends with savePreferences, every launch after the first restores
        // settings.
        if (prefs.getBoolean("compose_saved", false)) {
            ButtonStyle savedPaper=ButtonStyle.A4;
            // Paper and layout are matched by their key field, falling back to A4 and GRID when
            // the stored key is empty or no longer matches any constant.
            String paperKey = prefs.getString("compose_paper", "");
            for (ButtonStyle paper : ButtonStyle.values()) {
                if (paper.key.equals(paperKey)) {
                    savedPaper = paper;
                    break;
                }
            }

            PageLayout savedLayout = PageLayout.GRID;
            String layoutKey = prefs.getString("compose_layout", "");
            for (PageLayout layout : PageLayout.values()) {
                if (layout.key.equals(layoutKey)) {
                    savedLayout = layout;
                    break;
                }
            }

            // Defaults used when an individual key is absent: 20 columns, 20 rows and a 25 mm
            // margin, which fall at indexes 10, 6 and 2 of their option lists.
            int savedCols = prefs.getInt("compose_cols", 20);
            int savedRows = prefs.getInt("compose_rows", 20);
            float savedMargin = prefs.getFloat("compose_margin", 25f);
            boolean savedGrid = prefs.getBoolean("compose_grid", true);
            String savedTitle = prefs.getString("compose_title", "");
            // Guards against a null title so the row always holds a string.
            if (savedTitle == null) savedTitle = "";

            boolean savedHeader = prefs.getBoolean("compose_header", true);
            boolean savedShowName = prefs.getBoolean("compose_show_name", true);
            boolean savedShowClass = prefs.getBoolean("compose_show_class", true);
            boolean savedShowId = prefs.getBoolean("compose_show_id", true);
            boolean savedShowScore = prefs.getBoolean("compose_show_score", false);

            LineStyle savedLineStyle = LineStyle.FULL_LINE;
            // Line style is matched by enum name rather than a key, mirroring savePreferences,
            // which writes lineStyle.name().
            String lineStyleName = prefs.getString("compose_line_style", "");
            for (LineStyle ls : LineStyle.values()) {
                if (ls.name().equals(lineStyleName)) {
                    savedLineStyle = ls;
                    break;
                }
            }
            darkBackground=new BenefitRow(
                    savedPaper, savedLayout, savedCols, savedRows, savedMargin, savedGrid,
                    savedTitle, savedHeader, savedShowName, savedShowClass, savedShowId, savedShowScore,
                    savedLineStyle,2);

        }else darkBackground=new BenefitRow(null, null, 0, 0, 0f, false, null, false, false, false, false, false, null, 16383);
        // Runs after both branches, so the row handed to the preview and saved below is rebuilt
        // with lightBackground, the mode read from the intent.
        darkBackground = BenefitRow.copy(darkBackground, null,lightBackground,
                null, 0, 0, 0f,
                false, null, false, false, false, false,
                false, null,16381);

        LinearLayout candidate = new LinearLayout(this);
        candidate.setOrientation(LinearLayout.VERTICAL);
        candidate.setBackgroundColor(saveState ? ColorUtils.colorOf(4279177493L) : ColorUtils.colorOf(4294967295L));

        // Top bar: back + title + printer selector
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(scale(8), scale(8), scale(12), scale(4));

        // Back button
        FrameLayout backButton = new FrameLayout(this);
        backButton.setClickable(true);
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(new ComposeClickListener(this,0));
        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.drawable.ic_arrow_back_24);
        backIcon.setColorFilter(primaryTextColor());
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        backButton.addView(backIcon, new FrameLayout.LayoutParams(scale(26), scale(26), Gravity.CENTER));
        topBar.addView(backButton, new LinearLayout.LayoutParams(scale(44), scale(40)));

        TextView titleText = new TextView(this);
        // The title text comes from the print mode's cssSelector field, so the heading changes
        // with the mode chosen above.
        LayoutParamsHelper.applyTextStyle(17f, 0, titleText, lightBackground.cssSelector, "sans-serif-medium");
        titleText.setTextColor(primaryTextColor());
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // Printer selector (clickable)
        LinearLayout printerSelector = new LinearLayout(this);
        printerSelector.setOrientation(LinearLayout.HORIZONTAL);
        printerSelector.setGravity(Gravity.CENTER_VERTICAL);
        printerSelector.setClickable(true);
        printerSelector.setContentDescription("打印机");
        printerSelector.setOnClickListener(new ComposeClickListener(this,1));
        GradientDrawable selectorBg = LayoutUtils.createPaddedBackground(printerSelector, scale(8), scale(4), scale(8), scale(4));
        selectorBg.setCornerRadius(scale(14));
        selectorBg.setColor(ColorUtils.colorOf(saveState ? 4279967526L : 4294243831L));
        printerSelector.setBackground(selectorBg);
        // Kept in a field so updatePrinterStatus can retint the icon later; it starts muted until
        // the registry reports printers.
        this.darkCard =new ImageView(this);
        darkCard.setImageResource(R.drawable.ic_print_24);
        darkCard.setColorFilter(mutedTextColor());
        darkCard.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(scale(18), scale(18));
        iconParams.setMarginEnd(scale(5));
        printerSelector.addView(darkCard, iconParams);

        TextView printerLabel = new TextView(this);
        printerLabel.setText("未连接");
        printerLabel.setTextSize(12);
        printerLabel.setTextColor(mutedTextColor());
        // The label starts as 未连接 and is stored so updatePrinterStatus can replace it; onResume
        // triggers the first real update.
        this.horizontalSpacer =printerLabel;
        topBar.addView(printerSelector, LayoutUtils.createParams(-2, -2, printerSelector, printerLabel));
        candidate.addView(topBar);

        // Scrollable content area
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The large bottom padding keeps the last option row scrollable clear of the bottom action
        // bar.
        content.setPadding(scale(16), scale(4), scale(16), scale(96));

        // Preview area
        LinearLayout previewArea = new LinearLayout(this);
        previewArea.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable previewBg = new GradientDrawable();
        previewBg.setCornerRadius(scale(14));
        previewBg.setColor(saveState ? ColorUtils.colorOf(4279375131L) : ColorUtils.colorOf(4293915124L));
        previewArea.setBackground(previewBg);
        previewArea.setPadding(scale(12), scale(12), scale(12), scale(12));

        // Assigned here, before savePreferences runs at the end of onCreate, which needs it to be
        // non-null.
        this.createRoundedPanel =new PreviewView(this);
        createRoundedPanel.setShowShadow(true);

        previewArea.addView(createRoundedPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView hint = new TextView(this);
        hint.setText("预览效果与实际打印一致");
        hint.setTextSize(11.5f);
        hint.setTextColor(mutedTextColor());
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = scale(10);
        previewArea.addView(hint, hintParams);
        content.addView(previewArea);

        // Settings panel
        LinearLayout settingsPanel = new LinearLayout(this);
        settingsPanel.setOrientation(LinearLayout.VERTICAL);

        ButtonStyle[] papers = ButtonStyle.values();
        ArrayList<String> paperLabels = new ArrayList(papers.length);
        for (ButtonStyle paper : papers) paperLabels.add(paper.key);

        // Each option row gets the current value's index in its choices; the MonthData argument
        // carries a different number per row and is passed as that row's select callback.
        settingsPanel.addView(createOptionRow("纸张", paperLabels, ArraysKt.indexOf(ButtonStyle.values(), this.darkBackground.paper), new MonthData(this, 9)));
        // The layout row and the title input are shown only in COMPOSE mode; other modes keep
        // whatever layout and title the row already holds.
        if (lightBackground == DocType.COMPOSE) {
            PageLayout[] layouts = PageLayout.values();
            ArrayList<String> layoutLabels = new ArrayList(layouts.length);
            for (PageLayout layout : layouts) layoutLabels.add(layout.key);
            settingsPanel.addView(createOptionRow("版式", layoutLabels, ArraysKt.indexOf(PageLayout.values(), this.darkBackground.layout), new MonthData(this, 0)));
        }

        ArrayList<String> colLabels = new ArrayList(lightButtonBackground.length);
        for (int col : lightButtonBackground) colLabels.add(String.valueOf(col));
        settingsPanel.addView(createOptionRow("每行字数", colLabels, ArraysKt.indexOf(lightButtonBackground, this.darkBackground.columns), new MonthData(this, 1)));

        ArrayList<String> rowLabels = new ArrayList(darkButtonBackground.length);
        for (int row : darkButtonBackground) rowLabels.add(String.valueOf(row));
        settingsPanel.addView(createOptionRow("每页行数", rowLabels, ArraysKt.indexOf(darkButtonBackground, this.darkBackground.rows), new MonthData(this, 2)));

        // The margin is matched as a Float in a fixed list, so a stored margin such as 22.5
        // matches nothing and gives index -1, leaving no chip highlighted.
        settingsPanel.addView(createOptionRow("页边距", Arrays.asList("15mm", "20mm", "25mm", "30mm"),
                Arrays.asList(15f, 20f, 25f, 30f).indexOf(this.darkBackground.margin), new MonthData(this, 3)));

        // Boolean settings map to index 0 for 显示 and 1 for 隐藏; the same mapping is used for each
        // header field row below.
        settingsPanel.addView(createOptionRow("网格线",
                Arrays.asList("显示", "隐藏"), this.darkBackground.showGrid ? 0 : 1, new MonthData(this, 4)));

        if (lightBackground == DocType.COMPOSE) {
            settingsPanel.addView(createSectionTitle("标题"));
            EditText titleInput = new EditText(this);
            titleInput.setHint("作文题目（可留空）");
            titleInput.setHintTextColor(mutedTextColor());
            titleInput.setTextColor(primaryTextColor());
            titleInput.setTextSize(14f);
            titleInput.setBackground(null);
            titleInput.setPadding(0, scale(6), 0, scale(6));
            // Title edits are handled by a TextWatcherAdapter built with this activity.
            titleInput.addTextChangedListener(new A4.TextWatcherAdapter(14, this));
            settingsPanel.addView(titleInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        settingsPanel.addView(createSectionTitle("抬头信息"));
        settingsPanel.addView(createOptionRow("显示抬头", Arrays.asList("显示", "隐藏"), this.darkBackground.showHeader ? 0 : 1, new MonthData(this, 5)));
        settingsPanel.addView(createOptionRow("姓名栏", Arrays.asList("显示", "隐藏"), this.darkBackground.showName ? 0 : 1, new MonthData(this, 6)));
        settingsPanel.addView(createOptionRow("班级栏", Arrays.asList("显示", "隐藏"), this.darkBackground.showClass ? 0 : 1, new MonthData(this, 7)));
        settingsPanel.addView(createOptionRow("学号栏", Arrays.asList("显示", "隐藏"), this.darkBackground.showId ? 0 : 1, new MonthData(this, 8)));
        settingsPanel.addView(createOptionRow("分数栏", Arrays.asList("显示", "隐藏"), this.darkBackground.showScore ? 0 : 1, new MonthData(this, 10)));

        LineStyle[] lineStyles = LineStyle.values();
        ArrayList<String> lineLabels = new ArrayList(lineStyles.length);
        for (LineStyle style : lineStyles) lineLabels.add(style.label);
        settingsPanel.addView(createOptionRow("横线样式", lineLabels, ArraysKt.indexOf(LineStyle.values(), this.darkBackground.lineStyle), new MonthData(this, 11)));

        content.addView(settingsPanel);
        scrollView.addView(content);
        // Zero height with weight 1 lets the scroll area fill whatever space the top bar and
        // action bar leave.
        candidate.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // Bottom action bar
        LinearLayout actionBar = new LinearLayout(this);
        actionBar.setOrientation(LinearLayout.VERTICAL);
        actionBar.setPadding(scale(16), scale(8), scale(16), scale(12));
        actionBar.setBackgroundColor(saveState ? ColorUtils.colorOf(4279375131L) : -1);

        TextView printButton = new TextView(this);
        printButton.setText("打印");
        printButton.setTextSize(16f);
        GradientDrawable printBg = LayoutHelper.createButtonDrawable(
                printButton, Typeface.DEFAULT_BOLD, -1, Gravity.CENTER);
        LayoutUtils.applyStroke(printBg, scale(24), 4279922431L);
        printButton.setBackground(printBg);
        printButton.setClickable(true);
        printButton.setOnClickListener(new ComposeClickListener(this,2));
        actionBar.addView(printButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(48)));
        candidate.addView(actionBar);

        setContentView(candidate);
        // Writes the merged row back immediately and gives the preview its first document, so the
        // preview is filled as soon as the screen is built.
        savePreferences();
    }

    @Override
    public final void onPause()  {
        // Removes the listener before unregistering, reversing the order used in onResume.
        ChmBook listener = lightDivider;
        PrinterRegistry.listeners.remove(listener);
        PrinterRegistry.unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume()  {
        super.onResume();
        // Registers first, then adds the listener and replays the current printer list at once, so
        // the status chip reflects the registry without waiting for a change.
        PrinterRegistry.register(this);
        ChmBook listener = lightDivider;
        PrinterRegistry.listeners.add(listener);
        listener.onPrintersChanged(PrinterRegistry.printers);
    }

    public final void savePreferences() {
        PreviewView preview = this.createRoundedPanel;
        // Fails fast with an uninitialised-property error when called before onCreate has created
        // the preview.
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preview");
            throw null;
        }
        // Builds a new PreviewDocument from the current row each call, so the preview tracks every
        // saved change.
        preview.setDoc(new PreviewDocument(this.darkBackground));
        SharedPreferences prefs = (SharedPreferences) this.lightButton.getValue();
        // Sets compose_saved together with every field in one editor; apply commits
        // asynchronously, and the next onCreate reads these same keys back.
        prefs.edit().putBoolean("compose_saved", true)
                .putString("compose_paper", this.darkBackground.paper.key)
                .putString("compose_layout", this.darkBackground.layout.key)
                .putInt("compose_cols", this.darkBackground.columns)
                .putInt("compose_rows", this.darkBackground.rows)
                .putFloat("compose_margin", this.darkBackground.margin)
                .putBoolean("compose_grid", this.darkBackground.showGrid)
                .putString("compose_title", this.darkBackground.title)
                .putBoolean("compose_header", this.darkBackground.showHeader)
                .putBoolean("compose_show_name", this.darkBackground.showName)
                .putBoolean("compose_show_class", this.darkBackground.showClass)
                .putBoolean("compose_show_id", this.darkBackground.showId)
                .putBoolean("compose_show_score", this.darkBackground.showScore)
                .putString("compose_line_style", this.darkBackground.lineStyle.name())
                .apply();
    }

    public final int primaryTextColor() {
        return ColorUtils.colorOf(saveState ? 4293520625L : 4280230697L);
    }

    public final int mutedTextColor() {
        return ColorUtils.colorOf(saveState ? 4287271067L : 4287600030L);
    }

    public final int scale(int value) {
        // Multiplies by screen density and truncates toward zero, e.g. 8 at density 2.75 gives 22
        // pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final TextView createActionLabel(String text,  Function0 callback) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(14.5f);
        label.setTextColor(ColorUtils.colorOf(4279922431L));
        label.setPadding(scale(4), scale(12), scale(4), scale(12));
        label.setClickable(true);
        // The callback is wrapped in a ClickWrapper built with the value 16 and used as the
        // label's click listener.
        label.setOnClickListener(new ClickWrapper(16, callback));
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

    public final TextView createSectionTitle(String title) {
        TextView section = new TextView(this);
        section.setText(title);
        section.setTextSize(14f);
        section.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        section.setTextColor(primaryTextColor());
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionParams.topMargin = scale(18);
        sectionParams.bottomMargin = scale(8);
        section.setLayoutParams(sectionParams);
        return section;
    }

    /**
     * Builds a titled, horizontally scrolling strip of chips, one per item, with selectedIndex as
     * the initially highlighted position.
     */
    public final LinearLayout createOptionRow(final String title, final List items, final int selectedIndex, final Function1 onSelect) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowLayout.addView(createSectionTitle(title));

        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout chipLayout = new LinearLayout(this);
        chipLayout.setOrientation(LinearLayout.HORIZONTAL);

        final ArrayList chips = new ArrayList(items.size());
        // One IntRef per row holds the selected position; all chip listeners of this row and
        // updateChipStyles share it.
        final Ref.IntRef indexHolder = new Ref.IntRef();
        indexHolder.element=selectedIndex;

        for (Object item : items) {
            TextView chip = new TextView(this);
            // Items are cast to String, so callers must pass string labels.
            chip.setText((String) item);
            chip.setTextSize(13f);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(scale(14), scale(7), scale(14), scale(7));
            chip.setClickable(true);
            chips.add(chip);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            chipParams.setMarginEnd(scale(8));
            chipLayout.addView(chip, chipParams);
        }

        int chipIndex = 0;
        for (Object chip : chips) {
            // Each listener receives its own position along with the shared index holder, chip
            // list, callback and this activity.
            final int index = chipIndex++;
            ((TextView) chip).setOnClickListener(new PickerClickListener(indexHolder, index, onSelect, chips, this,1));
        }
        // Styles the chips once for the initial selection; an index of -1 from a missing value
        // leaves them all unselected.
        updateChipStyles(chips, indexHolder, this);
        scrollView.addView(chipLayout);
        rowLayout.addView(scrollView);
        return rowLayout;
    }
}
