/*
 * Builds a settings screen for a floating teleprompter overlay. Its state lives in the
 * "floating_teleprompter_prefs" preferences file, and the overlay itself runs in
 * FloatingTeleprompterService. onCreate reads the dark-mode flag, styles the window, loads
 * preferences and builds a toolbar over a scrolling contentFrame, which refreshContent then fills
 * with three cards made by createCard. toggleService starts or stops the service and redraws.
 * saveSettings writes typed key/value pairs and, when the stored showing flag is true, sends the
 * service an update intent. onResume reloads preferences, redraws, and resumes a start that was
 * waiting on the overlay permission, asking for notification permission first on API 33 and later.
 */
package com.dorvitra.master.ui.tools.floating_teleprompter;

import A.LayoutHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import common.CallbackScheduler;
import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import picker.DatePickedCallback;

import widgets.AlertDialogBuilder;
import widget.ToolbarView;

import kotlin.Pair;

import J8.MapUtils;

import compat.PermissionChecker;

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
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.service.FloatingTeleprompterService;

import e.ActivityResultLauncherImpl;

import f.ResultContract;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import i.AlertParams;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import drawables.DrawableUtils;

import teleprompter.ActionListener;
import teleprompter.ChmBook;
import teleprompter.SaveListener;
import teleprompter.SectionBuilder;

/**
 * Every colour comes as a light/dark pair, and each getter and builder picks one by darkMode, so
 * darkMode must already be set before any view is built; onCreate sets it first.
 */
public final class FloatingTeleprompterActivity extends BaseActivity {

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
    * Both launchers are registered in the constructor, before the activity starts. The
    * notification launcher's result goes to ChmBook index 0 and the overlay launcher's result to
    * ChmBook index 1.
    */
   public final ActivityResultLauncherImpl overlayPermissionLauncher;

   public final ActivityResultLauncherImpl notificationPermissionLauncher;

   /**
    * Set by onResume to the deferred start action when a notification permission request has to
    * run first; it is not invoked on that path.
    */
   public Callback pendingAction;

   public boolean darkMode;

   // Set while the user is away granting the overlay permission.
   public boolean waitingForOverlayPermission;

   /**
    * Mirrors the stored is_floating_window_showing flag. loadPrefs overwrites it, while
    * toggleService flips it only in memory.
    */
   public boolean overlayShowing;

   /**
    * Stays null until onCreate assigns it, and refreshContent does nothing while it is null.
    */
   public LinearLayout contentFrame;

   /**
    * Fallback text. loadPrefs passes the current value as the default for teleprompter_text, so
    * this text stays in use until other text is saved under that key.
    */
   public String teleprompterText = "这里是提词器文本，您可以编辑这段文字。\n点击编辑按钮修改内容。\n支持多行文本显示。";

   /**
    * Registration happens here, during construction, so the launchers exist before any lifecycle
    * callback can launch them.
    */
   public FloatingTeleprompterActivity() {
      this.storageListener = new ActionListener(this, 0);
      this.notificationPermissionLauncher = (ActivityResultLauncherImpl)this.registerForResult(new ChmBook(this, 0), new ResultContract(6));
      this.overlayPermissionLauncher = (ActivityResultLauncherImpl)this.registerForResult(new ChmBook(this, 1), new ResultContract(0));
   }

   /**
    * Makes a fixed vertical gap for LinearLayouts: 1 pixel wide and height converted from dp to
    * pixels.
    */
   public final View createSpacer(int height) {
      View spacer = new View(this);
      int widthPx = 1;
      int heightPx = this.dp(height);
      spacer.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
      return spacer;
   }

   public final int getSecondaryTextColor() {
      return this.darkMode ? this.darkSecondaryText : this.lightSecondaryText;
   }

   public final int getTextColor() {
      return this.darkMode ? this.darkText : this.lightText;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.darkMode = ThemeUtils.isDarkMode(this);
      Window window = getWindow();
      boolean dark = this.darkMode;
      int lightBg = this.lightBackground;
      int darkBg = this.darkBackground;
      // The window and the root view get the same colour, chosen once from darkMode.
      int background = dark ? darkBg : lightBg;
      window.setBackgroundDrawable(new ColorDrawable(background));
      Window insetsWindow = getWindow();
      View decorView = getWindow().getDecorView();
      WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
      // Picks an insets controller by SDK level. setLightStatusBars receives true only in light
      // mode, so status bar icons contrast with the light background.
      int sdk = Build.VERSION.SDK_INT;
      (sdk >= 30 ? new InsetsControllerApi30(insetsWindow, insetsHelper, 1) : sdk >= 26 ? new InsetsControllerApi26(insetsWindow, insetsHelper, 0) : new InsetsControllerApi30(insetsWindow, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
      // Preferences load before the views are built, so the first refreshContent already shows the
      // stored showing flag and text.
      this.loadPrefs();
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      root.setBackgroundColor(this.darkMode ? darkBg : lightBg);
      ToolbarView toolbar = new ToolbarView(this);
      toolbar.setTitleText("悬浮提词器");
      toolbar.setTitleColor(this.getTextColor());
      toolbar.setNavigationIconColor(this.getTextColor());
      toolbar.onBackClick = new ActionListener(this, 2);
      ToolbarView.addAction$default(toolbar, "导入", this.colorAccent, 0.0F, new ActionListener(this, 3), 12);
      root.addView(toolbar);
      ScrollView scrollView = new ScrollView(this);
      LinearLayout frame = new LinearLayout(this);
      frame.setOrientation(LinearLayout.VERTICAL);
      frame.setPadding(this.dp(16), this.dp(12), this.dp(16), this.dp(24));
      // contentFrame has to be assigned before refreshContent runs, because refreshContent returns
      // early while it is null.
      this.contentFrame = frame;
      root.addView(scrollView, LayoutHelper.addChildAndGetParams(1.0F, -1, 0, frame, scrollView));
      setContentView(root);
      this.refreshContent();
      Handler handler = CallbackScheduler.handler;
      // Registered here and unregistered in onDestroy. The two calls must stay paired so the
      // listener does not stay registered after the activity is destroyed.
      CallbackScheduler.register(this.storageListener);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      Handler handler = CallbackScheduler.handler;
      CallbackScheduler.unregister(this.storageListener);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Reloading and rebuilding on every resume shows any preference change made while the
      // activity was not in front.
      this.loadPrefs();
      this.refreshContent();
      // Runs once per permission trip. The flag is cleared before acting, so later resumes skip
      // this block even though canDrawOverlays keeps returning true.
      if(this.waitingForOverlayPermission && Settings.canDrawOverlays(this)) {
         this.waitingForOverlayPermission = false;
         ActionListener action = new ActionListener(this, 4);
         // On API 33 and later, a result other than 0 (PERMISSION_GRANTED) means notifications are
         // not yet allowed. The action is then parked in pendingAction and the request is
         // launched, and returning here keeps the action from also running now.
         if(Build.VERSION.SDK_INT >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            this.pendingAction = action;
            this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;
         }

         // Below API 33, or when the permission is already granted, the action runs at once.
         action.invoke();
      }
   }

   /**
    * The builder runs last and receives the card after its bold title and 14dp spacer, so whatever
    * it adds appears below them.
    */
   public final LinearLayout createCard(Consumer builder, String title) {
      LinearLayout card = new LinearLayout(this);
      card.setOrientation(LinearLayout.VERTICAL);
      int color = this.darkMode ? this.darkCard : this.lightCard;
      Drawable cardBg = DrawableUtils.createRoundedBackground(card, color, 12, 0, 0);
      card.setBackground(cardBg);
      card.setPadding(this.dp(16), this.dp(16), this.dp(16), this.dp(16));
      TextView titleTv = new TextView(this);
      titleTv.setText(title);
      titleTv.setTextSize(16.0F);
      titleTv.setTypeface(Typeface.DEFAULT_BOLD);
      titleTv.setTextColor(this.getTextColor());
      card.addView(titleTv);
      card.addView(this.createSpacer(14));
      builder.invoke(card);
      return card;
   }

   public final void loadPrefs() {
      // Mode 0 is MODE_PRIVATE.
      SharedPreferences prefs = this.getSharedPreferences("floating_teleprompter_prefs", 0);
      this.overlayShowing = prefs.getBoolean("is_floating_window_showing", false);
      prefs = this.getSharedPreferences("floating_teleprompter_prefs", 0);
      // The current field value serves as the default, so a missing key leaves the text unchanged;
      // a null result also falls back to it.
      String savedText = prefs.getString("teleprompter_text", this.teleprompterText);
      String defaultText = savedText;
      if(savedText == null) {
         defaultText = this.teleprompterText;
      }

      this.teleprompterText = defaultText;
   }

   /**
    * Decides from the in-memory overlayShowing flag rather than by asking the service. The flag
    * changes only in memory here, and the next loadPrefs replaces it with the stored value.
    */
   public final void toggleService() {
      boolean showing = this.overlayShowing;
      ToastType success = ToastType.SUCCESS;
      if(showing) {
         List items = FloatingTeleprompterService.items;
         this.stopService(new Intent(this, FloatingTeleprompterService.class));
         this.overlayShowing = false;
         DimenUtils.showToast(this, "已关闭悬浮提词器", success);
      } else {
         List items = FloatingTeleprompterService.items;
         Intent intent = new Intent(this, FloatingTeleprompterService.class);
         // The SHOW action tells the service what to do when it starts. API 26 and later go
         // through PermissionChecker.startForegroundService, and older versions use startService.
         intent.setAction("com.dorvitra.master.floating_teleprompter.SHOW");
         if(Build.VERSION.SDK_INT >= 26) {
            PermissionChecker.startForegroundService(this, intent);
         } else {
            this.startService(intent);
         }

         this.overlayShowing = true;
         DimenUtils.showToast(this, "已开启悬浮提词器", success);
      }

      // Rebuilds so the control card reflects the new showing state.
      this.refreshContent();
   }

   /**
    * Scales by screen density and truncates toward zero; for example, 16 at density 2.75 gives
    * 44.0, which becomes 44 pixels, and 3 gives 8.25, which becomes 8.
    */
   public final int dp(int value) {
      float density = ((float)value) * this.getResources().getDisplayMetrics().density;
      return (int)density;
   }

   /**
    * Rebuilds from scratch on each call: it removes all views, then adds three cards separated by
    * 12dp spacers, so repeated calls never stack duplicate cards.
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

      boolean showing = this.overlayShowing;
      // The showing flag is captured by value when the card is built, which is why every change to
      // overlayShowing is followed by another refreshContent.
      frame.addView(this.createCard(new DatePickedCallback(this, showing, 7), "控制面板"));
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

      frame.addView(this.createCard(new SectionBuilder(this, 1), "我的台词"));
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

      frame.addView(this.createCard(new SectionBuilder(this, 0), "提词文本"));
   }

   /**
    * Stores each pair according to the runtime type of its value. String, Boolean, Float and
    * Integer values are written, and any other type or a null value is skipped without error; for
    * example, Pair("teleprompter_text", "Hi") goes through putString.
    */
   public final void saveSettings(Pair... items) {
      List serviceItems = FloatingTeleprompterService.items;
      Map settings = MapUtils.mapOf(Arrays.copyOf(items, items.length));
      SharedPreferences prefs = this.getSharedPreferences("floating_teleprompter_prefs", 0);
      SharedPreferences.Editor editor = prefs.edit();

      for(Map.Entry entry : (Set<Map.Entry>)settings.entrySet()) {
         String key = (String)entry.getKey();
         Object value = entry.getValue();
         if(value instanceof String) {
            editor.putString(key, (String)value);
         } else if(value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean)value).booleanValue());
         } else if(value instanceof Float) {
            editor.putFloat(key, ((Number)value).floatValue());
         } else if(value instanceof Integer) {
            editor.putInt(key, ((Number)value).intValue());
         }
      }

      // apply writes to disk in the background but updates the in-memory preferences at once, so
      // the read below already sees these values, including a showing flag passed in items.
      editor.apply();
      // Push the new settings to the overlay if it is currently shown.
      SharedPreferences current = this.getSharedPreferences("floating_teleprompter_prefs", 0);
      // The update intent goes out only when the stored showing flag is true, so saving while the
      // overlay is hidden starts no service.
      if(current.getBoolean("is_floating_window_showing", false)) {
         Intent intent = new Intent(this, FloatingTeleprompterService.class);
         intent.setAction("com.dorvitra.master.floating_teleprompter.UPDATE_SETTINGS");
         if(Build.VERSION.SDK_INT >= 26) {
            PermissionChecker.startForegroundService(this, intent);
         } else {
            this.startService(intent);
         }
      }
   }

   /**
    * A negative index means a new entry and selects the new-entry dialog title. SaveListener
    * receives both fields, this activity and the index, and the cancel button only has text set.
    */
   public final void showEditDialog(int index, String currentTitle, String currentContent) {
      LinearLayout layout = new LinearLayout(this);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setPadding(this.dp(4), this.dp(8), this.dp(4), 0);
      EditText etTitle = new EditText(this);
      etTitle.setHint("台词标题");
      etTitle.setText(currentTitle);
      EditText etContent = new EditText(this);
      etContent.setHint("台词内容，支持多行");
      etContent.setText(currentContent);
      int someProvider = 8388659;
      etContent.setGravity(someProvider);
      int inputHeight = 180;
      // The 180 passes through dp, so the content field's minimum height scales with screen
      // density.
      etContent.setMinHeight(this.dp(inputHeight));
      layout.addView(etTitle);
      layout.addView(this.createSpacer(4));
      layout.addView(etContent);
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      String dialogTitle = index < 0 ? "新建台词" : "编辑台词";
      AlertParams params = (AlertParams)builder.params;
      params.title = dialogTitle;
      params.view = layout;
      params.negativeButtonText = "取消";
      builder.setPositiveButton("保存", new SaveListener(etTitle, etContent, this, index));
      builder.show();
   }

   /**
    * Created in the constructor, registered with CallbackScheduler in onCreate and unregistered in
    * onDestroy.
    */
   public final ActionListener storageListener;

}
