/*
 * Shows a full-screen subway map by loading a bundled HTML page into a WebView, with a translucent
 * toolbar of back, title and city controls drawn over it. onCreate builds the whole view tree in
 * code: the WebView, a loading panel and a hidden error panel are stacked in one container, and
 * the toolbar is added to the root after that container so it sits on top. isDarkTheme is read
 * once at the start of onCreate and picks the background color for the window, root, WebView and
 * error panel, and the system bar appearance. onDestroy tears the WebView down and clears its
 * field.
 */
package com.dorvitra.master.ui.tools.subwaymap;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import dialogs.DialogUtils;

import I8.Pair;

import J8.ListUtils2;

import J8.MapUtils;

import E8.ColorUtils;

import theme.ThemeUtils;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.R;

import e7.InsetsController;

import compat.ViewGroupHelper;
import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.List;

import drawables.DrawableUtils;

import s9.ButtonFactory;

import callbacks.ActivityResultCallback;

import a1.WindowInsetsHelper;

import mapviews.ClickListener;
import mapviews.MapWebViewClient;

/**
 * 地铁线路图 — 独立 Activity，在 WebView 中加载本地 subway_map.html
 */
public final class SubwayMapActivity extends BaseActivity {

    public boolean isDarkTheme;

    /**
     * Built from long literals through ColorUtils.toColorInt; onCreate chooses between the light
     * and dark background colors using isDarkTheme.
     */
    public final int lightBackgroundColor = ColorUtils.toColorInt(4294309883L);
    public final int darkBackgroundColor  = ColorUtils.toColorInt(4279177493L);
    public final int paletteColor1        = ColorUtils.toColorInt(4279922431L);
    public final int paletteColor2        = ColorUtils.toColorInt(4284524026L);

    public FrameLayout rootLayout;
    public FrameLayout headerLayout;
    public TextView cityLabel;
    public WebView webView;
    /**
     * currentCity and currentCityCode start as the 北京 entry, which matches its 1100 in
     * cityCodeMap; cityLabel shows currentCity when the toolbar is built.
     */
    public String currentCity = "北京";
    public int currentCityCode = 1100;

    /** 城市列表 */
    public final List cityGroups = ListUtils2.listOf(
            new Pair("B", ButtonFactory.listOf("北京")),
            new Pair("C", ListUtils2.listOf("长春", "长沙", "常州", "成都", "重庆")),
            new Pair("D", ListUtils2.listOf("大连", "东莞")),
            new Pair("F", ListUtils2.listOf("佛山", "福州")),
            new Pair("G", ListUtils2.listOf("广州", "贵阳")),
            new Pair("H", ListUtils2.listOf("哈尔滨", "海口", "合肥", "呼和浩特", "杭州")),
            new Pair("J", ButtonFactory.listOf("济南")),
            new Pair("K", ButtonFactory.listOf("昆明")),
            new Pair("L", ListUtils2.listOf("兰州", "洛阳")),
            new Pair("N", ListUtils2.listOf("南昌", "南京", "南宁", "南通", "宁波")),
            new Pair("Q", ButtonFactory.listOf("青岛")),
            new Pair("S", ListUtils2.listOf("上海", "绍兴", "深圳", "沈阳", "石家庄", "苏州")),
            new Pair("T", ListUtils2.listOf("太原", "天津")),
            new Pair("W", ListUtils2.listOf("乌鲁木齐", "无锡", "温州", "芜湖", "武汉")),
            new Pair("X", ListUtils2.listOf("西安", "厦门", "徐州")),
            new Pair("Z", ButtonFactory.listOf("郑州"))
    );

    /**
     * Holds 44 name-to-code entries, and every city named in cityGroups above has exactly one
     * entry here, so a name taken from the groups always has a code. Keep both tables in step when
     * adding a city. The field is declared as Object, so a reader must cast it to a map before any
     * lookup.
     */
    public final Object cityCodeMap = MapUtils.mapOf(
            new Pair<String, Integer>("北京", 1100),
            new Pair<String, Integer>("天津", 1200),
            new Pair<String, Integer>("石家庄", 1301),
            new Pair<String, Integer>("太原", 1401),
            new Pair<String, Integer>("呼和浩特", 1501),
            new Pair<String, Integer>("沈阳", 2101),
            new Pair<String, Integer>("大连", 2102),
            new Pair<String, Integer>("长春", 2201),
            new Pair<String, Integer>("哈尔滨", 2301),
            new Pair<String, Integer>("上海", 3100),
            new Pair<String, Integer>("南京", 3201),
            new Pair<String, Integer>("无锡", 3202),
            new Pair<String, Integer>("徐州", 3203),
            new Pair<String, Integer>("常州", 3204),
            new Pair<String, Integer>("苏州", 3205),
            new Pair<String, Integer>("南通", 3206),
            new Pair<String, Integer>("杭州", 3301),
            new Pair<String, Integer>("宁波", 3302),
            new Pair<String, Integer>("温州", 3303),
            new Pair<String, Integer>("绍兴", 3306),
            new Pair<String, Integer>("合肥", 3401),
            new Pair<String, Integer>("芜湖", 3402),
            new Pair<String, Integer>("福州", 3501),
            new Pair<String, Integer>("厦门", 3502),
            new Pair<String, Integer>("南昌", 3601),
            new Pair<String, Integer>("济南", 3701),
            new Pair<String, Integer>("青岛", 3702),
            new Pair<String, Integer>("郑州", 4101),
            new Pair<String, Integer>("洛阳", 4103),
            new Pair<String, Integer>("武汉", 4201),
            new Pair<String, Integer>("长沙", 4301),
            new Pair<String, Integer>("广州", 4401),
            new Pair<String, Integer>("深圳", 4403),
            new Pair<String, Integer>("佛山", 4406),
            new Pair<String, Integer>("东莞", 4419),
            new Pair<String, Integer>("南宁", 4501),
            new Pair<String, Integer>("海口", 4601),
            new Pair<String, Integer>("重庆", 5000),
            new Pair<String, Integer>("成都", 5101),
            new Pair<String, Integer>("贵阳", 5201),
            new Pair<String, Integer>("昆明", 5301),
            new Pair<String, Integer>("西安", 6101),
            new Pair<String, Integer>("兰州", 6201),
            new Pair<String, Integer>("乌鲁木齐", 6501)
    );

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Nothing in this class reads the theme again after this point, so every color and bar
        // choice below is fixed from this one value.
        this.isDarkTheme = ThemeUtils.isDarkMode(this);
        // The window, root, WebView and error panel all get this same color, so the area looks the
        // same whichever layer is showing.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.isDarkTheme ? this.darkBackgroundColor : this.lightBackgroundColor));

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(this.isDarkTheme ? this.darkBackgroundColor : this.lightBackgroundColor);

        FrameLayout mapContainer = new FrameLayout(this);

        LinearLayout loadingPanel = DialogUtils.createContainer(this, 7);
        loadingPanel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Starts GONE and is added to the container last, so once made visible it covers both the
        // WebView and the loading panel.
        FrameLayout errorPanel = new FrameLayout(this);
        errorPanel.setVisibility(View.GONE);
        errorPanel.setBackgroundColor(this.isDarkTheme ? this.darkBackgroundColor : this.lightBackgroundColor);

        webView = new WebView(this);
        webView.setBackgroundColor(this.isDarkTheme ? this.darkBackgroundColor : this.lightBackgroundColor);
        // JavaScript is on, pinch zoom works while the on-screen zoom buttons stay hidden, and
        // wide viewport plus overview mode let the page open fitted to the screen width. Media may
        // play without a tap.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Renders the WebView into a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Both panels must already exist here because the client is given them along with the
        // activity.
        webView.setWebViewClient(new MapWebViewClient(loadingPanel, errorPanel, this));

        // Child order sets drawing order: WebView at the bottom, loading panel above it, error
        // panel on top.
        mapContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mapContainer.addView(loadingPanel);
        mapContainer.addView(errorPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(mapContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout topToolbar = new FrameLayout(this);
        // All sizes pass through dp, so the layout scales with screen density.
        topToolbar.setPadding(dp(12), dp(6), dp(12), dp(6));

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_close);
        // -1 is the color int 0xFFFFFFFF, opaque white, used for the icons and text on the dark
        // translucent backgrounds.
        backButton.setColorFilter(-1);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The helper returns a GradientDrawable, which is then turned into a circle for the 36dp
        // button.
        GradientDrawable backBg = LayoutParamsHelper.paddedBackground(backButton, dp(8), dp(8), dp(8), dp(8));
        backBg.setShape(GradientDrawable.OVAL);
        backBg.setColor(0x66000000);
        backButton.setBackground(backBg);
        backButton.setContentDescription("返回");
        backButton.setClickable(true);
        // The back and city controls share the ClickListener class and differ only by the integer
        // passed with the activity: 0 here, 1 for the city button.
        backButton.setOnClickListener(new ClickListener(this, 0));
        // START | CENTER_VERTICAL, so the button follows layout direction in
        // right-to-left locales.
        topToolbar.addView(backButton, new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.START | Gravity.CENTER_VERTICAL));

        TextView titleLabel = new TextView(this);
        titleLabel.setText("地铁线路图");
        titleLabel.setTextSize(15.0f);
        titleLabel.setTypeface(Typeface.DEFAULT_BOLD);
        titleLabel.setTextColor(-1);
        titleLabel.setIncludeFontPadding(false);
        titleLabel.setGravity(Gravity.CENTER);
        GradientDrawable titleBg = LayoutUtils.paddedBackground(titleLabel, dp(14), 0, dp(14), 0);
        titleBg.setCornerRadius(dp(18));
        titleBg.setColor(0x66000000);
        titleLabel.setBackground(titleBg);
        // -2 wraps the title's width, and CENTER centres it between the two side buttons. A
        // very long title could overlap them.
        topToolbar.addView(titleLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(36), Gravity.CENTER));

        // Kept in a field, unlike the title, so the shown city name can be reached outside
        // onCreate. One line with an end ellipsis keeps a long name such as 乌鲁木齐 from growing the
        // 36dp-high button.
        cityLabel = new TextView(this);
        cityLabel.setText(currentCity);
        cityLabel.setTextSize(13.0f);
        cityLabel.setTextColor(-1);
        cityLabel.setIncludeFontPadding(false);
        cityLabel.setMaxLines(1);
        cityLabel.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout cityButton = new LinearLayout(this);
        cityButton.setOrientation(LinearLayout.HORIZONTAL);
        cityButton.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable cityBg = DrawableUtils.paddedBackground(cityButton, dp(13), 0, dp(11), 0);
        cityBg.setCornerRadius(dp(18));
        cityBg.setColor(0x66000000);
        cityButton.setBackground(cityBg);
        cityButton.setClickable(true);
        cityButton.setOnClickListener(new ClickListener(this, 1));
        cityButton.addView(cityLabel);

        ImageView arrowIcon = new ImageView(this);
        arrowIcon.setImageResource(R.drawable.ic_chevron_down);
        arrowIcon.setColorFilter(-1);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A 13dp chevron with a 6dp start margin follows the label inside the horizontal row.
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(dp(13), dp(13));
        arrowLp.setMarginStart(dp(6));
        cityButton.addView(arrowIcon, arrowLp);

        // END | CENTER_VERTICAL, mirroring the back button on the other side.
        topToolbar.addView(cityButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(36), Gravity.END | Gravity.CENTER_VERTICAL));

        // Stores the toolbar so it can be reached after onCreate returns.
        this.headerLayout = topToolbar;
        // The toolbar is added after mapContainer so that it draws over the WebView. That is why
        // each control has its own translucent 0x66000000 background (alpha 0x66, about 40% black)
        // instead of a solid bar.
        rootLayout.addView(topToolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        webView.loadUrl("file:///android_asset/subway_map.html");
        setContentView(rootLayout);
        rootLayout.setPadding(0, 0, 0, 0);

        // The listener receives the window insets for rootLayout; requestApplyInsets then asks for
        // an insets pass now that the root is the content view.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout,
                new ActivityResultCallback(15, this));
        ViewGroupHelper.requestApplyInsets(rootLayout);

        // Controller implementation depends on the platform version
        Window window = getWindow();
        // Wraps the decor view and is passed to whichever controller is built below.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        InsetsController insetsController;
        // On an API 28 device, for example, the first test fails and the second passes, so
        // InsetsControllerApi26 is built with 0.
        if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new InsetsControllerApi30(window, insetsHelper, 1);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new InsetsControllerApi26(window, insetsHelper, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, insetsHelper, 0);
        }
        // The light-appearance flags are the inverse of isDarkTheme: a light theme passes true, a
        // dark theme passes false.
        insetsController.setAppearanceLightStatusBars(!this.isDarkTheme);
        insetsController.setAppearanceLightNavigationBars(!this.isDarkTheme);
    }

    @Override
    public final void onDestroy() {
        // The null check makes a repeated call harmless. Loading about:blank replaces the map page
        // before destroy, and clearing the field drops this activity's reference to the destroyed
        // WebView.
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Multiplies by the display density and truncates toward zero. With density 2.75, dp(13) is
     * 35.75 and becomes 35 pixels; dp(0) is always 0.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
