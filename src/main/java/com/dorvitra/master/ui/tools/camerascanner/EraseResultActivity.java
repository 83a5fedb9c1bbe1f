/*
 * Displays the scanned images whose paths arrive in the "erase_paths" extra. Each image is decoded
 * at reduced resolution into a rounded card, or shown as a numbered failure line when decoding
 * fails. onCreate does all the work in one pass: it collects the paths and the title and finishes
 * at once when there are no paths. It then sets window and status-bar colours from the dark-mode
 * flag and builds the toolbar, the image column and a bottom bar with a save-to-album button and a
 * save-as-PDF button. Every image is decoded on the calling thread inside onCreate.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import A.LayoutHelper;
import A.ResultUtils;

import A2.ContextHolder;

import C3.SaveListener;

import base.BaseActivity;

import widget.ToolbarView;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import I8.Failure;

import s9.ButtonFactory;

public final class EraseResultActivity extends BaseActivity {

   public static final int STABLE;
   public boolean initialized;
   /**
    * Image paths in arrival order; each becomes one card or one failure line, in the same order.
    */
   public final ArrayList imagePaths = new ArrayList();
   public String title = "图片转扫描件";
   public boolean darkMode;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A missing extra counts as an empty list, which ends the screen below.
      Collection extra = this.getIntent().getStringArrayListExtra("erase_paths");
      Collection rawPaths = extra == null ? J8.EmptyList.INSTANCE : extra;
      this.imagePaths.addAll(rawPaths);
      String raw = this.getIntent().getStringExtra("erase_title");
      if (raw != null) {
         // A null or blank "erase_title", including one of only spaces, falls back to the default
         // title.
         if (g9.StringUtils.isBlank(raw)) {
            raw = null;
         }

         if (raw == null) {
            raw = "图片转扫描件";
         }
      } else {
         raw = "图片转扫描件";
      }

      this.title = raw;
      // finish() does not end onCreate, so the view building is confined to the else branch.
      if (this.imagePaths.isEmpty()) {
         this.finish();
      } else {
         this.darkMode = theme.ThemeUtils.isDarkMode(this);
         this.getWindow().setBackgroundDrawable(new ColorDrawable(this.getBackgroundColor()));
         Window window = this.getWindow();
         View decorView = this.getWindow().getDecorView();
         a1.WindowInsetsHelper insetsHelper = new a1.WindowInsetsHelper(decorView);
         int sdk = Build.VERSION.SDK_INT;
         (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
         LinearLayout root = new LinearLayout(this);
         root.setOrientation(LinearLayout.VERTICAL);
         root.setBackgroundColor(this.getBackgroundColor());
         ToolbarView tb = new ToolbarView(this);
         tb.setBackgroundColor(this.getBackgroundColor());
         tb.setTitleText(this.title);
         // The title and back icon use the same dark or light text colour, written inline because
         // this class has no text-colour getters.
         tb.setTitleColor(this.darkMode ? E8.ColorUtils.toColor(4294178038L) : E8.ColorUtils.toColor(4280099113L));
         tb.setBackIconColor(this.darkMode ? E8.ColorUtils.toColor(4294178038L) : E8.ColorUtils.toColor(4280099113L));
         tb.onBack = new ContextHolder(8, this);
         root.addView(tb);
         ScrollView listScroll = new ScrollView(this);
         listScroll.setVerticalScrollBarEnabled(false);
         LinearLayout listCol = new LinearLayout(this);
         listCol.setOrientation(LinearLayout.VERTICAL);
         listCol.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
         int index = 0;
         Iterator pathIterator = this.imagePaths.iterator();

         while(pathIterator.hasNext()) {
            // After the increment, index holds the one-based number of this image, used by the
            // failure text. position stays zero-based for the margin check.
            int position = index++;
            if (position < 0) {
               J8.ListUtils2.throwIndexOverflow();
               throw null;
            }

            String path = (String)pathIterator.next();
            Object result;
            try {
               // The first pass reads only the image bounds without allocating pixels, so the
               // sample size can be chosen before the real decode.
               BitmapFactory.Options bounds = new BitmapFactory.Options();
               bounds.inJustDecodeBounds = true;
               BitmapFactory.decodeFile(path, bounds);
               int sampleSize = 1;

               // Double the sample size while the longer side would still be at least 1400 px after the next halving.
               while (true) {
                  // For a 4000 x 3000 image, 4000/2 = 2000 is at least 1400, so sampleSize becomes
                  // 2. Then 4000/4 = 1000 is below 1400, so the loop stops and the image decodes
                  // at about 2000 x 1500. Unknown bounds (zero or negative) end the loop at once
                  // with sampleSize 1.
                  int max = Math.max(bounds.outWidth, bounds.outHeight);
                  int nextSize = sampleSize * 2;
                  if (max / nextSize < 1400) {
                     break;
                  }

                  sampleSize = nextSize;
               }

               BitmapFactory.Options opt = new BitmapFactory.Options();
               opt.inSampleSize = sampleSize;
               // decodeFile returns null for a file it cannot decode. That case and any thrown
               // error, out-of-memory included, both end as a null bitmap and a failure line.
               result = BitmapFactory.decodeFile(path, opt);
            } catch (Throwable e) {
               result = ResultUtils.createFailure(e);
            }

            // A captured Failure is reduced to null, so both failure paths share the null check
            // below.
            if (result instanceof Failure) {
               result = null;
            }

            Bitmap bitmap = (Bitmap)result;
            if (bitmap != null) {
               ImageView iv = new ImageView(this);
               iv.setImageBitmap(bitmap);
               iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
               iv.setAdjustViewBounds(true);
               // Clipping to the outline of the rounded background gives the bitmap itself the 12
               // dp corners.
               iv.setClipToOutline(true);
               iv.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
               GradientDrawable frame = new GradientDrawable();
               frame.setColor(this.darkMode ? E8.ColorUtils.toColor(4280032804L) : E8.ColorUtils.toColor(4294309624L));
               frame.setCornerRadius(this.dpToPx(12));
               iv.setBackground(frame);
               LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               if (position > 0) {
                  ivLp.topMargin = this.dpToPx(12);
               }

               listCol.addView(iv, ivLp);
            } else {

               TextView failText = new TextView(this);
               // Shows the one-based image number; for example the third path (position 2) shows
               // 3.
               LayoutHelper.setJoinedText("\u7b2c ", index, " 张加载失败", failText);
               failText.setTextColor(E8.ColorUtils.toColor(4287008924L));
               failText.setTextSize(14.0F);
               failText.setGravity(Gravity.CENTER);
               GradientDrawable frame = new GradientDrawable();
               frame.setColor(this.darkMode ? E8.ColorUtils.toColor(4280032804L) : E8.ColorUtils.toColor(4294309624L));
               frame.setCornerRadius(this.dpToPx(12));
               failText.setBackground(frame);
               // The failure line has a fixed 80 dp height, while image cards wrap to the scaled
               // bitmap height.
               LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(80));
               if (position > 0) {
                  ivLp.topMargin = this.dpToPx(12);
               }

               listCol.addView(failText, ivLp);
            }
         }

         // The finished column and the scroll view go to the helper, whose params add the scroll
         // area to root before the bottom bar.
         root.addView(listScroll, LayoutHelper.attachWeighted(1.0F, -1, 0, listCol, listScroll));
         LinearLayout bottom = new LinearLayout(this);
         bottom.setOrientation(LinearLayout.VERTICAL);
         bottom.setPadding(this.dpToPx(16), this.dpToPx(10), this.dpToPx(16), this.dpToPx(14));
         bottom.setBackgroundColor(this.getBackgroundColor());
         int stable = ActionButton.STABLE;
         ActionButton saveBtn = ButtonFactory.create(this);
         saveBtn.style = ButtonStyle.PRIMARY;
         saveBtn.refresh();
         ButtonSize largeSize = ButtonSize.LARGE;
         saveBtn.size = largeSize;
         saveBtn.refresh();
         saveBtn.fullWidth = true;
         saveBtn.refresh();
         saveBtn.setText("保存到相册");
         // Both buttons use the same listener class with this activity: 0 for the album save and 1
         // for the PDF save.
         saveBtn.onClick = new SaveListener(this, 0);
         saveBtn.refresh();
         bottom.addView(saveBtn);
         // An empty view 8 dp high separates the two buttons.
         View space = new LinearLayout(this);
         space.setLayoutParams(new LinearLayout.LayoutParams(1, this.dpToPx(8)));
         bottom.addView(space);
         ActionButton pdfBtn = ButtonFactory.create(this);
         pdfBtn.style = ButtonStyle.DEFAULT;
         pdfBtn.refresh();
         pdfBtn.size = largeSize;
         pdfBtn.refresh();
         pdfBtn.fullWidth = true;
         pdfBtn.refresh();
         pdfBtn.setText("保存为 PDF");
         pdfBtn.onClick = new SaveListener(this, 1);
         pdfBtn.refresh();
         bottom.addView(pdfBtn);
         root.addView(bottom);
         this.setContentView(root);
      }
   }

   /**
    * Same truncating conversion as elsewhere: 12 dp at density 2.75 is 33 px.
    */
   public final int dpToPx(int dp) {
      float density = this.getResources().getDisplayMetrics().density;
      return (int)(dp * density);
   }

   /**
    * Shared by the window, root, toolbar and bottom bar so they show one colour.
    */
   public final int getBackgroundColor() {
      return this.darkMode ? E8.ColorUtils.toColor(4279177493L) : -1;
   }

   static {
      STABLE = 0;
   }
}
