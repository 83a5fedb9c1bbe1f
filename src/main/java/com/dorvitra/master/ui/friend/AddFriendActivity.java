/*
 * Builds a friend-search screen in code, with a header and QR button, a search row, a status line
 * and a scrolling result list, and shows it only when a non-empty auth token is stored.
 * startSearch reads and trims the input, bumps the request counter, marks a search as running and
 * starts a SearchTask on a new thread. renderResults rebuilds the list from the shared fields
 * searchStarted, searching and searchResults. An incoming tt_id extra above zero fills the input
 * and starts a search right after the layout is set.
 */
package com.dorvitra.master.ui.friend;

import A2.FriendActionListener;
import A2.PasswordTransformation;

import A8.EditorActionListener;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;

import E8.ColorUtils;

import E8.ToastType;

import G8.ClickAction;

import H4.SearchTask;

import I2.DelegateArgs;
import I2.SearchResult;
import social.UserInfo;
import I2.UiFactory;
import I2.ActionClickListener;

import I8.Pair;

import J8.EmptyList;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.List;

/**
 * 添加好友页。
 * 入参 tt_id（可选）：若带入则预填搜索并自动触发。
 */
public final class AddFriendActivity extends BaseActivity {

    /**
     * These views are kept as fields so startSearch and renderResults can reach them after
     * onCreate. Both methods null-check them because they stay null when onCreate returns early
     * for a missing token.
     */
    public EditText searchInput;
    public TextView statusText;
    public LinearLayout resultList;
    public LinearLayout contentLayout;

    /**
     * Stays false until the first non-empty search, which switches renderResults from the intro
     * hint to results.
     */
    public boolean searchStarted = false;
    // 搜索请求进行中
    public boolean searching = false;
    // 最新一次搜索的序号，旧请求的结果不再显示
    public int searchSeq = 0;
    /**
     * Holds a List of SearchResult, and renderResults casts it, so anything assigned here must be
     * a List. It starts empty, but the intro hint shows instead while searchStarted is false.
     */
    public Object searchResults = EmptyList.INSTANCE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = PrefsStore.getString(this, "flutter.auth_token");
        // A null or empty token ends the activity before any view is built. The return keeps the
        // rest of onCreate from running on a finishing activity.
        if (token == null || token.isEmpty()) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            finish();
            return;
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(
                UiFactory.themedColor(-1, ColorUtils.toColor(0xFF0F1115L), this)));
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        // Picks the insets controller by API level, with 30 and up, 26 to 29, and below 26 each
        // built differently. Status bar icons are light-styled only outside dark mode.
        InsetsController insetsController = sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0);
        insetsController.setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(UiFactory.themedColor(-1, ColorUtils.toColor(0xFF0F1115L), this));
        // Header height in dp. The content block uses it as its top margin so it sits below the
        // header inside the same FrameLayout rather than under it.
        int topBarH = DimenUtils.dp(this, 48);

        // 标题栏及右侧二维码按钮
        Pair header = UiFactory.createHeader(this, "添加好友", 2131165320, new DelegateArgs(0, this));
        FrameLayout headerRow = (FrameLayout) header.first;
        ViewGroup headerActions = (FrameLayout) header.second;
        ImageView qrBtn = new ImageView(this);
        qrBtn.setImageResource(2131165537);
        qrBtn.setColorFilter(UiFactory.primaryTextColor(this));
        qrBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        qrBtn.setLayoutParams(new FrameLayout.LayoutParams(
                DimenUtils.dp(this, 40), DimenUtils.dp(this, 40)));
        qrBtn.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 10),
                DimenUtils.dp(this, 10), DimenUtils.dp(this, 10));
        qrBtn.setClickable(true);
        qrBtn.setContentDescription("我的二维码");
        qrBtn.setOnClickListener(new ClickAction(19, this));
        // The icon goes into the header's action slot, which is the second half of the pair, not
        // into root.
        headerActions.addView(qrBtn);
        root.addView(headerRow);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        cp.topMargin = topBarH;
        contentLayout.setLayoutParams(cp);
        root.addView(contentLayout);

        // 搜索输入行
        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sp.setMargins(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10), DimenUtils.dp(this, 16), 0);
        searchRow.setLayoutParams(sp);

        searchInput = new EditText(this);
        searchInput.setHint("输入TT号 / 用户名 / 昵称");
        searchInput.setTextSize(14);
        searchInput.setTextColor(UiFactory.primaryTextColor(this));
        searchInput.setHintTextColor(UiFactory.secondaryTextColor(this));
        searchInput.setBackground(UiFactory.roundedDrawable(this, UiFactory.inputColor(this), 20));
        searchInput.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 10),
                DimenUtils.dp(this, 16), DimenUtils.dp(this, 10));
        searchInput.setMaxLines(1);
        searchInput.setSingleLine(true);
        // Zero width with weight 1 lets the input take all the row width the search button leaves.
        searchInput.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The IME search key goes to EditorActionListener and the 搜索 button to
        // ActionClickListener, so both entry points are wired with this activity.
        searchInput.setOnEditorActionListener(new EditorActionListener(5, this));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchRow.addView(searchInput);

        View searchBtn = UiFactory.createActionButton(this, "搜索", new ActionClickListener(this, 1));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.setMarginStart(DimenUtils.dp(this, 10));
        searchBtn.setLayoutParams(btnLp);
        searchRow.addView(searchBtn);

        contentLayout.addView(searchRow);

        // 状态文字
        statusText = new TextView(this);
        statusText.setTextSize(12);
        statusText.setTextColor(UiFactory.secondaryTextColor(this));
        LinearLayout.LayoutParams stP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stP.setMargins(DimenUtils.dp(this, 18), DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 18), DimenUtils.dp(this, 4));
        statusText.setLayoutParams(stP);
        contentLayout.addView(statusText);

        // 结果列表
        ScrollView listScroll = new ScrollView(this);
        resultList = new LinearLayout(this);
        resultList.setOrientation(LinearLayout.VERTICAL);
        resultList.setPadding(0, 0, 0, DimenUtils.dp(this, 24));
        listScroll.addView(resultList);
        // Height 0 with weight 1 gives the scroll view whatever height is left below the search
        // row and status text.
        contentLayout.addView(listScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Runs before setContentView. searchStarted is still false here, so the list shows only
        // the intro hint.
        renderResults();
        setContentView(root);

        // 从 ttId 参数预填
        long ttId = getIntent().getLongExtra("tt_id", -1L);
        if (ttId > 0) {
            if (searchInput != null) searchInput.setText(String.valueOf(ttId));
            startSearch();
        }
    }

    /**
     * Returns early with a toast when the trimmed input is empty, so "   " trims to "" and leaves
     * searchSeq and the flags untouched. Otherwise the counter, flags, status text and cleared
     * list are all updated on the calling thread before the worker starts. The keyword string is
     * handed to SearchTask, so later edits to the field do not change this request.
     */
    public final void startSearch() {
        String keyword = searchInput != null && searchInput.getText() != null
                ? StringUtils.trim(searchInput.getText().toString()).toString() : "";
        if (keyword.isEmpty()) {
            DimenUtils.showToast(this, "请输入TT号或用户名", ToastType.INFO);
            return;
        }
        searchSeq++;
        searching = true;
        searchStarted = true;
        if (statusText != null) statusText.setText("搜索中…");
        if (resultList != null) resultList.removeAllViews();

        new Thread(new SearchTask(this, 5, keyword)).start();
    }

    /**
     * Clears the list first on every call, so repeated calls never duplicate rows. The states are
     * checked in order: before any search it shows the intro hint, during a running search it
     * leaves the list empty under the status text, and for a finished search with no results it
     * shows the not-found message. Otherwise it adds one row per SearchResult.
     */
    public final void renderResults() {
        if (resultList == null) return;
        resultList.removeAllViews();

        if (!searchStarted) {
            resultList.addView(createMessageView(this,
                    "支持TT号精确搜索、用户名昵称模糊搜索\n对方可在好友设置中关闭被搜索"));
            return;
        }
        if (searching) return;
        List results = (List) searchResults;
        if (results.isEmpty()) {
            resultList.addView(createMessageView(this, "未找到相关用户"));
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            SearchResult r = (SearchResult) results.get(i);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 13),
                    DimenUtils.dp(this, 16), DimenUtils.dp(this, 13));
            LayoutUtils.setLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, row);

            // 头像
            ImageView avatar = UiFactory.createAvatarView(this, 42);
            UserInfo user = r.user;
            String relation = r.relation;
            // Falls back to the user's default avatar when avatarUrl is null.
            UiFactory.loadAvatar(avatar, user.avatarUrl != null ? user.avatarUrl : user.defaultAvatar, user.avatarFrame);
            row.addView(avatar);

            // 昵称 + TT 号
            LinearLayout nameCol = new LinearLayout(this);
            nameCol.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams ncP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            ncP.setMarginStart(DimenUtils.dp(this, 12));
            nameCol.setLayoutParams(ncP);

            TextView displayName = UiFactory.createTextView(this, user.displayName(), 15, UiFactory.primaryTextColor(this), true);
            displayName.setMaxLines(1);
            displayName.setEllipsize(TextUtils.TruncateAt.END);
            nameCol.addView(displayName);

            // A null TT number prints as "TT号 -".
            TextView ttidText = UiFactory.createTextView(this, "TT号 " + (user.ttId != null ? user.ttId : "-"), 12, UiFactory.secondaryTextColor(this), false);
            ttidText.setMaxLines(1);
            LinearLayout.LayoutParams ttP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ttP.topMargin = DimenUtils.dp(this, 3);
            ttidText.setLayoutParams(ttP);
            nameCol.addView(ttidText);
            row.addView(nameCol);

            // 状态和操作按钮
            if (user.deactivated) {
                row.addView(UiFactory.createTextView(this, "已注销", 12, UiFactory.secondaryTextColor(this), false));
            } else if (r.alreadyAdded) {
                int chipColor = UiFactory.secondaryTextColor(this);
                UiFactory.inputColor(this);
                row.addView(UiFactory.createChip(this, "已添加", chipColor, new PasswordTransformation(17)));
            } else if (relation.equals("sent")) {
                int chipColor = UiFactory.secondaryTextColor(this);
                UiFactory.inputColor(this);
                row.addView(UiFactory.createChip(this, "待处理", chipColor, new PasswordTransformation(16)));
            } else if (relation.equals("received")) {
                row.addView(UiFactory.createActionButton(this, "去处理", new ActionClickListener(this, 0)));
            } else {
                row.addView(UiFactory.createActionButton(this, "添加", new FriendActionListener(this, 24, r)));
            }
            resultList.addView(row);

            // Dividers go only between rows, so 3 results give dividers after rows 0 and 1 and
            // none after the last. The height is 1dp cast to int, so density 2.75 gives 2 px.
            if (i < results.size() - 1) {
                View divider = new View(this);
                divider.setBackgroundColor(UiFactory.themedColor(ColorUtils.toColor(0xFFF2F3F5L),
                        ColorUtils.toColor(0xFF2D2F38L), this));
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(1 * getResources().getDisplayMetrics().density)));
                resultList.addView(divider);
            }
        }
    }

    /**
     * Static helper for centered hint messages in the list. Line height 22dp and top margin 60dp
     * are scaled by screen density and truncated, so density 3 gives 66 px and 180 px.
     */
    public static TextView createMessageView(AddFriendActivity ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(UiFactory.secondaryTextColor(ctx));
        tv.setLineHeight((int) (22 * ctx.getResources().getDisplayMetrics().density));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (60 * ctx.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(lp);
        return tv;
    }
}
