/*
 * Shows the signed-in user's QR card with the avatar and name from stored preferences, a TT number
 * placeholder, an empty 210dp QR image on a white rounded background, and a hint line below.
 * Without a non-empty auth token it toasts and finishes before building anything. After
 * setContentView it passes a ClickAction holding this activity to DrawableUtils.runAsync.
 * qrImageView and ttIdView are kept as fields so they can be reached after onCreate returns.
 */
package com.dorvitra.master.ui.friend;

import A2.LayoutParamsHelper;

import B2.ClickAction;
import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import I2.UiFactory;
import I2.DelegateArgs;

import I8.Pair;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import drawables.DrawableUtils;

/**
 * 我的二维码名片页。
 */
public final class FriendQRActivity extends BaseActivity {

    /**
     * Left null when onCreate exits early for a missing token.
     */
    public ImageView qrImageView;
    public TextView  ttIdView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = PrefsStore.getString(this, "flutter.auth_token");
        // The return stops the rest of onCreate on a finishing activity, the same login gate as
        // the add-friend screen.
        if (token == null || token.isEmpty()) {
            DimenUtils.showToast(this, "请先登录", ToastType.WARNING);
            finish();
            return;
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(
                UiFactory.pageBackground(this)));
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // API 30 and up, 26 to 29, and below 26 each build a different insets controller. Status
        // bar icons are light-styled only outside dark mode.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0))
                .setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(UiFactory.pageBackground(this));
        int topBarH = DimenUtils.dp(this, 48);

        // 标题栏
        Pair header = UiFactory.createHeader(this, "我的二维码",
                2131165320, new DelegateArgs(1, this));
        // Only the header row is added, and the pair's second half is not used here.
        root.addView((FrameLayout) header.first);

        // 内容
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Pushes content below the 48dp header that shares the same FrameLayout.
        cp.topMargin = topBarH;
        content.setLayoutParams(cp);
        root.addView(content);

        // 二维码卡片
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(DimenUtils.dp(this, 28), DimenUtils.dp(this, 28),
                DimenUtils.dp(this, 28), DimenUtils.dp(this, 28));
        card.setBackground(UiFactory.roundedDrawable(this, UiFactory.cardColor(this), 20));
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.setMargins(DimenUtils.dp(this, 32), DimenUtils.dp(this, 40), DimenUtils.dp(this, 32), 0);
        card.setLayoutParams(cardLp);
        content.addView(card);

        // 头像
        ImageView avatarView = UiFactory.createAvatarView(this, 56);
        UiFactory.loadAvatar(avatarView, PrefsStore.getString(this, "flutter.avatar"),
                PrefsStore.getString(this, "flutter.avatar_frame"));
        card.addView(avatarView);

        // 昵称
        String username = PrefsStore.getString(this, "flutter.username");
        TextView nameText = UiFactory.createTextView(this,
                username != null ? username : "TT用户", 17,
                UiFactory.primaryTextColor(this), true);
        // -2 is WRAP_CONTENT for both sizes, centered in the card's column.
        LinearLayout.LayoutParams nP = LayoutParamsHelper.linearParams(Gravity.CENTER, -2, -2, nameText);
        nP.topMargin = DimenUtils.dp(this, 10);
        nameText.setLayoutParams(nP);
        card.addView(nameText);

        // TT 号
        TextView ttIdText = UiFactory.createTextView(this, "TT号：--", 14,
                UiFactory.hintTextColor(this), false);
        LinearLayout.LayoutParams tP = LayoutParamsHelper.linearParams(Gravity.CENTER, -2, -2, ttIdText);
        tP.topMargin = DimenUtils.dp(this, 4);
        ttIdText.setLayoutParams(tP);
        ttIdView = ttIdText;
        card.addView(ttIdText);

        // 二维码图片（纯白底）
        ImageView qrImage = new ImageView(this);
        qrImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An opaque white background with 10dp padding surrounds the image inside the 210dp
        // square.
        qrImage.setBackground(UiFactory.roundedDrawable(this, 0xFFFFFFFF, 12));
        qrImage.setPadding(DimenUtils.dp(this, 10), DimenUtils.dp(this, 10),
                DimenUtils.dp(this, 10), DimenUtils.dp(this, 10));
        LinearLayout.LayoutParams qrLp = new LinearLayout.LayoutParams(
                DimenUtils.dp(this, 210), DimenUtils.dp(this, 210));
        qrLp.topMargin = DimenUtils.dp(this, 22);
        qrImage.setLayoutParams(qrLp);
        qrImageView = qrImage;
        card.addView(qrImage);

        // 提示文字
        TextView hint = UiFactory.createTextView(this,
                "打开 App 扫一扫，扫描此二维码即可向我发起好友申请",
                12, UiFactory.secondaryTextColor(this), false);
        // -1 is MATCH_PARENT width, and the 32dp side margins line the hint up with the card
        // above.
        LinearLayout.LayoutParams hLp = LayoutParamsHelper.linearParams(Gravity.CENTER, -1, -2, hint);
        hLp.setMargins(DimenUtils.dp(this, 32), DimenUtils.dp(this, 18), DimenUtils.dp(this, 32), 0);
        hint.setLayoutParams(hLp);
        content.addView(hint);

        setContentView(root);

        // Starts only after setContentView, so the views held in qrImageView and ttIdView are
        // already attached when this work is handed off.
        DrawableUtils.runAsync(31, new ClickAction(this, 20, this), null);
    }
}
