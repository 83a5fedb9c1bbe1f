/*
 * Shows one gift-money book as a screen: a header with a back button and the book title, a stats
 * card, filter chips with a name search box, a scrolling list of records with a totals footer, and
 * a floating add button. onCreate reads the account id from the intent and closes the screen
 * unless that id is non-empty and an auth token is stored. Otherwise it sets up theme and insets,
 * then calls buildLayout and refresh in that order. refresh and loadNextPage start ChmBook
 * runnables on new threads, and renderRecords reads records, currentPage, totalPages, totalCount
 * and stats to redraw the list and footer. showEditDialog builds a bottom sheet that adds a record
 * or edits an existing one.
 */
package com.dorvitra.master.ui.tools.giftmoney;

import listeners.InsetsListener;

import handlers.BackClickListener;
import handlers.ClickHandler;
import handlers.DatePickClick;
import handlers.FriendActionListener;
import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import B4.AppInfo;
import giftdata.ChmBook;
import giftdata.InsetsControllerBase;
import giftdata.OccasionItem;
import giftdata.OccasionLoader;
import giftdata.OccasionManageClick;
import giftdata.PreviewView;
import giftdata.RecordActionListener;
import giftdata.RecordSaver;
import giftdata.RelationChipClick;
import giftdata.SalaryRepository;
import giftdata.SaveClick;
import giftdata.ScrollChangeListener;
import giftdata.SharedPrefsProvider;
import B4.ThemeColors;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import uikit.ColorConvert;
import E8.DimenUtils;
import flow.FlowLayout;
import E8.ToastType;

import G8.ActionButton;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ButtonTone;
import dialogs.CloseCallback;
import dialogs.DialogUtils;

import I8.ValuePair;

import J8.CollectionSizeKt;
import J8.ListUtils;
import J8.ListUtils2;

import icons.IconView;

import Y8.ActionHolder;
import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import text.TextConcat;

import watchers.TextWatcherAdapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;
import util.ViewInsets;

import g9.StringUtils;

import format.TextFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import s9.ButtonFactory;
import drawables.DrawableUtils;

public final class GiftBookActivity extends BaseActivity {
    /**
     * Id read from the gm_account_id extra. It stays empty when no extra was passed, and onCreate
     * then shows a warning and finishes instead of building the screen.
     */
    public String accountId = "";
    /**
     * Title shown in the header and in the add sheet's heading. While it is empty, both places use
     * the fallback 礼金簿 (gift book).
     */
    public String bookTitle = "";
    /**
     * Records loaded so far across pages. refresh clears it, and renderRecords casts every element
     * to PreviewView, so only PreviewView items may be stored here.
     */
    public final ArrayList records = new ArrayList();
    /**
     * Key of the selected filter chip: all, receive or give. buildLayout highlights the chip whose
     * key equals this value.
     */
    public String filterType = "all";
    /**
     * Name query from the search box. When it is non-empty, renderRecords keeps only records whose
     * name contains it, and records with a null name are dropped.
     */
    public String searchText = "";
    /**
     * 1-based page counter. refresh resets it to 1, and page 1 is the only page that redraws the
     * list before its load thread starts.
     */
    public int currentPage = 1;
    /**
     * Known page count. loadNextPage refuses pages past it, and the footer shows the load-more
     * hint only while currentPage is below it.
     */
    public int totalPages = 1;
    /**
     * Total record count across all pages, shown inside the load-more hint.
     */
    public int totalCount;
    /**
     * Guards against overlapping page loads. loadNextPage sets it before starting its thread and
     * returns at once while it is true.
     */
    public boolean loading;
    /**
     * Summary figures for the stats card. While it is null, buildLayout draws the card with zero
     * income, income count and expense count.
     */
    public InsetsControllerBase stats;
    /**
     * Height in pixels of the spacer at the top of the main column. onCreate fills it only while
     * it is still 0.
     */
    public int statusBarHeight;
    /**
     * Set at the end of onCreate's setup. renderRecords does nothing while it is false, so the
     * list is never drawn before its views exist.
     */
    public boolean ready;
    /**
     * Theme colors built in onCreate from the dark-mode flag. Nearly every view-building step
     * below throws an uninitialized-property exception if it is still null.
     */
    public ThemeColors t;
    /**
     * Frame holding the stats card. buildLayout creates it anew on each rebuild.
     */
    public FrameLayout statsHolder;
    /**
     * Column that renderRecords clears and refills with one row and one divider per shown record.
     */
    public LinearLayout listHolder;
    /**
     * Frame that renderRecords clears and refills with the count and totals row, plus the
     * load-more hint when more pages remain.
     */
    public FrameLayout footerHolder;
    /**
     * Content view of the activity. buildLayout clears it, then adds the main column and the
     * floating add button over it.
     */
    public FrameLayout root;
    /**
     * Dark-mode flag read in onCreate. It picks the theme colors and whether light status-bar
     * icons are requested.
     */
    public boolean isDark;

    /**
     * Builds the screen only when an account id is present and a flutter.auth_token value is
     * stored; otherwise it shows a warning toast and finishes. On success the order matters: t and
     * root must exist before buildLayout reads them, and ready must be true before buildLayout's
     * closing renderRecords call, or the list would stay blank. refresh then starts loading.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra becomes an empty id, so the length check below rejects it the same way
        // as an empty extra.
        String accountIdExtra = getIntent().getStringExtra("gm_account_id");
        if (accountIdExtra == null) accountIdExtra = "";
        this.accountId = accountIdExtra;
        if (accountIdExtra.length() != 0 && PrefsStore.getString(this, "flutter.auth_token") != null) {
            this.isDark = ThemeUtils.isDarkMode(this);
            this.t = new ThemeColors(this.isDark, 0);
            // The window background is painted with the theme background color, which root also
            // uses, so no other color shows around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(this.t.backgroundColor));
            Window activityWindow = getWindow();
            ThemeColors themeColors = this.t;
            WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
            // Light status-bar icons are requested only in light mode; in dark mode the flag is
            // false.
            boolean z = !this.isDark;
            int version = Build.VERSION.SDK_INT;
            (version >= 30 ? new InsetsControllerApi30(activityWindow, insetsHelper, 1) : version >= 26 ? new InsetsControllerApi26(activityWindow, insetsHelper, 0) : new InsetsControllerApi30(activityWindow, insetsHelper, 0)).setLightStatusBars(z);
            FrameLayout container = new FrameLayout(this);
            container.setBackgroundColor(themeColors.backgroundColor);
            this.root = container;
            setContentView(container);

            FrameLayout frameLayout = this.root;
            // root was assigned just above, so this lateinit-style guard cannot throw on this
            // path.
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            }

            // An InsetsListener built with mode 4 and this activity is attached to root.
            InsetsListener insetsListener = new InsetsListener(4, this);
            ViewInsets.setInsetsListener(frameLayout, insetsListener);

            // Only measures the status bar while statusBarHeight is still 0; a nonzero value set
            // earlier is kept.
            if (this.statusBarHeight == 0) {
                // Looks the system status_bar_height dimen up by name. getIdentifier returns 0
                // when nothing matches, which leads to the 24dp fallback.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int baseHeight;
                if (resourceId > 0) {
                    baseHeight = getResources().getDimensionPixelSize(resourceId);
                } else {
                    baseHeight = AppInfo.dp(this, 24);
                }
                this.statusBarHeight = baseHeight;
            }
            // Set before buildLayout, because buildLayout ends with renderRecords, which returns
            // early while ready is false.
            this.ready = true;
            buildLayout();
            refresh();
        } else {
            // The warning says the book does not exist and asks the user to enter again.
            DimenUtils.showToast(this, "账本不存在，请重新进入", ToastType.WARNING);
            finish();
        }
    }

    /**
     * Starts ChmBook runnables with modes 1 and 2 on their own threads, then resets paging to page
     * 1, empties records and requests the first page. The two threads are started before the reset
     * and nothing here waits for them, so they run alongside the page load.
     */
    public final void refresh() {
        new Thread(new ChmBook(this, 1)).start();
        new Thread(new ChmBook(this, 2)).start();
        this.currentPage = 1;
        this.records.clear();
        loadNextPage();
    }

    /**
     * Starts a ChmBook runnable with mode 3 on a new thread to load a page. Nothing happens while
     * loading is true. Page 1 always passes the page check, and later pages pass only while
     * currentPage is at most totalPages. For example, with totalPages 3, page 3 still loads but
     * page 4 is refused.
     */
    public final void loadNextPage() {
        if (!this.loading) {
            int size = this.currentPage;
            if (size <= 1 || size <= this.totalPages) {
                this.loading = true;
                if (size == 1) {
                    // On page 1 the list is redrawn before the load starts. After refresh has
                    // cleared records, this removes the old rows right away and shows the
                    // empty-state hint.
                    renderRecords();
                }
                new Thread(new ChmBook(this, 3)).start();
            }
        }
    }

    /**
     * Rebuilds the whole screen from current state: status-bar spacer, header, stats card, filter
     * chips and search box, scrolling list card, and floating add button. It ends by calling
     * renderRecords to fill the list. Because it first removes every child of root, it can be
     * called again to redraw. Each call replaces statsHolder, listHolder and footerHolder with new
     * views.
     */
    public final void buildLayout() {
        FrameLayout rootFrame = this.root;
        if (rootFrame == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        rootFrame.removeAllViews();
        
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both width and height, so the column fills root.
        LayoutUtils.setSize(-1, -1, mainLayout);
        
        FrameLayout rootFrame2 = this.root;
        if (rootFrame2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        rootFrame2.addView(mainLayout);
        
        View topSpacer = new View(this);
        // A spacer exactly statusBarHeight pixels tall pushes the header down by the status bar's
        // height.
        topSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.statusBarHeight));
        mainLayout.addView(topSpacer);
        
        LinearLayout headerLayout = AppInfo.horizontalLayout(this);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setPadding(AppInfo.dp(this, 12), AppInfo.dp(this, 10), AppInfo.dp(this, 12), AppInfo.dp(this, 6));
        
        FrameLayout backBtnFrame = new FrameLayout(this);
        backBtnFrame.setLayoutParams(new LinearLayout.LayoutParams(AppInfo.dp(this, 40), AppInfo.dp(this, 40)));
        backBtnFrame.setClickable(true);
        // A back tap is handled by SharedPrefsProvider with mode 0; the floating add button uses
        // mode 1 of the same class.
        backBtnFrame.setOnClickListener(new SharedPrefsProvider(this, 0));
        
        int primaryColor = AppInfo.primaryColor;
        IconView chevronIcon = new IconView(this, "chevron_left", primaryColor, 26);
        FrameLayout.LayoutParams chevronParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        chevronParams.gravity = Gravity.CENTER;
        chevronIcon.setLayoutParams(chevronParams);
        backBtnFrame.addView(chevronIcon);
        headerLayout.addView(backBtnFrame);
        
        String displayTitle = this.bookTitle;
        // An empty bookTitle falls back to 礼金簿 (gift book), the same fallback showEditDialog uses.
        if (displayTitle.length() == 0) displayTitle = "礼金簿";
        TextView titleView = AppInfo.textView(this, displayTitle, 18.0F, primaryColor, 224);
        titleView.setLayoutParams(AppInfo.weightParams(1.0F));
        headerLayout.addView(titleView);
        mainLayout.addView(headerLayout);
        
        FrameLayout statsFrame = new FrameLayout(this);
        statsFrame.setLayoutParams(AppInfo.matchWidthParams());
        statsFrame.setPadding(AppInfo.dp(this, 16), AppInfo.dp(this, 6), AppInfo.dp(this, 16), 0);
        this.statsHolder = statsFrame;
        FrameLayout statsContainer = statsFrame;
        ThemeColors themeColors = this.t;
        if (themeColors == null) {
            Intrinsics.throwUninitializedPropertyAccessException("t");
            throw null;
        }
        // All three figures default to 0.0 until stats is set, so the card can always be drawn.
        double totalIncome = 0.0;
        double incomeCount = 0.0;
        double expenseCount = 0.0;
        if (this.stats != null) {
            InsetsControllerBase statsRef = this.stats;
            totalIncome = statsRef.totalIncome;
            incomeCount = statsRef.incomeCount;
            expenseCount = statsRef.expenseCount;
        }
        View statsView = DrawableUtils.statsCard(this, themeColors, totalIncome, incomeCount, expenseCount);
        statsContainer.addView(statsView);
        // statsHolder was assigned above, so the throwing else branch at the end is not reached on
        // this path.
        FrameLayout statsContainerFrame = this.statsHolder;
        if (statsContainerFrame != null) {
            mainLayout.addView(statsContainerFrame);
            LinearLayout filterLayout = AppInfo.horizontalLayout(this);
            filterLayout.setGravity(Gravity.CENTER_VERTICAL);
            filterLayout.setPadding(AppInfo.dp(this, 16), AppInfo.dp(this, 10), AppInfo.dp(this, 16), 0);
            
            // Three fixed chips keyed all, receive and give, labelled All, Received and Given.
            for (ValuePair filterPair : ListUtils2.of(new ValuePair[]{new ValuePair("all", "全部"), new ValuePair("receive", "收礼"), new ValuePair("give", "送礼")})) {
                String filterKey = (String) filterPair.first;
                String filterLabel = (String) filterPair.second;
                TextView tagView = new TextView(this);
                tagView.setText(filterLabel);
                tagView.setTextSize(13.0F);
                int textColor;
                // The chip whose key equals filterType gets on-primary text, bold text, a primary
                // fill and an accent border. The other chips use the theme text color, the input
                // fill, and a border color converted from 0L.
                if (Intrinsics.areEqual(this.filterType, filterKey)) {
                    textColor = AppInfo.onPrimaryColor;
                } else {
                    if (this.t == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("t");
                        throw null;
                    }
                    textColor = this.t.textColor;
                }
                tagView.setTextColor(textColor);
                tagView.getPaint().setFakeBoldText(Intrinsics.areEqual(this.filterType, filterKey));
                tagView.setGravity(Gravity.CENTER);
                tagView.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 6), AppInfo.dp(this, 14), AppInfo.dp(this, 6));
                
                int bgColor;
                if (Intrinsics.areEqual(this.filterType, filterKey)) {
                    bgColor = AppInfo.primaryColor;
                } else {
                    if (this.t == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("t");
                        throw null;
                    }
                    bgColor = this.t.inputColor;
                }
                int borderColor;
                if (Intrinsics.areEqual(this.filterType, filterKey)) {
                    borderColor = AppInfo.accentColor;
                } else {
                    borderColor = ColorConvert.fromLong(0L);
                }
                float strokeWidth = 1.0F;
                // The radius of 100 is also used for the search box and the floating button,
                // giving all three the same rounded ends.
                Drawable bg = AppInfo.strokeRoundRect(this, bgColor, 100.0F, borderColor, strokeWidth);
                tagView.setBackground(bg);
                // ClickHandler with mode 7 receives this chip's key. buildLayout reads filterType
                // again on the next rebuild to move the highlight.
                tagView.setOnClickListener(new ClickHandler(this, 7, filterKey));
                
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.rightMargin = AppInfo.dp(this, 8);
                tagView.setLayoutParams(tagParams);
                filterLayout.addView(tagView);
            }
            
            EditText searchField = new EditText(this);
            searchField.setHint("搜姓名");
            if (this.t == null) {
                Intrinsics.throwUninitializedPropertyAccessException("t");
                throw null;
            }
            searchField.setHintTextColor(this.t.hintColor);
            if (this.t == null) {
                Intrinsics.throwUninitializedPropertyAccessException("t");
                throw null;
            }
            searchField.setTextColor(this.t.textColor);
            searchField.setTextSize(13.0F);
            searchField.setSingleLine(true);
            searchField.setPadding(AppInfo.dp(this, 12), AppInfo.dp(this, 7), AppInfo.dp(this, 12), AppInfo.dp(this, 7));
            
            if (this.t == null) {
                Intrinsics.throwUninitializedPropertyAccessException("t");
                throw null;
            }
            Drawable searchBg = AppInfo.roundRect(this, this.t.inputColor, 100.0F);
            searchField.setBackground(searchBg);
            // Restoring searchText keeps the current query visible after a rebuild replaces the
            // field.
            searchField.setText(this.searchText);
            // Every text change is passed to a TextWatcherAdapter built with mode 2 and this
            // activity.
            searchField.addTextChangedListener(new TextWatcherAdapter(2, this));
            searchField.setLayoutParams(AppInfo.weightParams(1.0F));
            filterLayout.addView(searchField);
            mainLayout.addView(filterLayout);
            
            ScrollView scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
            // Height 0 with weight 1 makes the scroll area take whatever height remains under the
            // header, stats card and filter row.
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
            scrollView.setLayoutParams(scrollParams);
            // Scroll changes go to a ScrollChangeListener built with mode 0 and this activity.
            scrollView.setOnScrollChangeListener(new ScrollChangeListener(0, this));
            
            LinearLayout scrollContent = AppInfo.verticalLayout(this);
            // The 90dp bottom padding leaves space under the list where the floating add button,
            // anchored 30dp above the bottom, overlaps the content.
            scrollContent.setPadding(AppInfo.dp(this, 16), AppInfo.dp(this, 10), AppInfo.dp(this, 16), AppInfo.dp(this, 90));
            scrollView.addView(scrollContent);
            
            // The list card has a 10dp primary-colored strip on its left and the table on its
            // right.
            LinearLayout listRow = new LinearLayout(this);
            listRow.setOrientation(LinearLayout.HORIZONTAL);
            if (this.t == null) {
                Intrinsics.throwUninitializedPropertyAccessException("t");
                throw null;
            }
            Drawable listBg = AppInfo.roundRect(this, this.t.cardColor, 12.0F);
            listRow.setBackground(listBg);
            listRow.setLayoutParams(AppInfo.matchWidthParams());
            
            LinearLayout leftColumn = new LinearLayout(this);
            leftColumn.setOrientation(LinearLayout.VERTICAL);
            leftColumn.setGravity(Gravity.CENTER);
            Drawable leftBg = AppInfo.roundRect(this, primaryColor, 12.0F);
            leftColumn.setBackground(leftBg);
            leftColumn.setLayoutParams(new LinearLayout.LayoutParams(AppInfo.dp(this, 10), LinearLayout.LayoutParams.MATCH_PARENT));
            
            View topDot = new View(this);
            topDot.setBackground(AppInfo.roundRect(this, AppInfo.accentColor, 2.0F));
            // Both accent lines inside the strip are 1dp tall and sit 14dp from the strip's top
            // and bottom edges.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfo.dp(this, 1));
            dotParams.topMargin = AppInfo.dp(this, 14);
            topDot.setLayoutParams(dotParams);
            leftColumn.addView(topDot);
            
            View bottomDot = new View(this);
            bottomDot.setBackground(AppInfo.roundRect(this, AppInfo.accentColor, 2.0F));
            LinearLayout.LayoutParams bottomDotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfo.dp(this, 1));
            bottomDotParams.gravity = Gravity.BOTTOM;
            bottomDotParams.bottomMargin = AppInfo.dp(this, 14);
            bottomDot.setLayoutParams(bottomDotParams);
            leftColumn.addView(bottomDot);
            listRow.addView(leftColumn);
            
            LinearLayout rightColumn = AppInfo.verticalLayout(this);
            rightColumn.setPadding(AppInfo.dp(this, 8), AppInfo.dp(this, 10), AppInfo.dp(this, 10), AppInfo.dp(this, 6));
            
            if (this.t == null) {
                Intrinsics.throwUninitializedPropertyAccessException("t");
                throw null;
            }
            LinearLayout headerRow = AppInfo.horizontalLayout(this);
            headerRow.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 9), AppInfo.dp(this, 14), AppInfo.dp(this, 9));
            // The header-row background is one of two fixed colors, chosen by the theme's dark
            // flag.
            Drawable headerBg = AppInfo.roundRect(this, ColorConvert.fromLong(this.t.isDark ? 4281541662L : 4294438882L), 6.0F);
            headerRow.setBackground(headerBg);
            
            TextView nameHeader = new TextView(this);
            nameHeader.setText("姓名");
            nameHeader.setTextSize(12.0F);
            nameHeader.setTextColor(primaryColor);
            nameHeader.getPaint().setFakeBoldText(true);
            // Weights 1.1, 1.6 and 0.9 split the header into name, occasion/date and amount
            // columns. renderRecords gives its row cells the same weights, so they line up under
            // these headings.
            nameHeader.setLayoutParams(AppInfo.weightParams(1.1F));
            headerRow.addView(nameHeader);
            
            TextView middleHeader = new TextView(this);
            middleHeader.setText("事由 / 日期");
            middleHeader.setTextSize(12.0F);
            middleHeader.setTextColor(primaryColor);
            middleHeader.getPaint().setFakeBoldText(true);
            middleHeader.setLayoutParams(AppInfo.weightParams(1.6F));
            headerRow.addView(middleHeader);
            
            TextView rightHeader = new TextView(this);
            rightHeader.setText("金额");
            rightHeader.setTextSize(12.0F);
            rightHeader.setTextColor(primaryColor);
            rightHeader.getPaint().setFakeBoldText(true);
            // END right-aligns the amount column as in the rows.
            rightHeader.setGravity(Gravity.END);
            rightHeader.setLayoutParams(AppInfo.weightParams(0.9F));
            headerRow.addView(rightHeader);
            rightColumn.addView(headerRow);
            
            LinearLayout listContainer = AppInfo.verticalLayout(this);
            // Kept in a field so renderRecords can clear and refill it without rebuilding the
            // card.
            this.listHolder = listContainer;
            rightColumn.addView(listContainer);
            
            FrameLayout footerFrame = new FrameLayout(this);
            footerFrame.setLayoutParams(AppInfo.matchWidthParams());
            // The footer sits below the rows inside the same card, so the totals scroll with the
            // list.
            this.footerHolder = footerFrame;
            rightColumn.addView(footerFrame);
            
            // Width 0 with weight 1 gives the table all of the width the 10dp strip leaves.
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            listRow.addView(rightColumn, rightParams);
            scrollContent.addView(listRow);
            
            mainLayout.addView(scrollView);
            
            LinearLayout fabLayout = new LinearLayout(this);
            fabLayout.setOrientation(LinearLayout.VERTICAL);
            fabLayout.setGravity(Gravity.CENTER);
            fabLayout.setPadding(AppInfo.dp(this, 20), AppInfo.dp(this, 13), AppInfo.dp(this, 20), AppInfo.dp(this, 13));
            fabLayout.setBackground(AppInfo.roundRect(this, primaryColor, 100.0F));
            fabLayout.setElevation(AppInfo.dp(this, 6));
            fabLayout.setOnClickListener(new SharedPrefsProvider(this, 1));
            
            TextView fabLabel = new TextView(this);
            fabLabel.setText("＋ 记一笔");
            fabLabel.setTextSize(15.0F);
            fabLabel.setTextColor(AppInfo.onPrimaryColor);
            fabLabel.getPaint().setFakeBoldText(true);
            fabLayout.addView(fabLabel);
            
            FrameLayout rootFrame6 = this.root;
            if (rootFrame6 != null) {
                FrameLayout.LayoutParams fabFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // END and BOTTOM pin the add button to the lower right of root, 20dp from the
                // right and 30dp from the bottom, floating over the scroll area.
                fabFrameParams.gravity = Gravity.END | Gravity.BOTTOM;
                fabFrameParams.rightMargin = AppInfo.dp(this, 20);
                fabFrameParams.bottomMargin = AppInfo.dp(this, 30);
                rootFrame6.addView(fabLayout, fabFrameParams);
                // Fills the newly created listHolder and footerHolder. During onCreate this runs
                // after ready is set, so the list is drawn at once.
                renderRecords();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("statsHolder");
            throw null;
        }
    }

    /**
     * Redraws the list and footer from records. It applies the name search first, then draws
     * either an empty-state hint or one clickable row plus a divider per record. Last comes a
     * footer with the count and the receive and give totals of the shown rows, plus a load-more
     * hint while more pages remain. It does nothing until ready is true.
     */
    public final void renderRecords() {
        if (this.ready) {
            LinearLayout container = this.listHolder;
            if (container != null) {
                container.removeAllViews();
                List filteredList = this.records;
                // With an empty query, the full records list is used as is and no copy is made.
                if (this.searchText.length() != 0) {
                    ArrayList itemsList = new ArrayList();
                    for (Object item : filteredList) {
                        PreviewView rec = (PreviewView) item;
                        String name = rec.name;
                        // Records with a null name can never match a non-empty query.
                        if (name != null) {
                            boolean contains = StringUtils.contains(name, this.searchText, false);
                            if (contains) {
                                itemsList.add(item);
                            }
                        }
                    }
                    filteredList = itemsList;
                }
                
                if (filteredList.isEmpty()) {
                    LinearLayout listView = this.listHolder;
                    if (listView != null) {
                        // The hint depends on the query. With none, it says the page is still
                        // blank and invites a tap on ＋ 记一笔 to write the first gift. With a query,
                        // it says no gift records were found for that text, for example
                        // 没有找到「王」的礼金记录 for the query 王.
                        String emptyHint = this.searchText.length() == 0 ? "这一页还是空白的\n点「＋ 记一笔」写下第一笔礼金" : TextConcat.join("没有找到「", this.searchText, "」的礼金记录");
                        if (this.t != null) {
                            listView.addView(DrawableUtils.emptyState(this, this.t, emptyHint));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("t");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listHolder");
                        throw null;
                    }
                } else {
                    for (Object recordObj : filteredList) {
                        PreviewView record = (PreviewView) recordObj;
                        LinearLayout listContainer = this.listHolder;
                        if (listContainer != null) {
                            ThemeColors themeColors = this.t;
                            if (themeColors != null) {
                                // A row tap goes through BackClickListener with mode 7, which
                                // wraps a RecordActionListener built with mode 1 and this row's
                                // record.
                                RecordActionListener clickListener = new RecordActionListener(this, record, 1);
                                LinearLayout itemContainer = new LinearLayout(this);
                                itemContainer.setOrientation(LinearLayout.VERTICAL);
                                itemContainer.setBackground(AppInfo.roundRect(this, themeColors.cardColor, 6.0F));
                                itemContainer.setClickable(true);
                                itemContainer.setOnClickListener(new BackClickListener(7, clickListener));
                                itemContainer.setLayoutParams(AppInfo.matchWidthParams());
                                
                                LinearLayout topRow = new LinearLayout(this);
                                topRow.setOrientation(LinearLayout.HORIZONTAL);
                                topRow.setGravity(Gravity.CENTER_VERTICAL);
                                topRow.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 11), AppInfo.dp(this, 14), 0);
                                
                                LinearLayout nameLayout = AppInfo.verticalLayout(this);
                                TextView nameView = new TextView(this);
                                String displayName = record.name;
                                // A null name is shown as （已删除关系人）, meaning the related person was
                                // deleted.
                                if (displayName == null) displayName = "（已删除关系人）";
                                nameView.setText(displayName);
                                nameView.setTextSize(15.0F);
                                nameView.setTextColor(themeColors.titleColor);
                                nameView.getPaint().setFakeBoldText(true);
                                nameView.setMaxLines(1);
                                nameView.setEllipsize(TextUtils.TruncateAt.END);
                                nameLayout.addView(nameView);
                                
                                TextView typeView = new TextView(this);
                                // The subtitle is the direction plus the relation. For example, a
                                // received gift from a friend gives 收礼 · 朋友, a given gift with an
                                // unrecognized relation key gives 送礼 · 其他, and a null relation
                                // gives just 收礼 or 送礼.
                                String typeLabel = record.isReceive() ? "收礼" : "送礼";
                                String rel = record.relation;
                                String relLabel = "";
                                if (rel != null) {
                                    if (rel.equals("family")) {
                                        relLabel = " · 亲戚";
                                    } else if (rel.equals("friend")) {
                                        relLabel = " · 朋友";
                                    } else if (rel.equals("neighbor")) {
                                        relLabel = " · 邻居";
                                    } else if (rel.equals("colleague")) {
                                        relLabel = " · 同事";
                                    } else {
                                        relLabel = " · 其他";
                                    }
                                }
                                typeView.setText(typeLabel.concat(relLabel));
                                typeView.setTextSize(11.0F);
                                int typeColor;
                                if (record.isReceive()) {
                                    typeColor = AppInfo.primaryColor;
                                } else {
                                    typeColor = AppInfo.expenseColor;
                                }
                                typeView.setTextColor(typeColor);
                                nameLayout.addView(typeView);
                                nameLayout.setLayoutParams(AppInfo.weightParams(1.1F));
                                topRow.addView(nameLayout);
                                
                                // Falls back to the event title when no occasion is set.
                                String tagName = record.occasion;
                                if (tagName == null) {
                                    tagName = record.eventTitle;
                                }
                                // An empty tag becomes null, so no trailing separator is added. An
                                // empty occasion does not fall back to the event title, because
                                // the fallback above checks only for null.
                                if (tagName == null || tagName.length() <= 0) {
                                    tagName = null;
                                }
                                TextView reasonView = new TextView(this);
                                String reasonLabel = record.date;
                                // The middle cell reads the date followed by ' · ' and the tag, or
                                // the date alone when the tag is null.
                                LayoutParamsHelper.setJoinedText(reasonLabel, tagName != null ? " · ".concat(tagName) : "", reasonView, 12.0F);
                                reasonView.setTextColor(themeColors.textColor);
                                reasonView.setMaxLines(1);
                                reasonView.setEllipsize(TextUtils.TruncateAt.END);
                                reasonView.setLayoutParams(AppInfo.weightParams(1.6F));
                                topRow.addView(reasonView);
                                
                                TextView amountView = new TextView(this);
                                // The sign follows the direction: received gifts get + and given
                                // gifts get -. For example, a given gift of 500 shows as -
                                // followed by formatAmount(500.0), in the expense color.
                                String amountPrefix = record.isReceive() ? "+" : "-";
                                amountView.setText(amountPrefix.concat(AppInfo.formatAmount(Double.valueOf(record.amount))));
                                amountView.setTextSize(16.0F);
                                int amountColor;
                                if (record.isReceive()) {
                                    amountColor = AppInfo.primaryColor;
                                } else {
                                    amountColor = AppInfo.expenseColor;
                                }
                                amountView.setTextColor(amountColor);
                                amountView.getPaint().setFakeBoldText(true);
                                amountView.setGravity(Gravity.END);
                                amountView.setLayoutParams(AppInfo.weightParams(0.9F));
                                topRow.addView(amountView);
                                itemContainer.addView(topRow);
                                
                                // With a note, the top row's bottom padding shrinks to 4dp and a
                                // one-line 备注： (note) line below it carries the 11dp bottom
                                // padding. Without a note, the top row keeps 11dp itself, so every
                                // row has the same outer spacing.
                                if (record.note != null && record.note.length() != 0) {
                                    topRow.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 11), AppInfo.dp(this, 14), AppInfo.dp(this, 4));
                                    TextView noteView = new TextView(this);
                                    LayoutParamsHelper.setJoinedText("备注：", record.note, noteView, 11.0F);
                                    noteView.setTextColor(themeColors.secondaryTextColor);
                                    noteView.setMaxLines(1);
                                    noteView.setEllipsize(TextUtils.TruncateAt.END);
                                    noteView.setPadding(AppInfo.dp(this, 14), 0, AppInfo.dp(this, 14), AppInfo.dp(this, 11));
                                    itemContainer.addView(noteView);
                                } else {
                                    topRow.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 11), AppInfo.dp(this, 14), AppInfo.dp(this, 11));
                                }
                                
                                listContainer.addView(itemContainer);
                                LinearLayout divListHolder = this.listHolder;
                                if (divListHolder != null) {
                                    // A 1dp divider follows every row, including the last one.
                                    View divider = new View(this);
                                    if (this.t != null) {
                                        divider.setBackground(AppInfo.roundRect(this, this.t.dividerColor, 2.0F));
                                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppInfo.dp(this, 1)));
                                        divListHolder.addView(divider);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("t");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("listHolder");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("t");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listHolder");
                            throw null;
                        }
                    }
                }
                
                FrameLayout footerView = this.footerHolder;
                if (footerView != null) {
                    footerView.removeAllViews();
                    // The totals cover only the shown rows, so they follow the search. For
                    // example, rows of receive 200, give 500 and receive 100 give incomeTotal
                    // 300.0, expenseTotal 500.0 and a count of 3.
                    double incomeTotal = 0.0;
                    double expenseTotal = 0.0;
                    
                    List incomeFiltered = new ArrayList();
                    for (Object item : filteredList) {
                        PreviewView it = (PreviewView) item;
                        if (it.isReceive()) incomeFiltered.add(item);
                    }
                    for (Object item : incomeFiltered) {
                        PreviewView it = (PreviewView) item;
                        incomeTotal += it.amount;
                    }
                    
                    List expenseFiltered = new ArrayList();
                    for (Object item : filteredList) {
                        PreviewView it = (PreviewView) item;
                        if (!it.isReceive()) expenseFiltered.add(item);
                    }
                    for (Object item : expenseFiltered) {
                        PreviewView it = (PreviewView) item;
                        expenseTotal += it.amount;
                    }
                    
                    FrameLayout targetFooter = this.footerHolder;
                    if (targetFooter != null) {
                        if (this.t != null) {
                            LinearLayout actionRow = AppInfo.horizontalLayout(this);
                            actionRow.setGravity(Gravity.CENTER_VERTICAL);
                            actionRow.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 10), AppInfo.dp(this, 14), AppInfo.dp(this, 10));
                            
                            TextView totalLabel = new TextView(this);
                            // The count reads 共 N 笔 (N records in total), with N being the number
                            // of shown rows and not totalCount.
                            LayoutUtils.setCountText(12.0F, filteredList.size(), totalLabel, "共 ", " 笔");
                            totalLabel.setTextColor(this.t.secondaryTextColor);
                            totalLabel.setLayoutParams(AppInfo.weightParams(1.0F));
                            actionRow.addView(totalLabel);
                            
                            TextView incomeLabel = new TextView(this);
                            incomeLabel.setText("收 ¥".concat(AppInfo.formatAmount(Double.valueOf(incomeTotal))));
                            incomeLabel.setTextSize(12.0F);
                            incomeLabel.setTextColor(AppInfo.primaryColor);
                            incomeLabel.getPaint().setFakeBoldText(true);
                            actionRow.addView(incomeLabel);
                            actionRow.addView(AppInfo.spacer(0, 4, this));
                            
                            TextView expenseLabel = new TextView(this);
                            expenseLabel.setText("送 ¥".concat(AppInfo.formatAmount(Double.valueOf(expenseTotal))));
                            expenseLabel.setTextSize(12.0F);
                            expenseLabel.setTextColor(AppInfo.expenseColor);
                            expenseLabel.getPaint().setFakeBoldText(true);
                            actionRow.addView(expenseLabel);
                            targetFooter.addView(actionRow);
                            
                            // The hint appears only while currentPage is below totalPages. Its
                            // text is built from the prefix 上滑加载更多（ (swipe up to load more), the
                            // current and total page numbers with /, the words 页，共, then
                            // totalCount and 笔）.
                            if (this.currentPage < this.totalPages) {
                                FrameLayout secondFooter = this.footerHolder;
                                if (secondFooter != null) {
                                    String finalHint = TextFormat.append(LayoutUtils.rangeText(this.currentPage, this.totalPages, "上滑加载更多（", "/", " 页，共 "), this.totalCount, " 笔）");
                                    TextView hintLabel = AppInfo.textView(this, finalHint, 11.0F, this.t.hintColor, 240);
                                    hintLabel.setGravity(Gravity.CENTER);
                                    hintLabel.setPadding(0, AppInfo.dp(this, 8), 0, AppInfo.dp(this, 4));
                                    secondFooter.addView(hintLabel);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("footerHolder");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("t");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("footerHolder");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("footerHolder");
                    throw null;
                }
            }
        }
    }

    /**
     * Builds and shows a bottom sheet that adds a record when existing is null and edits it
     * otherwise. The choices made in the sheet live in one-slot arrays and ActionHolder boxes
     * (states, record, activeDate, savedCategory, occasionLists), which the click handlers created
     * here share. SaveClick reads all of them together with the name, amount and note fields.
     * sheetHolder is filled only after showSheet returns, and the save and delete handlers read it
     * when tapped.
     */
    public final void showEditDialog(PreviewView existing) {
        ThemeColors theme = this.t;
        if (theme == null) {
            Intrinsics.throwUninitializedPropertyAccessException("t");
            throw null;
        }
        String accIdRef = this.bookTitle;
        // The heading is 记一笔 · followed by the title for a new record, and 编辑礼金 (edit gift money)
        // when editing.
        String bookName = accIdRef.length() == 0 ? "礼金簿" : accIdRef;
        // saver and deleteAction both capture existing, which is null for a new record.
        RecordSaver saver = new RecordSaver(existing, this);
        RecordActionListener deleteAction = new RecordActionListener(existing, this);
        List occasions = SalaryRepository.occasions;
        // Holds the shown sheet so the delete and save actions can close it.
        CloseCallback[] sheetHolder = new CloseCallback[1];
        String dialogHeader = existing == null ? "记一笔 · ".concat(bookName) : "编辑礼金";

        LinearLayout headerRow = AppInfo.horizontalLayout(this);
        headerRow.setMinimumHeight(AppInfo.dp(this, 46));
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(AppInfo.dp(this, 20), 0, AppInfo.dp(this, 20), 0);
        TextView headerView = AppInfo.textView(this, dialogHeader, 17.0F, theme.titleColor, 224);
        headerView.setLayoutParams(AppInfo.weightParams(1.0F));
        headerRow.addView(headerView);

        LinearLayout content = AppInfo.verticalLayout(this);
        content.setPadding(AppInfo.dp(this, 20), 0, AppInfo.dp(this, 20), AppInfo.dp(this, 20));

        // The starting direction is give only for an existing given record; new records and
        // received ones start as receive.
        String[] states = {existing != null && !existing.isReceive() ? "give" : "receive"};
        LinearLayout typeRow = AppInfo.horizontalLayout(this);
        LinearLayout.LayoutParams typeParams = AppInfo.matchWidthParams();
        typeParams.topMargin = AppInfo.dp(this, 6);
        typeRow.setLayoutParams(typeParams);
        TextView[] typeTabs = new TextView[2];
        // Both tabs get the shared states array and the typeTabs array, so one tab can change
        // states[0] and restyle the pair. updateTypeTabs applies the starting style.
        typeTabs[0] = SalaryRepository.typeTab(this, typeRow, states, typeTabs, theme, 0, "receive");
        typeTabs[1] = SalaryRepository.typeTab(this, typeRow, states, typeTabs, theme, 1, "give");
        SalaryRepository.updateTypeTabs(states, typeTabs, theme, this);
        content.addView(typeRow);

        LinearLayout inputRow = AppInfo.horizontalLayout(this);
        LinearLayout nameColumn = AppInfo.verticalLayout(this);
        nameColumn.setLayoutParams(AppInfo.weightParams(1.0F));
        nameColumn.addView(SalaryRepository.fieldLabel(this, theme, "姓名 *"));
        // The name field is prefilled only when editing; a new record starts empty with the hint
        // 对方姓名 (other party's name).
        EditText nameInput = AppInfo.editText(this, theme, "对方姓名", existing != null ? existing.name : null, true, 16);
        nameColumn.addView(nameInput);
        inputRow.addView(nameColumn);
        LinearLayout amountColumn = AppInfo.verticalLayout(this);
        LinearLayout.LayoutParams amountParams = AppInfo.weightParams(1.0F);
        amountParams.leftMargin = AppInfo.dp(this, 12);
        amountColumn.setLayoutParams(amountParams);
        amountColumn.addView(SalaryRepository.fieldLabel(this, theme, "金额（元）*"));
        // When editing, the amount field starts with the formatted amount; a new record shows the
        // hint 0.
        EditText amountInput = AppInfo.editText(this, theme, "0", existing != null ? AppInfo.formatAmount(Double.valueOf(existing.amount)) : null, false, 32);
        amountColumn.addView(amountInput);
        inputRow.addView(amountColumn);
        content.addView(inputRow);

        content.addView(SalaryRepository.fieldLabel(this, theme, "关系"));
        LinearLayout relationRow = AppInfo.horizontalLayout(this);
        ActionHolder record = new ActionHolder(0);
        String relationKey;
        // The relation defaults to friend for a new record or one whose relation is null.
        if (existing == null || (relationKey = existing.relation) == null) {
            relationKey = "friend";
        }
        record.value = relationKey;
        ArrayList relationChips = new ArrayList();
        for (ValuePair relationPair : SalaryRepository.relations) {
            String key = (String) relationPair.first;
            String label = (String) relationPair.second;
            // Each chip's RelationChipClick gets the shared record holder, its own key and the
            // full chip list, so a tap can update the holder and restyle every chip. updateChips
            // below applies the starting highlight.
            TextView chip = SalaryRepository.chip(this, theme, label, new RelationChipClick(record, key, relationChips, theme, this, 4));
            relationChips.add(chip);
            relationRow.addView(chip);
        }
        SalaryRepository.updateChips(relationChips, record, theme, this);
        content.addView(relationRow);

        content.addView(SalaryRepository.fieldLabel(this, theme, "礼金日期"));
        // The date starts as the record's date when editing, or today formatted by dateFormat.
        // DatePickClick receives this array and the label.
        String[] activeDate = {existing != null ? existing.date : SalaryRepository.dateFormat.format(Calendar.getInstance().getTime())};
        TextView dateView = new TextView(this);
        dateView.setText(activeDate[0]);
        dateView.setTextSize(15.0F);
        dateView.setTextColor(theme.textColor);
        dateView.getPaint().setFakeBoldText(true);
        dateView.setPadding(AppInfo.dp(this, 14), AppInfo.dp(this, 11), AppInfo.dp(this, 14), AppInfo.dp(this, 11));
        dateView.setBackground(AppInfo.roundRect(this, theme.inputColor, 10.0F));
        dateView.setOnClickListener(new DatePickClick(this, activeDate, dateView, 3));
        dateView.setLayoutParams(AppInfo.matchWidthParams());
        content.addView(dateView);

        ActionHolder savedCategory = new ActionHolder(0);
        String category;
        if (existing == null || (category = existing.occasion) == null) {
            // A new record, or one with a null occasion, starts with the first entry of
            // SalaryRepository.occasions.
            category = (String) ListUtils.first(occasions);
        }
        savedCategory.value = category;
        // Each occasion name becomes an OccasionItem with 0L. sizeOrDefault with 10 only presizes
        // the list.
        ArrayList occasionItems = new ArrayList(CollectionSizeKt.sizeOrDefault(occasions, 10));
        for (String occasionName : (List<String>) occasions) {
            occasionItems.add(new OccasionItem(occasionName, 0L));
        }
        // Wrapping the list in a one-slot array lets renderOccasions, the manage click and the
        // loader thread share it, so a list put in the slot by one of them is seen by the others.
        List[] occasionLists = {occasionItems};
        FlowLayout occasionFlow = new FlowLayout(this);
        SalaryRepository.renderOccasions(existing, theme, occasionFlow, savedCategory, this, occasionLists);

        LinearLayout occasionHeader = AppInfo.horizontalLayout(this);
        occasionHeader.addView(SalaryRepository.fieldLabel(this, theme, "场合"), AppInfo.weightParams(1.0F));
        TextView manageView = new TextView(this);
        manageView.setText("场合管理");
        manageView.setTextSize(12.0F);
        manageView.setTextColor(AppInfo.primaryColor);
        manageView.setPadding(AppInfo.dp(this, 8), AppInfo.dp(this, 2), 0, AppInfo.dp(this, 2));
        manageView.setOnClickListener(new OccasionManageClick(this, theme, occasionLists, savedCategory, existing, occasionFlow, 1));
        occasionHeader.addView(manageView);
        content.addView(occasionHeader);
        content.addView(occasionFlow);
        // OccasionLoader runs on a new thread after the flow has first been drawn from the local
        // list. It receives the same slot, flow, holder and theme.
        new Thread(new OccasionLoader(this, occasionLists, occasionFlow, existing, theme, savedCategory, 0)).start();

        content.addView(SalaryRepository.fieldLabel(this, theme, "备注"));
        EditText noteInput = AppInfo.editText(this, theme, "备注（选填）", existing != null ? existing.note : null, false, 16);
        content.addView(noteInput);
        content.addView(AppInfo.spacer(14, 2, this));

        // The delete button is added only when editing an existing record.
        if (existing != null) {
            ActionButton deleteButton = ButtonFactory.create(this);
            deleteButton.style = ButtonStyle.OUTLINE;
            // refresh is called after each property change, so the button restyles with the new
            // style, tone and size.
            deleteButton.refresh();
            deleteButton.tone = ButtonTone.DANGER;
            deleteButton.refresh();
            deleteButton.size = ButtonSize.LARGE;
            deleteButton.refresh();
            deleteButton.setText("删除这条礼金");
            // A delete tap goes through FriendActionListener with mode 3, which receives
            // sheetHolder and deleteAction.
            deleteButton.onClick = new FriendActionListener(sheetHolder, 3, deleteAction);
            deleteButton.setLayoutParams(AppInfo.matchWidthParams());
            deleteButton.refresh();
            content.addView(deleteButton);
            content.addView(AppInfo.spacer(10, 2, this));
        }

        String dialogTitle = existing == null ? "保存" : "保存修改";
        // The save button reads 保存 (save) for a new record and 保存修改 (save changes) when editing.
        // SaveClick gets every field, holder and array built above.
        content.addView(AppInfo.primaryButton(this, dialogTitle,
                new SaveClick(nameInput, amountInput, this, sheetHolder, saver, states, record, activeDate, savedCategory, noteInput)));
        // The sheet uses the theme's sheet color. Its handle goes into sheetHolder[0], the slot
        // the save and delete handlers share.
        sheetHolder[0] = DialogUtils.showSheet(this, headerRow, content, null, -2, theme.sheetColor, 0, false, 0, 0.0F, null, null, 8128);
    }
}
