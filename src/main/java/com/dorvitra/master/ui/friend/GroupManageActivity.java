/*
 * Shows a screen for managing friend groups, but only when a non-empty auth token is saved;
 * otherwise it warns and closes. onCreate builds a header with a create button and an empty list
 * holder, then calls loadGroups. loadGroups sets the loading flag, redraws, and starts a
 * GroupLoadRunnable on a new thread. refreshGroupList rebuilds the whole list from the public
 * groups and loading fields on every call, showing a loading text, an empty notice, or one card
 * per group, with rename and delete actions on every group except the default one.
 * showGroupEditDialog opens one input dialog for both creating and renaming.
 */
package com.dorvitra.master.ui.friend;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import G2.ClickWrapper;

import G8.ClickAction;
import dialogs.DialogUtils;
import G8.GroupLoadRunnable;
import widget.LoadingTextView;

import I2.ChoiceHolder;
import I2.GroupActionListener;
import I2.GroupSaveListener;
import I2.HeaderListener;
import I2.UiFactory;

import I8.Pair;

import J8.EmptyList;

import functions.Callback;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

import drawables.DrawableUtils;

/**
 * 分组管理：
 * - 顶部：标题 + 【新建】按钮（弹输入框）
 * - 分组列表（默认组 + 自定义组），自定义组可「重命名」「删除」
 */
public final class GroupManageActivity extends BaseActivity {

    /**
     * Kept as Object and cast to List and Iterable of ChoiceHolder in refreshGroupList; it starts
     * as the empty list so it is never null when read.
     */
    public Object groups = EmptyList.INSTANCE;
    /**
     * Starts true so the first redraw shows the loading text; refreshGroupList checks this flag
     * before it reads groups.
     */
    public boolean loading = true;

    /**
     * Outer holder below the header, assigned in onCreate; it stays null when onCreate exits early
     * for a missing token, and refreshGroupList checks for that.
     */
    public LinearLayout groupListContainer;
    /**
     * Inner vertical layout inside the scroll view, replaced by a fresh one on every redraw that
     * is not loading.
     */
    public LinearLayout groupListLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null or empty token the screen warns, finishes and returns before any view is
        // built, so no load is started.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            finish();
            return;
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(UiFactory.backgroundColor(this)));
        Window win = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks the insets controller by API level: 30 and up gets InsetsControllerApi30 with 1,
        // 26 to 29 gets InsetsControllerApi26, older ones get InsetsControllerApi30 with 0; light
        // status bars are requested only when the theme is not dark.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(win, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(win, insetsHelper, 0)
                : new InsetsControllerApi30(win, insetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(UiFactory.backgroundColor(this));

        // 48dp header height, used below only as the list holder's top margin, so the list starts
        // under the header that the FrameLayout places at the top.
        int headerHeight = DimenUtils.dp(this, 48);

        // buildHeader returns a pair: first is the header frame added to root, second is the slot
        // inside it that receives the create button.
        Pair headerPair = UiFactory.buildHeader(this, "分组管理", R.drawable.ic_skip_back, new HeaderListener(this, 0));
        FrameLayout headerFrame = (FrameLayout) headerPair.first;
        FrameLayout actionsContainer = (FrameLayout) headerPair.second;

        // 【新建】按钮
        HeaderListener onCreateGroup = new HeaderListener(this, 1);
        TextView tvCreate = new TextView(this);
        tvCreate.setText("新建");
        tvCreate.setTextSize(14.0F);
        tvCreate.setTextColor(UiFactory.primaryTextColor(this));
        tvCreate.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 8),
                DimenUtils.dp(this, 8), DimenUtils.dp(this, 8));
        tvCreate.setClickable(true);
        // The create button's HeaderListener uses 1, while the back icon's HeaderListener uses 0.
        tvCreate.setOnClickListener(new ClickAction(22, onCreateGroup));
        actionsContainer.addView(tvCreate);
        root.addView(headerFrame);

        LinearLayout listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams listContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        listContainerParams.topMargin = headerHeight;
        listContainer.setLayoutParams(listContainerParams);
        groupListContainer = listContainer;
        root.addView(listContainer);

        setContentView(root);
        // Loading starts only after setContentView, once groupListContainer has been assigned, so
        // the first redraw finds its holder.
        loadGroups();
    }

    /**
     * Sets the loading flag and redraws first, so the loading text shows at once, then runs
     * GroupLoadRunnable on a new thread so the UI thread does not wait for it.
     */
    public final void loadGroups() {
        loading = true;
        refreshGroupList();
        new Thread(new GroupLoadRunnable(18, this)).start();
    }

    /**
     * Clears the holder at the start of every call, so repeated calls never duplicate views.
     */
    public final void refreshGroupList() {
        LinearLayout container = groupListContainer;
        if (container == null) return;
        container.removeAllViews();

        // While loading, only the loading text is added and groups is not read.
        if (loading) {
            LoadingTextView loadingText = new LoadingTextView(this);
            loadingText.setText("加载中");
            container.addView(loadingText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }

        // 直接一个 vertical LinearLayout 装全部 groupCard，外层 wrap ScrollView
        ScrollView scrollView = new ScrollView(this);
        LinearLayout listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 16), DimenUtils.dp(this, 24));
        groupListLayout = listContainer;
        // The inner layout goes to wrapInScroll together with the scroll view before any card
        // exists, so cards added below appear inside the scroll view.
        container.addView(scrollView, LayoutHelper.wrapInScroll(1.0F, ViewGroup.LayoutParams.MATCH_PARENT, 0, listContainer, scrollView));

        LinearLayout listLayout = groupListLayout;
        if (listLayout == null) return;
        listLayout.removeAllViews();

        if (((List) groups).isEmpty()) {
            TextView emptyText = UiFactory.createText(this, "暂无分组", 13.0F, UiFactory.secondaryTextColor(this), false);
            LinearLayout.LayoutParams emptyParams = LayoutParamsHelper.gravityParams(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, emptyText);
            // 60dp converted to pixels and truncated, e.g. at density 2.625 this is 157.5, stored
            // as 157.
            emptyParams.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
            emptyText.setLayoutParams(emptyParams);
            listLayout.addView(emptyText);
            return;
        }

        for (ChoiceHolder group : (Iterable<ChoiceHolder>) groups) {
            // A group with id 0 counts as the default group: it shows a default tag instead of
            // rename and delete.
            boolean isDefault = group.id == 0L;

            LinearLayout groupCard = new LinearLayout(this);
            groupCard.setOrientation(LinearLayout.HORIZONTAL);
            groupCard.setGravity(Gravity.CENTER_VERTICAL);
            int cardPadH = DimenUtils.dp(this, 14);
            int cardPadV = DimenUtils.dp(this, 13);
            groupCard.setPadding(cardPadH, cardPadV, cardPadH, cardPadV);
            groupCard.setBackground(UiFactory.roundedBackground(this, UiFactory.cardColor(this), 14.0F));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParams.bottomMargin = DimenUtils.dp(this, 8);
            groupCard.setLayoutParams(cardParams);

            // 分组名（占位展开）
            TextView nameText = UiFactory.createText(this, DrawableUtils.concat(group.name, "（", group.memberCount, "）"), 14.0F, UiFactory.primaryTextColor(this), false);
            // The label is the name followed by the member count in full-width brackets, e.g. Work
            // with 5 members shows Work（5）; zero width with weight 1 gives it the leftover row
            // width, and it ends in an ellipsis on its single line.
            nameText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            nameText.setMaxLines(1);
            nameText.setEllipsize(TextUtils.TruncateAt.END);
            groupCard.addView(nameText);

            if (isDefault) {
                TextView defaultTag = UiFactory.createText(this, "默认组", 12.0F, UiFactory.secondaryTextColor(this), false);
                groupCard.addView(defaultTag);
            } else {
                // 重命名
                TextView renameAction = createActionText(this, "重命名", UiFactory.accentColor(this), new GroupActionListener(this, group, 0));
                groupCard.addView(renameAction);
                // 删除
                TextView deleteAction = createActionText(this, "删除", UiFactory.dangerColor, new GroupActionListener(this, group, 1));
                groupCard.addView(deleteAction);
            }

            listLayout.addView(groupCard);
        }
    }

    /**
     * One dialog covers both cases: null means create with an empty field, otherwise rename with
     * the current name prefilled; the existing group is passed to GroupSaveListener so the save
     * step can tell the two apart.
     */
    public final void showGroupEditDialog(ChoiceHolder existing) {
        String title = existing == null ? "新建分组" : "重命名分组";
        String initial = existing == null ? "" : existing.name;
        DialogUtils.showInputDialog(this, title, null, "分组名（最长12字）", initial, false, false,
                "保存", -15042305, new GroupSaveListener(this, existing, this, 0), 3044);
    }

    /**
     * Static helper that builds a 13sp clickable text with 10dp side and 8dp vertical padding,
     * wrapping the given callback in a ClickWrapper as its click listener.
     */
    public static final TextView createActionText(GroupManageActivity activity, String text, int color, Callback onClick) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(13.0F);
        tv.setTextColor(color);
        tv.setPadding(DimenUtils.dp(activity, 10), DimenUtils.dp(activity, 8),
                DimenUtils.dp(activity, 10), DimenUtils.dp(activity, 8));
        tv.setClickable(true);
        tv.setOnClickListener(new ClickWrapper(27, onClick));
        return tv;
    }
}
