/*
 * Builds the user agreement screen entirely in code, with no layout resource. One dark-mode check
 * at the start picks the window background and the status bar appearance. Every later colour is
 * picked by asking DarkModeChecker again. The root FrameLayout stacks a fixed 48dp title bar (back
 * button plus centred title) over a ScrollView pushed down by the same height. Inside the
 * ScrollView, a vertical column holds a date line, the main title and one titled block per
 * AgreementSection, in list order. setContentView runs only after the whole tree is assembled.
 */
package com.dorvitra.master.ui.settings;

import common.ButtonStyler;

import A2.LayoutParamsHelper;

import theme.DarkModeChecker;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import J8.ListUtils2;

import common.ClickListener;
import common.AgreementSection;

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

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

/**
 * The class keeps no state beyond the constant, so a recreated activity simply repeats the same
 * construction in onCreate.
 */
public final class UserAgreementActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // BaseActivity's own setup runs first, before any window or view work below.
        super.onCreate(savedInstanceState);

        boolean isDark = DarkModeChecker.isDarkMode(this);
        // The same pair of packed colour values is reused for the root background further down, so
        // the window and the root match in either mode.
        int pageBgColor = isDark ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294440954L);

        // 设置窗口背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(pageBgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(pageBgColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The helper wraps the decor view and is handed to whichever insets controller is chosen
        // below.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // 根据亮暗模式适配状态栏
        boolean isLight = !isDark;
        // API 30 and up gets InsetsControllerApi30 with flag 1. API 26 to 29 gets
        // InsetsControllerApi26 with flag 0. Older versions get InsetsControllerApi30 with flag 0.
        // In every branch, isLight is passed, so light status bar appearance is requested exactly
        // when dark mode is off.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(isLight);

        // 根布局
        FrameLayout root = new FrameLayout(this);
        int lightBgColor = ColorUtils.toColorInt(4294440954L);
        int darkBgColor = ColorUtils.toColorInt(4279177493L);
        root.setBackgroundColor(DarkModeChecker.isDarkMode(this) ? darkBgColor : lightBgColor);

        // This one value sets both the bar height and the scroll view's top margin, so the two
        // stay equal only if they keep sharing it.
        int headerH = DimenUtils.dpToPx(this, 48);

        // ====== 标题栏 ======
        FrameLayout titleBar = new FrameLayout(this);
        // -1 is MATCH_PARENT, and TOP pins the bar to the top of root.
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerH, Gravity.TOP));

        // 标题内容容器
        FrameLayout titleContent = new FrameLayout(this);
        // The content has the same 48dp height as its parent bar, so it
        // fills the bar completely.
        titleContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM));

        // 返回按钮 - 居左，垂直居中
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        // Padding of 6dp on each side inside the 40dp box leaves a 28dp area for the icon.
        backBtn.setPadding(DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6));
        backBtn.setClickable(true);
        // Click behaviour is delegated entirely to ClickListener, built with code 4 and this
        // activity.
        backBtn.setOnClickListener(new ClickListener(4,this));
        FrameLayout.LayoutParams backBtnParams = new FrameLayout.LayoutParams(
                DimenUtils.dpToPx(this, 40),
                DimenUtils.dpToPx(this, 40),
                Gravity.START | Gravity.CENTER_VERTICAL
        );
        backBtn.setLayoutParams(backBtnParams);
        titleContent.addView(backBtn);

        // 标题文字 - 居中
        TextView titleText = new TextView(this);
        titleText.setText("用户协议");
        int lightTextColor = ColorUtils.toColorInt(4280099113L);
        int darkTextColor = ColorUtils.toColorInt(4293454056L);
        titleText.setTextColor(DarkModeChecker.isDarkMode(this) ? darkTextColor : lightTextColor);
        titleText.setTextSize(16F);
        titleText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The -2, -2 sizes are WRAP_CONTENT, so with CENTER gravity the title is centred in the
        // full bar width, independent of the back button.
        LayoutParamsHelper.applyFrameParams(-2, -2, Gravity.CENTER, titleText);
        titleContent.addView(titleText);

        titleBar.addView(titleContent);
        // The title bar is added to root before the scroll view, so it comes first in the
        // FrameLayout's child order.
        root.addView(titleBar);

        // 用户协议内容数据
        List<AgreementSection> sections = ListUtils2.listOf(
                new AgreementSection("1. 协议的接受",
                        "欢迎使用TBox（以下简称“本应用”）。通过下载、安装或使用本应用，您表示同意遵守本用户协议的所有条款和条件。如果您不同意本协议的任何条款，请不要使用本应用。"),
                new AgreementSection("2. 服务描述",
                        "TBox是一款集成多种实用工具的智能工具箱应用，包括但不限于开发工具、设计工具、文本处理、多媒体工具、系统工具和生活服务等。我们保留随时修改、暂停或终止全部或部分服务的权利，恕不另行通知。"),
                new AgreementSection("3. 用户账户",
                        "3.1 您可能需要创建账户才能使用本应用的某些功能。您同意提供准确、完整和最新的注册信息。\n\n3.2 您有责任维护账户的保密性，并对您账户下的所有活动负责。\n\n3.3 如发现任何未经授权使用您账户的情况，请立即通知我们。"),
                new AgreementSection("4. 用户行为",
                        "您同意不会：\n\n4.1 使用本应用进行任何非法或未经授权的活动；\n\n4.2 干扰或破坏本应用的服务器或网络；\n\n4.3 上传或传输任何病毒、恶意代码或其他有害的软件；\n\n4.4 侵犯他人的知识产权或其他权利；\n\n4.5 违反任何适用的法律法规。"),
                new AgreementSection("5. 知识产权",
                        "本应用及其所有内容、功能、特性和服务均由我们或我们的许可方拥有，并受国际版权、商标和其他知识产权法律的保护。未经我们事先书面同意，您不得复制、修改、分发、创建衍生作品、公开展示或执行本应用的任何部分。"),
                new AgreementSection("6. 隐私保护",
                        "我们重视您的隐私。关于我们如何收集、使用、存储和保护您的个人信息，请参阅我们的隐私政策。使用本应用即表示您同意我们按照隐私政策处理您的个人信息。"),
                new AgreementSection("7. 免责声明",
                        "本应用按“现状”提供，不提供任何明示或暗示的保证。我们不保证本应用将满足您的需求，或服务将不间断、及时、安全或无错误。对于因使用本应用而导致的任何直接或间接损失，我们不承担任何责任。"),
                new AgreementSection("8. 协议修改",
                        "我们保留随时修改本协议的权利。协议的任何修改将在本应用上发布时生效。您继续使用本应用即表示您接受修改后的协议。"),
                new AgreementSection("9. 终止",
                        "我们可能随时终止或暂停您访问本应用的全部或部分，恕不另行通知。终止后，您在本协议下的所有权利和义务将立即终止。"),
                new AgreementSection("10. 适用法律",
                        "本协议受中华人民共和国法律管辖，并按其解释。任何因本协议引起的争议应通过友好协商解决，协商不成的，应向我们所在地有管辖权的人民法院提起诉讼。"),
                new AgreementSection("11. 联系我们",
                        "如果您对本协议有任何疑问或建议，请通过以下方式联系我们：\n\n邮箱: support@mail.example")
        );

        // ====== 可滚动内容 ======
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // FrameLayout stacks its children at the top, so without this margin the content would
        // start underneath the title bar. With density 3, for example, the margin is 144px.
        scrollParams.topMargin = headerH;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout scrollContent = new LinearLayout(this);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        // The 32dp bottom padding leaves extra room below the last section compared with the 16dp
        // on the other sides.
        scrollContent.setPadding(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 32));

        // 更新日期
        TextView dateText = new TextView(this);
        dateText.setText("最后更新：2026年10月16日");
        dateText.setTextSize(12F);
        int grayLight = ColorUtils.toColorInt(4287008924L);
        int grayDark = ColorUtils.toColorInt(4285229931L);
        dateText.setTextColor(DarkModeChecker.isDarkMode(this) ? grayDark : grayLight);
        // addView with no params inside a vertical LinearLayout gives MATCH_PARENT width, so
        // centre gravity centres the date across the screen.
        dateText.setGravity(Gravity.CENTER);
        scrollContent.addView(dateText);

        // 主标题
        TextView mainTitle = new TextView(this);
        mainTitle.setText("TBox用户协议");
        mainTitle.setTextSize(20F);
        mainTitle.setTypeface(Typeface.DEFAULT_BOLD);
        int primaryLight = ColorUtils.toColorInt(4280099113L);
        int primaryDark = ColorUtils.toColorInt(4293454056L);
        mainTitle.setTextColor(DarkModeChecker.isDarkMode(this) ? primaryDark : primaryLight);
        // The title is centered inside its MATCH_PARENT width.
        mainTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mainTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainTitleParams.topMargin = DimenUtils.dpToPx(this, 24);
        mainTitle.setLayoutParams(mainTitleParams);
        scrollContent.addView(mainTitle);

        // 逐个添加条款
        for (AgreementSection section : sections) {
            // Each section gets its own vertical block, appended in list order. An empty list
            // would leave only the date and the main title.
            String sectionTitle = section.title;
            String sectionBody = section.body;

            LinearLayout sectionLayout = new LinearLayout(this);
            sectionLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The pixel value comes from density with an int cast that truncates. Density 2.75
            // gives 24 * 2.75 = 66px. This gap also separates the first section from the main
            // title.
            sectionParams.topMargin = (int) (24 * getResources().getDisplayMetrics().density);
            sectionLayout.setLayoutParams(sectionParams);

            // 章节标题
            TextView sTitle = new TextView(this);
            sTitle.setText(sectionTitle);
            sTitle.setTextSize(15F);
            sTitle.setTypeface(Typeface.DEFAULT_BOLD);
            int titleLight = ColorUtils.toColorInt(4280099113L);
            int titleDark = ColorUtils.toColorInt(4293454056L);
            sTitle.setTextColor(DarkModeChecker.isDarkMode(this) ? titleDark : titleLight);
            // The section title is added without params, so it takes the vertical LinearLayout
            // defaults of full width and wrapped height.
            sectionLayout.addView(sTitle);

            // 章节正文：设置文字与字号，并返回浅色模式下的文字颜色
            TextView sBody = new TextView(this);
            int bodyLight = ButtonStyler.styleText(sBody, sectionBody, 14F, 4283324777L);
            int bodyDark = ColorUtils.toColorInt(4288324786L);
            sBody.setTextColor(DarkModeChecker.isDarkMode(this) ? bodyDark : bodyLight);
            // The -1 and -2 arguments are MATCH_PARENT and WRAP_CONTENT. The extra spacing is 4dp
            // in truncated pixels with a 1.0 multiplier, so at density 2 that is 8px. The returned
            // params are then given a top margin before use.
            LinearLayout.LayoutParams bodyParams =LayoutParamsHelper.lineSpacingParams(sBody, (int) (4 * getResources().getDisplayMetrics().density), 1.0F, -1, -2);
            // The 12dp margin separates the body from its section title. At density 2 that is
            // 24px.
            bodyParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
            sBody.setLayoutParams(bodyParams);
            sectionLayout.addView(sBody);

            scrollContent.addView(sectionLayout);
        }

        // A ScrollView accepts only one direct child, which is why every piece of content goes
        // into scrollContent first.
        scrollView.addView(scrollContent);
        root.addView(scrollView);

        // The content view is set last, once the full tree with both the bar and the scroll view
        // is in place.
        setContentView(root);
    }
}
