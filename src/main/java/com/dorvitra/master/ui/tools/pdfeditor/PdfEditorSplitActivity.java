/*
 * Shows the pages of one or more PDFs as a two-column thumbnail grid, either for picking pages to
 * extract or, when the "split_mode" extra is "sort", for reordering them by drag. onCreate opens
 * every path from the intent with PdfRenderer and turns the page refs into the shared pages and
 * pageOrder lists; if this fails it finishes before any view is built. It then builds the toolbar,
 * recycler and bottom bar in code, and the bar's buttons depend on the mode. renderPage draws one
 * page into a size-capped bitmap, setBusy locks the buttons during work, saveOutputFile copies a
 * finished PDF to public or app storage, and onDestroy releases the renderers and descriptors.
 */
package com.dorvitra.master.ui.tools.pdfeditor;

import a1.SoftwareKeyboardControllerCompat;

import adapters.ThumbnailAdapter;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import base.BaseActivity;

import functions.Callback;

import common.MembershipStore;
import theme.ThemeUtils;

import E8.ColorUtils;
import E8.SystemBarInsets;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import handlers.BookClickListener;

import io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import C2.LayoutUtils;

import listeners.StartBookkeepingListener;

import pagegrid.ActionClickListener;
import pagegrid.PrinterRegistry;
import pagegrid.SpacingDecoration;
import pagegrid.ThumbnailHolder;

import recyclerview.ItemTouchHelper;
import recyclerview.RecyclerView;
import recyclerview.ViewHolder;

import I8.Pair;

import widgets.ReorderCallback;
import widgets.ToastUtils;
import widget.ToolbarView;

/** PDF拆分与页面排序界面。 */
public final class PdfEditorSplitActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set only through setBusy, which also disables and dims the buttons.
     */
    public boolean busy;
    /**
     * Computed once in onCreate from the screen width; the height is always 1.32 times the width.
     */
    public int thumbWidth;
    public int thumbHeight;
    public TextView selectAllButton;
    public LinearLayout actionBar;
    public RecyclerView recycler;
    public ThumbnailAdapter adapter;
    public LinearLayout extractImagesButton;
    public LinearLayout extractPdfButton;
    public LinearLayout finishButton;

    /**
     * Only the exact value "sort" gives the reorder UI; any other value, including a missing
     * extra, gives the extract UI.
     */
    public String splitMode = "extract";
    /**
     * One entry per (docIndex, pageIndex) pair from the "split_refs" extra, in intent order.
     */
    public final ArrayList<PrinterRegistry> pages = new ArrayList<>();
    /**
     * Starts as the identity order 0..n-1, one entry per page.
     */
    public final ArrayList<Integer> pageOrder = new ArrayList<>();
    /**
     * Keyed by the ints from "split_replace_index", holding only URIs that parsed.
     */
    public final HashMap<Integer, Uri> replaceUris = new HashMap<>();

    /**
     * Kept in step with descriptors and filePaths, one entry per opened file; a page's docIndex
     * selects its renderer here.
     */
    public final ArrayList<PdfRenderer> renderers = new ArrayList<>();
    public final ArrayList<ParcelFileDescriptor> descriptors = new ArrayList<>();
    public final ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Its size is compared with pages.size() to choose the select-all label.
     */
    public final HashSet<Integer> selectedPages = new HashSet<>();

    /**
     * LruCache sizes entries as 1 by default, so this holds up to 16 bitmaps; it is cleared in
     * onDestroy.
     */
    public final LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(16);
    /**
     * A single thread, so submitted tasks run one after another; it is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 刷新当前可见缩略图上的页码。 */
    public static final void refreshPageNumbers(PdfEditorSplitActivity activity) {
        // Only children currently attached to the recycler are visited, and non-ThumbnailHolder
        // children are skipped.
        int childCount = activity.recycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = activity.recycler.getChildAt(i);
            ViewHolder holder = activity.recycler.L(child);
            if (holder instanceof ThumbnailHolder) {
                ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
                thumbHolder.binding.numberLabel.setText(String.valueOf(thumbHolder.c() + 1));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background matches the root panel so no other color shows around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat decorController = new SoftwareKeyboardControllerCompat(decorView);
        // Status bar icons are made dark on a light theme and light on a dark theme.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, decorController, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, decorController, 0) : new InsetsControllerApi30(window, decorController, 0))
                .setAppearanceLightStatusBars(!ThemeUtils.isDarkMode(this));

        splitMode = getIntent().getStringExtra("split_mode");
        if (splitMode == null) splitMode = "extract";

        boolean ok = false;
        ArrayList<String> files = getIntent().getStringArrayListExtra("split_files");
        int[] refs = getIntent().getIntArrayExtra("split_refs");
        int[] rots = getIntent().getIntArrayExtra("split_rots");

        // The refs must form whole pairs, at least one pair. rots may be shorter: missing
        // rotations become 0.
        if (files != null && refs != null && rots != null
                && !files.isEmpty() && refs.length >= 2 && refs.length % 2 == 0) {
            // Files are opened into local lists first, so a failure on any file leaves the fields
            // empty and every renderer and descriptor opened so far is closed.
            ArrayList<PdfRenderer> newRenderers = new ArrayList<>();
            ArrayList<ParcelFileDescriptor> newDescriptors = new ArrayList<>();
            boolean opened = true;
            try {
                for (String path : files) {
                    ParcelFileDescriptor desc = ParcelFileDescriptor.open(
                            new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                    newDescriptors.add(desc);
                    newRenderers.add(new PdfRenderer(desc));
                }
            } catch (Exception e) {
                for (PdfRenderer r : newRenderers) {
                    try {
                        r.close();
                    } catch (Throwable ignore) {
                    }
                }
                for (ParcelFileDescriptor desc : newDescriptors) {
                    try {
                        desc.close();
                    } catch (Throwable ignore) {
                    }
                }
                opened = false;
            }

            // The fields are filled only after every file opened.
            if (opened) {
                renderers.addAll(newRenderers);
                descriptors.addAll(newDescriptors);
                filePaths.clear();
                filePaths.addAll(files);

                int pageCount = refs.length / 2;
                for (int i = 0; i < pageCount; i++) {
                    // For example, refs {0,3,1,0} with rots {90} gives two pages: document 0 page
                    // 3 rotated 90, and document 1 page 0 with rotation 0.
                    pages.add(new PrinterRegistry(refs[i * 2], refs[i * 2 + 1],
                            i < rots.length ? rots[i] : 0));
                    pageOrder.add(i);
                }

                int[] replaceIndexes = getIntent().getIntArrayExtra("split_replace_index");
                ArrayList<String> replaceUriStrings = getIntent().getStringArrayListExtra("split_replace_uri");
                if (replaceIndexes != null && replaceUriStrings != null) {
                    for (int idx = 0; idx < replaceIndexes.length; idx++) {
                        // The URI list may be shorter than the index array; indexes without a
                        // string, null strings and strings that fail to parse are skipped.
                        String uriStr = idx < replaceUriStrings.size() ? replaceUriStrings.get(idx) : null;
                        if (uriStr != null) {
                            Uri parsed;
                            try {
                                parsed = Uri.parse(uriStr);
                            } catch (Throwable e) {
                                parsed = null;
                            }
                            if (parsed != null) {
                                replaceUris.put(Integer.valueOf(replaceIndexes[idx]), parsed);
                            }
                        }
                    }
                }
                // Because refs holds at least one pair, this is true whenever all files opened.
                ok = !pages.isEmpty();
            }
        }

        // On any failure the activity shows a toast and finishes before building views, so
        // recycler, adapter and the buttons stay null.
        if (!ok) {
            ToastUtils.show(this, "页面数据已失效，请重新进入", 3000L);
            finish();
            return;
        }

        LinearLayout rootPanel = new LinearLayout(this);
        rootPanel.setOrientation(LinearLayout.VERTICAL);
        rootPanel.setBackgroundColor(getBackgroundColor());

        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(getBackgroundColor());
        toolbar.setTitleText("sort".equals(splitMode) ? "页面排序" : "PDF拆分");
        toolbar.setTitleColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4294112245L) : ColorUtils.toColorInt(4280099113L));
        toolbar.setBackIconColor(ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4294112245L) : ColorUtils.toColorInt(4280099113L));
        toolbar.onBack = new ActionClickListener(this, 0);

        // The select-all button exists only outside sort mode; elsewhere selectAllButton stays
        // null, which setBusy and updateSelectAllLabel check.
        if (!"sort".equals(splitMode)) {
            TextView selectAllBtn = new TextView(this);
            selectAllBtn.setText("全选");
            selectAllBtn.setTextSize(14.0F);
            selectAllBtn.setTypeface(Typeface.DEFAULT_BOLD);
            selectAllBtn.setTextColor(getTextColor());
            selectAllBtn.setGravity(Gravity.CENTER);
            selectAllBtn.setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8));
            selectAllBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) selectAllBtn.getLayoutParams()).rightMargin = dpToPx(12);
            selectAllBtn.setOnClickListener(new StartBookkeepingListener(21, this));
            selectAllButton = selectAllBtn;
            toolbar.addActionView(selectAllBtn);
        }
        rootPanel.addView(toolbar);

        RecyclerView thumbRecycler = new RecyclerView(this);
        thumbRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        thumbRecycler.setLayoutManager(new GridLayoutManager(2));
        thumbRecycler.setOverScrollMode(2);
        thumbRecycler.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        thumbRecycler.setClipToPadding(false);
        recycler = thumbRecycler;
        adapter = new ThumbnailAdapter(6, this);
        recycler.setAdapter(adapter);
        rootPanel.addView(recycler);

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(getBottomBarColor());
        bottomBar.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        LayoutUtils.setLayoutSize(-1, -2, bottomBar);

        // Sort mode creates only finishButton and extract mode only the two extract buttons, so
        // the other fields stay null.
        if ("sort".equals(splitMode)) {
            finishButton = createActionButton(2131165321, new ActionClickListener(this, 1), "完成");
            bottomBar.addView(finishButton);
        } else {
            extractImagesButton = createActionButton(2131165449, new ActionClickListener(this, 2), "提取图片");
            extractPdfButton = createActionButton(2131165417, new ActionClickListener(this, 3), "提取PDF");
            bottomBar.addView(extractImagesButton);
            bottomBar.addView(extractPdfButton);
        }
        actionBar = bottomBar;
        rootPanel.addView(bottomBar);
        setContentView(rootPanel);
        // The insets are applied after setContentView, once the bar is in the view tree.
        SystemBarInsets.applyWindowInsets(actionBar);
        SystemBarInsets.setInsetPadding(actionBar, dpToPx(6));

        int gap = dpToPx(10);
        // Screen width minus 10dp padding on each side and one 10dp gap, halved for two columns,
        // but at least 120dp. For example, 1080px at density 3 gives (1080-60-30)/2 = 495px wide
        // and (int)(495*1.32) = 653px high.
        int thumbW = (getResources().getDisplayMetrics().widthPixels - dpToPx(10) * 2 - gap) / 2;
        if (thumbW < dpToPx(120)) thumbW = dpToPx(120);
        thumbWidth = thumbW;
        thumbHeight = (int)(thumbW * 1.32F);

        recycler.j(new SpacingDecoration(gap));
        if ("sort".equals(splitMode)) {
            // Drag reordering is attached only in sort mode.
            new ItemTouchHelper(new ReorderCallback(this, 1)).attachToRecyclerView(recycler);
        }
        // Sets the initial label; with nothing selected it shows the plain select-all text.
        updateSelectAllLabel();
    }

    @Override
    public final void onDestroy() {
        // Each close is wrapped on its own, so one failure does not stop the rest; renderers are
        // closed before the descriptors they read from.
        for (PdfRenderer r : renderers) {
            try {
                r.close();
            } catch (Throwable ignore) {
            }
        }
        for (ParcelFileDescriptor desc : descriptors) {
            try {
                desc.close();
            } catch (Throwable ignore) {
            }
        }
        renderers.clear();
        descriptors.clear();
        bitmapCache.evictAll();
        // shutdown stops new tasks from being accepted and does not interrupt a running one.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * -1 is opaque white as an ARGB color int.
     */
    public final int getBottomBarColor() { return ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279900959L) : -1; }
    public final int getBackgroundColor() { return ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4279177493L) : ColorUtils.toColorInt(4294309883L); }
    public final int getTextColor() { return ThemeUtils.isDarkMode(this) ? ColorUtils.toColorInt(4294112245L) : ColorUtils.toColorInt(4280099113L); }

    /**
     * Builds a vertical cell: 22dp icon, 6dp spacer, 12sp label. Weight 1 with zero width makes
     * all buttons in the bar share its width equally. The given action is wrapped in a
     * BookClickListener before it is set as the click listener.
     */
    public final LinearLayout createActionButton(int iconRes, Callback action, String text) {
        LinearLayout btn = new LinearLayout(this);
        btn.setOrientation(LinearLayout.VERTICAL);
        btn.setGravity(Gravity.CENTER);
        btn.setClickable(true);
        btn.setPadding(0, dpToPx(8), 0, dpToPx(8));

        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        // Sort mode uses one fixed color for icon and label; extract mode uses the theme text
        // color.
        icon.setColorFilter("sort".equals(splitMode) ? ColorUtils.toColorInt(4279922431L) : getTextColor());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)));
        btn.addView(icon);

        View gap = new View(this);
        gap.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(6)));
        btn.addView(gap);

        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(12.0F);
        label.setTextColor("sort".equals(splitMode) ? ColorUtils.toColorInt(4279922431L) : getTextColor());
        label.setGravity(Gravity.CENTER);
        btn.addView(label);

        btn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        btn.setOnClickListener(new BookClickListener(this, 16, action));
        return btn;
    }

    public final int dpToPx(int dp) {
        // The result is truncated, e.g. 10dp at density 2.625 gives 26px.
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns null when docIndex is outside the renderers list or when opening or rendering the
     * page throws. The page is scaled to the requested width, then shrunk evenly if the area
     * exceeds maxPixels; maxPixels of zero or less means no cap.
     */
    public final Bitmap renderPage(PrinterRegistry ref, int width, int maxPixels) {
        int docIndex = ref.docIndex;
        PdfRenderer renderer = docIndex >= 0 && docIndex < renderers.size() ? renderers.get(docIndex) : null;
        if (renderer == null) return null;
        // The page is closed by try-with-resources; PdfRenderer allows only one open page at a
        // time.
        try (PdfRenderer.Page pdfPage = renderer.openPage(ref.pageIndex)) {
            // Clamping to 1 keeps the division below from producing infinity for a zero-size page.
            float pageWidth = Math.max(1.0F, pdfPage.getWidth());
            float pageHeight = Math.max(1.0F, pdfPage.getHeight());
            float scale = (float) width / pageWidth;
            if (maxPixels > 0) {
                // 缩放后的像素数超出上限时按面积等比缩小
                float scaledArea = pageHeight * scale * (pageWidth * scale);
                // Multiplying by the square root of the ratio scales the area to about maxPixels
                // while keeping the aspect. For example, a 612x792 page at width 1224 gives scale
                // 2 and area 1,938,816; with maxPixels 1,000,000 the scale becomes about 1.436 and
                // the bitmap 879x1137.
                if (scaledArea > maxPixels) scale *= (float) Math.sqrt((float) maxPixels / scaledArea);
            }
            // Each side is at least one pixel, so createBitmap never gets a zero size.
            int bmpWidth = Math.max(1, (int)(pageWidth * scale));
            int bmpHeight = Math.max(1, (int)(pageHeight * scale));
            Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            // Filled with white first so transparent page areas show white in the result.
            bitmap.eraseColor(-1);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Mode 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
            pdfPage.render(bitmap, null, matrix, 1);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
        // The select-all button is disabled while busy and enabled again afterward.
        if (!"sort".equals(splitMode) && selectAllButton != null) {
            selectAllButton.setEnabled(!busy);
        }

        // 当前模式下未创建的按钮为 null，跳过
        for (View btn : new View[] { extractImagesButton, extractPdfButton, finishButton }) {
            if (btn == null) continue;
            btn.setEnabled(!busy);
            // Disabled buttons are also dimmed to 45% opacity.
            btn.setAlpha(busy ? 0.45F : 1.0F);
        }
    }

    public final void updateSelectAllLabel() {
        if (!"sort".equals(splitMode) && selectAllButton != null) {
            // An empty page list never counts as all selected.
            selectAllButton.setText(!pages.isEmpty() && selectedPages.size() == pages.size() ? "取消全选" : "全选");
        }
    }

    /**
     * Returns a Pair holding the MediaStore URI on success on API 29+, or a Pair holding the
     * copied File from the fallback directories, or null if every attempt fails.
     */
    public final Pair saveOutputFile(File outputFile, String fileName) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                values.put("mime_type", "application/pdf");
                values.put("relative_path", "Download/toolbot/办公效率/PDF拆分");
                // On API 29+ the file goes into the public Downloads collection under the fixed
                // relative path.
                Uri uri = getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try {
                        OutputStream outputStream = getContentResolver().openOutputStream(uri);
                        if (outputStream != null) {
                            try (OutputStream target = outputStream;
                                 FileInputStream inputStream = new FileInputStream(outputFile)) {
                                IoUtils.copy(inputStream, target);
                            }
                            return new Pair(uri, null);
                        }
                    } catch (Exception e) {
                        // fall through
                    }
                    // If no stream could be opened or the copy threw, the inserted row is deleted
                    // before the file-based fallback runs.
                    getContentResolver().delete(uri, null, null);
                }
            } catch (Exception e) {
                // fall through
            }
        }

        // The directories are tried in order (public download dir, app external downloads,
        // internal files), and the first successful copy wins.
        List<File> targetDirs = Arrays.asList(
                MembershipStore.publicDownloadDir("办公效率/PDF拆分"),
                new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "toolbot/办公效率/PDF拆分"),
                new File(getFilesDir(), "toolbot/办公效率/PDF拆分"));
        Iterator<File> dirIter = targetDirs.iterator();
        while (dirIter.hasNext()) {
            File dir = dirIter.next();
            // mkdirs errors are ignored; if the directory cannot be used, the copy below throws
            // and the loop moves on.
            try { dir.mkdirs(); } catch (Throwable ignore) {}
            File outFile = MembershipStore.resolveFile(dir, fileName);
            try {
                try (FileInputStream inputStream = new FileInputStream(outputFile);
                     FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                    IoUtils.copy(inputStream, fileOutputStream);
                }
                // The copied file is passed to MembershipStore.scanFile with the PDF MIME type
                // before its File is returned.
                MembershipStore.scanFile(this, outFile, "application/pdf");
                return new Pair(null, outFile);
            } catch (Exception ioe) {
                continue;
            }
        }
        return null;
    }
}
