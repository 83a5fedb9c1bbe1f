/*
 * Builds a scrollable notice screen in code and shows it from onCreate. It first colours the
 * window and sets the status-bar icon appearance from the dark-mode flag. It then puts a
 * fixed-height toolbar, holding a back button and a centred title, and a ScrollView into one
 * FrameLayout root, with the scroll view pushed down by the toolbar's height. Inside the scroll
 * view, a vertical LinearLayout holds an update line, a heading and an intro paragraph, followed
 * by one title-plus-body block per NoticeSection in list order. Text colours are chosen by calling
 * ThemeUtils.isDarkMode where each view is built.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import kotlin.collections.CollectionsKt;

import screen.NoticeSection;

import listener.ActionClickListener;

import a1.SoftwareKeyboardControllerCompat;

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

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

/**
 * 全家桶须知页面，展示全家桶会员服务的各项说明。
 */
public final class BundleNoticeActivity extends BaseActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Builds the whole screen in one pass: super.onCreate comes before any window or view work,
     * and setContentView at the end attaches the finished tree.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here for the window background and the status-bar icons; the views further
        // down call ThemeUtils.isDarkMode again each time instead of reusing this flag.
        final boolean isDark = ThemeUtils.isDarkMode(this);
        final int bgColor = isDark ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294638330L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Wraps the decor view and is handed to whichever insets controller is built below;
        // nothing else in this method uses it.
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        // The object is picked by SDK level: InsetsControllerApi30 with 1 from API 30, InsetsControllerApi26 from 26 to 29, and InsetsControllerApi30
        // with 0 below 26. setAppearanceLightStatusBars receives true only in the light theme.
        int sdkInt = Build.VERSION.SDK_INT;
        // 浅色主题下使用深色状态栏图标
        (sdkInt >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, keyboardController, 0)
                : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!isDark);

        FrameLayout root = new FrameLayout(this);
        // Uses the same two constants and the same dark-mode test as the window background, so the
        // root and the window match.
        root.setBackgroundColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294638330L));

        // Kept in a variable because it sizes the toolbar and also becomes the scroll view's top
        // margin; changing only one use would either hide content under the toolbar or leave a
        // gap.
        int toolBarHeight = DimenUtils.dpToPx(this, 48);

        // Toolbar
        FrameLayout toolBar = new FrameLayout(this);
        FrameLayout.LayoutParams toolParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, toolBarHeight, Gravity.TOP
        );
        toolBar.setLayoutParams(toolParams);

        FrameLayout toolContent = new FrameLayout(this);
        // This 48dp row sits with bottom gravity inside the 48dp toolbar, so it fills the toolbar
        // exactly; if toolBarHeight grows, the row stays pinned to the bottom edge.
        FrameLayout.LayoutParams toolContentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM
        );
        toolContent.setLayoutParams(toolContentParams);

        // 返回按钮
        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_back);
        // Padding of 6dp on each side of the 40dp square leaves 28dp for the icon, while taps
        // still register across the full 40dp.
        backButton.setPadding(
            DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6),
            DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6)
        );
        backButton.setClickable(true);
        // The listener receives the code 25 and this activity; what a tap does is decided inside
        // ActionClickListener.
        backButton.setOnClickListener(
            new ActionClickListener(25, BundleNoticeActivity.this)
        );
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(
            DimenUtils.dpToPx(this, 40), DimenUtils.dpToPx(this, 40), Gravity.CENTER_VERTICAL | Gravity.START
        );
        backButton.setLayoutParams(backParams);
        toolContent.addView(backButton);

        // 标题
        TextView titleText = new TextView(this);
        titleText.setText("全家桶须知");
        // The dark-mode colour is -1; the light-mode colour is a converted constant that the
        // content headings also use.
        titleText.setTextColor(ThemeUtils.isDarkMode(this) ? -1 : ColorUtils.toColorInt(4281545523L));
        titleText.setTextSize(16);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The title is centred across the full-width inner bar, not in the space beside the back
        // button, so it stays at the screen's horizontal centre.
        LayoutParamsHelper.setFrameLayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, titleText
        );
        toolContent.addView(titleText);

        toolBar.addView(toolContent);
        root.addView(toolBar);

        // 条款内容
        List<NoticeSection> notices = CollectionsKt.listOf(new NoticeSection[]{
            new NoticeSection("一、覆盖范围",
                "1. 全家桶会员覆盖全家桶当前包含的所有应用。\n" +
                "2. 后续新增应用将自动纳入覆盖范围，无需额外付费。\n" +
                "3. 会员权益在所有覆盖应用间共享，同一账号登录即同步生效。\n" +
                "4. 支持 iOS、Android、鸿蒙多平台。"),
            new NoticeSection("二、费用说明",
                "1. 全家桶会员采用一次性付费模式，不自动续费。\n" +
                "2. 会员费用可能根据服务内容调整，以购买时显示价格为准。\n" +
                "3. 会员费用是维持各应用服务器运营的重要收入来源。\n" +
                "4. 会员为虚拟服务，支付成功后即时生效；已生效的会员不支持无理由退款，异常场景按「五、退款政策」处理。"),
            new NoticeSection("三、权益生效",
                "1. 会员权益在支付成功后立即生效。\n" +
                "2. 永久会员一次购买终身有效。\n" +
                "3. 会员权益仅限本人使用，不得转让、出借或出售。\n" +
                "4. 会员状态在所有覆盖应用间实时同步。"),
            new NoticeSection("四、使用规则",
                "1. 请通过正规渠道购买全家桶会员。\n" +
                "2. 禁止通过非正常途径获取会员权益。\n" +
                "3. 存在刷单、恶意退款、账号共享等违规行为的，我们有权终止您的会员资格。\n" +
                "4. 不得利用会员服务从事违法违规活动。"),
            new NoticeSection("五、退款政策",
                "1. 全家桶会员为虚拟服务，支付成功后即时生效。\n" +
                "2. 因虚拟服务特性，已生效的会员不支持无理由退款，购买前请确认套餐与有效期。\n" +
                "3. 如遇重复扣款、支付成功但权益未到账、服务无法正常使用，可在 7 日内联系客服核实，符合条件的将原路退款。\n" +
                "4. 因违规被终止资格的，已实际使用服务期对应的费用不予退还，法律法规另有规定的除外。"),
            new NoticeSection("六、服务变更",
                "1. 全家桶会员服务内容和价格可能根据实际情况调整。\n" +
                "2. 违反本须知的，我们有权终止会员资格。\n" +
                "3. 如应用停止运营，将提前通知并妥善处理。"),
            new NoticeSection("七、免责声明",
                "1. 全家桶会员服务按\"现状\"提供。\n" +
                "2. 因不可抗力导致服务中断的，不承担责任。\n" +
                "3. 会员服务可能因技术问题存在短暂中断。\n" +
                "4. 不对第三方应用的服务质量承担责任。"),
            new NoticeSection("八、联系客服",
                "如有疑问或建议，请通过以下方式联系我们：\n\n" +
                "客服QQ：1234567890（全年无休，24 小时在线）\n\n" +
                "感谢您的支持与理解！")
        });

        // 可滚动内容区
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
        );
        // The scroll view fills the root but starts toolBarHeight down; FrameLayout children
        // otherwise overlap at the top, and the first lines would sit beneath the toolbar.
        scrollParams.topMargin = toolBarHeight;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout contentPanel = new LinearLayout(this);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 40dp, against 16dp elsewhere, which leaves room after the last
        // section when scrolled to the end.
        contentPanel.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 40));

        // 更新提示
        TextView updateReminder = new TextView(this);
        updateReminder.setText("最后更新：2025年11月2日");
        updateReminder.setTextSize(14);
        // Only one constant is given here, so this line has the same colour in light and dark
        // themes.
        updateReminder.setTextColor(ColorUtils.toColorInt(4288256409L));
        contentPanel.addView(updateReminder);

        // 标题
        TextView policyTitle = new TextView(this);
        policyTitle.setText("全家桶会员服务须知");
        policyTitle.setTextSize(16);
        policyTitle.setTypeface(Typeface.DEFAULT_BOLD);
        int policyTitleColor = ColorUtils.toColorInt(4281545523L);
        // The helper receives the title colour (-1 in dark mode) and returns LinearLayout params,
        // which get a 16dp top margin before being attached.
        LinearLayout.LayoutParams titleLp = LayoutParamsHelper.applyTextColor(
            ThemeUtils.isDarkMode(this) ? -1 : policyTitleColor, -1, -2, policyTitle);
        titleLp.topMargin = DimenUtils.dpToPx(this, 16);
        policyTitle.setLayoutParams(titleLp);
        contentPanel.addView(policyTitle);

        // 简介
        TextView introText = new TextView(this);
        // applyText sets the intro text and size and returns the colour used in the light theme;
        // the setTextColor call below switches to a separate colour in dark mode.
        int introColor = LayoutHelper.applyText(introText,
            "全家桶是本平台提供的跨应用会员服务。开通后，使用同一账号登录" +
            "全家桶覆盖的任一应用，均可享受对应的会员权益。具体权益内容以" +
            "各应用内展示为准。",
            14.0F,
            4284900966L);
        int introDarkColor = ColorUtils.toColorInt(3019898879L);
        introText.setTextColor(ThemeUtils.isDarkMode(this) ? introDarkColor : introColor);
        // The returned params carry the 6dp extra line spacing with a 1.0 multiplier; only the top
        // margin is added afterwards.
        LinearLayout.LayoutParams introLp = LayoutParamsHelper.applyLineSpacing(
            introText, DimenUtils.dpToPx(this, 6), 1.0F, -1, FrameLayout.LayoutParams.WRAP_CONTENT);
        introLp.topMargin = DimenUtils.dpToPx(this, 12);
        introText.setLayoutParams(introLp);
        contentPanel.addView(introText);

        // 条款列表
        for (NoticeSection notice : notices) {
            String noticeTitle = notice.title;
            String noticeContent = notice.content;

            LinearLayout sectionLayout = new LinearLayout(this);
            sectionLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Density is applied by hand here and the int cast truncates: 16dp at density 1.5
            // gives 24px, and 6dp at density 2.625 gives 15.75, which becomes 15.
            sectionParams.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
            sectionLayout.setLayoutParams(sectionParams);

            TextView sectionTitle = new TextView(this);
            sectionTitle.setText(noticeTitle);
            sectionTitle.setTextSize(15);
            sectionTitle.setTypeface(Typeface.DEFAULT_BOLD);
            int sectionTitleColor = ColorUtils.toColorInt(4281545523L);
            // In dark mode the light heading colour is replaced by -1, which matches the toolbar
            // title.
            if (ThemeUtils.isDarkMode(this)) {
                sectionTitleColor = -1;
            }
            sectionTitle.setTextColor(sectionTitleColor);
            sectionLayout.addView(sectionTitle);

            TextView sectionDesc = new TextView(this);
            // This follows the intro's pattern: the helper's return value is the light-theme
            // colour and is replaced when dark mode is on.
            int descColor = LayoutHelper.applyText(sectionDesc, noticeContent, 14.0F, 4284900966L);
            int descDarkColor = ColorUtils.toColorInt(3019898879L);
            if (ThemeUtils.isDarkMode(this)) {
                descColor = descDarkColor;
            }
            sectionDesc.setTextColor(descColor);
            LinearLayout.LayoutParams descParams = LayoutParamsHelper.applyLineSpacing(
                sectionDesc,
                (int) (6 * getResources().getDisplayMetrics().density),
                1.0F,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // A gap of 8dp separates each body from its heading, half the 16dp gap between
            // sections.
            descParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            sectionDesc.setLayoutParams(descParams);
            sectionLayout.addView(sectionDesc);

            contentPanel.addView(sectionLayout);
        }

        scrollView.addView(contentPanel);
        root.addView(scrollView);
        // The root holds both the toolbar and the scroll view by now, so the complete tree is
        // handed over in one call.
        setContentView(root);
    }
}
