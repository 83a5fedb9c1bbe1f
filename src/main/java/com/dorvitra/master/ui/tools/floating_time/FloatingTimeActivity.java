/*
 * Builds the settings screen for a floating time overlay run by FloatingTimeService, with its
 * state kept in the "floating_time_prefs" preferences file. loadPrefs copies the showing flag,
 * millisecond and transparency switches, text colour, text size and lock flag into fields.
 * refreshContent turns the screen into four cards built through createCard and SectionBuilder.
 * createSwitchRow and addInfoRow are row helpers, and fontSizeOptions and colorOptions hold
 * label/value pairs. toggleService starts or stops the service and redraws; onResume reloads,
 * redraws and resumes a start that was waiting on the overlay permission, requesting notification
 * permission first on API 33 and later.
 */
package com.dorvitra.master.ui.tools.floating_time;

import A.LayoutHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import common.CallbackScheduler;
import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import widget.ToolbarView;

import kotlin.Pair;

import J8.ListUtils2;
import collection.MathUtil;

import listener.SwitchChangeListener;

import functions.Callback;
import functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvitra.master.service.FloatingTimeService;

import e.ActivityResultLauncherImpl;

import f.ResultContract;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.List;

import s6.ActivityResultHandler;

import drawables.DrawableUtils;

import timer.ActionListener;
import timer.SectionBuilder;

/**
 * Each colour comes as a light/dark pair chosen by darkMode, which onCreate sets before any view
 * is created.
 */
public final class FloatingTimeActivity extends BaseActivity {

   public static final int STABLE = 0;

   public final int colorAccent = ColorUtils.toColorInt(4279922431L);

   public final int lightBackground = ColorUtils.toColorInt(4294244089L);

   public final int darkBackground = ColorUtils.toColorInt(4279177493L);

   public final int lightCard = 0xFFFFFFFF;

   public final int darkCard = ColorUtils.toColorInt(4279704096L);


   public final int lightText = ColorUtils.toColorInt(4280230697L);

   public final int darkText = ColorUtils.toColorInt(4293125094L);

   public final int lightSecondaryText = ColorUtils.toColorInt(4287600030L);

   public final int darkSecondaryText = ColorUtils.toColorInt(4285561482L);

   /**
    * Set by onResume to the deferred start action whenever a notification permission request must
    * come first.
    */
   public Callback pendingAction;

   /**
    * Created in the constructor, before the activity starts; its result goes to
    * ActivityResultHandler with code 14.
    */
   public final ActivityResultLauncherImpl notificationPermissionLauncher;

   public boolean darkMode;

   /**
    * Mirrors the stored is_floating_window_showing flag. toggleService flips it only in memory,
    * and loadPrefs replaces it on every resume.
    */
   public boolean overlayShowing;

   /**
    * This flag and the next three mirror stored booleans, each defaulting to false in loadPrefs.
    */
   public boolean showMilliseconds;

   public boolean transparentBackground;

   public boolean locked;

   // Set while the user is away granting the overlay permission.
   public boolean waitingForOverlayPermission;

   /**
    * Hex colour string. "#FFFFFF" is the default both here and in loadPrefs, and it is also the
    * first entry of colorOptions.
    */
   public String textColor = "#FFFFFF";

   /**
    * 16 matches the "text_size" default in loadPrefs and the 16.0F entry of fontSizeOptions.
    */
   public float textSize = 16.0F;

   /**
    * Ordered label/size pairs running from 10 up to 30, with the default 16 in fourth place.
    */
   public final List fontSizeOptions = ListUtils2.listOf(new Pair[]{new Pair("极小", 10.0F), new Pair("很小", 12.0F), new Pair("小", 14.0F), new Pair("标准", 16.0F), new Pair("大", 18.0F), new Pair("较大", 20.0F), new Pair("很大", 22.0F), new Pair("极大", 24.0F), new Pair("超大", 26.0F), new Pair("巨大", 30.0F)});

   /**
    * Ordered list of sixteen label/hex pairs, headed by the default "#FFFFFF".
    */
   public final List colorOptions = ListUtils2.listOf(new Pair[]{new Pair("白色", "#FFFFFF"), new Pair("黑色", "#000000"), new Pair("红色", "#F53F3F"), new Pair("橙色", "#F77234"), new Pair("深橙", "#FF7D00"), new Pair("金黄", "#F7BA1E"), new Pair("明黄", "#FADC19"), new Pair("草绿", "#9FDB1D"), new Pair("绿色", "#00B42A"), new Pair("青色", "#14C9C9"), new Pair("天蓝", "#3491FA"), new Pair("深蓝", "#165DFF"), new Pair("紫色", "#722ED1"), new Pair("洋红", "#D91AD9"), new Pair("粉红", "#F5319D"), new Pair("灰色", "#86909C")});

   public LinearLayout contentFrame;

   public FloatingTimeActivity() {
      this.storageListener = new ActionListener(this, 3);
      this.notificationPermissionLauncher = (ActivityResultLauncherImpl)this.registerForResult(new ActivityResultHandler(14, this), new ResultContract(6));
   }

   public final View createSpacer(int height) {
      View spacer = new View(this);
      int widthPx = 1;
      int heightPx = this.dp(height);
      spacer.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
      return spacer;
   }

   public final int getTextColor() {
      return this.darkMode ? this.darkText : this.lightText;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // darkMode is assigned before anything calls a colour getter.
      boolean dark = this.darkMode = ThemeUtils.isDarkMode(this);
      int lightBg = this.lightBackground;
      int darkBg = this.darkBackground;
      int background;
      if(dark) {
         background = darkBg;
      } else {
         background = lightBg;
      }

      getWindow().setBackgroundDrawable(new ColorDrawable(background));
      getWindow().setBackgroundDrawable(new ColorDrawable(background));
      Window window = getWindow();
      View decorView = getWindow().getDecorView();
      WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
      int sdk = Build.VERSION.SDK_INT;
      (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
      // Loads preferences before building views, so the first refreshContent shows stored values
      // rather than the field initializers.
      this.loadPrefs();
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundColor(this.darkMode ? darkBg : lightBg);
      ToolbarView toolbar = new ToolbarView(this);
      // The toolbar gets the same background as root, so the header and body share one colour.
      toolbar.setBackgroundColor(this.darkMode ? darkBg : lightBg);
      toolbar.setTitleText("悬浮时间");
      toolbar.setTitleColor(this.getTextColor());
      toolbar.setNavigationIconColor(this.getTextColor());
      toolbar.onBackClick = new ActionListener(this, 2);
      root.addView(toolbar);
      ScrollView scrollView = new ScrollView(this);
      LinearLayout frame = new LinearLayout(this);
      frame.setOrientation(LinearLayout.VERTICAL);
      frame.setPadding(this.dp(16), this.dp(12), this.dp(16), this.dp(16));
      // Must be assigned before refreshContent, which returns early while contentFrame is null.
      this.contentFrame = frame;
      root.addView(scrollView, LayoutHelper.addChildAndGetParams(1.0F, -1, 0, frame, scrollView));
      setContentView(root);
      this.refreshContent();
      Handler handler = CallbackScheduler.handler;
      // Paired with the unregister in onDestroy, so the listener's registration spans the
      // activity's lifetime.
      CallbackScheduler.register(this.storageListener);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.loadPrefs();
      this.refreshContent();
      // The flag is cleared before acting, so the start runs once even though canDrawOverlays
      // stays true on later resumes.
      if(this.waitingForOverlayPermission && Settings.canDrawOverlays(this)) {
         this.waitingForOverlayPermission = false;
         ActionListener action = new ActionListener(this, 1);
         // On API 33 and later, any result other than 0 (PERMISSION_GRANTED) parks the action in
         // pendingAction and launches the request. Returning here stops the action from also
         // running immediately.
         if(Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            this.pendingAction = action;
            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
         }

         action.invoke();
      }
   }

   /**
    * content runs after the title and 14dp spacer are in place, so its views land below them.
    */
   public final LinearLayout createCard(Consumer content, String title) {
      LinearLayout card = new LinearLayout(this);
      card.setOrientation(LinearLayout.VERTICAL);
      int bg = this.darkMode ? this.darkCard : this.lightCard;
      Drawable cardBg = DrawableUtils.createRoundedBackground(card, bg, 12, 0, 0);
      card.setBackground(cardBg);
      card.setPadding(this.dp(16), this.dp(16), this.dp(16), this.dp(16));
      TextView titleTv = new TextView(this);
      titleTv.setText(title);
      titleTv.setTextSize(16.0F);
      titleTv.setTypeface(Typeface.DEFAULT_BOLD);
      titleTv.setTextColor(this.getTextColor());
      card.addView(titleTv);
      card.addView(this.createSpacer(14));
      content.invoke(card);
      return card;
   }

   /**
    * The text column gets width 0 with weight 1, so it takes all the width the switch leaves; in a
    * 360dp row with no padding and a 60dp switch, it gets 300dp. The switch is checked before the
    * listener is attached, so setting the initial state does not fire onCheckedChange.
    */
   public final LinearLayout createSwitchRow(String title, String subtitle, boolean checked, Consumer onCheckedChange) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout textBox = new LinearLayout(this);
      textBox.setOrientation(LinearLayout.VERTICAL);
      TextView titleTv = new TextView(this);
      titleTv.setText(title);
      titleTv.setTextSize(14.0F);
      titleTv.setTypeface(Typeface.DEFAULT_BOLD);
      titleTv.setTextColor(this.getTextColor());
      textBox.addView(titleTv);
      TextView hintTv = new TextView(this);
      hintTv.setText(subtitle);
      hintTv.setTextSize(13.0F);
      hintTv.setTextColor(this.darkMode ? this.darkSecondaryText : this.lightSecondaryText);
      int someProvider = this.dp(3);
      hintTv.setPadding(0, someProvider, 0, 0);
      textBox.addView(hintTv);
      LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      textBox.setLayoutParams(weightParams);
      row.addView(textBox);
      Switch sw = new Switch(this);
      sw.setChecked(checked);
      sw.setOnCheckedChangeListener(new SwitchChangeListener(onCheckedChange, 4));
      row.addView(sw);
      return row;
   }

   /**
    * Each default matches its field initializer, so a file with none of these keys leaves the
    * fields unchanged.
    */
   public final void loadPrefs() {
      SharedPreferences prefs = this.getSharedPreferences("floating_time_prefs", 0);
      this.overlayShowing = prefs.getBoolean("is_floating_window_showing", false);
      this.showMilliseconds = prefs.getBoolean("show_milliseconds", false);
      this.transparentBackground = prefs.getBoolean("is_background_transparent", false);
      // Falls back to "#FFFFFF" when the key is missing or the result is null.
      String savedColor = prefs.getString("text_color", "#FFFFFF");
      String defaultColor = savedColor;
      if(savedColor == null) {
         defaultColor = "#FFFFFF";
      }

      this.textColor = defaultColor;
      this.textSize = prefs.getFloat("text_size", 16.0F);
      this.locked = prefs.getBoolean("isLocked", false);
   }

   /**
    * Adds the title and hint straight to parent without a wrapper. activity supplies the context
    * for the TextViews, while the colours come from this activity's darkMode.
    */
   public final void addInfoRow(FloatingTimeActivity activity, LinearLayout parent, String title, String subtitle) {
      TextView titleTv = new TextView(activity);
      titleTv.setText(title);
      titleTv.setTextSize(14.0F);
      titleTv.setTypeface(Typeface.DEFAULT_BOLD);
      titleTv.setTextColor(this.getTextColor());
      parent.addView(titleTv);
      TextView hintTv = new TextView(activity);
      hintTv.setText(subtitle);
      hintTv.setTextSize(13.0F);
      hintTv.setTextColor(this.darkMode ? this.darkSecondaryText : this.lightSecondaryText);
      int someProvider2 = this.dp(3);
      // The 3dp top padding separates the hint from the title.
      hintTv.setPadding(0, someProvider2, 0, 0);
      parent.addView(hintTv);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      Handler provider = CallbackScheduler.handler;
      CallbackScheduler.unregister(this.storageListener);
   }

   /**
    * Branches on the in-memory flag, not on the service's state. On show,
    * MathUtil.startServiceWithAction receives the SHOW action in place of a hand-built intent.
    */
   public final void toggleService() {
      if(this.overlayShowing) {
         int someProvider = FloatingTimeService.NO_FLAGS;
         Intent intent = new Intent(this, FloatingTimeService.class);
         this.stopService(intent);
         this.overlayShowing = false;
         DimenUtils.showToast(this, "已关闭悬浮时间", ToastType.SUCCESS);
      } else {
         int someProvider = FloatingTimeService.NO_FLAGS;
         MathUtil.startServiceWithAction(this, "com.dorvitra.master.floating_time.SHOW");
         this.overlayShowing = true;
         DimenUtils.showToast(this, "已开启悬浮时间", ToastType.SUCCESS);
      }

      // Rebuilds so the cards reflect the flipped flag.
      this.refreshContent();
   }

   /**
    * Scales by density and truncates; for example, 3 at density 1.5 gives 4.5, which becomes 4
    * pixels.
    */
   public final int dp(int value) {
      float density = ((float)value) * this.getResources().getDisplayMetrics().density;
      return (int)density;
   }

   /**
    * Clears the frame, then adds four cards with a 12dp spacer between each pair and none after
    * the last. Repeated calls therefore replace the content rather than append to it.
    */
   public final void refreshContent() {
      LinearLayout frame = this.contentFrame;
      if(frame == null) {
         return;
      }

      frame.removeAllViews();
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      // The SectionBuilder index chooses which content fills each card; here the order is 0, 3, 4,
      // 5.
      frame.addView(this.createCard(new SectionBuilder(this, 0), "功能介绍"));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createSpacer(12));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createCard(new SectionBuilder(this, 3), "控制面板"));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createSpacer(12));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createCard(new SectionBuilder(this, 4), "显示设置"));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createSpacer(12));
      frame = this.contentFrame;
      if(frame == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
         throw null;
      }

      frame.addView(this.createCard(new SectionBuilder(this, 5), "使用说明"));
   }

   /**
    * Created in the constructor and registered or unregistered with CallbackScheduler in onCreate
    * and onDestroy.
    */
   public final ActionListener storageListener;

}
