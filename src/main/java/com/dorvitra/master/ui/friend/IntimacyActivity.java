/*
 * Shows the signed-in user's intimacy relations grouped by relation name, or warns and closes when
 * no auth token is saved. onCreate builds a tinted background, a header with a bind button and an
 * empty list holder, then calls loadRelations. loadRelations reads the user id from preferences
 * and starts a LoadRunnable on a new thread. refreshRelationList redraws everything from the
 * public relations and loading fields on each call: a loading view, an empty notice with a hint,
 * or, for each relation group that has members, a title and a card with one row per member. Each
 * row carries an item click listener and an unbind action that holds the group id and the member.
 */
package com.dorvitra.master.ui.friend;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutBuilder;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;

import G8.ActionClickListener;
import G8.ClickAction;
import dialogs.DialogUtils;
import G8.ItemClickListener;

import I2.ActionCard;
import I2.DelegateArgs;
import I2.FriendGroup;
import I2.FriendItem;
import I2.LoadRunnable;
import I2.UiFactory;

import I8.Pair;

import J8.EmptyList;

import a1.WindowInsetsHelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.IntParser;

import java.util.ArrayList;

import drawables.DrawableUtils;

/**
 * 亲密关系
 *
 * 顶部：返回 + 标题 + 【绑定】按钮
 * 中部：每组（关系名）一段标题 + 成员卡片，每人一行，可解绑
 */
public final class IntimacyActivity extends BaseActivity {

    /**
     * Read as an Iterable of FriendGroup; it starts as the empty list so it is never null.
     */
    public Object relations = EmptyList.INSTANCE;
    /**
     * While true, a redraw shows only the loading view and never reads relations.
     */
    public boolean loading = true;

    /**
     * Assigned in onCreate only after the token check passes; refreshRelationList returns at once
     * while it is still null.
     */
    public LinearLayout relationListContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null or empty token the screen warns, finishes and returns before any layout, so
        // no load thread is started.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "请先登录", E8.ToastType.WARNING);
            finish();
            return;
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(UiFactory.backgroundColor(this)));
        Window win = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Same API-level choice of insets controller as the group screen; light status bars are
        // requested only outside dark mode.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(win, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(win, insetsHelper, 0)
                : new InsetsControllerApi30(win, insetsHelper, 0))
                .setLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout root = new FrameLayout(this);
        // 底色（卡片铺在它上面）
        {
            // The root background is an ActionCard built from the page colour plus two extra
            // colours, each chosen by whether dark mode is on.
            int bg = UiFactory.backgroundColor(this);
            int mark = ThemeUtils.isDarkMode(this) ? Color.argb(160, 58, 43, 63) : Color.argb(200, 255, 164, 220);
            int markOut = ThemeUtils.isDarkMode(this) ? Color.argb(90, 58, 54, 32) : Color.argb(89, 242, 238, 168);
            root.setBackground(new ActionCard(0.0F, bg, mark, markOut));
        }

        // Used only as the list holder's top margin, so the list begins below the 48dp header.
        int headerHeight = DimenUtils.dp(this, 48);

        // The pair's first view is the header frame added to root; the second is the slot that
        // receives the bind button.
        Pair headerPair = UiFactory.buildHeader(this, "亲密关系", R.drawable.ic_skip_back, new DelegateArgs(3, this));
        FrameLayout headerFrame = (FrameLayout) headerPair.first;
        FrameLayout actionsContainer = (FrameLayout) headerPair.second;

        // 【绑定】按钮胶囊
        TextView btnBind = new TextView(this);
        btnBind.setText("绑定");
        btnBind.setTextSize(13.0F);
        btnBind.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        int bindTextColor = UiFactory.primaryTextColor(this);
        btnBind.setTextColor(bindTextColor);
        int bindBg = UiFactory.cardColor(this);
        btnBind.setBackground(UiFactory.roundedBackground(this, bindBg, 14.0F));
        btnBind.setGravity(Gravity.CENTER);
        btnBind.setIncludeFontPadding(false);
        int bindPadH = DimenUtils.dp(this, 14);
        int bindPadV = DimenUtils.dp(this, 6);
        btnBind.setPadding(bindPadH, bindPadV, bindPadH, bindPadV);
        btnBind.setClickable(true);
        // The bind button's ClickAction receives the activity itself.
        btnBind.setOnClickListener(new ClickAction(23, this));
        actionsContainer.addView(btnBind);
        root.addView(headerFrame);

        LinearLayout listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams listContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        listContainerParams.topMargin = headerHeight;
        listContainer.setLayoutParams(listContainerParams);
        relationListContainer = listContainer;
        root.addView(listContainer);

        setContentView(root);
        // Called after setContentView, once relationListContainer is set, so the first redraw has
        // a holder.
        loadRelations();
    }

    /**
     * Sets loading and redraws before reading the user id, so the loading view is on screen while
     * the thread runs.
     */
    public final void loadRelations() {
        loading = true;
        refreshRelationList();
        String userIdStr = PrefsStore.getString(this, "flutter.user_id");
        // A missing or non-numeric user id falls back to 0: "42" gives 42, while "abc" parses to
        // null and becomes 0; that id goes to LoadRunnable on a new thread.
        Long parsedId = userIdStr != null ? IntParser.toLongOrNull(userIdStr) : null;
        long myId = parsedId != null ? parsedId : 0L;
        new Thread(new LoadRunnable(myId, this, 0)).start();
    }

    /**
     * Clears the holder on every call, so the list can be redrawn any number of times without
     * duplicate views.
     */
    public final void refreshRelationList() {
        LinearLayout container = relationListContainer;
        if (container == null) return;
        container.removeAllViews();

        if (loading) {
            // -1 for both sizes is MATCH_PARENT, so the loading view fills the holder; the method
            // returns before relations is read.
            LayoutParamsHelper.addSized(-1, -1, container, DialogUtils.createLoadingView(6, this, false));
            return;
        }

        // contentLayout
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padH = DimenUtils.dp(this, 16);
        int padV = DimenUtils.dp(this, 4);
        int padBottom = DimenUtils.dp(this, 24);
        contentLayout.setPadding(padH, padV, padH, padBottom);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipToPadding(false);
        scrollView.addView(contentLayout);

        // 只保留有成员的关系组
        ArrayList<FriendGroup> nonEmptyRelations = new ArrayList<>();
        for (FriendGroup relation : (Iterable<FriendGroup>) relations) {
            if (!relation.items.isEmpty()) {
                nonEmptyRelations.add(relation);
            }
        }
        // Groups without members were dropped just above, so a list made only of empty groups also
        // shows this empty notice.
        if (nonEmptyRelations.isEmpty()) {
            TextView emptyText = UiFactory.createText(this, "还没有亲密关系", 14.0F, UiFactory.accentColor(this), false);
            LinearLayout.LayoutParams emptyParams = LayoutParamsHelper.gravityParams(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, emptyText);
            // 72dp in pixels, truncated, e.g. 216 at density 3; the hint below sits 8dp under it.
            emptyParams.topMargin = (int) (72 * getResources().getDisplayMetrics().density);
            emptyText.setLayoutParams(emptyParams);
            contentLayout.addView(emptyText);

            TextView emptySubText = UiFactory.createText(this, "点右上角「绑定」发起一段关系", 12.0F, UiFactory.secondaryTextColor(this), false);
            LinearLayout.LayoutParams subParams = LayoutParamsHelper.gravityParams(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, emptySubText);
            subParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            emptySubText.setLayoutParams(subParams);
            contentLayout.addView(emptySubText);
        } else {
            int index = 0;
            for (FriendGroup group : nonEmptyRelations) {
                // currentIndex is 0 only for the first kept group, whose title gets a 14dp top
                // margin, while later titles get 18dp, e.g. at density 2 that is 28px and then
                // 36px.
                int currentIndex = index++;
                // 关系名标题
                TextView titleText = UiFactory.createText(this, group.name, 14.0F, UiFactory.primaryTextColor(this), true);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = (int) ((currentIndex == 0 ? 14 : 18) * getResources().getDisplayMetrics().density);
                titleText.setLayoutParams(titleParams);
                contentLayout.addView(titleText);

                // 该组内的人
                LinearLayout groupContainer = new LinearLayout(this);
                groupContainer.setOrientation(LinearLayout.VERTICAL);
                int groupBg = UiFactory.cardColor(this);
                groupContainer.setBackground(UiFactory.roundedBackground(this, groupBg, 12.0F));
                int groupPadH = DimenUtils.dp(this, 12);
                int groupPadV = DimenUtils.dp(this, 4);
                groupContainer.setPadding(groupPadH, groupPadV, groupPadH, groupPadV);
                LinearLayout.LayoutParams groupContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each member card sits 10dp below its title.
                groupContainerParams.topMargin = DimenUtils.dp(this, 10);
                groupContainer.setLayoutParams(groupContainerParams);

                for (FriendItem item : (Iterable<FriendItem>) group.items) {
                    // The group id is read once per row so the unbind listener gets the relation
                    // that this member belongs to.
                    String groupId = group.id;
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int rowPadV = DimenUtils.dp(this, 8);
                    row.setPadding(0, rowPadV, 0, rowPadV);
                    row.setClickable(true);
                    // The row's ItemClickListener receives this row's member item.
                    row.setOnClickListener(new ItemClickListener(this, 24, item));

                    // 头像
                    ImageView avatar = UiFactory.createAvatar(this, 36);
                    UiFactory.loadImage(avatar, item.avatarUrl, null);
                    row.addView(avatar);

                    // 昵称
                    String nameText = item.nickname != null ? item.nickname : DrawableUtils.concatValue("用户", item.userId);
                    TextView nameTextView = UiFactory.createText(this, nameText, 14.0F, UiFactory.primaryTextColor(this), false);
                    nameTextView.setMaxLines(1);
                    // Zero width with weight 1 lets the name fill the space between avatar and
                    // unbind button, ending in an ellipsis on its single line; a 10dp start margin
                    // separates it from the avatar.
                    ViewGroup.MarginLayoutParams nameParams = LayoutBuilder.ellipsizedParams(nameTextView, TextUtils.TruncateAt.END, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                    nameParams.setMarginStart(DimenUtils.dp(this, 10));
                    nameTextView.setLayoutParams(nameParams);
                    row.addView(nameTextView);

                    // 【解绑】按钮
                    TextView unbindButton = new TextView(this);
                    unbindButton.setText("解绑");
                    unbindButton.setTextSize(13.0F);
                    int unbindTextColor = ColorUtils.colorOf(4292893293L);
                    unbindButton.setTextColor(unbindTextColor);
                    // 10dp padding on the left and only 2dp on the right keeps the label close to
                    // the row's end edge.
                    unbindButton.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 6),
                            DimenUtils.dp(this, 2), DimenUtils.dp(this, 6));
                    unbindButton.setClickable(true);
                    // ActionClickListener receives the activity, the group id, the member and the
                    // value 7.
                    unbindButton.setOnClickListener(new ActionClickListener(this, groupId, item, 7));
                    row.addView(unbindButton);

                    groupContainer.addView(row);
                }
                contentLayout.addView(groupContainer);
            }
        }

        // The scroll view is attached with weight 1 only after all titles, cards and rows have
        // been built.
        LayoutHelper.addWeighted(1.0F, ViewGroup.LayoutParams.MATCH_PARENT, 0, container, scrollView);
    }
}
