/*
 * Hosts a five-tab to-do screen made of a top bar box, a content frame that shows one lazily
 * created panel at a time, and a bottom navigation bar drawn over the content. The activity owns
 * the in-memory task and category lists, and each edit (toggle, quick add, save, delete) builds a
 * new list, redraws every panel at once through refreshViews, raises pendingSaves and hands
 * persistence to a background job. Reloads go through refreshTasks, whose loading flag allows one
 * at a time. onResume holds its reload back while saves are outstanding, until onSaveFinished
 * brings the count to zero. The view fields exist only after onCreate has run to the end, which
 * needs a stored auth token; rebuildUi and applyBottomPadding then swap the visible panel and keep
 * its bottom edge clear of the bar.
 */
package com.dorvitra.master.ui.tools.todolist;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import textutil.PasswordTransformation;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;
import E8.ToastType;

import widgets.ActionClickListener;
import widgets.BottomNavBar;
import dialogs.DialogUtils;
import widgets.MonthEntry;
import widgets.MonthView;
import widgets.NavItem;
import widgets.QuickAddBar;
import widgets.TimeEntry;
import widgets.TimeGridView;

import styling.DelegateArgs;
import styling.TextStyler;

import lazy.LazyHolder;

import J8.CollectionSizeKt;
import J8.EmptyList;
import J8.ListUtils;
import J8.ListUtils2;

import todo.AccentTheme;
import todo.AttendanceSettings;
import todo.CalendarPanel;
import todo.Category;
import todo.ChmBook;
import todo.CompletionSaver;
import todo.ListPanel;
import todo.PlanList;
import todo.PlanPanel;
import todo.QuickTaskSaver;
import todo.RowClickListener;
import todo.SalaryCalculator;
import todo.SaveClickListener;
import todo.StatsPanel;
import todo.Task;
import todo.TaskAction;
import todo.TaskComparator;
import todo.TaskSaver;
import todo.TextUtil;
import todo.ThemeColors;
import todo.TodayPanel;
import todo.TodoCallback;
import B2.ViewFactory;

import Y8.ActionHolder;
import kotlin.jvm.internal.Intrinsics;
import holders.LongHolder;
import internal.PointerState;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import e.PermissionRequest;

import f.ResultContract;

import viewcompat.InsetsApi;
import compat.ViewGroupHelper;

import g9.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import drawables.DrawableUtils;

import t.StringFormatter;

import threads.MathUtils;
import threads.TodoGlobals;

import dateparse.IoUtils;

import permissions.PermissionCheck;

import prefs.PrefsStore;

import clicks.ColorRowClickListener;

import navigation.ButtonClickListener;

import listeners.LayoutChangeListener;

import tasks.BackgroundTask;

import actions.ClickAction;

import d9.IndexedIterator;
import ranges.RangeUtils;

public final class TodoActivity extends BaseActivity {
    public static final int initialTab = 0;
    /**
     * Top bar titles indexed by currentTab, so the list order must match the bottom bar items and
     * the tab-to-panel mapping in rebuildUi.
     */
    public final List<String> tabTitles;
    /**
     * Read only through isDarkMode, which casts the held value to Boolean; every panel colour in
     * this class is chosen from that one flag.
     */
    public final LazyHolder darkModeLazy;
    public final LazyHolder todayLazy;
    public final LazyHolder planLazy;
    public final LazyHolder calendarLazy;
    public final LazyHolder statsLazy;
    public final LazyHolder listLazy;
    public final Handler mainHandler;
    /**
     * Selected tab index, starting at 0. rebuildUi maps 1 to the plan panel, 2 to the calendar, 3
     * to stats and 4 to the list panel; any other value falls back to the today panel.
     */
    public int currentTab;
    public List<Category> categories;
    /**
     * Replaced as a whole by each edit, never changed in place. It starts as the shared EmptyList
     * instance, and refreshViews tests that exact instance to skip writing to local storage before
     * anything real has been loaded.
     */
    public List<Task> tasks;
    /**
     * An empty string means no error; hasLoadError and the plan and calendar banners depend on
     * that rule, so an error must be stored as non-empty text.
     */
    public String loadError;
    /**
     * Set by refreshTasks before its background load starts; while it is true any further
     * refreshTasks call is dropped, not queued.
     */
    public boolean loading;
    public LinearLayout topBarBox;
    /**
     * Stays null when onCreate finishes early for a missing token; refreshViews and onResume test
     * it to tell whether the layout was ever built.
     */
    public FrameLayout contentFrame;
    public BottomNavBar bottomBar;
    /**
     * Root view of the panel rebuildUi last attached; applyBottomPadding does nothing until this
     * is set.
     */
    public ViewGroup currentContent;
    /**
     * When true, applyBottomPadding reserves no space for the bottom bar and gives every panel a
     * zero inset.
     */
    public boolean bottomBarHidden;
    /**
     * Last child of the top bar while tab 0 is shown, otherwise null; rebuildUi resets it on every
     * tab change.
     */
    public View topBarAction;
    /**
     * Number of background saves started and not yet reported through onSaveFinished; each edit
     * method adds exactly one.
     */
    public int pendingSaves;
    /**
     * Records that onResume wanted a reload while saves were outstanding, so onSaveFinished can
     * run it once the count reaches zero.
     */
    public boolean resumePending;
    public final PermissionRequest permissionLauncher;

    /**
     * Each panel sits behind its own holder and is built on first get(), so the first refreshViews
     * or rebuildUi call creates all five panels.
     */
    public TodoActivity() {
        this.tabTitles = ListUtils2.listOfItems(new String[]{"今天", "计划", "视图", "统计", "我的"});
        this.darkModeLazy = new LazyHolder(new ChmBook(this, 5));
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tasks = EmptyList.INSTANCE;
        this.categories = EmptyList.INSTANCE;
        this.loadError = "";
        this.todayLazy = new LazyHolder(new ChmBook(this, 6));
        this.planLazy = new LazyHolder(new ChmBook(this, 7));
        this.calendarLazy = new LazyHolder(new ChmBook(this, 8));
        this.statsLazy = new LazyHolder(new ChmBook(this, 9));
        this.listLazy = new LazyHolder(new ChmBook(this, 10));
        this.permissionLauncher = (PermissionRequest) j(new TodoCallback(this), new ResultContract(5));
    }

    /**
     * Joins the calendar date of dateMs with the clock time of timeMs by formatting both, joining
     * them with a space and parsing the result. A timeMs of zero or less means no time and yields
     * 0. If parsing returns null, timeMs is returned unchanged. Example: dateMs on the 5th and
     * timeMs on the 2nd at 09:30 give the 5th at 09:30.
     */
    public static final long combineDateMillis(long dateMs, long timeMs) {
        if (timeMs <= 0) {
            return 0L;
        }
        String datePart = IoUtils.formatDate(dateMs);
        String timePart = IoUtils.formatTime(timeMs);
        Long combined = IoUtils.parseDateTime(datePart + " " + timePart);
        if (combined != null) {
            return combined;
        }
        return timeMs;
    }

    /**
     * Unboxes the cached flag; throws ClassCastException if the holder ever yields anything but a
     * Boolean.
     */
    public final boolean isDarkMode() {
        return ((Boolean) this.darkModeLazy.get()).booleanValue();
    }

    public final boolean hasLoadError() {
        return this.loadError.length() > 0;
    }

    /**
     * Linear scan that stops at the first category with a matching id, so a duplicate id resolves
     * to the earlier entry. An unknown id or a null name both give an empty string, never null.
     */
    public final String getCategoryName(long categoryId) {
        Object obj;
        Iterator<Category> it = this.categories.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((Category) obj).id == categoryId) {
                break;
            }
        }
        Category category = (Category) obj;
        String str = category != null ? category.name : null;
        return str == null ? "" : str;
    }

    /**
     * Starts a background reload unless one is already running. With showLoading true the stored
     * error is cleared and the UI rebuilt first, so the error banners disappear before the new
     * load starts; with false the current screen stays as is until the load changes it.
     */
    public final void refreshTasks(boolean showLoading) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (showLoading) {
            this.loadError = "";
            rebuildUi();
        }
        MathUtils.runAsync(31, new ChmBook(this, 11), null);
    }

    public final void refreshViews() {
        // Without the layout from onCreate there are no panels to draw into. Every panel is
        // refreshed here, not only the visible one, so switching tabs needs no extra refresh.
        if (this.contentFrame == null) {
            return;
        }
        ((TodayPanel) this.todayLazy.get()).refresh();
        // Plan panel: error banner, quick-add bar, and the list of upcoming open tasks.
        PlanPanel planPanel = (PlanPanel) this.planLazy.get();
        PlanList planList = planPanel.planList;
        TodoActivity activity = planPanel.activity;
        View view = planPanel.bannerView;
        // The panel's view fields are set when the panel builds its layout; reaching one that is
        // still null throws here, as with every check of this form below.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
            throw null;
        }
        // The banner is shown only while a load error is
        // recorded.
        view.setVisibility(activity.hasLoadError() ? View.VISIBLE : View.GONE);
        if (activity.hasLoadError()) {
            TextView textView = planPanel.bannerView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("banner");
                throw null;
            }
            textView.setText("加载失败：" + activity.loadError + " · 点这里重试");
        }
        QuickAddBar quickAddBar = planPanel.quickAdd;
        if (quickAddBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAdd");
            throw null;
        }
        quickAddBar.setAccentColor(ThemeColors.accentColor(activity.isDarkMode()));
        QuickAddBar quickAddBar2 = planPanel.quickAdd;
        if (quickAddBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quickAdd");
            throw null;
        }
        quickAddBar2.setTimeText(PlanPanel.timeLabel(planPanel.quickTime));
        // Window of the plan list. The calendar is cut to the start of today (field 11 handed to
        // calendarAt, then minute, second and millisecond zeroed), and adding 86,399,999 ms gives
        // 23:59:59.999 today. The upper bound is now plus 5,184,000,000 ms, which is 60 days.
        // Example: at 10:00 on day D, open tasks due after the end of D and up to D+60 at 10:00
        // qualify.
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendarDrawableStartOffsetFromLocationInWindow = DrawableUtils.calendarAt(11, 0, currentTimeMillis);
        calendarDrawableStartOffsetFromLocationInWindow.set(12, 0);
        calendarDrawableStartOffsetFromLocationInWindow.set(13, 0);
        calendarDrawableStartOffsetFromLocationInWindow.set(14, 0);
        long timeInMillis = calendarDrawableStartOffsetFromLocationInWindow.getTimeInMillis() + 86399999;
        long j = currentTimeMillis + 5184000000L;
        List<Task> list = activity.tasks;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            Task task = (Task) obj;
            if (!task.done) {
                long j2 = task.dueMs;
                if (j2 > timeInMillis && j2 <= j) {
                    arrayList.add(obj);
                }
            }
        }
        // Only open tasks inside the window remain; the comparator fixes their display order
        // before rows are built.
        List<Task> listV0 = ListUtils.sorted(arrayList, new TaskComparator(1));
        TextView textView2 = planPanel.summaryView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("summary");
            throw null;
        }
        // The summary shows the count of upcoming tasks when there are any, otherwise a fixed
        // caption.
        textView2.setText(listV0.isEmpty() ? "未来 60 天的安排" : StringFormatter.wrap(listV0.size(), "未来安排 · ", " 项"));
        // An empty window gives a one-item placeholder row instead of an empty list. Both branches
        // replace items as a whole and then call notifyChanged, which the list needs before it
        // redraws.
        if (listV0.isEmpty()) {
            planList.items = TodoGlobals.listOfOne(new SalaryCalculator("还没有计划中的任务\n在下面加一条（默认明天），或在任务详情里改日期", 2131165340));
            planList.notifyChanged();
        } else {
            planList.items = TextUtil.buildRows(listV0, activity.isDarkMode(), new PasswordTransformation(23));
            planList.notifyChanged();
        }
        // Calendar panel: same banner rule as the plan panel, then colours, header, month view and
        // time grid.
        CalendarPanel calendarPanel = (CalendarPanel) this.calendarLazy.get();
        View view2 = calendarPanel.bannerView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("banner");
            throw null;
        }
        view2.setVisibility(calendarPanel.activity.hasLoadError() ? View.VISIBLE : View.GONE);
        if (calendarPanel.activity.hasLoadError()) {
            TextView textView3 = calendarPanel.bannerView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("banner");
                throw null;
            }
            textView3.setText("加载失败：" + calendarPanel.activity.loadError + " · 点这里重试");
        }
        TextView textView4 = calendarPanel.titleView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        textView4.setTextColor(ThemeColors.textColor(calendarPanel.activity.isDarkMode()));
        TextView textView5 = calendarPanel.rangeView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("range");
            throw null;
        }
        textView5.setTextColor(ThemeColors.secondaryTextColor(calendarPanel.activity.isDarkMode()));
        // Colours and today's date are pushed into both views before refreshMode and before the
        // entries are set, so new entries are drawn with the current theme.
        calendarPanel.refreshHeader();
        MonthView monthView = calendarPanel.monthView;
        if (monthView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthView");
            throw null;
        }
        monthView.setColors(calendarPanel.monthColors());
        MonthView monthView2 = calendarPanel.monthView;
        if (monthView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthView");
            throw null;
        }
        monthView2.setTodayMs(System.currentTimeMillis());
        TimeGridView timeGridView = calendarPanel.timeGrid;
        if (timeGridView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeGrid");
            throw null;
        }
        timeGridView.setColors(calendarPanel.gridColors());
        TimeGridView timeGridView2 = calendarPanel.timeGrid;
        if (timeGridView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeGrid");
            throw null;
        }
        timeGridView2.setTodayMs(System.currentTimeMillis());
        calendarPanel.refreshMode();
        MonthView monthView3 = calendarPanel.monthView;
        if (monthView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("monthView");
            throw null;
        }
        // Month entries are grouped by a yyyy-MM-dd key of each due time, formatted with Locale.US
        // in the default time zone, so every task lands in the list for its local calendar day.
        // Within a day, entries keep the order of visibleTasks.
        List<Task> listD = calendarPanel.visibleTasks();
        HashMap map = new HashMap();
        Iterator<Task> it = listD.iterator();
        while (it.hasNext()) {
            Task task2 = it.next();
            long j3 = task2.dueMs;
            // A new SimpleDateFormat is built per task, so no formatter instance is shared between
            // calls.
            String str = LayoutParamsHelper.formatChecked(j3, new SimpleDateFormat("yyyy-MM-dd", Locale.US), "format(...)");
            Object entry = map.get(str);
            if (entry == null) {
                entry = new ArrayList();
                map.put(str, entry);
            }
            String idText = String.valueOf(task2.id);
            ((List) entry).add(new MonthEntry(calendarPanel.colorOf(task2), idText, task2.title, task2.done));
        }
        monthView3.setEntries(map);
        TimeGridView timeGridView3 = calendarPanel.timeGrid;
        if (timeGridView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeGrid");
            throw null;
        }
        // Time grid entries use the same day key, and each carries a minute-of-day position, or -1
        // for a task with no time of day.
        List<Task> listD2 = calendarPanel.visibleTasks();
        HashMap map2 = new HashMap();
        for (Task task3 : listD2) {
            String str2 = LayoutParamsHelper.formatChecked(task3.dueMs, new SimpleDateFormat("yyyy-MM-dd", Locale.US), "format(...)");
            Object entry2 = map2.get(str2);
            if (entry2 == null) {
                entry2 = new ArrayList();
                map2.put(str2, entry2);
            }
            List list2 = (List) entry2;
            String str3 = String.valueOf(task3.id);
            String str4 = task3.title;
            int iF = calendarPanel.colorOf(task3);
            long j5 = task3.dueMs;
            Calendar calendarS = DrawableUtils.calendarAt(11, 0, j5);
            calendarS.set(12, 0);
            long timeInMillis2 = LayoutHelper.setAndGetMillis(calendarS, 13, 0, 14, 0);
            long j6 = task3.timeMs;
            int timeInMinutes = -1;
            boolean fromTime = false;
            // The separate time value is used only when it falls on the same calendar day as
            // dueMs. Example: due on the 5th with timeMs on the 5th at 14:30 gives 14×60+30 = 870.
            // A timeMs on another day is ignored and dueMs decides instead.
            if (j6 > 0) {
                Calendar calendarS2 = DrawableUtils.calendarAt(11, 0, j6);
                calendarS2.set(12, 0);
                if (LayoutHelper.setAndGetMillis(calendarS2, 13, 0, 14, 0) == timeInMillis2) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(j6);
                    timeInMinutes = calendar.get(11) * 60 + calendar.get(12);
                    fromTime = true;
                }
            }
            // Falls back to the clock time of dueMs. Example: due at 08:15 gives 495, while a due
            // time of 23:59 leaves the default -1.
            if (!fromTime) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(j5);
                // A due time of 23:59 means the task has no time of day
                if (calendar2.get(11) != 23 || calendar2.get(12) != 59) {
                    Calendar calendar3 = Calendar.getInstance();
                    calendar3.setTimeInMillis(j5);
                    timeInMinutes = calendar3.get(11) * 60 + calendar3.get(12);
                }
            }
            list2.add(new TimeEntry(str3, str4, iF, timeInMinutes, task3.done));
        }
        timeGridView3.setEntries(map2);
        // Loaded months are cleared before the two ensureLoaded calls, so each refresh requests
        // data afresh for the month shown and the month after.
        calendarPanel.clearLoaded();
        long j2;
        // Calendar mode 0 takes its anchor date from the month view; every other mode takes it
        // from the time grid's shown day.
        if (TodoGlobals.calendarMode == 0) {
            MonthView monthView4 = calendarPanel.monthView;
            if (monthView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monthView");
                throw null;
            }
            j2 = monthView4.shownMonthMs;
        } else {
            TimeGridView timeGridView4 = calendarPanel.timeGrid;
            if (timeGridView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeGrid");
                throw null;
            }
            j2 = timeGridView4.shownDayMs;
        }
        calendarPanel.ensureLoaded(CalendarPanel.monthStart(j2));
        // Loads the month of the shown date and also the month containing the date 40 days after
        // that month's first day (3,456,000,000 ms). From a month's first day, 40 days later
        // always falls in the following month.
        calendarPanel.ensureLoaded(CalendarPanel.monthStart(CalendarPanel.monthStart(j2) + 3456000000L));
        calendarPanel.refreshRange();
        ((StatsPanel) this.statsLazy.get()).refresh();
        // List panel: the category list is rebuilt from scratch on every refresh. themedRows is
        // reset to hold the theme row and, further down, the new-list row.
        ListPanel listPanel = (ListPanel) this.listLazy.get();
        ArrayList itsDisplay = listPanel.themedRows;
        TodoActivity todoActivity = listPanel.activity;
        listPanel.refreshProfile();
        ViewGroup viewGroup = listPanel.listBox;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listBox");
            throw null;
        }
        // Clearing both the container and themedRows first keeps repeated refreshes from stacking
        // duplicate rows.
        viewGroup.removeAllViews();
        itsDisplay.clear();
        LinearLayout linearLayout = listPanel.themeRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themeRow");
            throw null;
        }
        itsDisplay.add(linearLayout);
        // Counts open tasks with listId 0, the uncategorized bucket. The pre-increment check
        // throws if the count would wrap past Integer.MAX_VALUE.
        int sum = 0;
        for (Task task4 : todoActivity.tasks) {
            if (!task4.done && task4.listId == 0 && ++sum < 0) {
                ListUtils2.throwCountOverflow();
                throw null;
            }
        }
        // One row per category, in list order. Each row's count scans every task again, so the
        // cost grows with categories times tasks.
        for (Category category : todoActivity.categories) {
            ViewGroup viewGroup2 = listPanel.listBox;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listBox");
                throw null;
            }
            String str5 = category.color;
            int iA;
            // A blank colour string or one that Color.parseColor rejects both fall back to the
            // theme accent. Example: "#FF8800" parses; "abc" throws and gets the accent.
            if (StringUtils.isBlankText(str5)) {
                iA = ThemeColors.accentColor(todoActivity.isDarkMode());
            } else {
                try {
                    iA = Color.parseColor(str5);
                } catch (Exception e) {
                    iA = ThemeColors.accentColor(todoActivity.isDarkMode());
                }
            }
            String str6 = category.name;
            long j7 = category.id;
            int sum2 = 0;
            // Open tasks whose listId equals this category's id; done tasks are never counted.
            for (Task task5 : todoActivity.tasks) {
                if (!task5.done && task5.listId == j7 && ++sum2 < 0) {
                    ListUtils2.throwCountOverflow();
                    throw null;
                }
            }
            viewGroup2.addView(listPanel.listRow(iA, str6, LayoutHelper.concat(sum2, " 项"), true, new ClickAction(listPanel, 28, category)));
        }
        ViewGroup viewGroup3 = listPanel.listBox;
        if (viewGroup3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listBox");
            throw null;
        }
        // The uncategorized row always comes after the categories, drawn in the hint colour with
        // false as its fourth argument where category rows pass true.
        viewGroup3.addView(listPanel.listRow(ThemeColors.hintColor(todoActivity.isDarkMode()), "未归类", LayoutHelper.concat(sum, " 项"), false, new DelegateArgs(14, listPanel)));
        // The new-list row is created anew on each refresh, since the container was emptied above.
        LinearLayout linearLayout2 = new LinearLayout(todoActivity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setClickable(true);
        linearLayout2.setPadding(IoUtils.dp(todoActivity, 16), 0, IoUtils.dp(todoActivity, 16), 0);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IoUtils.dp(todoActivity, 50)));
        linearLayout2.setOnClickListener(new RowClickListener(listPanel, 1));
        ImageView imageView = new ImageView(todoActivity);
        imageView.setImageResource(2131165312);
        // mutate gives this ImageView its own drawable state, so the tint does not carry over to
        // other users of the same resource.
        Drawable drawableMutate = imageView.getDrawable().mutate();
        Intrinsics.checkNotNullExpressionValue(drawableMutate, "mutate(...)");
        drawableMutate.setTint(ThemeColors.accentColor(todoActivity.isDarkMode()));
        imageView.setImageDrawable(drawableMutate);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(IoUtils.dp(todoActivity, 16), IoUtils.dp(todoActivity, 16)));
        linearLayout2.addView(imageView);
        TextView textView6 = new TextView(todoActivity);
        textView6.setText("新建清单");
        textView6.setTextSize(14.0f);
        textView6.setTextColor(ThemeColors.accentColor(todoActivity.isDarkMode()));
        textView6.setPadding(IoUtils.dp(todoActivity, 10), 0, 0, 0);
        linearLayout2.addView(textView6);
        ViewGroup viewGroup4 = listPanel.listBox;
        if (viewGroup4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listBox");
            throw null;
        }
        viewGroup4.addView(linearLayout2);
        itsDisplay.add(linearLayout2);
        // Statistics on the list panel: completions per day for the last seven days, today's
        // count, the weekly total and the streak.
        ListPanel listPanel2 = (ListPanel) this.listLazy.get();
        TodoActivity activity2 = listPanel2.activity;
        AttendanceSettings attendanceSettings = listPanel2.chart;
        if (attendanceSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chart");
            throw null;
        }
        attendanceSettings.setAccentColor(ThemeColors.accentColor(activity2.isDarkMode()));
        // Start of today, the reference for all seven buckets. Bucket i covers the day starting (6
        // − i) × 86,400,000 ms earlier, so index 0 is six days ago and index 6 is today.
        Calendar calendarS3 = DrawableUtils.calendarAt(11, 0, System.currentTimeMillis());
        calendarS3.set(12, 0);
        long timeInMillis3 = LayoutHelper.setAndGetMillis(calendarS3, 13, 0, 14, 0);
        // Completed tasks per day over the last seven days, oldest first
        int[] iArr2 = new int[7];
        for (int i = 0; i < 7; i++) {
            long j8 = timeInMillis3 - ((6 - i) * 86400000L);
            int sum3 = 0;
            for (Task task6 : activity2.tasks) {
                if (task6.done) {
                    // A completed task is dated by its due time, or by its completion time when it
                    // has no due time. Example: done with dueMs 0 and doneMs this morning counts
                    // for today; done with a due date next week counts for no bucket.
                    long j9 = task6.dueMs;
                    if (j9 <= 0) {
                        j9 = task6.doneMs;
                    }
                    Calendar calendarS4 = DrawableUtils.calendarAt(11, 0, j9);
                    calendarS4.set(12, 0);
                    if (LayoutHelper.setAndGetMillis(calendarS4, 13, 0, 14, 0) == j8 && ++sum3 < 0) {
                        ListUtils2.throwCountOverflow();
                        throw null;
                    }
                }
            }
            iArr2[i] = sum3;
        }
        TextView textView7 = listPanel2.statToday;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statToday");
            throw null;
        }
        // Today's count uses the same dating rule, compared against the start of today taken
        // afresh.
        Calendar calendarS5 = DrawableUtils.calendarAt(11, 0, System.currentTimeMillis());
        calendarS5.set(12, 0);
        long timeInMillis4 = LayoutHelper.setAndGetMillis(calendarS5, 13, 0, 14, 0);
        int i2 = 0;
        for (Task task7 : activity2.tasks) {
            if (task7.done) {
                long j10 = task7.dueMs;
                if (j10 <= 0) {
                    j10 = task7.doneMs;
                }
                Calendar calendarS6 = DrawableUtils.calendarAt(11, 0, j10);
                calendarS6.set(12, 0);
                if (LayoutHelper.setAndGetMillis(calendarS6, 13, 0, 14, 0) == timeInMillis4 && ++i2 < 0) {
                    ListUtils2.throwCountOverflow();
                    throw null;
                }
            }
        }
        textView7.setText(String.valueOf(i2));
        TextView textView8 = listPanel2.statWeek;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statWeek");
            throw null;
        }
        // Weekly total is the sum of the seven buckets computed above.
        int sum4 = 0;
        for (int i3 = 0; i3 < 7; i3++) {
            sum4 += iArr2[i3];
        }
        textView8.setText(String.valueOf(sum4));
        TextView textView9 = listPanel2.statStreak;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statStreak");
            throw null;
        }
        // Streak: the start of today is taken afresh and then moved back one day for each day that
        // has at least one completed task.
        Calendar calendarS7 = DrawableUtils.calendarAt(11, 0, System.currentTimeMillis());
        calendarS7.set(12, 0);
        long timeInMillis5 = LayoutHelper.setAndGetMillis(calendarS7, 13, 0, 14, 0);
        // The streak may start yesterday if nothing was completed today
        boolean z = false;
        Iterator<Task> it2 = activity2.tasks.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Task task8 = it2.next();
            if (task8.done) {
                long j11 = task8.dueMs;
                if (j11 <= 0) {
                    j11 = task8.doneMs;
                }
                Calendar calendarS8 = DrawableUtils.calendarAt(11, 0, j11);
                calendarS8.set(12, 0);
                if (LayoutHelper.setAndGetMillis(calendarS8, 13, 0, 14, 0) == timeInMillis5) {
                    z = true;
                    break;
                }
            }
        }
        if (!z) {
            timeInMillis5 -= 86400000;
        }
        // Each match adds one and moves to the previous day; a full pass over all tasks without a
        // match ends the loop. Example: completions today and yesterday but not the day before
        // give 2. After 401 matched days the loop stops, so the value shown never exceeds 401.
        int i4 = 0;
        streak:
        while (true) {
            for (Task task9 : activity2.tasks) {
                if (task9.done) {
                    long j12 = task9.dueMs;
                    if (j12 <= 0) {
                        j12 = task9.doneMs;
                    }
                    Calendar calendarS9 = DrawableUtils.calendarAt(11, 0, j12);
                    calendarS9.set(12, 0);
                    if (LayoutHelper.setAndGetMillis(calendarS9, 13, 0, 14, 0) == timeInMillis5) {
                        i4++;
                        timeInMillis5 -= 86400000;
                        if (i4 > 400) {
                            break streak;
                        }
                        continue streak;
                    }
                }
            }
            break;
        }
        textView9.setText(String.valueOf(i4));
        AttendanceSettings attendanceSettings2 = listPanel2.chart;
        if (attendanceSettings2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chart");
            throw null;
        }
        attendanceSettings2.setValues(iArr2);
        // Chart labels: for each bucket, the weekday of its day. DAY_OF_WEEK runs from 1 for
        // Sunday, so subtracting 1 indexes the array with Sunday first.
        Calendar calendarS10 = DrawableUtils.calendarAt(11, 0, System.currentTimeMillis());
        calendarS10.set(12, 0);
        long timeInMillis6 = LayoutHelper.setAndGetMillis(calendarS10, 13, 0, 14, 0);
        String[] strArr = {"日", "一", "二", "三", "四", "五", "六"};
        AttendanceSettings attendanceSettings3 = listPanel2.chart;
        if (attendanceSettings3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chart");
            throw null;
        }
        Iterable iterableS = RangeUtils.range(0, 7);
        ArrayList<String> arrayList2 = new ArrayList<>(CollectionSizeKt.sizeOr(iterableS, 10));
        Iterator it4 = iterableS.iterator();
        while (((IndexedIterator) it4).hasMore) {
            int iNextInt = ((IndexedIterator) it4).nextInt();
            Calendar calendar4 = Calendar.getInstance();
            calendar4.setTimeInMillis(timeInMillis6 - ((6 - iNextInt) * 86400000L));
            arrayList2.add(strArr[calendar4.get(7) - 1]);
        }
        attendanceSettings3.setLabels(arrayList2);
        View view3 = listPanel2.chart;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chart");
            throw null;
        }
        // Values and labels are both set before invalidate, so the chart redraws once with a
        // matching set.
        view3.invalidate();
        // Once the initial empty placeholder has been replaced, every refresh also writes the
        // whole in-memory list to local storage. This includes quick-added tasks that still carry
        // their negative temporary id.
        if (this.tasks != EmptyList.INSTANCE) {
            PrefsStore.saveTasks(this, this.tasks);
        }
    }

    /**
     * Optimistic toggle: the in-memory list and every panel change at once, and persistence
     * follows in the background with the target state.
     */
    public final void toggleComplete(final Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Target state, fixed before the list is rebuilt so the saver gets the value the UI now
        // shows.
        final boolean z = !task.done;
        List<Task> list = this.tasks;
        ArrayList arrayList = new ArrayList(CollectionSizeKt.sizeOr(list, 10));
        for (Task task2 : list) {
            if (task2.id == task.id) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                long j = task2.id;
                long j2 = task2.listId;
                String str = task2.title;
                String str2 = task2.note;
                int i = task2.priority;
                long j3 = task2.dueMs;
                // Marking done keeps an earlier completion time when one exists (doneMs > 0),
                // otherwise stamps now; marking not done resets it to 0. Every other field is
                // copied unchanged.
                if (z) {
                    long j4 = task2.doneMs;
                    if (j4 > 0) {
                        jCurrentTimeMillis = j4;
                    }
                } else {
                    jCurrentTimeMillis = 0;
                }
                task2 = new Task(j, j2, str, str2, i, j3, z, jCurrentTimeMillis, task2.sortOrder, task2.createdMs, task2.updatedMs, task2.timeMs, task2.remindMs, task2.viewColor);
            }
            arrayList.add(task2);
        }
        // A new list replaces the old one, and every task with the same id is replaced; the order
        // of tasks is kept.
        this.tasks = arrayList;
        refreshViews();
        // Counted before the job starts so that a quick onResume sees the save as outstanding and
        // defers its reload.
        this.pendingSaves++;
        MathUtils.runAsync(31, new CompletionSaver(this, task, z, task, 0), null);
    }

    /**
     * Opens a bottom sheet for editing a stored task. Edits stay in the dialog's own holders, and
     * nothing changes the task list until the save listener goes on to call saveTask.
     */
    public final void showTaskEditor(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Tasks that are not saved yet still carry a negative temporary id
        if (task.id <= 0) {
            DimenUtils.toast(this, "正在保存，请稍候再编辑", ToastType.ERROR);
            return;
        }
        boolean zIsDarkMode = isDarkMode();
        // Start of today, handed to the date and reminder rows as their reference day.
        Calendar calendarS = DrawableUtils.calendarAt(11, 0, System.currentTimeMillis());
        calendarS.set(12, 0);
        long jE = LayoutHelper.setAndGetMillis(calendarS, 13, 0, 14, 0);
        // Mutable boxes seeded from the task; the row builders write the user's choices into them
        // and the save listener reads them back, so both must get the same instances.
        LongHolder longHolder = new LongHolder();
        longHolder.value = task.dueMs;
        PointerState pointerState = new PointerState(0);
        pointerState.value = task.priority;
        LongHolder longHolder2 = new LongHolder();
        longHolder2.value = task.listId;
        LongHolder longHolder3 = new LongHolder();
        longHolder3.value = task.timeMs;
        LongHolder longHolder4 = new LongHolder();
        longHolder4.value = task.remindMs;
        // The first holder carries the chosen view colour; the second starts empty and is shared
        // by the date and reminder rows.
        ActionHolder actionHolder = new ActionHolder(0);
        actionHolder.value = task.viewColor;
        ActionHolder actionHolder2 = new ActionHolder(0);
        TextView textViewX = new TextView(this);
        textViewX.setText("任务详情");
        textViewX.setTextSize(16.0f);
        textViewX.setTypeface(Typeface.DEFAULT_BOLD);
        textViewX.setTextColor(ThemeColors.textColor(zIsDarkMode));
        textViewX.setPadding(ViewFactory.dp(this, 20), ViewFactory.dp(this, 18), ViewFactory.dp(this, 20), ViewFactory.dp(this, 4));
        LinearLayout linearLayoutJ = TextStyler.linearLayout(this, 1);
        linearLayoutJ.setPadding(ViewFactory.dp(this, 20), ViewFactory.dp(this, 8), ViewFactory.dp(this, 20), ViewFactory.dp(this, 8));
        EditText editTextJ = new EditText(this);
        editTextJ.setText(task.title);
        editTextJ.setHint("要做点什么？");
        editTextJ.setTextSize(16.0f);
        editTextJ.setHintTextColor(ThemeColors.hintColor(zIsDarkMode));
        editTextJ.setTextColor(ThemeColors.textColor(zIsDarkMode));
        editTextJ.setBackground(null);
        editTextJ.setSingleLine(false);
        editTextJ.setMaxLines(2);
        editTextJ.setInputType(16385);
        linearLayoutJ.addView(editTextJ);
        EditText editTextJ2 = new EditText(this);
        editTextJ2.setText(task.note);
        editTextJ2.setHint("备注（可选）");
        editTextJ2.setTextSize(13.0f);
        editTextJ2.setHintTextColor(ThemeColors.hintColor(zIsDarkMode));
        editTextJ2.setTextColor(ThemeColors.secondaryTextColor(zIsDarkMode));
        editTextJ2.setBackground(null);
        editTextJ2.setSingleLine(false);
        editTextJ2.setMaxLines(3);
        editTextJ2.setInputType(131073);
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noteParams.topMargin = ViewFactory.dp(this, 6);
        editTextJ2.setLayoutParams(noteParams);
        linearLayoutJ.addView(editTextJ2);
        linearLayoutJ.addView(ViewFactory.divider(this, zIsDarkMode));
        linearLayoutJ.addView(ViewFactory.sectionLabel(this, zIsDarkMode, "清单"));
        LinearLayout listRow = new LinearLayout(this);
        listRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewFactory.fillListRow(listRow, this, longHolder2, this, zIsDarkMode);
        HorizontalScrollView listScroll = new HorizontalScrollView(this);
        listScroll.setHorizontalScrollBarEnabled(false);
        listScroll.addView(listRow);
        linearLayoutJ.addView(listScroll);
        linearLayoutJ.addView(ViewFactory.sectionLabel(this, zIsDarkMode, "优先级"));
        LinearLayout priorityRow = new LinearLayout(this);
        priorityRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewFactory.fillPriorityRow(priorityRow, this, zIsDarkMode, pointerState);
        linearLayoutJ.addView(priorityRow);
        linearLayoutJ.addView(ViewFactory.sectionLabel(this, zIsDarkMode, "日期"));
        LinearLayout dateRow = TextStyler.linearLayout(this, 0);
        ActionHolder dateDialogHolder = new ActionHolder(0);
        ViewFactory.fillDateRow(dateDialogHolder, dateRow, longHolder, jE, this, zIsDarkMode, longHolder3, longHolder4, actionHolder2, this);
        HorizontalScrollView dateScroll = new HorizontalScrollView(this);
        dateScroll.setHorizontalScrollBarEnabled(false);
        dateScroll.addView(dateRow);
        linearLayoutJ.addView(dateScroll);
        linearLayoutJ.addView(ViewFactory.sectionLabel(this, zIsDarkMode, "提醒"));
        LinearLayout reminderRow = new LinearLayout(this);
        reminderRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewFactory.fillReminderRow(longHolder3, this, longHolder4, zIsDarkMode, actionHolder2, longHolder, jE, reminderRow, this);
        HorizontalScrollView reminderScroll = new HorizontalScrollView(this);
        reminderScroll.setHorizontalScrollBarEnabled(false);
        reminderScroll.addView(reminderRow);
        linearLayoutJ.addView(reminderScroll);
        linearLayoutJ.addView(ViewFactory.divider(this, zIsDarkMode));
        linearLayoutJ.addView(ViewFactory.sectionLabel(this, zIsDarkMode, "视图颜色"));
        LinearLayout colorRow = new LinearLayout(this);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        colorRow.setGravity(Gravity.CENTER_VERTICAL);
        colorRow.setClickable(true);
        colorRow.setPadding(0, ViewFactory.dp(this, 2), 0, ViewFactory.dp(this, 2));
        colorRow.setOnClickListener(new ColorRowClickListener(this, actionHolder, colorRow, this, zIsDarkMode));
        ViewFactory.fillColorRow(actionHolder, this, colorRow, zIsDarkMode);
        linearLayoutJ.addView(colorRow);
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        // The sheet does not exist yet while its listeners are built, so the delete and save
        // listeners get this holder, which is filled with the shown sheet on the last line.
        ActionHolder dialogHolder = LayoutUtils.paddedHolder(buttonRow, ViewFactory.dp(this, 20), ViewFactory.dp(this, 10), ViewFactory.dp(this, 20), ViewFactory.dp(this, 18));
        TextView deleteView = new TextView(this);
        deleteView.setText("删除");
        deleteView.setTextSize(15.0f);
        deleteView.setTextColor(ThemeColors.dangerColor);
        deleteView.setClickable(true);
        deleteView.setPadding(ViewFactory.dp(this, 4), ViewFactory.dp(this, 10), ViewFactory.dp(this, 16), ViewFactory.dp(this, 10));
        deleteView.setOnClickListener(new ActionClickListener(this, task, dialogHolder, 14));
        buttonRow.addView(deleteView);
        View spacer = new View(this);
        TextStyler.weightParams(0, 1, 1.0f, spacer);
        buttonRow.addView(spacer);
        TextView saveView = new TextView(this);
        saveView.setText("保存");
        saveView.setTextSize(15.0f);
        saveView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        saveView.setTextColor(-1);
        saveView.setGravity(Gravity.CENTER);
        int accent = ThemeColors.accentColor(zIsDarkMode);
        GradientDrawable saveBackground = new GradientDrawable();
        TextStyler.roundedBackground(saveBackground, (int) (20 * getResources().getDisplayMetrics().density), accent, saveView, saveBackground);
        saveView.setPadding(ViewFactory.dp(this, 28), ViewFactory.dp(this, 10), ViewFactory.dp(this, 28), ViewFactory.dp(this, 10));
        saveView.setClickable(true);
        // Gets the two text fields and every holder, so the values present when the button is
        // tapped are what gets saved.
        saveView.setOnClickListener(new SaveClickListener(this, task, editTextJ, editTextJ2, pointerState, longHolder, longHolder2, longHolder3, longHolder4, actionHolder, dialogHolder));
        buttonRow.addView(saveView);
        // Showing the sheet must come last: it needs the finished header, body and button row, and
        // its result fills the holder the listeners read.
        dialogHolder.value = DialogUtils.showSheet(this, textViewX, linearLayoutJ, buttonRow, 0, ThemeColors.surfaceColor(zIsDarkMode), 0, false, 20, 0.92f, null, null, 7360);
    }

    /**
     * Switches the today panel's display mode, persists it and redraws only that panel.
     */
    public final void setTodayMode(int mode) {
        if (MathUtils.todayMode == mode) {
            return;
        }
        // Any value other than 1 or 2 becomes 0. The early return compares the raw argument, so an
        // out-of-range mode still writes 0 and refreshes. Example: current mode 0 and argument 5
        // store 0 again.
        MathUtils.todayMode = mode != 1 ? mode != 2 ? 0 : 2 : 1;
        // apply() writes the preference in the background; onCreate reads the same file and key
        // back on the next start.
        getSharedPreferences("todo_view", 0).edit().putInt("today_mode", MathUtils.todayMode).apply();
        ((TodayPanel) this.todayLazy.get()).refresh();
    }

    public final void onSaveFinished() {
        // Decrement clamped at zero, so a surplus call cannot drive the count negative.
        int i = this.pendingSaves - 1;
        if (i < 0) {
            i = 0;
        }
        this.pendingSaves = i;
        // A deferred reload runs only when the last outstanding save finishes. Example: two saves
        // pending and onResume called; the first finish leaves 1 and returns, the second reaches 0
        // and reloads.
        if (i != 0 || !this.resumePending) {
            return;
        }
        this.resumePending = false;
        refreshTasks(false);
    }

    /**
     * Appends a new task at once and saves it in the background. An empty title after trimming is
     * dropped without any message, unlike saveTask, which shows an error toast.
     */
    public final void addQuickTask(int priority, long dateMs, long timeMs, long remindMs, String rawTitle) {
        String strTrim = StringUtils.trimText(rawTitle).toString();
        // Whitespace-only input trims to empty and is also ignored.
        if (strTrim.length() == 0) {
            return;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        // A negative id marks the task as not yet saved
        Task task = new Task(-jCurrentTimeMillis, strTrim, "", priority, dateMs, false, 0L, 0, jCurrentTimeMillis, jCurrentTimeMillis, timeMs, remindMs, 8192);
        // The task goes to the end of the list, with createdMs and updatedMs both set to the same
        // current time.
        this.tasks = ListUtils.append(this.tasks, task);
        refreshViews();
        // The saver gets the trimmed title and the provisional task object, which lets it find
        // that entry again once the stored copy exists.
        this.pendingSaves++;
        MathUtils.runAsync(31, new QuickTaskSaver(this, strTrim, priority, dateMs, timeMs, remindMs, task), null);
    }

    /**
     * Removes the task from memory right away and starts two background actions around the redraw;
     * only one of them is counted in pendingSaves.
     */
    public final void deleteTask(final Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        List<Task> list = this.tasks;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // Matching is by id, so every entry sharing that id is removed.
            if (((Task) obj).id != task.id) {
                arrayList.add(obj);
            }
        }
        this.tasks = arrayList;
        // Started before refreshViews, which means it runs alongside the redraw and not after it.
        MathUtils.runAsync(31, new TaskAction(this, task, 1), null);
        refreshViews();
        this.pendingSaves++;
        MathUtils.runAsync(31, new TaskAction(this, task, 2), null);
    }

    /**
     * Applies edits from the task sheet: updates memory and every panel at once, then persists in
     * the background.
     */
    public final void saveTask(Task task, String title, String note, int priority, long dueMs, long listId, long timeMs, long remindMs, String viewColor) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(viewColor, "viewColor");
        String strTrim = StringUtils.trimText(title).toString();
        // A blank title leaves both the list and storage untouched and shows an error toast.
        if (strTrim.length() == 0) {
            DimenUtils.toast(this, "任务内容不能为空", ToastType.ERROR);
            return;
        }
        // Keeps id, completion state, completion time, sort order and creation time from the
        // original; updatedMs is stamped now. The title is stored trimmed, while the note is
        // stored as given.
        Task task2 = new Task(task.id, listId, strTrim, note, priority, dueMs, task.done, task.doneMs, task.sortOrder, task.createdMs, System.currentTimeMillis(), timeMs, remindMs, viewColor);
        List<Task> list = this.tasks;
        ArrayList arrayList = new ArrayList(CollectionSizeKt.sizeOr(list, 10));
        // Replaces matching entries in place, so the task keeps its position in the list.
        for (Task task3 : list) {
            if (task3.id == task.id) {
                task3 = task2;
            }
            arrayList.add(task3);
        }
        this.tasks = arrayList;
        refreshViews();
        // The saver gets the original task as well as the new values.
        this.pendingSaves++;
        MathUtils.runAsync(31, new TaskSaver(this, task, strTrim, note, priority, dueMs, timeMs, remindMs, listId, viewColor, task), null);
    }

    /**
     * Chooses between two background calendar actions depending on whether the task has a time or
     * a reminder.
     */
    public final void syncToCalendar(Task task) {
        // With neither a time nor a reminder (both ≤ 0), the action runs without any permission
        // check.
        if (task.timeMs <= 0 && task.remindMs <= 0) {
            MathUtils.runAsync(31, new TaskAction(this, task, 3), null);
            return;
        }
        // Both read and write calendar permissions must be held. If either is missing, only the
        // permission request is made, and this call runs no calendar action.
        if (PermissionCheck.checkSelf(this, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED && PermissionCheck.checkSelf(this, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED) {
            MathUtils.runAsync(31, new TaskAction(this, task, 4), null);
        } else {
            requestCalendarPermission();
        }
    }

    /**
     * Does nothing when both calendar permissions are already granted; otherwise asks for the two
     * together in one request.
     */
    public final void requestCalendarPermission() {
        if (PermissionCheck.checkSelf(this, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED && PermissionCheck.checkSelf(this, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.permissionLauncher.launch(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"});
    }

    /**
     * Builds the screen only for a signed-in user. It loads the stored preferences into shared
     * state, assembles the view tree and starts the first load.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored token the activity finishes before any view field is set, which is why
        // other methods test contentFrame for null.
        String strG = PrefsStore.getString(this, "flutter.auth_token");
        if (strG == null || strG.length() == 0) {
            DimenUtils.toast(this, "请先登录后再使用待办清单", ToastType.INFO);
            finish();
            return;
        }
        SharedPreferences themePrefs = getSharedPreferences("todo_theme", 0);
        int defaultAccent = ThemeColors.defaultAccent;
        int storedAccent = themePrefs.getInt("accent", defaultAccent);
        // A stored accent equal to AccentTheme.previousDefault is replaced by the current default;
        // any other stored value is kept.
        AccentTheme.current = storedAccent != AccentTheme.previousDefault ? storedAccent : defaultAccent;
        int todayMode = getSharedPreferences("todo_view", 0).getInt("today_mode", 0);
        MathUtils.todayMode = todayMode != 1 ? todayMode != 2 ? 0 : 2 : 1;
        int calendarMode = getSharedPreferences("todo_calendar", 0).getInt("mode", 1);
        // Calendar mode must lie in 0..3; a missing value or one out of range gives 1.
        TodoGlobals.calendarMode = calendarMode < 0 || calendarMode >= 4 ? 1 : calendarMode;
        int iF = ThemeColors.backgroundColor(isDarkMode());
        // The root FrameLayout stacks a vertical column (top bar box, then the content frame
        // weighted to fill) under the bottom bar, so the bar overlaps the content's bottom edge
        // and applyBottomPadding has to leave room for it.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(iF);
        LinearLayout linearLayoutJ = TextStyler.linearLayout(this, 1);
        LinearLayout linearLayoutJ2 = TextStyler.linearLayout(this, 1);
        this.topBarBox = linearLayoutJ2;
        linearLayoutJ.addView(linearLayoutJ2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout frameLayout2 = new FrameLayout(this);
        this.contentFrame = frameLayout2;
        // Zero height with weight 1 lets the content frame take all the space the top bar box
        // leaves.
        linearLayoutJ.addView(frameLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        frameLayout.addView(linearLayoutJ, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        BottomNavBar bottomNavBar = new BottomNavBar(this);
        BottomNavBar.setItems(bottomNavBar, ListUtils2.listOfItems(new NavItem[]{new NavItem(2131165364, "今天"), new NavItem(2131165341, "计划"), new NavItem(2131165454, "视图"), new NavItem(2131165588, "统计"), new NavItem(2131165510, "我的")}), this.currentTab, ThemeColors.accentColor(isDarkMode()), new ButtonClickListener(9, this), 4088);
        this.bottomBar = bottomNavBar;
        // Gravity BOTTOM pins the bar to the root's bottom over the content.
        frameLayout.addView(bottomNavBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        BottomNavBar bottomNavBar2 = this.bottomBar;
        if (bottomNavBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // Layout changes of the bar are forwarded to the listener, which receives this activity.
        bottomNavBar2.addOnLayoutChangeListener(new LayoutChangeListener(2, this));
        setContentView(frameLayout);
        FrameLayout frameLayout3 = this.contentFrame;
        if (frameLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        TodoCallback todoCallback = new TodoCallback(this);
        // The insets listener is set on the content frame before insets are requested, so the
        // first dispatch reaches it.
        InsetsApi.setInsetsListener(frameLayout3, todoCallback);
        ViewGroupHelper.requestInsets(frameLayout3);
        // The top bar box, content frame and bottom bar must all exist before this call, since
        // rebuildUi throws on any of them being null.
        rebuildUi();
        // Passing true clears the error and calls rebuildUi a second time before the background
        // load starts.
        refreshTasks(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // contentFrame is null after an early finish in onCreate, so no reload is attempted then.
        if (this.contentFrame != null) {
            // On the first resume after onCreate, the load started there is still running, so the
            // loading guard makes this call return at once. While saves are outstanding the reload
            // is held back until onSaveFinished.
            if (this.pendingSaves > 0) {
                this.resumePending = true;
            } else {
                refreshTasks(false);
            }
        }
    }

    /**
     * Replaces the top bar and the visible panel to match currentTab, then fixes insets, selects
     * the bar item and redraws all panels.
     */
    public final void rebuildUi() {
        ViewGroup viewD;
        LinearLayout linearLayout = this.topBarBox;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBarBox");
            throw null;
        }
        linearLayout.removeAllViews();
        int i = this.currentTab;
        boolean z = true;
        // Only tab 0 asks for the extra top bar icon and records topBarAction.
        boolean z2 = i == 0;
        // The calendar tab uses the top bar its panel owns; every other tab gets a generic bar
        // titled from tabTitles.
        if (i != 2) {
            String str = this.tabTitles.get(i);
            int iE = ThemeColors.textColor(isDarkMode());
            int iF = ThemeColors.backgroundColor(isDarkMode());
            if (this.currentTab != 0) {
                z = false;
            }
            viewD = DialogUtils.topBar(iE, ThemeColors.secondaryTextColor(isDarkMode()), 160, new ChmBook(this, 0), new ChmBook(this, 1), this, Integer.valueOf(iF), z2 ? Integer.valueOf(2131165495) : null, str, null, z);
        } else {
            CalendarPanel calendarPanel = (CalendarPanel) this.calendarLazy.get();
            viewD = calendarPanel.topBar;
        }
        // On tab 0 the action is taken as the bar's last child, which relies on the icon being
        // added after the other children.
        this.topBarAction = z2 ? viewD.getChildAt(viewD.getChildCount() - 1) : null;
        LinearLayout linearLayout2 = this.topBarBox;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topBarBox");
            throw null;
        }
        float f = getResources().getDisplayMetrics().density;
        // Fixed top bar height of 48dp converted to pixels with the display density.
        linearLayout2.addView(viewD, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * f)));
        FrameLayout frameLayout = this.contentFrame;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        // Panels are cached and their roots reused, so the previous one must be detached first; a
        // view that still has a parent cannot be added again.
        frameLayout.removeAllViews();
        int i2 = this.currentTab;
        // Tabs 1 to 4 map to plan, calendar, stats and list; any other index shows the today
        // panel. For stats the scroll view itself is the attached root.
        ViewGroup view = i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? ((TodayPanel) this.todayLazy.get()).root : ((ListPanel) this.listLazy.get()).root : ((StatsPanel) this.statsLazy.get()).scroll : ((CalendarPanel) this.calendarLazy.get()).root : ((PlanPanel) this.planLazy.get()).root;
        view.setBackgroundColor(ThemeColors.backgroundColor(isDarkMode()));
        FrameLayout frameLayout2 = this.contentFrame;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        frameLayout2.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.currentContent = view;
        // Must run after currentContent is set, since applyBottomPadding returns at once while it
        // is null.
        applyBottomPadding();
        BottomNavBar bottomNavBar = this.bottomBar;
        if (bottomNavBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // Posted to the bar's message queue, so it runs after this method returns, not inside it.
        bottomNavBar.post(new BackgroundTask(6, this));
        BottomNavBar bottomNavBar2 = this.bottomBar;
        if (bottomNavBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // The bar item is selected before refreshViews redraws the panels.
        bottomNavBar2.select(this.currentTab);
        refreshViews();
    }

    /**
     * Reserves space for the bottom bar on the current panel only. Other panels keep their
     * previous insets until rebuildUi makes one current and calls this again.
     */
    public final void applyBottomPadding() {
        ViewGroup viewGroup = this.currentContent;
        if (viewGroup == null) {
            return;
        }
        // Space kept free above the bottom bar, at least 64dp high
        int height = 0;
        if (!this.bottomBarHidden) {
            BottomNavBar bottomNavBar = this.bottomBar;
            if (bottomNavBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = bottomNavBar.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            int i = marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0;
            BottomNavBar bottomNavBar2 = this.bottomBar;
            if (bottomNavBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                throw null;
            }
            int height2 = bottomNavBar2.getHeight();
            float f = getResources().getDisplayMetrics().density;
            // Before the bar's first layout its height is 0, so a minimum of 64dp applies.
            int i2 = (int) (64 * f);
            if (height2 < i2) {
                height2 = i2;
            }
            // Example at density 2 with no margin and a bar 120px tall: max(120, 128) = 128, plus
            // 16 gives 144px.
            height = i + height2 + ((int) (8 * f));
        }
        // Tab numbers follow the same mapping as rebuildUi, with any unmatched index handled as
        // the today panel.
        int i3 = this.currentTab;
        // Plan and today panels float their quick-add bar 8dp above the reserved space and apply
        // the inset to their own content.
        if (i3 == 1) {
            PlanPanel planPanel = (PlanPanel) this.planLazy.get();
            planPanel.bottomInset = height;
            View view = planPanel.quickAdd;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                FrameLayout.LayoutParams layoutParams3 = layoutParams2 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams2 : null;
                if (layoutParams3 != null) {
                    // Only FrameLayout parameters are adjusted; with other parameter types the
                    // margin is left as it is.
                    layoutParams3.bottomMargin = height + ((int) (8 * planPanel.activity.getResources().getDisplayMetrics().density));
                    View view2 = planPanel.quickAdd;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quickAdd");
                        throw null;
                    }
                    view2.setLayoutParams(layoutParams3);
                }
            }
            planPanel.applyInset();
            return;
        }
        // Calendar: the body's padding is cleared and the month scroll and time grid take the
        // inset plus 8dp. With clipToPadding off, content can still scroll under the bar.
        if (i3 == 2) {
            CalendarPanel calendarPanel = (CalendarPanel) this.calendarLazy.get();
            int i4 = height + ((int) (8 * calendarPanel.activity.getResources().getDisplayMetrics().density));
            ViewGroup viewGroup2 = calendarPanel.body;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("body");
                throw null;
            }
            viewGroup2.setPadding(0, 0, 0, 0);
            ViewGroup viewGroup3 = calendarPanel.body;
            if (viewGroup3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("body");
                throw null;
            }
            viewGroup3.setClipToPadding(false);
            ViewGroup viewGroup4 = calendarPanel.monthScroll;
            if (viewGroup4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monthScroll");
                throw null;
            }
            viewGroup4.setPadding(0, 0, 0, i4);
            ViewGroup viewGroup5 = calendarPanel.monthScroll;
            if (viewGroup5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("monthScroll");
                throw null;
            }
            viewGroup5.setClipToPadding(false);
            TimeGridView timeGridView = calendarPanel.timeGrid;
            if (timeGridView != null) {
                timeGridView.setBottomClearance(i4);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("timeGrid");
                throw null;
            }
        }
        // Stats: the scroll view itself takes the inset plus 8dp.
        if (i3 == 3) {
            StatsPanel statsPanel = (StatsPanel) this.statsLazy.get();
            statsPanel.scroll.setPadding(0, 0, 0, height + ((int) (8 * statsPanel.activity.getResources().getDisplayMetrics().density)));
            statsPanel.scroll.setClipToPadding(false);
            return;
        }
        // Index 4 is the list panel and skips this block; everything else here is the today panel.
        if (i3 != 4) {
            TodayPanel todayPanel = (TodayPanel) this.todayLazy.get();
            todayPanel.bottomInset = height;
            View view3 = todayPanel.quickAdd;
            if (view3 != null) {
                ViewGroup.LayoutParams layoutParams4 = view3.getLayoutParams();
                FrameLayout.LayoutParams layoutParams5 = layoutParams4 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams4 : null;
                if (layoutParams5 != null) {
                    layoutParams5.bottomMargin = height + ((int) (8 * todayPanel.activity.getResources().getDisplayMetrics().density));
                    View view4 = todayPanel.quickAdd;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quickAdd");
                        throw null;
                    }
                    view4.setLayoutParams(layoutParams5);
                }
            }
            todayPanel.applyInset();
            return;
        }
        // The list panel gets the bare inset with no extra 8dp, and padding is set only when it
        // changed; this also zeroes its left, top and right padding.
        if (viewGroup.getPaddingBottom() != height) {
            viewGroup.setPadding(0, 0, 0, height);
            viewGroup.setClipToPadding(false);
        }
    }
}
