/*
 * Builds a file-search screen entirely in code: a top bar, a rounded search field, a result count
 * and a scrolling list of file rows. onCreate assembles the views, renders a scanning placeholder
 * through updateList and starts background work through DrawableUtils.runAsync. updateList redraws
 * the whole list from the shared fields items, query and scanning, filtering by a case-insensitive
 * substring of each file name and highlighting the matches. Thumbnails come from a bitmap cache
 * keyed by file path or are loaded on a single-thread executor, which onDestroy shuts down.
 */
package com.dorvitra.master.ui.files;

import dp.PlanCardViews;
import A.LayoutHelper;

import A2.LayoutParamsHelper;
import common.ClickHandler;
import common.ContextHolder;

import input.TextWatcherAdapter;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import imaging.ImageConfig;

import tasks.MonthData;

import E8.ColorUtils;
import E8.DimenUtils;
import util.FileIconUtils;

import listeners.saveHistory;

import widget.AddPhotoPlaceholder;
import widget.EmptyListHolder;

import J8.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import drawable.BackgroundUtils;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.FileItem;

import drawables.DrawableUtils;

import styling.TextStyler;

// 文件搜索 Activity
public final class FilesSearchActivity extends BaseActivity {
  /**
   * Holds Bitmaps keyed by FileItem.path, as the cast in updateList shows; sized in the
   * constructor.
   */
  public final ImageConfig thumbnailCache;

  public TextView countTitle;
  public LinearLayout listWrap;
  public EditText searchInput;
  public ImageView clearButton;
  /**
   * Starts as an empty list; updateList casts it to List and each element to FileItem, so any
   * replacement must be a List of FileItem or rendering throws ClassCastException.
   */
  public Object items = EmptyList.INSTANCE;
  /**
   * An empty query shows every item unfiltered and unhighlighted; any other value filters and
   * highlights.
   */
  public String query = "";
  /**
   * While true, updateList hides the count and shows only the scanning message, so it starts true
   * to cover the first render.
   */
  public boolean scanning = true;
  /**
   * One worker thread, so thumbnail loads run one at a time in submission order.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Bound to the main looper, so runnables posted here run on the UI thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public FilesSearchActivity() {
    // The cache budget is one sixteenth of the maximum heap, with a floor of 4 MiB (4194304
    // bytes): a 256 MiB heap gives 16 MiB, while a 48 MiB heap gives 3 MiB and is raised to 4 MiB.
    int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);
    this.thumbnailCache = new ImageConfig(cacheSize < 4194304 ? 4194304 : cacheSize, 7);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window background uses the same light/dark pair as the root view, so no other colour
    // shows behind it.
    int bgColor = themeColor(ColorUtils.toColorInt(0xFFF7F7FAL), ColorUtils.toColorInt(0xFF0F1115L));
    getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
    getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
    Window window = getWindow();
    SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
    // Picks an insets controller by API level and asks for dark status-bar icons only when the
    // light theme is active.
    int sdk = Build.VERSION.SDK_INT;
    (sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1) : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0) : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!ThemeUtils.isDarkTheme(this));

    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(themeColor(ColorUtils.toColorInt(0xFFF7F7FAL), ColorUtils.toColorInt(0xFF0F1115L)));

    // 48dp, reused later as the search bar's top margin and inside the list's top offset, so the
    // three must change together.
    int statusBarHeight = DimenUtils.dpToPx(this, 48);
    FrameLayout statusBarArea = new FrameLayout(this);
    // The top bar inside sits at the BOTTOM. Both are 48dp tall, so the bar
    // fills the area.
    statusBarArea.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight, Gravity.TOP));
    FrameLayout topBar = new FrameLayout(this);
    topBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 48), Gravity.BOTTOM));
    ImageView back = new ImageView(this);
    back.setImageResource(R.drawable.ic_v_chevron_left);
    back.setColorFilter(primaryTextColor());
    back.setPadding(DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6), DimenUtils.dpToPx(this, 6));
    back.setClickable(true);
    back.setOnClickListener(new saveHistory(this, 0));
    FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(DimenUtils.dpToPx(this, 40), DimenUtils.dpToPx(this, 40), Gravity.START | Gravity.CENTER_VERTICAL);
    back.setLayoutParams(backLP);
    topBar.addView(back);
    TextView title = new TextView(this);
    title.setText("文件搜索");
    title.setTextColor(primaryTextColor());
    title.setTextSize(16f);
    title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the title sits in the middle of the bar.
    LayoutParamsHelper.setFrameParams(-2, -2, 17, title);
    topBar.addView(title);
    statusBarArea.addView(topBar);
    root.addView(statusBarArea);

    LinearLayout searchBar = new LinearLayout(this);
    searchBar.setOrientation(LinearLayout.HORIZONTAL);
    searchBar.setGravity(Gravity.CENTER_VERTICAL);
    GradientDrawable searchBg = new GradientDrawable();
    searchBg.setColor(themeColor(ColorUtils.toColorInt(0xFFE5E6EBL), ColorUtils.toColorInt(0xFF1D2129L)));
    searchBg.setCornerRadius(DimenUtils.dpToPx(this, 12));
    searchBar.setBackground(searchBg);
    // The search bar is 44dp tall and its top margin equals the top area's height, placing it
    // directly below the bar.
    FrameLayout.LayoutParams barLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 44));
    barLP.topMargin = statusBarHeight;
    barLP.setMarginStart(DimenUtils.dpToPx(this, 16));
    barLP.setMarginEnd(DimenUtils.dpToPx(this, 16));
    searchBar.setLayoutParams(barLP);
    ImageView searchIcon = new ImageView(this);
    searchIcon.setImageResource(R.drawable.ic_search);
    searchIcon.setColorFilter(secondaryTextColor());
    LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 18), DimenUtils.dpToPx(this, 18));
    iconLP.setMarginStart(DimenUtils.dpToPx(this, 12));
    searchIcon.setLayoutParams(iconLP);
    searchBar.addView(searchIcon);
    EditText input = new EditText(this);
    input.setTextColor(primaryTextColor());
    input.setHintTextColor(secondaryTextColor());
    input.setTextSize(15f);
    input.setHint("搜索文件名称");
    input.setMaxLines(1);
    input.setSingleLine(true);
    // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard shows a search action key.
    input.setImeOptions(3);
    input.setPadding(0, 0, 0, 0);
    // Zero padding and no background drop the default EditText underline, letting the rounded
    // searchBg show through.
    input.setBackground(null);
    input.addTextChangedListener(new TextWatcherAdapter(8, this));
    LinearLayout.LayoutParams inputLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    inputLP.setMarginStart(DimenUtils.dpToPx(this, 8));
    input.setLayoutParams(inputLP);
    searchInput = input;
    searchBar.addView(input);
    ImageView clear = new ImageView(this);
    // mutate() gives this view its own drawable copy, so the tint does not spread to other users
    // of the shared system icon.
    Drawable closeDrawable = clear.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, this.getTheme()).mutate();
    Intrinsics.checkNotNullExpressionValue(closeDrawable, "mutate(...)");
    closeDrawable.setTint(secondaryTextColor());
    clear.setImageDrawable(closeDrawable);
    // The clear button starts hidden, since the field starts empty.
    clear.setVisibility(View.GONE);
    clear.setClickable(true);
    clear.setOnClickListener(new saveHistory(this, 1));
    LinearLayout.LayoutParams clearLP = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 18), DimenUtils.dpToPx(this, 18));
    clearLP.setMarginEnd(DimenUtils.dpToPx(this, 12));
    clear.setLayoutParams(clearLP);
    clearButton = clear;
    searchBar.addView(clear);
    root.addView(searchBar);

    ScrollView scroll = new ScrollView(this);
    scroll.setVerticalScrollBarEnabled(false);
    FrameLayout.LayoutParams scrollLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
    int topMargin = DimenUtils.dpToPx(this, 12);
    // The list begins below the 48dp top area, the 44dp search bar and a 12dp gap; at density 2
    // that is 96 + 88 + 24 = 208px.
    scrollLP.topMargin = statusBarHeight + DimenUtils.dpToPx(this, 44) + topMargin;
    scroll.setLayoutParams(scrollLP);

    LinearLayout content = new LinearLayout(this);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setPadding(DimenUtils.dpToPx(this, 16), 0, DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 24));
    TextView resCount = new TextView(this);
    resCount.setTextSize(14f);
    resCount.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    resCount.setTextColor(primaryTextColor());
    countTitle = resCount;
    content.addView(resCount);
    View spacer1 = new View(this);
    float spDp = getResources().getDisplayMetrics().density;
    int spHeight = (int) (12 * spDp);
    spacer1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spHeight));
    content.addView(spacer1);
    LinearLayout list = new LinearLayout(this);
    list.setOrientation(LinearLayout.VERTICAL);
    listWrap = list;
    content.addView(list);
    scroll.addView(content);
    root.addView(scroll);
    setContentView(root);

    // Posting to the input defers the runnable until after the current pass of the main message
    // queue, when the view tree is attached.
    searchInput.post(new PlanCardViews(25, this));
    this.scanning = true;
    // Renders the scanning placeholder right away, before any results exist.
    this.updateList();

    // Scan the files on a background thread
    DrawableUtils.runAsync(31, new ContextHolder(16, this), null);
  }

  @Override
  public void onDestroy() {
    // shutdownNow discards queued thumbnail loads and interrupts a running one; updateList checks
    // isShutdown before submitting, because execute on a shut-down executor throws
    // RejectedExecutionException.
    executor.shutdownNow();
    super.onDestroy();
  }

  /**
   * Chooses between a light and a dark colour by the current theme; every other colour helper goes
   * through this.
   */
  public final int themeColor(int light, int dark) {
    return ThemeUtils.isDarkTheme(this) ? dark : light;
  }

  public final int primaryTextColor() {
    return themeColor(ColorUtils.toColorInt(0xFF1D2129L), ColorUtils.toColorInt(0xFFE8E8E8L));
  }

  public final int secondaryTextColor() {
    return themeColor(ColorUtils.toColorInt(0xFF86909CL), ColorUtils.toColorInt(0xFF9AA4B2L));
  }

  /**
   * Redraws the list from scratch on each call: all rows are removed and rebuilt, so the cost
   * grows with the number of shown items.
   */
  public final void updateList() {
    List shown;
    if (query.length() == 0) {
      shown = (List) items;
    } else {
      // Both query and names are lowercased with Locale.ROOT, so matching ignores case and does
      // not depend on the device language; a query of "Rep" matches "annual_REPORT.pdf".
      String q = LayoutParamsHelper.toLowerCase(Locale.ROOT, "ROOT", query, Locale.ROOT, "toLowerCase(...)");
      List filtered = new ArrayList();
      // Keeps the original order of items; an item is kept when its lowered name contains the
      // lowered query anywhere.
      for (Object element : (Iterable) items) {
        FileItem f = (FileItem) element;
        String fname = f.name;
        String flower = LayoutParamsHelper.toLowerCase(Locale.ROOT, "ROOT", fname, Locale.ROOT, "toLowerCase(...)");
        if (StringUtils.contains(flower, q, false)) {
          filtered.add(element);
        }
      }
      shown = filtered;
    }

    // The count reflects the filtered list, not all items, e.g. three matches give "全部文件 (3)".
    LayoutHelper.setCountText("全部文件 (", shown.size(), ")", countTitle);
    countTitle.setVisibility(scanning ? View.GONE : View.VISIBLE);
    // Clearing first lets each state (scanning, empty, rows) replace whatever was shown before.
    listWrap.removeAllViews();

    // The scanning state returns early, so neither rows nor the empty message appear until
    // scanning is false.
    if (scanning) {
      LinearLayout scanning = new LinearLayout(this);
      scanning.setOrientation(LinearLayout.VERTICAL);
      scanning.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      int padding = 56;
      float dp = getResources().getDisplayMetrics().density;
      // 56dp of top and bottom padding, converted with the display density and truncated to whole
      // pixels.
      int hPad = (int) (dp * padding);
      float dp2 = getResources().getDisplayMetrics().density;
      int vPad = (int) (dp2 * padding);
      scanning.setPadding(0, hPad, 0, vPad);

      TextView text = new TextView(this);
      text.setText("正在扫描文件...");
      text.setTextSize(14f);
      text.setTextColor(secondaryTextColor());
      text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      scanning.addView(text);
      listWrap.addView(scanning);
      return;
    }

    // With nothing to show, the message depends on the query: empty means no files are saved at
    // all, non-empty means nothing matched.
    if (shown.isEmpty()) {
      boolean allFiles = query.length() == 0;
      LinearLayout empty = new LinearLayout(this);
      empty.setOrientation(LinearLayout.VERTICAL);
      empty.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      empty.setPadding(0, DimenUtils.dpToPx(this, 56), 0, DimenUtils.dpToPx(this, 56));
      AddPhotoPlaceholder placeholder = new AddPhotoPlaceholder(this);
      placeholder.setMood(EmptyListHolder.PUZZLED);
      placeholder.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 120), DimenUtils.dpToPx(this, 134)));
      empty.addView(placeholder);
      TextView msg = new TextView(this);
      msg.setText(allFiles ? "暂未保存任何文件" : "未找到相关文件");
      msg.setTextSize(16f);
      msg.setTextColor(secondaryTextColor());
      msg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      LinearLayout.LayoutParams msgLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      msgLP.topMargin = DimenUtils.dpToPx(this, 16);
      msg.setLayoutParams(msgLP);
      empty.addView(msg);
      listWrap.addView(empty);
      return;
    }

    // One rounded, clickable card per shown FileItem, with an icon or thumbnail, then name, path
    // and date/size lines.
    for (Object element2 : (Iterable) shown) {
      FileItem f = (FileItem) element2;
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      GradientDrawable rowBg = BackgroundUtils.paddedBackground(row, DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 12));
      rowBg.setColor(themeColor(-1, ColorUtils.toColorInt(0xFF1C1E24L)));
      rowBg.setCornerRadius(DimenUtils.dpToPx(this, 16));
      rowBg.setStroke(1, themeColor(ColorUtils.toColorInt(0xFFEEF2F7L), ColorUtils.toColorInt(0x0DFFFFFFL)));
      row.setBackground(rowBg);
      row.setClickable(true);
      // The click handler is given this row's FileItem, so each card acts on its own file.
      row.setOnClickListener(new ClickHandler(this, 23, f));

      // File types in thumbnailTypes get an image preview; every other type gets a fixed icon
      // chosen by type.
      if (FileIconUtils.thumbnailTypes.contains(f.type)) {
        final ImageView file = new ImageView(this);
        // The placeholder drawable stays visible until a bitmap is set.
        file.setImageResource(R.drawable.bg_file_thumb);
        file.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping to the outline of the 8dp rounded background gives the thumbnail rounded
        // corners.
        file.setClipToOutline(true);
        file.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        GradientDrawable thumbBg = new GradientDrawable();
        int thumbRadius = DimenUtils.dpToPx(this, 8);
        thumbBg.setCornerRadius(thumbRadius);
        file.setBackground(thumbBg);
        LinearLayout.LayoutParams thumbLP = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 44), DimenUtils.dpToPx(this, 44));
        file.setLayoutParams(thumbLP);
        String path = f.path;
        // A cache hit by path sets the bitmap at once, with no background work.
        Bitmap cached = (Bitmap) thumbnailCache.get(path);
        if (cached != null) {
          file.setImageBitmap(cached);
        } else {
          // On a miss, a load task receives the ImageView, the activity and the item.
          Runnable loadTask = new MonthData(file, this, f, 10);
          // No task is submitted after onDestroy has shut the executor down.
          if (!executor.isShutdown()) {
            executor.execute(loadTask);
          }
        }
        row.addView(file);
      } else {
        ImageView file = new ImageView(this);
        int regionRes = FileIconUtils.iconFor(f.type);
        file.setImageResource(regionRes);
        file.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(DimenUtils.dpToPx(this, 44), DimenUtils.dpToPx(this, 44));
        file.setLayoutParams(iconLP);
        row.addView(file);
      }

      LinearLayout texts = new LinearLayout(this);
      texts.setOrientation(LinearLayout.VERTICAL);
      TextView name = new TextView(this);
      String fName = f.name;
      CharSequence displayName = fName;
      String q = query;
      // Highlighting runs only for a non-empty query; otherwise the plain name is shown.
      if (q.length() != 0) {
        String fNameLower = LayoutParamsHelper.toLowerCase(Locale.ROOT, "ROOT", fName, Locale.ROOT, "toLowerCase(...)");
        Locale rootLocale = Locale.ROOT;
        String qLower = q.toLowerCase(rootLocale);
        Intrinsics.checkNotNullExpressionValue(qLower, "toLowerCase(...)");
        SpannableString spannable = new SpannableString(displayName);
        int idx = 0;
        // Highlight every occurrence of the query in the file name
        while (true) {
          // Searches the lowered name from idx and applies the spans to the original name at the
          // same positions.
          int pos = StringUtils.indexOf(fNameLower, qLower, idx, false, 4);
          if (pos < 0) {
            break;
          }
          int highlightColor = ColorUtils.toColorInt(0xFF1A6EFFL);
          spannable.setSpan(new ForegroundColorSpan(highlightColor), pos, pos + qLower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannable.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + qLower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          // Jumping past the whole match makes highlights non-overlapping and ends the loop, since
          // the query is at least one character: name "aaa" with query "aa" matches at 0, resumes
          // at 2 and highlights once.
          idx = pos + qLower.length();
        }
        displayName = spannable;
      }
      name.setText(displayName);
      name.setTextSize(15f);
      name.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
      name.setTextColor(primaryTextColor());
      name.setMaxLines(1);
      // The name is cut to one line with a trailing ellipsis; the path reuses the same TruncateAt
      // value.
      TextUtils.TruncateAt ellT = TextUtils.TruncateAt.END;
      name.setEllipsize(ellT);
      texts.addView(name);
      TextView path = new TextView(this);
      path.setText(f.path);
      path.setTextSize(12f);
      path.setTextColor(secondaryTextColor());
      path.setMaxLines(1);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
      int pathWidth = -1;
      int pathHeight = -2;
      LinearLayout.LayoutParams pathLP = TextStyler.ellipsizeParams(path, ellT, pathWidth, pathHeight);
      pathLP.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
      path.setLayoutParams(pathLP);
      texts.addView(path);
      TextView meta = new TextView(this);
      // The third line reads date, a middle dot, then size, at 12sp.
      LayoutUtils.setJoinedText(f.date, " · ", f.size, meta, 12f);
      meta.setTextColor(secondaryTextColor());
      meta.setMaxLines(1);
      LinearLayout.LayoutParams metaLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      metaLP.topMargin = (int) (2 * getResources().getDisplayMetrics().density);
      meta.setLayoutParams(metaLP);
      texts.addView(meta);
      // Zero width with weight 1 makes the text column fill the row width left after the 44dp
      // icon.
      LinearLayout.LayoutParams textsLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
      int startMargin = 12;
      float startDp = getResources().getDisplayMetrics().density;
      int startPx = (int) (startMargin * startDp);
      textsLP.setMarginStart(startPx);
      texts.setLayoutParams(textsLP);
      row.addView(texts);

      // Each card gets a 12dp bottom margin, spacing the cards apart.
      LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      float bottomDp = 12;
      float bottomDp2 = getResources().getDisplayMetrics().density;
      int bottomPx = (int) (bottomDp * bottomDp2);
      rowLP.bottomMargin = bottomPx;
      listWrap.addView(row, rowLP);
    }
  }
}
