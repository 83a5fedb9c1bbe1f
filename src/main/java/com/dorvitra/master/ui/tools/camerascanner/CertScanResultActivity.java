/*
 * Shows an A4-sized preview of one or two scanned document images and offers two save actions.
 * onCreate reads the document type name and image paths from the Intent and closes at once when no
 * paths arrive. Otherwise it builds a toolbar, a scrolling preview and a two-button bar, then
 * starts a background thread running a CertPreviewTask. renderPage decodes the first two images,
 * draws them onto a 595×841 bitmap and keeps the result in cachedBitmap for reuse until onDestroy
 * recycles it. saveImageToGallery writes JPEG bytes under Pictures/扫描证件, as a plain file before
 * API 29 and through MediaStore afterwards, and returns a Uri or null.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import A2.LayoutParamsHelper;
import A2.ContextHolder;

import theme.ThemeUtils;

import C3.CertPreviewTask;
import C3.CertSaveAction;
import C3.DocType;

import base.BaseActivity;

import E8.ColorUtils;

import widget.ToolbarView;
import G8.ButtonSize;
import G8.ButtonStyle;
import G8.ActionButton;

import J8.MathUtil;
import J8.ListUtils;

import U8.FileUtils;

import a1.WindowInsetsHelper;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import drawables.DrawableUtils;
import s9.ButtonFactory;

/**
 * 证件扫描结果预览页
 *
 * <p>上方显示 A4 预览（595×841），下方为“保存到相册”和“保存为PDF”按钮。
 * 生成的预览位图会缓存复用，避免重复计算。</p>
 */
public final class CertScanResultActivity extends BaseActivity {

    public static final int defaultIndex = 0;
    public boolean isDarkMode;
    /**
     * Set in onCreate from the Intent and never null after that, because an unmatched name falls
     * back to ID_CARD.
     */
    public DocType docType;
    /**
     * renderPage only ever decodes the first two paths.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();
    public ImageView previewView;
    /**
     * Volatile, so a bitmap that renderPage stores on a worker thread is seen by onDestroy on the
     * main thread; null means not rendered yet or already released.
     */
    public volatile Bitmap cachedBitmap;
    public boolean savingInProgress;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final var typeName = getIntent().getStringExtra("cert_doc_type");
        DocType found = null;
        // Compares the extra with each type's displayName. A missing extra is null, which equals
        // never matches, so found stays null.
        for (final DocType type : DocType.values()) {
            if (type.displayName.equals(typeName)) {
                found = type;
                break;
            }
        }
        docType = found == null ? DocType.ID_CARD : found;
        final var paths = getIntent().getStringArrayListExtra("cert_paths");
        // A missing extra is treated as an empty list.
        imagePaths.addAll((paths != null ? paths : List.<String>of()));
        // Returning here skips all window and view setup, so only docType and imagePaths are set
        // when the activity closes this way.
        if (imagePaths.isEmpty()) {
            finish();
            return;
        }
        isDarkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        final Window window = getWindow();
        final var insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        final int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightSystemBars(!isDarkMode);
        final var rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(getBackgroundColor());
        final var toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(getBackgroundColor());
        toolbar.setTitleText(docType.displayName);
        toolbar.setTitleColor((isDarkMode ? ColorUtils.toColorInt(4294178038L) : ColorUtils.toColorInt(4280099113L)));
        toolbar.setIconColor((isDarkMode ? ColorUtils.toColorInt(4294178038L) : ColorUtils.toColorInt(4280099113L)));
        toolbar.onBackClick = new ContextHolder(7, this);
        rootLayout.addView(toolbar);
        final var scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        final var column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(16), dp(12), dp(16), dp(12));
        final var hintText = new TextView(this);
        LayoutParamsHelper.setJoinedText("A4 预览（", docType.displayName, "标准尺寸）", hintText, 13f);
        hintText.setTextColor(ColorUtils.toColorInt(4287008924L));
        hintText.setGravity(Gravity.CENTER);
        final var hintLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintLp.bottomMargin = dp(10);
        hintText.setLayoutParams(hintLp);
        column.addView(hintText);
        final var preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setClipToOutline(true);
        preview.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        preview.setBackground(DrawableUtils.roundedBackground(preview, ColorUtils.toColorInt(isDarkMode ? 4280032804L : 4294309624L), 10, 0, 0));
        preview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        previewView = preview;
        column.addView(preview);
        scrollView.addView(column);
        rootLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        final var actionBar = new LinearLayout(this);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setPadding(dp(16), dp(10), dp(16), dp(14));
        actionBar.setBackgroundColor(getBackgroundColor());

        ActionButton outlineBtn = ButtonFactory.createButton(this);
        outlineBtn.style = ButtonStyle.OUTLINE;
        outlineBtn.refresh();
        outlineBtn.size = ButtonSize.LARGE;
        outlineBtn.refresh();
        outlineBtn.setText("保存到相册");
        outlineBtn.onClick = new CertSaveAction(this, 0);
        outlineBtn.refresh();
        actionBar.addView(outlineBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        final var gap = new View(this);
        gap.setLayoutParams(new LinearLayout.LayoutParams(dp(12), 1));
        actionBar.addView(gap);
        final var primaryBtn = ButtonFactory.createButton(this);
        primaryBtn.style = ButtonStyle.PRIMARY;
        primaryBtn.refresh();
        primaryBtn.size = ButtonSize.LARGE;
        primaryBtn.refresh();
        primaryBtn.setText("保存为PDF");
        primaryBtn.onClick = new CertSaveAction(this, 1);
        primaryBtn.refresh();
        actionBar.addView(primaryBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        rootLayout.addView(actionBar);
        setContentView(rootLayout);
        // Started only after setContentView, so previewView is already assigned when the thread
        // runs.
        new Thread(new CertPreviewTask(this, 0)).start();
    }

    @Override
    public final void onDestroy() {
        // Reads the volatile field once into a local, so the null check and recycle act on the
        // same bitmap.
        final var bitmap = cachedBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        cachedBitmap = null;
        super.onDestroy();
    }

    public final Bitmap renderPage() {
        // A cached page is returned as is; callers must not recycle it, because onDestroy does
        // that and later calls would return the recycled bitmap.
        Bitmap cached = cachedBitmap;
        if (cached != null) {
            return cached;
        }
        Bitmap cropFront = MathUtil.decodeBitmap(ListUtils.getOrNull(0, this.imagePaths));
        Bitmap cropBack = MathUtil.decodeBitmap(ListUtils.getOrNull(1, this.imagePaths));
        // Returning without caching lets a later call try the decode again.
        if (cropFront == null && cropBack == null) {
            return null;
        }
        Bitmap page;
        try {
            final var doc = docType;
            // At ARGB_8888 this page takes 595 × 841 × 4 = 2,001,580 bytes.
            Bitmap bitmap = Bitmap.createBitmap(595, 841, Bitmap.Config.ARGB_8888);
            MathUtil.drawCertPage(new Canvas(bitmap), doc, cropFront, cropBack);
            page = bitmap;
        } catch (Throwable e) {
            page = null;
        }
        // The decoded sources are freed whether or not drawing succeeded; only the composed page
        // is kept.
        if (cropFront != null) {
            cropFront.recycle();
        }
        if (cropBack != null) {
            cropBack.recycle();
        }
        // Only a successful page is cached, so a failure is retried on the next call.
        if (page != null) {
            cachedBitmap = page;
        }
        return page;
    }

    public final int getBackgroundColor() {
        // -1 is opaque white as an ARGB int.
        return isDarkMode ? ColorUtils.toColorInt(4279177493L) : -1;
    }

    /**
     * Same truncating conversion: at density 1.5, dp(10) is 15 and dp(7) is 10.
     */
    public final int dp(final int num) {
        return (int) (num * getResources().getDisplayMetrics().density);
    }

    public final Uri saveImageToGallery(final String fileName, final byte[] imageBytes) {
        try {
            // Before API 29 the file goes straight into the public Pictures folder, and the media
            // scanner is asked to index it as JPEG. A failed scan is ignored because the file is
            // already written.
            if (Build.VERSION.SDK_INT < 29) {
                final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "扫描证件");
                dir.mkdirs();
                final File file = new File(dir, fileName);
                FileUtils.writeBytes(file, imageBytes);
                try {
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                } catch (Exception ignored) {
                }
                try {
                    // The file and the package name plus ".fileprovider" are passed to
                    // FileProvider. If that call throws, null is returned even though the file
                    // stays on disk.
                    return FileProvider.d(this, file, getPackageName() + ".fileprovider");
                } catch (Throwable e) {
                    return null;
                }
            }
            // From API 29 the image goes through MediaStore; these keys are the MediaColumns names
            // for display name, MIME type, relative path and pending flag.
            final var values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", "image/jpeg");
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/扫描证件");
            // Marking the row pending keeps it hidden from other apps while its bytes are still
            // being written.
            values.put("is_pending", Integer.valueOf(1));
            final Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.getContentUri("external_primary"), values);
            if (uri == null) {
                return null;
            }
            final OutputStream outputStream = getContentResolver().openOutputStream(uri);
            // A row with no stream is deleted, so no empty pending entry stays behind.
            if (outputStream == null) {
                try {
                    getContentResolver().delete(uri, null, null);
                } catch (Throwable ignored) {
                }
                return null;
            }
            try {
                outputStream.write(imageBytes);
            } catch (Throwable e) {
                DrawableUtils.closeFinally(outputStream, e);
                try {
                    getContentResolver().delete(uri, null, null);
                } catch (Throwable ignored) {
                }
                throw e;
            }
            outputStream.close();
            values.clear();
            // Setting is_pending to 0 after the stream is closed publishes the finished image.
            values.put("is_pending", Integer.valueOf(0));
            getContentResolver().update(uri, values, null, null);
            return uri;
        } catch (Exception ignored) {
            return null;
        }
    }
}
