/*
 * Shows a list of converted document files passed in through the launching intent, with a bottom
 * button to save them to the phone. onCreate reads the "doc_title" and "doc_paths" extras and
 * closes the screen when no paths arrive. Otherwise it builds a toolbar, a scrolling column of
 * file rows and a bottom button bar in code. refreshFileList fills that column from docPaths and
 * needs fileColumn to be assigned first. Colours come from the darkMode flag, which onCreate sets
 * before any view is built, so the colour getters give light-mode values until then.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import A.LayoutHelper;

import A2.ActionListener;

import C2.LayoutUtils;

import C3.saveHistory;

import base.BaseActivity;

import widget.ToolbarView;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import s9.ButtonFactory;
import kotlin.jvm.internal.Intrinsics;

public final class DocResultActivity extends BaseActivity {

   public static final int STABLE;
   public boolean initialized;
   /**
    * Paths from the "doc_paths" extra in arrival order; refreshFileList builds one row per entry,
    * so this order is the on-screen order.
    */
   public final ArrayList docPaths = new ArrayList();
   /**
    * File names taken from docPaths in onCreate, kept index-aligned with it; refreshFileList does
    * not read this list and derives each name again from the path.
    */
   public final ArrayList docNames = new ArrayList();
   /**
    * Column inside the scroll view that holds the file rows; it is null until onCreate assigns it,
    * and refreshFileList throws if it runs before then.
    */
   public LinearLayout fileColumn;
   public String title = "转换结果";
   /**
    * Set once in onCreate from the system theme and read by every colour getter.
    */
   public boolean darkMode;

   /**
    * Maps a file name to a MIME type by the text after its last dot, lower-cased with Locale.ROOT
    * so the device language cannot change the match. For example "Report.PDF" gives
    * "application/pdf". Only pdf, docx and xlsx are known; every other extension, doc and xls
    * included, yields "application/octet-stream".
    */
   public static String getMimeType(String fileName) {
      String extension = g9.StringUtils.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
      switch(extension) {
      case "pdf":
         return "application/pdf";
      case "docx":
         return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
      case "xlsx":
         return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
      default:
         return "application/octet-stream";
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A missing or empty "doc_title" extra falls back to the default title, while a title made
      // only of spaces is kept as given.
      this.title = this.getIntent().getStringExtra("doc_title");
      if (this.title != null) {
         if (this.title.length() <= 0) {
            this.title = null;
         }

         if (this.title == null) {
            this.title = "转换结果";
         }
      } else {
         this.title = "转换结果";
      }

      // A missing "doc_paths" extra counts as an empty list, which leads to finish() below.
      Collection rawPaths = this.getIntent().getStringArrayListExtra("doc_paths");
      if (rawPaths == null) {
         rawPaths = J8.EmptyList.INSTANCE;
      }

      this.docPaths.addAll(rawPaths);
      if (this.docPaths.isEmpty()) {
         // finish() does not end onCreate, so all view building stays in the else branch and is
         // skipped when there are no paths.
         this.finish();
      } else {
         // The name list is sized to the path count (10 when the size is unknown) and receives
         // File.getName() of each path in order.
         ArrayList names = new ArrayList(J8.CollectionSizeKt.collectionSizeOrDefault(this.docPaths, 10));
         Iterator pathIterator = this.docPaths.iterator();

         while(pathIterator.hasNext()) {
            String path = (String)pathIterator.next();
            String n = new File(path).getName();
            names.add(n);
         }

         this.docNames.addAll(names);
         // Dark mode must be known before the background and colour getters on the following lines
         // are used.
         this.darkMode = theme.ThemeUtils.isDarkMode(this);
         this.getWindow().setBackgroundDrawable(new ColorDrawable(this.getBackgroundColor()));
         Window window = this.getWindow();
         View decorView = this.getWindow().getDecorView();
         a1.WindowInsetsHelper insetsHelper = new a1.WindowInsetsHelper(decorView);
         // Picks a window-insets controller by API level (30 and up, 26 to 29, below 26) and asks
         // for light status bars only outside dark mode, matching the window background set above.
         int sdk = Build.VERSION.SDK_INT;
         (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
         LinearLayout root = new LinearLayout(this);
         root.setOrientation(LinearLayout.VERTICAL);
         root.setBackgroundColor(this.getBackgroundColor());
         ToolbarView tb = new ToolbarView(this);
         tb.setBackgroundColor(this.getBackgroundColor());
         tb.setTitleText(this.title);
         tb.setTitleColor(this.getPrimaryTextColor());
         tb.setBackIconColor(this.getPrimaryTextColor());
         // Back and the rename icon use the same listener class, built with this activity and the
         // arguments 0 and 1.
         tb.onBack = new saveHistory(this, 0);
         ImageView actionBtn = tb.addActionIcon(2131165309, this.getPrimaryTextColor(), "重命名文件", new saveHistory(this, 1));
         actionBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
         // The 14 dp padding on every side shrinks the drawn icon inside its touch area.
         int actionPadding = this.dpToPx(14);
         actionBtn.setPadding(actionPadding, actionPadding, actionPadding, actionPadding);
         root.addView(tb);
         ScrollView listScroll = new ScrollView(this);
         listScroll.setVerticalScrollBarEnabled(false);
         LinearLayout listCol = new LinearLayout(this);
         listCol.setOrientation(LinearLayout.VERTICAL);
         listCol.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), this.dpToPx(12));
         // fileColumn is assigned before refreshFileList runs, because that method throws while it
         // is still null.
         this.fileColumn = listCol;
         this.refreshFileList();
         LinearLayout column = this.fileColumn;
         if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileCol");
            throw null;
         }

         // The filled column and the scroll view go to the helper. Its returned params add the
         // scroll area to root after the toolbar and before the bottom bar.
         root.addView(listScroll, LayoutHelper.attachWeighted(1.0F, -1, 0, column, listScroll));
         LinearLayout bottom = new LinearLayout(this);
         bottom.setOrientation(LinearLayout.VERTICAL);
         bottom.setPadding(this.dpToPx(16), this.dpToPx(10), this.dpToPx(16), this.dpToPx(14));
         bottom.setBackgroundColor(this.getBackgroundColor());
         int stable = ActionButton.STABLE;
         ActionButton saveBtn = ButtonFactory.create(this);
         saveBtn.style = ButtonStyle.PRIMARY;
         saveBtn.refresh();
         saveBtn.size = ButtonSize.LARGE;
         saveBtn.refresh();
         saveBtn.fullWidth = true;
         saveBtn.refresh();
         saveBtn.setText("保存到手机");
         saveBtn.onClick = new ActionListener(6, this);
         saveBtn.refresh();
         bottom.addView(saveBtn);
         root.addView(bottom);
         this.setContentView(root);
      }
   }

   /**
    * Rebuilds the file column from docPaths. It removes all existing rows first, so calling it
    * again produces no duplicates. Each row shows a type icon, the file name and either a size
    * label or a not-found text.
    */
   public final void refreshFileList() {
      LinearLayout column = this.fileColumn;
      if (column == null) {
         Intrinsics.throwUninitializedPropertyAccessException("fileCol");
         throw null;
      } else {
         column.removeAllViews();
         int index = 0;
         Iterator pathIterator = this.docPaths.iterator();

         while(pathIterator.hasNext()) {
            String path = (String)pathIterator.next();
            // position is zero-based; it can only become negative if the counter overflows past
            // Integer.MAX_VALUE entries.
            int position = index++;
            if (position < 0) {
               J8.ListUtils2.throwIndexOverflow();
               throw null;
            }

            LinearLayout target = this.fileColumn;
            if (target == null) {
               Intrinsics.throwUninitializedPropertyAccessException("fileCol");
               throw null;
            }

            File file = new File(path);
            String name = file.getName();
            // An empty file name falls back to the whole path string.
            if (name.length() == 0) {
               name = path;
            }

            String size;
            // The size text uses 1024-based units with Locale.US, so the decimal mark is a dot.
            // For example, 1,572,864 bytes gives "1.5 MB" and 1,536 bytes gives "2 KB", rounded to
            // no decimals. Anything under 1,024 bytes goes through the " B" suffix formatter. A
            // path that does not exist shows the not-found text instead.
            if (file.exists()) {
               long length = file.length();
               if (length >= 1048576L) {
                  size = String.format(Locale.US, "%.1f MB", Arrays.copyOf(new Object[]{length / 1024.0F / 1024.0F}, 1));
               } else if (length >= 1024L) {
                  size = String.format(Locale.US, "%.0f KB", Arrays.copyOf(new Object[]{length / 1024.0F}, 1));
               } else {
                  size = t.StringFormatter.withSuffix(" B", length);
               }
            } else {
               size = "文件不存在";
            }

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(this.dpToPx(16), this.dpToPx(16), this.dpToPx(16), this.dpToPx(16));
            // The card colour is chosen from darkMode when the row is built.
            row.setBackground(drawables.DrawableUtils.roundedBackground(row, this.darkMode ? E8.ColorUtils.toColor(4280032804L) : E8.ColorUtils.toColor(4294309624L), 12, 0, 0));
            ImageView fileIcon = new ImageView(this);
            // Default icon for unrecognised extensions; doc/docx, pdf and xls/xlsx each replace
            // it, matched in lower case so "A.DOCX" counts as docx.
            int iconRes = 2131165597;
            Intrinsics.checkNotNull(name);
            String extension = g9.StringUtils.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
            switch(extension) {
            case "doc":
            case "docx":
               iconRes = 2131165384;
               break;
            case "pdf":
               iconRes = 2131165379;
               break;
            case "xls":
            case "xlsx":
               iconRes = 2131165376;
            }

            fileIcon.setImageResource(iconRes);
            // The same tint is applied to every icon, whatever its type or the theme.
            fileIcon.setColorFilter(E8.ColorUtils.toColor(4279655935L));
            fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(this.dpToPx(30), this.dpToPx(30));
            iconLp.rightMargin = this.dpToPx(12);
            row.addView(fileIcon, iconLp);
            LinearLayout textCol = new LinearLayout(this);
            textCol.setOrientation(LinearLayout.VERTICAL);
            TextView nameTv = new TextView(this);
            nameTv.setText(name);
            nameTv.setTextSize(15.0F);
            nameTv.setTypeface(Typeface.DEFAULT_BOLD);
            nameTv.setTextColor(this.getPrimaryTextColor());
            // Long names wrap to at most two lines and are shortened in the middle, so the start
            // and the extension stay visible.
            nameTv.setMaxLines(2);
            nameTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textCol.addView(nameTv);
            TextView sizeTv = new TextView(this);
            sizeTv.setText(size);
            sizeTv.setTextSize(12.0F);
            sizeTv.setTextColor(this.getSecondaryTextColor());
            sizeTv.setPadding(0, this.dpToPx(4), 0, 0);
            // The helper receives textCol, sizeTv and a weight of 1.0F, and its params place the
            // text column in the row beside the 30 dp icon.
            row.addView(textCol, LayoutUtils.appendWeighted(1.0F, 0, -2, textCol, sizeTv));
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 12 dp top margin, so the gap appears between cards
            // but not above the first one.
            if (position > 0) {
               rowLp.topMargin = this.dpToPx(12);
            }

            target.addView(row, rowLp);
         }

      }
   }

   /**
    * Converts dp to pixels with the screen density and truncates: with density 2.75, 14 dp is 38.5
    * and becomes 38.
    */
   public final int dpToPx(int dp) {
      float density = this.getResources().getDisplayMetrics().density;
      return (int)(dp * density);
   }

   /**
    * The text colours switch on darkMode, so they are only right after onCreate has set it.
    */
   public final int getPrimaryTextColor() {
      return E8.ColorUtils.toColor(this.darkMode ? 4294178038L : 4280099113L);
   }

   public final int getSecondaryTextColor() {
      return E8.ColorUtils.toColor(this.darkMode ? 4288324786L : 4287008924L);
   }

   /**
    * Shared by the window, root, toolbar, list rows' container and bottom bar, so they show one
    * colour.
    */
   public final int getBackgroundColor() {
      return this.darkMode ? E8.ColorUtils.toColor(4279177493L) : -1;
   }

   static {
      STABLE = 0;
   }
}
