/*
 * Builds, entirely in code, a screen that shows the membership service agreement. onCreate first
 * themes the window background and status bar icons from a dark-mode check. It then builds a
 * FrameLayout root holding a fixed-height title bar, with a back icon and a centred title, and a
 * ScrollView placed below it. The agreement text lives in an array of ViewFactory title/body
 * pairs, which the loop turns into a header and body TextView per section inside one vertical
 * column. Each colour takes -1 in dark mode and a converted constant otherwise.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.DarkModeChecker;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import J8.CollectionUtil;

import model.ViewFactory;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import listeners.ActivityClickListener;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

public final class MembershipServiceAgreementActivity extends BaseActivity {
    /**
     * Passed as the style argument to Typeface.create, where 0 is Typeface.NORMAL, so the title
     * keeps the plain medium weight.
     */
    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This result only drives the window background and status bar. Every later view calls
        // DarkModeChecker again instead of reusing it.
        boolean isDark = DarkModeChecker.isDarkMode(this);
        int bgColorInt = isDark ? ColorUtils.toColor(4279177493L) : -1;

        getWindow().setBackgroundDrawable(new ColorDrawable(bgColorInt));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColorInt));

        Window window = getWindow();
        View insetsView = window.getDecorView();
        WindowInsetsHelper helper = new WindowInsetsHelper(insetsView);
        int level = Build.VERSION.SDK_INT;
        // Dark status bar icons only in light mode
        (level >= 30 ? new InsetsControllerApi30(window, helper, 1)
                : level >= 26 ? new InsetsControllerApi26(window, helper, 0)
                : new InsetsControllerApi30(window, helper, 0)).setLightStatusBars(!isDark);

        FrameLayout root = new FrameLayout(this);
        // Uses the same dark/light choice as the window background, so no different colour shows
        // behind the views.
        root.setBackgroundColor(DarkModeChecker.isDarkMode(this) ? ColorUtils.toColor(4279177493L) : -1);

        // Sets the height of the title bar, and it is reused as the scroll view's top margin.
        // Changing it without the margin would make the content overlap the bar or leave a gap.
        int statusBarHeight = DimenUtils.dp(this, 48);

        // -1 is MATCH_PARENT, and TOP pins the bar to the top edge.
        FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight, Gravity.TOP);
        FrameLayout titleBar = new FrameLayout(this);
        titleBar.setLayoutParams(titleBarParams);
        root.addView(titleBar);

        // The row has the same 48dp height as its parent bar, so BOTTOM gravity makes it fill the
        // bar exactly.
        FrameLayout.LayoutParams backRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM);
        FrameLayout backRow = new FrameLayout(this);
        backRow.setLayoutParams(backRowParams);
        titleBar.addView(backRow);

        ImageView backIcon = new ImageView(this);
        backIcon.setImageResource(R.drawable.ic_back);
        backIcon.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        backIcon.setClickable(true);
        // Tapping the icon calls ActivityClickListener with the code 27 and this activity.
        backIcon.setOnClickListener(new ActivityClickListener(27, this));
        // At 40dp with 6dp padding on each side, the icon image gets 28dp inside a larger touch
        // area, centred vertically at the start edge.
        FrameLayout.LayoutParams backIconParams = new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL);
        backIcon.setLayoutParams(backIconParams);
        backRow.addView(backIcon);

        long lightColor = 4281545523L;
        TextView backTv = new TextView(this);
        backTv.setText("会员服务协议");
        int lightColorInt = ColorUtils.toColor(lightColor);
        int textColor = DarkModeChecker.isDarkMode(this) ? -1 : lightColorInt;
        backTv.setTextColor(textColor);
        backTv.setTextSize(16.0F);
        backTv.setTypeface(Typeface.create("sans-serif-medium", ZERO));
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the title sits in the middle of the row,
        // independent of the back icon.
        LayoutParamsHelper.applyFrameParams(-2, -2, 17, backTv);
        backRow.addView(backTv);

        // Each entry pairs a section heading with its body. Paragraphs inside a body are separated
        // by blank lines, which the body TextView shows as they are.
        ViewFactory[] sections = new ViewFactory[] {
                new ViewFactory("1. 服务说明", "1.1 本应用提供的会员服务为付费增值服务，用户可根据需要选择购买。\n\n1.2 会员服务包括但不限于：解锁全部高级功能、多款头像免费使用、无广告体验、专属客服支持等。\n\n1.3 会员服务为虚拟服务，支付成功后即时生效。因虚拟服务特性，已生效的会员不支持无理由退款，购买前请确认套餐类型与有效期；如遇重复扣款、支付成功但权益未到账或服务无法正常使用，可在 7 日内联系客服核实，符合条件的将原路退款。"),
                new ViewFactory("2. 会员权益", "2.1 会员用户可享受本应用提供的全部高级功能。\n\n2.2 会员用户可免费使用应用内提供的所有头像资源。\n\n2.3 会员用户可享受无广告的使用体验。\n\n2.4 会员用户可享受7×24小时专属客服支持。\n\n2.5 永久会员用户享有一次购买、终身使用的权益。"),
                new ViewFactory("3. 购买与支付", "3.1 用户可通过本应用支持的支付方式购买会员服务。\n\n3.2 支付完成后，会员权益将立即生效。\n\n3.3 如遇重复扣款、支付成功但权益未到账或服务无法正常使用，请在 7 日内联系客服核实，符合条件的将原路退款。\n\n3.4 支付金额以购买页面显示的金额为准。"),
                new ViewFactory("4. 会员期限", "4.1 会员服务的有效期以购买时约定的期限为准。\n\n4.2 永久会员的有效期为永久。\n\n4.3 会员到期后，相关权益将自动终止。\n\n4.4 会员到期前，用户可提前续费以延续会员权益。"),
                new ViewFactory("5. 用户义务", "5.1 用户不得以任何方式转让、出售或共享会员账户。\n\n5.2 用户不得利用会员权益进行任何违法违规活动。\n\n5.3 用户应妥善保管账户信息，因账户泄露导致的损失由用户自行承担。"),
                new ViewFactory("6. 服务变更与终止", "6.1 我们保留随时修改会员服务内容和价格的权利。\n\n6.2 如服务内容发生重大变更，我们将提前通知用户。\n\n6.3 如用户违反本协议，我们有权终止其会员资格；已实际使用服务期对应的费用不予退还，法律法规另有规定的除外。\n\n6.4 如因不可抗力导致服务无法提供，我们将及时通知并依法妥善处理。"),
                new ViewFactory("7. 隐私保护", "我们重视您的隐私。关于我们如何收集、使用、存储和保护您的个人信息，请参阅我们的隐私政策。使用本应用即表示您同意我们按照隐私政策处理您的个人信息。"),
                new ViewFactory("8. 免责声明", "本会员服务按\"现状\"提供，不提供任何明示或暗示的保证。我们不保证会员服务将满足您的需求，或服务将不间断、及时、安全或无错误。对于因使用会员服务而导致的直接或间接损失，我们在法律允许的范围内不承担责任。"),
                new ViewFactory("9. 协议修改", "我们保留随时修改本协议的权利。协议的任何修改将在本应用上发布时生效。您继续使用会员服务即表示您接受修改后的协议。"),
                new ViewFactory("10. 适用法律", "本协议受中华人民共和国法律管辖，并按其解释。任何因本协议引起的争议应通过友好协商解决，协商不成的，应向我们所在地有管辖权的人民法院提起诉讼。"),
                new ViewFactory("11. 联系我们", "如果您对本协议有任何疑问或建议，请通过以下方式联系我们：\n\n邮箱：service@mail.example\n\n客服QQ：1000000（全年无休，24 小时在线）")
        };

        // The loop below reads this list, so the sections appear in array order.
        List sections0 = CollectionUtil.toList(sections);

        ScrollView scrollView = new ScrollView(this);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // FrameLayout stacks children at the top. Without this margin the scrolled text would
        // start underneath the title bar.
        scrollParams.topMargin = statusBarHeight;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 32));

        TextView updateTime = new TextView(this);
        updateTime.setText("最后更新：2025年1月1日");
        updateTime.setTextSize(12.0F);

        int updateColor = ColorUtils.toColor(3019898879L);
        // In dark mode the converted constant is kept. In light mode it is replaced by the fixed
        // value -7829368.
        updateColor = DarkModeChecker.isDarkMode(this) ? updateColor : -7829368;
        updateTime.setTextColor(updateColor);
        updateTime.setGravity(Gravity.CENTER);
        column.addView(updateTime);

        TextView heading = new TextView(this);
        heading.setText("TBox会员服务协议");
        heading.setTextSize(20.0F);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        int headingColor = ColorUtils.toColor(lightColor);
        heading.setTextColor(DarkModeChecker.isDarkMode(this) ? -1 : headingColor);
        heading.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams headingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headingParams.topMargin = DimenUtils.dp(this, 24);
        heading.setLayoutParams(headingParams);
        column.addView(heading);

        // The cast is unchecked, and it holds only because the list is built from a ViewFactory
        // array.
        for (ViewFactory section : (List<ViewFactory>) sections0) {
            String header = section.title;
            String body = section.body;
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 24dp to pixels by hand and truncates. At density 2.75 this gives 66.
            headerParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
            linearLayout.setLayoutParams(headerParams);

            TextView headerTv = new TextView(this);
            headerTv.setText(header);
            headerTv.setTextSize(16.0F);
            headerTv.setTypeface(Typeface.DEFAULT_BOLD);
            int headerColor = ColorUtils.toColor(4281545523L);
            if (DarkModeChecker.isDarkMode(this)) {
                headerColor = -1;
            }
            headerTv.setTextColor(headerColor);
            linearLayout.addView(headerTv);

            TextView bodyTv = new TextView(this);
            // The helper's return value is the body colour for light mode. Dark mode overrides it
            // just below, as it does for the header.
            int bodyColor = LayoutHelper.applyBodyText(bodyTv, body, 14.0F, 4281545523L);
            if (DarkModeChecker.isDarkMode(this)) {
                bodyColor = -1;
            }
            bodyTv.setTextColor(bodyColor);

            // Adds 4dp of extra line spacing with a multiplier of 1.0. -1 and -2 are the values of
            // MATCH_PARENT and WRAP_CONTENT, so the body spans the column width.
            LinearLayout.LayoutParams bodyParams = LayoutParamsHelper.applyLineSpacing(bodyTv,
                    (int) (4 * getResources().getDisplayMetrics().density), 1.0F, -1, -2);
            bodyParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
            bodyTv.setLayoutParams(bodyParams);
            linearLayout.addView(bodyTv);
            column.addView(linearLayout);
        }

        // ScrollView accepts a single child, so all sections go in through the one column.
        scrollView.addView(column);
        // Added after the title bar, so it draws above it. The top margin keeps the two from
        // overlapping.
        root.addView(scrollView);
        setContentView(root);
    }
}
