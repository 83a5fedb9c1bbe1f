package com.dorvitra.master.ui.tools.speedtest;

import A.LayoutHelper;

import C2.LayoutUtils;

import A2.LayoutParamsHelper;

import base.BaseActivity;

import widget.ToolbarView;

import styling.TextStyler;

import lazy.LazyHolder;

import ext.MathUtil;
import J8.ListUtils2;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import E8.ColorUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import storage.ResourceHelper;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import speedkit.HistoryActions;
import speedkit.SalaryCalculator;

import drawables.DrawableUtils;

/**
 * Read-only list of stored speed test results, drawn as a table inside one rounded card. Colors
 * follow the dark-mode flag held in saveState.
 */
public final class SpeedTestHistoryActivity extends BaseActivity {
    public final LazyHolder saveState;
    public LinearLayout cardColumn;
    public final int highlightColor;

    public SpeedTestHistoryActivity() {
        HistoryActions darkModeSource = new HistoryActions(this, 0);
        this.saveState = new LazyHolder(darkModeSource);
        this.highlightColor = ColorUtils.toColor(4294921551L);
    }

    public final int accentColor() {
        return ColorUtils.toColor(isDarkMode() ? 4294178038L : 4280099113L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // API 30 and up gets InsetsControllerApi30 with flag 1, API 26 to 29 gets
        // InsetsControllerApi26, and older releases fall back to InsetsControllerApi30 with flag
        // 0. Dark status bar icons are requested only in light mode.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!isDarkMode());
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(backgroundColor());
        final ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(backgroundColor());
        toolbarView.setTitleText("测速历史");
        toolbarView.centerTitle();
        toolbarView.setTitleColor(accentColor());
        toolbarView.setIconTint(accentColor());
        toolbarView.onBack = new HistoryActions(this, 1);
        toolbarView.addAction(2131165693, accentColor(), "清空测速记录", new HistoryActions(this, 2));
        linearLayout.addView(toolbarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackground(DrawableUtils.roundedBackground(linearLayout2, isDarkMode() ? ColorUtils.toColor(4279704097L) : -1, 18, 0, 0));
        linearLayout2.setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(6));
        // loadHistory draws into this field, so it must be set before loadHistory runs. The null
        // checks further down only trip if that order is broken.
        this.cardColumn = linearLayout2;
        final ScrollView scrollView = new ScrollView(this);
        scrollView.setClipToPadding(false);
        final LinearLayout linearLayout3 = this.cardColumn;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardCol");
            throw null;
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(8));
        scrollView.addView(linearLayout3, layoutParams);
        // Height 0 with weight 1 gives the scroll view only the space left between the toolbar and
        // the footer text, which keeps the footer pinned to the bottom.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        final TextView textView = new TextView(this);
        textView.setText("只保留最新 10 条测速数据记录");
        textView.setTextSize(13.0f);
        textView.setTextColor(ColorUtils.toColor(isDarkMode() ? 4287271065L : 4287008924L));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dpToPx(16), dpToPx(18), dpToPx(16), dpToPx(18));
        linearLayout.addView(textView);
        setContentView(linearLayout);
        loadHistory();
    }

    /**
     * Adds one single-line column of width 0 and weight f, so the columns split the row in
     * proportion to their weights. Text that does not fit is cut off without an ellipsis.
     */
    public final void addHeaderCell(LinearLayout linearLayout, String str, float f, boolean z) {
        final TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(12.0f);
        if (z) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        textView.setTextColor(accentColor());
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(null);
        LayoutUtils.addWithWeight(f, 0, -2, linearLayout, textView);
    }

    /**
     * Stacks the non-empty strings of list as one weighted column. Null and empty entries are
     * dropped, and a non-String element fails the cast with ClassCastException.
     */
    public final void addMultiLineCell(LinearLayout linearLayout, List list, float f) {
        ArrayList nonNull = new ArrayList<>();
        for (Object obj : list) {
            if (obj != null) {
                nonNull.add(obj);
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : nonNull) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        final LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        for (Object obj : arrayList) {
            String str = (String) obj;
            final TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextSize(12.0f);
            textView.setTextColor(accentColor());
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(null);
            LayoutUtils.addWithSize(-1, -2, linearLayout2, textView);
        }
        // This is added even when every entry was dropped, so an empty column still holds its
        // weight and the row stays aligned with the header.
        TextStyler.addWeightedChild(0, -2, f, linearLayout, linearLayout2);
    }

    /**
     * Unboxes the lazily held value, which must be a Boolean. It is read again for every color
     * lookup.
     */
    public final boolean isDarkMode() {
        return ((Boolean) this.saveState.getValue()).booleanValue();
    }

    public final int backgroundColor() {
        return ColorUtils.toColor(isDarkMode() ? 4279177493L : 4294112245L);
    }

    /**
     * Truncates toward zero. For example, 14 dp at density 2.75 gives 38.5, which is stored as 38.
     * At densities below 1, 1 dp becomes 0 px.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the card first, so calling this again rebuilds the table instead of appending to it.
     * Records are drawn in the order loadRecords returns them, and nothing here sorts or trims
     * them.
     */
    public final void loadHistory() {
        final LinearLayout linearLayout = this.cardColumn;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardCol");
            throw null;
        }
        linearLayout.removeAllViews();
        final ArrayList records = ResourceHelper.loadRecords(this);
        // With no records, only the placeholder is shown; the header row and divider are skipped.
        if (records.isEmpty()) {
            final LinearLayout linearLayout2 = this.cardColumn;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardCol");
                throw null;
            }
            final TextView textView = new TextView(this);
            textView.setText("暂无测速记录");
            textView.setTextSize(15.0f);
            textView.setTextColor(ColorUtils.toColor(isDarkMode() ? 4287271065L : 4287008924L));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, dpToPx(56), 0, dpToPx(56));
            linearLayout2.addView(textView);
            return;
        }
        final LinearLayout linearLayout3 = this.cardColumn;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardCol");
            throw null;
        }
        final LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setPadding(0, dpToPx(2), 0, dpToPx(14));
        // These weights (1.08, 1.32, 1.18, 1.18, 1.0) must match the data rows below, or headers
        // and values drift out of line.
        addHeaderCell(linearLayout4, "类型", 1.08f, true);
        addHeaderCell(linearLayout4, "日期", 1.32f, true);
        addHeaderCell(linearLayout4, "下载", 1.18f, true);
        addHeaderCell(linearLayout4, "上传", 1.18f, true);
        addHeaderCell(linearLayout4, "延时", 1.0f, true);
        linearLayout3.addView(linearLayout4);
        final LinearLayout linearLayout5 = this.cardColumn;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardCol");
            throw null;
        }
        final View view = new View(this);
        view.setBackgroundColor(ColorUtils.toColor(isDarkMode() ? 4280954680L : 4293717487L));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
        linearLayout5.addView(view);
        Iterator it = records.iterator();
        while (it.hasNext()) {
            final SalaryCalculator salaryCalculator = (SalaryCalculator) it.next();
            final LinearLayout linearLayout6 = this.cardColumn;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardCol");
                throw null;
            }
            final LinearLayout linearLayout7 = new LinearLayout(this);
            linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout7.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout7.setPadding(0, dpToPx(14), 0, dpToPx(14));
            addMultiLineCell(linearLayout7, ListUtils2.asList(new String[]{salaryCalculator.typeName, salaryCalculator.typeDetail}), 1.08f);
            long timestamp = salaryCalculator.timestamp;
            // Date and time go on two lines. Month and day have no leading zeros, the clock is
            // 24-hour, and the formatter's default time zone applies.
            addMultiLineCell(linearLayout7, ListUtils2.asList(new String[]{LayoutParamsHelper.formatDate(timestamp, new SimpleDateFormat("yyyy/M/d", Locale.CHINA), "format(...)"), LayoutParamsHelper.formatDate(timestamp, new SimpleDateFormat("HH:mm", Locale.CHINA), "format(...)")}), 1.32f);
            addHeaderCell(linearLayout7, formatSpeed(salaryCalculator.downloadSpeed), 1.18f, false);
            addHeaderCell(linearLayout7, formatSpeed(salaryCalculator.uploadSpeed), 1.18f, false);
            Double d = salaryCalculator.latencyMs;
            // A missing latency shows "--"; otherwise the value goes through MathUtil.roundToInt
            // before " ms" is appended.
            addHeaderCell(linearLayout7, d == null ? "--" : LayoutHelper.concat(MathUtil.roundToInt(d.doubleValue()), " ms"), 1.0f, false);
            linearLayout6.addView(linearLayout7);
        }
    }

    /**
     * Null, zero and negative speeds all render as "--" rather than as a number.
     */
    public final String formatSpeed(Double d) {
        if (d == null || d.doubleValue() <= 0.0d) {
            return "--";
        }
        String string = getSharedPreferences("speed_test", 0).getString("unit", "mbps");
        if (string == null) {
            string = "mbps";
        }
        // Only the stored value "mbs" switches to MB/s; anything else, including a missing key,
        // counts as Mbps. The conversion divides by 8, so 80 Mbps becomes 10 MB/s before rounding.
        int rounded = MathUtil.roundToInt(string.equals("mbs") ? d.doubleValue() * 0.125d : d.doubleValue());
        String string2 = getSharedPreferences("speed_test", 0).getString("unit", "mbps");
        return rounded + " " + (!(string2 != null ? string2 : "mbps").equals("mbs") ? "Mbps" : "MB/s");
    }
}
