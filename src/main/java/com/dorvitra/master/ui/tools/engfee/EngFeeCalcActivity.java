/*
 * Builds a fee calculator screen from a tool object's field list and a shared state object that
 * holds the entered values. onCreate reads the tool id, themes the window and shows a toolbar with
 * a loading message while a background thread starts. renderContent clears contentWrap and
 * rebuilds every field view, then appends a fresh empty resultWrap and any notes. renderResult
 * fills only resultWrap with the calculation summary, steps and copy button, or with an error.
 * tool, state and contentWrap must be assigned before rendering, because each read goes through a
 * check that throws while they are null.
 */
package com.dorvitra.master.ui.tools.engfee;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import F0.UnexpectedBranchException;

import G8.DetailSection;
import G8.FormFieldView;
import G8.MessageView;
import G8.ModeClickListener;
import G8.NoticeSection;
import G8.ResultItem;
import G8.ResultItemList;
import G8.SummarySection;
import G8.TextFieldView;
import widget.ToolbarView;

import I8.Pair;

import J8.CollectionSizeKt;
import J8.EmptyList;
import J8.ListUtils;
import J8.ListUtils2;

import O.CalcResult;

import S2.DragPredicate;

import W6.CopyAction;
import W6.EntryChangeListener;

import functions.Callback;

import Y7.OptionActionListener;

import kotlin.jvm.internal.Intrinsics;

import theme.ThemeUtils;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import h4.FieldCollector;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b8.ItemClickListener;

import listeners.ActionClickListener;

import com.dorvitra.master.R;

import d9.IndexedIterator;
import d9.IntProgression;
import d9.MathUtils;

import e6.ClickHandler;

import e7.InsetsController;
import f0.InsetsControllerApi26;

import f3.ImageCompressTask;

import g4.IndexedClickListener;
import g4.ProcessClickListener;

import h4.AmountResult;
import h4.Book;
import h4.ButtonSize;
import h4.Category;
import h4.ChoiceHolder;
import h4.CollectionUtil;
import h4.DarkModeChecker;
import h4.FieldInputListener;
import h4.MonthData;
import h4.ResultRow;
import h4.SurveyRow;
import h4.TextUtil;
import h4.ToolCatalog;
import h4.saveHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import s9.ButtonFactory;

import t.StringFormatter;

/** 取费计算器 */
public final class EngFeeCalcActivity extends BaseActivity {
    /**
     * Text size in sp for labels, values, option rows and card titles across the form, so most
     * body text can be resized in one place. Smaller hint, detail and delete texts use their own
     * literal sizes instead, and the add-entry and loading texts set 14 directly.
     */
    public final float bodyTextSize = 14f;
    /**
     * Set once in onCreate from the tool_id intent extra. renderResult compares it with "survey"
     * to decide whether the default detail rows start with a row count or with the base amount.
     */
    public String toolId;
    public String toolName;
    /**
     * Fixed accent color, the same in light and dark themes. It is used for selected option icons,
     * result amounts, filled buttons, the copy button outline, the add-entry text and info
     * messages, so changing it recolors all of them together.
     */
    public final int accentColor = ColorUtils.toColor(4281031648L);
    /**
     * Root FrameLayout installed as the content view. setHostView always clears it before adding
     * one child, so whatever it holds is the whole screen inside the window.
     */
    public FrameLayout host;
    /**
     * Column that renderContent clears and refills on every call. It must be assigned before
     * renderContent runs, since every read goes through an uninitialized-property check that
     * throws instead of returning null.
     */
    public LinearLayout contentWrap;
    /**
     * Inner column created anew at the end of each renderContent call and placed after the fields.
     * renderResult clears and fills only this column, so a result can be redrawn without
     * rebuilding the form. While it is still null, renderResult returns at once and draws nothing.
     */
    public LinearLayout resultWrap;
    /**
     * Supplies the form description for the current state: basis text, field list, notes, optional
     * detail rows, the summary title and the calculation itself. Every call passes the state
     * object below.
     */
    public TextUtil tool;
    /**
     * Holds the entered values, the mode JSON, the survey config, the survey rows and the display
     * precision. The render methods read it many times per call and hand it to every tool method.
     */
    public DarkModeChecker state;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("tool_id");
        // A missing extra falls back to "feasibility", so toolId is never null after this line and
        // the later uninitialized check in renderResult cannot fire once onCreate has run.
        toolId = stringExtra == null ? "feasibility" : stringExtra;
        // The window background is set to the theme background before any view exists, so any area
        // not covered by the content shows the same color as the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks the insets controller by platform level: API 30 and above, API 26 to 29, and older
        // levels each get their own object. All three are only told to use light-status-bar mode
        // when the theme is not dark, so status-bar icons contrast with the background in both
        // themes.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30
                        ? new InsetsController(window, insetsHelper, 1)
                        : sdkInt >= 26
                                ? new InsetsControllerApi26(window, insetsHelper, 0)
                                : new InsetsController(window, insetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDark(this));
        // Root host view. It is stored in host before setHostView is called below, because
        // setHostView reads host and its check would throw if the field were still null.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getBackgroundColor());
        host = frameLayout;
        setContentView(frameLayout);
        // First screen content: the toolbar pinned to the top and a centered loading message. It
        // stays until something passes a new view to setHostView, which removes this whole frame.
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setBackgroundColor(getBackgroundColor());
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(getBackgroundColor());
        toolbarView.setTitle("取费计算器");
        toolbarView.setTitleColor(getPrimaryTextColor());
        toolbarView.setNavColor(getPrimaryTextColor());
        toolbarView.onBack = new ChoiceHolder(this, 0);
        frameLayout2.addView(
                toolbarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(android.view.Gravity.CENTER);
        // The loading message reads "Loading base price data…" and is built by createLoadingView
        // with the secondary text color and wide side padding.
        linearLayout.addView(createLoadingView("正在加载基价数据…"));
        LayoutHelper.addWithGravity(-1, -2, android.view.Gravity.CENTER, frameLayout2, linearLayout);
        setHostView(frameLayout2);
        Set toolIds = ToolCatalog.ids;
        ProcessClickListener processClickListener = new ProcessClickListener(8, this);
        // Base price data is loaded off the main thread
        new Thread(new ImageCompressTask(this, 29, processClickListener)).start();
    }

    /**
     * Replaces the whole screen: removes every child of host and adds the given view filling it in
     * both directions. host must already be set, which onCreate does before its first call;
     * otherwise the check throws.
     */
    public final void setHostView(FrameLayout view) {
        FrameLayout frameLayout = host;
        if (frameLayout == null) Intrinsics.throwUninitializedPropertyAccessException("host");
        frameLayout.removeAllViews();
        FrameLayout frameLayout2 = host;
        if (frameLayout2 == null) Intrinsics.throwUninitializedPropertyAccessException("host");
        frameLayout2.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds the form from scratch. Views are appended to contentWrap in this order: an optional
     * summary message, the views for each field the tool builds from the state, a new empty
     * resultWrap, then an optional notes section. Nothing from the previous render is kept, so
     * scroll-free state such as typed text is redrawn only from the values stored in the fields
     * and state.
     */
    public final void renderContent() {
        LinearLayout linearLayout = contentWrap;
        if (linearLayout == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
        linearLayout.removeAllViews();
        // This line only checks that tool is assigned; the tool itself is read again before the
        // field loop, and the basis text comes from a static helper on the state rather than from
        // this instance.
        if (tool == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
        DarkModeChecker state2 = state;
        if (state2 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
        // An empty basis leaves the basis line out of the summary; a non-empty one becomes the
        // first line, prefixed by the basis label.
        String basis = TextUtil.getBasis(state2);
        StringBuilder summary = new StringBuilder();
        if (basis.length() > 0) {
            summary.append("取费依据：" + basis);
        }
        DarkModeChecker state3 = state;
        if (state3 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
        JSONObject modeJson = state3.getJson();
        String type = "";
        // The mode is read from the state's JSON only when the key exists and is not JSON null;
        // otherwise type stays empty and can never match "schedule".
        if (modeJson != null && modeJson.has("mode") && !modeJson.isNull("mode")) {
            type = modeJson.optString("mode", "");
        }
        // Schedule mode adds a second summary line. Example: basis "A" with mode "schedule" gives
        // the basis line, a newline, then the mode line; with no basis the mode line stands alone
        // and no leading newline is written.
        if (type.equals("schedule")) {
            if (summary.length() > 0) {
                summary.append('\n');
            }
            summary.append("计费模式：实物工作量定额法");
        }
        String summaryText = summary.toString();
        // The summary message is skipped entirely when both parts are missing, so an empty info
        // box is never added to the form.
        if (summaryText.length() > 0) {
            LinearLayout linearLayout2 = contentWrap;
            if (linearLayout2 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            MessageView summaryView = new MessageView(this);
            summaryView.show(summaryText, accentColor, R.drawable.ic_info);
            linearLayout2.addView(summaryView, createItemParams(this, 6));
        }
        TextUtil tool2 = tool;
        if (tool2 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
        DarkModeChecker state4 = state;
        if (state4 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
        int index = 0;
        // Walks the tool's fields with a manual counter. prevIndex can only be negative after the
        // counter wraps past Integer.MAX_VALUE, and in that case the helper throws before any view
        // is built for the field.
        for (Object obj : tool2.buildFields(state4)) {
            int prevIndex = index;
            index++;
            if (prevIndex < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            CollectionUtil runnerVar = (CollectionUtil) obj;
            // Top gap in dp for the field's main view: 6 for the first field, so it sits closer to
            // the summary, and 10 for every later one. Hint lines below a field always use 6.
            int gap = prevIndex == 0 ? 6 : 10;
            Book type2 = runnerVar.type;
            List<String> options = runnerVar.options;
            String unit = runnerVar.unit;
            String str = runnerVar.hint;
            String label = runnerVar.label;
            // Dispatches on the ordinal of the field type, one branch for each value from 0 to 6.
            // Any other ordinal reaches the default branch and throws, stopping the whole render.
            switch (type2.ordinal()) {
                case 0 -> {
                    // Single-choice field. The stored value is read as a Number and used as an
                    // option index; a missing value or one of another type falls back to index 0.
                    Object fieldValue = runnerVar.getValue();
                    Number number = fieldValue instanceof Number ? (Number) fieldValue : null;
                    int currentIndex = number != null ? number.intValue() : 0;
                    FormFieldView dropdownView = new FormFieldView(this);
                    dropdownView.setLabel(label);
                    dropdownView.setHint("请选择");
                    // getOrNull returns null for an out-of-range index instead of throwing, and
                    // the field then shows no value. Example: index 4 with three options displays
                    // blank rather than crashing.
                    String safeOption = ListUtils.getOrNull(currentIndex, options);
                    if (safeOption == null) {
                        safeOption = "";
                    }
                    dropdownView.setValue(safeOption);
                    dropdownView.setInputHeight(56);
                    dropdownView.labelView.setTextSize(bodyTextSize);
                    dropdownView.valueView.setTextSize(bodyTextSize);
                    // The change handler receives the activity, the field, the same option list
                    // and the index shown now, so it works from exactly the options this view
                    // displays.
                    dropdownView.onChange =
                            new ButtonSize(this, runnerVar, options, currentIndex, 1);
                    LinearLayout container = contentWrap;
                    if (container == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    container.addView(dropdownView, createItemParams(this, gap));
                    // The optional hint is drawn as its own 12sp line in the secondary color with
                    // a 6dp gap below the field, not inside the field view.
                    if (str != null) {
                        LinearLayout linearLayout3 = contentWrap;
                        if (linearLayout3 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                        int secondaryColor = getSecondaryTextColor();
                        linearLayout3.addView(
                                createTextView(str, 12f, secondaryColor, false),
                                createItemParams(this, 6));
                    }
                }
                // Free-text field. The hint names the unit in full-width parentheses when unit is
                // non-empty, for example unit "m" gives "请输入（m）", and is plain "请输入" otherwise.
                // unit is read with length(), so it must not be null here.
                case 1 -> {
                    TextFieldView textFieldView = new TextFieldView(this);
                    textFieldView.setLabel(label);
                    textFieldView.setHint(unit.length() > 0 ? "请输入（" + unit + "）" : "请输入");
                    textFieldView.setRequired(true);
                    textFieldView.setTextSize(bodyTextSize);
                    Object obj2 = runnerVar.getValue();
                    // The stored value is shown through toString, so numbers appear as Java prints
                    // them, and a null value shows an empty input.
                    String objString = obj2 == null ? null : obj2.toString();
                    if (objString == null) {
                        objString = "";
                    }
                    textFieldView.setValue(objString);
                    textFieldView.onChange = new FieldInputListener(runnerVar, this, 3);
                    LinearLayout linearLayout4 = contentWrap;
                    if (linearLayout4 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    linearLayout4.addView(textFieldView, createItemParams(this, gap));
                    if (str != null) {
                        LinearLayout linearLayout5 = contentWrap;
                        if (linearLayout5 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                        int secondaryColor = getSecondaryTextColor();
                        linearLayout5.addView(
                                createTextView(str, 12f, secondaryColor, false),
                                createItemParams(this, 6));
                    }
                }
                // Multi-select card: a one-line bold title, an optional hint, then one tappable
                // row per option with a check icon and text, separated by 1dp dividers.
                case 2 -> {
                    LinearLayout linearLayout6 = contentWrap;
                    if (linearLayout6 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    LinearLayout card = createCard(this);
                    TextView titleView = createTextView(label, bodyTextSize, getPrimaryTextColor(), true);
                    titleView.setMaxLines(1);
                    card.addView(titleView);
                    if (str != null) {
                        TextView hintView =
                                createTextView(str, 12f, getSecondaryTextColor(), false);
                        hintView.setPadding(
                                0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
                        card.addView(hintView);
                    }
                    // Selected values are converted to strings so they can be compared with option
                    // keys. A value that is not a List counts as nothing selected, and every row
                    // is drawn unselected.
                    Object values = runnerVar.getValue();
                    Iterable iterable = values instanceof List ? (List) values : null;
                    List selectedValues = EmptyList.INSTANCE;
                    if (iterable != null) {
                        ArrayList selectedKeys =
                                new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(iterable, 10));
                        selectedValues = selectedKeys;
                        for (Object selectedValue : iterable) {
                            selectedKeys.add(String.valueOf(selectedValue));
                        }
                    }
                    int index2 = 0;
                    for (Object obj2 : options) {
                        int i = index2;
                        index2++;
                        if (i < 0) {
                            ListUtils2.throwIndexOverflow();
                            throw null;
                        }
                        String option = (String) obj2;
                        String key = ListUtils.getOrNull(i, runnerVar.optionKeys);
                        // Each option's key is its entry in optionKeys or, when that list is
                        // shorter, its index as text. Example: options A, B, C with keys [x, y]
                        // give keys x, y and "2"; a stored number 2 matches C after
                        // String.valueOf.
                        String safeKey = key == null ? String.valueOf(i) : key;
                        boolean selected = selectedValues.contains(safeKey);
                        LinearLayout row = new LinearLayout(this);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                        row.setPadding(
                                0, DimenUtils.dpToPx(this, 13), 0, DimenUtils.dpToPx(this, 13));
                        row.setClickable(true);
                        // Tapping a row hands the field and that row's key to the listener. This
                        // method does not restyle the row itself, so the icon tint and text color
                        // always reflect the selection read at render time.
                        row.setOnClickListener(new OptionActionListener(runnerVar, safeKey, this, 27));
                        ImageView checkView = new ImageView(this);
                        checkView.setImageResource(R.drawable.ic_check_circle);
                        int iconColor;
                        if (selected) {
                            iconColor = accentColor;
                        } else {
                            // Unselected icons get a theme-dependent muted tint chosen through
                            // pickThemeColor, while selected icons use the fixed accent color; the
                            // option text likewise switches between secondary and primary color.
                            iconColor = pickThemeColor(
                                ColorUtils.toColor(4291415508L),
                                ColorUtils.toColor(4284179570L));
                        }
                        checkView.setColorFilter(iconColor);
                        checkView.setScaleType(ImageView.ScaleType.CENTER);
                        LinearLayout.LayoutParams iconParams =
                                new LinearLayout.LayoutParams(
                                        DimenUtils.dpToPx(this, 20), DimenUtils.dpToPx(this, 20));
                        row.addView(checkView, iconParams);
                        TextView optionText =
                                selected
                                        ? createTextView(
                                                option, bodyTextSize, getPrimaryTextColor(), false)
                                        : createTextView(
                                                option, bodyTextSize, getSecondaryTextColor(), false);
                        optionText.setPadding(DimenUtils.dpToPx(this, 10), 0, 0, 0);
                        optionText.setMaxLines(1);
                        // The text gets zero width with weight 1 so it takes the rest of the row
                        // after the 20dp icon, and ends with an ellipsis, so long option names
                        // stay on one line inside the card.
                        LinearLayout.LayoutParams textParams =
                                LayoutUtils.ellipsizeParams(optionText, TextUtils.TruncateAt.END, 0, -2, 1f);
                        card.addView(row, LayoutHelper.addWithParams(row, optionText, textParams, -1, -2));
                        // Dividers go only between rows: none is added after the last option, so a
                        // field with a single option has no divider at all.
                        if (i != options.size() - 1) {
                            View divider = new View(this);
                            divider.setBackgroundColor(
                                    pickThemeColor(ColorUtils.toColor(4293980659L), 352321535));
                            LinearLayout.LayoutParams dividerParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 1));
                            card.addView(divider, dividerParams);
                        }
                    }
                    linearLayout6.addView(card, createItemParams(this, gap));
                }
                case 3 -> {
                    // Ordinal 3 covers three kinds of block chosen by the field key: the survey
                    // draft editor, the survey row list, or, for any other key, a plain info
                    // message showing the field's text.
                    if (Intrinsics.areEqual(runnerVar.key, "survey:draft")) {
                        DarkModeChecker state5 = state;
                        if (state5 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        // The draft editor is drawn only when the state holds a config object;
                        // without one this field adds nothing to the form.
                        JSONObject target = state5.config;
                        if (target != null) {
                            LinearLayout card2 = createCard(this);
                            // The card title is the config's path array joined with a spaced
                            // full-width bar, drawn at 15sp; the unit line below it is labelled
                            // and padded 3dp above and 6dp below.
                            String pathText =
                                    ListUtils.join(
                                            saveHistory.toStringList(target.optJSONArray("path")), " ｜ ", null, 62);
                            String unitName = saveHistory.getString("unit", "", target);
                            card2.addView(createTextView(pathText, 15f, getPrimaryTextColor(), true));
                            TextView unitView =
                                    createTextView("单位：" + unitName, 12f, getSecondaryTextColor(), false);
                            float density2 = getResources().getDisplayMetrics().density;
                            unitView.setPadding(
                                    0, (int) (3 * density2), 0, (int) (6 * density2));
                            card2.addView(unitView);
                            DarkModeChecker state6 = state;
                            if (state6 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                            JSONObject config = state6.config;
                            List list2 = EmptyList.INSTANCE;
                            if (config != null) {
                                // Draft sub-fields are collected fresh on each render into this
                                // collector, based on which config section exists. Sections are
                                // checked in a fixed order: interval, drill, ratio, special, band,
                                // length, priceInput, then levels, and only the first present one
                                // is used. A config holding both interval and drill therefore
                                // shows only the interval fields.
                                FieldCollector fieldCollector = new FieldCollector(state6);
                                String unitLabel = saveHistory.getString("unit", "", config);
                                JSONObject interval = saveHistory.getJSONObject("interval", config);
                                JSONObject drill = saveHistory.getJSONObject("drill", config);
                                JSONObject ratio = saveHistory.getJSONObject("ratio", config);
                                JSONObject special = saveHistory.getJSONObject("special", config);
                                JSONObject band = saveHistory.getJSONObject("band", config);
                                JSONObject length = saveHistory.getJSONObject("length", config);
                                JSONObject price = saveHistory.getJSONObject("priceInput", config);
                                JSONArray levels = config.optJSONArray("levels");
                                if (interval != null) {
                                    JSONArray grades = interval.optJSONArray("grades");
                                    if (grades != null) {
                                        // Each grade becomes an option label: an array gives its
                                        // first element, an object gives its name or else its
                                        // formatted value, any other non-null value gives its
                                        // toString, and null gives an empty label. list2 briefly
                                        // holds these labels before it is reused for the collected
                                        // fields.
                                        IntProgression it = MathUtils.until(0, grades.length());
                                        ArrayList result = new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(it, 10));
                                        Iterator it2 = it.iterator();
                                        while (((IndexedIterator) it2).hasMore) {
                                            Object optGrade = grades.opt(((IndexedIterator) it2).nextInt());
                                            String optText;
                                            if (optGrade instanceof JSONArray) {
                                                optText = ((JSONArray) optGrade).optString(0);
                                            } else if (optGrade instanceof JSONObject) {
                                                JSONObject optObject = (JSONObject) optGrade;
                                                optText = saveHistory.getString("name", saveHistory.formatNumber(saveHistory.getDouble(optObject, "value", 0.0d)), optObject);
                                            } else if (optGrade != null) {
                                                optText = optGrade.toString();
                                                if (optText == null) {
                                                    optText = "";
                                                }
                                            } else {
                                                optText = "";
                                            }
                                            result.add(optText);
                                        }
                                        list2 = result;
                                    }
                                    // When grades is missing, list2 is still the empty list here,
                                    // so the grade choice is added with no options at all.
                                    MonthData.addChoice(fieldCollector, state6, "intervalIndex", "等级", list2, 0);
                                    // The amount label falls back to "概算额" both when the key is
                                    // absent and when it holds JSON null; the amount input always
                                    // uses the 万元 unit.
                                    String strOptString = interval.has("amountLabel") && !interval.isNull("amountLabel") ? interval.optString("amountLabel", "概算额") : "概算额";
                                    MonthData.addText(fieldCollector, state6, "amount", strOptString, "万元");
                                } else {
                                    if (drill == null) {
                                        if (ratio != null) {
                                            String baseLabel = saveHistory.getString("baseLabel", "设计收费基准价", ratio);
                                            MonthData.addText(fieldCollector, state6, "ratioBase", baseLabel, "万元");
                                            String defaultRate = saveHistory.getString("defaultRate", "", ratio);
                                            // The rate label embeds the config default, e.g.
                                            // defaultRate "3" yields "比例（默认 3%）", and the input's
                                            // unit is %. An empty default still produces the label
                                            // with nothing between the parentheses' text and the
                                            // percent sign.
                                            MonthData.addText(fieldCollector, state6, "ratioRate", TextJoiner.join("比例（默认 ", defaultRate, "%）"), "%");
                                        } else {
                                            if (special == null) {
                                                if (band == null) {
                                                    if (length != null) {
                                                        String baseLabel2 = saveHistory.getString("baseLabel", "长度", length);
                                                        MonthData.addText(fieldCollector, state6, "lengthValue", baseLabel2, unitLabel);
                                                        MonthData.addText(fieldCollector, state6, "addition", "附加调整系数", "");
                                                    } else if (price != null) {
                                                        MonthData.addText(fieldCollector, state6, "priceValue", "单价", "元");
                                                        MonthData.addText(fieldCollector, state6, "quantity", "工作量", unitLabel);
                                                        MonthData.addText(fieldCollector, state6, "addition", "附加调整系数", "");
                                                    } else {
                                                        // Last fallback: with a non-empty levels array the
                                                        // form gets a level choice, a quantity input and an
                                                        // addition factor; without levels it gets the
                                                        // quantity input alone.
                                                        if (levels != null && levels.length() > 0) {
                                                            MonthData.addChoice(
                                                                    fieldCollector,
                                                                    state6,
                                                                    "levelIndex",
                                                                    "等级",
                                                                    MonthData.optionsOf(levels),
                                                                    0);
                                                            MonthData.addText(
                                                                    fieldCollector, state6, "quantity", "实物工作量", unitLabel);
                                                            MonthData.addText(
                                                                    fieldCollector, state6, "addition", "附加调整系数", "");
                                                        } else {
                                                            MonthData.addText(fieldCollector, state6, "quantity", "实物工作量", unitLabel);
                                                        }
                                                    }
                                                } else {
                                                    String rowLabel = saveHistory.getString("rowLabel", "档位", band);
                                                    // Row names come from each row object's name. A
                                                    // missing row or name yields an empty label, so
                                                    // option positions stay aligned with the rows array.
                                                    List rowOptions =
                                                            saveHistory.toObjectList(band.optJSONArray("rows"));
                                                    ArrayList rowItems =
                                                            new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(rowOptions, 10));
                                                    Iterator it3 = rowOptions.iterator();
                                                    while (it3.hasNext()) {
                                                        JSONObject row2 = (JSONObject) it3.next();
                                                        String rowName =
                                                                row2 != null && row2.has("name") && !row2.isNull("name")
                                                                        ? row2.optString("name", "")
                                                                        : null;
                                                        if (rowName == null) {
                                                            rowName = "";
                                                        }
                                                        rowItems.add(rowName);
                                                    }
                                                    MonthData.addChoice(
                                                            fieldCollector, state6, "bandRow", rowLabel, rowItems, 0);
                                                    // The default score only appears inside the label
                                                    // text, formatted into "复杂程度赋分（默认 …）". The score
                                                    // bands themselves become the choice's options, each
                                                    // shown as a formatted number.
                                                    double scoreDefault = saveHistory.getDouble(band, "scoreDefault", 0.0d);
                                                    String defaultScoreValue =
                                                            saveHistory.formatNumber(scoreDefault);
                                                    String scoreLabel =
                                                            TextJoiner.join(
                                                                    "复杂程度赋分（默认 ",
                                                                    defaultScoreValue,
                                                                    "）");
                                                    JSONArray bandsJson = band.optJSONArray("scoreBands");
                                                    List scoreBands = MonthData.numbersOf(bandsJson);
                                                    ArrayList scoreItems =
                                                            new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(scoreBands, 10));
                                                    Iterator it4 = scoreBands.iterator();
                                                    while (it4.hasNext()) {
                                                        Number numVal = (Number) it4.next();
                                                        scoreItems.add(saveHistory.formatNumber(numVal.doubleValue()));
                                                    }
                                                    MonthData.addChoice(
                                                            fieldCollector, state6, "bandLevel", scoreLabel, scoreItems, 2);
                                                    JSONArray stageJson = band.optJSONArray("stageOptions");
                                                    // The stage choice is added only when stageOptions
                                                    // exists and has entries, so configs without stages
                                                    // show no empty picker.
                                                    if (stageJson != null && stageJson.length() > 0) {
                                                        MonthData.addChoice(
                                                                fieldCollector,
                                                                state6,
                                                                "bandStage",
                                                                "阶段系数",
                                                                MonthData.optionsOf(stageJson),
                                                                0);
                                                    }
                                                    MonthData.addText(fieldCollector, state6, "quantity", "工作量", unitLabel);
                                                    MonthData.addText(fieldCollector, state6, "addition", "附加调整系数", "");
                                                }
                                            } else {
                                                String baseLabel3 = saveHistory.getString("baseLabel", "计费额", special);
                                                MonthData.addText(fieldCollector, state6, "specialBase", baseLabel3, "万元");
                                                List proOptions =
                                                        saveHistory.toObjectList(special.optJSONArray("proGroups"));
                                                // Profession groups produce two linked choices: the
                                                // group itself under proSel0 and the options of the
                                                // chosen group under proSel1. Both are skipped when
                                                // proGroups is empty.
                                                if (!proOptions.isEmpty()) {
                                                    ArrayList proItems =
                                                            new ArrayList<>(
                                                                    CollectionSizeKt.collectionSizeOrDefault(proOptions, 10));
                                                    Iterator it5 = proOptions.iterator();
                                                    while (it5.hasNext()) {
                                                        JSONObject group = (JSONObject) it5.next();
                                                        String groupName =
                                                                group != null
                                                                                && group.has("name")
                                                                                && !group.isNull("name")
                                                                        ? group.optString("name", "")
                                                                        : null;
                                                        if (groupName == null) {
                                                            groupName = "";
                                                        }
                                                        proItems.add(groupName);
                                                    }
                                                    MonthData.addChoice(
                                                            fieldCollector, state6, "proSel0", "专业", proItems, 0);
                                                    Object v0 = state6.values.get("proSel0");
                                                    Number v0Number = v0 instanceof Number ? (Number) v0 : null;
                                                    // The stored group index is clamped into the group
                                                    // list, e.g. 5 with three groups becomes 2 and -1
                                                    // becomes 0, so get never goes out of range; a
                                                    // non-number counts as 0. proSel1 then lists the
                                                    // options of that group as stored at this render.
                                                    int proIndex0 =
                                                            MathUtils.coerceIn(
                                                                    v0Number != null ? v0Number.intValue() : 0,
                                                                    0,
                                                                    proOptions.size() - 1);
                                                    JSONObject selectedGroup = (JSONObject) proOptions.get(proIndex0);
                                                    JSONArray opts = selectedGroup.optJSONArray("options");
                                                    MonthData.addChoice(
                                                            fieldCollector, state6, "proSel1", "专业系数", MonthData.optionsOf(opts), 0);
                                                }
                                                JSONArray complexOptions =
                                                        special.optJSONArray("complexOptions");
                                                if (complexOptions != null
                                                        && complexOptions.length() > 0) {
                                                    MonthData.addChoice(
                                                            fieldCollector,
                                                            state6,
                                                            "complexIndex",
                                                            "复杂系数",
                                                            MonthData.optionsOf(complexOptions),
                                                            0);
                                                }
                                                JSONArray prepJson =
                                                        special.optJSONArray("prepOptions");
                                                List optionNums = MonthData.numbersOf(prepJson);
                                                // Preparation options are numbers shown as
                                                // percentages with a leading plus sign, for example
                                                // a value formatted as 5 becomes "+5%". The choice
                                                // is omitted when the list is empty.
                                                if (!optionNums.isEmpty()) {
                                                    ArrayList optionLabels =
                                                            new ArrayList<>(
                                                                    CollectionSizeKt.collectionSizeOrDefault(optionNums, 10));
                                                    Iterator it6 = optionNums.iterator();
                                                    while (it6.hasNext()) {
                                                        double numVal2 =
                                                                ((Number) it6.next()).doubleValue();
                                                        optionLabels.add("+" + saveHistory.formatNumber(numVal2) + "%");
                                                    }
                                                    MonthData.addChoice(
                                                            fieldCollector,
                                                            state6,
                                                            "prepIndex",
                                                            "作业准备费",
                                                            optionLabels,
                                                            0);
                                                }
                                                MonthData.addText(fieldCollector, state6, "addition", "附加调整系数", "");
                                            }
                                        }
                                    } else {
                                        // Drill inputs: the footage quantity first, then three
                                        // choices built from the stratum, depth and diameter
                                        // arrays, then the addition factor.
                                        MonthData.addText(fieldCollector, state6, "quantity", "自然进尺", unitLabel);
                                        MonthData.addChoice(fieldCollector, state6, "drill0", "地层", MonthData.optionsOf(drill.optJSONArray("stratum")), 0);
                                        MonthData.addChoice(fieldCollector, state6, "drill1", "孔深", MonthData.optionsOf(drill.optJSONArray("depth")), 0);
                                        MonthData.addChoice(fieldCollector, state6, "drill2", "孔径", MonthData.optionsOf(drill.optJSONArray("diameter")), 0);
                                        MonthData.addText(fieldCollector, state6, "addition", "附加调整系数", "");
                                    }
                                }
                                // From here list2 holds the collected field objects instead of
                                // labels; when config is null it stays the empty list and the loop
                                // below draws nothing.
                                list2 = fieldCollector.fields;
                            }
                            for (CollectionUtil subField : (Iterable<CollectionUtil>) list2) {
                                Book subType = subField.type;
                                String subUnit = subField.unit;
                                String subLabel = subField.label;
                                // Only choice and text sub-fields are drawn; any other type is
                                // skipped silently, unlike the top-level loop, which throws on an
                                // unknown type.
                                switch (subType.ordinal()) {
                                    case 0 -> {
                                        List<String> subOptions = subField.options;
                                        Object subValue = subField.getValue();
                                        Number v = subValue instanceof Number ? (Number) subValue : null;
                                        int selectedIndex = v != null ? v.intValue() : 0;
                                        FormFieldView choiceView = new FormFieldView(this);
                                        choiceView.setLabel(subLabel);
                                        String subOption = ListUtils.getOrNull(selectedIndex, subOptions);
                                        String safeOption2;
                                        if (subOption == null) {
                                            safeOption2 = "";
                                        } else {
                                            safeOption2 = subOption;
                                        }
                                        choiceView.setValue(safeOption2);
                                        // Sub-fields use a 52dp choice height, a 60dp minimum for
                                        // text inputs and 8dp gaps, so they sit tighter than the
                                        // 56dp top-level fields.
                                        choiceView.setInputHeight(52);
                                        choiceView.labelView.setTextSize(bodyTextSize);
                                        choiceView.valueView.setTextSize(bodyTextSize);
                                        choiceView.onChange =
                                                new ButtonSize(this, subField, subOptions, selectedIndex, 0);
                                        card2.addView(choiceView, createItemParams(this, 8));
                                    }
                                    case 1 -> {
                                        TextFieldView textView2 = new TextFieldView(this);
                                        textView2.setLabel(subLabel);
                                        String hintText =
                                                subUnit.length() > 0
                                                        ? TextJoiner.join("请输入（", subUnit, "）")
                                                        : "请输入";
                                        textView2.setHint(hintText);
                                        textView2.setRequired(true);
                                        textView2.setMinHeight(60);
                                        textView2.setTextSize(bodyTextSize);
                                        Object subValue2 = subField.getValue();
                                        String subObjString = subValue2 == null ? null : subValue2.toString();
                                        if (subObjString == null) {
                                            subObjString = "";
                                        }
                                        textView2.setValue(subObjString);
                                        textView2.onChange = new ProcessClickListener(7, subField);
                                        card2.addView(textView2, createItemParams(this, 8));
                                    }
                                    default -> {
                                    }
                                }
                            }
                            // The add button sits at the bottom of the draft card with a 12dp gap,
                            // and its listener is bound to this activity rather than to a single
                            // sub-field.
                            TextView saveBtn =
                                    createButton(
                                            "添加到工程量清单",
                                            new ChoiceHolder(this, 2));
                            card2.addView(saveBtn, createItemParams(this, 12));
                            LinearLayout linearLayout7 = contentWrap;
                            if (linearLayout7 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                            linearLayout7.addView(card2, createItemParams(this, 10));
                        }
                    } else if (Intrinsics.areEqual(runnerVar.key, "survey:rows")) {
                        // Survey row list: a card titled with the current row count, then one
                        // block per row holding its path, amount, detail text and a delete action.
                        LinearLayout listCard = createCard(this);
                        DarkModeChecker state7 = state;
                        if (state7 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        String listTitle =
                                StringFormatter.wrapCount(
                                        state7.rows.size(),
                                        "工程量清单（",
                                        " 行）");
                        TextView listTitleView =
                                createTextView(listTitle, 15f, getPrimaryTextColor(), true);
                        listCard.addView(listTitleView);
                        DarkModeChecker state8 = state;
                        if (state8 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        // The precision is read once and applied to every row's amount.
                        int precision = state8.getPrecision();
                        ArrayList rows = state8.rows;
                        ArrayList<ResultRow> resultItems = new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(rows, 10));
                        for (Object rowObj : rows) {
                            SurveyRow row3 = (SurveyRow) rowObj;
                            String rowLabelPath =
                                    ListUtils.join(saveHistory.toStringList(row3.json.optJSONArray("path")), "｜", null, 62);
                            ResultRow resultRow;
                            try {
                                // Each row is calculated on its own. A failure turns into a row
                                // showing "--" and the exception message, or "计算失败" when the
                                // message is null, so one bad row does not hide the others.
                                AmountResult resultData =
                                        MonthData.calculateRow(state8, row3.json, row3.index);
                                // The calculated amount is divided by 10000 and labelled 万元, e.g.
                                // 125000 becomes 12.5 before it is formatted to the state's
                                // precision.
                                resultRow =
                                        new ResultRow(
                                                rowLabelPath,
                                                saveHistory.formatScore(resultData.amount / 10000.0, precision) + " 万元",
                                                resultData.detail);
                            } catch (Exception runnerVar3) {
                                String errMsg = runnerVar3.getMessage();
                                String safeErr = errMsg == null ? "计算失败" : errMsg;
                                resultRow = new ResultRow(rowLabelPath, "--", safeErr);
                            }
                            resultItems.add(resultRow);
                        }
                        int rowIndex = 0;
                        for (ResultRow resultItem : resultItems) {
                            int currentRow = rowIndex;
                            rowIndex++;
                            if (currentRow < 0) {
                                ListUtils2.throwIndexOverflow();
                                throw null;
                            }
                            LinearLayout itemLayout = new LinearLayout(this);
                            itemLayout.setOrientation(LinearLayout.VERTICAL);
                            itemLayout.setPadding(
                                    0,
                                    DimenUtils.dpToPx(this, 11),
                                    0,
                                    DimenUtils.dpToPx(this, 11));
                            LinearLayout topRow = new LinearLayout(this);
                            topRow.setOrientation(LinearLayout.HORIZONTAL);
                            topRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
                            // Rows are numbered from 1 on screen, so list index 0 shows "1. " in
                            // front of its path.
                            String itemPrefix = (currentRow + 1) + ". ";
                            String itemName = resultItem.name;
                            TextView itemNameView =
                                    createTextView(
                                            itemPrefix + itemName,
                                            13.5f,
                                            getPrimaryTextColor(),
                                            false);
                            LayoutUtils.addWeighted(1f, 0, -2, topRow, itemNameView);
                            String itemValue = resultItem.value;
                            TextView itemValueView =
                                    createTextView(itemValue, 13.5f, accentColor, true);
                            topRow.addView(itemValueView);
                            itemLayout.addView(topRow);
                            String itemDetail = resultItem.note;
                            TextView itemDetailView =
                                    createTextView(itemDetail, 12f, getSecondaryTextColor(), false);
                            itemDetailView.setPadding(
                                    0,
                                    DimenUtils.dpToPx(this, 4),
                                    0,
                                    0);
                            itemLayout.addView(itemDetailView);
                            TextView deleteBtn =
                                    createTextView(
                                            "删除",
                                            12.5f,
                                            ColorUtils.toColor(4289995544L),
                                            false);
                            deleteBtn.setPadding(
                                    0,
                                    DimenUtils.dpToPx(this, 8),
                                    0,
                                    0);
                            deleteBtn.setClickable(true);
                            // The delete action receives the zero-based index, which matches the
                            // position in state.rows because the results were built from the rows
                            // in the same order.
                            deleteBtn.setOnClickListener(
                                    new ItemClickListener(
                                            this, currentRow, 6));
                            listCard.addView(
                                    itemLayout,
                                    LayoutUtils.matchWidthParams(-1, -2, itemLayout, deleteBtn));
                            DarkModeChecker state9 = state;
                            if (state9 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                            // No divider follows the last row; the count comes from state.rows,
                            // which has the same size as resultItems.
                            if (currentRow != state9.rows.size() - 1) {
                                View itemDivider = new View(this);
                                itemDivider.setBackgroundColor(
                                        pickThemeColor(ColorUtils.toColor(4293980659L), 352321535));
                                LinearLayout.LayoutParams dividerParams =
                                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 1));
                                listCard.addView(itemDivider, dividerParams);
                            }
                        }
                        LinearLayout linearLayout8 = contentWrap;
                        if (linearLayout8 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                        linearLayout8.addView(listCard, createItemParams(this, 10));
                    } else {
                        LinearLayout linearLayout9 = contentWrap;
                        if (linearLayout9 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                        // Any other key of this type shows the field's text as an info message
                        // with the accent color and info icon.
                        String messageText = runnerVar.text;
                        MessageView view = new MessageView(this);
                        view.show(messageText, accentColor, R.drawable.ic_info);
                        linearLayout9.addView(view, createItemParams(this, gap));
                    }
                }
                case 4 -> {
                    LinearLayout linearLayout10 = contentWrap;
                    if (linearLayout10 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    // Plain action button labelled with the field label; the action object is
                    // created with a fixed argument and does not reference this field.
                    linearLayout10.addView(createButton(label, new DragPredicate(21)), createItemParams(this, gap));
                }
                case 5 -> {
                    // The value is shown via toString, and the change handler is bound to this
                    // activity and the field; unlike the single-choice branch, no option list is
                    // involved.
                    FormFieldView dateView = new FormFieldView(this);
                    dateView.setLabel(label);
                    dateView.setHint("请选择");
                    Object rawValue = runnerVar.getValue();
                    String value = rawValue == null ? null : rawValue.toString();
                    if (value == null) {
                        value = "";
                    }
                    dateView.setValue(value);
                    dateView.setInputHeight(56);
                    dateView.labelView.setTextSize(bodyTextSize);
                    dateView.valueView.setTextSize(bodyTextSize);
                    dateView.onChange = new Category(this, 0, runnerVar);
                    LinearLayout container2 = contentWrap;
                    if (container2 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    container2.addView(dateView, createItemParams(this, gap));
                    if (str != null) {
                        LinearLayout linearLayout12 = contentWrap;
                        if (linearLayout12 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                        int secondaryColor = getSecondaryTextColor();
                        linearLayout12.addView(createTextView(str, 12f, secondaryColor, false), createItemParams(this, 6));
                    }
                }
                case 6 -> {
                    LinearLayout linearLayout17 = contentWrap;
                    if (linearLayout17 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
                    LinearLayout entriesCard = createCard(this);
                    float density4 = getResources().getDisplayMetrics().density;
                    entriesCard.addView(
                            createTextView(label, bodyTextSize, getPrimaryTextColor(), true));
                    if (str != null) {
                        TextView hintView =
                                createTextView(
                                        str, 12f, getSecondaryTextColor(), false);
                        hintView.setPadding(0, (int) (4 * density4), 0, 0);
                        entriesCard.addView(hintView);
                    }
                    // Entries must be an ArrayList of strings; any other value is replaced by a
                    // new empty list for this render, and each item is cast to String, so a
                    // non-string entry throws.
                    Object rawEntries = runnerVar.getValue();
                    ArrayList entries = rawEntries instanceof ArrayList ? (ArrayList) rawEntries : null;
                    if (entries == null) {
                        entries = new ArrayList<>();
                    }
                    int index3 = 0;
                    for (Object obj3 : entries) {
                        int currentIndex2 = index3;
                        index3++;
                        if (currentIndex2 < 0) {
                            ListUtils2.throwIndexOverflow();
                            throw null;
                        }
                        String entry = (String) obj3;
                        LinearLayout entryRow = new LinearLayout(this);
                        entryRow.setOrientation(LinearLayout.HORIZONTAL);
                        entryRow.setGravity(android.view.Gravity.CENTER_VERTICAL);
                        TextFieldView entryField = new TextFieldView(this);
                        // Inputs are labelled P1, P2 and so on by position, and each change
                        // listener receives the shared list and the index it edits.
                        entryField.setLabel("P" + (currentIndex2 + 1));
                        if (unit.length() > 0) {
                            String entryHint = "请输入（" + unit + "）";
                            entryField.setHint(entryHint);
                        } else {
                            entryField.setHint("请输入");
                        }
                        entryField.setRequired(true);
                        entryField.setTextSize(bodyTextSize);
                        entryField.setValue(entry);
                        entryField.onChange =
                                new EntryChangeListener(
                                        entries, currentIndex2, this, 1);
                        LinearLayout.LayoutParams fieldParams =
                                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        entryRow.addView(entryField, fieldParams);
                        // Remove buttons are drawn only when the list has at least four entries,
                        // so with three or fewer no entry offers removal.
                        if (entries.size() > 3) {
                            TextView removeBtn = new TextView(this);
                            removeBtn.setText("删除");
                            removeBtn.setTextSize(13f);
                            removeBtn.setTextColor(ColorUtils.toColor(4294921551L));
                            removeBtn.setPadding(
                                    DimenUtils.dpToPx(this, 12),
                                    DimenUtils.dpToPx(this, 8),
                                    DimenUtils.dpToPx(this, 2),
                                    DimenUtils.dpToPx(this, 8));
                            removeBtn.setOnClickListener(
                                    new ModeClickListener(
                                            entries, currentIndex2, this, 17));
                            LayoutUtils.addWithSize(-2, -2, entryRow, removeBtn);
                        }
                        LinearLayout.LayoutParams rowParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rowParams.topMargin = (int) (8 * density4);
                        entriesCard.addView(entryRow, rowParams);
                    }
                    TextView addBtn = new TextView(this);
                    addBtn.setText("+ 添加报价");
                    addBtn.setTextSize(14f);
                    addBtn.setTextColor(accentColor);
                    addBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    addBtn.setGravity(android.view.Gravity.CENTER);
                    addBtn.setPadding(0, (int) (10 * density4), 0, (int) (4 * density4));
                    // The add button's listener shares the same list object as the entry rows
                    // above.
                    addBtn.setOnClickListener(
                            new IndexedClickListener(
                                    entries, 8, this));
                    LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addParams.topMargin = (int) (6 * density4);
                    entriesCard.addView(addBtn, addParams);
                    linearLayout17.addView(entriesCard, createItemParams(this, gap));
                }
                default -> throw new UnexpectedBranchException();
            }
        }
        // A new empty result container goes after all fields and before the notes. Any result
        // shown before this call is discarded along with the old views until renderResult runs
        // again.
        LinearLayout resultLayout = new LinearLayout(this);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        resultWrap = resultLayout;
        LinearLayout linearLayout18 = contentWrap;
        if (linearLayout18 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
        linearLayout18.addView(resultLayout);
        TextUtil tool3 = tool;
        if (tool3 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
        DarkModeChecker state10 = state;
        if (state10 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
        // Only the second element of the tool's pair is used, as the list of note lines; the notes
        // section is skipped when that list is empty.
        Object notices = tool3.buildNotes(state10).second;
        if (!((Collection) notices).isEmpty()) {
            LinearLayout linearLayout19 = contentWrap;
            if (linearLayout19 == null) Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            NoticeSection noticeView = new NoticeSection(this);
            TextView noticeTitle = noticeView.titleView;
            noticeTitle.setText("计算口径说明");
            noticeTitle.setVisibility(View.VISIBLE);
            noticeView.setItems((List) notices);
            linearLayout19.addView(noticeView, createItemParams(this, 14));
        }
    }

    /**
     * Redraws the result area only. The calculation runs inside a try, so an exception becomes a
     * failed result that carries its message. A success with no error shows a summary with detail
     * rows, optional steps and an optional copy button; anything else shows one error message.
     */
    public final void renderResult() {
        LinearLayout linearLayout = resultWrap;
        if (linearLayout == null) return;
        linearLayout.removeAllViews();
        CalcResult result;
        try {
            TextUtil tool2 = tool;
            if (tool2 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
            DarkModeChecker state2 = state;
            if (state2 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
            result = tool2.calculate(state2);
        } catch (Exception runnerVar) {
            String errMsg = runnerVar.getMessage();
            String safeErr = errMsg != null ? errMsg : "计算失败";
            // The failed result uses the exception message, or "计算失败" when the message is null.
            result = new CalcResult(false, null, null, safeErr, null, null, 118);
        }
        List steps = result.steps;
        String error = result.errorMessage;
        // Both conditions are needed: a result flagged successful but carrying an error message
        // still goes to the error view at the end.
        if (result.success && error == null) {
            ArrayList detailRows;
            TextUtil tool3 = tool;
            if (tool3 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
            DarkModeChecker state3 = state;
            if (state3 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
            // Detail rows from the tool replace the default rows entirely; only a null return
            // makes the method build the defaults below.
            List customRows = tool3.buildDetailRows(state3);
            if (customRows != null) {
                detailRows = new ArrayList<>(customRows);
            } else {
                detailRows = new ArrayList<>();
                String currentToolId = toolId;
                if (currentToolId == null) Intrinsics.throwUninitializedPropertyAccessException("toolId");
                // The labeled block lets a schedule-mode survey add its row count and skip the
                // base-amount row. The discount row after the block is added in every default
                // case, including that one.
                baseRow:
                {
                    if (currentToolId.equals("survey")) {
                        DarkModeChecker state2 = state;
                        if (state2 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        JSONObject modeJson = state2.getJson();
                        String type = "";
                        if (modeJson != null && modeJson.has("mode") && !modeJson.isNull("mode")) {
                            type = modeJson.optString("mode", "");
                        }
                        if (type.equals("schedule")) {
                            DarkModeChecker rowsState = state;
                            if (rowsState == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                            int rowCount = rowsState.rows.size();
                            String rowCountText = String.valueOf(rowCount);
                            LayoutParamsHelper.addDetailRow("工程量行数", rowCountText, detailRows);
                            break baseRow;
                        }
                    }
                    DarkModeChecker state4 = state;
                    if (state4 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                    // The base-amount row appears only when the amount text is non-empty. Its unit
                    // comes from the first field keyed amount with numeric type, falling back to
                    // 万元 when no such field exists or its unit is null or empty.
                    if (state4.getText("amount", "").length() > 0) {
                        DarkModeChecker state5 = state;
                        if (state5 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        double amount = DarkModeChecker.getNumber(state5, "amount");
                        String amountText2 = saveHistory.formatNumber(amount);
                        TextUtil tool4 = tool;
                        if (tool4 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
                        DarkModeChecker state6 = state;
                        if (state6 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                        ArrayList fields = tool4.buildFields(state6);
                        Object amountField = null;
                        for (Object obj4 : fields) {
                            if (Intrinsics.areEqual(((CollectionUtil) obj4).key, "amount") && ((CollectionUtil) obj4).type == Book.NUM) {
                                amountField = obj4;
                                break;
                            }
                        }
                        CollectionUtil fallbackRunner = (CollectionUtil) amountField;
                        String unitName = fallbackRunner != null ? fallbackRunner.unit : null;
                        if (unitName == null || unitName.length() == 0) {
                            unitName = "万元";
                        }
                        String baseFeeText = LayoutUtils.joinWith(amountText2, " ", unitName);
                        LayoutParamsHelper.addDetailRow("计费基数", baseFeeText, detailRows);
                    }
                }
                DarkModeChecker state7 = state;
                if (state7 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
                // The discount defaults to "100", so an untouched state shows "100%"; the stored
                // text is shown unchanged with a percent sign appended.
                String discountHint = state7.getText("discount", "100");
                String discountText = discountHint + "%";
                LayoutParamsHelper.addDetailRow("折扣比率", discountText, detailRows);
            }
            LinearLayout linearLayout2 = resultWrap;
            if (linearLayout2 == null) Intrinsics.throwUninitializedPropertyAccessException("resultWrap");
            SummarySection summaryView = new SummarySection(this);
            TextUtil tool5 = tool;
            if (tool5 == null) Intrinsics.throwUninitializedPropertyAccessException("tool");
            DarkModeChecker state8 = state;
            if (state8 == null) Intrinsics.throwUninitializedPropertyAccessException("state");
            // The summary title comes from the tool for the current state, while the amount and
            // unit text come from the result object.
            String totalText = tool5.getTitle(state8);
            summaryView.totalView.setText(totalText);
            String amountText = result.amountText;
            String unitText = result.unitText;
            summaryView.setSummary(amountText, unitText);
            summaryView.accentColor = accentColor;
            summaryView.amountView.setTextColor(accentColor);
            summaryView.unitView.setTextColor(accentColor);
            summaryView.setRows(detailRows);
            linearLayout2.addView(summaryView, createItemParams(this, 14));
            if (!steps.isEmpty()) {
                LinearLayout linearLayout3 = resultWrap;
                if (linearLayout3 == null) Intrinsics.throwUninitializedPropertyAccessException("resultWrap");
                DetailSection detailView = new DetailSection(this);
                TextView stepTitle = detailView.titleView;
                stepTitle.setText("计算过程");
                stepTitle.setVisibility(View.VISIBLE);
                ArrayList<ResultItem> stepItems = new ArrayList<>(CollectionSizeKt.collectionSizeOrDefault(steps, 10));
                // Each step is a pair of title and body; an empty title is replaced by a middle
                // dot so the step still has a visible label. All steps go into one item list,
                // passed on as a single-element list.
                for (Object stepObj : steps) {
                    Pair step = (Pair) stepObj;
                    CharSequence first = (CharSequence) step.first;
                    if (first.length() == 0) {
                        first = "·";
                    }
                    String stepTitleText = (String) first;
                    String second = (String) step.second;
                    stepItems.add(new ResultItem(stepTitleText, second));
                }
                ResultItemList items = new ResultItemList(stepItems);
                detailView.setItems(ButtonFactory.listOf(items));
                linearLayout3.addView(detailView, createItemParams(this, 12));
            }
            String copyText = result.copyText;
            // The copy button appears only when the result has copy text, and its click handler is
            // built around the result object.
            if (copyText.length() > 0) {
                LinearLayout linearLayout4 = resultWrap;
                if (linearLayout4 == null) Intrinsics.throwUninitializedPropertyAccessException("resultWrap");
                CopyAction copyAction = new CopyAction(this, 29, result);
                TextView copyBtn = new TextView(this);
                copyBtn.setText("复制计算书");
                copyBtn.setTextSize(14f);
                copyBtn.setTextColor(accentColor);
                copyBtn.setGravity(android.view.Gravity.CENTER);
                GradientDrawable bg5 = LayoutHelper.createRoundedBackground(0);
                float density5 = getResources().getDisplayMetrics().density;
                // The outline is 1dp of accent color with 12dp corners and a 44dp height. Pixel
                // sizes truncate, e.g. density 2.75 gives a 2px stroke.
                int strokePx = (int) (1 * density5);
                bg5.setStroke(strokePx, accentColor);
                bg5.setCornerRadius((int) (12 * density5));
                copyBtn.setBackground(bg5);
                copyBtn.setHeight((int) (44 * density5));
                copyBtn.setClickable(true);
                copyBtn.setOnClickListener(new ClickHandler(19, copyAction));
                linearLayout4.addView(copyBtn, createItemParams(this, 12));
            }
            return;
        }
        // Error path: the message falls back to "计算失败" and is shown in a fixed warning color with
        // the danger icon.
        LinearLayout linearLayout5 = resultWrap;
        if (linearLayout5 == null) Intrinsics.throwUninitializedPropertyAccessException("resultWrap");
        String resultError = error;
        if (error == null) {
            resultError = "计算失败";
        }
        int errorColor = ColorUtils.toColor(4294933760L);
        MessageView errorView = new MessageView(this);
        errorView.show(resultError, errorColor, R.drawable.ic_danger);
        linearLayout5.addView(errorView, createItemParams(this, 14));
    }

    /**
     * Shared card look: vertical, 16dp corners, 16dp side and 14dp vertical padding. The
     * background color is chosen by theme once at creation, so a theme change only shows on cards
     * built afterwards.
     */
    public static LinearLayout createCard(EngFeeCalcActivity ctx) {
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ctx.pickThemeColor(-1, ColorUtils.toColor(4279704096L)));
        bg.setCornerRadius(DimenUtils.dpToPx(ctx, 16));
        card.setBackground(bg);
        int padH = DimenUtils.dpToPx(ctx, 16);
        int padV = DimenUtils.dpToPx(ctx, 14);
        card.setPadding(padH, padV, padH, padV);
        return card;
    }

    /**
     * Full-width, wrap-height params with a top margin given in dp. The pixel value truncates,
     * e.g. 14dp at density 2.75 is 38.5 and is stored as 38.
     */
    public static LinearLayout.LayoutParams createItemParams(EngFeeCalcActivity ctx, int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (margin * ctx.getResources().getDisplayMetrics().density);
        return params;
    }

    /**
     * Filled accent button with white 16sp text and a 50dp height. The callback is wrapped in a
     * click listener here, so callers pass only the action.
     */
    public final TextView createButton(String text, Callback action) {
        TextView btn = new TextView(this);
        btn.setText(text);
        btn.setTextSize(16f);
        btn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        btn.setTextColor(0xFFFFFFFF);
        btn.setGravity(android.view.Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(accentColor);
        float density = getResources().getDisplayMetrics().density;
        bg.setCornerRadius((int) (12 * density));
        btn.setBackground(bg);
        btn.setHeight((int) (50 * density));
        btn.setClickable(true);
        btn.setOnClickListener(new ActionClickListener(22, action));
        return btn;
    }

    /**
     * The bold flag switches to the sans-serif-medium typeface rather than a bold style; without
     * it the default typeface stays.
     */
    public final TextView createTextView(CharSequence text, float size, int color, boolean bold) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(size);
        v.setTextColor(color);
        if (bold) {
            v.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        return v;
    }

    /**
     * Centered text in the secondary color with 32dp side padding, so long messages wrap away from
     * the screen edges.
     */
    public final TextView createLoadingView(String message) {
        TextView view = new TextView(this);
        view.setText(message);
        view.setTextSize(14f);
        view.setTextColor(getSecondaryTextColor());
        view.setGravity(android.view.Gravity.CENTER);
        int padH = (int) (32 * getResources().getDisplayMetrics().density);
        view.setPadding(padH, 0, padH, 0);
        return view;
    }

    /**
     * The light and dark values are fixed; pickThemeColor chooses between them on every call, so
     * each new view follows the current theme.
     */
    public final int getPrimaryTextColor() {
        return pickThemeColor(
                ColorUtils.toColor(4280099113L), ColorUtils.toColor(4294178038L));
    }

    public final int getSecondaryTextColor() {
        return pickThemeColor(
                ColorUtils.toColor(4287008924L), ColorUtils.toColor(4288324786L));
    }

    public final int getBackgroundColor() {
        return pickThemeColor(
                ColorUtils.toColor(4294309883L), ColorUtils.toColor(4279177493L));
    }

    /**
     * Checks the theme on every call, so any value a caller stores keeps the color of the theme at
     * the time of the call.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return ThemeUtils.isDark(this) ? darkColor : lightColor;
    }
}
