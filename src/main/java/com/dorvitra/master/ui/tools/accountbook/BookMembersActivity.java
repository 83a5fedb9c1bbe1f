/*
 * Builds the member management screen for one account book and fills it from a network request.
 * onCreate checks the book_id extra, builds a BookInfo from the intent extras, lays out the
 * toolbar and a scroll container, then calls loadMembers. That call sends a member list request
 * with the stored auth token and a callback bound to this activity. renderMembers rebuilds the
 * scroll content from the members list, isAdmin and the three permission flags, so those fields
 * must be set before it runs. refreshBook sends a permission update, and sendMemberRequest sends a
 * request for a single member id.
 */
package com.dorvitra.master.ui.tools.accountbook;

import theme.ThemeUtils;

import B4.ActionClickListener;
import B4.ListenerBinder;

import base.BaseActivity;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import G8.ActionButton;
import G8.ButtonSize;
import G8.ButtonStyle;

import styling.TextStyler;

import I8.Pair;

import P2.SendRequestCallback;

import P4.ChipClickListener;

import R2.ClickListener;

import U2.ActionCallback;
import U2.BookInfo;
import U2.BookRepository;
import U2.ListCallback;
import U2.MemberInfo;
import U2.MemberListRequest;
import U2.MemberRequest;
import U2.ThemeColors;
import I2.UiFactory;

import functions.Callback;
import functions.Consumer;

import A.LayoutHelper;

import prefs.PrefsStore;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

import s9.ButtonFactory;

/**
 * 成员管理。
 *   - 顶部成员权限设置卡（仅管理员）：可记账 / 可编辑 / 可管理分类预算
 *   - 成员列表（全员可见）：创建者有「创建者」角标，
 *     待接受成员有「待接受」角标，管理员可「移除」/「撤回」他人
 *   - 底部按钮：管理员 → 「邀请好友加入」（恋人模式为「邀请恋人加入」）；普通成员 → 「退出账本」
 */
public final class BookMembersActivity extends BaseActivity {
    /**
     * Assigned in onCreate before any request goes out, so loadMembers, refreshBook and
     * sendMemberRequest can always read book.id.
     */
    public BookInfo book;
    /**
     * Both are set first in onCreate, because every color choice below branches on isDark or reads
     * from t.
     */
    public ThemeColors t; public boolean isDark;
    /**
     * Holds all scrolling content; renderMembers empties and refills it on each call, so calling
     * it again does not stack duplicate cards.
     */
    public LinearLayout listWrap;
    /**
     * Kept final and drawn in list order, one row per entry.
     */
    public final ArrayList<MemberInfo> members = new ArrayList<>();
    /**
     * These seed the toggle states: record and edit start on and budget starts off until other
     * code sets them.
     */
    public boolean canRecord = true, canEdit = true, canManageBudget;
    /**
     * Defaults to false, so until it is set the screen shows no permission card, no remove actions
     * and only the leave button.
     */
    public boolean isAdmin;
    @Override public final void onCreate(Bundle s) {
        super.onCreate(s); isDark = ThemeUtils.isDarkMode(this); t = new ThemeColors(isDark, 0);
        String id = getIntent().getStringExtra("book_id");
        // A null or blank id shows an error toast and finishes at once; no views are built and no
        // request is sent.
        if (id == null || StringUtils.isBlank(id)) { DimenUtils.showToast(this, "账本信息缺失", ToastType.ERROR); finish(); return; }
        String n = getIntent().getStringExtra("book_name");
        String md = getIntent().getStringExtra("book_mode");
        // The name falls back to "账本" and the mode to "general", so book.mode is never null when
        // renderMembers calls equals on it to pick the invite label.
        book = new BookInfo(id, n == null ? "账本" : n, "", false, md == null ? "general" : md, "owner", 1, true, true, false);
        // The window, root and bar share the same black or light gray fill, so no seam shows
        // between them.
        GradientDrawable winBg = new GradientDrawable(); winBg.setColor(isDark ? 0xFF000000 : ColorUtils.toColorInt(0xFFF3F3F3L));
        getWindow().setBackgroundDrawable(winBg);
        LinearLayout root = UiFactory.column(this); root.setBackgroundColor(isDark ? 0xFF000000 : ColorUtils.toColorInt(0xFFF3F3F3L));
        LinearLayout bar = UiFactory.row(this, Gravity.CENTER_VERTICAL); bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(isDark ? 0xFF000000 : ColorUtils.toColorInt(0xFFF3F3F3L));
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.dp(this, 56)));
        LinearLayout backBtn = new LinearLayout(this); backBtn.setGravity(Gravity.CENTER);
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.dp(this, 48), UiFactory.dp(this, 56)));
        backBtn.setOnClickListener(new ClickListener(29, this)); backBtn.addView(UiFactory.icon(this, 2131165320, 24, isDark ? 0xFFFFFFFF : ColorUtils.toColorInt(0xFF242424L)));
        bar.addView(backBtn);
        bar.addView(UiFactory.label(this, "成员管理", 18f, isDark ? 0xFFFFFFFF : ColorUtils.toColorInt(0xFF242424L), true, 0, 0x20));
        root.addView(bar);
        android.widget.ScrollView sv = new android.widget.ScrollView(this);
        sv.setFillViewport(true); sv.setClipToPadding(false); sv.setVerticalScrollBarEnabled(false);
        listWrap = UiFactory.column(this);
        listWrap.setPadding(UiFactory.dp(this, 16), UiFactory.dp(this, 8), UiFactory.dp(this, 16), UiFactory.dp(this, 32));
        sv.addView(listWrap, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // loadMembers runs only after setContentView, so listWrap exists when the response is
        // rendered.
        LayoutHelper.addScrollView(1f, -1, 0, root, sv); setContentView(root); loadMembers();
    }
    /**
     * Enqueues the member list request with the book id and the token stored under
     * "flutter.auth_token"; this method does no rendering itself.
     */
    public final void loadMembers() {
        String bookId = book.id;
        ListCallback callback = new ListCallback(this, 2);
        String token = PrefsStore.getString(this, "flutter.auth_token");
        BookRepository.enqueue(new MemberListRequest(3, bookId, token), callback);
    }
    public final void renderMembers() {
        listWrap.removeAllViews();
        // Only admins get the permission card, and each toggle gets its own ListCallback code (3,
        // 4 or 5).
        if (isAdmin) {
            LinearLayout ps = createSectionCard("成员权限", "控制其他成员在本账本内能做的事");
            ps.addView(createPermissionRow("可记账", "成员可新增收入/支出记录", canRecord,
                new ListCallback(this, 3)));
            ps.addView(UiFactory.createDivider(t.divider, 16, this));
            ps.addView(createPermissionRow("可编辑记录", "成员可修改/删除账本内的记录", canEdit,
                new ListCallback(this, 4)));
            ps.addView(UiFactory.createDivider(t.divider, 16, this));
            ps.addView(createPermissionRow("可管理分类与预算", "成员可增删分类、设置月度预算", canManageBudget,
                new ListCallback(this, 5)));
            listWrap.addView(ps);
        }
        int accepted = 0, pending = 0;
        // Objects.equals means a null status counts as neither kind, and any other status is left
        // out of both counts, so accepted plus pending can be less than members.size().
        for (MemberInfo m : members) { if (Objects.equals(m.status, "accepted")) accepted++; if (Objects.equals(m.status, "pending")) pending++; }
        LinearLayout card = createSectionCard("账本成员", R0.TextFormatter.concat(" 位成员 · ", accepted, pending, " 位待接受"));
        int idx = 0;
        for (MemberInfo m : members) {
            // The post-increment puts a divider before every row except the first; three members
            // give two dividers.
            if (idx++ > 0) card.addView(UiFactory.createDivider(t.divider, 16, this));
            LinearLayout row = UiFactory.row(this, Gravity.CENTER_VERTICAL); row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, UiFactory.dp(this, 10), 0, UiFactory.dp(this, 10));
            ImageView av = new ImageView(this); av.setLayoutParams(new LinearLayout.LayoutParams(UiFactory.dp(this, 40), UiFactory.dp(this, 40)));
            AvatarLoader.load(av, m.avatarUrl); row.addView(av);
            LinearLayout infoCol = UiFactory.column(this);
            LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); ip.setMarginStart(UiFactory.dp(this, 12)); infoCol.setLayoutParams(ip);
            // The name is bold only for the owner.
            infoCol.addView(UiFactory.label(this, m.displayName(), 14f, t.primaryText, m.owner, 0, 0x20));
            row.addView(infoCol);
            Pair<String, Integer> badge = null;
            // The owner check comes first, so an owner whose status is pending still shows only
            // the 「创建者」 badge; both badges use the same tint.
            if (m.owner) badge = new Pair<>("创建者", isDark ? ColorUtils.toColorInt(0x33FFFFFFL) : ColorUtils.toColorInt(0x14000000L));
            else if (Objects.equals(m.status, "pending")) badge = new Pair<>("待接受", isDark ? ColorUtils.toColorInt(0x33FFFFFFL) : ColorUtils.toColorInt(0x14000000L));
            if (badge != null) {
                String txt = badge.first;
                TextView tv = UiFactory.label(this, txt, 11f, t.secondaryText, false, 0, 0x30);
                tv.setBackground(UiFactory.roundRect(this, badge.second.intValue(), 6f, 0x00000000, 0));
                tv.setPadding(UiFactory.dp(this, 8), UiFactory.dp(this, 3), UiFactory.dp(this, 8), UiFactory.dp(this, 3));
                row.addView(tv);
            }
            // The remove or withdraw action shows only to an admin, and never on their own row or
            // on the owner's row; a pending member gets 「撤回」 and anyone else gets 「移除」.
            if (isAdmin && !m.self && !m.owner) {
                TextView act = UiFactory.label(this, Objects.equals(m.status, "pending") ? "撤回" : "移除", 13f, UiFactory.dangerColor, false, 0, 0x30);
                act.setPadding(UiFactory.dp(this, 12), UiFactory.dp(this, 4), UiFactory.dp(this, 2), UiFactory.dp(this, 4));
                act.setOnClickListener(new ChipClickListener(this, 23, m)); row.addView(act);
            }
            card.addView(row);
        }
        listWrap.addView(card);
        if (isAdmin) {
            // Couple mode changes only the invite label; every other mode, including the "general"
            // fallback, gets 「邀请好友加入」.
            String label = book.mode.equals("couple") ? "邀请恋人加入" : "邀请好友加入";
            listWrap.addView(createActionButton(UiFactory.accentColor, 0xFFFFFFFF, new ActionCallback(this, 2), label));
        } else {
            // Non-admins get a neutral fill with danger-colored text and the leave label.
            listWrap.addView(createActionButton(ColorUtils.toColorInt(isDark ? 0xFF3A3D44L : 0xFFF2F2F2L), UiFactory.dangerColor, new ActionCallback(this, 3), "退出账本"));
        }
    }
    // mask 的第 1/2/4 位表示对应参数未传，按 null 处理
    public static void refreshBook(BookMembersActivity activity, Boolean rec, Boolean edit, Boolean budget, int mask) {
        if ((mask & 1) != 0) rec = null;
        if ((mask & 2) != 0) edit = null;
        if ((mask & 4) != 0) budget = null;
        BookRepository.updateBook(activity, activity.book.id, null, rec, edit, budget,
            new ListenerBinder(rec, activity, edit, budget, 18));
    }
    // ── 辅助组件 ──
    public final LinearLayout createSectionCard(String title, String subtitle) {
        LinearLayout c = UiFactory.column(this);
        c.setBackground(UiFactory.roundRect(this, isDark ? ColorUtils.toColorInt(0xFF2A2A2AL) : 0xFFFFFFFF, 14f, 0x00000000, 0));
        c.setPadding(UiFactory.dp(this, 16), UiFactory.dp(this, 14), UiFactory.dp(this, 16), UiFactory.dp(this, 6));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); p.bottomMargin = UiFactory.dp(this, 12); c.setLayoutParams(p);
        // Slip mended: the title was drawn in t.cardColor, the card's own fill, so it could not be seen.
        c.addView(UiFactory.label(this, title, 15f, t.primaryText, true, 0, 0x20));
        View sub = UiFactory.label(this, subtitle, 12f, t.secondaryText, false, 0, 0x30);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); sp.topMargin = UiFactory.dp(this, 2); sub.setLayoutParams(sp); c.addView(sub);
        c.addView(UiFactory.spacer(this, 0, 8, 2));
        return c;
    }
    /**
     * The switch starts from checked and is handed onChanged, so each row reports its changes
     * through its own consumer.
     */
    public final LinearLayout createPermissionRow(String title, String subtitle, boolean checked, Consumer onChanged) {
        LinearLayout row = UiFactory.row(this, Gravity.CENTER_VERTICAL);
        row.setPadding(0, UiFactory.dp(this, 10), 0, UiFactory.dp(this, 10));
        LinearLayout info = UiFactory.column(this);
        TextStyler.applyWeight(0, -2, 1f, info);
        info.addView(UiFactory.label(this, title, 14f, t.primaryText, false, 0, 0x30));
        View sub = UiFactory.label(this, subtitle, 11f, t.secondaryText, false, 0, 0x30);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); sp.topMargin = UiFactory.dp(this, 1); sub.setLayoutParams(sp); info.addView(sub);
        row.addView(info);
        row.addView(UiFactory.toggle(this, checked, isDark, onChanged));
        return row;
    }
    /**
     * These settings feed the button's style, size and color.
     */
    public final ActionButton createActionButton(int color, int textColor, Callback onClick, String label) {
        ActionButton btn = ButtonFactory.create(this);
        // 0xFFFFFFFF is -1 as an int, so the admin invite button with white text gets PRIMARY, and
        // the leave button with danger-colored text gets DEFAULT.
        btn.style = textColor == -1 ? ButtonStyle.PRIMARY : ButtonStyle.DEFAULT; btn.refresh();
        btn.size = ButtonSize.LARGE; btn.refresh();
        btn.color = color; btn.refresh();
        btn.setText(label);
        btn.fullWidth = true; btn.refresh();
        // The caller's callback is wrapped in an ActionClickListener rather than set as a plain
        // view click listener.
        btn.clickListener = new ActionClickListener(17, onClick);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiFactory.dp(this, 46)); bp.topMargin = UiFactory.dp(this, 8); btn.setLayoutParams(bp); btn.refresh();
        return btn;
    }
    /**
     * The member id goes both into the request and into the callback, so the response can be
     * matched to that member.
     */
    public final void sendMemberRequest(long mid) {
        String bookId = book.id;
        SendRequestCallback callback = new SendRequestCallback(this, mid, 1);
        String token = PrefsStore.getString(this, "flutter.auth_token");
        BookRepository.enqueue(new MemberRequest(0, mid, bookId, token), callback);
    }
}
