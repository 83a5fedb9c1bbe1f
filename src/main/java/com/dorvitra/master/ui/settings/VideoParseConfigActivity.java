/*
 * Builds a settings screen entirely in code, with a header and back control, a fixed card for the
 * built-in parse endpoint, and a section listing user-defined parse configurations. onCreate sets
 * the dark flag first because pickThemeColor reads it for every color. It then builds the view
 * tree and keeps the list container in customSection. refreshCustomList rebuilds that container
 * from ResultUtils.loadConfigs at the end of onCreate and again on every onResume. The static
 * helpers turn an imported JSON object into a ParseConfig, and toStringMap flattens its nested
 * objects into string maps.
 */
package com.dorvitra.master.ui.settings;

import dp.ResultUtils;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import styling.TextStyler;

import kotlin.jvm.functions.Function0;

import clicks.IdClickListener;

import settingskit.ClickListener;
import settingskit.ApiEntryClickListener;
import settingskit.ConfigActionListener;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import colors.Palette;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import drawables.DrawableUtils;

import org.json.JSONException;
import org.json.JSONObject;

import parser.ParseConfig;

public final class VideoParseConfigActivity extends BaseActivity {
  public static final int INITIAL_VALUE = 0;

  /**
   * Container that refreshCustomList clears and refills; it is null until onCreate assigns it,
   * which is why onResume checks it first.
   */
  public LinearLayout customSection;

  /**
   * Read by pickThemeColor; until onCreate sets it, every color lookup returns the light variant.
   */
  public boolean dark;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any pickThemeColor call below, or the window and views would get light
    // colors in dark mode.
    dark = ThemeUtils.isDarkMode(this);

    getWindow().setBackgroundDrawable(new ColorDrawable(pickThemeColor(0xFFF7F7FA,0xFF0F1115)));
    Window window = getWindow();
    View decorView = getWindow().getDecorView();
    SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
    // Chooses the insets controller variant by API level, then passes !dark so the light
    // status-bar appearance is requested only for the light theme.
    int sdk = Build.VERSION.SDK_INT;
    (sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
        : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!dark);

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(pickThemeColor(0xFFF7F7FA,0xFF0F1115));

    // 标题栏
    LinearLayout header = new LinearLayout(this);
    header.setOrientation(LinearLayout.HORIZONTAL);
    header.setGravity(Gravity.CENTER_VERTICAL);
    // Only end padding is set here, because the back icon carries its own 16dp padding inside its
    // 56dp box.
    header.setPadding(0, 0, dp(16), 0);

    ImageView backIcon = new ImageView(this);
    backIcon.setImageResource(R.drawable.ic_arrow_back);

    backIcon.setPadding(dp(16), dp(16), dp(16), dp(16));
    backIcon.setOnClickListener(new ClickListener(6, this));
    backIcon.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
    header.addView(backIcon);

    TextView titleText = new TextView(this);
    titleText.setText("视频解析配置");
    titleText.setTextSize(16f);
    titleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    titleText.setTextColor(pickThemeColor(0xFF333333,0xFFF4F4F4));
    titleText.setGravity(Gravity.CENTER);
    // Width 0 with weight 1 lets the title take all space between the back icon and the trailing
    // 40dp spacer, where it is centered.
    titleText.setLayoutParams(new LinearLayout.LayoutParams(
        0, dp(56), 1f));
    header.addView(titleText);

    header.addView(makeSpacer(40));
    root.addView(header);

    // 内容区
    ScrollView scrollView = new ScrollView(this);
    scrollView.setClipToPadding(false);
    LinearLayout content = new LinearLayout(this);
    content.setOrientation(LinearLayout.VERTICAL);
    // The 32dp bottom padding keeps the last card from sitting flush against the bottom edge when
    // scrolled to the end.
    content.setPadding(dp(16), 0, dp(16), dp(32));
    scrollView.addView(content);

    // ===== 默认接口区域 =====
    TextView presetLabel = new TextView(this);
    presetLabel.setText("默认接口");
    presetLabel.setTextSize(13f);
    // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the label spans the full width
    // and is as tall as its text.
    LinearLayout.LayoutParams labelLp = LayoutParamsHelper.colorWithParams(
        pickThemeColor(0xFF8C93B0,0xFF9AA4B2), -1, -2, presetLabel);
    labelLp.topMargin = dp(20);
    labelLp.bottomMargin = dp(6);
    content.addView(presetLabel, labelLp);

    // 预设卡片
    LinearLayout presetCard = new LinearLayout(this);
    presetCard.setOrientation(LinearLayout.HORIZONTAL);
    presetCard.setGravity(Gravity.CENTER_VERTICAL);
    presetCard.setBackground(makeRoundedBackground(pickThemeColor(0xFFFFFFFF,0xFF171A21), 16));
    presetCard.setPadding(dp(20), dp(14), dp(20), dp(14));

    // An icon resource is given, so makeIconBadge takes its image branch and the null letter is
    // never shown.
    presetCard.addView(makeIconBadge(Palette.toArgb(0xFF3482FFL), R.drawable.ic_play_circle, null));
    presetCard.addView(makeSpacer(16));

    LinearLayout presetText = new LinearLayout(this);
    presetText.setOrientation(LinearLayout.VERTICAL);
    TextView presetTitle = new TextView(this);
    presetTitle.setText("默认接口");
    presetTitle.setTextSize(16f);
    presetTitle.setTextColor(pickThemeColor(0xFF333333,0xFFF4F4F4));
    presetText.addView(presetTitle);
    TextView presetDesc = new TextView(this);
    presetDesc.setText("接口信息已加密保护");
    presetDesc.setTextSize(13f);
    LinearLayout.LayoutParams presetDescLp = LayoutParamsHelper.colorWithParams(
        pickThemeColor(0xFF8C93B0,0xFF9AA4B2), -2, -2, presetDesc);
    presetDescLp.topMargin = dp(4);
    presetDesc.setLayoutParams(presetDescLp);
    presetText.addView(presetDesc);
    TextStyler.addWeighted(0, -2, 1f, presetCard, presetText);

    content.addView(presetCard);

    // ===== 自定义接口区域 =====
    LinearLayout customHeader = new LinearLayout(this);
    customHeader.setOrientation(LinearLayout.HORIZONTAL);
    customHeader.setGravity(Gravity.CENTER_VERTICAL);

    TextView customLabel = new TextView(this);
    customLabel.setText("自定义接口");
    customLabel.setTextSize(13f);
    customLabel.setTextColor(pickThemeColor(0xFF8C93B0,0xFF9AA4B2));
    customHeader.addView(customLabel, new LinearLayout.LayoutParams(
        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

    TextView importBtn = createTextButton("导入", new ConfigActionListener(this, 0));
    customHeader.addView(importBtn);
    customHeader.addView(makeSpacer(14));

    TextView addBtn = createTextButton("添加", new ConfigActionListener(this, 1));
    customHeader.addView(addBtn);

    LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    headerLp.topMargin = dp(24);
    headerLp.bottomMargin = dp(6);
    content.addView(customHeader, headerLp);

    // Left empty here; refreshCustomList at the end of onCreate fills it.
    customSection = new LinearLayout(this);
    customSection.setOrientation(LinearLayout.VERTICAL);
    content.addView(customSection);

    // Height 0 with weight 1 makes the scroll area fill all the vertical space below the header.
    root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    setContentView(root);
    // Because onResume always follows onCreate, the list is built here and then rebuilt once more
    // on the first resume.
    refreshCustomList();
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (customSection != null) refreshCustomList();
  }

  /**
   * Takes longs so literals such as 0xFFF7F7FA, which exceed Integer.MAX_VALUE, need no casts at
   * the call sites. The int cast keeps the low 32 bits as the ARGB value, so 0xFFF7F7FA becomes
   * -526342.
   */
  public final int pickThemeColor(long lightColor, long darkColor) {
	return (int)(dark ? darkColor : lightColor);
  }

  /**
   * The product is truncated rather than rounded. For example, 6dp at density 2.625 is 15.75,
   * which becomes 15px.
   */
  public final int dp(int v) {
    return (int)(v * getResources().getDisplayMetrics().density);
  }

  /**
   * A non-null iconRes gives a 16dp centered image; otherwise the letter text fills the whole 28dp
   * box. The result always carries LinearLayout params, so it must be added to a LinearLayout.
   */
  public final FrameLayout makeIconBadge(int bgColor, Integer iconRes, String letter) {
    FrameLayout wrapper = new FrameLayout(this);
    wrapper.setBackground(makeRoundedBackground(bgColor, 6));
    if (iconRes != null) {
      ImageView icon = new ImageView(this);
      icon.setImageResource(iconRes);
      wrapper.addView(icon, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.CENTER));
    } else {
      TextView t = new TextView(this);
      t.setText(letter);
      t.setTextSize(9f);
      t.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
      t.setTextColor(0xFFFFFFFF);
      t.setGravity(Gravity.CENTER);
      wrapper.addView(t, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
    }
    wrapper.setLayoutParams(new LinearLayout.LayoutParams(dp(28), dp(28)));
    return wrapper;
  }

  /**
   * The Function0 is not set directly. It is wrapped in an IdClickListener, and that wrapper
   * becomes the view's click listener.
   */
  public final TextView createTextButton(String label, Function0 onClick) {
    TextView btn = new TextView(this);
    btn.setText(label);
    btn.setTextSize(13f);
    btn.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    btn.setTextColor(Palette.toArgb(0xFF3482FFL));
    btn.setOnClickListener(new IdClickListener(10, onClick));
    btn.setPadding(dp(4), dp(4), dp(4), dp(4));
    return btn;
  }

  public final void refreshCustomList() {
    // Configs are reloaded on every call, so changes saved while this screen was paused appear
    // when onResume rebuilds the list.
    List<ParseConfig> configs = ResultUtils.loadConfigs(this);
    // Clearing first keeps repeated calls from onCreate and onResume from stacking duplicate
    // cards.
    customSection.removeAllViews();

    List<ParseConfig> visible = new ArrayList<ParseConfig>();
    // Hidden entries are dropped before the emptiness test, so a store where every config is
    // hidden still shows the empty-state card.
    for (ParseConfig c : configs) if (!c.hidden) visible.add(c);

    // The empty-state card replaces the list entirely, and the early return skips building
    // listCard.
    if (visible.isEmpty()) {
      LinearLayout emptyCard = new LinearLayout(this);
      emptyCard.setOrientation(LinearLayout.VERTICAL);
      emptyCard.setGravity(Gravity.CENTER);
      emptyCard.setBackground(makeRoundedBackground(pickThemeColor(0xFFFFFFFF,0xFF171A21), 16));
      emptyCard.setPadding(0, dp(32), 0, dp(32));

      TextView apiBadge = new TextView(this);
      apiBadge.setText("API");
      apiBadge.setTextSize(15f);
      apiBadge.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
      apiBadge.setTextColor(pickThemeColor(0xFFB9C2CF,0xFF4A5568));
      apiBadge.setGravity(Gravity.CENTER);
      apiBadge.setBackground(makeRoundedBackground(pickThemeColor(0xFFF3F6FA,0xFF1E2228), 28));
      apiBadge.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
      emptyCard.addView(apiBadge);

      TextView emptyTitle = new TextView(this);
      emptyTitle.setText("暂无自定义接口");
      emptyTitle.setTextSize(14f);
      emptyTitle.setTextColor(pickThemeColor(0xFF8C93B0,0xFF9AA4B2));
      emptyTitle.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams emptyTitleLp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      emptyTitleLp.topMargin = dp(12);
      emptyTitle.setLayoutParams(emptyTitleLp);
      emptyCard.addView(emptyTitle);

      TextView emptyDesc = new TextView(this);
      emptyDesc.setText("点击上方「添加」配置您的解析接口");
      emptyDesc.setTextSize(12f);
      emptyDesc.setTextColor(pickThemeColor(0xFFC5CCD8,0xFF3A4250));
      emptyDesc.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams emptyDescLp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      emptyDescLp.topMargin = dp(4);
      emptyDesc.setLayoutParams(emptyDescLp);
      emptyCard.addView(emptyDesc);

      customSection.addView(emptyCard);
      return;
    }

    LinearLayout listCard = new LinearLayout(this);
    listCard.setOrientation(LinearLayout.VERTICAL);
    listCard.setBackground(makeRoundedBackground(pickThemeColor(0xFFFFFFFF,0xFF171A21), 16));

    for (int i = 0; i < visible.size(); i++) {
      ParseConfig cfg = visible.get(i);
      // Dividers go only between rows, never before the first. The 64dp start margin is 20dp row
      // padding plus the 28dp badge plus the 16dp spacer, so each line starts under the text
      // column.
      if (i > 0) {
        View divider = new View(this);
        divider.setBackgroundColor(pickThemeColor(0xFFF4F4F4,0xFF333333));
        LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dp(1));
        divLp.setMarginStart(dp(64));
        divLp.setMarginEnd(dp(20));
        divider.setLayoutParams(divLp);
        listCard.addView(divider);
      }

      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(dp(20), dp(12), dp(20), dp(12));
      // The row and its delete icon both receive the same cfg and differ only in the third
      // argument. Because the icon has its own listener, taps on it go to the icon rather than the
      // row.
      row.setOnClickListener(new ApiEntryClickListener(this, cfg, 0));

      row.addView(makeIconBadge(Palette.toArgb(0xFF7767F9L), null, "API"));
      row.addView(makeSpacer(16));

      LinearLayout info = new LinearLayout(this);
      info.setOrientation(LinearLayout.VERTICAL);
      TextView nameTv = new TextView(this);
      nameTv.setText(cfg.name);
      nameTv.setTextSize(16f);
      nameTv.setTextColor(pickThemeColor(0xFF333333,0xFFF4F4F4));
      nameTv.setMaxLines(1);
      info.addView(nameTv);
      TextView urlTv = new TextView(this);
      // An empty URL shows a placeholder. A URL longer than 20 characters shows its first 10 and
      // last 8 characters around "...". For a 25-character URL that is characters 0–9, "...", and
      // characters 17–24. A URL of exactly 20 characters is shown whole.
      String displayUrl = cfg.url.isEmpty() ? "未配置"
          : (cfg.url.length() > 20
              ? LayoutUtils.concat(cfg.url.substring(0, 10), "...",
                  cfg.url.substring(cfg.url.length() - 8))
              : cfg.url);
      urlTv.setText(displayUrl);
      urlTv.setTextSize(13f);
      urlTv.setTextColor(pickThemeColor(0xFF8C93B0,0xFF9AA4B2));
      urlTv.setMaxLines(1);
      LinearLayout.LayoutParams urlLp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      urlLp.topMargin = dp(4);
      urlTv.setLayoutParams(urlLp);
      info.addView(urlTv);
      // Weight 1 with width 0 gives the text column the leftover width, which pushes the delete
      // icon to the row's end.
      row.addView(info, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

      ImageView deleteBtn = new ImageView(this);
      deleteBtn.setImageResource(R.drawable.ic_delete);
      deleteBtn.setColorFilter(pickThemeColor(0xFFBABABA,0xFF666666));
      deleteBtn.setPadding(dp(8), dp(8), dp(8), dp(8));
      deleteBtn.setOnClickListener(new ApiEntryClickListener(this, cfg, 1));
      row.addView(deleteBtn);

      listCard.addView(row);
    }

    customSection.addView(listCard);
  }

  /**
   * The radius is given in dp and converted through dp(), so corner rounding scales with screen
   * density.
   */
  public final GradientDrawable makeRoundedBackground(int color, int radiusDp) {
    GradientDrawable gd = LayoutHelper.solidDrawable(color);
    gd.setCornerRadius(dp(radiusDp));
    return gd;
  }

  public final View makeSpacer(int widthDp) {
    View spacer = new View(this);
    // A fixed height of 1px is enough, because spacers are only used as horizontal gaps in
    // horizontal rows.
    spacer.setLayoutParams(new LinearLayout.LayoutParams(dp(widthDp), 1));
    return spacer;
  }

  /**
   * A null input gives an empty map. Otherwise a LinkedHashMap keeps the JSON key order, JSON null
   * becomes "", and every other value is turned into text with toString. For example,
   * {"a":1,"b":null} gives a="1" and b="".
   */
  public static Map<String, String> toStringMap(JSONObject obj) {
    if (obj == null) return Collections.emptyMap();
    Map<String, String> m = new LinkedHashMap<String, String>();
    Iterator<String> keys = obj.keys();
    while (keys.hasNext()) {
      String k = keys.next();
      Object v;
      try {
        v = obj.isNull(k) ? "" : obj.get(k);
      } catch (JSONException e) {
        // Rethrows the JSONException from get unchanged through sneakyThrow, so this method
        // declares no checked exception.
        throw sneakyThrow(e);
      }
      m.put(k, v.toString());
    }
    return m;
  }

  /**
   * optString returns "" for a missing apiUrl, so both a missing and an empty URL end in an
   * IllegalArgumentException before anything is built. The id is "custom_" followed by the current
   * time in milliseconds. An empty name falls back to the default name. The method is upper-cased
   * with Locale.ROOT and defaults to POST, so "get" becomes "GET". Missing headers, requestBody or
   * responseMapping objects become empty maps.
   */
  public static ParseConfig parseApiConfig(JSONObject json) {
    String base = json.optString("apiUrl");
    if (base == null || base.length() == 0) throw new IllegalArgumentException("缺少 apiUrl");
    String url = base;
    return new ParseConfig(
        DrawableUtils.concat("custom_", System.currentTimeMillis()),
        json.optString("name", "导入配置").length() == 0 ? "导入配置" : json.optString("name", "导入配置"),
        url,
        json.optString("method", "POST").toUpperCase(java.util.Locale.ROOT).length() == 0 ? "POST" : json.optString("method", "POST").toUpperCase(java.util.Locale.ROOT),
        toStringMap(json.optJSONObject("headers")),
        toStringMap(json.optJSONObject("requestBody")),
        toStringMap(json.optJSONObject("responseMapping")),
        // mask: the remaining constructor parameters take their defaults
        896
    );
  }

  // Rethrows a checked exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original exception propagates as
    // is. The RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
