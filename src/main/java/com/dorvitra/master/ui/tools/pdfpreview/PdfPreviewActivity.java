/*
 * Builds a full-screen preview screen in code and fills it from URIs passed in the launching
 * intent. It holds a centred hint, a vertically scrolling list, a close button and a page counter.
 * onCreate parses the intent extras, then hands the work to a single background thread. A lone
 * non-image file goes down one path; everything else goes down another. showMessage and showPages
 * switch between the hint and the list. updatePageLabel keeps the counter in step with the list.
 * onDestroy queues a final task on the same worker, then clears the page cache.
 */
package com.dorvitra.master.ui.tools.pdfpreview;

import A.f_2;

import C2.LayoutUtils;

import C3.PreviewAdapter;

import D0.LayoutManager;
import D0.ScrollListener;
import D0.RecyclerView;

import base.BaseActivity;

import imaging.ImageConfig;

import I2.BackgroundStyler;

import J8.EmptyList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import e7.WindowInsetsControllerCompatImpl;

import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k5.StartBookkeepingListener;

import v8.DispatchRunnable;

import w6.BackgroundTask;

public final class PdfPreviewActivity extends BaseActivity {
   public static final int STABLE = 0;
   /**
    * Open file handle and renderer state, set outside the code shown here.
    */
   public ParcelFileDescriptor fileDescriptor;
   public PdfRenderer pdfRenderer;
   public RecyclerView list;
   public TextView hint;
   public TextView pageLabel;
   /**
    * Single worker thread, so queued loads and the teardown task from onDestroy run one at a time,
    * in submission order.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   public final ArrayList pages = new ArrayList();
   /**
    * Thread-safe key set created with ConcurrentHashMap.newKeySet.
    */
   public final ConcurrentHashMap.KeySetView activeKeys;
   /**
    * Sized from a sixth of the maximum heap: with a 256 MB limit that is 268435456 / 6 = 44739242
    * bytes, cast to int.
    */
   public final ImageConfig pageCache;

   public PdfPreviewActivity() {
      ConcurrentHashMap.KeySetView keySet = ConcurrentHashMap.newKeySet();
      Intrinsics.checkNotNullExpressionValue(keySet, "newKeySet(...)");
      this.activeKeys = keySet;
      this.pageCache = new ImageConfig((int)(Runtime.getRuntime().maxMemory() / (long)6), 10);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
      Window window = this.getWindow();
      View decorView = this.getWindow().getDecorView();
      SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(decorView);
      int sdk = Build.VERSION.SDK_INT;
      WindowInsetsControllerCompatImpl insetsController;
      // Both API 30 and newer and API 25 or older use the same controller class, with a flag of 1
      // versus 0; API 26 to 29 get their own class.
      if (sdk >= 30) {
         insetsController = new f0.InsetsControllerApi30(window, decorHelper, 1);
      } else if (sdk >= 26) {
         insetsController = new InsetsControllerApi26(window, decorHelper, 0);
      } else {
         insetsController = new f0.InsetsControllerApi30(window, decorHelper, 0);
      }
      insetsController.setAppearanceLightStatusBars(true);
      insetsController.setAppearanceLightNavigationBars(true);
      FrameLayout root = new FrameLayout(this);
      root.setBackgroundColor(-1);
      RecyclerView recycler = new RecyclerView(this);
      recycler.setLayoutManager(new LinearLayoutManager());
      // The 56dp top and bottom padding, with clipToPadding off, leaves room near the close button
      // and the page label while content can still scroll through that area.
      recycler.setPadding(this.dpToPx(12), this.dpToPx(56), this.dpToPx(12), this.dpToPx(56));
      recycler.setClipToPadding(false);
      recycler.setBackgroundColor(-1);
      // Kept invisible until showPages runs; showMessage hides it with GONE instead.
      recycler.setVisibility(View.INVISIBLE);
      recycler.addOnScrollListener(new ScrollListener(2, this));
      this.list = recycler;
      root.addView(this.list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      TextView hintView = new TextView(this);
      styling.TextStyler.style(hintView, "正在打开…", 14.0F, -7958372, 17);
      this.hint = hintView;
      // The hint covers the whole root and stays on top of the list until showPages hides it.
      root.addView(this.hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      ImageView close = new ImageView(this);
      close.setImageResource(2131165365);
      close.setColorFilter(-14868183);
      close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      close.setContentDescription("关闭");
      close.setPadding(this.dpToPx(10), this.dpToPx(10), this.dpToPx(10), this.dpToPx(10));
      close.setOnClickListener(new StartBookkeepingListener(27, this));
      FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(this.dpToPx(48), this.dpToPx(48));
      // Pins the 48dp close button to the top end corner, inset 4dp.
      closeParams.gravity = Gravity.END | Gravity.TOP;
      closeParams.topMargin = this.dpToPx(4);
      closeParams.setMarginEnd(this.dpToPx(4));
      root.addView(close, closeParams);
      TextView label = new TextView(this);
      label.setTextSize(12.0F);
      label.setTextColor(-11642519);
      label.setGravity(Gravity.CENTER);
      GradientDrawable background = LayoutUtils.paddedBackground(label, this.dpToPx(12), this.dpToPx(5), this.dpToPx(12), this.dpToPx(5));
      BackgroundStyler.applyRounded(background, this.dpToPx(20), -218958859, label, background);
      // Stays hidden until showPages finds more than one page.
      label.setVisibility(View.GONE);
      this.pageLabel = label;
      FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      labelParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      labelParams.bottomMargin = this.dpToPx(16);
      root.addView(label, labelParams);
      this.setContentView(root);
      // The "uris" list extra takes priority. Strings that fail to parse are dropped one by one,
      // so a bad entry does not discard the rest.
      ArrayList<String> uriStrings = this.getIntent().getStringArrayListExtra("uris");
      List uris;
      if (uriStrings != null) {
         ArrayList parsed = new ArrayList();
         for (String it : uriStrings) {
            Object result;
            try {
               result = Uri.parse(it);
            } catch (Throwable e) {
               result = f_2.j(e);
            }
            // A failed parse yields a failure value that is skipped
            Uri uri = (Uri)(result instanceof I8.c_2 ? null : result);
            if (uri != null) {
               parsed.add(uri);
            }
         }
         uris = parsed;
      } else {
         uris = null;
      }

      // An absent list becomes an empty list, so the isEmpty checks below need no null test.
      if (uris == null) {
         uris = EmptyList.INSTANCE;
      }

      // The single "uri" extra is parsed every time but used only when the list is empty.
      String extra = this.getIntent().getStringExtra("uri");
      Uri single = null;
      if (extra != null) {
         Object result;
         try {
            result = Uri.parse(extra);
         } catch (Throwable e) {
            result = f_2.j(e);
         }
         single = (Uri)(result instanceof I8.c_2 ? null : result);
      }

      if (uris.isEmpty()) {
         uris = CollectionsKt.listOfNotNull(single);
      }

      // No usable URI at all shows the error text and starts no background work.
      if (uris.isEmpty()) {
         this.showMessage("无效的文件");
      } else {
         // Only a single URI is type-checked; two or more always take the list path below.
         if (uris.size() <= 1) {
            Uri first = (Uri)CollectionsKt.first(uris);
            Object result;
            try {
               // The resolver lookup is wrapped because it can throw. A null result or a failure
               // becomes an empty type, which then falls through to the extension check.
               result = this.getContentResolver().getType(first);
            } catch (Throwable e) {
               result = f_2.j(e);
            }
            String type = (String)(result instanceof I8.c_2 ? null : result);
            if (type == null) {
               type = "";
            }

            if (!StringUtils.startsWith(type, "image/", false)) {
               String last = first.getLastPathSegment();
               if (last == null) {
                  last = "";
               }

               // The lowercase Locale.ROOT form makes the extension test case-insensitive. For
               // example, "Scan.PNG" with an unknown type becomes "scan.png", matches, and goes to
               // the list path.
               String name = last.toLowerCase(Locale.ROOT);
               Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
               // A single file that is not an image by type or extension is opened on its own
               if (!StringUtils.endsWith(name, ".jpg", false)
                  && !StringUtils.endsWith(name, ".jpeg", false)
                  && !StringUtils.endsWith(name, ".png", false)
                  && !StringUtils.endsWith(name, ".webp", false)
                  && !StringUtils.endsWith(name, ".bmp", false)
                  && !StringUtils.endsWith(name, ".heic", false)
                  && !StringUtils.endsWith(name, ".heif", false)
                  && !StringUtils.endsWith(name, ".gif", false)) {
                  // Returns early so the list-path task below is not also queued.
                  this.executor.execute(new DispatchRunnable(this, 27, (Uri)CollectionsKt.first(uris)));
                  return;
               }
            }
         }

         // Reached for several URIs, or for one URI recognised as an image by its type or its
         // extension.
         this.executor.execute(new DispatchRunnable(uris, 28, this));
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Queued behind any load still pending. shutdown still runs already-submitted tasks, so this
      // teardown task executes after them.
      Runnable task = new BackgroundTask(this, 0);
      ExecutorService service = this.executor;
      service.execute(task);
      service.shutdown();
      // Cleared on the UI thread right away, without waiting for the queued tasks.
      this.pageCache.evictAll();
   }

   public final int dpToPx(int dp) {
      // The result is truncated, not rounded: 12dp at density 2.75 gives 33.0, which yields 33,
      // and 5dp gives 13.75, which yields 13.
      return (int)((float)dp * this.getResources().getDisplayMetrics().density);
   }

   /**
    * Must not run before onCreate has assigned hint, list and pageLabel; otherwise the Kotlin
    * uninitialized-property exception is thrown.
    */
   public final void showMessage(String message) {
      TextView hintView = this.hint;
      if (hintView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hint");
         throw null;
      } else {
         hintView.setText(message);
         hintView = this.hint;
         if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hint");
            throw null;
         } else {
            hintView.setVisibility(View.VISIBLE);
            RecyclerView recycler = this.list;
            if (recycler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("list");
               throw null;
            } else {
               // The list is removed from layout and the counter hidden, so only the message
               // remains.
               recycler.setVisibility(View.GONE);
               TextView label = this.pageLabel;
               if (label == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pageLabel");
                  throw null;
               } else {
                  label.setVisibility(View.GONE);
               }
            }
         }
      }
   }

   public final void showPages() {
      TextView hintView = this.hint;
      if (hintView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("hint");
         throw null;
      } else {
         hintView.setVisibility(View.GONE);
         RecyclerView recycler = this.list;
         if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
         } else {
            // A fresh adapter is attached each call, so it reflects the current contents of pages.
            recycler.setAdapter(new PreviewAdapter(7, this));
            recycler = this.list;
            if (recycler == null) {
               Intrinsics.throwUninitializedPropertyAccessException("list");
               throw null;
            } else {
               recycler.setVisibility(View.VISIBLE);
               TextView label = this.pageLabel;
               if (label == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pageLabel");
                  throw null;
               } else {
                  int visibility;
                  // 0 and 8 are View.VISIBLE and View.GONE: the counter shows only when there are
                  // at least two pages.
                  if (this.pages.size() > 1) {
                     visibility = 0;
                  } else {
                     visibility = 8;
                  }

                  label.setVisibility(visibility);
                  // Sets the label text immediately, without waiting for a first scroll.
                  this.updatePageLabel();
               }
            }
         }
      }
   }

   public final void updatePageLabel() {
      // With zero or one page the label is left untouched, matching showPages hiding it.
      if (this.pages.size() > 1) {
         RecyclerView recycler = this.list;
         if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
         } else {
            LayoutManager layoutManager = recycler.getLayoutManager();
            LinearLayoutManager lm;
            // Any other layout manager, or none, makes this a no-op.
            if (layoutManager instanceof LinearLayoutManager) {
               lm = (LinearLayoutManager)layoutManager;
            } else {
               lm = null;
            }

            if (lm != null) {
               int vis = lm.N0();
               // A negative position leaves the previous text. Otherwise the position is shown
               // one-based: position 2 out of 5 pages reads "3 / 5".
               if (vis >= 0) {
                  TextView label = this.pageLabel;
                  if (label != null) {
                     label.setText(vis + 1 + " / " + this.pages.size());
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("pageLabel");
                     throw null;
                  }
               }
            }

         }
      }
   }
}
