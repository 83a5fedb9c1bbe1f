/*
 * Shows the signed-in user's gift-money ledgers as a horizontal shelf of book-styled cards, with
 * one screen-wide page per book. onCreate sets the window colors and the status-bar icon style.
 * When no stored auth token exists, it shows a warning toast and exits early; otherwise it builds
 * the UI and calls loadBooks, which starts a new thread guarded by the loading flag. onResume
 * repeats loadBooks only once initialized is set. buildUi recreates the whole view tree from the
 * books list and ends by calling updateIndicators, which reads the views that buildUi creates.
 */
package com.dorvitra.master.ui.tools.giftmoney;

import A.InsetsListener;
import A.PlanCardViews;

import A2.BackClickListener;
import A2.ButtonClickListener;
import A2.LongClickListener;

import theme.ThemeUtils;

import B4.AppInfo;
import B4.BookCallback;
import B4.BookItem;
import B4.PageTurnCallback;
import B4.ScrollChangeListener;
import B4.ThemeColors;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import icons.IconView;

import functions.Callback;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;
import f0.ViewCompat;

import java.util.ArrayList;

import drawables.DrawableUtils;

import s9.StateViews;

/**
 * 礼金记账活动页面 (GiftMoneyActivity)
 *
 * <p>以“立体书架”（原生 `HorizontalScrollView` + 自定义 `FrameLayout` 卡片）的形式，
 * 展示用户所有的礼金账本摘要（封面、标题、结余）。</p>
 *
 * <p>主要职责：
 * <ul>
 *   <li>认证检查：启动时验证用户是否登录，未登录则提示并立即关闭。</li>
 *   <li>UI 渲染：构建立体书架视图，包括书籍卡片、页码圆点和分页按钮。</li>
 *   <li>页面状态：处理页面数据加载、页面切换（分页）和刷新。</li>
 * </ul>
 * </p>
 */
public final class GiftMoneyActivity extends BaseActivity {

    public static final int NONE_INDEX = 0;

    public FrameLayout root;
    public ThemeColors t;
    public boolean darkMode;
    /**
     * Pixel height of the top spacer. It stays 0 until onCreate fills it, and onCreate queries the
     * system only while it is still 0, so a nonzero value already present is kept.
     */
    public int statusBarHeight;
    /**
     * Set only after onCreate has built the views. onResume checks it so no reload runs when
     * onCreate returned early for a missing token.
     */
    public boolean initialized;
    /**
     * Set by loadBooks before it starts its thread. While it is true, further loadBooks calls
     * start no new thread. Nothing shown here clears it.
     */
    public boolean loading;

    public HorizontalScrollView shelf;
    public LinearLayout shelfRow;
    /**
     * Source list for buildUi and updateIndicators. Each book adds exactly one screen-wide page in
     * list order, so a list index is also a shelf page index.
     */
    public final ArrayList<BookItem> books = new ArrayList<>();
    /**
     * Zero-based index of the visible shelf page. updateIndicators highlights the dot at this
     * index and shows the index plus one in the label.
     */
    public int currentPage;
    public LinearLayout dotsRow;
    public TextView pageLabel;
    public FrameLayout prevBtn;
    public FrameLayout nextBtn;

    /**
     * 页面创建。
     * 执行认证检查，并根据结果配置并显示 UI。
     *
     * @param savedInstanceState 如果 Activity 在之前被销毁并重新创建，则该 Bundle 包含其先前的状态数据。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkMode = ThemeUtils.isDarkMode(this);
        t = new ThemeColors(darkMode, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(t.background));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        // 按系统版本选择状态栏外观控制器
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0))
                .setLightStatusBars(!darkMode);

        // 认证检查：未登录则提示并关闭页面
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // Only a null token counts as signed out here. Returning after finish leaves root and the
        // shelf views unset and initialized false.
        if (token == null) {
            DimenUtils.showToast(this, "请先登录后使用礼金记账", ToastType.WARNING);
            finish(); return;
        }
        root = new FrameLayout(this);
        root.setBackgroundColor(t.background);
        setContentView(root);
        // 监听系统栏插入（安全区）
        ViewCompat.setOnApplyInsets(root, new InsetsListener(5, this));
        // getIdentifier returns 0 when the platform dimen is not found, and in that case the
        // height falls back to 24 dp.
        if (statusBarHeight == 0) { int s=getResources().getIdentifier("status_bar_height","dimen","android"); statusBarHeight=s>0? getResources().getDimensionPixelSize(s): AppInfo.dp(this,24);} // 动态获取真实状态栏高度
        initialized = true;
        // On first creation books is still empty here, so this first build shows the empty-state
        // page and the label 0/0 until loading fills the list.
        buildUi();
        loadBooks(); // 加载账本列表
    }

    /**
     * 页面恢复运行。
     * 每次页面可见时，都重新加载数据，以反映可能的修改。
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (initialized) loadBooks(); // 刷新账本
    }

    /**
     * 构建一个圆形的图标按钮。
     *
     * @param iconKey 图标的键值。
     * @param onClick 点击事件的回调。
     * @return 构建好的 `FrameLayout` 视图。
     */
    public final FrameLayout createIconButton(String iconKey, Callback onClick) {
        FrameLayout f = new FrameLayout(this);
        f.setLayoutParams(new LinearLayout.LayoutParams(AppInfo.dp(this,40), AppInfo.dp(this,40)));
        f.setClickable(true);
        // 多于一本账本时使用按钮底色，否则透明
        int bg = books.size() > 1 ? t.buttonBackground : ColorUtils.toArgb(0L);
        // The fill is chosen when buildUi creates the button, so it reflects the list size at that
        // build and only changes on the next buildUi.
        f.setBackground(AppInfo.roundedBackground(this, bg, 100, AppInfo.accent,1));
        f.setOnClickListener(new ButtonClickListener(7, onClick));
        IconView iv = new IconView(this, iconKey, AppInfo.accent, 18);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        iv.setLayoutParams(lp);
        f.addView(iv);
        return f;
    }

    // ===================== 加载 =====================

    public final void loadBooks(){
        // Both calls come from lifecycle methods on the UI thread, and the flag is set before the
        // worker starts, so two quick calls cannot both pass this check.
        if (loading) return;
        loading = true;
        // The load runs on a plain new thread with this activity passed in. Android only allows
        // view changes on the UI thread, so any UI update it causes has to be posted back there.
        new Thread(new PlanCardViews(9, this)).start();
    }

    /**
     * 更新页面指示器（圆点和页码文本），反映当前的页面切换状态。
     */
    public final void updateIndicators() {
        // Recreates one 6 dp dot per book on each call, so the dot count follows books.size().
        // With three books and currentPage 1, the middle dot gets the accent fill and the others
        // get the fixed dim color.
        dotsRow.removeAllViews();
        int i = 0;
        for (BookItem b : books) {
            View dot = new View(this);
            boolean active = (i == currentPage);
            dot.setBackground(AppInfo.roundedFill(this, active ? AppInfo.accent : ColorUtils.toArgb(1725214519L), 100));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppInfo.dp(this,6), AppInfo.dp(this,6));
            lp.setMargins(AppInfo.dp(this,4),0,AppInfo.dp(this,4),0);
            dot.setLayoutParams(lp);
            dotsRow.addView(dot);
            i++;
        }
        // For the second of three books this passes 2 and 3. An empty list shows "0/0" whatever
        // currentPage holds.
        pageLabel.setText(books.isEmpty() ? "0/0" : DrawableUtils.join("/", currentPage + 1, books.size()));
        // The buttons stay clickable at both ends; only their alpha drops to 0.35. With one book
        // both are dimmed, and with an empty list next is also dimmed because 0 is not below -1.
        prevBtn.setAlpha(currentPage > 0 ? 1f : 0.35f);
        nextBtn.setAlpha(currentPage < books.size() - 1 ? 1f : 0.35f);
    }

    // ===================== 主 UI （顶栏 + 立体书架 + 分页） =====================

    public final void buildUi() {
        // 清空旧视图，防止多次添加
        root.removeAllViews();

        // A single vertical column holds, in order, the status spacer, the top bar, the subtitle,
        // the weighted shelf, the pager and the hint.
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LayoutUtils.applySize(-1, -1, page);
        page.setBackgroundColor(t.background);
        root.addView(page);

        View statusBarSpacer = new View(this);
        statusBarSpacer.setLayoutParams(new LinearLayout.LayoutParams(-1, statusBarHeight)); // 状态栏安全区高度
        page.addView(statusBarSpacer);

        // 顶栏：标题 “礼金记账”+ “＋ 新账本”按钮
        LinearLayout topBar = AppInfo.horizontalRow(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(AppInfo.dp(this,20), AppInfo.dp(this,14), AppInfo.dp(this,20), AppInfo.dp(this, 6));
        TextView title = AppInfo.createText(this, "礼金记账", 22, AppInfo.textPrimary, 224);
        title.setLayoutParams(AppInfo.weightParams(1));
        topBar.addView(title);

        TextView addBtn = new TextView(this); addBtn.setText("＋ 新账本"); addBtn.setTextSize(13);
        addBtn.setTextColor(AppInfo.textPrimary); addBtn.getPaint().setFakeBoldText(true); addBtn.setGravity(Gravity.CENTER);
        addBtn.setPadding(AppInfo.dp(this,14), AppInfo.dp(this,8), AppInfo.dp(this,14), AppInfo.dp(this,8));
        addBtn.setBackground(AppInfo.roundedBackground(this, t.buttonBackground, 100, AppInfo.accent,1));
        addBtn.setOnClickListener(new BackClickListener(5, this));
        topBar.addView(addBtn);
        page.addView(topBar);

        // 副标题（说明）
        TextView bookSub = AppInfo.createText(this, "选择一本礼金簿开始记账 · 左右滑动切换", 12, t.secondaryText, 240);
        bookSub.setPadding(AppInfo.dp(this,20), 0, 0, 0);
        page.addView(bookSub);

        // 横向滚动的“立体书架”
        shelf = new HorizontalScrollView(this);
        shelf.setVerticalScrollBarEnabled(false); shelf.setHorizontalScrollBarEnabled(false); shelf.setFillViewport(true);
        // A height of 0 with weight 1 lets the shelf take whatever vertical space the fixed rows
        // above and below leave.
        LinearLayout.LayoutParams lpS = new LinearLayout.LayoutParams(-1, 0, 1);
        lpS.topMargin = AppInfo.dp(this,18);
        shelf.setLayoutParams(lpS);

        // With fill viewport enabled, this row is at least as wide as the shelf, so a single page
        // exactly covers the visible width.
        shelfRow = new LinearLayout(this);
        shelfRow.setOrientation(LinearLayout.HORIZONTAL);
        shelfRow.setGravity(Gravity.CENTER_VERTICAL);
        LayoutUtils.applySize(-2, -1, shelfRow);
        shelf.addView(shelfRow);

        final int pageW = getResources().getDisplayMetrics().widthPixels; // 屏宽，用于计算卡片宽度和分页

        // 遍历所有账本，动态构建书籍卡片
        for (BookItem b : books) {
            FrameLayout page1 = new FrameLayout(this);
            page1.setLayoutParams(new LinearLayout.LayoutParams(pageW, -1)); // 每个Page占满宽度
            // Both callbacks wrap the same book and differ only in their int argument. newBookCard
            // wires the first to a tap and the second to a long press.
            page1.addView(newBookCard(b,
                new BookCallback(this, b, 2),
                new BookCallback(this, b, 3))
            );
            shelfRow.addView(page1);
        }
        // 如果没有账本，显示空状态视图
        if (books.isEmpty()) {
            FrameLayout page1 = new FrameLayout(this);
            page1.setLayoutParams(new LinearLayout.LayoutParams(pageW, -1));
            page1.addView(StateViews.createEmptyState(this, t, "还没有账本\n点右上角「＋ 新账本」创建一本"));
            shelfRow.addView(page1);
        }

        // 监听书架滚动
        shelf.setOnScrollChangeListener(new ScrollChangeListener(pageW, this));
        page.addView(shelf);

        // 底部页码指示器
        LinearLayout pager = AppInfo.column(this);
        pager.setGravity(Gravity.CENTER_HORIZONTAL);
        pager.setPadding(AppInfo.dp(this,24), AppInfo.dp(this,12), AppInfo.dp(this,24), 0);
        LinearLayout pr = AppInfo.horizontalRow(this); pr.setGravity(Gravity.CENTER_VERTICAL);
        pr.setLayoutParams(AppInfo.wrapParams());
        // Prev and next use the same callback type and pageW, differing only in the last argument:
        // 0 for the left chevron, 1 for the right.
        prevBtn = createIconButton("chevron_left", new PageTurnCallback(this, pageW, 0));
        pr.addView(prevBtn);
        dotsRow = new LinearLayout(this); dotsRow.setOrientation(LinearLayout.HORIZONTAL);
        dotsRow.setGravity(Gravity.CENTER); dotsRow.setLayoutParams(AppInfo.weightParams(1));
        pr.addView(dotsRow);
        nextBtn = createIconButton("chevron_right", new PageTurnCallback(this, pageW, 1));
        pr.addView(nextBtn);
        pager.addView(pr);
        // "1/1" is only a placeholder; updateIndicators at the end of buildUi overwrites it.
        pageLabel = AppInfo.createText(this, "1/1", 12, t.secondaryText, 240); pageLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpL = AppInfo.wrapParams(); lpL.topMargin = AppInfo.dp(this,8);
        pageLabel.setLayoutParams(lpL);
        pager.addView(pageLabel);
        page.addView(pager);

        TextView hint = AppInfo.createText(this, "点击封面进入账本 · 长按管理账本", 11, t.hint, 240);
        hint.setGravity(Gravity.CENTER); hint.setPadding(0, AppInfo.dp(this,6), 0, AppInfo.dp(this,16));
        page.addView(hint);

        // Called last because it needs dotsRow, pageLabel, prevBtn and nextBtn, which are all
        // created above. Calling it before any buildUi would hit null fields.
        updateIndicators();
    }

    /**
     * 构建一本“立体书卡片”视图。
     *
     * @param b      要构建视图的账本数据对象。
     * @param onOpen 单击卡片的回调。
     * @param onLong 长按卡片的回调。
     * @return 构建好的书籍卡片视图。
     */
    private View newBookCard(BookItem b, BookCallback onOpen, BookCallback onLong){
        // The balance is received minus sent. For example, 5000 received and 1200 sent gives 3800,
        // and a negative result is passed to formatMoney unchanged.
        double bal = b.received - b.sent;
        FrameLayout card = new FrameLayout(this);
        // The card is a fixed 280 dp wide, centered in its screen-wide page, and at least 360 dp
        // tall. Since its height is wrap-content, taller content can make it grow.
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(AppInfo.dp(this,280), -2);
        clp.gravity = Gravity.CENTER; card.setLayoutParams(clp);
        card.setMinimumHeight(AppInfo.dp(this,360));
        card.setBackground(AppInfo.roundedBackground(this, ColorUtils.toArgb(0L), 10, ColorUtils.toArgb(869576503L),1));
        card.setForeground(null);
        card.setClickable(true);
        
        // A tap runs onOpen and a long press runs onLong, each through a wrapper listener.
        card.setOnClickListener(new BackClickListener(6, onOpen));
        card.setOnLongClickListener(new LongClickListener(1, onLong));

        // 边框/背景层
        FrameLayout catL = new FrameLayout(this);
        FrameLayout.LayoutParams clp2 = new FrameLayout.LayoutParams(-1,-1);
        clp2.setMargins(AppInfo.dp(this,3), AppInfo.dp(this,3), AppInfo.dp(this,3), AppInfo.dp(this,3));
        catL.setLayoutParams(clp2);
        GradientDrawable cderror = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{AppInfo.gradientStart, AppInfo.textPrimary, ColorUtils.toArgb(4292887363L)});
        cderror.setCornerRadius(AppInfo.dpf(this,8));
        catL.setBackground(cderror);
        card.addView(catL);

        // 书脊
        LinearLayout spineW = new LinearLayout(this);
        spineW.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(AppInfo.dp(this,16), -1);
        spineW.setLayoutParams(slp);
        spineW.setBackground(AppInfo.roundedFill(this, AppInfo.fillColor, 8));
        View sLineTop = new View(this); sLineTop.setBackground(AppInfo.roundedFill(this, AppInfo.accent, 2));
        LinearLayout.LayoutParams lplt = new LinearLayout.LayoutParams(-1, AppInfo.dp(this,1)); lplt.topMargin = AppInfo.dp(this,10);
        sLineTop.setLayoutParams(lplt); spineW.addView(sLineTop);
        View sLineBot = new View(this); sLineBot.setBackground(AppInfo.roundedFill(this, AppInfo.accent, 2));
        LinearLayout.LayoutParams lplb = new LinearLayout.LayoutParams(-1, AppInfo.dp(this,1)); lplb.gravity = Gravity.BOTTOM; lplb.bottomMargin = AppInfo.dp(this,10);
        sLineBot.setLayoutParams(lplb); spineW.addView(sLineBot);
        catL.addView(spineW);

        // 封面内容区
        FrameLayout coverOuter = new FrameLayout(this);
        FrameLayout.LayoutParams colP = new FrameLayout.LayoutParams(-1,-1);
        colP.setMargins(AppInfo.dp(this,22), AppInfo.dp(this,18), AppInfo.dp(this,14), AppInfo.dp(this,18));
        coverOuter.setLayoutParams(colP);
        coverOuter.setBackground(AppInfo.roundedBackground(this, ColorUtils.toArgb(0L), 4, AppInfo.accent,1.5f));
        catL.addView(coverOuter);

        // A second frame 5 dp inside the outer one, with its own thin border, which gives the
        // cover a double outline.
        FrameLayout coverInner = new FrameLayout(this);
        FrameLayout.LayoutParams ciP = new FrameLayout.LayoutParams(-1,-1);
        ciP.setMargins(AppInfo.dp(this,5), AppInfo.dp(this,5), AppInfo.dp(this,5), AppInfo.dp(this,5));
        coverInner.setLayoutParams(ciP);
        coverInner.setBackground(AppInfo.roundedBackground(this, ColorUtils.toArgb(0L), 2, ColorUtils.toArgb(3436490551L),1));
        coverOuter.addView(coverInner);

        LinearLayout coverContent = new LinearLayout(this);
        coverContent.setOrientation(LinearLayout.VERTICAL); coverContent.setGravity(Gravity.CENTER_HORIZONTAL);
        coverContent.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        coverContent.setPadding(AppInfo.dp(this,30), AppInfo.dp(this,20), AppInfo.dp(this,18), AppInfo.dp(this,16));
        coverInner.addView(coverContent);

        // 封面“囍”字
        TextView cKernel = new TextView(this); cKernel.setText("囍");
        cKernel.setTextSize(24); cKernel.setTextColor(AppInfo.accent); cKernel.setGravity(Gravity.CENTER);
        cKernel.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams clc = new LinearLayout.LayoutParams(-2,-2); clc.gravity=Gravity.CENTER_HORIZONTAL;
        cKernel.setLayoutParams(clc); coverContent.addView(cKernel);

        coverContent.addView(AppInfo.spacer(8,2,this));

        View fRule0 = new View(this); fRule0.setBackground(AppInfo.roundedFill(this, AppInfo.accent, 2));
        LinearLayout.LayoutParams flr = new LinearLayout.LayoutParams(AppInfo.dp(this,36), AppInfo.dp(this,1)); flr.gravity=Gravity.CENTER_HORIZONTAL;
        fRule0.setLayoutParams(flr); coverContent.addView(fRule0);

        // 标题文字（竖排）：逐字渲染
        LinearLayout fTitleBand = new LinearLayout(this); fTitleBand.setOrientation(LinearLayout.VERTICAL);
        fTitleBand.setGravity(Gravity.CENTER); fTitleBand.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
        // Each character gets its own TextView in a vertical column, which stacks the title from
        // top to bottom.
        for (String ch : new String[]{"禮","金","簿"}) {
            TextView tz = new TextView(this); tz.setText(ch); tz.setTextSize(38);
            tz.setTextColor(AppInfo.accent); tz.setTypeface(Typeface.DEFAULT_BOLD);
            tz.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams cfp = new LinearLayout.LayoutParams(-2,-2); cfp.gravity=Gravity.CENTER_HORIZONTAL;
            cfp.topMargin=AppInfo.dp(this,3); cfp.bottomMargin=AppInfo.dp(this,3);
            tz.setLayoutParams(cfp); fTitleBand.addView(tz);
        }
        coverContent.addView(fTitleBand);

        View fRule1 = new View(this); fRule1.setBackground(AppInfo.roundedFill(this, AppInfo.accent, 2));
        LinearLayout.LayoutParams flr2 = new LinearLayout.LayoutParams(AppInfo.dp(this,36), AppInfo.dp(this,1)); flr2.gravity=Gravity.CENTER_HORIZONTAL;
        fRule1.setLayoutParams(flr2); coverContent.addView(fRule1);

        // 名称与徽标
        LinearLayout nameRow = AppInfo.horizontalRow(this);
        nameRow.setGravity(Gravity.CENTER_VERTICAL); LinearLayout.LayoutParams lpnr = new LinearLayout.LayoutParams(-2,-2);
        lpnr.gravity=Gravity.CENTER_HORIZONTAL; lpnr.topMargin=AppInfo.dp(this,6); nameRow.setLayoutParams(lpnr);
        // The badge is added only for the default book and goes before the name, which pushes the
        // name right by the badge width plus 5 dp.
        if (b.isDefault) { TextView badge=new TextView(this); badge.setText("默"); badge.setTextSize(9); badge.setTextColor(AppInfo.textPrimary);
            badge.setGravity(Gravity.CENTER); badge.setPadding(AppInfo.dp(this,2),AppInfo.dp(this,1),AppInfo.dp(this,2),AppInfo.dp(this,1));
            badge.setBackground(AppInfo.roundedFill(this, AppInfo.accent,4));
            LinearLayout.LayoutParams lpb=new LinearLayout.LayoutParams(-2,-2); lpb.rightMargin=AppInfo.dp(this,5); badge.setLayoutParams(lpb); nameRow.addView(badge); }
        TextView nameV=new TextView(this); nameV.setText(b.name); nameV.setTextSize(14); nameV.setTextColor(ColorUtils.toArgb(4294964960L));
        // A single line capped at 160 dp keeps long names from widening the 280 dp card.
        nameV.getPaint().setFakeBoldText(true); nameV.setMaxLines(1); nameV.setMaxWidth(AppInfo.dp(this,160));
        nameRow.addView(nameV); coverContent.addView(nameRow);

        // 封面副标题
        TextView coverMeta=new TextView(this); coverMeta.setText(b.subtitle()); coverMeta.setTextSize(10);
        coverMeta.setTextColor(ColorUtils.toArgb(3436490551L));
        coverMeta.setGravity(Gravity.CENTER);
        coverMeta.setLayoutParams(new LinearLayout.LayoutParams(-1,-2)); coverContent.addView(coverMeta);

        // 结余区块（底部）
        LinearLayout balWrap = new LinearLayout(this); balWrap.setOrientation(LinearLayout.VERTICAL); balWrap.setGravity(Gravity.CENTER);
        balWrap.setPadding(AppInfo.dp(this,12),AppInfo.dp(this,9),AppInfo.dp(this,12),AppInfo.dp(this,9));
        balWrap.setBackground(AppInfo.roundedFill(this, ColorUtils.toArgb(785690423L), 6));
        LinearLayout.LayoutParams lbp = new LinearLayout.LayoutParams(-1,-2); lbp.gravity=Gravity.CENTER_HORIZONTAL; lbp.topMargin=AppInfo.dp(this,8);
        balWrap.setLayoutParams(lbp); coverContent.addView(balWrap);

        TextView balLab=new TextView(this); balLab.setText("结余"); balLab.setTextSize(10); balLab.setTextColor(ColorUtils.toArgb(2582699948L));
        balLab.setMaxLines(1); balLab.setGravity(Gravity.CENTER); balLab.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
        balWrap.addView(balLab);

        TextView balV=new TextView(this);
        // Uses a single line with an end ellipsis, so a very large amount is cut off with an
        // ellipsis instead of wrapping inside the card.
        balV.setText("¥" + AppInfo.formatMoney(bal)); balV.setTextSize(22); balV.setTextColor(AppInfo.accent);
        balV.getPaint().setFakeBoldText(true); balV.setMaxLines(1); balV.setEllipsize(TextUtils.TruncateAt.END);
        balV.setGravity(Gravity.CENTER); balV.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
        balWrap.addView(balV);

        // Shows the two inputs of the balance. For the 5000/1200 example this line lists both
        // amounts as formatted by formatMoney, while the line above shows their difference.
        TextView balSub=new TextView(this); balSub.setText("收 ¥"+AppInfo.formatMoney(b.received)+" · 送 ¥"+AppInfo.formatMoney(b.sent));
        balSub.setTextSize(11); balSub.setTextColor(ColorUtils.toArgb(3438337964L)); balSub.setMaxLines(1);
        balSub.setEllipsize(TextUtils.TruncateAt.END); balSub.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bsl=new LinearLayout.LayoutParams(-1,-2); bsl.topMargin=AppInfo.dp(this,2);
        balSub.setLayoutParams(bsl); balWrap.addView(balSub);

        // The card is returned without a parent; buildUi adds it to that book's page frame.
        return card;
    }
}
