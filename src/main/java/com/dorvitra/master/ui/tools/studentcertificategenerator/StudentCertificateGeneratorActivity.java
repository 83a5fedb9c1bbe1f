/*
 * Builds a form screen entirely in code, with no layout resource: a toolbar with a back button and
 * a centered title, a fixed-height preview frame, a card holding three single-line inputs, a
 * filled action button, and an outlined second button that starts hidden. onCreate reads the
 * dark-mode flag first. Every color helper (backgroundColor, textColor and the inline card and
 * hint colors) branches on that flag, so it must be set before any view is made. createInputField
 * builds an input and, depending on its key, may also store it in one of three EditText fields so
 * other members of the activity can reach it. The three buttons all hand clicks to
 * ActivityClickListener and differ only in the integer passed with this activity.
 */
package com.dorvitra.master.ui.tools.studentcertificategenerator;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import common.StringDecoder;

import styling.TextStyler;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;

import f0.InsetsControllerApi26;

import g9.StringMatchKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import http.HttpClient;

import drawables.DrawableUtils;

import listener.ActivityClickListener;

import o1.TextViewUtils;

import A.LayoutHelper;

public final class StudentCertificateGeneratorActivity extends BaseActivity {
   public static final String TAG = StringDecoder.decode("");
   /**
    * Set once at the start of onCreate, before any view is built; a color chosen before that point
    * would use the false default.
    */
   public boolean isDarkMode;
   public byte[] imageBytes;
   /**
    * Holds the preview image first and the hint text second, and FrameLayout draws later children
    * on top of earlier ones.
    */
   public FrameLayout previewArea;
   /**
    * Created with visibility GONE, so it takes no space in the column until something makes it
    * visible.
    */
   public TextView saveAgainButton;
   /**
    * Assigned only by createInputField when its key matches, and stays null otherwise; the same
    * holds for the two inputs below.
    */
   public EditText nameInput;
   public EditText awardInput;
   public EditText classInput;
   /**
    * Used as the generate button's fill, and passed to the save button for both its text style and
    * its background.
    */
   public final int accentColor = ColorUtils.toColor(4283338720L);
   /**
    * Final and built in the constructor, so each activity instance gets its own client.
    */
   public final HttpClient httpClient;
   
   public StudentCertificateGeneratorActivity() {
      // The connect timeout is 10 seconds; 30 seconds in the same unit goes to the helper that
      // finishes the builder.
      HttpClientBuilder builder = new HttpClientBuilder();
      TimeUnit unit = TimeUnit.SECONDS;
      builder.connectTimeout(10L, unit);
      this.httpClient = LayoutUtils.buildWithReadTimeout(builder, 30L, unit, builder);
   }
   
   /**
    * UTF-8 is a charset every Java platform must support, so the checked exception is declared but
    * not expected. For example, "a b&c" encodes to "a+b%26c" and then becomes "a%20b%26c"; a
    * literal plus in the input is already "%2B", so the replace does not touch it.
    */
   public static String encodeForUrl(String value) throws UnsupportedEncodingException {
      String encoded = URLEncoder.encode(value, "UTF-8");
      // URLEncoder encodes spaces as '+', URLs need %20
      return StringMatchKt.replace(encoded, "+", "%20", false);
   }
   
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.isDarkMode = ThemeUtils.isDarkMode(this);
      int background = this.backgroundColor();
      this.getWindow().setBackgroundDrawable(new ColorDrawable(background));
      this.getWindow().setBackgroundDrawable(new ColorDrawable(background));
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
      int sdkInt = Build.VERSION.SDK_INT;
      // pick the insets controller matching the platform version, light status bar icons in light mode
      (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.isDarkMode);
      LinearLayout rootLayout = new LinearLayout(this);
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.setBackgroundColor(this.backgroundColor());
      LinearLayout toolbar = new LinearLayout(this);
      toolbar.setOrientation(LinearLayout.HORIZONTAL);
      toolbar.setGravity(Gravity.CENTER_VERTICAL);
      toolbar.setBackgroundColor(this.backgroundColor());
      toolbar.setPadding(0, this.dpToPx(8), 0, this.dpToPx(8));
      ImageView backButton = new ImageView(this);
      backButton.setImageResource(2131165357);
      backButton.setColorFilter(this.textColor());
      backButton.setContentDescription("");
      backButton.setScaleType(ImageView.ScaleType.CENTER);
      backButton.setOnClickListener(new ActivityClickListener(this, 2));
      backButton.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(48), this.dpToPx(48)));
      toolbar.addView(backButton);
      TextView titleView = new TextView(this);
      titleView.setText("\u5b66\u751f\u5956\u72b6\u751f\u6210");
      titleView.setTextSize(17.0F);
      Typeface typeface = Typeface.DEFAULT_BOLD;
      titleView.setTypeface(typeface);
      titleView.setTextColor(this.textColor());
      titleView.setGravity(Gravity.CENTER);
      // The title gets weight 1 here, and the 48dp spacer added after it mirrors the back button,
      // so the centered text sits in the middle of the toolbar.
      LayoutHelper.applyWeightedLayoutParams(0, -1, 1.0F, titleView);
      toolbar.addView(titleView);
      View toolbarSpacer = new View(this);
      toolbarSpacer.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(48), 1));
      toolbar.addView(toolbarSpacer);
      rootLayout.addView(toolbar);
      ScrollView scrollView = new ScrollView(this);
      LinearLayout contentLayout = new LinearLayout(this);
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      contentLayout.setPadding(this.dpToPx(16), this.dpToPx(8), this.dpToPx(16), this.dpToPx(32));
      FrameLayout preview = new FrameLayout(this);
      // The preview and the form card use the same color choice, white (-1) in light mode, so both
      // read as cards against the page background.
      preview.setBackground(DrawableUtils.createBackground(preview, this.isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 12, 0, 0));
      // The fixed 220dp height keeps the preview the same size whether the image or the hint is
      // showing.
      preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(220)));
      this.previewArea = preview;
      ImageView previewImage = new ImageView(this);
      previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // Hidden until there is an image, with the hint added next showing in the meantime. It is
      // not kept in a field, so it can be found only through previewArea's children.
      previewImage.setVisibility(View.GONE);
      this.previewArea.addView(previewImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      TextView previewHint = new TextView(this);
      previewHint.setText("\u751f\u6210\u540e\u9884\u89c8\u56fe\u7247");
      previewHint.setTextSize(14.0F);
      previewHint.setTextColor(ColorUtils.toColor(this.isDarkMode ? 4288324786L : 4287008924L));
      previewHint.setGravity(Gravity.CENTER);
      this.previewArea.addView(previewHint);
      contentLayout.addView(this.previewArea);
      contentLayout.addView(this.createSpacer(16));
      LinearLayout formCard = new LinearLayout(this);
      formCard.setOrientation(LinearLayout.VERTICAL);
      formCard.setPadding(this.dpToPx(14), this.dpToPx(14), this.dpToPx(14), this.dpToPx(14));
      formCard.setBackground(DrawableUtils.createBackground(formCard, this.isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 12, 0, 0));
      TextView formTitle = new TextView(this);
      formTitle.setText("");
      formTitle.setTextSize(15.0F);
      formTitle.setTypeface(typeface);
      formTitle.setTextColor(this.textColor());
      formCard.addView(formTitle);
      formCard.addView(this.createSpacer(12));
      // Besides building the input, each call may store it in a field depending on its key; the
      // spacers between the calls give 10dp gaps.
      formCard.addView(this.createInputField("", ""));
      formCard.addView(this.createSpacer(10));
      formCard.addView(this.createInputField("", "\u5982\uff1a\u4e09\u597d\u5b66\u751f"));
      formCard.addView(this.createSpacer(10));
      formCard.addView(this.createInputField("", "\u5982\uff1a\u4e09\u5e74\u7ea7\u4e8c\u73ed"));
      contentLayout.addView(formCard);
      contentLayout.addView(this.createSpacer(20));
      TextView generateButton = new TextView(this);
      TextStyler.applyStyle(generateButton, "", 16.0F, typeface, -1);
      generateButton.setGravity(Gravity.CENTER);
      // Index 0 here, 1 for the save button and 2 for the back button are the only difference
      // between the three listeners.
      generateButton.setOnClickListener(new ActivityClickListener(this, 0));
      int accent = this.accentColor;
      generateButton.setBackground(DrawableUtils.createBackground(generateButton, accent, 26, 0, 0));
      generateButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(52)));
      contentLayout.addView(generateButton);
      contentLayout.addView(this.createSpacer(12));
      TextView saveButton = new TextView(this);
      TextViewUtils.styleText(saveButton, "\u518d\u6b21\u4fdd\u5b58\u5230\u76f8\u518c", 15.0F, accent, 17);
      saveButton.setVisibility(View.GONE);
      saveButton.setOnClickListener(new ActivityClickListener(this, 1));
      saveButton.setBackground(DrawableUtils.createBackground(saveButton, this.isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 26, 1, accent));
      saveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(52)));
      this.saveAgainButton = saveButton;
      contentLayout.addView(saveButton);
      scrollView.addView(contentLayout);
      // Weight 1 lets the scroll view fill the height left under the toolbar, so the form scrolls
      // while the toolbar stays fixed.
      LayoutHelper.addWeightedView(1.0F, -1, 0, rootLayout, scrollView);
      this.setContentView(rootLayout);
   }
   
   public final EditText createInputField(String key, String hint) {
      EditText input = new EditText(this);
      input.setHintTextColor(ColorUtils.toColor(4289769648L));
      input.setTextColor(this.textColor());
      input.setTextSize(15.0F);
      input.setHint(hint);
      input.setSingleLine(true);
      input.setMaxLines(1);
      input.setBackground(DrawableUtils.createBackground(input, this.backgroundColor(), 10, 0, 0));
      input.setPadding(this.dpToPx(12), this.dpToPx(10), this.dpToPx(12), this.dpToPx(10));
      input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      // remember the field by its key
      int hashCode = key.hashCode();
      // The hash comparison narrows the key to one candidate and equals confirms it, because
      // distinct strings can share a hash. A key that matches none of the three leaves every field
      // unchanged, and the input is still returned.
      if (hashCode != -834599479) {
         if (hashCode != 258384212) {
            if (hashCode == 915964253 && key.equals("")) {
               this.classInput = input;
               return input;
            }
         } else if (key.equals("")) {
            this.nameInput = input;
            return input;
         }
      } else if (key.equals("")) {
         this.awardInput = input;
         return input;
      }
      return input;
   }
   
   /**
    * This color is also used to fill the input fields, so the inputs match the page and stand out
    * against the card behind them.
    */
   public final int backgroundColor() {
      return ColorUtils.toColor(this.isDarkMode ? 4279177493L : 4294309883L);
   }
   
   public final int dpToPx(int dp) {
      // The result is truncated toward zero. At a density of 2.625, 8dp gives 21 px and 1dp gives
      // 2.
      return (int)(dp * this.getResources().getDisplayMetrics().density);
   }
   
   public final View createSpacer(int heightDp) {
      View spacer = new View(this);
      // A width of 1 px is enough, because only the height spaces out the vertical column.
      spacer.setLayoutParams(new LinearLayout.LayoutParams(1, this.dpToPx(heightDp)));
      return spacer;
   }
   
   /**
    * Used for the title, the back-button tint, the form title and the text typed into the inputs,
    * so all of them switch together with the dark-mode flag.
    */
   public final int textColor() {
      return ColorUtils.toColor(this.isDarkMode ? 4294178038L : 4280099113L);
   }
}
