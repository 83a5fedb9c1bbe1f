/*
 * Builds the background and wallpaper settings screen from SettingsUiFactory parts: a row showing
 * whether a custom background is set, a clarity slider, and a reset row. The constructor obtains
 * pickerLauncher, with a ResultCallback for results, before any lifecycle callback runs. onCreate
 * keeps references to the status text, slider row, slider and reset status text. onResume then
 * re-reads ThemeUtils.hasCustomBackground and brings labels, alpha and enabled state up to date
 * when the user returns. Slider changes are handed to a NoteActionListener.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import scaffold.ScaffoldViews;

import theme.ThemeUtils;

import base.BaseActivity;

import slider.MarkedSeekBar;
import slider.SeekMark;

import kotlin.collections.CollectionsKt;

import listeners.ActionListener;

import callbacks.ResultCallback;

import settingsui.SettingsUiFactory;
import settingskit.ClickListener;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import colors.Palette;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import notes.NoteActionListener;
import kotlin.Pair;

public final class WallpaperSettingsActivity extends BaseActivity {
  public static final int INITIAL_VALUE = 0;

  /**
   * Created in the constructor, so it exists before onCreate and stays fixed for the activity's
   * lifetime.
   */
  public final ActivityResultLauncherImpl pickerLauncher;

  /**
   * Holds the clarity slider row, not a list; onResume changes its alpha.
   */
  public LinearLayout customSection;

  /**
   * The value TextView from the custom-background row; onResume rewrites its text.
   */
  public TextView statusView;

  private MarkedSeekBar clarityBarView;

  private TextView resetStatusView;

  public WallpaperSettingsActivity() {
    ActivityResultContract contract = new ActivityResultContract(0);

    pickerLauncher = (ActivityResultLauncherImpl) j(new ResultCallback(this, 5), contract);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean dark = ThemeUtils.isDarkMode(this);

    // 背景 + 状态栏
    getWindow().setBackgroundDrawable(new ColorDrawable(SettingsUiFactory.pageBackground(dark)));
    Window window = getWindow();
    View decorView = getWindow().getDecorView();
    SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
    int sdk = Build.VERSION.SDK_INT;
    (sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
        : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!dark);

    boolean scaffoldDark = ThemeUtils.isDarkMode(this);
    ScaffoldViews scaffold = SettingsUiFactory.createScaffold(this, "背景与壁纸", scaffoldDark);
    LinearLayout content = (LinearLayout) scaffold.content;

    // ===== 背景 =====
    content.addView(SettingsUiFactory.createSectionTitle(4, this, "背景", scaffoldDark));

    ViewGroup bgSection = SettingsUiFactory.createSectionContainer(this, scaffoldDark);

    // 自定义背景
    Pair bgRow = SettingsUiFactory.createValueRow(this, scaffoldDark, "自定义背景", ThemeUtils.hasCustomBackground(this) ? "已自定义" : "未设置", new ActionListener(7, this));
    // The Pair's first element is the whole row to add, and its second is the value label kept for
    // later updates.
    View row = (View) bgRow.getFirst();
    statusView = (TextView) bgRow.getSecond();
    bgSection.addView(row);
    bgSection.addView(SettingsUiFactory.createDivider(this, scaffoldDark));

    // 背景清晰度
    boolean sliderDark = ThemeUtils.isDarkMode(this);
    boolean customBackground = ThemeUtils.hasCustomBackground(this);
    LinearLayout sliderRow = new LinearLayout(this);
    sliderRow.setOrientation(LinearLayout.VERTICAL);
    sliderRow.setPadding(
        SettingsUiFactory.toPx(this, 16), SettingsUiFactory.toPx(this, 14),
        SettingsUiFactory.toPx(this, 16), SettingsUiFactory.toPx(this, 16));
    // Without a custom background the row is dimmed to 45% and the slider is disabled below.
    // onResume applies the same rule again.
    sliderRow.setAlpha(customBackground ? 1f : 0.45f);

    TextView sliderTitle = new TextView(this);
    sliderTitle.setText("背景清晰度");
    sliderTitle.setTextSize(16);
    sliderTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    sliderTitle.setTextColor(SettingsUiFactory.primaryTextColor(sliderDark));
    sliderRow.addView(sliderTitle);

    TextView sliderDesc = new TextView(this);
    sliderDesc.setText("拖动调节磨砂程度");
    sliderDesc.setTextSize(13);
    sliderDesc.setTextColor(SettingsUiFactory.secondaryTextColor(sliderDark));
    LinearLayout.LayoutParams sliderDescLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    sliderDescLp.topMargin = SettingsUiFactory.toPx(this, 2);
    sliderDesc.setLayoutParams(sliderDescLp);
    sliderRow.addView(sliderDesc);

    MarkedSeekBar clarityBar = new MarkedSeekBar(this);
    clarityBar.setSingleMode(true);
    clarityBar.setAccentColor(Palette.ACCENT);
    clarityBar.setEnabled(customBackground);
    clarityBar.setMarks(CollectionsKt.listOf(new SeekMark[]{
        new SeekMark(0, "磨砂"),
        new SeekMark(50, "轻度磨砂"),
        new SeekMark(100, "清晰原图")
    }));
    // The stored clarity is written to both value and displayedValue so the drawn position matches
    // the setting from the start. Because the fields are set directly, invalidate asks for a
    // redraw.
    clarityBar.displayedValue = clarityBar.value = ThemeUtils.backgroundClarity(this);
    clarityBar.invalidate();
    clarityBar.setOnValueChanged(new NoteActionListener(18, this));
    LinearLayout.LayoutParams clarityBarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    clarityBarLp.topMargin = SettingsUiFactory.toPx(this, 10);
    clarityBar.setLayoutParams(clarityBarLp);
    sliderRow.addView(clarityBar);

    // Both references are kept so onResume can restyle the row and toggle the slider without
    // rebuilding them.
    customSection = sliderRow;
    clarityBarView = clarityBar;
    bgSection.addView(sliderRow);
    bgSection.addView(SettingsUiFactory.createDivider(this, scaffoldDark));

    // 恢复默认背景
    boolean resetDark = ThemeUtils.isDarkMode(this);
    LinearLayout resetRow = new LinearLayout(this);
    resetRow.setOrientation(LinearLayout.HORIZONTAL);
    resetRow.setGravity(Gravity.CENTER_VERTICAL);
    resetRow.setPadding(
        SettingsUiFactory.toPx(this, 16), SettingsUiFactory.toPx(this, 16),
        SettingsUiFactory.toPx(this, 16), SettingsUiFactory.toPx(this, 16));
    resetRow.setClickable(true);
    resetRow.setOnClickListener(new ClickListener(7, this));

    TextView resetTitle = new TextView(this);
    resetTitle.setText("恢复默认背景");
    resetTitle.setTextSize(16);
    resetTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    resetTitle.setTextColor(SettingsUiFactory.primaryTextColor(resetDark));
    LayoutHelper.applyWeightedParams(0, -2, 1.0F, resetTitle);
    resetRow.addView(resetTitle);

    TextView resetStatus = new TextView(this);
    // Shows the same text onResume uses, so the label stays consistent between first display and
    // later resumes.
    resetStatus.setText(ThemeUtils.hasCustomBackground(this) ? "恢复" : "已是默认");
    resetStatus.setTextSize(13);
    resetStatus.setTextColor(SettingsUiFactory.secondaryTextColor(resetDark));
    resetRow.addView(resetStatus);
    resetStatusView = resetStatus;
    bgSection.addView(resetRow);

    content.addView(bgSection);
    // The views were built inside the scaffold's content, so its root is what becomes the window
    // content.
    setContentView((FrameLayout) scaffold.root);
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (statusView != null) {
      statusView.setText(ThemeUtils.hasCustomBackground(this) ? "已自定义" : "未设置");
    }
    // The check is read once and reused for all three views, so they always agree within one
    // resume.
    boolean customBackground = ThemeUtils.hasCustomBackground(this);
    // The row alpha, the slider's enabled state and the reset row's status text are re-applied here.
    if (customSection != null) {
      customSection.setAlpha(customBackground ? 1f : 0.45f);
    }
    if (clarityBarView != null) {
      clarityBarView.setEnabled(customBackground);
    }
    if (resetStatusView != null) {
      resetStatusView.setText(customBackground ? "恢复" : "已是默认");
    }
  }
}
