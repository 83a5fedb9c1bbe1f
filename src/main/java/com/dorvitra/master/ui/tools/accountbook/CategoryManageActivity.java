/*
 * Shows the category management screen for one account book. onCreate reads the book id, book name
 * and manage flag from the launching intent, and closes with an error toast when the id is empty.
 * It then builds a header, two tabs, a scrolling list area and a floating add button, and finally
 * starts a repository load with a callback bound to this activity. The shared fields carry the
 * screen state: updateTabs styles the tabs from selectedType, and renderList draws whichever of
 * the two category lists selectedType picks. canManage decides whether the add button, the per-row
 * actions and a read-only hint appear.
 */
package com.dorvitra.master.ui.tools.accountbook;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import J8.MapUtils;

import P4.ChipClickListener;

import U2.ActionClickListener;
import U2.BookRepository;
import U2.CategoryItem;
import U2.IconFactory;
import U2.ItemClickListener;
import U2.LoadCallback;
import U2.ThemeColors;
import I2.UiFactory;

import I8.Pair;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类管理
 */
public final class CategoryManageActivity extends BaseActivity {

    /**
     * Set once in onCreate before theme is built. It chooses between the black and light-grey
     * backgrounds and feeds resolveTextColor and the card colour in renderList.
     */
    public boolean darkMode;
    public ThemeColors theme;

    /**
     * Becomes "" when the extra is absent, and onCreate treats an empty id as fatal, so past
     * onCreate this is never empty.
     */
    public String bookId;
    /**
     * The same fallback label is used at field init and when the intent extra is null.
     */
    public String bookName = "账本";
    public boolean canManage = true;

    /**
     * Only compared against "expense" and "income". Any other value makes renderList show the
     * income list while updateTabs marks neither tab active.
     */
    public String selectedType = "expense";
    /**
     * Both lists are final, so any change must edit them in place rather than replace them.
     */
    public final ArrayList<CategoryItem> expenseCategories = new ArrayList<>();
    public final ArrayList<CategoryItem> incomeCategories = new ArrayList<>();

    /**
     * Kept as fields so updateTabs and renderList can restyle the tabs and refill listWrap after
     * onCreate returns.
     */
    public LinearLayout tabBar;
    public TextView expenseTab, incomeTab;
    public LinearLayout listWrap;
    public FrameLayout addButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        darkMode = ThemeUtils.f(this);
        theme = new ThemeColors(darkMode, 0);

        bookId = getIntent().getStringExtra("book_id");
        if (bookId == null) bookId = "";
        bookName = getIntent().getStringExtra("book_name");
        if (bookName == null) bookName = "账本";
        canManage = getIntent().getBooleanExtra("can_manage", true);

        // Checked after the null fallback, so both a missing and an empty extra end here. The
        // return keeps finish() from being followed by view building.
        if (bookId.isEmpty()) {
            DimenUtils.H(this, "账本信息缺失", ToastType.ERROR);
            finish();
            return;
        }

        Window win = getWindow();
        GradientDrawable gd = new GradientDrawable();
        // The same light-grey or black value is set on the window, root and header, so no seam
        // shows between them.
        gd.setColor(darkMode ? 0xFF000000 : ColorUtils.j(0xFFF3F3F3L));
        win.setBackgroundDrawable(gd);

        LinearLayout root = UiFactory.c(this);
        root.setBackgroundColor(darkMode ? 0xFF000000 : ColorUtils.j(0xFFF3F3F3L));

        // ── Header ──
        LinearLayout header = UiFactory.l(this, 16);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(darkMode ? 0xFF000000 : ColorUtils.j(0xFFF3F3F3L));
        // The header has a fixed 56 height; the back area below is 48 wide by the same 56 height.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.e(this, 56)));

        LinearLayout back = new LinearLayout(this);
        back.setGravity(Gravity.CENTER);
        back.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.e(this, 48), UiFactory.e(this, 56)));
        back.setOnClickListener(new ActionClickListener(this, 0));
        back.addView(UiFactory.g(this, 2131165320, 24, resolveTextColor()));
        header.addView(back);

        header.addView(UiFactory.r(this, "分类管理", 18f, resolveTextColor(), true, 0, 32));

        // The book name sits after the title in a smaller, translucent colour that differs by
        // mode.
        TextView bn = UiFactory.r(this, bookName, 12f, ColorUtils.j(darkMode ? 0x8AFFFFFFL : 0x73000000L), false, 0, 48);
        LinearLayout.LayoutParams bnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bnLp.setMarginStart(UiFactory.e(this, 8));
        bn.setLayoutParams(bnLp);
        header.addView(bn);

        root.addView(header);

        // ── Tab ──
        tabBar = UiFactory.l(this, 16);
        tabBar.setPadding(UiFactory.e(this, 16), UiFactory.e(this, 4), UiFactory.e(this, 16), UiFactory.e(this, 8));

        expenseTab = createTab("支出分类");
        incomeTab = createTab("收入分类");
        tabBar.addView(expenseTab);
        // A spacer between the two tabs.
        tabBar.addView(UiFactory.p(this, 8, 0, 4));
        tabBar.addView(incomeTab);
        root.addView(tabBar);

        // ── List ──
        ScrollView sv = new ScrollView(this);
        // fillViewport lets listWrap stretch to the visible height even when the list is short.
        sv.setFillViewport(true);
        sv.setClipToPadding(false);
        sv.setVerticalScrollBarEnabled(false);
        listWrap = UiFactory.c(this);
        // The 96 bottom padding leaves room past the 56-high button and its 16 margin (72 in all),
        // so the last row can scroll clear of it.
        listWrap.setPadding(UiFactory.e(this, 16), 0, UiFactory.e(this, 16), UiFactory.e(this, 96));
        sv.addView(listWrap, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 gives the ScrollView all the height left under the header
        // and tabs.
        root.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // ── FAB ──
        FrameLayout fab = new FrameLayout(this);
        GradientDrawable fd = LayoutHelper.g(1);
        fd.setColor(UiFactory.d);
        fab.setBackground(fd);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(UiFactory.e(this, 56), UiFactory.e(this, 56));
        flp.setMarginEnd(UiFactory.e(this, 16));
        flp.bottomMargin = UiFactory.e(this, 16);
        flp.gravity = Gravity.BOTTOM | Gravity.END;
        fab.setLayoutParams(flp);
        fab.addView(UiFactory.g(this, 2131165312, 28, 0xFFFFFFFF), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The back button uses the same listener type with 0; the integer is all that tells the
        // two apart here.
        fab.setOnClickListener(new ActionClickListener(this, 1));
        addButton = fab;

        // root is added to this frame before the button, so the button draws on top of the list at
        // the bottom end.
        FrameLayout ct = new FrameLayout(this);
        LayoutParamsHelper.s(-1, -1, ct, root);
        ct.addView(addButton);
        // Without manage rights the button is removed from layout entirely, not just hidden.
        addButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        setContentView(ct);

        // The load starts last, once every view field used by renderList and updateTabs is
        // assigned.
        loadCategories();
    }

    /**
     * -1 is opaque white, used in dark mode.
     */
    public final int resolveTextColor() { return darkMode ? -1 : ColorUtils.j(0xFF242424L); }

    public final void loadCategories() {
        // Hands bookId and a callback bound to this activity to the repository; nothing is drawn
        // here.
        BookRepository.e(this, bookId, new LoadCallback(this, 0));
    }

    public final void updateTabs() {
        // Maps each tab to whether it matches selectedType, so at most one entry is true. For
        // example, with "income" the income tab gets white text on the accent fill and the expense
        // tab gets the muted theme colours.
        for (Map.Entry<TextView, Boolean> e : MapUtils.R0(
                new Pair<>(expenseTab, "expense".equals(selectedType)),
                new Pair<>(incomeTab, "income".equals(selectedType))
        ).entrySet()) {
            TextView tab = e.getKey();
            boolean active = e.getValue();
            tab.setTextColor(active ? 0xFFFFFFFF : theme.f);
            tab.setBackground(UiFactory.k(this, active ? UiFactory.d : theme.k, 16f, 0, 0));
        }
    }

    public final void renderList() {
        // Clearing first lets renderList be called repeatedly without stacking duplicate cards.
        listWrap.removeAllViews();
        ArrayList<CategoryItem> cats = "expense".equals(selectedType) ? expenseCategories : incomeCategories;

        // An empty list shows only a centred 120-high message and returns early, so no card and no
        // read-only hint appear even when canManage is false.
        if (cats.isEmpty()) {
            TextView empty = UiFactory.r(this, "暂无分类，点右下角 + 新增", 13f, theme.f, false, Gravity.CENTER, 16);
            empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.e(this, 120)));
            listWrap.addView(empty);
            return;
        }

        LinearLayout listCard = UiFactory.c(this);
        listCard.setBackground(UiFactory.k(this, darkMode ? ColorUtils.j(0xFF2A2A2AL) : 0xFFFFFFFF, 14f, 0, 0));
        listCard.setPadding(UiFactory.e(this, 16), UiFactory.e(this, 6), UiFactory.e(this, 16), UiFactory.e(this, 6));

        int idx = 0;
        for (CategoryItem cat : cats) {
            // A divider goes before every row except the first, so three categories give two
            // dividers.
            if (idx > 0) listCard.addView(UiFactory.d(theme.i, 16, this));
            LinearLayout row = UiFactory.l(this, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, UiFactory.e(this, 10), 0, UiFactory.e(this, 10));

            // Icon
            final ThemeColors fTheme = theme;
            final String fIcon = cat.b;
            LinearLayout ib = new LinearLayout(this);
            ib.setGravity(Gravity.CENTER);
            ib.setBackground(UiFactory.k(this, fTheme.h, 8f, 0, 0));
            ib.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.e(this, 36), UiFactory.e(this, 36)));
            ib.addView(IconFactory.a(this, 22, fIcon));
            row.addView(ib);

            // Name
            TextView nm = UiFactory.r(this, cat.b, 14f, theme.e, false, 0, 48);
            LinearLayout.LayoutParams nmLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            nmLp.setMarginStart(UiFactory.e(this, 12));
            nm.setLayoutParams(nmLp);
            row.addView(nm);

            // Actions
            if (cat.a.length() > 0 && canManage) {
                TextView ren = new TextView(this);
                ren.setText("改名");
                ren.setTextSize(13f);
                ren.setTextColor(theme.f);
                ren.setPadding(UiFactory.e(this, 10), UiFactory.e(this, 4), UiFactory.e(this, 6), UiFactory.e(this, 4));
                ren.setOnClickListener(new ItemClickListener(this, cat, 0));
                row.addView(ren);

                TextView del = new TextView(this);
                del.setText("删除");
                del.setTextSize(13f);
                del.setTextColor(UiFactory.h);
                del.setPadding(UiFactory.e(this, 10), UiFactory.e(this, 4), UiFactory.e(this, 2), UiFactory.e(this, 4));
                del.setOnClickListener(new ItemClickListener(this, cat, 1));
                row.addView(del);
            } else if (cat.a.length() == 0 && canManage) {
                TextView def = UiFactory.r(this, "默认", 11f, theme.f, false, 0, 48);
                def.setBackground(UiFactory.k(this, theme.k, 8f, 0, 0));
                def.setPadding(UiFactory.e(this, 8), UiFactory.e(this, 3), UiFactory.e(this, 8), UiFactory.e(this, 3));
                row.addView(def);
            }

            listCard.addView(row);
            idx++;
        }
        listWrap.addView(listCard);

        // The hint is reached only when the list is non-empty, and it is appended below the card.
        if (!canManage) {
            TextView hint = UiFactory.r(this, "创建者未开放成员管理权限，仅可查看", 12f, theme.f, false, 0, 48);
            LinearLayout.LayoutParams hLp = LayoutParamsHelper.A(17, -1, -2, hint);
            hLp.topMargin = UiFactory.e(this, 12);
            hint.setLayoutParams(hLp);
            listWrap.addView(hint);
        }
    }

    /**
     * Both tabs are built identically; their active or inactive colours come only from updateTabs.
     * Each click listener carries the tab's own label text.
     */
    public final TextView createTab(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(13f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setPadding(UiFactory.e(this, 14), UiFactory.e(this, 7), UiFactory.e(this, 14), UiFactory.e(this, 7));
        tv.setOnClickListener(new ChipClickListener(this, 24, text));
        return tv;
    }
}
