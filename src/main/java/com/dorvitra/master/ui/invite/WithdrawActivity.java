/*
 * Runs the withdrawal screen. onCreate applies the same login gate, theme capture and status-bar
 * setup, installs an empty FrameLayout, and starts BackgroundTask with code 2 on a new thread.
 * buildPage turns the state in withdrawInfo, bindingInfo and bindingSaved into a scrollable stack:
 * header, balance card, binding card, apply card, records card and footer. It clears contentLayout
 * first, so it can be called again whenever that state changes. createCard, createLabel,
 * createInputField and the static createActionButton supply the themed pieces, all colored through
 * isDarkMode. Button actions go to DelegateArgs, RestoreClickListener and EditTextAction objects
 * that receive this activity and, where needed, the input fields.
 */
package com.dorvitra.master.ui.invite;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import settings.EditTextAction;
import theme.ThemeUtils;

import C2.LayoutUtils;
import textutil.RestoreClickListener;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import actions.ScreenAction;

import styling.DelegateArgs;
import styling.TextStyler;

import tasks.BackgroundTask;

import features.BindingInfo;
import features.ClickAction;
import features.WithdrawInfo;
import features.WithdrawRecord;

import functions.Callback;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import drawables.DrawableUtils;

import t.StringFormatter;

public final class WithdrawActivity extends BaseActivity {

    /**
     * Captured once in onCreate. Every color choice in buildPage and the helpers branches on it,
     * so it must be set before buildPage runs.
     */
    public boolean isDarkMode;
    public FrameLayout contentLayout;

    // 品牌色
    public final int LIGHT_ACCENT = ColorUtils.toColor(0xFF2563EBL);
    public final int DARK_ACCENT = ColorUtils.toColor(0xFF60A5FAL);

    public final int LIGHT_BG = ColorUtils.toColor(0xFFF5F7FBL);
    public final int DARK_BG = ColorUtils.toColor(0xFF0F1115L);

    public final int LIGHT_CARD = 0xFFFFFFFF;
    public final int DARK_CARD = ColorUtils.toColor(0xFF171A20L);

    public final int LIGHT_TEXT = ColorUtils.toColor(0xFF1F2329L);
    public final int DARK_TEXT = ColorUtils.toColor(0xFFF3F4F6L);

    public final int LIGHT_SUB_TEXT = ColorUtils.toColor(0xFF6B7280L);
    public final int DARK_SUB_TEXT = ColorUtils.toColor(0xFF9AA4B2L);

    public final int LIGHT_INPUT = ColorUtils.toColor(0xFFF3F5F9L);
    public final int DARK_INPUT = ColorUtils.toColor(0xFF10131AL);

    /**
     * Record status colors: PENDING for status 0, APPROVED for status 1, and REJECTED for any
     * other value.
     */
    public final int APPROVED = ColorUtils.toColor(0xFF16A34AL);
    public final int PENDING = ColorUtils.toColor(0xFFD97706L);
    public final int REJECTED = ColorUtils.toColor(0xFFDC2626L);

    /**
     * While this is null, buildPage shows a dash for the balance and loading text in place of the
     * pending line and the records list. It also omits the minimum-amount hint.
     */
    public WithdrawInfo withdrawInfo;
    public BindingInfo bindingInfo;
    /**
     * When this is true and bindingInfo.bound is also true, buildPage shows the entry form again
     * with a current-binding line, instead of the bound-account summary.
     */
    public boolean bindingSaved;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null or empty token stops here. The warning toast is shown and the activity finishes
        // before the window or layout is touched and before the loader thread starts.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        if (token == null || token.length() == 0) {
            DimenUtils.showToast(this, "请先登录后使用提现", ToastType.WARNING);
            finish();
            return;
        }

        isDarkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(isDarkMode ? DARK_BG : LIGHT_BG));

        // 设置状态栏图标颜色
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setLightStatusBars(!isDarkMode) gives dark status-bar icons on the light theme. The
        // controller class is chosen by SDK_INT: one for 30 and up, one for 26 to 29, one for
        // below 26.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        (Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(window, insetsHelper, 1)
                : (Build.VERSION.SDK_INT >= 26
                        ? new InsetsControllerApi26(window, insetsHelper, 0)
                        : new InsetsControllerApi30(window, insetsHelper, 0))).setLightStatusBars(!isDarkMode);

        // The frame stays empty until buildPage fills it. The loader started next runs on a
        // separate thread with code 2 and this activity.
        contentLayout = new FrameLayout(this);
        setContentView(contentLayout);

        // 加载数据
        new Thread(new BackgroundTask(2, this)).start();
    }

    // =========================================================
    // Build pages
    // =========================================================

    public final void buildPage() {

        // Clearing first makes buildPage a full rebuild: a second call replaces the old ScrollView
        // rather than stacking another one. Because it creates and attaches views, it must run on
        // the UI thread.
        contentLayout.removeAllViews();

        LinearLayout container = new LinearLayout(this);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(
                toPx(16),
                0,
                toPx(16),
                toPx(24));

        // Header
        LinearLayout header = new LinearLayout(this);

        header.setOrientation(
                LinearLayout.HORIZONTAL);

        header.setGravity(Gravity.CENTER_VERTICAL);

        header.setPadding(
                0,
                toPx(10),
                0,
                toPx(8));

        ImageView backBtn = new ImageView(this);

        backBtn.setImageResource(2131165357);

        backBtn.setColorFilter(titleTextColor());

        backBtn.setContentDescription("返回");

        backBtn.setScaleType(ImageView.ScaleType.CENTER);

        backBtn.setOnClickListener(
                new ScreenAction(
                        28,
                        this));

        // A 48dp square touch target. Its -12dp start margin cancels most of the container's 16dp
        // padding (16 − 12 = 4dp), moving the icon toward the screen edge without shrinking the
        // tap area.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                toPx(48),
                toPx(48));

        backParams.setMarginStart(
                toPx(-12));

        backBtn.setLayoutParams(
                backParams);

        header.addView(backBtn);

        TextView title = new TextView(this);

        title.setText("提现");

        title.setTextSize(17);

        title.setTypeface(
                Typeface.DEFAULT_BOLD);

        title.setTextColor(
                titleTextColor());

        title.setGravity(
                Gravity.CENTER);

        LayoutHelper.setWeightParams(
                0,
                -1,
                1.0f,
                title);

        header.addView(title);

        // An invisible view, 48dp wide and 1px high, that mirrors the back button's width. This
        // keeps the centered title centered on the row instead of shifted right by the back
        // button.
        View placeholder = new View(this);

        placeholder.setLayoutParams(
                new LinearLayout.LayoutParams(
                        toPx(48),
                        1));

        header.addView(placeholder);

        container.addView(header);

        // Balance card
        WithdrawInfo info = withdrawInfo;

        LinearLayout balCard = createCard();

        balCard.addView(
                createLabel(
                        12,
                        getTextColor(),
                        "可提现余额"));

        TextView balText = new TextView(this);

        // Shows "¥" joined to info.balance exactly as stored (for example "12.50" becomes
        // "¥12.50"), or a dash while withdrawInfo is null.
        LayoutParamsHelper.styleText(
                26,
                1,
                balText,
                info == null ? "—" : "¥".concat(info.balance),
                "sans-serif-medium");

        balText.setTextColor(titleTextColor());

        balText.setPadding(
                0,
                toPx(6),
                0,
                0);

        balCard.addView(balText);

        TextView subText = createLabel(
                12,
                getTextColor(),
                info == null
                        ? "加载中…"
                        : StringFormatter.concat5(
                                "审核中 ¥", info.pending,
                                " · 已提现 ¥", info.withdrawn,
                                "（余额以服务端实时计算为准）"));

        subText.setPadding(
                0,
                toPx(4),
                0,
                0);

        balCard.addView(subText);

        container.addView(balCard);

        // Binding card
        BindingInfo binding = bindingInfo;

        // Three cases. If the account is bound and bindingSaved is false, the card shows the
        // account with a change button. If it is bound and bindingSaved is true, it shows the
        // entry form plus a current-binding line. If it is not bound, or bindingInfo is null, it
        // shows the empty entry form alone.
        boolean hasBound = binding != null &&
                binding.bound &&
                !bindingSaved;

        LinearLayout bindCard = createCard();

        TextView bindTitle = new TextView(this);

        bindTitle.setText("支付宝收款账号");

        bindTitle.setTextSize(15);

        bindTitle.setTypeface(
                Typeface.DEFAULT_BOLD);

        bindTitle.setTextColor(
                titleTextColor());

        bindCard.addView(bindTitle);

        TextView bindHint = createLabel(
                12,
                getTextColor(),
                "提现将转账到该支付宝账号，请确保实名与账号一致");

        bindHint.setPadding(
                0,
                toPx(3),
                0,
                0);

        bindCard.addView(bindHint);

        if (hasBound) {

            // binding cannot be null in this branch, because hasBound requires it, so both
            // ternaries take the field values. LayoutUtils.joinParts receives the real name, " · "
            // and the account, in that order.
            TextView bindText = createLabel(
                    14,
                    titleTextColor(),
                    LayoutUtils.joinParts(
                            binding != null
                                    ? binding.realName
                                    : null,
                            " · ",
                            binding != null
                                    ? binding.account
                                    : null));

            bindText.setPadding(
                    0,
                    toPx(10),
                    0,
                    0);

            bindCard.addView(bindText);

            // Mask 12 includes bit 8 (12 = 8 + 4), so createActionButton forces enabled to true
            // even though false is passed. The button is primary-styled and hands clicks to
            // DelegateArgs(9, this).
            TextView changeBtn = createActionButton(
                    this,
                    "修改收款账号",
                    true,
                    false,
                    new DelegateArgs(
                            9,
                            this),
                    12);

            LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(
                    -2,
                    -2);

            changeParams.topMargin = toPx(10);

            changeBtn.setLayoutParams(
                    changeParams);

            bindCard.addView(changeBtn);

        } else {

            // New, empty fields are created on every rebuild. Anything typed here is dropped if
            // buildPage runs again before the save action reads it.
            EditText nameInput = createInputField(
                    "支付宝实名（如：张三）");

            EditText accountInput = createInputField(
                    "支付宝账号（手机号或邮箱）");

            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    -1,
                    -2);

            nameParams.topMargin = toPx(12);

            bindCard.addView(
                    nameInput,
                    nameParams);

            LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                    -1,
                    -2);

            accountParams.topMargin = toPx(10);

            bindCard.addView(
                    accountInput,
                    accountParams);

            // Mask 12 forces enabled here too. RestoreClickListener receives both input fields,
            // this activity and 14.
            TextView saveBtn = createActionButton(
                    this,
                    "保存",
                    false,
                    false,
                    new RestoreClickListener(
                            nameInput,
                            accountInput,
                            this,
                            14),
                    12);

            LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(
                    -1,
                    -2);

            saveParams.topMargin = toPx(12);

            saveBtn.setLayoutParams(
                    saveParams);

            bindCard.addView(saveBtn);

            // Reached only when the entry form is showing even though an account is bound, that
            // is, when bindingSaved is true.
            if (binding != null &&
                    binding.bound &&
                    bindingSaved) {

                TextView statusText = createLabel(
                        12,
                        getTextColor(),
                        StringFormatter.concat4(
                                "当前绑定：",
                                binding.realName,
                                " · ",
                                binding.account));

                statusText.setPadding(
                        0,
                        toPx(8),
                        0,
                        0);

                bindCard.addView(statusText);
            }
        }

        container.addView(bindCard);

        // Apply
        WithdrawInfo info2 = withdrawInfo;

        // Submission depends only on bindingInfo.bound, not on bindingSaved. The submit button can
        // therefore be enabled while the binding form is showing.
        boolean canWithdraw = bindingInfo != null && bindingInfo.bound;

        EditText amountInput = createInputField(
                "提现金额（元）");

        // The number class with the decimal flag and no signed flag, so the keyboard accepts
        // digits and a decimal point but no minus sign.
        amountInput.setInputType(
                InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL);

        LinearLayout applyCard = createCard();

        TextView applyTitle = new TextView(this);

        applyTitle.setText("申请提现");

        applyTitle.setTextSize(15);

        applyTitle.setTypeface(
                Typeface.DEFAULT_BOLD);

        applyTitle.setTextColor(
                titleTextColor());

        applyCard.addView(applyTitle);

        // The minimum-amount hint needs withdrawInfo, so it is left out entirely while data is
        // loading.
        if (info2 != null) {

            TextView hintText = createLabel(
                    12,
                    getTextColor(),
                    TextJoiner.join(
                            "单笔不低于 ¥",
                            info2.minAmount,
                            "；提交后金额进入审核冻结，审核通过即打款，被拒绝自动退回"));

            hintText.setPadding(
                    0,
                    toPx(3),
                    0,
                    0);

            applyCard.addView(hintText);
        }

        LinearLayout.LayoutParams amountParams2 = new LinearLayout.LayoutParams(
                -1,
                -2);

        amountParams2.topMargin = toPx(12);

        applyCard.addView(
                amountInput,
                amountParams2);

        // Mask 4 lacks bit 8, so enabled stays equal to canWithdraw. Without a bound account the
        // button reads "请先绑定支付宝账号", is not clickable and gets no listener, so EditTextAction never
        // runs.
        TextView submitBtn = createActionButton(
                this,
                canWithdraw
                        ? "提交申请"
                        : "请先绑定支付宝账号",
                false,
                canWithdraw,
                new EditTextAction(
                        amountInput,
                        24,
                        this),
                4);

        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                -1,
                -2);

        submitParams.topMargin = toPx(12);

        submitBtn.setLayoutParams(
                submitParams);

        applyCard.addView(submitBtn);

        container.addView(applyCard);

        // Records
        WithdrawInfo info3 = withdrawInfo;

        LinearLayout recordsCard = createCard();

        TextView recordsTitle = new TextView(this);

        recordsTitle.setText("提现记录");

        recordsTitle.setTextSize(15);

        recordsTitle.setTypeface(
                Typeface.DEFAULT_BOLD);

        recordsTitle.setTextColor(
                titleTextColor());

        recordsCard.addView(recordsTitle);

        // Three states: a null info shows loading text, an empty records list shows the empty
        // message, and otherwise there is one row per record in list order.
        if (info3 == null) {

            TextView loadingText = createLabel(
                    13,
                    getTextColor(),
                    "加载中…");

            loadingText.setPadding(
                    0,
                    toPx(10),
                    0,
                    0);

            recordsCard.addView(loadingText);

        } else if (info3.records.isEmpty()) {

            TextView emptyText = createLabel(
                    12,
                    getTextColor(),
                    "暂无提现记录");

            emptyText.setPadding(
                    0,
                    toPx(10),
                    0,
                    0);

            recordsCard.addView(emptyText);

        } else {

            for (WithdrawRecord r : info3.records) {

                LinearLayout row = new LinearLayout(this);

                row.setOrientation(
                        LinearLayout.HORIZONTAL);

                row.setGravity(
                        Gravity.CENTER_VERTICAL);

                row.setPadding(
                        0,
                        toPx(9),
                        0,
                        0);

                LinearLayout left = new LinearLayout(this);

                left.setOrientation(
                        LinearLayout.VERTICAL);

                // Zero width with weight 1 gives the left column all the space the status label
                // does not use, which keeps every status right-aligned.
                left.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                0,
                                -2,
                                1.0f));

                TextView amountText = new TextView(this);

                amountText.setText(
                        "¥" + r.amount +
                                " · " + r.time);

                amountText.setTextSize(13);

                amountText.setTextColor(
                        titleTextColor());

                left.addView(amountText);

                // remark is read without a null check, so each record must carry an empty string
                // rather than null when it has no remark. The same applies to paidNote for status
                // 1.
                if (r.remark.length() > 0) {

                    TextView remarkText = createLabel(
                            11,
                            getTextColor(),
                            "备注：" + r.remark);

                    remarkText.setPadding(
                            0,
                            toPx(1),
                            0,
                            0);

                    left.addView(remarkText);
                }

                row.addView(left);

                TextView statusText = new TextView(this);

                String statusTextStr;
                int statusColor;

                // Any value other than 0 or 1, including unexpected codes, is shown as rejected
                // and refunded. For status 1, a non-empty paidNote is passed with a leading space;
                // an empty note is passed as "".
                switch (r.status) {
                    case 0:
                        statusTextStr = "审核中";
                        statusColor = PENDING;
                        break;
                    case 1:
                        statusTextStr = StringFormatter.concat2("已打款",
                                r.paidNote.length() > 0 ? " " + r.paidNote : "");
                        statusColor = APPROVED;
                        break;
                    default:
                        statusTextStr = "已拒绝 · 已退回";
                        statusColor = REJECTED;
                        break;
                }
                LayoutParamsHelper.styleText(
                        12,
                        0,
                        statusText,
                        statusTextStr,
                        "sans-serif-medium");
                statusText.setTextColor(statusColor);

                row.addView(statusText);

                recordsCard.addView(row);
            }
        }

        container.addView(recordsCard);

        // Footer
        TextView footer = createLabel(
                11,
                getTextColor(),
                "· 提现申请提交后金额冻结，平台审核通过后转账到绑定的支付宝\n" +
                        "· 被拒绝的申请金额自动退回余额\n" +
                        "· 余额由服务端实时计算，收益入账即生效");

        footer.setPadding(
                toPx(6),
                toPx(14),
                toPx(6),
                0);

        footer.setLineHeight(toPx(18));

        container.addView(footer);

        // The ScrollView wraps the whole stack so a long records list can scroll. It is added to
        // contentLayout with -1 by -1, the MATCH_PARENT value in both directions.
        ScrollView scrollView = new ScrollView(this);

        scrollView.setVerticalScrollBarEnabled(false);

        scrollView.addView(container);

        LayoutParamsHelper.addWithSize(
                -1,
                -1,
                contentLayout,
                scrollView);
    }

    // =========================================================
    // Helpers
    // =========================================================

    // was getTitleColor(), which Activity declares final
    public final int titleTextColor() {
        return isDarkMode ? DARK_TEXT : LIGHT_TEXT;
    }

    /**
     * Secondary text color for labels, hints and input hint text. createActionButton also passes
     * it to prepareBackground for a disabled non-primary button.
     */
    public final int getTextColor() {
        return isDarkMode ? DARK_SUB_TEXT : LIGHT_SUB_TEXT;
    }

    // =========================================================
    // Views
    // =========================================================

    public final LinearLayout createCard() {

        LinearLayout card = new LinearLayout(this);

        card.setOrientation(
                LinearLayout.VERTICAL);

        GradientDrawable bg = DrawableUtils.paddedBackground(
                card,
                toPx(16),
                toPx(14),
                toPx(16),
                toPx(14));

        bg.setCornerRadius(toPx(14));

        bg.setColor(
                isDarkMode
                        ? DARK_CARD
                        : LIGHT_CARD);

        card.setBackground(bg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -1,
                -2);

        params.topMargin = toPx(10);

        card.setLayoutParams(params);

        return card;
    }

    public final TextView createLabel(
            float size,
            int color,
            String text) {

        TextView textView = new TextView(this);

        textView.setText(text);

        // size goes to setTextSize(float), which reads it as sp; it does not go through toPx.
        textView.setTextSize(size);

        textView.setTextColor(color);

        return textView;
    }

    public final EditText createInputField(String hint) {

        // Each call returns a new, empty field with 12dp by 11dp padding on a 10dp-rounded
        // background in the input color. Callers attach it with their own LayoutParams.
        EditText input = new EditText(this);

        input.setHint(hint);

        input.setText("");

        input.setTextSize(15);

        input.setMaxLines(1);

        input.setTextColor(
                titleTextColor());

        input.setHintTextColor(
                getTextColor());

        GradientDrawable bg = new GradientDrawable();

        bg.setCornerRadius(
                toPx(10));

        bg.setColor(
                isDarkMode
                        ? DARK_INPUT
                        : LIGHT_INPUT);

        input.setBackground(bg);

        input.setPadding(
                toPx(12),
                toPx(11),
                toPx(12),
                toPx(11));

        return input;
    }

    /**
     * Static, so the activity is passed in explicitly and supplies the theme colors and toPx. Only
     * bit 8 of defaultsMask is read: if it is set, enabled becomes true whatever value was passed.
     */
    public static TextView createActionButton(
            WithdrawActivity activity,
            String text,
            boolean primary,
            boolean enabled,
            Callback clickCallback,
            int defaultsMask) {

        // 掩码含 8 时按默认值处理为可点击
        if ((defaultsMask & 8) != 0) {
            enabled = true;
        }

        TextView button = new TextView(activity);

        button.setText(text);

        button.setTextSize(13);

        button.setTypeface(
                Typeface.create(
                        "sans-serif-medium",
                        Typeface.NORMAL));

        button.setGravity(
                Gravity.CENTER);

        // Primary buttons get an accent background passed through
        // TextStyler.applyRoundedBackground with a toPx(10) radius. Other buttons get a
        // 10dp-rounded fill: the accent when enabled, the input color when disabled.
        if (primary) {

            GradientDrawable primaryBg = LayoutParamsHelper.prepareBackground(
                    button,
                    activity.isDarkMode
                            ? activity.DARK_ACCENT
                            : activity.LIGHT_ACCENT);

            TextStyler.applyRoundedBackground(
                    primaryBg,
                    activity.toPx(10),
                    337994731,
                    button,
                    primaryBg);

        } else {

            GradientDrawable secondaryBg = LayoutParamsHelper.prepareBackground(
                    button,
                    enabled
                            ? Color.WHITE // Default white
                            : activity.getTextColor());

            secondaryBg.setCornerRadius(
                    activity.toPx(10));
            secondaryBg.setColor(
                    enabled
                            ? (activity.isDarkMode
                                    ? activity.DARK_ACCENT
                                    : activity.LIGHT_ACCENT)
                            : (activity.isDarkMode
                                    ? activity.DARK_INPUT
                                    : activity.LIGHT_INPUT));
            button.setBackground(
                    secondaryBg);
        }

        // Vertical padding is 8dp for primary buttons and 12dp for the others, so full-width
        // buttons such as save and submit stand taller.
        button.setPadding(
                activity.toPx(14),
                primary
                        ? activity.toPx(8)
                        : activity.toPx(12),
                activity.toPx(14),
                primary
                        ? activity.toPx(8)
                        : activity.toPx(12));

        // Clickable and focusable both follow enabled, and the ClickAction listener below is
        // attached only when enabled. A disabled button therefore ignores taps.
        button.setClickable(
                enabled);

        button.setFocusable(
                enabled);

        if (enabled) {

            button.setOnClickListener(
                    new ClickAction(
                            1,
                            clickCallback));
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -2,
                -2);

        // The start margin is fixed at 0. buildPage replaces these params on every button it
        // builds, giving each a top margin and, for save and submit, full width.
        params.setMarginStart(
                0);

        button.setLayoutParams(
                params);

        return button;
    }

    // =========================================================
    // Px
    // =========================================================

    public final int toPx(int dp) {

        // dp times density, truncated toward zero. At density 3, toPx(-12) = -36 and toPx(11) =
        // 33; at density 2.75, toPx(18) = 49.5 → 49.
        return (int) (dp * getResources()
                .getDisplayMetrics().density);
    }
}
