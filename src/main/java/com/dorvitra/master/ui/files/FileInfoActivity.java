/*
 * Builds in code a details screen for one file. The screen has a top bar with a back button and
 * title, then a scrolling column with an icon, name and type header and a rounded card of
 * label/value rows. onCreate reads the name, path and type extras from the launching intent and
 * derives the modification time, a readable size and the parent folder from the path. It hands
 * each label/value pair to createInfoRow. Colors go through pickThemeColor, which asks
 * DarkModeChecker on each call, and the finished tree is attached with setContentView as the last
 * step.
 */
package com.dorvitra.master.ui.files;

import common.ButtonStyler;

import A2.LayoutParamsHelper;
import views.BackClickListener;

import theme.DarkModeChecker;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import util.FileIconUtils;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import styling.TextStyler;

import t.StringFormatter;

/**
 * Holds no fields: all state lives in the intent extras and in the views created during onCreate.
 */
public final class FileInfoActivity extends BaseActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().setBackgroundDrawable(new ColorDrawable(this.pickThemeColor(ColorUtils.toColor(4294440954L), ColorUtils.toColor(4279177493L))));
      this.getWindow().setBackgroundDrawable(new ColorDrawable(this.pickThemeColor(ColorUtils.toColor(4294440954L), ColorUtils.toColor(4279177493L))));
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();

      WindowInsetsHelper insetsHelper;
      insetsHelper = new WindowInsetsHelper(decorView);

      int sdkInt = Build.VERSION.SDK_INT;
      // Light status bar icons unless the dark theme is active
      (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
            : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
            : new InsetsControllerApi30(window, insetsHelper, 0))
            .setLightStatusBars(!DarkModeChecker.isDarkMode(this));
      FrameLayout root = new FrameLayout(this);
      root.setBackgroundColor(this.pickThemeColor(ColorUtils.toColor(4294440954L), ColorUtils.toColor(4279177493L)));
      // barHeight sizes the top bar and also becomes the scroll view's top margin, so both must
      // stay in step; the toolbar at 74 computes its own 48dp height separately.
      int barHeight = DimenUtils.dp(this, 48);
      FrameLayout topBar = new FrameLayout(this);
      // The toolbar below sits at the BOTTOM of this bar. -1 is
      // MATCH_PARENT.
      topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
      FrameLayout toolbar = new FrameLayout(this);
      toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
      ImageView backButton = new ImageView(this);
      backButton.setImageResource(2131165320);
      backButton.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
      backButton.setClickable(true);
      backButton.setOnClickListener(new BackClickListener(21, this));
      // START | CENTER_VERTICAL, so the back button sits at the leading edge.
      backButton.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
      toolbar.addView(backButton);
      TextView titleView = new TextView(this);
      titleView.setText("\u8be6\u7ec6\u4fe1\u606f");
      titleView.setTextColor(this.pickThemeColor(ColorUtils.toColor(4280099113L), ColorUtils.toColor(4293454056L)));
      titleView.setTextSize(16.0F);
      titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
      LayoutParamsHelper.setFrameParams(-2, -2, 17, titleView);
      toolbar.addView(titleView);
      topBar.addView(toolbar);
      root.addView(topBar);
      ScrollView scrollView = new ScrollView(this);
      FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
      // FrameLayout places children at the same origin, so without this margin the scrolling
      // content would start underneath the top bar.
      scrollParams.topMargin = barHeight;
      scrollView.setLayoutParams(scrollParams);
      LinearLayout content = new LinearLayout(this);
      content.setOrientation(LinearLayout.VERTICAL);
      content.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 32));
      scrollView.addView(content);
      root.addView(scrollView);
      // Missing extras become empty strings, so the later toUpperCase calls and the File
      // construction never receive null.
      String name = this.getIntent().getStringExtra("name");
      if (name == null) {
         name = "";
      }

      String path = this.getIntent().getStringExtra("path");
      if (path == null) {
         path = "";
      }

      String type = this.getIntent().getStringExtra("type");
      if (type == null) {
         type = "";
      }

      LinearLayout header = new LinearLayout(this);
      header.setOrientation(LinearLayout.VERTICAL);
      header.setGravity(Gravity.CENTER_HORIZONTAL);
      FrameLayout iconFrame = new FrameLayout(this);
      GradientDrawable iconBackground = new GradientDrawable();
      iconBackground.setColor(this.pickThemeColor(ColorUtils.toColor(4293980917L), ColorUtils.toColor(4280954165L)));
      iconBackground.setCornerRadius(DimenUtils.dp(this, 16));
      iconFrame.setBackground(iconBackground);
      iconFrame.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 80), DimenUtils.dp(this, 80)));
      ImageView iconView = new ImageView(this);
      iconView.setImageResource(FileIconUtils.iconFor(type));

      iconView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 48), DimenUtils.dp(this, 48), Gravity.CENTER));
      iconFrame.addView(iconView);
      header.addView(iconFrame);
      TextView nameView = new TextView(this);
      LayoutParamsHelper.setStyledText(16.0F, 0, nameView, name, "sans-serif-medium");
      nameView.setTextColor(this.pickThemeColor(ColorUtils.toColor(4280099113L), ColorUtils.toColor(4293454056L)));
      nameView.setGravity(Gravity.CENTER);
      // Caps long file names at two lines; the params returned by TextStyler.ellipsize are then
      // reused to add the 12dp gap above the name.
      nameView.setMaxLines(2);
      LinearLayout.LayoutParams nameParams = TextStyler.ellipsize(nameView, TextUtils.TruncateAt.END, -1, -2);
      nameParams.topMargin = DimenUtils.dp(this, 12);
      nameView.setLayoutParams(nameParams);
      header.addView(nameView);
      TextView typeView = new TextView(this);
      Locale rootLocale = Locale.ROOT;
      // Locale.ROOT keeps the uppercasing independent of the device language, so for example "pdf"
      // becomes "PDF" even where the default locale would map i to a dotted capital.
      String upperType = type.toUpperCase(rootLocale);
      typeView.setTextColor(this.pickThemeColor(ButtonStyler.styleText(typeView, upperType, 13.0F, 4283324777L), ColorUtils.toColor(4288324786L)));
      LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      typeParams.topMargin = DimenUtils.dp(this, 4);
      typeView.setLayoutParams(typeParams);
      header.addView(typeView);
      content.addView(header);
      View spacer = new View(this);
      // Converts 24dp by hand; the int cast truncates, so a density of 2.625 gives 63 px rather
      // than rounding.
      spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(24 * this.getResources().getDisplayMetrics().density)));
      content.addView(spacer);
      File file = new File(path);
      // "-" is the placeholder for both size and modification time whenever the path does not name
      // an existing file.
      String sizeText = "-";
      String modifiedText;
      if (file.exists()) {
         // The pattern gives minute resolution. Digits and the time zone follow the device
         // defaults, unlike the size strings below, which use Locale.ROOT.
         modifiedText = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())).format(new Date(file.lastModified()));
      } else {
         modifiedText = "-";
      }

      long length;
      double megabytes;
      double kilobytes;
      // Sizes step by binary factors of 1024 and keep one decimal. Below 1024 bytes the raw byte
      // count is passed to StringFormatter with a " B" suffix.
      if (file.exists()) {
         length = file.length();
         if (length < 1024L) {
            sizeText = StringFormatter.withSuffix(" B", length);
         } else {
            kilobytes = (double)length / 1024.0;
            // Example: 1536 bytes gives 1536/1024 = 1.5, printed as "1.5 KB"; exactly 1024 bytes
            // reaches this branch as "1.0 KB".
            if (kilobytes < (double)1024 + 0.0) {
               Locale kbLocale = Locale.ROOT;
               Object[] kbArgs = new Object[]{kilobytes};
               // Locale.ROOT fixes the decimal separator as a dot regardless of device language.
               sizeText = String.format(kbLocale, "%.1f KB", Arrays.copyOf(kbArgs, kbArgs.length));
            } else {
               megabytes = kilobytes / 1024.0;
               // Example: 5,242,880 bytes is 5120 KB, which fails the KB test and becomes
               // 5120/1024 = 5.0, printed "5.0 MB".
               if (megabytes < (double)1024 + 0.0) {
                  Locale mbLocale = Locale.ROOT;
                  Object[] mbArgs = new Object[]{megabytes};
                  sizeText = String.format(mbLocale, "%.1f MB", Arrays.copyOf(mbArgs, mbArgs.length));
               } else {
                  // Example: 2,147,483,648 bytes is 2048 MB, giving "2.0 GB". There is no larger
                  // unit, so bigger files keep growing in GB.
                  Locale gbLocale = Locale.ROOT;
                  Object[] gbArgs = new Object[]{megabytes / (double)1024};
                  sizeText = String.format(gbLocale, "%.1f GB", Arrays.copyOf(gbArgs, gbArgs.length));
               }
            }
         }
      }

      // Same uppercase type as the header line, repeated here as the format row.
      String formatText = type.toUpperCase(rootLocale);
      // File.getParent returns null when the path has no separator, e.g. "a.txt" or an empty path.
      // The location row then shows the path itself; "/data/x/a.txt" shows "/data/x".
      String parent = file.getParent();
      String location;
      if (parent != null) {
         location = parent;
      } else {
         location = path;
      }

      LinearLayout infoCard = new LinearLayout(this);
      infoCard.setOrientation(LinearLayout.VERTICAL);
      GradientDrawable cardBackground = new GradientDrawable();
      cardBackground.setColor(this.pickThemeColor(-1, ColorUtils.toColor(4280032804L)));
      // The corner radius is converted by hand like the spacer, so fractional pixels are truncated
      // by the int cast.
      cardBackground.setCornerRadius((int)(12 * this.getResources().getDisplayMetrics().density));

      infoCard.setBackground(cardBackground);
      // Only the last row passes false, so dividers appear between rows but not along the card's
      // bottom edge.
      infoCard.addView(this.createInfoRow("\u4e0a\u6b21\u4fee\u6539", modifiedText, true));
      infoCard.addView(this.createInfoRow("\u6587\u4ef6\u5927\u5c0f", sizeText, true));
      infoCard.addView(this.createInfoRow("\u683c\u5f0f", formatText, true));
      infoCard.addView(this.createInfoRow("\u4f4d\u7f6e", location, false));
      content.addView(infoCard);
      // Called only after the whole tree, including the card rows, has been built and nested under
      // root.
      this.setContentView(root);
   }

   /**
    * Re-checks the dark-mode state on every call. A theme change after onCreate does not recolor
    * views already built, because each color is set once.
    */
   public final int pickThemeColor(int lightColor, int darkColor) {
      byte dark = 0;
      if (DarkModeChecker.isDarkMode(this)) {
         dark = 1;
      }

      int color = lightColor;
      if (dark != 0) {
         color = darkColor;
      }

      return color;
   }

   /**
    * Builds one card entry: a vertical container holding a horizontal label/value row and, if
    * withDivider is set, a thin line under it. The caller adds the returned container to the card.
    */
   public final LinearLayout createInfoRow(String label, String value, boolean withDivider) {
      LinearLayout container = new LinearLayout(this);
      container.setOrientation(LinearLayout.VERTICAL);
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 14), DimenUtils.dp(this, 16), DimenUtils.dp(this, 14));
      TextView labelView = new TextView(this);
      labelView.setText(label);
      labelView.setTextSize(14.0F);
      labelView.setTextColor(this.pickThemeColor(ColorUtils.toColor(4287008924L), ColorUtils.toColor(4285229931L)));
      // A fixed 80dp label width lines the values up in one column across all rows, whatever the
      // label lengths.
      labelView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 80), LinearLayout.LayoutParams.WRAP_CONTENT));
      row.addView(labelView);
      TextView valueView = new TextView(this);
      // ButtonStyler.styleText is given the value text and size here, and its result is used as
      // the light-theme color choice.
      valueView.setTextColor(this.pickThemeColor(ButtonStyler.styleText(valueView, value, 14.0F, 4280099113L), ColorUtils.toColor(4293454056L)));
      // Width 0 with weight 1 makes the value take all row width left after the label and the 8dp
      // start margin, so long paths wrap inside the card instead of pushing past it.
      ViewGroup.MarginLayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      valueParams.setMarginStart(DimenUtils.dp(this, 8));
      valueView.setLayoutParams(valueParams);
      row.addView(valueView);
      container.addView(row);
      if (withDivider) {
         View divider = new View(this);
         GradientDrawable dividerBackground = new GradientDrawable();
         dividerBackground.setColor(this.pickThemeColor(ColorUtils.toColor(4294112245L), ColorUtils.toColor(4281151288L)));
         divider.setBackground(dividerBackground);
         // The height of 1 is a raw pixel, not a dp value, so the divider stays one pixel thick on
         // every screen density.
         LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
         // The 16dp side insets match the row padding, so the divider starts and ends under the
         // text rather than touching the card edges.
         dividerParams.leftMargin = DimenUtils.dp(this, 16);
         dividerParams.rightMargin = DimenUtils.dp(this, 16);
         divider.setLayoutParams(dividerParams);
         container.addView(divider);
      }

      return container;
   }
}
