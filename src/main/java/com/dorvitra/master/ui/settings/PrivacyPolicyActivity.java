/*
 * Builds a privacy policy screen entirely in code, without an XML layout. onCreate first sets the
 * window background and the status bar icon appearance from the current theme. It then builds a
 * FrameLayout root holding a fixed-height top bar (a back button and a centred title) and a
 * ScrollView pushed below that bar. The ScrollView holds a date line, a heading and one title/body
 * block for each PolicySection in a fixed list. The dark theme is checked again before each
 * colored view, each time choosing between a light and a dark literal, and setContentView runs
 * only once the whole tree is built.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import J8.ListUtils2;

import policy.ClickListener;
import policy.PolicySection;

import a1.SoftwareKeyboardControllerCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

/**
 * Has no fields; all screen state lives in the view tree that onCreate builds, so nothing survives
 * a recreation except what the framework restores itself.
 */
public final class PrivacyPolicyActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before the window or views are touched; Android throws SuperNotCalledException
        // if an Activity's onCreate skips the super call.
        super.onCreate(savedInstanceState);
        // 设置窗口背景色
        boolean dark = ThemeUtils.isDarkTheme(this);
        // The same two background literals appear again for root; if they are changed here but not
        // there, the window and root backgrounds will differ.
        int bgColor = dark ? ColorUtils.toColorInt(0xFF0F1115L) : ColorUtils.toColorInt(0xFFF7F7FAL);
        Window window = getWindow();
        // Sets the window background so any area not covered by the content view shows the same
        // color as root.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(bgColor));
        // 系统栏图标颜色适配，按系统版本选择对应的控制器实现
        View decorView = window.getDecorView();
        // This one wrapper around the decor view is handed to whichever controller the version
        // check below creates.
        SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);
        // The window controller is chosen by API level: 30 and up uses InsetsControllerApi30 with 1, 26 to 29 uses
        // InsetsControllerApi26 with 0, and below 26 uses InsetsControllerApi30 with 0. The argument passed to setAppearanceLightStatusBars is true only when
        // the theme is light. When adding a level, keep this order, because each branch catches
        // every version above its bound.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setAppearanceLightStatusBars(!dark);
        // Children are added in order, first topArea and then scrollView, so the scroll view is
        // drawn above the bar; only its top margin keeps the two from overlapping.
        android.widget.FrameLayout root = new android.widget.FrameLayout(this);
        int bgLight = ColorUtils.toColorInt(0xFFF7F7FAL);
        int bgDark = ColorUtils.toColorInt(0xFF0F1115L);
        // Asks for the theme again instead of reusing dark, then picks from the same two literals
        // used for the window.
        boolean isDark2 = ThemeUtils.isDarkTheme(this);
        root.setBackgroundColor(isDark2 ? bgDark : bgLight);
        // Used twice, as topArea's height and as scrollView's top margin. The toolbar computes its
        // own 48dp separately, so a height change must be made in both places.
        int toolbarHeight = DimenUtils.dpToPx(this, 48);
        // 顶部标题栏占位区域
        android.widget.FrameLayout topArea = new android.widget.FrameLayout(this);
        // topArea is pinned to the top of root at exactly toolbarHeight tall.
        android.widget.FrameLayout.LayoutParams topAreaParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight, Gravity.TOP);
        topArea.setLayoutParams(topAreaParams);

        // 标题栏
        android.widget.FrameLayout toolbar = new android.widget.FrameLayout(this);
        // The toolbar is bottom-aligned inside topArea. Because both are 48dp it fills topArea
        // exactly, and if topArea grew the toolbar would stay at its bottom edge.
        android.widget.FrameLayout.LayoutParams toolbarParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM);
        toolbar.setLayoutParams(toolbarParams);
        // 背景已由 root 提供，此处不设置
        // 返回按钮
        android.widget.ImageView backBtn = new android.widget.ImageView(this);
        backBtn.setImageResource(com.dorvitra.master.R.drawable.ic_arrow_back);
        backBtn.setPadding(DimenUtils.dpToPx(this,6), DimenUtils.dpToPx(this,6), DimenUtils.dpToPx(this,6), DimenUtils.dpToPx(this,6));
        // setOnClickListener would also mark the view clickable, so this call only makes that
        // explicit.
        backBtn.setClickable(true);
        // The back button's tap behavior comes entirely from ClickListener, which receives 0 and
        // this activity.
        backBtn.setOnClickListener(new ClickListener(0, this));
        // A 40dp square with 6dp padding on each side leaves 40 − 12 = 28dp for the arrow
        // drawable, centred vertically at the start edge of the toolbar.
        android.widget.FrameLayout.LayoutParams backParams = new android.widget.FrameLayout.LayoutParams(
                DimenUtils.dpToPx(this,40), DimenUtils.dpToPx(this,40), Gravity.CENTER_VERTICAL | Gravity.START
        );
        backBtn.setLayoutParams(backParams);
        toolbar.addView(backBtn);
        // 标题
        android.widget.TextView toolbarTitle = new android.widget.TextView(this);
        toolbarTitle.setText("隐私政策");
        int textLight0 = ColorUtils.toColorInt(0xFF1D2129L);
        int textDark0 = ColorUtils.toColorInt(0xFFE8E8E8L);
        boolean isDark3 = ThemeUtils.isDarkTheme(this);
        // The toolbar title uses the same light and dark pair as the page heading and section
        // titles further down.
        toolbarTitle.setTextColor(isDark3 ? textDark0 : textLight0);
        toolbarTitle.setTextSize(16);
        toolbarTitle.setTypeface(android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL));
        // Called before the title is added to the toolbar, with wrap-content size and centre
        // gravity, so the title sits in the middle of the bar whatever the back button's width.
        LayoutParamsHelper.applyFrameParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, toolbarTitle);
        toolbar.addView(toolbarTitle);
        topArea.addView(toolbar);
        // topArea goes into root before scrollView, which decides the drawing order described at
        // root's creation.
        root.addView(topArea);

        // 政策内容
        java.util.List<PolicySection> sections = ListUtils2.listOf(new PolicySection[]{
                new PolicySection("目录", "引言\nAPP运营者信息\n1. 信息收集与使用\n2. 未成年保护\n3. 信息存储与保护\n4. 信息共享与披露\n5. 第三方SDK信息公示\n6. 您的权利\n7. Cookie与追踪技术\n8. 政策更新\n9. 联系我们"),

                new PolicySection("引言", "TBox(以下简称\"我们\"或\"本应用\")深知个人信息对您的重要性，并会全力保护您的个人信息安全可靠。我们致力于维持您对我们的信任，恪守以下原则，保护您的个人信息权责一致原则、目的明确原则、选择同意原则、最少够用原则、确保安全原则、主体参与原则、公开透明原则等。"),
                new PolicySection("APP运营者信息", "APP运营者：示例数码工作室\n公司名称：示例数码工作室\n注册地址：示例城演示路1栋\n常用办公地址：示例城演示路1栋\n信息保护负责人：张三\n联系方式：privacy@tbox.example"),
                new PolicySection("1. 信息收集与使用",
                        "TBox（以下简称\"我们\"或\"本应用\"）是一款专注于个人情感记录与心情管理的日记应用。我们深知个人信息对您的重要性，并会尽力保护您的个人信息安全可靠。\n\n1.1 TBox APP收集的信息类型及目的：\n\n• 必要信息：设备信息（设备型号、操作系统版本、设备标识符，可能包括IMEI、IMSI、SUPI、SUCI、ICCID、MEID、设备SN/序列号、AndroidID、设备MAC地址）、网络信息（网络类型、IP地址、Wi-Fi名称SSID与BSSID）、账号信息（用户名、邮箱等）、软件安装列表，这些信息用于提供基本服务功能，如用户认证、内容加载、网络连接优化、设备识别、故障排查、应用兼容性检测和功能优化等。\n\n• 设备标识符：我们可能通过系统接口获取 IMEI、IMSI、SUPI、SUCI、ICCID、MEID、设备SN/序列号、AndroidID、设备MAC地址等信息，主要用于设备唯一性识别、账号安全验证、防止恶意注册和登录、以及应用崩溃分析和故障排查等技术支持目的。上述标识在 Android 10 及以上系统已无法直接获取，仅在系统允许且您授权电话/存储等必要权限时可能读取；我们不会将上述标识直接关联到您的个人身份，也不会对外提供。\n\n• WLAN（Wi-Fi）信息：在您使用\"设备信息\"等工具查看网络状态时，我们可能读取当前连接的 Wi-Fi 名称（SSID）、BSSID、信号强度、频率与链路速率等信息，仅用于在页面内实时展示您设备的网络连接状态，不存储、不上传。读取 Wi-Fi 名称需要定位权限（系统要求），如您未授权定位权限，SSID/BSSID 将不显示。\n\n• 位置信息：仅当您主动使用\"设备信息-卫星定位\"等需要定位的功能时，我们才通过系统接口获取卫星/位置信息用于本地展示；此类功能会单独请求定位权限，您拒绝不影响其他功能使用。我们不会在后台持续收集或上传您的位置信息。\n\n• 本机电话号码与联系人、通话记录、日历、短信：本应用不主动收集您的联系人、通话记录、日历、短信内容及本机电话号码。仅在您主动使用\"考勤打卡、排班、待办\"等日程提醒类功能时，应用会在本地读取您自行创建的日程/提醒数据用于触发本地提醒，不读取、不上传您的通讯录、通话记录、短信内容；本机号码仅作为账号绑定/找回的辅助校验，需您主动授权电话权限后读取。\n\n• 图片、音视频：仅在您主动使用图片处理、视频解析、相机、语音等工具时，应用才会访问您主动选择或拍摄的图片、音视频文件；处理在本地完成，除您主动选择上传的功能外，我们不会自动上传您的图片、音视频。\n\n• 生日（出生日期）：生日属于您的个人信息。该信息为非必填项，仅在您进入「个人信息 - 生日」并主动通过年/月/日选择器选择时收集，不会自动读取、不会从其他来源获取。收集目的仅用于在个人资料中展示生日及计算对应星座，不用于广告推送或用户画像，不对外共享。您可随时在「个人信息」中修改或清空；不填写不影响任何其他功能的使用。\n\n• 软件安装列表：我们可能获取您设备上的软件安装列表信息，主要用于应用兼容性检测、功能优化和提供更好的用户体验，我们不会收集您的具体使用行为数据。\n\n• 剪贴板信息：应用不会在后台或点击时自动读取您的剪贴板内容。仅当您在具体工具页面主动点击「粘贴」按钮（如视频解析、文本处理等）时，应用才读取剪贴板当前文本并填入输入框，用于完成您指定的操作；读取的内容仅在本地处理，不会存储或上传。\n\n• 非必要信息：位置信息、相册访问权限、麦克风权限、相机权限、生日等，这些信息仅在您主动使用特定功能时才会收集，且会单独征求您的明确同意。\n\n• 自启动与广播使用说明：为保障您主动添加到手机桌面的考勤打卡、排班月历等小组件准确显示打卡时段与排班状态，本应用会在您同意本政策后监听系统广播（包括屏幕解锁、日期变更、时间变更、时区变更），仅用于实时刷新桌面小组件的显示内容；该场景不会拉起任何应用页面、不会自启动本应用、也不会启动或唤醒其他任何应用。此外，本应用的家庭用药提醒、考勤打卡提醒、自动点击器定时任务通过系统闹钟（AlarmManager）在您设定的时刻触发本地提醒，闹钟仅在应用内存在对应提醒配置时运行，本应用不包含开机自启动行为，亦不存在关联启动其他应用的行为。"),
                new PolicySection("2. 未成年保护",
                        "1. TBox APP非常重视对未成年人个人信息的保护。我们不会主动收集未成年人的个人信息，如我们发现收集了未成年人的个人信息，我们将尽快删除。\n\n2. 如果您是未成年人，请在监护人指导下使用本服务。监护人应监督未成年人使用本服务的情况，确保未成年人个人信息的安全。\n\n3. 如果您是未成年人的监护人，发现未成年人向我们提供了个人信息，您可以联系我们要求删除相关信息。\n\n4. 我们不会向未成年人推送个性化广告或营销信息，不会利用未成年人个人信息进行画像或精准营销。\n\n5. 如果您发现我们存在违反未成年人保护规定的行为，可以通过我们的客服邮箱进行投诉和举报。"),
                new PolicySection("3. 信息存储与保护",
                        "3.1 信息存储地点：我们在中华人民共和国境内收集和产生的个人信息，将存储在中华人民共和国境内的服务器上。\n\n3.2 信息存储期限：我们仅在为实现本政策所述目的所必需的期间内保留您的个人信息，除非法律要求或允许在更长的期间内保留这些信息。\n\n3.3 安全保护措施：\na) 数据安全技术：我们采用符合行业标准的安全技术保护您的个人信息。\nb) 数据安全措施：我们建立了完善的数据安全管理制度和流程。\nc) 访问控制：我们严格限制访问您个人信息的员工范围。\nd) 安全事件通知：如发生个人信息泄露事件，我们会及时通知您并采取相应措施。"),
                new PolicySection("4. 信息共享与披露",
                        "1. 信息共享原则：示例数码工作室不会向第三方出售、出租或以其他方式共享您的个人信息，除非获得您的明确同意或法律法规另有规定。\n\n2. 信息共享条件：仅在以下情况下可能会共享您的信息：\n• 获得您的明确同意；\n• 为提供您要求的服务，必须与第三方共享，且共享范围限于提供服务所必需的最小信息；\n• 根据法律法规、司法机关或行政主管部门的强制性要求；\n• 为保护示例数码工作室或用户的重大合法权益，且无法通过其他方式实现。\n\n3. 信息共享范围：我们可能会与合作伙伴共享您的去标识化或匿名化的非个人身份信息，用于分析服务使用情况、改进服务等目的，不会泄露您的个人身份。\n\n4. 第三方支付服务：TBox APP集成了支付宝等第三方支付服务，您的支付信息将按照相关服务商的隐私政策进行处理，我们仅接收支付结果信息，不保存您的完整支付凭证。\n\n5. 信息共享控制：我们对所有第三方合作伙伴进行严格的安全评估，要求其采取同等的安全措施保护您的个人信息，并监督其信息处理行为。"),
                new PolicySection("5. 第三方SDK信息公示",
                        "为保证本应用的正常运行，我们可能会接入第三方SDK提供服务。这些SDK可能会收集您的个人信息。\n\n我们接入的第三方SDK列表如下：\n\nAPP支付客户端SDK（com.alipay.sdk）\n• SDK名称：APP支付客户端SDK\n• 开发者：支付宝（杭州）信息技术有限公司\n• SDK用途：用于实现支付宝支付功能\n• 收集的个人信息类型：支付信息、设备信息、网络信息、交易信息\n• 收集频率：仅在您主动使用支付宝支付功能时收集\n• 收集目的：用于完成支付交易，保障支付安全\n• 收集方式：在您主动使用支付宝支付功能时，通过支付宝SDK获取您的支付相关信息\n• 隐私政策链接： https://opendocs.alipay.com/open/54/01g6qm#%E6%94%AF%E4%BB%98%E5%AE%9D%20App%20%E6%94%AF%E4%BB%98%E5%AE%A2%E6%88%B7%E7%AB%AF%20SDK%20%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96\n• 是否可选：是，您可以拒绝使用支付宝SDK，但将无法使用支付宝支付功能。\n\n微信OpenSDK Android（com.tencent.mm.opensdk）\n• SDK名称：微信OpenSDK Android\n• 开发者：深圳市腾讯计算机系统有限公司\n• SDK用途：用于实现微信登录、微信注册、微信分享和微信支付功能\n• 收集的个人信息类型：微信账号信息（包括微信昵称、头像、OpenID、UnionID等）、设备信息、网络信息\n• 收集频率：仅在您主动使用微信登录、注册、分享或支付功能时收集\n• 收集目的：用于创建和绑定您的账号，实现微信登录注册、分享和支付功能\n• 收集方式：在您主动使用微信相关功能时，通过微信SDK获取您的授权信息\n• 隐私政策链接： https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8\n• 是否可选：是，您可以拒绝使用微信SDK，但将无法使用微信登录、注册、分享和支付功能。\n\nQQ互联SDK（tencent_kit）\n• SDK名称：QQ互联SDK\n• 服务商名称：深圳市腾讯计算机系统有限公司\n• 使用目的：QQ登录和分享功能\n• 集成方式：APP初始化SDK，SDK通过自己逻辑调用系统的API获取\n• 使用场景：在用户使用QQ登录和分享时使用\n• 数据类型：设备标识符（Android如IMEI、Android ID、IMSI、ICCID、MEID，iOS如IDFV）、MAC地址、IP地址、位置信息（如GPS、WLAN接入点、蓝牙）、分享图片或内容、应用列表、设备传感器\n• 官网链接： https://open.tencent.com/\n• 隐私链接： https://wiki.connect.qq.com/qq%e4%ba%92%e8%81%94sdk%e9%9a%90%e7%a7%81%e4%bf%9d%e6%8a%a4%e5%a3%b0%e6%98%8e\n• 是否可选：是，您可以拒绝使用QQ SDK，但将无法使用QQ登录和分享功能。\n\n巨量引擎转化SDK\n• SDK名称：巨量引擎转化SDK\n• 开发者：北京巨量引擎网络技术有限公司\n• 使用目的：广告投放及归因、反作弊、统计分析、减少App崩溃、提供可靠稳定的服务\n• 收集方式：SDK自行采集\n• 隐私政策链接： https://open.oceanengine.com/labels/7/docs/1708428054592516?origin=left_nav\n• 是否可选：是，您可以拒绝使用巨量引擎转化SDK，但可能会影响广告投放效果和统计分析功能。\n\n我们对第三方SDK进行严格的安全评估，并确保其符合本隐私政策的要求。"),
                new PolicySection("6. 您的权利",
                        "按照中国相关的法律、法规、标准，以及其他国家、地区的通行做法，我们保障您对自己的个人信息行使以下权利：\n\n6.1 访问您的个人信息：您有权访问您的个人信息，法律法规规定的例外情况除外。\n\n6.2 更正您的个人信息：当您发现我们处理的关于您的个人信息有错误时，您有权要求我们做出更正。\n\n6.3 删除您的个人信息：在以下情形中，您可以向我们提出删除个人信息的请求：\na) 如果我们处理个人信息的行为违反法律法规\nb) 如果我们收集、使用您的个人信息，却未征得您的同意\nc) 如果我们处理个人信息的行为违反了与您的约定\nd) 如果您注销了账号\ne) 如果我们终止服务及运营\n\n6.4 改变您授权同意的范围：每个业务功能需要一些基本的个人信息才能得以完成。对于额外收集的个人信息的收集和使用，您可以随时给予或收回您的授权同意。\n\n6.5 注销账号：您可以通过应用内的\"账号设置\"功能或联系我们申请注销账号。我们将在验证您的身份后15个工作日内处理您的请求。\n\n6.6 获取个人信息副本：您有权获取您的个人信息副本，我们将根据您的请求提供。"),
                new PolicySection("7. Cookie与追踪技术",
                        "1. 我们可能使用Cookie和类似的追踪技术，用于识别您的账号、记住您的偏好、分析服务使用情况等。\n\n2. 您可以通过浏览器设置拒绝或删除Cookie，但这可能会影响部分服务功能的正常使用。"),
                new PolicySection("8. 政策更新",
                        "1. 我们可能会不定期更新本隐私政策，任何变更将在本页面发布。\n\n2. 对于重大变更，我们会通过应用内通知或其他适当方式告知您。\n\n3. 建议您定期查看本政策，以了解我们如何保护您的个人信息。"),
                new PolicySection("9. 联系我们",
                        "如果您对本隐私政策有任何疑问、意见或建议，请通过以下方式与我们联系：\n客服邮箱：privacy@tbox.example\n我们将尽快回复您的询问，并尽力解决您的问题。\n\n© 2026 示例数码工作室 版权所有。")
        });

        // 滚动容器
        ScrollView scrollView = new ScrollView(this);
        // The scroll view is meant to fill root, but its top margin is set just below.
        android.widget.FrameLayout.LayoutParams scrollParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Without this margin the first lines of content would scroll underneath the top bar and
        // could not be seen.
        scrollParams.topMargin = toolbarHeight;
        scrollView.setLayoutParams(scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is double the other sides (32dp against 16dp), so the last section
        // does not end flush against the bottom of the screen.
        content.setPadding(DimenUtils.dpToPx(this,16), DimenUtils.dpToPx(this,16), DimenUtils.dpToPx(this,16), DimenUtils.dpToPx(this,32));

        // 日期
        android.widget.TextView dateText = new android.widget.TextView(this);
        // Hard-coded text, separate from the sections list, so it is not updated when a section
        // changes.
        dateText.setText("最后更新：2026年10月24日");
        dateText.setTextSize(12);
        int textLight = ColorUtils.toColorInt(0xFF86909CL);
        int textDark = ColorUtils.toColorInt(0xFF6B6B6BL);
        boolean isDark = ThemeUtils.isDarkTheme(this);
        dateText.setTextColor(isDark ? textDark : textLight);
        dateText.setGravity(Gravity.CENTER);
        content.addView(dateText);

        // 标题
        android.widget.TextView titleText = new android.widget.TextView(this);
        titleText.setText("TBox隐私政策");
        titleText.setTextSize(20);
        titleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        int titleLight = ColorUtils.toColorInt(0xFF1D2129L);
        int titleDark = ColorUtils.toColorInt(0xFFE8E8E8L);
        boolean isDarkTitle = ThemeUtils.isDarkTheme(this);
        titleText.setTextColor(isDarkTitle ? titleDark : titleLight);
        titleText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 24dp between the date line and the heading; the date line has no margin of its
        // own.
        titleLp.topMargin = DimenUtils.dpToPx(this,24);
        titleText.setLayoutParams(titleLp);
        content.addView(titleText);

        // 各个section
        for (PolicySection policySection : sections) {
            String sectionTitle = policySection.title;
            String sectionBody = policySection.body;
            LinearLayout sectionLayout = new LinearLayout(this);
            sectionLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams secParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Computed directly from density rather than through DimenUtils, and the cast
            // truncates; at density 2.625 this gives (int)63.0 = 63px, and at 3.0 it gives 72px.
            secParams.topMargin = (int)(24 * getResources().getDisplayMetrics().density);
            sectionLayout.setLayoutParams(secParams);

            android.widget.TextView stitle = new android.widget.TextView(this);
            stitle.setText(sectionTitle);
            stitle.setTextSize(15);
            stitle.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            int stlight = ColorUtils.toColorInt(0xFF1D2129L);
            int stdark = ColorUtils.toColorInt(0xFFE8E8E8L);
            boolean sdark = ThemeUtils.isDarkTheme(this);
            stitle.setTextColor(sdark ? stdark : stlight);
            sectionLayout.addView(stitle);

            android.widget.TextView sbody = new android.widget.TextView(this);
            // applyText receives the raw int 0xFF4E5969, not a value from ColorUtils, and its
            // return value serves as the light-theme body color. Whatever it does to sbody, the
            // setTextColor call below runs afterwards and decides the final color.
            int lightgray = LayoutHelper.applyText(sbody, sectionBody, 14, 0xFF4E5969L);
            int darkgray = ColorUtils.toColorInt(0xFF9AA4B2L);
            boolean bodyDark = ThemeUtils.isDarkTheme(this);
            sbody.setTextColor(bodyDark ? darkgray : lightgray);
            // The helper receives 4dp worth of pixels and a multiplier of 1f along with the width
            // and height. The LayoutParams it returns are changed on the next line and then
            // applied to sbody.
            LinearLayout.LayoutParams bodyLp = LayoutParamsHelper.applyLineSpacing(
                    sbody, (int)(4 * getResources().getDisplayMetrics().density), 1f,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sets a 12dp gap between each section title and its body, again using a truncating
            // density cast.
            bodyLp.topMargin = (int)(12 * getResources().getDisplayMetrics().density);
            sbody.setLayoutParams(bodyLp);
            sectionLayout.addView(sbody);

            content.addView(sectionLayout);
        }

        // ScrollView accepts only one direct child, which is why every view goes into the single
        // content layout.
        scrollView.addView(content);
        root.addView(scrollView);
        // Runs last, so the complete tree is attached in a single step.
        setContentView(root);
    }
}
