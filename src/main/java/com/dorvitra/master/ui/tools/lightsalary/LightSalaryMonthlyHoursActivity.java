/*
 * Builds a screen of twelve month rows for the current year, each with a decimal input for that
 * month's hours, plus a save button, all created in code inside onCreate. Setup runs in a fixed
 * order: the theme from the dark-mode flag, the window background and bar icons, a login check
 * that can end the activity early, the company id, and then the view tree. The inputs are kept in
 * monthHourInputs so that other code can read or fill them by month index. Once the views exist,
 * ready is set, the save button is disabled and dimmed, and a background task is started on a new
 * thread with this activity.
 */
package com.dorvitra.master.ui.tools.lightsalary;

import insets.InsetsListener;

import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.DimenUtils;
import E8.ToastType;

import widget.RowClickListener;
import G8.ActionButton;

import task.BackgroundTask;

import click.ActivityClickListener;

import action.ActionListener;

import view.PageTheme;
import B2.ViewFactory;
import icons.IconView;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.WindowInsetsControllerCompatImpl;

import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.Calendar;

public final class LightSalaryMonthlyHoursActivity extends BaseActivity {

   public static final int NONE = 0;
   public boolean isDarkMode;
   public PageTheme theme;
   /**
    * Read once when the activity object is constructed, so a screen left open across New Year
    * keeps showing the earlier year.
    */
   public final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
   /**
    * Slot i holds the input for month i + 1. The slots stay null until the loop in onCreate fills
    * them, and they stay null for good if the login check finishes the activity first.
    */
   public final EditText[] monthHourInputs = new EditText[12];
   public ActionButton saveButton;
   public long companyId;
   public int statusBarHeight;
   /**
    * Starts at 8.0, and nothing in onCreate changes it.
    */
   public double standardHours = (double)8.0F;
   /**
    * Becomes true only after the whole view tree and saveButton exist, and stays false when the
    * login check ends the activity.
    */
   public boolean ready;
   public boolean pending;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The flag is kept because it is used twice: for the PageTheme colors and for the appearance
      // of the bar icons below.
      this.isDarkMode = ThemeUtils.isDarkMode(this);
      this.theme = new PageTheme(this.isDarkMode, 0);
      Window window = this.getWindow();
      window.setBackgroundDrawable(new ColorDrawable(this.theme.background));

      // Dark icons on the status and navigation bars when the theme is light
      Window controllerWindow = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
      int sdk = Build.VERSION.SDK_INT;
      WindowInsetsControllerCompatImpl insets;
      // Only API 30 and up passes 1 as the last argument; both lower branches pass 0.
      if (sdk >= 30) {
         insets = new InsetsControllerApi30(controllerWindow, keyboardController, 1);
      } else if (sdk >= 26) {
         insets = new InsetsControllerApi26(controllerWindow, keyboardController, 0);
      } else {
         insets = new InsetsControllerApi30(controllerWindow, keyboardController, 0);
      }

      insets.setAppearanceLightStatusBars(!this.isDarkMode);
      insets.setAppearanceLightNavigationBars(!this.isDarkMode);
      // A missing token ends setup here: the toast shows, finish() is called, and no company id,
      // views or background task are set up, so saveButton stays null.
      if (PrefsStore.getString(this, "flutter.auth_token") == null) {
         DimenUtils.showToast(this, "\u8bf7\u5148\u767b\u5f55", ToastType.WARNING);
         this.finish();
      } else {
         // getLongExtra returns 0 when the extra is absent, and any value of 0 or below is treated
         // as absent. For example, an extra of 42 gives companyId 42, while an extra of -1 falls
         // back to the saved id.
         Long companyExtra = this.getIntent().getLongExtra("company_id", 0L);
         if (companyExtra <= 0L) {
            companyExtra = null;
         }

         long id;
         if (companyExtra != null) {
            id = companyExtra;
         } else {
            // Falls back to the id saved under "id" in the "ls_current_company" preferences. If
            // neither source is set, companyId ends up 0.
            id = this.getSharedPreferences("ls_current_company", 0).getLong("id", 0L);
         }

         this.companyId = id;
         // The height comes from the platform's status_bar_height dimen. If the lookup finds
         // nothing, the height is 0 and no spacer is added.
         int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
         if (resourceId > 0) {
            this.statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
         } else {
            this.statusBarHeight = 0;
         }

         LinearLayout root = new LinearLayout(this);
         root.setOrientation(LinearLayout.VERTICAL);
         root.setBackgroundColor(this.theme.background);
         this.setContentView(root);
         ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(14));
         // The spacer reserves the status bar's height at the top of the root, above the top bar.
         if (this.statusBarHeight > 0) {
            View spacer = new View(this);
            spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.statusBarHeight));
            root.addView(spacer);
         }

         ViewFactory factory = ViewFactory.INSTANCE;
         LinearLayout topBar = ViewFactory.horizontalLayout(this);
         topBar.setPadding(0, ViewFactory.dp(this, 6), 0, ViewFactory.dp(this, 6));
         topBar.setGravity(Gravity.CENTER_VERTICAL);
         FrameLayout back = new FrameLayout(this);
         back.setLayoutParams(new LinearLayout.LayoutParams(ViewFactory.dp(this, 48), ViewFactory.dp(this, 48)));
         back.setOnClickListener(new ActivityClickListener(15, this));
         IconView backIcon = new IconView(this, "chevron_left", this.theme.titleColor, 28);
         FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
         iconParams.gravity = Gravity.CENTER;
         backIcon.setLayoutParams(iconParams);
         back.addView(backIcon);
         topBar.addView(back);
         TextView title = ViewFactory.createText(factory, this, "\u6708\u5de5\u4f5c\u5c0f\u65f6", 17.0F, this.theme.titleColor, true, 0, 224);
         title.setLayoutParams(ViewFactory.weightedParams());
         title.setGravity(Gravity.CENTER);
         topBar.addView(title);
         // A blank 48 dp view on the right matches the 48 dp back button on the left, so the
         // weighted title stays centered in the bar.
         View titleSpacer = new View(this);
         titleSpacer.setLayoutParams(new LinearLayout.LayoutParams(ViewFactory.dp(this, 48), ViewFactory.dp(this, 48)));
         topBar.addView(titleSpacer);
         root.addView(topBar);
         ScrollView scroll = new ScrollView(this);
         scroll.setLayoutParams(ViewFactory.fillParams());
         scroll.setVerticalScrollBarEnabled(false);
         scroll.setClipToPadding(false);
         LinearLayout content = ViewFactory.verticalLayout(this);
         content.setPadding(ViewFactory.dp(this, 12), ViewFactory.dp(this, 4), ViewFactory.dp(this, 12), ViewFactory.dp(this, 16));
         scroll.addView(content);
         root.addView(scroll);
         LinearLayout card = ViewFactory.verticalLayout(this);
         card.setBackground(ViewFactory.roundedBackground(this, this.theme.cardBackground, 12.0F));
         card.setPadding(ViewFactory.dp(this, 16), ViewFactory.dp(this, 14), ViewFactory.dp(this, 16), ViewFactory.dp(this, 8));
         String yearText = this.currentYear + " \u5e74";
         card.addView(ViewFactory.createText(factory, this, yearText, 15.0F, this.theme.titleColor, true, 0, 224));
         String hint = "\u9ed8\u8ba4\u6309\u5f53\u6708\u5de5\u4f5c\u65e5 \u00d7 \u6bcf\u5929\u6807\u51c6\u5de5\u65f6\uff08\u6263\u6cd5\u5b9a\u8282\u5047\u65e5\u3001\u542b\u8c03\u4f11\u8865\u73ed\uff09\uff0c\u53ef\u76f4\u63a5\u4fee\u6539";
         View hintView = ViewFactory.createText(factory, this, hint, 11.0F, this.theme.hintColor, false, 0, 240);
         LinearLayout.LayoutParams hintParams = ViewFactory.wrapParams();
         hintParams.topMargin = ViewFactory.dp(this, 4);
         hintView.setLayoutParams(hintParams);
         card.addView(hintView);

         // Builds one row per month. A divider goes before every row except the first, which gives
         // 11 dividers between the 12 rows.
         for(int i = 0; i < 12; ++i) {
            if (i > 0) {
               View divider = new View(this);
               divider.setBackgroundColor(this.theme.dividerColor);
               // Math.max keeps the divider at least 1 px tall, even if 1 dp rounds down to 0 on a
               // low-density screen.
               LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, ViewFactory.dp(this, 1)));
               dividerParams.topMargin = ViewFactory.dp(this, 8);
               dividerParams.bottomMargin = ViewFactory.dp(this, 8);
               divider.setLayoutParams(dividerParams);
               card.addView(divider);
            }

            LinearLayout row = ViewFactory.horizontalLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, ViewFactory.dp(this, 10), 0, ViewFactory.dp(this, 4));
            TextView leading = ViewFactory.createText(factory, this, (i + 1) + " \u6708", 14.0F, this.theme.textColor, true, 0, 224);
            leading.setLayoutParams(ViewFactory.weightedParams());
            row.addView(leading);
            EditText et = new EditText(this);
            // Scaled pixels, so the text follows the user's font size setting.
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            et.setTypeface(Typeface.DEFAULT_BOLD);
            et.setTextColor(this.theme.textColor);
            et.setGravity(Gravity.CENTER);
            et.setSingleLine(true);
            et.setPadding(ViewFactory.dp(this, 8), ViewFactory.dp(this, 8), ViewFactory.dp(this, 8), ViewFactory.dp(this, 8));
            et.setBackground(ViewFactory.roundedBackground(this, this.theme.inputBackground, 10.0F));
            // 8194 is InputType's number class (2) combined with its decimal flag (8192), so the
            // keyboard offers digits and a decimal point.
            et.setInputType(8194);
            // Stored at index i, so month i + 1 can be found later through monthHourInputs.
            this.monthHourInputs[i] = et;
            row.addView(et, new LinearLayout.LayoutParams(ViewFactory.dp(this, 84), LinearLayout.LayoutParams.WRAP_CONTENT));
            View trailing = ViewFactory.createText(factory, this, "\u5c0f\u65f6", 12.0F, this.theme.hintColor, false, 0, 240);
            ViewGroup.MarginLayoutParams trailingParams = ViewFactory.wrapParams();
            trailingParams.setMarginStart(ViewFactory.dp(this, 6));
            trailing.setLayoutParams(trailingParams);
            row.addView(trailing);
            // The row's click listener is given this row's EditText rather than the activity.
            row.setOnClickListener(new RowClickListener(1, et));
            card.addView(row);
         }

         content.addView(card);
         LinearLayout buttonArea = ViewFactory.verticalLayout(this);
         buttonArea.setPadding(ViewFactory.dp(this, 16), ViewFactory.dp(this, 8), ViewFactory.dp(this, 16), ViewFactory.dp(this, 12));
         this.saveButton = ViewFactory.createButton(this, "\u4fdd\u5b58", new ActionListener(4, this));
         buttonArea.addView(this.saveButton);
         root.addView(buttonArea);
         // This is the only place ready is set, after every view and saveButton exist.
         this.ready = true;
         // Saving stays disabled while the background task runs
         ActionButton button = this.saveButton;
         // On this path saveButton was just assigned, so the check matters only if createButton
         // returned null.
         if (button != null) {
            button.setEnabled(false);
            button.setAlpha(0.6F);
         }

         (new Thread(new BackgroundTask(22, this))).start();
      }
   }
}
