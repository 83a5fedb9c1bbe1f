/*
 * Builds a teaching-hours screen entirely in code: a toolbar whose extra header rows appear per
 * tab, a content area holding one lazily built page per tab, and a five-item bottom tab bar. The
 * activity holds the shared state the pages read: the selected month and date, the selected
 * school, and per-month caches of records, summaries and chart data keyed by formatMonthKey.
 * Loading goes through worker threads that need an auth token from PrefsStore, and setMonth,
 * applyDateSelection and prefetchMonths decide when those threads start. After data changes,
 * refreshAll or refreshTab repaints the header texts and the existing pages. onCreate must finish
 * building the views before syncAll starts the first load.
 */
package com.dorvitra.master.ui.tools.teacherhours;

import A.LayoutHelper;

import kotlin.collections.CollectionsKt;
import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import common.Colors;
import E8.DimenUtils;
import E8.InsetsUtils;
import E8.ToastType;

import widget.TabItem;
import widget.TabBar;
import widget.CalendarView;
import widget.PickerMode;
import dialogs.DialogUtils;
import widget.ToolbarView;

import I8.Pair;

import J8.EmptyList;

import reconcile.ReconcilePage;

import a4.TextJoiner;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.WindowInsetsControllerCompatImpl;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import profile.ProfilePage;

import record.RecordPage;

import tasks.BackgroundTask;

import dates.AudioFocusHelper;

import hours.StatsPage;
import hours.MonthSummary;
import hours.MonthStats;
import hours.MonthTotals;
import hours.ActivityAction;
import hours.ActivityEventListener;
import hours.FetchTask;
import hours.HeaderClickListener;
import hours.MonthLoadTask;
import hours.RecordRepository;
import hours.School;
import hours.TeacherRecord;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherHoursActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;
    /**
     * Fixed palette converted once from ARGB longs by Colors.toColor; each light/dark pair is
     * chosen at read time by the getters at the end of the class using darkMode, and amountColor
     * is used in both modes.
     */
    public final int amountColor = Colors.toColor(4279922431L);
    public final int lightPageBackground = Colors.toColor(4294440954L);
    public final int darkPageBackground = Colors.toColor(4279177493L);
    public final int lightSurfaceColor = -1;
    public final int darkSurfaceColor = Colors.toColor(4280032804L);
    public final int lightTextColor = Colors.toColor(4280099113L);
    public final int darkTextColor = Colors.toColor(4293454573L);
    public final int lightSecondaryColor = Colors.toColor(4287008924L);
    public final int darkSecondaryColor = Colors.toColor(4288324786L);
    public final int lightAccentColor = Colors.toColor(4294309883L);
    public final int darkAccentColor = Colors.toColor(4280164904L);

    /**
     * Searched by getSchoolName for the entry whose id equals selectedSchoolId; until it is filled
     * the header falls back to the default school label.
     */
    public List schools = EmptyList.a;
    public Object records = EmptyList.a;
    public Object summaries = EmptyList.a;
    /**
     * Set by setMonth from summariesByMonth, so it becomes null when a cached month has no summary
     * entry.
     */
    public MonthSummary currentSummary;
    public MonthSummary lastSummary;
    /**
     * Sent to RecordRepository on every month load and matched against School.id for the label; it
     * starts at 0.
     */
    public long selectedSchoolId;
    /**
     * Tab index 0 to 4; it drives the toolbar title, which header rows are visible, and which page
     * createTabPage and refreshTab use.
     */
    public int selectedTab;
    public boolean darkMode;
    /**
     * Set to true on the UI thread before a FetchTask thread starts, so a second syncAll or
     * fetchRecords call made while it is set starts no thread.
     */
    public boolean loadingInProgress;

    /**
     * selectedDate and currentMonth are kept in step: setMonth moves the date into the new month
     * and applyDateSelection sets both from one parsed date.
     */
    public java.time.LocalDate selectedDate = java.time.LocalDate.now();
    public java.time.YearMonth currentMonth = java.time.YearMonth.now();

    /**
     * Month caches, all keyed by formatMonthKey. An entry stays until applyDateSelection evicts
     * it, and nothing here limits their size. The loader threads write them while the UI thread
     * reads and iterates them, so they are concurrent maps.
     */
    public final java.util.concurrent.ConcurrentHashMap recordsByMonth = new java.util.concurrent.ConcurrentHashMap();
    public final java.util.concurrent.ConcurrentHashMap summariesByMonth = new java.util.concurrent.ConcurrentHashMap();
    public final java.util.concurrent.ConcurrentHashMap chartsByMonth = new java.util.concurrent.ConcurrentHashMap();
    /**
     * Months taken on each side of currentMonth by prefetchMonths; with 2 the window is five
     * months, from currentMonth minus 2 to currentMonth plus 2.
     */
    public final int prefetchRange = 2;

    public LinearLayout schoolRow;
    public TextView schoolNameText;
    public TextView monthYearText;
    public TextView monthNumberText;
    public TextView totalText;

    public ProfilePage profilePage;
    public StatsPage statsPage;
    public ReconcilePage reconcilePage;
    public RecordPage recordPage;

    public LinearLayout pageLayout;
    public FrameLayout contentHost;
    public FrameLayout rootLayout;

    /**
     * Built on first access under a lock, from ActivityAction(this, 1).
     */
    public final I8.SynchronizedLazyImpl calendarState = new I8.SynchronizedLazyImpl(new ActivityAction(this, 1));

    /**
     * Zero-valued placeholders shown before any data arrives; setMonth replaces defaultSummary and
     * monthStats only with non-null cache entries, so otherwise the earlier values stay.
     */
    public MonthSummary defaultSummary = new MonthSummary("", "", 0, 0.0d, 0.0d, 0, 0.0d, 0.0d, 0.0d);
    public MonthTotals monthTotals = new MonthTotals(0.0d, 0.0d, 0.0d, "month", "primary", "", "");
    public MonthStats monthStats = new MonthStats("", EmptyList.a, 0.0d, 0.0d, 0.0d);

    public TabBar tabBar;
    public ToolbarView toolbar;
    public LinearLayout monthHeaderRow;
    public LinearLayout reconcileHeader;
    public LinearLayout totalRow;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once here; the color getters depend on it, so a theme change takes effect only when
        // the activity is created again.
        this.darkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(darkMode ? darkPageBackground : lightPageBackground));
        Window window = getWindow();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Each branch uses the platform level to pick an insets controller class and flag; levels
        // 30 and up and levels below 26 share the same class, with different flags.
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl insetsController;
        if (sdkInt >= 30) {
            insetsController = new InsetsControllerApi30(window, keyboardController, 1);
        } else if (sdkInt >= 26) {
            insetsController = new InsetsControllerApi26(window, keyboardController, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, keyboardController, 0);
        }
        // Dark system bar icons are requested in light mode so they stay visible on the light page
        // background, and light icons in dark mode.
        insetsController.setAppearanceLightStatusBars(!darkMode);
        insetsController.setAppearanceLightNavigationBars(!darkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getSurfaceColor());
        this.rootLayout = frameLayout;
        frameLayout.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(darkMode ? darkPageBackground : lightPageBackground);
        this.pageLayout = linearLayout;
        FrameLayout rootView = this.rootLayout;
        // The fields were assigned just above, so each of these null checks passes; the throw
        // branches below are reached only if a field is null at that point.
        if (rootView != null) {
            rootView.addView(linearLayout);
            ToolbarView toolbarView = new ToolbarView(this);
            toolbarView.setBackgroundColor(getSurfaceColor());
            toolbarView.setTitle("记录");
            toolbarView.setTitleColor(getPrimaryTextColor());
            toolbarView.setIconColor(getPrimaryTextColor());
            toolbarView.onBackClick = new ActivityAction(this, 0);

            // Month and year header: clickable through HeaderClickListener mode 0, and shown as
            // the toolbar title view only on tab 0 via updateTabs.
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout2.setClickable(true);
            linearLayout2.setPadding(dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6));
            linearLayout2.setOnClickListener(new HeaderClickListener(this, 0));

            TextView textView = new TextView(this);
            textView.setText(formatMonthYear());
            textView.setTextSize(17.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(getPrimaryTextColor());
            this.monthYearText = textView;
            linearLayout2.addView(textView);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(2131165318);
            imageView.setColorFilter(getPrimaryTextColor());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(14), dpToPx(14));
            layoutParams.leftMargin = dpToPx(3);
            imageView.setLayoutParams(layoutParams);
            linearLayout2.addView(imageView);
            this.monthHeaderRow = linearLayout2;

            // Holds today's total from updateTotalAmount; it starts at zero and is visible only on
            // tab 0.
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout3.setPadding(dpToPx(10), dpToPx(6), dpToPx(14), dpToPx(6));
            TextView textView2 = new TextView(this);
            textView2.setText("￥0");
            textView2.setTextSize(16.0f);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            textView2.setTextColor(amountColor);
            this.totalText = textView2;
            linearLayout3.addView(textView2);
            this.totalRow = linearLayout3;
            toolbarView.addAction(linearLayout3);

            // Month number header with HeaderClickListener mode 2; updateTabs shows it only on tab
            // 3, and updateMonthHeader keeps its text in step with currentMonth.
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout4.setClickable(true);
            linearLayout4.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
            linearLayout4.setOnClickListener(new HeaderClickListener(this, 2));
            TextView textView3 = new TextView(this);
            textView3.setText(currentMonth.getMonthValue() + "月");
            textView3.setTextSize(14.0f);
            textView3.setTextColor(getSecondaryTextColor());
            this.monthNumberText = textView3;
            linearLayout4.addView(textView3);
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(2131165318);
            imageView2.setColorFilter(getSecondaryTextColor());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams2.leftMargin = dpToPx(2);
            imageView2.setLayoutParams(layoutParams2);
            linearLayout4.addView(imageView2);
            this.reconcileHeader = linearLayout4;
            toolbarView.addAction(linearLayout4);

            // School header with HeaderClickListener mode 1, shown only on tab 4; one line,
            // ellipsized at the end so a long school name cannot widen the toolbar.
            LinearLayout linearLayout5 = new LinearLayout(this);
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout5.setClickable(true);
            linearLayout5.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
            linearLayout5.setOnClickListener(new HeaderClickListener(this, 1));
            TextView textView4 = new TextView(this);
            textView4.setText(getSchoolName());
            textView4.setTextSize(14.0f);
            textView4.setTextColor(getSecondaryTextColor());
            textView4.setMaxLines(1);
            textView4.setEllipsize(TextUtils.TruncateAt.END);
            this.schoolNameText = textView4;
            linearLayout5.addView(textView4);
            ImageView imageView3 = new ImageView(this);
            imageView3.setImageResource(2131165318);
            imageView3.setColorFilter(getSecondaryTextColor());
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx(12), dpToPx(12));
            layoutParams3.leftMargin = dpToPx(2);
            imageView3.setLayoutParams(layoutParams3);
            linearLayout5.addView(imageView3);
            this.schoolRow = linearLayout5;
            toolbarView.addAction(linearLayout5);

            // Fixed 56 dp height computed inline with the same formula as dpToPx, so it truncates
            // the same way.
            toolbarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));
            this.toolbar = toolbarView;
            LinearLayout linearLayout6 = this.pageLayout;
            if (linearLayout6 != null) {
                linearLayout6.addView(toolbarView);
                FrameLayout frameLayout2 = new FrameLayout(this);
                this.contentHost = frameLayout2;
                LinearLayout linearLayout7 = this.pageLayout;
                if (linearLayout7 != null) {
                    // Zero height with weight 1 makes the content host fill whatever height the
                    // toolbar above and the tab bar below leave over.
                    linearLayout7.addView(frameLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

                    TabBar tabBar = new TabBar(this);
                    // Tab positions match the indexes used by createTabPage, refreshTab and
                    // updateTabs: 0 records, 1 statistics, 3 reconciliation, and every other index
                    // goes to the profile page.
                    List tabItems = CollectionsKt.listOf(new TabItem[]{
                            new TabItem(2131165340, "记录", null, null, 28),
                            new TabItem(2131165588, "统计", null, null, 28),
                            new TabItem(2131165312, "记课时", null, null, 12),
                            new TabItem(2131165711, "对账", null, null, 28),
                            new TabItem(2131165510, "我的", null, null, 28)
                    });
                    // The tab bar starts with selectedTab highlighted, so the bar and the page
                    // added below agree on which tab is shown.
                    TabBar.setItems(tabBar, tabItems, amountColor, darkMode, selectedTab, 0, 0, 0, 2016);
                    tabBar.setOnTabSelected(new ActivityEventListener(this, 0));
                    tabBar.setOnRaisedClick(new ActivityEventListener(this, 1));
                    this.tabBar = tabBar;
                    LinearLayout linearLayout8 = this.pageLayout;
                    if (linearLayout8 != null) {
                        linearLayout8.addView(tabBar);
                        FrameLayout frameLayout3 = this.contentHost;
                        if (frameLayout3 != null) {
                            // Only the page for the starting tab is built here; the others are
                            // created on demand by createTabPage.
                            frameLayout3.addView(createTabPage(selectedTab), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            // Toolbar title, header visibility and totals are set before the page
                            // refresh and before setContentView, so the first frame already
                            // matches the selected tab.
                            updateTabs();
                            refreshTab(selectedTab);
                            FrameLayout rootView2 = this.rootLayout;
                            if (rootView2 != null) {
                                setContentView(rootView2);
                                // Insets are applied to the tab bar after setContentView, once it
                                // is attached, and requestApplyInsets asks for them to be
                                // dispatched again.
                                InsetsUtils.applySystemBarInsets(tabBar);
                                InsetsUtils.setInsetOffset(tabBar, 0);
                                tabBar.requestApplyInsets();
                                // Starts the first network load; without a stored token this shows
                                // a warning toast instead.
                                syncAll();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("contentHost");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("page");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("page");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("page");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("root");
        throw null;
    }

    /**
     * Full reload entry point: with no token it warns the user and starts nothing; while
     * loadingInProgress is set it does nothing at all; otherwise it sets the flag and runs a
     * FetchTask on a new thread.
     */
    public final void syncAll() {
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
        } else if (loadingInProgress) {
        } else {
            loadingInProgress = true;
            new Thread(new FetchTask(this, token)).start();
        }
    }

    /**
     * Same guards as syncAll, but with no token it returns silently, and the FetchTask gets the
     * extra argument 1.
     */
    public final void fetchRecords() {
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
        } else if (loadingInProgress) {
        } else {
            loadingInProgress = true;
            new Thread(new FetchTask(this, token, 1)).start();
        }
    }

    /**
     * Takes a date string in the ISO yyyy-MM-dd form that LocalDate.parse expects by default; a
     * valid date moves selectedDate, currentMonth and the record page calendar to it.
     */
    public final void applyDateSelection(String str) {
        Object parsed;
        Object obj;
        try {
            parsed = LocalDate.parse(str);
        } catch (Throwable th) {
            parsed = A.f_2.j(th);
        }
        // If the result is an I8.Failure it counts as no date, and the selected date and month
        // stay as they were.
        LocalDate date = (LocalDate) (parsed instanceof I8.Failure ? null : parsed);
        if (date != null) {
            selectedDate = date;
            currentMonth = YearMonth.from((TemporalAccessor) date);
            RecordPage page = recordPage;
            if (page != null) {
                CalendarView calendarView = (CalendarView) page.calendar;
                if (calendarView != null) {
                    calendarView.setSelected(date);
                }
            }
        }
        // The string is parsed a second time to get its month for eviction; on success this is the
        // same month as currentMonth.
        try {
            obj = YearMonth.from((TemporalAccessor) LocalDate.parse(str));
        } catch (Throwable th2) {
            obj = A.f_2.j(th2);
        }
        if (obj instanceof I8.Failure) {
            obj = null;
        }
        YearMonth yearMonth = (YearMonth) obj;
        // Computed after currentMonth may have changed, so on a valid input it names the new month
        // and on an invalid input the month that was already shown.
        String formatMonthKey = formatMonthKey(currentMonth);
        if (yearMonth != null) {
            java.util.concurrent.ConcurrentHashMap linkedHashMap = recordsByMonth;
            linkedHashMap.remove(formatMonthKey(yearMonth));
            java.util.concurrent.ConcurrentHashMap linkedHashMap2 = summariesByMonth;
            MonthSummary monthSummary = (MonthSummary) linkedHashMap2.remove(formatMonthKey(yearMonth));
        }
        // The current month is evicted even when parsing failed, so the MonthLoadTask below always
        // reloads it; chartsByMonth is left as it is.
        java.util.concurrent.ConcurrentHashMap linkedHashMap3 = recordsByMonth;
        linkedHashMap3.remove(formatMonthKey);
        java.util.concurrent.ConcurrentHashMap linkedHashMap4 = summariesByMonth;
        MonthSummary monthSummary2 = (MonthSummary) linkedHashMap4.remove(formatMonthKey);
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
        } else {
            // Unlike syncAll, this thread ignores loadingInProgress and does not set it.
            new Thread(new MonthLoadTask(this, token, formatMonthKey)).start();
        }
    }

    /**
     * First and last day of currentMonth as ISO strings; atEndOfMonth follows month length, so
     * February ends on the 29th in leap years and the 28th otherwise.
     */
    public final Pair currentMonthRange() {
        String startDate = AudioFocusHelper.firstDayOf(currentMonth).toString();
        Intrinsics.checkNotNullExpressionValue(startDate, "toString(...)");
        String endDate = currentMonth.atEndOfMonth().toString();
        return new Pair(startDate, endDate);
    }

    /**
     * Repaints the three header texts, then every page built so far; pages not yet created are
     * skipped and will read current state when built.
     */
    public final void refreshAll() {
        updateMonthHeader();
        updateSchoolLabel();
        updateTotalAmount();
        RecordPage page = recordPage;
        if (page != null) {
            page.refresh();
        }
        StatsPage statsPage2 = statsPage;
        if (statsPage2 != null) {
            statsPage2.refresh();
        }
        ReconcilePage reconcilePage2 = reconcilePage;
        if (reconcilePage2 != null) {
            reconcilePage2.refresh();
        }
        ProfilePage profilePage2 = profilePage;
        if (profilePage2 != null) {
            profilePage2.refresh();
        }
    }

    /**
     * Refreshes only the page at the given index, with the same mapping as createTabPage: any
     * index other than 0, 1 or 3, including 2, refreshes the profile page.
     */
    public final void refreshTab(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    ProfilePage profilePage2 = profilePage;
                    if (profilePage2 != null) {
                        profilePage2.refresh();
                    }
                } else {
                    ReconcilePage reconcilePage2 = reconcilePage;
                    if (reconcilePage2 != null) {
                        reconcilePage2.refresh();
                    }
                }
            } else {
                StatsPage statsPage2 = statsPage;
                if (statsPage2 != null) {
                    statsPage2.refresh();
                }
            }
        } else {
            RecordPage page = recordPage;
            if (page != null) {
                page.refresh();
            }
        }
    }

    /**
     * Choosing the month already shown returns at once, with no refresh and no load.
     */
    public final void setMonth(YearMonth yearMonth) {
        if (yearMonth.equals(currentMonth)) {
            return;
        }
        currentMonth = yearMonth;
        // The day is kept but clamped to the new month's length: the 31st moved into a 30-day
        // month becomes the 30th, and into February of a non-leap year the 28th.
        int dayOfMonth = selectedDate.getDayOfMonth();
        int lengthOfMonth = yearMonth.lengthOfMonth();
        if (dayOfMonth > lengthOfMonth) {
            dayOfMonth = lengthOfMonth;
        }
        java.time.LocalDate atDay = yearMonth.atDay(dayOfMonth);
        Intrinsics.checkNotNullExpressionValue(atDay, "atDay(...)");
        selectedDate = atDay;
        updateMonthHeader();
        RecordPage page = recordPage;
        if (page != null) {
            java.time.LocalDate localDate = selectedDate;
            Intrinsics.checkNotNullParameter(localDate, "d");
            CalendarView calendarView = (CalendarView) page.calendar;
            if (calendarView != null) {
                calendarView.setSelected(localDate);
            }
        }
        // A cached month is shown at once from the maps and its neighbours are prefetched; an
        // uncached month goes through fetchRecords, which does nothing without a token or while a
        // fetch is running.
        if (isMonthCached(yearMonth)) {
            String formatMonthKey = formatMonthKey(yearMonth);
            List list = (List) recordsByMonth.get(formatMonthKey);
            MonthSummary monthSummary = (MonthSummary) summariesByMonth.get(formatMonthKey);
            currentSummary = monthSummary;
            if (monthSummary != null) {
                defaultSummary = monthSummary;
            }
            MonthStats monthStats2 = (MonthStats) chartsByMonth.get(formatMonthKey);
            if (monthStats2 != null) {
                monthStats = monthStats2;
            }
            refreshAll();
            prefetchMonths();
            return;
        }
        fetchRecords();
    }

    /**
     * A month counts as cached only when both its records and its summary are present;
     * loadMonthData writes records first, so between the two writes this still returns false.
     */
    public final boolean isMonthCached(YearMonth yearMonth) {
        String formatMonthKey = formatMonthKey(yearMonth);
        return recordsByMonth.containsKey(formatMonthKey) && summariesByMonth.containsKey(formatMonthKey);
    }

    /**
     * Gathers every uncached month in the window around currentMonth, then today's month if it is
     * uncached, and hands the whole list to a single BackgroundTask thread; with no token or
     * nothing to load it starts no thread.
     */
    public final void prefetchMonths() {
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null) {
            return;
        }
        java.time.YearMonth yearMonth = currentMonth;
        ArrayList arrayList = new ArrayList();
        int i = prefetchRange;
        int i2 = -i;
        // Months around the current one, plus the real current month
        if (i2 <= i) {
            do {
                java.time.YearMonth plusMonths = yearMonth.plusMonths(i2);
                Intrinsics.checkNotNull(plusMonths);
                if (!isMonthCached(plusMonths)) {
                    arrayList.add(plusMonths);
                }
                i2++;
            } while (i2 <= i);
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        Intrinsics.checkNotNull(now);
        if (!isMonthCached(now)) {
            arrayList.add(now);
        }
        if (arrayList.isEmpty()) {
            return;
        }
        // Months already cached are never in the list, so prefetching repeats no request for a
        // month loaded before.
        new Thread(new BackgroundTask(arrayList, this, token, 9)).start();
    }

    /**
     * Makes blocking repository calls for one month, so it has to run off the UI thread; str is
     * the auth token passed on to RecordRepository.
     */
    public final void loadMonthData(String str, java.time.YearMonth yearMonth) {
        String startDate = AudioFocusHelper.firstDayOf(yearMonth).toString();
        Intrinsics.checkNotNullExpressionValue(startDate, "toString(...)");
        String endDate = yearMonth.atEndOfMonth().toString();
        Intrinsics.checkNotNullExpressionValue(endDate, "toString(...)");
        String formatMonthKey = formatMonthKey(yearMonth);
        List list = RecordRepository.loadRecords(selectedSchoolId, str, startDate, endDate);
        // ConcurrentHashMap throws NullPointerException on a null value, so a null result from the
        // repository ends this call before the summary is loaded.
        recordsByMonth.put(formatMonthKey, list);
        MonthSummary monthSummary = RecordRepository.loadSummary(selectedSchoolId, str, startDate, endDate);
        summariesByMonth.put(formatMonthKey, monthSummary);
    }

    /**
     * Collects records whose date string falls between the two dates, both ends included,
     * searching only months already in recordsByMonth.
     */
    public final java.util.ArrayList getRecordsBetween(java.time.LocalDate localDate, java.time.LocalDate localDate2) {
        String fromDate = localDate.toString();
        Intrinsics.checkNotNullExpressionValue(fromDate, "toString(...)");
        String toDate = localDate2.toString();
        Intrinsics.checkNotNullExpressionValue(toDate, "toString(...)");
        java.util.ArrayList arrayList = new java.util.ArrayList();
        Iterator it = CollectionsKt.flatten(recordsByMonth.values()).iterator();
        while (it.hasNext()) {
            TeacherRecord teacherRecord = (TeacherRecord) it.next();
            // Plain string comparison matches date order only because zero-padded yyyy-MM-dd
            // strings sort the same way as the dates they show; record dates in another form would
            // be filtered wrongly.
            if (teacherRecord.date.compareTo(fromDate) >= 0 && teacherRecord.date.compareTo(toDate) <= 0) {
                arrayList.add(teacherRecord);
            }
        }
        return arrayList;
    }

    /**
     * Opens a year-month picker starting at currentMonth in the cache key format; the chosen value
     * comes back through ActivityEventListener mode 2.
     */
    public final void showMonthPicker() {
        String text = currentMonth.format(AudioFocusHelper.monthKeyFormatter());
        Intrinsics.checkNotNullExpressionValue(text, "format(...)");
        DialogUtils.showPicker(this, PickerMode.YM, "选择月份", text, amountColor, null, null, null, false, new ActivityEventListener(this, 2), 32736);
    }

    /**
     * The toolbar title follows selectedTab: 0 records, 1 statistics, 3 reconciliation, and every
     * other index the profile title. The month row becomes the title view and the action icon is
     * set only on tab 0.
     */
    public final void updateTabs() {
        ToolbarView toolbarView = toolbar;
        if (toolbarView != null) {
            LinearLayout linearLayout = selectedTab == 0 ? monthHeaderRow : null;
            toolbarView.setTitleView(linearLayout);
            int i = selectedTab;
            String title;
            if (i != 0) {
                if (i == 1) {
                    title = "课时统计";
                } else if (i != 3) {
                    title = "我的";
                } else {
                    title = "工资对账";
                }
            } else {
                title = "记录";
            }
            toolbarView.setTitle(title);
            toolbarView.setActionIcon(this.selectedTab == 0 ? 2131165357 : 0);
        }
        // Each header row is visible on exactly one tab, 0, 3 and 4 in order, and is GONE
        // elsewhere so it takes no toolbar space.
        LinearLayout linearLayout = totalRow;
        if (linearLayout != null) {
            linearLayout.setVisibility(this.selectedTab == 0 ? View.VISIBLE : View.GONE);
        }
        LinearLayout linearLayout2 = reconcileHeader;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(this.selectedTab == 3 ? View.VISIBLE : View.GONE);
        }
        LinearLayout linearLayout3 = schoolRow;
        if (linearLayout3 != null) {
            linearLayout3.setVisibility(this.selectedTab == 4 ? View.VISIBLE : View.GONE);
        }
        // Header texts are refreshed even for rows just hidden, so they are current when their tab
        // is shown again.
        updateMonthHeader();
        updateSchoolLabel();
        updateTotalAmount();
    }

    /**
     * Builds each page at most once and returns its scroll view; later calls for the same index
     * return the same view, which can only be attached to one parent at a time.
     */
    public final ScrollView createTabPage(int i) {
        if (i != 0) {
            if (i == 1) {
                StatsPage statsPage2 = this.statsPage;
                if (statsPage2 == null) {
                    statsPage2 = new StatsPage(this);
                    this.statsPage = statsPage2;
                }
                return statsPage2.scrollView;
            } else if (i != 3) {
                ProfilePage profilePage2 = this.profilePage;
                if (profilePage2 != null) {
                    return profilePage2.scrollView;
                }
                ProfilePage profilePage3 = new ProfilePage(this);
                this.profilePage = profilePage3;
                return profilePage3.scrollView;
            } else {
                ReconcilePage reconcilePage2 = this.reconcilePage;
                if (reconcilePage2 == null) {
                    reconcilePage2 = new ReconcilePage(this);
                    this.reconcilePage = reconcilePage2;
                }
                return reconcilePage2.scrollView;
            }
        } else {
            RecordPage page = this.recordPage;
            if (page == null) {
                page = new RecordPage(this);
                this.recordPage = page;
            }
            return page.scrollView;
        }
    }

    /**
     * Updates both month labels from currentMonth, the month number through LayoutHelper and the
     * title as formatMonthYear.
     */
    public final void updateMonthHeader() {
        TextView textView = monthNumberText;
        if (textView != null) {
            LayoutHelper.setNumberText(currentMonth.getMonthValue(), "月", textView);
        }
        TextView textView2 = monthYearText;
        if (textView2 != null) {
            textView2.setText(formatMonthYear());
        }
    }

    public final void updateSchoolLabel() {
        TextView textView = schoolNameText;
        if (textView != null) {
            textView.setText(getSchoolName());
        }
    }

    /**
     * Shows the total for the real current day, not selectedDate, summing active records dated
     * today across every cached month.
     */
    public final void updateTotalAmount() {
        TextView textView = totalText;
        if (textView != null) {
            String today = java.time.LocalDate.now().toString();
            Intrinsics.checkNotNullExpressionValue(today, "toString(...)");
            java.util.ArrayList arrayList = new java.util.ArrayList();
            Iterator it = CollectionsKt.flatten(recordsByMonth.values()).iterator();
            while (it.hasNext()) {
                TeacherRecord teacherRecord = (TeacherRecord) it.next();
                if (teacherRecord.date.equals(today) && teacherRecord.isActive()) {
                    arrayList.add(teacherRecord);
                }
            }
            double d = 0.0d;
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                d += ((TeacherRecord) it2.next()).amount;
            }
            // Math.round rounds halves up, so totals of 12.4 and 12.5 show as 12 and 13.
            textView.setText("￥" + Math.round(d));
        }
    }

    /**
     * Year, a dot, then the month padded to two digits, so month 3 of year Y gives Y.03 and month
     * 11 gives Y.11.
     */
    public final String formatMonthYear() {
        return String.format("%d.%02d", Arrays.copyOf(new Object[]{Integer.valueOf(currentMonth.getYear()), Integer.valueOf(currentMonth.getMonthValue())}, 2));
    }

    /**
     * Single source of the cache keys; every map lookup, removal and write goes through it, so the
     * keys always agree with each other.
     */
    public static String formatMonthKey(java.time.YearMonth yearMonth) {
        return yearMonth.format(AudioFocusHelper.monthKeyFormatter());
    }

    // Two decimals without trailing zeros, e.g. 12.50 -> 12.5 and 3.00 -> 3
    public static String formatAmount(double d) {
        String text = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        // The whole-number case is cut separately because trimming zeros from 10.00 would also
        // remove the zero of 10 and leave 1.
        if (StringUtils.endsWith(text, ".00", false)) {
            return TextJoiner.cutEnd(text, 3, 0, "substring(...)");
        }
        // Only reached when the text does not end in .00, so some decimal digit is nonzero and the
        // trim cannot reach the integer part: 0.50 becomes 0.5 and 7.25 stays 7.25.
        return StringUtils.trimEnd(StringUtils.trimEnd(text, '0'), '.');
    }

    /**
     * Linear search for the first school whose id equals selectedSchoolId; no match, an empty list
     * or a null name all give the default school label.
     */
    public final String getSchoolName() {
        Iterator it = schools.iterator();
        Object obj;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (((School) obj).id != selectedSchoolId);
        School school = (School) obj;
        if (school != null) {
            String str = school.name;
            if (str != null) {
                return str;
            }
        }
        return "默认学校";
    }

    /**
     * The cast truncates, so 3 dp at density 1.5 gives 4 px, not 5.
     */
    public final int dpToPx(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    public final int getSurfaceColor() {
        return darkMode ? darkSurfaceColor : lightSurfaceColor;
    }

    /**
     * Unlike the other getters, this converts its colour on every call instead of reading a field.
     */
    public final int getCardColor() {
        return Colors.toColor(darkMode ? 4280954164L : 4293256939L);
    }

    public final int getPrimaryTextColor() {
        return darkMode ? darkTextColor : lightTextColor;
    }

    public final int getSecondaryTextColor() {
        return darkMode ? darkSecondaryColor : lightSecondaryColor;
    }

    public final int getAccentColor() {
        return darkMode ? darkAccentColor : lightAccentColor;
    }
}
