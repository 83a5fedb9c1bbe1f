/*
 * Builds, entirely in code, a screen that compares the clocks of two cities taken from a fixed
 * table of standard UTC offsets. onCreate builds a top bar and a scrolling body, then picks the
 * default pair by index. buildContent fills the body with cards for the selectors, the live-time
 * headers, a 24-hour grid and the shared working hours. Every card reads cityAIndex and
 * cityBIndex, and the helpers convertHour and isWorkHour turn those indices into hour values.
 * populateCityList draws filterable picker rows, and tickRunnable runs on a main-thread handler
 * from onCreate until onDestroy.
 */
package com.dorvitra.master.ui.tools.timezonecalculator;

import s9.ViewHelpers;

import A2.LayoutParamsHelper;
import layoutkit.LayoutUpdateTask;

import theme.ThemeUtils;

import C2.LayoutUtils;

import callbacks.CitySelectionCallback;

import base.BaseActivity;

import E8.DimenUtils;
import E8.ColorUtils;

import styling.TextStyler;

import timezone.ActionClickListener;
import timezone.CityClickListener;
import timezone.CityInfo;
import timezone.OverlapRange;

import J8.ListUtils2;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import listeners.IndexClickListener;

import textbuild.TextBuilder;

import a1.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneCalculatorActivity extends BaseActivity {
    /**
     * Marks hours where both cities are at work. It fills those grid cells, their legend dot, the
     * swap label and the hour counts.
     */
    public final int accentColor = ColorUtils.color(4285673169L);
    /**
     * Marks grid cells where only one of the two cities is at work, and their legend dot. In dark
     * mode the grid swaps this for a translucent accent.
     */
    public final int secondaryColor = ColorUtils.color(4293977855L);
    /**
     * Position of city A in cities. Every lookup calls cities.get with it, so it must stay within
     * 0..size-1.
     */
    public int cityAIndex;
    public TextView cityANameTv;
    /**
     * Position of city B in cities. Like cityAIndex, it must stay in range because
     * describeTimeDiff, convertHour and buildContent all look it up directly.
     */
    public int cityBIndex;
    public TextView cityBNameTv;
    public TextView cityBSubTv;
    public TextView cityBTimeSubTv;
    public TextView cityBTimeTv;
    public TextView cityASubTv;
    public TextView cityATimeSubTv;
    public TextView cityATimeTv;
    public TextView diffDescTv;
    /**
     * The vertical container inside the scroll view. buildContent empties and refills it, so it
     * must be assigned before buildContent runs.
     */
    public LinearLayout contentWrap;
    /**
     * Offsets are whole or half hours from UTC with no daylight-saving shift (Mumbai 5.5, Tehran
     * 3.5). The list order fixes the indices stored in cityAIndex and cityBIndex and passed to the
     * picker.
     */
    public final List<CityInfo> cities = ListUtils2.listOf(new CityInfo[]{new CityInfo(8.0d, "北京", "Beijing", "中国", "亚洲"), new CityInfo(8.0d, "上海", "Shanghai", "中国", "亚洲"), new CityInfo(8.0d, "香港", "Hong Kong", "中国", "亚洲"), new CityInfo(8.0d, "台北", "Taipei", "中国", "亚洲"), new CityInfo(9.0d, "东京", "Tokyo", "日本", "亚洲"), new CityInfo(9.0d, "首尔", "Seoul", "韩国", "亚洲"), new CityInfo(8.0d, "新加坡", "Singapore", "新加坡", "亚洲"), new CityInfo(7.0d, "曼谷", "Bangkok", "泰国", "亚洲"), new CityInfo(8.0d, "吉隆坡", "Kuala Lumpur", "马来西亚", "亚洲"), new CityInfo(8.0d, "马尼拉", "Manila", "菲律宾", "亚洲"), new CityInfo(7.0d, "雅加达", "Jakarta", "印度尼西亚", "亚洲"), new CityInfo(7.0d, "胡志明市", "Ho Chi Minh City", "越南", "亚洲"), new CityInfo(5.5d, "孟买", "Mumbai", "印度", "亚洲"), new CityInfo(5.5d, "新德里", "New Delhi", "印度", "亚洲"), new CityInfo(4.0d, "迪拜", "Dubai", "阿联酋", "亚洲"), new CityInfo(5.0d, "卡拉奇", "Karachi", "巴基斯坦", "亚洲"), new CityInfo(3.0d, "利雅得", "Riyadh", "沙特阿拉伯", "亚洲"), new CityInfo(2.0d, "特拉维夫", "Tel Aviv", "以色列", "亚洲"), new CityInfo(3.5d, "德黑兰", "Tehran", "伊朗", "亚洲"), new CityInfo(0.0d, "伦敦", "London", "英国", "欧洲"), new CityInfo(1.0d, "巴黎", "Paris", "法国", "欧洲"), new CityInfo(1.0d, "柏林", "Berlin", "德国", "欧洲"), new CityInfo(1.0d, "马德里", "Madrid", "西班牙", "欧洲"), new CityInfo(1.0d, "罗马", "Rome", "意大利", "欧洲"), new CityInfo(1.0d, "阿姆斯特丹", "Amsterdam", "荷兰", "欧洲"), new CityInfo(3.0d, "莫斯科", "Moscow", "俄罗斯", "欧洲"), new CityInfo(3.0d, "伊斯坦布尔", "Istanbul", "土耳其", "欧洲"), new CityInfo(2.0d, "雅典", "Athens", "希腊", "欧洲"), new CityInfo(0.0d, "都柏林", "Dublin", "爱尔兰", "欧洲"), new CityInfo(0.0d, "里斯本", "Lisbon", "葡萄牙", "欧洲"), new CityInfo(1.0d, "苏黎世", "Zurich", "瑞士", "欧洲"), new CityInfo(1.0d, "维也纳", "Vienna", "奥地利", "欧洲"), new CityInfo(1.0d, "斯德哥尔摩", "Stockholm", "瑞典", "欧洲"), new CityInfo(1.0d, "哥本哈根", "Copenhagen", "丹麦", "欧洲"), new CityInfo(1.0d, "华沙", "Warsaw", "波兰", "欧洲"), new CityInfo(1.0d, "布拉格", "Prague", "捷克", "欧洲"), new CityInfo(-5.0d, "纽约", "New York", "美国", "北美洲"), new CityInfo(-8.0d, "洛杉矶", "Los Angeles", "美国", "北美洲"), new CityInfo(-6.0d, "芝加哥", "Chicago", "美国", "北美洲"), new CityInfo(-5.0d, "华盛顿", "Washington", "美国", "北美洲"), new CityInfo(-5.0d, "迈阿密", "Miami", "美国", "北美洲"), new CityInfo(-8.0d, "西雅图", "Seattle", "美国", "北美洲"), new CityInfo(-8.0d, "旧金山", "San Francisco", "美国", "北美洲"), new CityInfo(-7.0d, "丹佛", "Denver", "美国", "北美洲"), new CityInfo(-6.0d, "休斯顿", "Houston", "美国", "北美洲"), new CityInfo(-5.0d, "亚特兰大", "Atlanta", "美国", "北美洲"), new CityInfo(-10.0d, "火奴鲁鲁", "Honolulu", "美国", "北美洲"), new CityInfo(-9.0d, "安克雷奇", "Anchorage", "美国", "北美洲"), new CityInfo(-5.0d, "多伦多", "Toronto", "加拿大", "北美洲"), new CityInfo(-8.0d, "温哥华", "Vancouver", "加拿大", "北美洲"), new CityInfo(-6.0d, "墨西哥城", "Mexico City", "墨西哥", "北美洲"), new CityInfo(-3.0d, "圣保罗", "Sao Paulo", "巴西", "南美洲"), new CityInfo(-3.0d, "布宜诺斯艾利斯", "Buenos Aires", "阿根廷", "南美洲"), new CityInfo(-5.0d, "利马", "Lima", "秘鲁", "南美洲"), new CityInfo(-4.0d, "圣地亚哥", "Santiago", "智利", "南美洲"), new CityInfo(-5.0d, "波哥大", "Bogota", "哥伦比亚", "南美洲"), new CityInfo(10.0d, "悉尼", "Sydney", "澳大利亚", "大洋洲"), new CityInfo(10.0d, "墨尔本", "Melbourne", "澳大利亚", "大洋洲"), new CityInfo(8.0d, "珀斯", "Perth", "澳大利亚", "大洋洲"), new CityInfo(12.0d, "奥克兰", "Auckland", "新西兰", "大洋洲"), new CityInfo(2.0d, "开罗", "Cairo", "埃及", "非洲"), new CityInfo(2.0d, "约翰内斯堡", "Johannesburg", "南非", "非洲"), new CityInfo(1.0d, "拉各斯", "Lagos", "尼日利亚", "非洲"), new CityInfo(3.0d, "内罗毕", "Nairobi", "肯尼亚", "非洲"), new CityInfo(0.0d, "卡萨布兰卡", "Casablanca", "摩洛哥", "非洲")});
    /**
     * Bound to the main looper, so anything posted here, including tickRunnable, runs on the UI
     * thread that owns the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted once at the end of onCreate and removed in onDestroy.
     */
    public final LayoutUpdateTask tickRunnable = new LayoutUpdateTask(19, this);
    public static final int UNSET_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here for the window colours. Later colour choices call pickByTheme, which
        // checks the mode again each time.
        final boolean isDark = ThemeUtils.isDarkMode(this);
        final int bgColor = isDark ? ColorUtils.color(4279177493L) : ColorUtils.color(4294309883L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        // Picks an insets controller by API level: the Api30 class with 1 from API 30 up, the
        // Api26 class with 0 for 26 to 29, and the Api30 class with 0 below 26.
        InsetsController insetsController = sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0);
        // Dark status-bar icons are requested only on the light theme, so the icons contrast with
        // the background chosen above.
        insetsController.setLightStatusBars(!isDark);
        FrameLayout content = new FrameLayout(this);
        content.setBackgroundColor(pickByTheme(ColorUtils.color(4294309883L), ColorUtils.color(4279177493L)));
        // The same height becomes the scroll view's top margin, so the scrolling body starts right
        // under the bar instead of behind it.
        int topBarHeight = DimenUtils.dp(this, 48);
        FrameLayout topBar = new FrameLayout(this);
        topBar.setLayoutParams(new FrameLayout.LayoutParams(-1, topBarHeight, Gravity.TOP));
        FrameLayout titleStack = new FrameLayout(this);
        titleStack.setLayoutParams(new FrameLayout.LayoutParams(-1, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new ActionClickListener(this, 0));
        // START | CENTER_VERTICAL puts the 40dp back button at the
        // leading edge.
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        titleStack.addView(backBtn);
        TextView titleTv = new TextView(this);
        titleTv.setText("时差计算器");
        titleTv.setTextColor(getPrimaryTextColor());
        titleTv.setTextSize(17.0f);
        titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Gravity 17 is CENTER, so the title sits in the middle of the bar regardless of the
        // widths of the back and swap buttons.
        LayoutParamsHelper.applyLayout(-2, -2, 17, titleTv);
        titleStack.addView(titleTv);
        TextView swapBtn = new TextView(this);
        swapBtn.setText("交换");
        swapBtn.setTextSize(14.0f);
        swapBtn.setTextColor(this.accentColor);
        swapBtn.setPadding(0, 0, DimenUtils.dp(this, 16), 0);
        swapBtn.setClickable(true);
        swapBtn.setOnClickListener(new ActionClickListener(this, 1));
        // 8388629 is END | CENTER_VERTICAL, which pins the swap label to the trailing edge. Its
        // 16dp end padding keeps it off the screen edge.
        LayoutParamsHelper.applyLayout(-2, -2, 8388629, swapBtn);
        titleStack.addView(swapBtn);
        topBar.addView(titleStack);
        content.addView(topBar);
        ScrollView scrollView = new ScrollView(this);
        // The scroll view fills the frame, and its top margin below reserves the bar's space.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1, Gravity.TOP);
        scrollParams.topMargin = topBarHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 32));
        this.contentWrap = body;
        scrollView.addView(body);
        content.addView(scrollView);
        setContentView(content);
        // Linear search for the city named 北京 as the default A. If it is absent, aIdx stays -1 and
        // A falls back to index 0.
        List<CityInfo> list = this.cities;
        ListIterator<CityInfo> it = list.listIterator();
        int aIdx = -1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            int i = it.nextIndex();
            CityInfo cityInfo = it.next();
            if (cityInfo.name.equals("北京")) {
                aIdx = i;
                break;
            }
        }
        this.cityAIndex = aIdx < 0 ? 0 : aIdx;
        int bIdx = -1;
        ListIterator<CityInfo> it2 = this.cities.listIterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            int i2 = it2.nextIndex();
            CityInfo cityInfo2 = it2.next();
            if (cityInfo2.name.equals("纽约")) {
                bIdx = i2;
                break;
            }
        }
        // Default B is 纽约. If it is absent, B falls back to index 1 when the list holds two or
        // more cities, otherwise 0, so B differs from A's fallback whenever that is possible.
        this.cityBIndex = bIdx >= 0 ? bIdx : this.cities.size() <= 1 ? 0 : 1;
        // Slip mended: the selector views exist only after buildContent, so it runs first.
        buildContent();
        // Fills the name and offset texts that createCitySelector left empty.
        updateCityViews();
        // Queues the tick on the main handler. It runs after onCreate returns and the layout is
        // set.
        this.handler.post(this.tickRunnable);
    }

    @Override
    public final void onDestroy() {
        // Unposts the tick before teardown so the handler stops running it for a destroyed
        // activity.
        this.handler.removeCallbacks(this.tickRunnable);
        super.onDestroy();
    }

    /**
     * Asks ThemeUtils on every call rather than caching, so colours follow the mode in effect when
     * each view is built.
     */
    public final int pickByTheme(int light, int dark) {
        return ThemeUtils.isDarkMode(this) ? dark : light;
    }

    /**
     * Refreshes only the two selector rows and the difference text. The grid, headers and overlap
     * card keep what the last buildContent drew. A subtitle reads country, a middle dot and the
     * offset, such as "中国 · UTC+8" for Beijing.
     */
    public final void updateCityViews() {
        // Returns quietly before buildContent has created the selector views, instead of reaching
        // the uninitialized-property throws below.
        if (this.cityANameTv == null) {
            return;
        }
        CityInfo cityA = this.cities.get(this.cityAIndex);
        CityInfo cityB = this.cities.get(this.cityBIndex);
        TextView textView = this.cityANameTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityANameTv");
            throw null;
        }
        textView.setText(cityA.name);
        TextView textView2 = this.cityASubTv;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityASubTv");
            throw null;
        }
        textView2.setText(cityA.country + " · " + formatUtcOffset(cityA.offset));
        TextView textView3 = this.cityBNameTv;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityBNameTv");
            throw null;
        }
        textView3.setText(cityB.name);
        TextView textView4 = this.cityBSubTv;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityBSubTv");
            throw null;
        }
        textView4.setText(cityB.country + " · " + formatUtcOffset(cityB.offset));
        TextView textView5 = this.diffDescTv;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("diffDescTv");
            throw null;
        }
        textView5.setText(describeTimeDiff());
    }

    /**
     * Discards and rebuilds every card from the current indices. It also reassigns the selector,
     * difference and header view fields, so earlier instances of those views are no longer
     * referenced here.
     */
    public final void buildContent() {
        LinearLayout linearLayout = this.contentWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        linearLayout.removeAllViews();
        LinearLayout selectorParent = this.contentWrap;
        if (selectorParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout citySelectorCard = new LinearLayout(this);
        citySelectorCard.setOrientation(LinearLayout.VERTICAL);
        citySelectorCard.setBackground(createRoundedBackground(getCardColor(), 12));
        // Selector 0 stores its name and subtitle views in the city A fields, and selector 1 below
        // stores them in the B fields.
        citySelectorCard.addView(createCitySelector(0));
        citySelectorCard.addView(createDivider());
        TextView textView = new TextView(this);
        // The difference text is set here and again by updateCityViews, which relies on this field
        // being non-null.
        this.diffDescTv = textView;
        textView.setText(describeTimeDiff());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextColor(this.accentColor);
        textView.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        citySelectorCard.addView(textView);
        citySelectorCard.addView(createDivider());
        citySelectorCard.addView(createCitySelector(1));
        selectorParent.addView(citySelectorCard);
        LinearLayout timeParent = this.contentWrap;
        if (timeParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout currentTimeCard = new LinearLayout(this);
        currentTimeCard.setOrientation(LinearLayout.VERTICAL);
        currentTimeCard.setBackground(createRoundedBackground(getCardColor(), 12));
        TextView textView2 = new TextView(this);
        textView2.setText("实时时间");
        textView2.setTextSize(15.0f);
        textView2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView2.setTextColor(getPrimaryTextColor());
        textView2.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        currentTimeCard.addView(textView2);
        LinearLayout todayRow = new LinearLayout(this);
        todayRow.setOrientation(LinearLayout.HORIZONTAL);
        todayRow.setGravity(Gravity.CENTER_VERTICAL);
        todayRow.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        // Each header shows its city name now. Its time and subtitle views are kept in fields and
        // left empty by this class.
        LinearLayout cityAHeader = createCityHeader(this.cityAIndex, false);
        todayRow.addView(cityAHeader, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView textView3 = new TextView(this);
        textView3.setText("⇄");
        textView3.setTextSize(20.0f);
        textView3.setTextColor(this.accentColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(DimenUtils.dp(this, 8));
        layoutParams.setMarginEnd(DimenUtils.dp(this, 8));
        textView3.setLayoutParams(layoutParams);
        todayRow.addView(textView3);
        LinearLayout cityBHeader = createCityHeader(this.cityBIndex, true);
        // Adds B's header with the same zero-width, weight-1 sizing that A's header gets above, so
        // the two share the row equally around the arrow.
        TextStyler.addWeighted(0, -2, 1.0f, todayRow, cityBHeader);
        currentTimeCard.addView(todayRow);
        timeParent.addView(currentTimeCard, createSectionParams());
        LinearLayout scheduleParent = this.contentWrap;
        if (scheduleParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout scheduleCard = new LinearLayout(this);
        scheduleCard.setOrientation(LinearLayout.VERTICAL);
        scheduleCard.setBackground(createRoundedBackground(getCardColor(), 12));
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 12));
        TextView textView4 = new TextView(this);
        textView4.setText("24 小时对照表");
        textView4.setTextSize(15.0f);
        textView4.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView4.setTextColor(getPrimaryTextColor());
        // Weight 1 with zero width makes the title take up the space left over, pushing the two
        // legend items to the end of the row.
        ViewHelpers.applyWeight(0, -2, 1.0f, textView4);
        headerRow.addView(textView4);
        headerRow.addView(createLegendItem(this.accentColor, "双工作时段"));
        headerRow.addView(createLegendItem(this.secondaryColor, "单工作时段"));
        scheduleCard.addView(headerRow);
        LinearLayout headerCityRow = new LinearLayout(this);
        headerCityRow.setOrientation(LinearLayout.HORIZONTAL);
        headerCityRow.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
        List<CityInfo> cityList = this.cities;
        int aIdx = this.cityAIndex;
        TextView aCityLabel = new TextView(this);
        aCityLabel.setText(cityList.get(aIdx).name);
        aCityLabel.setGravity(Gravity.CENTER);
        aCityLabel.setTextSize(11.0f);
        aCityLabel.setTextColor(getPrimaryTextColor());
        ViewHelpers.applyWeight(0, -2, 1.0f, aCityLabel);
        headerCityRow.addView(aCityLabel);
        TextView bCityLabel = new TextView(this);
        bCityLabel.setText(cityList.get(this.cityBIndex).name);
        bCityLabel.setGravity(Gravity.CENTER);
        bCityLabel.setTextSize(11.0f);
        bCityLabel.setTextColor(getPrimaryTextColor());
        ViewHelpers.applyWeight(0, -2, 1.0f, bCityLabel);
        headerCityRow.addView(bCityLabel);
        scheduleCard.addView(headerCityRow);
        // Four rows of six cells cover hours 0 to 23 of city A, with hA = i * 6 + j. For example,
        // row 2, column 3 is hour 15.
        int i = 0;
        while (i < 4) {
            LinearLayout hourRow = new LinearLayout(this);
            hourRow.setOrientation(LinearLayout.HORIZONTAL);
            hourRow.setPadding((int) (16 * getResources().getDisplayMetrics().density), 0, (int) (16 * getResources().getDisplayMetrics().density), (int) (6 * getResources().getDisplayMetrics().density));
            int j = 0;
            while (j < 6) {
                int hA = (i * 6) + j;
                // B's local hour, which can be fractional. With A at +8 and B at +5.5, hour 15
                // maps to 12.5.
                double hB = convertHour(hA);
                int color = pickByTheme(ColorUtils.color(4294309883L), ColorUtils.color(4280164904L));
                // Both cities working gives the accent colour, exactly one gives the secondary
                // colour, and otherwise the neutral theme colour from the line above stays.
                if (isWorkHour(hA) && isWorkHour(hB)) {
                    color = this.accentColor;
                } else if (isWorkHour(hA) || isWorkHour(hB)) {
                    color = this.secondaryColor;
                }
                // Dark mode: single-work cells become a translucent accent, idle cells a fixed dark tone
                if (ThemeUtils.isDarkMode(this)) {
                    if (color == this.accentColor) {
                        color = this.accentColor;
                    } else if (color == this.secondaryColor) {
                        // 0.25f * 255 is 63.75, which truncates to 63 and goes into the alpha
                        // byte. The 0xFFFFFF mask keeps the accent's red, green and blue.
                        color = ((int) (0.25f * 255) << 24) | (this.accentColor & 16777215);
                    } else {
                        color = ColorUtils.color(4280164904L);
                    }
                }
                boolean isAWork = isWorkHour(hA);
                boolean isBWork = isWorkHour(hB);
                LinearLayout hourCell = new LinearLayout(this);
                hourCell.setOrientation(LinearLayout.VERTICAL);
                hourCell.setGravity(Gravity.CENTER);
                hourCell.setBackground(createRoundedBackground(color, 6));
                TextView aTimeTv = new TextView(this);
                aTimeTv.setText(pad2(hA));
                aTimeTv.setTextSize(12.0f);
                aTimeTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                // -1 is opaque white, used on working hours. Each of the cell's two texts follows
                // its own city's flag, not the cell colour.
                aTimeTv.setTextColor(isAWork ? -1 : getPrimaryTextColor());
                aTimeTv.setGravity(Gravity.CENTER);
                aTimeTv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                hourCell.addView(aTimeTv);
                TextView bTimeTv = new TextView(this);
                // Whole hours are zero-padded ("09"), while a half-hour offset shows a raw double
                // such as "12.5".
                bTimeTv.setText(formatHourValue(hB));
                bTimeTv.setTextSize(12.0f);
                bTimeTv.setTextColor(isBWork ? -1 : getSecondaryTextColor());
                bTimeTv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(-1, -2);
                bParams.topMargin = (int) (1 * getResources().getDisplayMetrics().density);
                bTimeTv.setLayoutParams(bParams);
                hourCell.addView(bTimeTv);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, (int) (40 * getResources().getDisplayMetrics().density), 1.0f);
                // A 3dp gap on each inner side separates neighbouring cells. The first cell has no
                // start margin and the last no end margin, so rows stay flush with the card
                // padding.
                cellParams.setMarginStart(j > 0 ? (int) (3 * getResources().getDisplayMetrics().density) : 0);
                cellParams.setMarginEnd(j < 5 ? (int) (3 * getResources().getDisplayMetrics().density) : 0);
                hourRow.addView(hourCell, cellParams);
                j++;
            }
            scheduleCard.addView(hourRow);
            i++;
        }
        View scheduleSpacer = new View(this);
        scheduleCard.addView(scheduleSpacer, new LinearLayout.LayoutParams(-1, (int) (2 * getResources().getDisplayMetrics().density)));
        scheduleParent.addView(scheduleCard, createSectionParams());
        LinearLayout overlapParent = this.contentWrap;
        if (overlapParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        // Runs of city A's 9:00-18:00 hours during which city B is also within working hours
        ArrayList<OverlapRange> overlapRanges = new ArrayList<>();
        // -1 means no run is open. It holds the A hour where the current run began. Only B is
        // tested because A's hours 9 to 17 all satisfy isWorkHour. For Beijing (+8) and Tokyo
        // (+9), B works for A hours 9 to 16, and at 17 B reads 18, which closes a run of 8 hours:
        // "09:00-17:00" and "10:00-18:00".
        int startLocalA = -1;
        for (int i2 = 9; i2 < 18; i2++) {
            if (isWorkHour(convertHour(i2))) {
                if (startLocalA == -1) {
                    startLocalA = i2;
                }
            } else if (startLocalA != -1) {
                double rangeStartA = convertHour(startLocalA);
                double rangeEndA = convertHour(i2);
                // Stores the hour count with both range texts. B's ends come from convertHour, so
                // they may be fractional (shown as minutes, slip mended) or lie past midnight.
                overlapRanges.add(new OverlapRange(i2 - startLocalA, TextStyler.concat(pad2(startLocalA), ":00-", pad2(i2), ":00"), TextStyler.concat(formatClock(rangeStartA), "-", formatClock(rangeEndA), "")));
                startLocalA = -1;
            }
        }
        // Closes a run still open at A's 18:00. Two cities with the same offset give one range,
        // 09:00-18:00, of 9 hours. Beijing and New York (difference -13) give no range, since
        // every A hour from 9 to 17 maps to B hours 20 to 4.
        if (startLocalA != -1) {
            double rangeStartA2 = convertHour(startLocalA);
            double rangeEndA2 = convertHour(18);
            overlapRanges.add(new OverlapRange(18 - startLocalA, TextStyler.concat(pad2(startLocalA), ":00-", pad2(18), ":00"), TextStyler.concat(formatClock(rangeStartA2), "-", formatClock(rangeEndA2), "")));
        }
        LinearLayout overlapCard = new LinearLayout(this);
        overlapCard.setOrientation(LinearLayout.VERTICAL);
        overlapCard.setBackground(createRoundedBackground(getCardColor(), 12));
        LinearLayout overlapHeader = new LinearLayout(this);
        overlapHeader.setOrientation(LinearLayout.HORIZONTAL);
        overlapHeader.setGravity(Gravity.CENTER_VERTICAL);
        overlapHeader.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 8));
        TextView textView5 = new TextView(this);
        textView5.setText("工作时间重叠");
        textView5.setTextSize(15.0f);
        textView5.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView5.setTextColor(getPrimaryTextColor());
        ViewHelpers.applyWeight(0, -2, 1.0f, textView5);
        overlapHeader.addView(textView5);
        TextView textView6 = new TextView(this);
        int totalHours = 0;
        // The header total adds up each run's whole-hour count, all taken from A's 9:00 to 18:00
        // window.
        for (OverlapRange overlapRange : overlapRanges) {
            totalHours += overlapRange.hours;
        }
        LayoutUtils.setCountText(13.0f, totalHours, textView6, "共 ", " 小时");
        textView6.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView6.setTextColor(this.accentColor);
        overlapHeader.addView(textView6);
        overlapCard.addView(overlapHeader);
        // With no ranges, the card shows a single notice in place of the rows and the trailing
        // spacer.
        if (overlapRanges.isEmpty()) {
            TextView emptyTv = new TextView(this);
            emptyTv.setText("两城工作时间（9:00-18:00）无重叠");
            emptyTv.setTextSize(13.0f);
            emptyTv.setTextColor(getSecondaryTextColor());
            emptyTv.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
            overlapCard.addView(emptyTv);
        } else {
            int rangeIndex = 0;
            for (OverlapRange range : overlapRanges) {
                int nextRangeIndex = rangeIndex + 1;
                // Guards the running index against int overflow before it is used to place
                // dividers.
                if (rangeIndex < 0) {
                    ListUtils2.throwIndexOverflow();
                    throw null;
                }
                LinearLayout rangeRow = new LinearLayout(this);
                rangeRow.setOrientation(LinearLayout.HORIZONTAL);
                rangeRow.setGravity(Gravity.CENTER_VERTICAL);
                rangeRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
                LinearLayout aColumn = new LinearLayout(this);
                aColumn.setOrientation(LinearLayout.VERTICAL);
                aColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView tv1 = new TextView(this);
                tv1.setText(this.cities.get(this.cityAIndex).name);
                tv1.setTextSize(11.0f);
                tv1.setTextColor(getSecondaryTextColor());
                aColumn.addView(tv1);
                TextView tv2 = new TextView(this);
                LayoutParamsHelper.styleText(14.0f, 0, tv2, range.rangeA, "sans-serif-medium");
                tv2.setTextColor(getPrimaryTextColor());
                LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(-2, -2);
                tv2Params.topMargin = DimenUtils.dp(this, 2);
                tv2.setLayoutParams(tv2Params);
                aColumn.addView(tv2);
                rangeRow.addView(aColumn);
                TextView durationTv = new TextView(this);
                ViewHelpers.setHoursText(13.0f, range.hours, durationTv, " 小时");
                durationTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                durationTv.setTextColor(this.accentColor);
                durationTv.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 64), -2));
                rangeRow.addView(durationTv);
                LinearLayout bColumn = new LinearLayout(this);
                bColumn.setOrientation(LinearLayout.VERTICAL);
                bColumn.setGravity(Gravity.END);
                bColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView tv12 = new TextView(this);
                tv12.setText(this.cities.get(this.cityBIndex).name);
                tv12.setTextSize(11.0f);
                tv12.setTextColor(getSecondaryTextColor());
                bColumn.addView(tv12);
                TextView tv22 = new TextView(this);
                LayoutParamsHelper.styleText(14.0f, 0, tv22, range.rangeB, "sans-serif-medium");
                tv22.setTextColor(getPrimaryTextColor());
                LinearLayout.LayoutParams tv22Params = new LinearLayout.LayoutParams(-2, -2);
                tv22Params.topMargin = DimenUtils.dp(this, 2);
                tv22.setLayoutParams(tv22Params);
                bColumn.addView(tv22);
                rangeRow.addView(bColumn);
                overlapCard.addView(rangeRow);
                // Dividers go only between ranges, so none follows the last row.
                if (rangeIndex < overlapRanges.size() - 1) {
                    overlapCard.addView(createDivider());
                }
                rangeIndex = nextRangeIndex;
            }
            View overlapSpacer = new View(this);
            overlapCard.addView(overlapSpacer, new LinearLayout.LayoutParams(-1, (int) (8 * getResources().getDisplayMetrics().density)));
        }
        overlapParent.addView(overlapCard, createSectionParams());
        LinearLayout tipsParent = this.contentWrap;
        if (tipsParent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentWrap");
            throw null;
        }
        LinearLayout tipsCard = new LinearLayout(this);
        tipsCard.setOrientation(LinearLayout.VERTICAL);
        tipsCard.setBackground(createRoundedBackground(getCardColor(), 12));
        TextView tipsTitle = new TextView(this);
        tipsTitle.setText("提示");
        tipsTitle.setTextSize(13.0f);
        tipsTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tipsTitle.setTextColor(getSecondaryTextColor());
        tipsTitle.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 6));
        tipsCard.addView(tipsTitle);
        TextView tipsBody = new TextView(this);
        tipsBody.setText("· 时区偏移基于标准时间，部分国家实行夏令时（DST）可能产生 1 小时偏差。\n· 工作时间默认按 9:00-18:00 计算，仅供参考。");
        tipsBody.setTextSize(12.0f);
        tipsBody.setTextColor(pickByTheme(ColorUtils.color(4291415508L), ColorUtils.color(4284179570L)));
        tipsBody.setLineSpacing(DimenUtils.dp(this, 6), 1.0f);
        tipsBody.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
        tipsCard.addView(tipsBody);
        tipsParent.addView(tipsCard, createSectionParams());
    }

    /**
     * Every top-level card after the selector card gets a new instance of these parameters, giving
     * a full-width, wrap-height block with a 12dp top gap.
     */
    public final LinearLayout.LayoutParams createSectionParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        return params;
    }

    /**
     * One tappable row per slot: 0 is city A and any other value is city B. The click goes to
     * IndexClickListener with this slot and code 2. The name and subtitle are left blank here and
     * filled by updateCityViews.
     */
    public final LinearLayout createCitySelector(final int cityIndex) {
        LinearLayout it = new LinearLayout(this);
        it.setOrientation(LinearLayout.HORIZONTAL);
        it.setGravity(Gravity.CENTER_VERTICAL);
        it.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
        it.setClickable(true);
        it.setOnClickListener(new IndexClickListener(this, cityIndex, 2));
        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView label = new TextView(this);
        label.setText(cityIndex == 0 ? "城市 A" : "城市 B");
        label.setTextSize(11.0f);
        label.setTextColor(getSecondaryTextColor());
        textContainer.addView(label);
        TextView nameTv = new TextView(this);
        nameTv.setTextSize(16.0f);
        nameTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        nameTv.setTextColor(getPrimaryTextColor());
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
        nameParams.topMargin = DimenUtils.dp(this, 2);
        nameTv.setLayoutParams(nameParams);
        textContainer.addView(nameTv);
        TextView subTv = new TextView(this);
        subTv.setTextSize(11.0f);
        subTv.setTextColor(getSecondaryTextColor());
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-2, -2);
        subParams.topMargin = DimenUtils.dp(this, 2);
        subTv.setLayoutParams(subParams);
        textContainer.addView(subTv);
        // Registering the views lets updateCityViews change the texts later without rebuilding the
        // row.
        if (cityIndex == 0) {
            this.cityANameTv = nameTv;
            this.cityASubTv = subTv;
        } else {
            this.cityBNameTv = nameTv;
            this.cityBSubTv = subTv;
        }
        it.addView(textContainer);
        ImageView arrow = new ImageView(this);
        arrow.setImageResource(2131165359);
        arrow.setColorFilter(pickByTheme(ColorUtils.color(4291284696L), ColorUtils.color(4284179570L)));
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        it.addView(arrow);
        return it;
    }

    /**
     * Stacks the city name, a large time text and a small subtitle. isB selects both the accent
     * colour for the time text and which pair of fields receives the time and subtitle views.
     */
    public final LinearLayout createCityHeader(final int cityIndex, final boolean isB) {
        LinearLayout it = new LinearLayout(this);
        it.setOrientation(LinearLayout.VERTICAL);
        it.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView nameTv = new TextView(this);
        nameTv.setText(this.cities.get(cityIndex).name);
        nameTv.setTextSize(13.0f);
        nameTv.setTextColor(getSecondaryTextColor());
        it.addView(nameTv);
        TextView timeTv = new TextView(this);
        timeTv.setTextSize(22.0f);
        timeTv.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams timeParams = LayoutParamsHelper.colorWithParams(isB ? this.accentColor : getPrimaryTextColor(), -2, -2, timeTv);
        timeParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        timeTv.setLayoutParams(timeParams);
        it.addView(timeTv);
        TextView subTv = new TextView(this);
        subTv.setTextSize(11.0f);
        subTv.setTextColor(getSecondaryTextColor());
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-2, -2);
        subParams.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        subTv.setLayoutParams(subParams);
        it.addView(subTv);
        if (isB) {
            this.cityBTimeTv = timeTv;
            this.cityBTimeSubTv = subTv;
        } else {
            this.cityATimeTv = timeTv;
            this.cityATimeSubTv = subTv;
        }
        return it;
    }

    /**
     * diff is B's offset minus A's. Zero gives "两城无时差". Up to 12 hours gives "B 比 A 快/慢 n 小时".
     * Beyond 12, B is given as faster or slower with the other direction's 24 - n. For Beijing and
     * New York, diff is -13, giving "纽约 比较慢 13 小时（或快 11 小时）". For Beijing and Mumbai, it gives "孟买
     * 比 北京 慢 2.5 小时".
     */
    public final String describeTimeDiff() {
        double aOffset = this.cities.get(this.cityAIndex).offset;
        double diff = this.cities.get(this.cityBIndex).offset - aOffset;
        String nameA = this.cities.get(this.cityAIndex).name;
        String nameB = this.cities.get(this.cityBIndex).name;
        return diff == 0.0d ? "两城无时差" : Math.abs(diff) > 12.0d ? diff > 0.0d ? TextBuilder.builder(nameB, " 比较快 ", formatOffsetNumber(Math.abs(diff)), " 小时（或慢 ", formatOffsetNumber(24 - Math.abs(diff))).append(" 小时）").toString() : TextBuilder.builder(nameB, " 比较慢 ", formatOffsetNumber(Math.abs(diff)), " 小时（或快 ", formatOffsetNumber(24 - Math.abs(diff))).append(" 小时）").toString() : diff > 0.0d ? TextBuilder.builder(nameB, " 比 ", nameA, " 快 ", formatOffsetNumber(Math.abs(diff))).append(" 小时").toString() : TextBuilder.builder(nameB, " 比 ", nameA, " 慢 ", formatOffsetNumber(Math.abs(diff))).append(" 小时").toString();
    }

    /**
     * Adds B's offset minus A's to an A hour and wraps the result into [0, 24). Java's % keeps the
     * dividend's sign, so 24 is added before the second % 24. For hour 3 with diff -13, raw is
     * -10, -10 % 24 is -10, +24 gives 14, and % 24 leaves 14.
     */
    public final double convertHour(int hourA) {
        double diff = this.cities.get(this.cityBIndex).offset - this.cities.get(this.cityAIndex).offset;
        double raw = hourA + diff;
        return ((raw % 24) + 24) % 24;
    }

    /**
     * Clears the container, then adds a row and a divider for each city that passes the filter.
     * index counts positions in the full list, not in the filtered output, so the check mark and
     * the index handed to CityClickListener always refer to the city's place in cities. An empty
     * query lists every city.
     */
    public static final void populateCityList(LinearLayout container, TimeZoneCalculatorActivity activity, int selectedIndex, CitySelectionCallback callback, int targetSlot, String query) {
        container.removeAllViews();
        Locale locale = Locale.ROOT;
        // The query is lowered with Locale.ROOT for the English-name test, so the result does not
        // depend on the device language.
        String lowerQuery = LayoutParamsHelper.lowerCase(locale, "ROOT", query, locale, "toLowerCase(...)");
        Iterator<CityInfo> iterator = activity.cities.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            CityInfo city = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            matched:
            {
                // A non-empty query must match the name, English name, country or region
                if (lowerQuery.length() != 0 && !StringUtils.contains(city.name, query, false)) {
                    String englishName = city.englishName;
                    Locale rootLocale = Locale.ROOT;
                    if (!StringUtils.contains(LayoutParamsHelper.lowerCase(rootLocale, "ROOT", englishName, rootLocale, "toLowerCase(...)"), lowerQuery, false)
                            && !StringUtils.contains(city.country, query, false) && !StringUtils.contains(city.region, query, false)) {
                        break matched;
                    }
                }
                boolean isSelected = index == selectedIndex;
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DimenUtils.dp(activity, 16), DimenUtils.dp(activity, 12), DimenUtils.dp(activity, 16), DimenUtils.dp(activity, 12));
                row.setClickable(true);
                // A tap passes the callback, the target slot, this activity and the city's
                // full-list index to CityClickListener.
                row.setOnClickListener(new CityClickListener(callback, targetSlot, activity, index));
                LinearLayout textContainer = new LinearLayout(activity);
                textContainer.setOrientation(LinearLayout.VERTICAL);
                textContainer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView nameTv = new TextView(activity);
                LayoutParamsHelper.styleText(15.0f, 0, nameTv, city.name, "sans-serif-medium");
                nameTv.setTextColor(activity.getPrimaryTextColor());
                textContainer.addView(nameTv);
                TextView subTv = new TextView(activity);
                LayoutUtils.setJoinedText(city.country, " · ", city.region, subTv, 11.0f);
                subTv.setTextColor(activity.getSecondaryTextColor());
                LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(-2, -2);
                subParams.topMargin = DimenUtils.dp(activity, 2);
                subTv.setLayoutParams(subParams);
                textContainer.addView(subTv);
                row.addView(textContainer);
                TextView offsetTv = new TextView(activity);
                offsetTv.setText(formatUtcOffset(city.offset));
                offsetTv.setTextSize(13.0f);
                offsetTv.setTextColor(activity.getSecondaryTextColor());
                row.addView(offsetTv);
                // Only the row whose full-list index equals selectedIndex gets the accent-tinted
                // check icon.
                if (isSelected) {
                    ImageView checkIv = new ImageView(activity);
                    checkIv.setImageResource(2131165354);
                    checkIv.setColorFilter(activity.accentColor);
                    checkIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(-2, -2);
                    checkParams.setMarginStart(DimenUtils.dp(activity, 8));
                    checkIv.setLayoutParams(checkParams);
                    row.addView(checkIv);
                }
                container.addView(row);
                container.addView(activity.createDivider());
            }
            index = nextIndex;
        }
    }

    /**
     * -1 is opaque white, the card colour on the light theme.
     */
    public final int getCardColor() {
        return pickByTheme(-1, ColorUtils.color(4279704096L));
    }

    public final int getPrimaryTextColor() {
        return pickByTheme(ColorUtils.color(4280099113L), ColorUtils.color(4294178038L));
    }

    public final int getSecondaryTextColor() {
        return pickByTheme(ColorUtils.color(4287008924L), ColorUtils.color(4288324786L));
    }

    /**
     * Converts the dp radius to pixels by display density and truncates toward zero. At density
     * 2.75, 12dp becomes 33px.
     */
    public final GradientDrawable createRoundedBackground(int color, int radiusDp) {
        GradientDrawable drawable = ViewHelpers.solidDrawable(color);
        drawable.setCornerRadius((int) (radiusDp * getResources().getDisplayMetrics().density));
        return drawable;
    }

    /**
     * A one-pixel, full-width line inset 16dp at the start so it lines up with row padding. A new
     * view is returned each call because a view can have only one parent.
     */
    public final View createDivider() {
        View it = new View(this);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(pickByTheme(ColorUtils.color(4293980659L), ColorUtils.color(4280428078L)));
        it.setBackground(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 1);
        layoutParams.setMarginStart((int) (16 * getResources().getDisplayMetrics().density));
        it.setLayoutParams(layoutParams);
        return it;
    }

    /**
     * A 10dp square swatch with 2dp corners followed by the label, with 10dp of space before it so
     * adjacent legend items separate.
     */
    public final LinearLayout createLegendItem(final int color, final String label) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        View dot = new View(this);
        dot.setBackground(createRoundedBackground(color, 2));
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 10), DimenUtils.dp(this, 10));
        dotParams.setMarginEnd(DimenUtils.dp(this, 4));
        dot.setLayoutParams(dotParams);
        item.addView(dot);
        TextView labelTv = new TextView(this);
        labelTv.setText(label);
        labelTv.setTextSize(11.0f);
        labelTv.setTextColor(getSecondaryTextColor());
        item.addView(labelTv);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
        itemParams.setMarginStart(DimenUtils.dp(this, 10));
        item.setLayoutParams(itemParams);
        return item;
    }

    /**
     * 14.0 gives "14" and 9.0 gives "09", but 12.5 gives "12.5" because only whole values go
     * through pad2.
     */
    public static String formatHourValue(double value) {
        int intVal = (int) value;
        return value == ((double) intVal) ? pad2(intVal) : String.valueOf(value);
    }

    // An hour of the day as "hh:mm" (6.5 gives "06:30").
    public static String formatClock(double hour) {
        // The hour part truncates and the minutes round. Inputs from convertHour lie in [0, 24),
        // so the hour part stays between 00 and 23.
        return pad2((int) hour) + ":" + pad2((int) Math.round((hour - (int) hour) * 60));
    }

    /**
     * Drops ".0" from whole numbers: 13.0 gives "13" and 2.5 gives "2.5".
     */
    public static String formatOffsetNumber(double value) {
        int intVal = (int) value;
        return value == ((double) intVal) ? String.valueOf(intVal) : String.valueOf(value);
    }

    /**
     * The sign comes from the raw offset and the numbers from its absolute value. Minutes appear
     * only when non-zero: 5.5 gives "UTC+5:30", -3.0 gives "UTC-3" and 0.0 gives "UTC+0".
     */
    public static String formatUtcOffset(double offset) {
        String prefix = offset >= 0.0d ? "+" : "-";
        double absOff = Math.abs(offset);
        int hours = (int) absOff;
        int minutes = (int) ((absOff - ((double) hours)) * 60);
        return minutes == 0 ? "UTC" + prefix + hours : "UTC" + prefix + hours + ":" + pad2(minutes);
    }

    /**
     * Shifts the current epoch time forward by the offset in hours, then reads the fields in UTC,
     * which yields the wall clock at that fixed offset. Fields 11, 12 and 13 are HOUR_OF_DAY,
     * MINUTE and SECOND, formatted as "HH:mm:ss".
     */
    public static String formatTimeAtOffset(double offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        long shiftedMs = cal.getTimeInMillis() + (long) (offset * 3600000);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(shiftedMs);
        cal2.setTimeZone(TimeZone.getTimeZone("UTC"));
        return String.format(Locale.US, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{cal2.get(11), cal2.get(12), cal2.get(13)}, 3));
    }

    /**
     * Uses the same UTC-plus-offset shift as formatTimeAtOffset. Field 2 is MONTH, which is
     * zero-based, hence the + 1. Field 5 is DAY_OF_MONTH and field 7 is DAY_OF_WEEK, producing
     * text such as "3月14日 周五".
     */
    public static String formatDateAtOffset(double offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        long shiftedMs = cal.getTimeInMillis() + (long) (offset * 3600000);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(shiftedMs);
        cal2.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> weekDays = ListUtils2.listOf(new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"});
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Adding 6 and taking % 7 maps Sunday to
        // 0 and Saturday to 6, matching the order of weekDays.
        int dayIdx = (cal2.get(7) + 6) % 7;
        return (cal2.get(2) + 1) + "月" + cal2.get(5) + "日 " + weekDays.get(dayIdx);
    }

    /**
     * The window is half-open: 9.0 and 17.5 count as working hours, while 18.0 and 8.5 do not.
     */
    public static boolean isWorkHour(double hour) {
        return hour >= 9.0d && hour < 18.0d;
    }

    /**
     * Zero-pads to at least two digits, so 7 gives "07" and 15 stays "15". Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    public static String pad2(int n) {
        return String.format(Locale.US, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(n)}, 1));
    }
}
