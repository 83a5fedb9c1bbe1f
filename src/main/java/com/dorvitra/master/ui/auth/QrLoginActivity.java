/*
 * Builds a QR-code login screen entirely in code, starts a background request for the code and
 * redraws the screen's status areas from two fields. onCreate assembles a header with a back icon,
 * a scrolling column with titles, a rounded QR box with an overlay, a countdown row, a status
 * pill, an instructions card and a refresh row. It then stores the QR image, overlay, countdown
 * row and status pill in fields. Its last step is loadQrCode, which runs a QrLoginTask on a new
 * thread. updateStatus rebuilds the overlay, countdown and pill from the state string in
 * darkBackground and the seconds count in lightBackground. refreshQrCode resets that state and
 * calls loadQrCode again.
 */
package com.dorvitra.master.ui.auth;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import widget.ButtonClickListener;
import widget.ContextHolder;

import C2.LayoutUtils;
import support.QrLoginClickListener;
import support.QrLoginTask;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.Arrays;

import task.DefaultRunnable;

public final class QrLoginActivity extends BaseActivity {
    public String saveState;
    /**
     * Holds the 200dp QR image view created in onCreate, centred inside the rounded QR box.
     */
    public ImageView darkCard;
    /**
     * Overlay laid over the whole QR box. It stays GONE except in the "expired" and "scanned"
     * states, when updateStatus fills it with a status view from createStatusView.
     */
    public FrameLayout overlayBox;
    /**
     * Row under the QR box that updateStatus fills with a timer icon and the remaining time, only
     * while the state is "pending".
     */
    public LinearLayout countdownView;
    /**
     * Rounded pill that updateStatus shows only in the "scanned" state, holding a check icon and a
     * waiting-for-confirmation text.
     */
    public LinearLayout statusBox;
    /**
     * Seconds remaining, read by updateStatus: split into minutes and seconds for the mm:ss text,
     * and values under 60 switch the timer colour.
     */
    public int lightBackground;
    /**
     * Set to true in onDestroy just before the Handler's queue is cleared.
     */
    public boolean lightHighlight;
    /**
     * Handler bound to the main looper, so anything it runs can touch views. refreshQrCode and
     * onDestroy clear every callback and message queued on it.
     */
    public final Handler lightButton = new Handler(Looper.getMainLooper());
    public String scannedAccount;
    /**
     * State string read by updateStatus. It starts as "pending", and refreshQrCode sets it back to
     * "pending". updateStatus also recognises "expired" and "scanned"; any other value hides the
     * overlay, countdown and pill.
     */
    public String darkBackground = "pending";
    public Runnable lightButtonBackground = new DefaultRunnable(2);
    public Runnable darkButtonBackground = new DefaultRunnable(2);
    public static final int resetButtonColor;

    static {
        resetButtonColor = 0;
    }

    // Bits of defaultsMask: 4 drops the detail line, 8 the hint line, 16 the refresh button text, 32 the refresh callback.
    public static LinearLayout createStatusView(QrLoginActivity qrLoginActivity, int iconRes, String title, String detailText, ContextHolder onRefresh, int defaultsMask) {
        // Worked masks from updateStatus: 12 is 4|8, so the expired view drops detail and hint but
        // keeps the button. 48 is 16|32, so the scanned view keeps detail and hint but loses the
        // button text and callback.
        if ((defaultsMask & 4) != 0) {
            detailText = null;
        }
        String detail = detailText;
        String hint = "请在手机上确认登录";
        if ((defaultsMask & 8) != 0) {
            hint = null;
        }
        String buttonText = "点击刷新";
        if ((defaultsMask & 16) != 0) {
            buttonText = null;
        }
        if ((defaultsMask & 32) != 0) {
            onRefresh = null;
        }
        // The vertical column is centred so that, once added to the full-size overlay, the icon
        // and texts sit in the middle of the QR box.
        LinearLayout root = new LinearLayout(qrLoginActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(qrLoginActivity);
        icon.setImageResource(iconRes);
        // Icon is a fixed 40dp square, converted to pixels for the current density.
        icon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(qrLoginActivity, 40), DimenUtils.dpToPx(qrLoginActivity, 40)));
        root.addView(icon);
        TextView textView = new TextView(qrLoginActivity);
        textView.setText(title);
        textView.setTextColor(-1);
        textView.setTextSize(14.0f);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-2, -2);
        layout.topMargin = DimenUtils.dpToPx(qrLoginActivity, 8);
        textView.setLayoutParams(layout);
        root.addView(textView);
        // A null detail, passed explicitly or forced by mask bit 4, means no detail line is added
        // at all, not an empty one.
        if (detail != null) {
            TextView detailLabel = new TextView(qrLoginActivity);
            detailLabel.setText(detail);
            detailLabel.setTextColor(ColorUtils.colorOf(3019898879L));
            detailLabel.setTextSize(12.0f);
            detailLabel.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(-2, -2);
            layout2.topMargin = DimenUtils.dpToPx(qrLoginActivity, 4);
            detailLabel.setLayoutParams(layout2);
            root.addView(detailLabel);
        }
        if (hint != null) {
            TextView hintLabel = new TextView(qrLoginActivity);
            hintLabel.setText(hint);
            hintLabel.setTextColor(ColorUtils.colorOf(3019898879L));
            hintLabel.setTextSize(12.0f);
            hintLabel.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(-2, -2);
            layout3.topMargin = DimenUtils.dpToPx(qrLoginActivity, 8);
            hintLabel.setLayoutParams(layout3);
            root.addView(hintLabel);
        }
        // The button needs both a text and a callback. Clearing either through mask bit 16 or 32
        // alone is enough to leave it out, so the scanned view, using 48, has no button.
        if (buttonText != null && onRefresh != null) {
            TextView infoAction = new TextView(qrLoginActivity);
            infoAction.setText(buttonText);
            infoAction.setTextColor(-1);
            infoAction.setTextSize(14.0f);
            infoAction.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            infoAction.setGravity(Gravity.CENTER);
            // createPaddedBackground is given the text view and 16dp/8dp paddings. The
            // GradientDrawable it returns is then coloured and rounded to 20dp before becoming the
            // button's background.
            GradientDrawable drawable = LayoutUtils.createPaddedBackground(infoAction, DimenUtils.dpToPx(qrLoginActivity, 16), DimenUtils.dpToPx(qrLoginActivity, 8), DimenUtils.dpToPx(qrLoginActivity, 16), DimenUtils.dpToPx(qrLoginActivity, 8));
            drawable.setColor(ColorUtils.colorOf(4279922431L));
            drawable.setCornerRadius(DimenUtils.dpToPx(qrLoginActivity, 20));
            infoAction.setBackground(drawable);
            infoAction.setClickable(true);
            // Clicks on the button are routed through a ButtonClickListener built from 15 and the
            // onRefresh holder passed in.
            infoAction.setOnClickListener(new ButtonClickListener(15, onRefresh));
            LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(-2, -2);
            layout4.topMargin = DimenUtils.dpToPx(qrLoginActivity, 12);
            infoAction.setLayoutParams(layout4);
            root.addView(infoAction);
        }
        return root;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first, before any window or view work.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        Window window = getWindow();
        // The controller wraps the decor view and is handed to whichever insets controller is
        // chosen below.
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // Dark status bar icons on the white background, picked per API level
        (sdkInt >= 30 ? new InsetsControllerApi30(window, keyboardController, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(true);
        // Both heights are 48dp. naviHeight sizes the header bar, and statusBarHeight becomes the
        // scroll view's top margin, so the scrolling content starts right under the header instead
        // of beneath it.
        int statusBarHeight = DimenUtils.dpToPx(this, 48);
        int naviHeight = DimenUtils.dpToPx(this, 48);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(-1);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setBackgroundColor(-1);
        // Header spans the full width (-1) at a fixed height, on a white background like the root.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(-1, naviHeight);
        // Gravity.TOP pins the header bar to the top of the root frame.
        layout.gravity = Gravity.TOP;
        frameLayout2.setLayoutParams(layout);
        FrameLayout contentLayout = new FrameLayout(this);
        // Inner 48dp row inside the 48dp header; the back icon and title are placed within it.
        FrameLayout.LayoutParams layout2 = new FrameLayout.LayoutParams(-1, DimenUtils.dpToPx(this, 48));
        // Gravity.BOTTOM places this row at the bottom of the header bar.
        layout2.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(layout2);
        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(2131165320);
        int backPadding = DimenUtils.dpToPx(this, 6);
        backIcon.setPadding(backPadding, backPadding, backPadding, backPadding);
        backIcon.setClickable(true);
        // Back icon clicks go to a QrLoginClickListener built with this activity and 1; the
        // refresh row below uses 0.
        backIcon.setOnClickListener(new QrLoginClickListener(this, 1));
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 40), DimenUtils.dpToPx(this, 40));
        // START with CENTER_VERTICAL, so the back icon sits at the
        // start edge, vertically centred in the 48dp bar.
        backParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        backIcon.setLayoutParams(backParams);
        contentLayout.addView(backIcon);
        TextView headerText = new TextView(this);
        headerText.setText("扫码登录");
        headerText.setTextColor(ColorUtils.colorOf(4281545523L));
        headerText.setTextSize(17.0f);
        headerText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        headerText.setGravity(Gravity.CENTER);
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), passed with
        // wrap-content sizes for the title.
        LayoutParamsHelper.applyFrameParams(-2, -2, 17, headerText);
        contentLayout.addView(headerText);
        frameLayout2.addView(contentLayout);
        frameLayout.addView(frameLayout2);
        // The scroll view is added to the root after the header. It is drawn above it in the
        // FrameLayout, but its top margin keeps the two from overlapping.
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1);
        scrollParams.gravity = Gravity.TOP;
        scrollParams.topMargin = statusBarHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout contentBox = new LinearLayout(this);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        // Padding is 24dp left and right, 20dp top and 24dp bottom around the whole column.
        contentBox.setPadding(DimenUtils.dpToPx(this, 24), DimenUtils.dpToPx(this, 20), DimenUtils.dpToPx(this, 24), DimenUtils.dpToPx(this, 24));
        scrollView.addView(contentBox);
        TextView titleText = new TextView(this);
        titleText.setText("使用其他设备扫码登录");
        titleText.setTextColor(ColorUtils.colorOf(4281545523L));
        titleText.setTextSize(18.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        contentBox.addView(titleText);
        TextView subtitleText = new TextView(this);
        subtitleText.setText("请使用已登录账号的设备扫描下方二维码");
        subtitleText.setTextColor(ColorUtils.colorOf(4288256409L));
        subtitleText.setTextSize(14.0f);
        subtitleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
        subtitleParams.topMargin = DimenUtils.dpToPx(this, 8);
        subtitleText.setLayoutParams(subtitleParams);
        contentBox.addView(subtitleText);
        FrameLayout qrBox = new FrameLayout(this);
        GradientDrawable qrBackground = LayoutHelper.createGradient(-1);
        qrBackground.setCornerRadius(DimenUtils.dpToPx(this, 16));
        qrBox.setBackground(qrBackground);
        qrBox.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16));
        // 232dp box = 200dp image + 16dp padding on each side, so the image exactly fills the
        // padded area.
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 232), DimenUtils.dpToPx(this, 232));
        qrParams.gravity = Gravity.CENTER_HORIZONTAL;
        qrParams.topMargin = DimenUtils.dpToPx(this, 32);
        qrBox.setLayoutParams(qrParams);
        ImageView qrImage = new ImageView(this);
        qrImage.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 200), DimenUtils.dpToPx(this, 200), Gravity.CENTER));
        this.darkCard = qrImage;
        qrBox.addView(qrImage);
        // Local variable shadowing the field of the same name; it is copied into the field below.
        // The 16dp corner radius matches the QR box, so the overlay's corners line up with it.
        FrameLayout overlayBox = new FrameLayout(this);
        GradientDrawable overlayBackground = new GradientDrawable();
        overlayBackground.setColor(ColorUtils.colorOf(3003121664L));
        overlayBackground.setCornerRadius(DimenUtils.dpToPx(this, 16));
        overlayBox.setBackground(overlayBackground);
        overlayBox.setVisibility(View.GONE);
        // MATCH_PARENT on both axes makes the overlay cover the image and the box padding.
        overlayBox.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.overlayBox = overlayBox;
        qrBox.addView(overlayBox);
        contentBox.addView(qrBox);
        // Left empty here; its contents are created only by updateStatus.
        LinearLayout countdownBox = new LinearLayout(this);
        LinearLayout.LayoutParams countdownParams = LayoutParamsHelper.setupLinearLayout(countdownBox, 0, 17, -1, -2);
        countdownParams.topMargin = DimenUtils.dpToPx(this, 24);
        countdownBox.setLayoutParams(countdownParams);
        this.countdownView = countdownBox;
        contentBox.addView(countdownBox);
        LinearLayout statusBox = new LinearLayout(this);
        statusBox.setOrientation(LinearLayout.HORIZONTAL);
        statusBox.setGravity(Gravity.CENTER);
        // Hidden at creation; only the "scanned" branch of updateStatus makes it visible.
        statusBox.setVisibility(View.GONE);
        GradientDrawable statusBackground = new GradientDrawable();
        statusBackground.setColor(ColorUtils.colorOf(441233232L));
        statusBackground.setCornerRadius(DimenUtils.dpToPx(this, 20));
        statusBox.setBackground(statusBackground);
        statusBox.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 8), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 8));
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-2, -2);
        statusParams.gravity = Gravity.CENTER;
        statusParams.topMargin = DimenUtils.dpToPx(this, 24);
        statusBox.setLayoutParams(statusParams);
        this.statusBox = statusBox;
        contentBox.addView(statusBox);
        LinearLayout tipCard = new LinearLayout(this);
        tipCard.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable tipBackground = new GradientDrawable();
        tipBackground.setColor(ColorUtils.colorOf(4294309882L));
        tipBackground.setCornerRadius(DimenUtils.dpToPx(this, 12));
        tipCard.setBackground(tipBackground);
        tipCard.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16));
        LinearLayout tipHeader = new LinearLayout(this);
        tipHeader.setOrientation(LinearLayout.HORIZONTAL);
        tipHeader.setGravity(Gravity.CENTER_VERTICAL);
        ImageView tipIcon = new ImageView(this);
        tipIcon.setImageResource(2131165540);
        tipIcon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16)));
        tipHeader.addView(tipIcon);
        TextView tipTitle = new TextView(this);
        tipTitle.setText("扫码登录说明");
        tipTitle.setTextColor(ColorUtils.colorOf(4281545523L));
        tipTitle.setTextSize(14.0f);
        tipTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LinearLayout.LayoutParams tipTitleParams = new LinearLayout.LayoutParams(-2, -2);
        tipTitleParams.setMarginStart(DimenUtils.dpToPx(this, 6));
        tipTitle.setLayoutParams(tipTitleParams);
        tipHeader.addView(tipTitle);
        tipCard.addView(tipHeader);
        // Step margins are computed from display density directly: (int)(12 * 2.75) = 33px on a
        // 2.75 density screen. The cast truncates any fraction.
        TextView firstStep = createTipText("1. 打开已登录账号的设备");
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(-1, -2);
        firstParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        tipCard.addView(firstStep, firstParams);
        TextView secondStep = createTipText("2. 使用扫一扫功能扫描二维码");
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-1, -2);
        secondParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        tipCard.addView(secondStep, secondParams);
        TextView thirdStep = createTipText("3. 在扫码设备上确认登录");
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(-1, -2);
        thirdParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
        // The third step and its params go through LayoutHelper.addWithParams, and the params it
        // returns are the ones used to add the whole card, with a 40dp top margin.
        LinearLayout.LayoutParams tipCardParams = LayoutHelper.addWithParams(tipCard, thirdStep, thirdParams, -1, -2);
        tipCardParams.topMargin = DimenUtils.dpToPx(this, 40);
        contentBox.addView(tipCard, tipCardParams);
        LinearLayout refreshRow = new LinearLayout(this);
        refreshRow.setOrientation(LinearLayout.HORIZONTAL);
        refreshRow.setGravity(Gravity.CENTER);
        refreshRow.setClickable(true);
        // The whole row is the click target, so taps on the icon or the text both reach the
        // QrLoginClickListener built with 0.
        refreshRow.setOnClickListener(new QrLoginClickListener(this, 0));
        LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(-1, -2);
        refreshParams.topMargin = DimenUtils.dpToPx(this, 24);
        refreshRow.setLayoutParams(refreshParams);
        ImageView refreshIcon = new ImageView(this);
        refreshIcon.setImageResource(2131165544);
        refreshIcon.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16)));
        refreshRow.addView(refreshIcon);
        TextView refreshText = new TextView(this);
        refreshText.setText("刷新二维码");
        refreshText.setTextColor(ColorUtils.colorOf(4279922431L));
        refreshText.setTextSize(14.0f);
        LinearLayout.LayoutParams refreshTextParams = new LinearLayout.LayoutParams(-2, -2);
        refreshTextParams.setMarginStart(DimenUtils.dpToPx(this, 4));
        refreshText.setLayoutParams(refreshTextParams);
        refreshRow.addView(refreshText);
        contentBox.addView(refreshRow);
        frameLayout.addView(scrollView);
        // The content view and every view field are set before loadQrCode. The null checks in
        // refreshQrCode and updateStatus would throw if those fields were read before this point.
        setContentView(frameLayout);
        loadQrCode();
    }

    @Override
    public final void onDestroy() {
        // The flag is set before the Handler's queue is cleared and before the base class tears
        // down.
        this.lightHighlight = true;
        // Passing null removes every callback and message on the Handler, so nothing queued runs
        // against the destroyed activity's views.
        this.lightButton.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Starts a background request labelled with this device's manufacturer and model
    public final void loadQrCode() {
        // The label comes from LayoutUtils.join with the manufacturer, a space and the model.
        String info = LayoutUtils.join(Build.MANUFACTURER, " ", Build.MODEL);
        // The task runs on a fresh Thread, keeping the request off the main thread. It receives
        // the label, this activity and 0.
        new Thread(new QrLoginTask(info, this, 0)).start();
    }

    /**
     * Builds one instructions line; the caller supplies layout params when adding it.
     */
    public final TextView createTipText(String text) {
        TextView tip = new TextView(this);
        tip.setText(text);
        tip.setTextColor(ColorUtils.colorOf(4284900966L));
        tip.setTextSize(13.0f);
        // Dropping font padding keeps the text box tight, so the 12dp and 8dp margins set by the
        // caller are the visible gaps between steps.
        tip.setIncludeFontPadding(false);
        return tip;
    }

    public final void refreshQrCode() {
        // Queued Handler work is cleared first, so nothing posted before the reset can run after
        // it.
        this.lightButton.removeCallbacksAndMessages(null);
        // Back to "pending", the only state in which updateStatus draws the countdown.
        this.darkBackground = "pending";
        FrameLayout frameLayout = this.overlayBox;
        if (frameLayout == null) {
            // Kotlin's lateinit-style check: it throws if onCreate has not built the views yet,
            // and the following throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
            throw null;
        }
        // Old status views are removed and the overlay hidden, so no expired or scanned layer is
        // left over the new code.
        frameLayout.removeAllViews();
        FrameLayout frameLayout2 = this.overlayBox;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
            throw null;
        }
        frameLayout2.setVisibility(View.GONE);
        LinearLayout linearLayout = this.statusBox;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBox");
            throw null;
        }
        linearLayout.setVisibility(View.GONE);
        LinearLayout linearLayout2 = this.countdownView;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownView");
            throw null;
        }
        // The countdown row is made visible again, and the pill hidden, before loadQrCode starts
        // the next request.
        linearLayout2.setVisibility(View.VISIBLE);
        loadQrCode();
    }

    public final void updateStatus() {
        FrameLayout frameLayout = this.overlayBox;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
            throw null;
        }
        // Clearing the overlay first lets updateStatus be called repeatedly without stacking
        // status views.
        frameLayout.removeAllViews();
        if (Intrinsics.areEqual(this.darkBackground, "expired")) {
            FrameLayout frameLayout2 = this.overlayBox;
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
                throw null;
            }
            frameLayout2.setVisibility(View.VISIBLE);
            FrameLayout frameLayout3 = this.overlayBox;
            if (frameLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
                throw null;
            }
            // Expired view: a refresh icon, an expired title and, with mask 12, only the
            // tap-to-refresh button. Its callback is a ContextHolder built from 6 and this
            // activity.
            frameLayout3.addView(createStatusView(this, 2131165544, "二维码已过期", null, new ContextHolder(6, this), 12));
        } else if (Intrinsics.areEqual(this.darkBackground, "scanned")) {
            FrameLayout frameLayout4 = this.overlayBox;
            if (frameLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
                throw null;
            }
            frameLayout4.setVisibility(View.VISIBLE);
            String accountName = this.scannedAccount;
            // With an account name "a", the detail reads the account label followed by "a". With
            // no name, detail is null and that line is left out.
            String detail = accountName != null ? "账号: ".concat(accountName) : null;
            FrameLayout frameLayout5 = this.overlayBox;
            if (frameLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
                throw null;
            }
            // Scanned view: the icon, a success title, the optional account line and the default
            // confirm-on-phone hint, with no button because mask 48 drops both text and callback.
            frameLayout5.addView(createStatusView(this, 2131165546, "扫码成功", detail, null, 48));
        } else {
            FrameLayout frameLayout6 = this.overlayBox;
            if (frameLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayBox");
                throw null;
            }
            // Any state other than "expired" or "scanned", including "pending", hides the overlay
            // and leaves the QR image uncovered.
            frameLayout6.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = this.countdownView;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownView");
            throw null;
        }
        // The countdown row is rebuilt from scratch on every call, so the old icon and text never
        // pile up.
        linearLayout.removeAllViews();
        if (Intrinsics.areEqual(this.darkBackground, "pending")) {
            // Highlight the countdown once less than a minute is left
            int color = ColorUtils.colorOf(this.lightBackground < 60 ? 4294940672L : 4288256409L);
            LinearLayout linearLayout2 = this.countdownView;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countdownView");
                throw null;
            }
            linearLayout2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout3 = this.countdownView;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countdownView");
                throw null;
            }
            ImageView timerIcon = new ImageView(this);
            timerIcon.setImageResource(2131165548);
            // The same colour tints the timer icon and the text, so both change together when
            // under a minute remains.
            timerIcon.setColorFilter(color);
            timerIcon.setLayoutParams(new LinearLayout.LayoutParams((int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density)));
            linearLayout3.addView(timerIcon);
            LinearLayout linearLayout4 = this.countdownView;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countdownView");
                throw null;
            }
            TextView timerText = new TextView(this);
            // Example: 125 seconds gives minutes 2 and seconds 5, formatted as "02:05".
            int minutes = this.lightBackground / 60;
            int seconds = this.lightBackground % 60;
            Object[] formatArgs = new Object[2];
            formatArgs[0] = minutes;
            formatArgs[1] = seconds;
            timerText.setText("二维码有效期 ".concat(String.format("%02d:%02d", Arrays.copyOf(formatArgs, 2))));
            timerText.setTextColor(color);
            timerText.setTextSize(13.0f);
            LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(-2, -2);
            timerParams.setMarginStart((int) (4 * getResources().getDisplayMetrics().density));
            timerText.setLayoutParams(timerParams);
            linearLayout4.addView(timerText);
            LinearLayout linearLayout5 = this.statusBox;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBox");
                throw null;
            }
            // While pending, the status pill is hidden and the method returns without reaching the
            // non-pending code below.
            linearLayout5.setVisibility(View.GONE);
            return;
        }
        LinearLayout linearLayout6 = this.countdownView;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countdownView");
            throw null;
        }
        // Every non-pending state hides the countdown.
        linearLayout6.setVisibility(View.GONE);
        // Only "scanned" keeps the pill. "expired" and any unknown value hide it and return.
        if (!Intrinsics.areEqual(this.darkBackground, "scanned")) {
            LinearLayout linearLayout7 = this.statusBox;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusBox");
                throw null;
            }
            linearLayout7.setVisibility(View.GONE);
            return;
        }
        LinearLayout linearLayout8 = this.statusBox;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBox");
            throw null;
        }
        linearLayout8.setVisibility(View.VISIBLE);
        LinearLayout linearLayout9 = this.statusBox;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBox");
            throw null;
        }
        // The pill is emptied before its check icon and text are added, so repeated calls leave
        // exactly one of each.
        linearLayout9.removeAllViews();
        LinearLayout linearLayout10 = this.statusBox;
        if (linearLayout10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBox");
            throw null;
        }
        ImageView checkIcon = new ImageView(this);
        checkIcon.setImageResource(2131165536);
        checkIcon.setLayoutParams(new LinearLayout.LayoutParams((int) (16 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density)));
        linearLayout10.addView(checkIcon);
        LinearLayout linearLayout11 = this.statusBox;
        if (linearLayout11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusBox");
            throw null;
        }
        TextView statusText = new TextView(this);
        statusText.setText("已扫描，等待确认...");
        // The waiting-for-confirmation text gets its own colour, and a 6dp start margin separates
        // it from the 16dp check icon.
        statusText.setTextColor(ColorUtils.colorOf(4283215696L));
        statusText.setTextSize(13.0f);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-2, -2);
        statusParams.setMarginStart((int) (6 * getResources().getDisplayMetrics().density));
        statusText.setLayoutParams(statusParams);
        linearLayout11.addView(statusText);
    }
}
