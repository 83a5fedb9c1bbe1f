/*
 * Runs a screen that splits the cost of a badminton session among male and female players and
 * keeps a saved list of past splits. onCreate builds the whole view tree in code and reads isDark
 * once, so every color getter picks from the light or the dark palette. Text fields feed
 * calculate, which copies the shuttle inputs back into their entries by index, sums court, shuttle
 * and other fees, and applies the optional female discount and the advanced per-group rules.
 * calculate stores a FeeResult that renderResult draws. Saving also puts a HistoryRecord at the
 * front of histories and hands a copy of the list to a single background thread, whose task is
 * built with this activity and that copy.
 */
package com.dorvitra.master.ui.tools.badmintonfee;

import A.LayoutHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import D6.OptionClickListener;

import E8.ColorUtils;
import E8.ToastHelper;
import E8.ToastType;

import G8.ActionButton;
import G8.ButtonSize;
import G8.ButtonStyle;
import dialogs.DialogUtils;

import styling.TextStyler;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import R0.ConcatBuilder;

import a4.TextJoiner;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import b7.PriceTextWatcher;

import b8.ItemClickListener;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g4.IndexedClickListener;

import g9.StringUtils;

import j3.ActionClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import m3.ActivityClickListener;
import m3.ChmBook;
import m3.DiscountTypeListener;
import m3.DiscountWatcher;
import m3.DrawableBuilder;
import m3.FeeResult;
import m3.GroupConfig;
import m3.HistoryActionListener;
import m3.HistoryRecord;
import m3.HistorySaveTask;
import m3.LayoutChangeListener;
import m3.ModeSelectListener;
import m3.ShuttleModeListener;
import m3.TeamEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import s9.ButtonFactory;

import t.StringConcat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * All screen state lives in these fields. The input fields are created in onCreate or in the
 * render methods and read back by calculate, so they must be assigned before any recalculation can
 * run.
 */
public final class BadmintonFeeActivity extends BaseActivity {
    public static final int $stable = 0;
    public EditText otherFeeEt;
    public EditText maleEt;
    public EditText femaleEt;
    public EditText femaleDiscountEt;
    /**
     * Gates whether calculate reads the pigeon, half and midway fields. While it is false, those
     * nine fields are left out of both the blank check and the fee split.
     */
    public boolean advancedExpanded;
    public LinearLayout advancedSection;
    public EditText pigeonCountEt;
    public EditText pigeonFixedEt;
    public EditText pigeonDiscountEt;
    public EditText halfCountEt;
    public EditText halfFixedEt;
    public EditText halfDiscountEt;
    public EditText midwayCountEt;
    public EditText midwayFixedEt;
    public EditText midwayDiscountEt;
    /**
     * Null means nothing has been calculated or every input is blank; renderResult then draws the
     * placeholder card instead of the breakdown.
     */
    public FeeResult result;
    /**
     * Holds the text key of the last drawn result. It starts as null, so the first renderResult
     * call always builds a card, even for the empty key of a null result.
     */
    public String lastResultKey;
    public LinearLayout resultContainer;
    public ScrollView scrollView;
    public LinearLayout shuttleCardContainer;
    public TextView noDiscountTv;
    public TextView discountAmountTv;
    public LinearLayout discountAmountRow;
    public LinearLayout historyListContainer;
    public TextView historyCountTv;
    public boolean isDark;
    public TextView dateTv;
    public EditText courtFeeEt;
    /**
     * Both spacings are in dp units and are converted through dp() wherever they are used as
     * margins.
     */
    public final int sectionSpacing = 12;
    public final int itemSpacing = 8;
    /**
     * Each color comes in a light and a dark variant. Getters such as accentColor and
     * primaryTextColor choose between the pair using isDark.
     */
    public final int lightBackground = ColorUtils.fromArgb(4294309883L);
    public final int darkBackground = ColorUtils.fromArgb(4279177493L);
    public final int lightCardColor = -1;
    public final int darkCardColor = ColorUtils.fromArgb(4279704096L);
    public final int lightAccent = ColorUtils.fromArgb(4279922431L);
    public final int darkAccent = ColorUtils.fromArgb(4284524026L);
    public final int lightSecondaryText = ColorUtils.fromArgb(4287600030L);
    public final int darkSecondaryText = ColorUtils.fromArgb(4288324786L);
    public final int lightPrimaryText = ColorUtils.fromArgb(4280230697L);
    public final int darkPrimaryText = ColorUtils.fromArgb(4294178038L);
    public final int lightDivider = ColorUtils.fromArgb(4293849847L);
    public final int darkDivider = Color.argb(15, 255, 255, 255);
    public final int lightChip = ColorUtils.fromArgb(4294112245L);
    public final int darkChip = ColorUtils.fromArgb(4280164904L);
    public final int lightTitle = ColorUtils.fromArgb(4279310375L);
    public final int darkTitle = -1;
    /**
     * formatDate reads the activity date from this calendar. The date row in onCreate shows its
     * value when the screen is built.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * The four shuttle lists run in parallel by index. Entry i owns the price, count and total
     * field at index i, and calculate relies on that alignment when it copies text back into each
     * TeamEntry.
     */
    public final ArrayList shuttleEntries = new ArrayList<>();
    public final ArrayList shuttlePriceEts = new ArrayList<>();
    public final ArrayList shuttleCountEts = new ArrayList<>();
    public final ArrayList shuttleTotalEts = new ArrayList<>();
    /**
     * These three configs keep the selected charging mode between rebuilds of the advanced
     * section. calculate refills their count, fixed fee and discount from the fields on each run.
     */
    public final GroupConfig pigeonConfig = new GroupConfig();
    public final GroupConfig halfConfig = new GroupConfig();
    public final GroupConfig midwayConfig = new GroupConfig();
    /**
     * The handler runs on the main looper, so the debounced recalculation posted by
     * scheduleCalculate can touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * scheduleCalculate posts this runnable and onDestroy removes it. It must stay the same
     * instance, because removeCallbacks only cancels that exact object.
     */
    public final ChmBook recalculateRunnable = new ChmBook(this, 2);
    /**
     * Newest records come first, because calculate inserts each saved record at index 0.
     */
    public final ArrayList histories = new ArrayList<>();
    /**
     * The single worker thread runs history saves one at a time and in the order they were
     * submitted, so an older list snapshot cannot overwrite a newer one.
     */
    public final ExecutorService historyExecutor = Executors.newSingleThreadExecutor();

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale is. Java's
     * formatter rounds half up, so 2.5 becomes "3".
     */
    public static String formatNoDecimal(double value) {
        return String.format(Locale.US, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    public static String formatOneDecimal(double value) {
        return String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /**
     * Always shows two decimals, for example 0.125 gives "0.13" and 7 gives "7.00". The same
     * Locale.US reason applies as above.
     */
    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
    }

    /** Two decimals with trailing zeros (and a bare dot) removed. */
    public static String formatTrimmed(double value) {
        String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        if (g9.StringUtils.contains(format, ".", false)) {
            // The pattern strips trailing zeros together with a dot that directly precedes them.
            // On "10.00" it matches only ".00", because the zero before the dot is not at the end
            // of the string.
            Pattern compile = Pattern.compile("\\.?0+$");
            format = compile.matcher(format).replaceAll("");
        }
        return format;
    }

    /**
     * Builds match-parent width and wrap-content height. A new object is returned on each call, so
     * callers can set margins on it without affecting any other view.
     */
    public static LinearLayout.LayoutParams matchWrapParams(BadmintonFeeActivity activity) {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * Whatever the helper cannot turn into an int, including blank text, yields 0. calculate
     * therefore treats empty fields as zero people or zero shuttles.
     */
    public static int parseIntOrZero(String str) {
        Integer value = StringUtils.toIntOrNull(str);
        if (value != null) {
            return value;
        }
        return 0;
    }

    /**
     * NaN is mapped to 0 along with unparsable or blank text, so one odd field cannot turn every
     * fee sum into NaN.
     */
    public static double parseDoubleOrZero(String str) {
        Double value = StringUtils.toDoubleOrNull(str);
        if (value != null && !Double.isNaN(value.doubleValue())) {
            return value;
        }
        return 0.0;
    }

    /** Flag 8 leaves bold off, flag 16 uses start gravity instead of center. */
    public static TextView createTextDefault(BadmintonFeeActivity activity, String str, float size, int color, boolean bold,
            int flags) {
        // With flags 24, both bits are set: the text uses start gravity and is never bold. With
        // flags 8 it is centered and not bold. With flags 16 it uses start gravity and the bold
        // argument is kept.
        return activity.createText(size, color, (flags & 0x10) != 0 ? 8388611 : 17, str, (flags & 8) != 0 ? false : bold);
    }

    /** Sums the top offsets of the view and its parents up to the scroll view. */
    public static final int offsetInScroll(BadmintonFeeActivity activity, LinearLayout linearLayout, ScrollView scrollView) {
        View view = linearLayout;
        int offset = 0;
        while (view != null && view != scrollView) {
            offset += view.getTop();
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return offset;
    }

    /**
     * Creates a new drawable on each call, so cards never share one background instance. Changing
     * the color of one card does not repaint another.
     */
    public final GradientDrawable cardBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(isDark ? darkCardColor : lightCardColor);
        gradientDrawable.setCornerRadius(dp(16));
        return gradientDrawable;
    }

    /**
     * A selected chip shows white text on the accent color, and an unselected one shows secondary
     * text on the chip color. updateDiscountButtons later recolors the same drawable in place.
     */
    public final TextView createChip(String str, boolean selected, Function0 action) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(12.0f);
        textView.setTextColor(selected ? -1 : secondaryTextColor());
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = LayoutUtils.paddedBackground(textView, dp(10), dp(5), dp(10), dp(5));
        background.setColor(selected ? accentColor() : chipColor());
        background.setCornerRadius(dp(6));
        textView.setBackground(background);
        textView.setOnClickListener(new ActionClickListener(19, action));
        return textView;
    }

    public final int dividerColor() {
        if (isDark) {
            return darkDivider;
        }
        return lightDivider;
    }

    /**
     * The result is cut off toward zero, not rounded. At density 2.75, dp(12) is 33 and dp(5) is
     * 13 pixels.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Does nothing until historyListContainer has been assigned. Otherwise it clears the list and
     * rebuilds one card per record in histories order, so the newest record comes first.
     */
    public final void renderHistoryList() {
        ViewGroup container = historyListContainer;
        if (container != null) {
            container.removeAllViews();
            TextView countTv = historyCountTv;
            ArrayList list = histories;
            if (countTv != null) {
                // The count label is refreshed before the empty check, so it also shows zero when
                // no records are left.
                LayoutHelper.setCountText("\u5171 ", list.size(), " \u6761\u8bb0\u5f55", countTv);
            }
            // With no records, a single centered message with 24 dp of space above and below
            // replaces the list.
            if (list.isEmpty()) {
                TextView emptyTv = createTextDefault(this, "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55", 14.0f,
                        secondaryTextColor(), false, 8);
                ViewGroup.MarginLayoutParams emptyParams = matchWrapParams(this);
                emptyParams.setMargins(0, dp(24), 0, dp(24));
                container.addView(emptyTv, emptyParams);
                return;
            }
            int size = list.size();
            for (int index = 0; index < size; index++) {
                HistoryRecord record = (HistoryRecord) list.get(index);
                // The colors are picked for each record from isDark. The list therefore follows
                // the palette that was active when it was rendered.
                int actionColor = ColorUtils.fromArgb(isDark ? 4293125094L : 4279638044L);
                int subTextColor = ColorUtils.fromArgb(isDark ? 4288323756L : 4287271067L);
                int itemColor = ColorUtils.fromArgb(isDark ? 4280691251L : 4294375417L);
                LinearLayout item = new LinearLayout(this);
                item.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(dp(12));
                drawable.setColor(itemColor);
                item.setBackground(drawable);
                item.setPadding(dp(14), dp(14), dp(14), dp(14));
                item.setClickable(true);
                // Tapping anywhere on the card goes to a listener that holds this record. The
                // detail and delete actions below get their own listeners.
                item.setOnClickListener(new IndexedClickListener(this, 28, record));
                LinearLayout header = new LinearLayout(this);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                TextView dateView = createTextDefault(this, record.date, 13.0f, subTextColor, false, 24);
                LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(0, -2);
                dateParams.weight = 1.0f;
                header.addView(dateView, dateParams);
                // Flag 16 gives start gravity and keeps bold. The total is shown with two
                // decimals, while the per-person summary below uses one.
                header.addView(createTextDefault(this, "\u00a5".concat(formatTwoDecimals(record.totalFee)), 16.0f,
                        accentColor(), true, 16));
                item.addView(header, matchWrapParams(this));
                int maleCount = record.maleCount;
                String malePerPerson = formatOneDecimal(record.malePerPerson);
                int femaleCount = record.femaleCount;
                String femalePerPerson = formatOneDecimal(record.femalePerPerson);
                TextView summaryView = createTextDefault(this,
                        ConcatBuilder.start(maleCount, "\u7537", "\u4eba \u00a5", malePerPerson, "  \u5973")
                        .append(femaleCount).append("\u4eba \u00a5").append(femalePerPerson).toString(), 12.0f,
                        subTextColor, false, 24);
                LinearLayout.LayoutParams summaryParams = matchWrapParams(this);
                summaryParams.topMargin = dp(6);
                item.addView(summaryView, summaryParams);
                LinearLayout actions = new LinearLayout(this);
                actions.setOrientation(LinearLayout.HORIZONTAL);
                actions.setGravity(Gravity.CENTER_VERTICAL);
                // Both actions share HistoryActionListener with the same record and differ only in
                // the second argument, 0 for the detail action and 1 for the delete action. Equal
                // weights split the row in half.
                TextView detailView = createActionText(actionColor, new HistoryActionListener(this, record, 0),
                        "\u8be6\u60c5");
                LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(0, -2);
                detailParams.weight = 1.0f;
                actions.addView(detailView, detailParams);
                TextView deleteView = createActionText(ColorUtils.fromArgb(4293215549L),
                        new HistoryActionListener(this, record, 1), "\u5220\u9664");
                LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, -2);
                deleteParams.weight = 1.0f;
                actions.addView(deleteView, deleteParams);
                LinearLayout.LayoutParams actionsParams = matchWrapParams(this);
                actionsParams.topMargin = dp(10);
                item.addView(actions, actionsParams);
                LinearLayout.LayoutParams itemParams = matchWrapParams(this);
                // Only the cards after the first get a top margin, so the list starts flush with
                // its container.
                if (index > 0) {
                    itemParams.topMargin = dp(10);
                }
                container.addView(item, itemParams);
            }
        }
    }

    /**
     * The 8 dp vertical padding makes the touch target taller than the text itself. Flag 8 keeps
     * the text centered and not bold.
     */
    public final TextView createActionText(int color, Function0 action, String str) {
        TextView textView = createTextDefault(this, str, 14.0f, color, false, 8);
        textView.setPadding(0, dp(8), 0, dp(8));
        textView.setClickable(true);
        textView.setOnClickListener(new ActionClickListener(20, action));
        return textView;
    }

    public final int secondaryTextColor() {
        if (isDark) {
            return darkSecondaryText;
        }
        return lightSecondaryText;
    }

    public final LinearLayout.LayoutParams topMarginParams(int margin) {
        LinearLayout.LayoutParams layoutParams = matchWrapParams(this);
        layoutParams.topMargin = dp(margin);
        return layoutParams;
    }

    /**
     * Both variants bring up the numeric keyboard. The decimal flag is added only when integer is
     * false, so people and shuttle counts take whole numbers and fees can take cents.
     */
    public final EditText createInput(int color, boolean integer) {
        EditText editText = new EditText(this);
        editText.setTextColor(color);
        editText.setHintTextColor(ColorUtils.fromArgb(isDark ? 4284179570L : 4291284696L));
        editText.setTextSize(16.0f);
        editText.setTypeface(Typeface.DEFAULT_BOLD);
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setInputType(integer ? 2 : 8194);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setHint("0");
        return editText;
    }

    /**
     * Writes the whole list each time and replaces the stored JSON array, so the stored value
     * always mirrors the list passed in. Each record keeps its detail rows as objects with label,
     * value and the isSubItem flag.
     */
    public final void persistHistories(ArrayList list) {
        try {
            JSONArray array = new JSONArray();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                HistoryRecord record = (HistoryRecord) list.get(index);
                JSONArray details = new JSONArray();
                for (Iterator iterator = record.details.iterator(); iterator.hasNext();) {
                    DrawableBuilder item = (DrawableBuilder) iterator.next();
                    details.put(new JSONObject().put("label", item.label).put("value", item.value)
                            .put("isSubItem", item.isSubItem));
                }
                JSONObject object = new JSONObject().put("id", record.id);
                long createTime = record.createTime;
                // The creation time is stored as a local date-time string without a time zone, in
                // US locale so the digits stay ASCII.
                String createTimeText = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                        .format(Long.valueOf(createTime));
                array.put(object.put("createTime", createTimeText).put("date", record.date)
                        .put("totalFee", record.totalFee).put("courtFee", record.courtFee)
                        .put("shuttleFee", record.shuttleFee).put("otherFee", record.otherFee)
                        .put("maleCount", record.maleCount).put("femaleCount", record.femaleCount)
                        .put("femaleDiscount", record.femaleDiscount).put("malePerPerson", record.malePerPerson)
                        .put("femalePerPerson", record.femalePerPerson).put("details", details));
            }
            // Private mode 0 keeps the file to this app. apply() writes to disk in the background,
            // so the call returns before the data is saved.
            SharedPreferences sharedPreferences = getSharedPreferences("FlutterSharedPreferences", 0);
            sharedPreferences.edit().putString("flutter.badminton_fee_history", array.toString()).apply();
        } catch (Exception e) {
            Log.w("BadmintonFeeActivity", "persistHistories failed", e);
        }
    }

    /**
     * Rebuilds the whole shuttle card from shuttleEntries. The three field lists are cleared first
     * and then filled again in entry order, which keeps index i matched to entry i for calculate.
     */
    public final void renderShuttleCards() {
        shuttleCardContainer.removeAllViews();
        ArrayList priceEts = shuttlePriceEts;
        priceEts.clear();
        ArrayList countEts = shuttleCountEts;
        countEts.clear();
        ArrayList totalEts = shuttleTotalEts;
        totalEts.clear();
        ArrayList views = new ArrayList<>();
        views.add(createSectionTitle("\u7403\u8d39"));
        View hint = createTextDefault(this,
                "\u630912\u4e2a/\u7b52\u8ba1\u7b97\uff0c\u4e5f\u53ef\u5207\u6362\u4e3a\u76f4\u63a5\u8f93\u5165\u603b\u91d1\u989d",
                12.0f, secondaryTextColor(), false, 24);
        LinearLayout.LayoutParams hintParams = matchWrapParams(this);
        int spacing = itemSpacing;
        hintParams.bottomMargin = dp(spacing);
        hint.setLayoutParams(hintParams);
        views.add(hint);
        ArrayList entries = shuttleEntries;
        int size = entries.size();
        for (int index = 0; index < size; index++) {
            TeamEntry entry = (TeamEntry) entries.get(index);
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setLayoutParams(matchWrapParams(this));
            // The numbered header with the remove control appears only when more than one entry
            // exists. A single entry therefore cannot be removed from this card.
            if (entries.size() > 1) {
                LinearLayout header = new LinearLayout(this);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                TextView headerTitle = createTextDefault(this, TextJoiner.prefixed(index + 1, "\u7403\u8d39 "), 14.0f,
                        accentColor(), true, 16);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2);
                titleParams.weight = 1.0f;
                header.addView(headerTitle, titleParams);
                TextView removeTv = createTextDefault(this, "\u2715", 16.0f, secondaryTextColor(), false, 24);
                removeTv.setGravity(Gravity.CENTER);
                removeTv.setOnClickListener(new ItemClickListener(this, index, 13));
                header.addView(removeTv, new LinearLayout.LayoutParams(dp(32), dp(32)));
                LinearLayout.LayoutParams headerParams = matchWrapParams(this);
                headerParams.bottomMargin = dp(spacing);
                card.addView(header, headerParams);
            }
            LinearLayout modeRow = new LinearLayout(this);
            modeRow.setOrientation(LinearLayout.HORIZONTAL);
            modeRow.setGravity(Gravity.CENTER_VERTICAL);
            TextView modeLabel = createTextDefault(this, "\u8f93\u5165\u65b9\u5f0f", 15.0f, secondaryTextColor(), false, 24);
            modeRow.addView(modeLabel, new LinearLayout.LayoutParams(dp(100), -2));
            LinearLayout options = new LinearLayout(this);
            options.setOrientation(LinearLayout.HORIZONTAL);
            options.setGravity(Gravity.END);
            TextView byCountTv = new TextView(this);
            byCountTv.setText("\u6309\u4e2a\u6570");
            byCountTv.setTextSize(12.0f);
            // The chip colors show the entry's directInput flag. The count chip is highlighted
            // when the flag is false and the total chip when it is true.
            byCountTv.setTextColor(!entry.directInput ? -1 : secondaryTextColor());
            byCountTv.setGravity(Gravity.CENTER);
            GradientDrawable byCountBackground = LayoutUtils.paddedBackground(byCountTv, dp(10), dp(5), dp(10), dp(5));
            byCountBackground.setColor(!entry.directInput ? accentColor() : chipColor());
            byCountBackground.setCornerRadius(dp(6));
            byCountTv.setBackground(byCountBackground);
            byCountTv.setOnClickListener(new ShuttleModeListener(entry, this, 0));
            options.addView(byCountTv);
            TextView byTotalTv = new TextView(this);
            byTotalTv.setText("\u603b\u91d1\u989d");
            byTotalTv.setTextSize(12.0f);
            byTotalTv.setTextColor(entry.directInput ? -1 : secondaryTextColor());
            byTotalTv.setGravity(Gravity.CENTER);
            GradientDrawable byTotalBackground = LayoutUtils.paddedBackground(byTotalTv, dp(10), dp(5), dp(10), dp(5));
            byTotalBackground.setColor(entry.directInput ? accentColor() : chipColor());
            byTotalBackground.setCornerRadius(dp(6));
            byTotalTv.setBackground(byTotalBackground);
            byTotalTv.setOnClickListener(new ShuttleModeListener(entry, this, 1));
            LinearLayout.LayoutParams byTotalParams = new LinearLayout.LayoutParams(-2, -2);
            byTotalParams.leftMargin = dp(8);
            LinearLayout.LayoutParams optionsParams = LayoutHelper.addAndNewParams(options, byTotalTv, byTotalParams, 0, -2);
            optionsParams.weight = 1.0f;
            modeRow.addView(options, optionsParams);
            LinearLayout.LayoutParams modeRowParams = matchWrapParams(this);
            modeRowParams.bottomMargin = dp(spacing);
            card.addView(modeRow, modeRowParams);
            // Price, count and total fields are created for every entry even though only one
            // mode's fields are shown. The fields that are not shown stay empty, so calculate
            // reads 0 into the entry's unused values.
            EditText priceEt = createInput(primaryTextColor(), false);
            EditText countEt = createInput(primaryTextColor(), true);
            EditText totalEt = createInput(primaryTextColor(), false);
            priceEts.add(priceEt);
            countEts.add(countEt);
            totalEts.add(totalEt);
            if (!entry.directInput) {
                double price = entry.pricePerTube;
                if (price > 0.0) {
                    // Zero or negative stored values leave the field empty, so its "0" hint shows
                    // instead of a typed zero.
                    priceEt.setText(formatTrimmed(price));
                }
                int count = entry.count;
                if (count > 0) {
                    countEt.setText(String.valueOf(count));
                }
                card.addView(createInputRow("\u7403\u4ef7/\u7b52", priceEt, "\u5143", false));
                card.addView(createInputRow("\u4f7f\u7528\u4e2a\u6570", countEt, "\u4e2a", true));
                LinearLayout subtotalRow = new LinearLayout(this);
                subtotalRow.setOrientation(LinearLayout.HORIZONTAL);
                subtotalRow.setGravity(Gravity.CENTER_VERTICAL);
                TextView subtotalLabel = createTextDefault(this, "\u5c0f\u8ba1", 15.0f, secondaryTextColor(), false, 24);
                LayoutUtils.addSized(dp(100), -2, subtotalRow, subtotalLabel);
                // Shows the cost of the shuttles used, priced per tube of 12. At 120 per tube and
                // 5 shuttles this is 120 / 12 × 5 = 50.00.
                String subtotal = "\u00a5".concat(formatTwoDecimals(entry.pricePerTube / 12 * entry.count));
                TextView subtotalTv = createText(16.0f, accentColor(), 8388613, subtotal, true);
                LinearLayout.LayoutParams subtotalParams = new LinearLayout.LayoutParams(0, -2);
                subtotalParams.weight = 1.0f;
                subtotalRow.addView(subtotalTv, subtotalParams);
                LinearLayout subtotalBox = new LinearLayout(this);
                subtotalBox.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams subtotalRowParams = matchWrapParams(this);
                subtotalRowParams.bottomMargin = dp(spacing);
                subtotalBox.addView(subtotalRow, subtotalRowParams);
                subtotalBox.addView(createDivider(dividerColor()));
                card.addView(subtotalBox);
                // One watcher instance listens to both the price and the count field, so a change
                // in either one can update this card's subtotal text.
                PriceTextWatcher watcher = new PriceTextWatcher(this, priceEt, countEt, subtotalTv);
                priceEt.addTextChangedListener(watcher);
                countEt.addTextChangedListener(watcher);
            } else {
                double total = entry.directTotal;
                if (total > 0.0) {
                    totalEt.setText(formatTrimmed(total));
                }
                card.addView(createInputRow("\u7403\u8d39\u603b\u91d1\u989d", totalEt, "\u5143", false));
            }
            // A divider is added after each entry except the last, so there is no line above the
            // add button.
            if (index < entries.size() - 1) {
                View divider = createDivider(dividerColor());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dp(1));
                dividerParams.topMargin = dp(spacing);
                dividerParams.bottomMargin = dp(spacing);
                card.addView(divider, dividerParams);
            }
            views.add(card);
        }
        LinearLayout addButton = new LinearLayout(this);
        addButton.setGravity(Gravity.CENTER);
        // Tapping the whole centered row, not only its text, goes to the activity listener with
        // code 0.
        addButton.setOnClickListener(new ActivityClickListener(this, 0));
        TextView addText = createText(14.0f, accentColor(), 17, "+ \u65b0\u589e\u7403\u8d39", true);
        addButton.addView(addText, new LinearLayout.LayoutParams(-2, dp(36)));
        LinearLayout.LayoutParams addParams = matchWrapParams(this);
        addParams.topMargin = dp(spacing);
        addButton.setLayoutParams(addParams);
        views.add(addButton);
        // Title, hint, every entry card and the add button all go into one card, which replaces
        // the container's previous contents.
        shuttleCardContainer.addView(createCard(views));
    }

    public final void updateDiscountButtons() {
        // The chip state comes only from whether the discount field has text. Clearing the amount
        // highlights the no-discount chip even if the discount chip was tapped.
        boolean hasDiscount = TextJoiner.textLength(femaleDiscountEt, "getText(...)") > 0;
        TextView noDiscount = noDiscountTv;
        if (noDiscount != null) {
            noDiscount.setTextColor(!hasDiscount ? -1 : secondaryTextColor());
            Drawable background = noDiscount.getBackground();
            GradientDrawable drawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (drawable != null) {
                drawable.setColor(!hasDiscount ? accentColor() : chipColor());
            }
        }
        TextView discountAmount = discountAmountTv;
        if (discountAmount != null) {
            // The two chips always show opposite states, so exactly one of them is highlighted at
            // a time.
            discountAmount.setTextColor(!hasDiscount ? secondaryTextColor() : -1);
            Drawable background = discountAmount.getBackground();
            GradientDrawable drawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (drawable != null) {
                drawable.setColor(hasDiscount ? accentColor() : chipColor());
            }
        }
    }

    /**
     * Reads every input, computes the split and stores it in result for renderResult. With save
     * set to true it also records the result in history and scrolls to the result card. When save
     * is false, a split that cannot be computed is ignored without any message.
     */
    public final void calculate(boolean save) {
        ArrayList totalEts = shuttleTotalEts;
        ArrayList countEts = shuttleCountEts;
        ArrayList priceEts = shuttlePriceEts;
        // With every input blank the result card goes back to its placeholder.
        boolean empty = g9.StringUtils.isBlank(courtFeeEt.getText()) && g9.StringUtils.isBlank(otherFeeEt.getText()) && g9.StringUtils.isBlank(maleEt.getText())
                && g9.StringUtils.isBlank(femaleEt.getText()) && g9.StringUtils.isBlank(femaleDiscountEt.getText());
        if (empty) {
            for (Object next : priceEts) {
                if (!g9.StringUtils.isBlank(((EditText) next).getText())) {
                    empty = false;
                    break;
                }
            }
        }
        if (empty) {
            for (Object next : countEts) {
                if (!g9.StringUtils.isBlank(((EditText) next).getText())) {
                    empty = false;
                    break;
                }
            }
        }
        if (empty) {
            for (Object next : totalEts) {
                if (!g9.StringUtils.isBlank(((EditText) next).getText())) {
                    empty = false;
                    break;
                }
            }
        }
        // The advanced fields count toward the blank check only while the section is expanded.
        // Text left in a collapsed section cannot keep the result card showing.
        if (empty && advancedExpanded) {
            empty = g9.StringUtils.isBlank(pigeonCountEt.getText()) && g9.StringUtils.isBlank(pigeonFixedEt.getText())
                    && g9.StringUtils.isBlank(pigeonDiscountEt.getText()) && g9.StringUtils.isBlank(halfCountEt.getText())
                    && g9.StringUtils.isBlank(halfFixedEt.getText()) && g9.StringUtils.isBlank(halfDiscountEt.getText())
                    && g9.StringUtils.isBlank(midwayCountEt.getText()) && g9.StringUtils.isBlank(midwayFixedEt.getText())
                    && g9.StringUtils.isBlank(midwayDiscountEt.getText());
        }
        // Clearing result and rendering brings back the placeholder card, and nothing is saved
        // even when save is true.
        if (empty) {
            result = null;
            renderResult();
            return;
        }
        ArrayList entries = shuttleEntries;
        int size = entries.size();
        // Each size check guards against an entry that has no matching field yet. In that case the
        // entry keeps its earlier values.
        for (int index = 0; index < size; index++) {
            TeamEntry entry = (TeamEntry) entries.get(index);
            if (index < priceEts.size()) {
                entry.pricePerTube = parseDoubleOrZero(((EditText) priceEts.get(index)).getText().toString());
            }
            if (index < countEts.size()) {
                entry.count = parseIntOrZero(((EditText) countEts.get(index)).getText().toString());
            }
            if (index < totalEts.size()) {
                entry.directTotal = parseDoubleOrZero(((EditText) totalEts.get(index)).getText().toString());
            }
        }
        double courtFee = parseDoubleOrZero(courtFeeEt.getText().toString());
        double otherFee = parseDoubleOrZero(otherFeeEt.getText().toString());
        int maleCount = parseIntOrZero(maleEt.getText().toString());
        int femaleCount = parseIntOrZero(femaleEt.getText().toString());
        double femaleDiscount = parseDoubleOrZero(femaleDiscountEt.getText().toString());
        double shuttleFee = 0.0;
        // Adds the cost of each entry. For example, 120 per tube with 6 shuttles gives 60, and a
        // direct entry of 30 adds 30, so shuttleFee is 90.
        for (Object next : entries) {
            TeamEntry entry = (TeamEntry) next;
            double fee;
            if (entry.directInput) {
                fee = entry.directTotal;
            } else {
                double perShuttle = entry.pricePerTube / 12;
                fee = entry.count * perShuttle;
            }
            shuttleFee = fee + shuttleFee;
        }
        // Example: court 240, shuttles 90 and other 30 give a total of 360, which is split among
        // maleCount + femaleCount people.
        double totalFee = courtFee + shuttleFee + otherFee;
        int peopleCount = maleCount + femaleCount;
        FeeResult feeResult;
        compute: {
            // With nobody entered, the result keeps the fee totals, but the per-person amounts are
            // zero and the list of details is empty. renderResult then shows only the total.
            if (peopleCount == 0) {
                feeResult = new FeeResult(totalFee, courtFee, shuttleFee, otherFee, maleCount, femaleCount,
                        femaleDiscount, 0.0, 0.0, EmptyList.INSTANCE);
            } else {
                // The detail rows run in this order: court, shuttle total, one sub-row per shuttle
                // entry, other fees, total and head count, then the rows for the split.
                ArrayList details = new ArrayList<>();
                details.add(new DrawableBuilder("\u573a\u5730\u8d39", "\u00a5".concat(formatTwoDecimals(courtFee)), false));
                details.add(new DrawableBuilder("\u7403\u8d39", "\u00a5".concat(formatTwoDecimals(shuttleFee)), false));
                int entryCount = entries.size();
                for (int index = 0; index < entryCount; index++) {
                    TeamEntry entry = (TeamEntry) entries.get(index);
                    if (entry.directInput) {
                        String label = StringConcat.withNumber(index + 1, "  \u7403\u8d39", "(\u76f4\u63a5\u8f93\u5165)");
                        String value = "\u00a5".concat(formatTwoDecimals(entry.directTotal));
                        details.add(new DrawableBuilder(label, value, true));
                    } else {
                        // The tube price in the label is rounded to a whole number, while the
                        // amount beside it keeps two decimals.
                        String price = formatNoDecimal(entry.pricePerTube);
                        int count = entry.count;
                        String label = StringConcat.appendNumber(
                                ConcatBuilder.start(index + 1, "  \u7403\u8d39", "(\u00a5", price, "/\u7b52 \u00d7 "),
                                count, "\u4e2a)");
                        String value = "\u00a5".concat(formatTwoDecimals(
                                entry.directInput ? entry.directTotal : entry.pricePerTube / 12 * entry.count));
                        details.add(new DrawableBuilder(label, value, true));
                    }
                }
                details.add(new DrawableBuilder("\u5176\u4ed6\u8d39\u7528", "\u00a5".concat(formatTwoDecimals(otherFee)), false));
                details.add(new DrawableBuilder("\u603b\u8d39\u7528", "\u00a5".concat(formatTwoDecimals(totalFee)), false));
                String people = peopleCount + "\u4eba\uff08\u7537" + maleCount + " \u5973" + femaleCount + "\uff09";
                details.add(new DrawableBuilder("\u53c2\u4e0e\u4eba\u6570", people, false));
                double peopleTotal = peopleCount;
                // peopleCount is known to be at least one here, so this division always has a
                // nonzero divisor.
                double average = totalFee / peopleTotal;
                // The advanced split reads all nine group fields again on each run and stores them
                // in the three configs, while each group's mode is kept as it was.
                if (advancedExpanded) {
                    GroupConfig pigeon = pigeonConfig;
                    pigeon.count = parseIntOrZero(pigeonCountEt.getText().toString());
                    pigeon.fixedFee = parseDoubleOrZero(pigeonFixedEt.getText().toString());
                    pigeon.discount = parseDoubleOrZero(pigeonDiscountEt.getText().toString());
                    GroupConfig half = halfConfig;
                    half.count = parseIntOrZero(halfCountEt.getText().toString());
                    half.fixedFee = parseDoubleOrZero(halfFixedEt.getText().toString());
                    half.discount = parseDoubleOrZero(halfDiscountEt.getText().toString());
                    GroupConfig midway = midwayConfig;
                    midway.count = parseIntOrZero(midwayCountEt.getText().toString());
                    midway.fixedFee = parseDoubleOrZero(midwayFixedEt.getText().toString());
                    midway.discount = parseDoubleOrZero(midwayDiscountEt.getText().toString());
                    // A row with an empty label and value is drawn as a divider by renderResult
                    // and skipped in the history detail text.
                    details.add(new DrawableBuilder("", "", false));
                    int pigeonCount = pigeon.count;
                    double pigeonTotal;
                    if (pigeonCount > 0) {
                        int mode = pigeon.mode;
                        // 0: share of the court fee, 1: fixed fee, else average minus discount
                        double perPerson = mode != 0 ? mode != 1 ? average - pigeon.discount : pigeon.fixedFee
                                : courtFee / peopleTotal;
                        // In court-share mode, a court fee of 240 and 8 people give 30 for each
                        // pigeon, so 2 pigeons add 60 to specialTotal.
                        pigeonTotal = pigeonCount * perPerson;
                        String label = StringConcat.withNumber(pigeonCount, "\u9e3d\u5b50(", "\u4eba)");
                        String value = StringConcat.of("\u6bcf\u4eba\u00a5", formatTwoDecimals(perPerson),
                                "\uff0c\u5171\u00a5", formatTwoDecimals(pigeonTotal));
                        details.add(new DrawableBuilder(label, value, false));
                    } else {
                        pigeonTotal = 0.0;
                    }
                    int halfCount = half.count;
                    double halfTotal;
                    if (halfCount > 0) {
                        int mode = half.mode;
                        double perPerson;
                        if (mode != 0) {
                            perPerson = mode != 1 ? average - half.discount : half.fixedFee;
                        } else {
                            // In mode 0 each half-time player pays half the plain average. With an
                            // average of 45, that is 22.50 each.
                            perPerson = 0.5 * average;
                        }
                        halfTotal = halfCount * perPerson;
                        String label = StringConcat.withNumber(halfCount, "\u534a\u7a0b\u53c2\u4e0e(", "\u4eba)");
                        String value = StringConcat.of("\u6bcf\u4eba\u00a5", formatTwoDecimals(perPerson),
                                "\uff0c\u5171\u00a5", formatTwoDecimals(halfTotal));
                        details.add(new DrawableBuilder(label, value, false));
                    } else {
                        halfTotal = 0.0;
                    }
                    int midwayCount = midway.count;
                    double midwayTotal;
                    if (midwayCount > 0) {
                        double perPerson;
                        // Midway groups use only two modes. Mode 0 is average minus discount and
                        // any other value is the fixed fee, which matches the option order set up
                        // in renderAdvancedSection.
                        if (midway.mode == 0) {
                            perPerson = average - midway.discount;
                        } else {
                            perPerson = midway.fixedFee;
                        }
                        midwayTotal = midwayCount * perPerson;
                        String label = StringConcat.withNumber(midwayCount, "\u4e2d\u9014\u53c2\u4e0e(", "\u4eba)");
                        String value = StringConcat.of("\u6bcf\u4eba\u00a5", formatTwoDecimals(perPerson),
                                "\uff0c\u5171\u00a5", formatTwoDecimals(midwayTotal));
                        details.add(new DrawableBuilder(label, value, false));
                    } else {
                        midwayTotal = 0.0;
                    }
                    double specialTotal = pigeonTotal + halfTotal + midwayTotal;
                    // If the special groups together owe more than the whole bill, no result is
                    // produced. A save then shows an error toast, and a live update keeps the
                    // previous result on screen.
                    if (specialTotal > totalFee) {
                        feeResult = null;
                        break compute;
                    }
                    double remaining = totalFee - specialTotal;
                    // The regular players are those who are not in any special group. Their bill
                    // is the part of the total that the special groups leave unpaid.
                    int normalCount = peopleCount - pigeon.count - half.count - midway.count;
                    if (normalCount > 0) {
                        double normalAverage = remaining / normalCount;
                        double malePerPerson;
                        double femalePerPerson;
                        if (femaleDiscount > 0.0 && femaleCount > 0) {
                            double females = femaleCount;
                            // Example: total 300 and 6 people (4 men, 2 women), with 1 pigeon at a
                            // fixed 20, leave 280 for 5 regular players, an average of 56. With a
                            // discount of 10 each woman pays 46, and the 3 regular men share 280 −
                            // 92 = 188, which is 62.67 each.
                            if (femaleDiscount * females < remaining) {
                                femalePerPerson = normalAverage - femaleDiscount;
                                double maleRemaining = remaining - females * femalePerPerson;
                                // Special groups are taken from the male side. When no regular men
                                // remain, the female shortfall is not divided and the whole
                                // remainder is reported as the male amount.
                                malePerPerson = normalCount > femaleCount ? maleRemaining / (normalCount - femaleCount)
                                        : maleRemaining;
                            } else {
                                malePerPerson = normalAverage;
                                femalePerPerson = malePerPerson;
                            }
                        } else {
                            malePerPerson = normalAverage;
                            femalePerPerson = malePerPerson;
                        }
                        // This count only feeds the explanation rows. Dividing the discount total
                        // by it shows how much extra each regular man pays; with 2 × 10 over 3
                        // men, that is 6.67.
                        int maleNormalCount = normalCount - femaleCount;
                        if (femaleDiscount > 0.0 && femaleCount > 0) {
                            double discountTotal = femaleCount * femaleDiscount;
                            double discountShare;
                            if (maleNormalCount > 0) {
                                discountShare = discountTotal / maleNormalCount;
                            } else {
                                discountShare = 0.0;
                            }
                            details.add(new DrawableBuilder("\u6b63\u5e38\u4eba\u5747",
                                    "\u00a5".concat(formatTwoDecimals(normalAverage)), false));
                            details.add(new DrawableBuilder("\u5973\u751f\u4f18\u60e0",
                                    "\u6bcf\u4eba\u51cf\u00a5".concat(formatTwoDecimals(femaleDiscount)), false));
                            String averageText = formatTwoDecimals(normalAverage);
                            String discountText = formatTwoDecimals(femaleDiscount);
                            String femaleText = formatTwoDecimals(femalePerPerson);
                            details.add(new DrawableBuilder("\u5973\u751f\u6bcf\u4eba", StringConcat
                                    .start("\u00a5", averageText, " - \u00a5", discountText, " = \u00a5")
                                    .append(femaleText).toString(), false));
                            String discountText2 = formatTwoDecimals(femaleDiscount);
                            String shareText = StringConcat.appendTail("\u4eba = \u00a5", formatTwoDecimals(discountShare),
                                    "/\u7537\u751f", new StringBuilder().append(femaleCount).append("\u4eba\u00d7\u00a5")
                                    .append(discountText2).append("\u00f7").append(maleNormalCount));
                            details.add(new DrawableBuilder("\u4f18\u60e0\u5e73\u644a", shareText, false));
                            String averageText2 = formatTwoDecimals(normalAverage);
                            String shareValue = formatTwoDecimals(discountShare);
                            String maleText = formatTwoDecimals(malePerPerson);
                            details.add(new DrawableBuilder("\u7537\u751f\u6bcf\u4eba", StringConcat
                                    .start("\u00a5", averageText2, " + \u00a5", shareValue, " = \u00a5")
                                    .append(maleText).toString(), false));
                        } else {
                            // Without a discount, a single row reports the regular head count and
                            // the average that each of them pays.
                            String label = StringConcat.withNumber(normalCount, "\u6b63\u5e38\u53c2\u4e0e(", "\u4eba)");
                            details.add(new DrawableBuilder(label,
                                    "\u6bcf\u4eba\u00a5".concat(formatTwoDecimals(normalAverage)), false));
                        }
                        feeResult = new FeeResult(totalFee, courtFee, shuttleFee, otherFee, maleCount, femaleCount,
                                femaleDiscount, malePerPerson, femalePerPerson, details);
                        // Leaves the labeled block with the advanced result. When no regular
                        // players remain, control instead falls through to the plain split below.
                        break compute;
                    }
                }
                double malePerPerson;
                double femalePerPerson;
                if (femaleDiscount > 0.0 && femaleCount > 0) {
                    double females = femaleCount;
                    // The discount applies only when the total discount is less than the whole
                    // bill. Otherwise everyone pays the plain average.
                    if (femaleDiscount * females < totalFee) {
                        femalePerPerson = average - femaleDiscount;
                        // Example: total 300, 4 men and 2 women with a discount of 10 give an
                        // average of 50. Each woman pays 40, and each man pays (300 − 80) / 4 =
                        // 55. With no men, the men's figure stays at the average.
                        malePerPerson = maleCount > 0 ? (totalFee - females * femalePerPerson) / maleCount : average;
                    } else {
                        malePerPerson = average;
                        femalePerPerson = malePerPerson;
                    }
                } else {
                    malePerPerson = average;
                    femalePerPerson = malePerPerson;
                }
                if (femaleDiscount > 0.0 && femaleCount > 0) {
                    // Only used for display. In the example above, 2 women × 10 / 4 men = 5, so
                    // the explanation reads as 50 + 5 = 55.
                    double discountTotal = femaleCount * femaleDiscount;
                    double discountShare = 0.0;
                    if (maleCount > 0) {
                        discountShare = discountTotal / maleCount;
                    }
                    details.add(new DrawableBuilder("\u4eba\u5747\u8d39\u7528", "\u00a5".concat(formatTwoDecimals(average)),
                            false));
                    details.add(new DrawableBuilder("\u5973\u751f\u4f18\u60e0",
                            "\u6bcf\u4eba\u51cf\u00a5".concat(formatTwoDecimals(femaleDiscount)), false));
                    String averageText = formatTwoDecimals(average);
                    String discountText = formatTwoDecimals(femaleDiscount);
                    String femaleText = formatTwoDecimals(femalePerPerson);
                    details.add(new DrawableBuilder("\u5973\u751f\u6bcf\u4eba", StringConcat
                            .start("\u00a5", averageText, " - \u00a5", discountText, " = \u00a5").append(femaleText)
                            .toString(), false));
                    String discountText2 = formatTwoDecimals(femaleDiscount);
                    String shareText = StringConcat.appendTail("\u4eba = \u00a5", formatTwoDecimals(discountShare),
                            "/\u7537\u751f", new StringBuilder().append(femaleCount).append("\u4eba\u00d7\u00a5")
                            .append(discountText2).append("\u00f7").append(maleCount));
                    details.add(new DrawableBuilder("\u4f18\u60e0\u5e73\u644a", shareText, false));
                    String averageText2 = formatTwoDecimals(average);
                    String shareValue = formatTwoDecimals(discountShare);
                    String maleText = formatTwoDecimals(malePerPerson);
                    details.add(new DrawableBuilder("\u7537\u751f\u6bcf\u4eba", StringConcat
                            .start("\u00a5", averageText2, " + \u00a5", shareValue, " = \u00a5").append(maleText)
                            .toString(), false));
                } else {
                    details.add(new DrawableBuilder("\u6bcf\u4eba\u8d39\u7528", "\u00a5".concat(formatTwoDecimals(average)),
                            false));
                }
                feeResult = new FeeResult(totalFee, courtFee, shuttleFee, otherFee, maleCount, femaleCount,
                        femaleDiscount, malePerPerson, femalePerPerson, details);
            }
        }
        // A null result can only come from the check that the special groups do not exceed the
        // total. The error toast appears only for an explicit save.
        if (feeResult == null) {
            if (save) {
                ToastHelper.show(this,
                        "\u56fa\u5b9a\u8d39\u7528\u603b\u548c\u4e0d\u80fd\u8d85\u8fc7\u5b9e\u9645\u603b\u8d39\u7528",
                        ToastType.ERROR);
            }
        } else {
            // renderResult compares the new result's key with the last one drawn, so a
            // recalculation that changes nothing does not rebuild the card.
            result = feeResult;
            renderResult();
            if (save) {
                // Each saved record gets a random id and the current time. Its date comes from the
                // calendar, not from the clock.
                String id = UUID.randomUUID().toString();
                long currentTimeMillis = System.currentTimeMillis();
                String date = formatDate();
                HistoryRecord record = new HistoryRecord(id, currentTimeMillis, date, feeResult.totalFee,
                        feeResult.courtFee, feeResult.shuttleFee, feeResult.otherFee, feeResult.maleCount,
                        feeResult.femaleCount, feeResult.femaleDiscount, feeResult.malePerPerson,
                        feeResult.femalePerPerson, feeResult.details);
                ArrayList list = histories;
                // Inserting at index 0 keeps histories newest first, which matches the order in
                // which renderHistoryList shows them.
                list.add(0, record);
                // The background task gets a copy, so later changes to histories on the main
                // thread cannot change the list while it is being serialized.
                ArrayList snapshot = new ArrayList<>(list);
                historyExecutor.execute(new HistorySaveTask(this, snapshot, 0));
                View view = resultContainer;
                // If the result card is already laid out, its position is known and the scroll
                // starts at once. Otherwise a layout listener waits for the new card to be
                // measured.
                if (view.isLaidOut() && !view.isLayoutRequested()) {
                    ScrollView scroll = scrollView;
                    scroll.smoothScrollTo(0, offsetInScroll(this, resultContainer, scroll));
                    return;
                }
                view.addOnLayoutChangeListener(new LayoutChangeListener(this));
            }
        }
    }

    /** Debounces recalculation while the user types. */
    public final void scheduleCalculate() {
        // Each call cancels the pending run and starts a new 200 ms delay. Typing quickly
        // therefore triggers only one recalculation, 200 ms after the last change.
        Handler mainHandler = handler;
        ChmBook runnable = recalculateRunnable;
        mainHandler.removeCallbacks(runnable);
        mainHandler.postDelayed(runnable, 200L);
    }

    public final String formatDate() {
        Object[] args = new Object[3];
        // The calendar's month field starts at zero, hence the +1. The result always has a
        // four-digit year and two-digit month and day.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        args[0] = year;
        args[1] = month;
        args[2] = day;
        return String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(args, 3));
    }

    /**
     * Builds plain text for a message dialog. The total has two decimals, court, shuttle and other
     * fees are rounded to whole units, and the per-person amounts have one decimal.
     */
    public final void showHistoryDetail(HistoryRecord record) {
        StringBuilder builder = new StringBuilder("\u65e5\u671f\uff1a");
        builder.append(record.date);
        builder.append("\n\u603b\u8d39\u7528\uff1a\u00a5");
        builder.append(formatTwoDecimals(record.totalFee));
        builder.append("\n\u573a\u5730\u8d39\uff1a\u00a5");
        builder.append(formatNoDecimal(record.courtFee));
        builder.append("\n\u7403\u8d39\uff1a\u00a5");
        builder.append(formatNoDecimal(record.shuttleFee));
        builder.append("\n\u5176\u4ed6\u8d39\u7528\uff1a\u00a5");
        builder.append(formatNoDecimal(record.otherFee));
        builder.append("\n\u53c2\u4e0e\u4eba\u6570\uff1a\u7537");
        builder.append(record.maleCount);
        builder.append(" \u5973");
        builder.append(record.femaleCount);
        builder.append("\n\u7537\u751f\u6bcf\u4eba\uff1a\u00a5");
        builder.append(formatOneDecimal(record.malePerPerson));
        builder.append("\n\u5973\u751f\u6bcf\u4eba\uff1a\u00a5");
        builder.append(formatOneDecimal(record.femalePerPerson));
        builder.append("\n");
        Object details = record.details;
        if (!((Collection) details).isEmpty()) {
            builder.append("\n\u660e\u7ec6\uff1a\n");
            for (Iterator iterator = ((List) details).iterator(); iterator.hasNext();) {
                DrawableBuilder item = (DrawableBuilder) iterator.next();
                String label = item.label;
                String value = item.value;
                // Separator rows with an empty label and value are left out, so the text has no
                // blank detail lines.
                if (label.length() == 0 && value.length() == 0) {
                    continue;
                }
                TextStyler.appendAll(builder, item.label, "  ", value, "\n");
            }
        }
        DialogUtils.showMessage(this, "\u8bb0\u5f55\u8be6\u60c5", builder.toString(), null, "\u5173\u95ed", null, 104);
    }

    public final int chipColor() {
        if (isDark) {
            return darkChip;
        }
        return lightChip;
    }

    /**
     * Bold only switches the typeface on. A false value leaves the default typeface of the new
     * TextView unchanged.
     */
    public final TextView createText(float size, int color, int gravity, String str, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(size);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * Rebuilds the result card only when its text key differs from the last one drawn. A null
     * result shows a placeholder, and a FeeResult shows the total, the per-person amounts and each
     * detail row.
     */
    public final void renderResult() {
        FeeResult feeResult = result;
        String key;
        if (feeResult == null) {
            key = "";
        } else {
            // The key joins the totals, the head counts and every label=value pair with '|'. Any
            // change in the shown text gives a different key, while a recalculation with identical
            // output gives the same one.
            StringBuilder sb = new StringBuilder();
            sb.append(feeResult.totalFee);
            sb.append('|');
            sb.append(feeResult.malePerPerson);
            sb.append('|');
            sb.append(feeResult.femalePerPerson);
            sb.append('|');
            sb.append(feeResult.maleCount);
            sb.append('|');
            sb.append(feeResult.femaleCount);
            for (Iterator iterator = feeResult.details.iterator(); iterator.hasNext();) {
                DrawableBuilder item = (DrawableBuilder) iterator.next();
                sb.append('|');
                sb.append(item.label);
                sb.append('=');
                sb.append(item.value);
            }
            key = sb.toString();
        }
        // Skip rebuilding when nothing shown has changed.
        if (key.equals(lastResultKey)) {
            return;
        }
        lastResultKey = key;
        resultContainer.removeAllViews();
        ViewGroup container = resultContainer;
        LinearLayout card;
        // The placeholder uses the plain card background, with no accent outline.
        if (feeResult == null) {
            card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setBackground(cardBackground());
            card.setPadding(dp(20), dp(24), dp(20), dp(24));
            card.addView(createTextDefault(this, "\u8f93\u5165\u8d39\u7528\u540e\u81ea\u52a8\u8ba1\u7b97", 14.0f,
                    secondaryTextColor(), false, 8), matchWrapParams(this));
        } else {
            int maleCount = feeResult.maleCount;
            int femaleCount = feeResult.femaleCount;
            int peopleCount = maleCount + femaleCount;
            card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(isDark ? darkCardColor : lightCardColor);
            drawable.setCornerRadius(dp(16));
            // The outline uses the accent color at alpha 77 out of 255, and the summary box below
            // uses alpha 20, so both tints follow the theme.
            drawable.setStroke(dp(1), Color.argb(77, Color.red(accentColor()), Color.green(accentColor()),
                    Color.blue(accentColor())));
            card.setBackground(drawable);
            card.setPadding(dp(20), dp(16), dp(20), dp(16));
            card.addView(createSectionTitle("\u8ba1\u7b97\u7ed3\u679c"));
            LinearLayout summary = new LinearLayout(this);
            summary.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable summaryBackground = new GradientDrawable();
            summaryBackground.setColor(Color.argb(20, Color.red(accentColor()), Color.green(accentColor()),
                    Color.blue(accentColor())));
            summaryBackground.setCornerRadius(dp(12));
            summary.setBackground(summaryBackground);
            summary.setPadding(dp(16), dp(16), dp(16), dp(16));
            summary.addView(createTextDefault(this, "\u603b\u8d39\u7528", 13.0f, secondaryTextColor(), false, 8));
            String totalText = "\u00a5".concat(formatTwoDecimals(feeResult.totalFee));
            TextView totalView = createText(28.0f, accentColor(), 17, totalText, true);
            LinearLayout.LayoutParams totalParams = matchWrapParams(this);
            int spacing = itemSpacing;
            totalParams.topMargin = dp(spacing);
            summary.addView(totalView, totalParams);
            // The per-person row appears only with at least one player. Each gender box appears
            // only when that gender has a positive count.
            if (peopleCount > 0) {
                LinearLayout perPersonRow = new LinearLayout(this);
                perPersonRow.setOrientation(LinearLayout.HORIZONTAL);
                perPersonRow.setGravity(Gravity.CENTER);
                if (maleCount > 0) {
                    LinearLayout maleBox = new LinearLayout(this);
                    maleBox.setOrientation(LinearLayout.VERTICAL);
                    String maleText = "\u7537\u751f \u00a5".concat(formatTwoDecimals(feeResult.malePerPerson));
                    maleBox.addView(createText(14.0f, primaryTextColor(), 17, maleText, true));
                    TextView maleCountView = createTextDefault(this, maleCount + "\u4eba", 12.0f, secondaryTextColor(),
                            false, 8);
                    LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
                    countParams.topMargin = dp(2);
                    LinearLayout.LayoutParams boxParams = LayoutHelper.addAndNewParams(maleBox, maleCountView,
                            countParams, -2, -2);
                    boxParams.leftMargin = dp(8);
                    boxParams.rightMargin = dp(8);
                    perPersonRow.addView(maleBox, boxParams);
                }
                // The vertical divider is added only when both boxes are present, so a single box
                // never sits beside a lone line.
                if (maleCount > 0 && femaleCount > 0) {
                    View divider = createDivider(dividerColor());
                    perPersonRow.addView(divider, new LinearLayout.LayoutParams(dp(1), dp(30)));
                }
                if (femaleCount > 0) {
                    LinearLayout femaleBox = new LinearLayout(this);
                    femaleBox.setOrientation(LinearLayout.VERTICAL);
                    String femaleText = "\u5973\u751f \u00a5".concat(formatTwoDecimals(feeResult.femalePerPerson));
                    femaleBox.addView(createText(14.0f, primaryTextColor(), 17, femaleText, true));
                    TextView femaleCountView = createTextDefault(this, femaleCount + "\u4eba", 12.0f,
                            secondaryTextColor(), false, 8);
                    LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
                    countParams.topMargin = dp(2);
                    LinearLayout.LayoutParams boxParams = LayoutHelper.addAndNewParams(femaleBox, femaleCountView,
                            countParams, -2, -2);
                    boxParams.leftMargin = dp(8);
                    boxParams.rightMargin = dp(8);
                    perPersonRow.addView(femaleBox, boxParams);
                }
                LinearLayout.LayoutParams rowParams = matchWrapParams(this);
                rowParams.topMargin = dp(spacing);
                summary.addView(perPersonRow, rowParams);
            }
            LinearLayout.LayoutParams summaryParams = matchWrapParams(this);
            summaryParams.bottomMargin = dp(spacing);
            card.addView(summary, summaryParams);
            for (Iterator iterator = feeResult.details.iterator(); iterator.hasNext();) {
                DrawableBuilder item = (DrawableBuilder) iterator.next();
                String label = item.label;
                boolean isSubItem = item.isSubItem;
                // An empty item stands for a divider.
                if (label.length() == 0 && item.value.length() == 0) {
                    View divider = createDivider(dividerColor());
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dp(1));
                    dividerParams.topMargin = dp(spacing);
                    dividerParams.bottomMargin = dp(spacing);
                    card.addView(divider, dividerParams);
                    continue;
                }
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Sub-items, such as the lines for single shuttle entries, use secondary color and
                // regular weight. Main rows use primary color and bold.
                int color = isSubItem ? secondaryTextColor() : primaryTextColor();
                boolean bold = !isSubItem;
                TextView labelView = createTextDefault(this, item.label, 14.0f, color, bold, 16);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2);
                labelParams.weight = 1.0f;
                row.addView(labelView, labelParams);
                String value = item.value;
                row.addView(createText(14.0f, isSubItem ? secondaryTextColor() : primaryTextColor(), 8388613, value, bold));
                LinearLayout.LayoutParams rowParams = matchWrapParams(this);
                rowParams.bottomMargin = dp(spacing);
                card.addView(row, rowParams);
            }
        }
        // removeAllViews earlier makes this card the only child, so the container never holds more
        // than one result.
        container.addView(card);
    }

    /**
     * The divider sets its own 1 dp, full-width layout params. Callers that pass their own params
     * to addView replace these to add margins.
     */
    public final View createDivider(int color) {
        View view = new View(this);
        view.setBackgroundColor(color);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dp(1)));
        return view;
    }

    public final int primaryTextColor() {
        if (isDark) {
            return darkPrimaryText;
        }
        return lightPrimaryText;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // isDark must be set before any view is built, because every color getter and helper reads
        // it.
        this.isDark = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDark ? darkBackground : lightBackground));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat insetsHelper = new a1.SoftwareKeyboardControllerCompat(decorView);
        // From API 26 upward, the status bar icons are set dark in the light theme and light in
        // the dark theme, so they stay visible on the window background set above.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!this.isDark);
        // One blank shuttle entry is added before renderShuttleCards runs, so the shuttle card
        // always starts with one set of inputs.
        shuttleEntries.add(new TeamEntry());
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);
        FrameLayout frameLayout = new FrameLayout(this);
        ImageView backView = new ImageView(this);
        backView.setImageResource(2131165357);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setColorFilter(this.isDark ? darkPrimaryText : lightPrimaryText);
        // The back button and the history, reset, date, advanced and help controls share
        // ActivityClickListener, which receives the activity and an integer code for each.
        backView.setOnClickListener(new ActivityClickListener(this, 1));
        frameLayout.addView(backView, new FrameLayout.LayoutParams(dp(40), dp(48), Gravity.START));
        TextView titleView = createText(17.0f, this.isDark ? darkTitle : lightTitle, 16,
                "\u7fbd\u6bdb\u7403\u8d39\u7528\u8ba1\u7b97", true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, dp(48), Gravity.START | Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = dp(40);
        frameLayout.addView(titleView, layoutParams);
        TextView historyView = createTextDefault(this, "\u5386\u53f2", 14.0f, secondaryTextColor(), false, 24);
        historyView.setGravity(Gravity.CENTER);
        historyView.setOnClickListener(new ActivityClickListener(this, 2));
        frameLayout.addView(historyView, new FrameLayout.LayoutParams(dp(44), dp(48), Gravity.END));
        TextView resetView = createTextDefault(this, "\u91cd\u7f6e", 15.0f, secondaryTextColor(), false, 24);
        resetView.setGravity(Gravity.CENTER);
        resetView.setOnClickListener(new ActivityClickListener(this, 3));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END);
        layoutParams2.rightMargin = dp(44);
        frameLayout.addView(resetView, layoutParams2);
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, dp(48)));
        ScrollView scroll = new ScrollView(this);
        scroll.setOverScrollMode(2);
        scroll.setFillViewport(false);
        this.scrollView = scroll;
        // A height of 0 with weight 1 lets the scroll view take all the height left below the 48
        // dp top bar.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, 0);
        layoutParams3.weight = 1.0f;
        linearLayout.addView(scroll, layoutParams3);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frameLayout2 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams4.leftMargin = dp(16);
        layoutParams4.rightMargin = dp(16);
        // The 16 dp side margins sit on the column inside the frame, so every card below is
        // indented from the screen edges.
        frameLayout2.addView(linearLayout2, layoutParams4);
        scroll.addView(frameLayout2, new FrameLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout3.setOnClickListener(new ActivityClickListener(this, 4));
        TextView dateLabel = createTextDefault(this, "\u6d3b\u52a8\u65e5\u671f", 15.0f, secondaryTextColor(), false, 24);
        linearLayout3.addView(dateLabel, new LinearLayout.LayoutParams(dp(100), -2));
        String date = formatDate();
        // dateTv keeps the shown date so that it can be updated later. The initial text comes from
        // the calendar set at construction.
        TextView dateView = dateTv = createText(16.0f, primaryTextColor(), 8388613, date, true);
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(0, -2);
        dateParams.weight = 1.0f;
        linearLayout3.addView(dateView, dateParams);
        TextView arrowView = createTextDefault(this, "\u203a", 18.0f, secondaryTextColor(), false, 24);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams5.leftMargin = dp(8);
        linearLayout3.addView(arrowView, layoutParams5);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams dateRowParams = matchWrapParams(this);
        int spacing = itemSpacing;
        dateRowParams.bottomMargin = dp(spacing);
        linearLayout4.addView(linearLayout3, dateRowParams);
        linearLayout4.addView(createDivider(dividerColor()));
        LinearLayout dateCard = createCard(CollectionsKt.listOf(new View[]{createSectionTitle("\u65e5\u671f"), linearLayout4}));
        int cardSpacing = this.sectionSpacing;
        linearLayout2.addView(dateCard, topMarginParams(cardSpacing));
        // courtFeeEt is assigned before its row is built, because calculate reads the field
        // directly and not the row.
        this.courtFeeEt = createInput(primaryTextColor(), false);
        LinearLayout courtTitle = createSectionTitle("\u573a\u5730\u8d39");
        linearLayout2.addView(createCard(CollectionsKt.listOf(new View[]{courtTitle,
                createInputRow("\u573a\u5730\u603b\u8d39\u7528", courtFeeEt, "\u5143", false)})), topMarginParams(cardSpacing));
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        // shuttleCardContainer must be assigned before renderShuttleCards, which clears it and
        // fills it again.
        shuttleCardContainer = linearLayout5;
        linearLayout2.addView(linearLayout5, topMarginParams(cardSpacing));
        renderShuttleCards();
        otherFeeEt = createInput(primaryTextColor(), false);
        maleEt = createInput(primaryTextColor(), true);
        femaleEt = createInput(primaryTextColor(), true);
        LinearLayout otherTitle = createSectionTitle("\u5176\u4ed6\u8d39\u7528");
        LinearLayout otherRow = createInputRow("\u5176\u4ed6\u8d39\u7528", otherFeeEt, "\u5143", false);
        LinearLayout maleRow = createInputRow("\u7537\u751f\u4eba\u6570", maleEt, "\u4eba", true);
        linearLayout2.addView(createCard(CollectionsKt.listOf(new View[]{otherTitle, otherRow, maleRow,
                createInputRow("\u5973\u751f\u4eba\u6570", femaleEt, "\u4eba", true)})), topMarginParams(cardSpacing));
        femaleDiscountEt = createInput(primaryTextColor(), false);
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
        TextView discountLabel = createTextDefault(this, "\u4f18\u60e0\u65b9\u5f0f", 15.0f, secondaryTextColor(), false, 24);
        linearLayout6.addView(discountLabel, new LinearLayout.LayoutParams(dp(100), -2));
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout7.setGravity(Gravity.END);
        // The no-discount chip starts selected. updateDiscountButtons then sets both chips from
        // the discount field's text, once the field exists.
        linearLayout7.addView(noDiscountTv = createChip("\u4e0d\u4f18\u60e0", true, new DiscountTypeListener(this, 0)));
        TextView discountChip = discountAmountTv = createChip("\u4f18\u60e0\u91d1\u989d", false,
                new DiscountTypeListener(this, 1));
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams7.leftMargin = dp(8);
        LinearLayout.LayoutParams layoutParams8 = LayoutHelper.addAndNewParams(linearLayout7, discountChip, layoutParams7,
                0, -2);
        layoutParams8.weight = 1.0f;
        linearLayout6.addView(linearLayout7, layoutParams8);
        LinearLayout.LayoutParams discountRowParams = matchWrapParams(this);
        discountRowParams.bottomMargin = dp(spacing);
        linearLayout6.setLayoutParams(discountRowParams);
        this.discountAmountRow = createInputRow("\u4f18\u60e0\u91d1\u989d", femaleDiscountEt, "\u5143/\u4eba", false);
        // The discount field gets this watcher with code 0, and createInputRow gave it another
        // with code 1, so both run on every edit.
        femaleDiscountEt.addTextChangedListener(new DiscountWatcher(this, 0));
        updateDiscountButtons();
        LinearLayout discountTitle = createSectionTitle("\u5973\u751f\u4f18\u60e0");
        linearLayout2.addView(createCard(CollectionsKt.listOf(new View[]{discountTitle, linearLayout6, this.discountAmountRow})),
                topMarginParams(cardSpacing));
        LinearLayout linearLayout8 = new LinearLayout(this);
        linearLayout8.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping the advanced header goes to listener code 6, while the small help label inside
        // it has its own code 7.
        linearLayout8.setOnClickListener(new ActivityClickListener(this, 6));
        linearLayout8.setBackground(cardBackground());
        linearLayout8.setPadding(dp(20), dp(14), dp(20), dp(14));
        TextView advancedTitle = createTextDefault(this, "\u9ad8\u7ea7\u8ba1\u7b97", 16.0f,
                this.isDark ? darkTitle : lightTitle, true, 16);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -2);
        layoutParams6.weight = 1.0f;
        linearLayout8.addView(advancedTitle, layoutParams6);
        TextView helpView = createTextDefault(this, "?", 14.0f, secondaryTextColor(), false, 24);
        helpView.setGravity(Gravity.CENTER);
        helpView.setOnClickListener(new ActivityClickListener(this, 7));
        linearLayout8.addView(helpView, new LinearLayout.LayoutParams(dp(28), dp(28)));
        ImageView arrowImage = new ImageView(this);
        arrowImage.setImageResource(2131165318);
        arrowImage.setColorFilter(secondaryTextColor());
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        arrowParams.leftMargin = dp(4);
        linearLayout8.addView(arrowImage, arrowParams);
        linearLayout2.addView(linearLayout8, topMarginParams(cardSpacing));
        LinearLayout linearLayout9 = new LinearLayout(this);
        linearLayout9.setOrientation(LinearLayout.VERTICAL);
        advancedSection = linearLayout9;
        // The advanced fields are still created below, so calculate can read them
        // once the section is expanded.
        linearLayout9.setVisibility(View.GONE);
        linearLayout2.addView(advancedSection);
        // The fields are built while the section is still hidden. Code that reads them, such as
        // calculate when advancedExpanded is true, then finds them assigned.
        renderAdvancedSection();
        // refresh() is called after each property change, so the button redraws with every new
        // setting.
        ActionButton button = ButtonFactory.create(this);
        button.style = ButtonStyle.PRIMARY;
        button.refresh();
        button.size = ButtonSize.LARGE;
        button.refresh();
        button.customColor = this.isDark ? darkAccent : lightAccent;
        button.refresh();
        button.setText("\u8ba1\u7b97");
        button.bold = true;
        button.refresh();
        // The main button uses ModeSelectListener with code 2.
        button.onClick = new ModeSelectListener(this, 2);
        button.refresh();
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, dp(50));
        buttonParams.topMargin = dp(cardSpacing);
        linearLayout2.addView(button, buttonParams);
        LinearLayout linearLayout10 = new LinearLayout(this);
        linearLayout10.setOrientation(LinearLayout.VERTICAL);
        // resultContainer is assigned before renderResult runs, since renderResult calls
        // removeAllViews on it without a null check.
        resultContainer = linearLayout10;
        linearLayout2.addView(linearLayout10, topMarginParams(cardSpacing));
        View spacer = new View(this);
        linearLayout2.addView(spacer, new LinearLayout.LayoutParams(1, dp(24)));
        // The runnable with code 0 runs on a thread of its own, apart from the history executor
        // and the main looper.
        new Thread(new ChmBook(this, 0)).start();
        // result is still null here, so this first render shows the placeholder card and records
        // an empty key.
        renderResult();
    }

    @Override
    public final void onDestroy() {
        // Cancelling the pending recalculation keeps it from touching views after the screen is
        // gone. shutdown lets saves already queued finish but accepts no new ones.
        handler.removeCallbacks(recalculateRunnable);
        historyExecutor.shutdown();
        super.onDestroy();
    }

    public final int accentColor() {
        if (isDark) {
            return darkAccent;
        }
        return lightAccent;
    }

    /**
     * Each call replaces the nine advanced fields with new empty ones, so typed values are not
     * carried over. Only the mode in each GroupConfig survives a rebuild.
     */
    public final void renderAdvancedSection() {
        advancedSection.removeAllViews();
        ViewGroup pigeonParent = advancedSection;
        pigeonCountEt = createInput(primaryTextColor(), true);
        pigeonFixedEt = createInput(primaryTextColor(), false);
        pigeonDiscountEt = createInput(primaryTextColor(), false);
        List pigeonModes = CollectionsKt.listOf(new String[]{"\u5206\u644a\u573a\u5730\u8d39", "\u56fa\u5b9a\u8d39\u7528",
                "\u4f18\u60e0\u91d1\u989d"});
        // The pigeon options map to calculate's modes: 0 shares the court fee, 1 is a fixed fee
        // and 2 is the average minus a discount. The fixed and discount rows are shown only for
        // modes 1 and 2.
        int pigeonMode = pigeonConfig.mode;
        ModeSelectListener pigeonListener = new ModeSelectListener(this, 4);
        LinearLayout pigeonGroup = createAdvancedGroup("\u9e3d\u5b50(\u62a5\u540d\u672a\u5230)", pigeonCountEt,
                pigeonModes, pigeonMode, pigeonListener, pigeonFixedEt, pigeonDiscountEt, pigeonMode == 1,
                pigeonMode == 2, "\u9e3d\u5b50\u4eba\u5458\u4e0d\u4eab\u53d7\u5973\u751f\u4f18\u60e0");
        int spacing = this.sectionSpacing;
        pigeonParent.addView(pigeonGroup, topMarginParams(spacing));
        ViewGroup halfParent = advancedSection;
        halfCountEt = createInput(primaryTextColor(), true);
        halfFixedEt = createInput(primaryTextColor(), false);
        halfDiscountEt = createInput(primaryTextColor(), false);
        List halfModes = CollectionsKt.listOf(new String[]{"\u534a\u4ef7\u8ba1\u8d39", "\u56fa\u5b9a\u8d39\u7528",
                "\u4f18\u60e0\u91d1\u989d"});
        // The half-time group follows the same index order, where mode 0 charges half the plain
        // average.
        int halfMode = halfConfig.mode;
        ModeSelectListener halfListener = new ModeSelectListener(this, 3);
        halfParent.addView(createAdvancedGroup("\u534a\u7a0b\u53c2\u4e0e", halfCountEt, halfModes, halfMode,
                halfListener, halfFixedEt, halfDiscountEt, halfMode == 1, halfMode == 2,
                "\u534a\u7a0b\u53c2\u4e0e\u4eba\u5458\u4e0d\u4eab\u53d7\u5973\u751f\u4f18\u60e0"), topMarginParams(spacing));
        ViewGroup midwayParent = advancedSection;
        midwayCountEt = createInput(primaryTextColor(), true);
        midwayFixedEt = createInput(primaryTextColor(), false);
        midwayDiscountEt = createInput(primaryTextColor(), false);
        // Midway lists the discount option first, so mode 0 shows the discount row and mode 1
        // shows the fixed-fee row. That matches the midway branch in calculate.
        List midwayModes = CollectionsKt.listOf(new String[]{"\u4f18\u60e0\u91d1\u989d", "\u56fa\u5b9a\u8d39\u7528"});
        int midwayMode = midwayConfig.mode;
        ModeSelectListener midwayListener = new ModeSelectListener(this, 0);
        midwayParent.addView(createAdvancedGroup("\u4e2d\u9014\u53c2\u4e0e", midwayCountEt, midwayModes, midwayMode,
                midwayListener, midwayFixedEt, midwayDiscountEt, midwayMode == 1, midwayMode == 0,
                "\u4e2d\u9014\u53c2\u4e0e\u4eba\u5458\u4e0d\u4eab\u53d7\u5973\u751f\u4f18\u60e0"), topMarginParams(spacing));
    }

    /**
     * Builds one card for an advanced group: title, head-count row, one chip per mode, then the
     * fixed and discount rows if their flags are set, and a note.
     */
    public final LinearLayout createAdvancedGroup(String title, EditText countEt, List modes, int selectedMode,
            Function1 onModeSelected, EditText fixedEt, EditText discountEt, boolean showFixed, boolean showDiscount,
            String note) {
        ArrayList views = new ArrayList<>();
        views.add(createSectionTitle(title));
        views.add(createInputRow("\u4eba\u6570", countEt, "\u4eba", true));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView modeLabel = createTextDefault(this, "\u6536\u8d39\u6a21\u5f0f", 15.0f, secondaryTextColor(), false, 24);
        linearLayout.addView(modeLabel, new LinearLayout.LayoutParams(dp(100), -2));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.END);
        int index = 0;
        for (Object next : modes) {
            String option = (String) next;
            boolean selected = index == selectedMode;
            TextView textView = new TextView(this);
            textView.setText(option);
            textView.setTextSize(11.0f);
            textView.setTextColor(selected ? -1 : secondaryTextColor());
            textView.setGravity(Gravity.CENTER);
            GradientDrawable background = LayoutUtils.paddedBackground(textView, dp(8), dp(4), dp(8), dp(4));
            background.setColor(selected ? accentColor() : chipColor());
            background.setCornerRadius(dp(6));
            textView.setBackground(background);
            // Each chip passes its position in modes to onModeSelected. The mode values therefore
            // follow the order of the modes list.
            textView.setOnClickListener(new OptionClickListener(index, 6, onModeSelected));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // Only chips after the first get a left gap, so the options end flush with the card's
            // right edge.
            layoutParams.leftMargin = index > 0 ? dp(6) : 0;
            linearLayout2.addView(textView, layoutParams);
            index++;
        }
        LinearLayout.LayoutParams optionsParams = new LinearLayout.LayoutParams(0, -2);
        optionsParams.weight = 1.0f;
        linearLayout.addView(linearLayout2, optionsParams);
        LinearLayout.LayoutParams rowParams = matchWrapParams(this);
        rowParams.bottomMargin = dp(itemSpacing);
        linearLayout.setLayoutParams(rowParams);
        views.add(linearLayout);
        if (showFixed) {
            views.add(createInputRow("\u56fa\u5b9a\u8d39\u7528", fixedEt, "\u5143/\u4eba", false));
        }
        if (showDiscount) {
            views.add(createInputRow("\u4f18\u60e0\u91d1\u989d", discountEt, "\u5143/\u4eba", false));
        }
        // The note uses the accent color at alpha 180, so it reads as a softer version of the
        // theme color.
        views.add(createTextDefault(this, note, 12.0f,
                Color.argb(180, Color.red(accentColor()), Color.green(accentColor()), Color.blue(accentColor())), false,
                24));
        return createCard(views);
    }

    /**
     * Views are added in list order. Each one must not already have a parent, because Android
     * throws when a child is added to a second parent.
     */
    public final LinearLayout createCard(List views) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(cardBackground());
        linearLayout.setPadding(dp(20), dp(16), dp(20), dp(16));
        Iterator iterator = views.iterator();
        while (iterator.hasNext()) {
            linearLayout.addView((View) iterator.next());
        }
        return linearLayout;
    }

    /**
     * Returns a block with a 100 dp label, the field filling the rest of the row, an optional unit
     * and a divider below. The field's color and input type are set here, whatever createInput
     * chose.
     */
    public final LinearLayout createInputRow(String label, EditText editText, String unit, boolean integer) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(primaryTextColor());
        // The integer flag resets the input type to whole numbers only, dropping any decimal flag
        // from createInput.
        if (integer) {
            editText.setInputType(2);
        }
        TextView labelView = createTextDefault(this, label, 15.0f, secondaryTextColor(), false, 24);
        LayoutUtils.addSized(dp(100), -2, linearLayout, labelView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, dp(40));
        layoutParams.weight = 1.0f;
        linearLayout.addView(editText, layoutParams);
        // An empty unit leaves out the unit label, so the field runs to the end of the row.
        if (unit.length() > 0) {
            TextView unitView = createTextDefault(this, unit, 14.0f, secondaryTextColor(), false, 24);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.leftMargin = dp(8);
            linearLayout.addView(unitView, layoutParams2);
        }
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.addView(linearLayout, matchWrapParams(this));
        linearLayout2.addView(createDivider(dividerColor()));
        LinearLayout.LayoutParams rowParams = matchWrapParams(this);
        rowParams.bottomMargin = dp(itemSpacing);
        linearLayout2.setLayoutParams(rowParams);
        // Every field placed through this method gets a DiscountWatcher with code 1, which covers
        // fee, count and advanced inputs alike.
        editText.addTextChangedListener(new DiscountWatcher(this, 1));
        return linearLayout2;
    }

    /**
     * The accent square and the title have their layout params set here with a bottom margin.
     * createCard can then add the title without params of its own.
     */
    public final LinearLayout createSectionTitle(String str) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        View view = new View(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(accentColor());
        gradientDrawable.setCornerRadius(dp(4));
        view.setBackground(gradientDrawable);
        linearLayout.addView(view, new LinearLayout.LayoutParams(dp(18), dp(18)));
        TextView titleView = createTextDefault(this, str, 16.0f, isDark ? darkTitle : lightTitle, true, 16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = dp(8);
        linearLayout.addView(titleView, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = matchWrapParams(this);
        layoutParams2.bottomMargin = dp(itemSpacing);
        linearLayout.setLayoutParams(layoutParams2);
        return linearLayout;
    }
}
