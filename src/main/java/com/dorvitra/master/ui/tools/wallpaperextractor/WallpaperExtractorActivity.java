/*
 * Builds a full-screen wallpaper viewer entirely in code: a black root frame holds the wallpaper
 * image, top and bottom gradient scrims, a top bar, a bottom panel with a segment indicator, a
 * label and two buttons, and a centered status line. On creation it asks for storage access and
 * starts an extraction worker thread (ExtractTask), which works with the shared fields such as
 * wallpapers, extracting and the views. The extraction can also be started from the permission
 * result and from onResume after the settings screen, and the extracting flag stops a second
 * start. showWallpaper turns any index into a list position and shows that item's decoded file and
 * label, while saveDrawableToFile and copyDescriptorToCache write image data into the app's cache
 * directory.
 */
package com.dorvitra.master.ui.tools.wallpaperextractor;

import A2.LayoutParamsHelper;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import G8.SegmentIndicator;

import styling.TextStyler;

import J2.SharedPrefsProvider;

import J8.ListUtils2;
import J8.EmptyList;

import a1.WindowInsetsHelper;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.R;

import e7.InsetsController;

import compat.ViewGroupHelper;
import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g5.MonthData;

import j3.ClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import k5.StartBookkeepingListener;

import k8.ButtonListener;
import k8.SwipeListener;
import k8.IndicatorListener;
import k8.ExtractTask;
import k8.WallpaperItem;

import io.IoUtils;

import drawables.DrawableUtils;

import functions.Callback;

public final class WallpaperExtractorActivity extends BaseActivity {

    /**
     * Written only by showWallpaper, which wraps it into the range 0 to size minus one whenever
     * the list is non-empty.
     */
    public int currentIndex;
    /**
     * Fill color for the accent button that createButton builds; the non-accent button uses a
     * translucent fill and stroke instead.
     */
    public final int accentColor = ColorUtils.toColor(4278239142L);

    public TextView labelText;
    public TextView applyBtn;
    public TextView saveBtn;
    public TextView statusText;
    public FrameLayout pageRoot;
    public ImageView wallpaperImage;
    public LinearLayout bottomPanel;
    public SegmentIndicator indicator;
    public LinearLayout topLayer;
    /**
     * Set by startExtraction before the worker thread starts, and read there to refuse a second
     * start.
     */
    public boolean extracting;
    /**
     * Set when a settings intent is about to be launched; onResume clears it only once access has
     * actually been granted.
     */
    public boolean launchedSettings;

    /**
     * Starts as the empty list, so showWallpaper returns without doing anything until a filled
     * list is assigned.
     */
    public List<WallpaperItem> wallpapers = EmptyList.INSTANCE;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The window background matches the black root, so nothing lighter shows around the
        // content while it is laid out.
        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(window.getDecorView());
        InsetsController insetsController;
        // The insets controller is picked by platform level, and passing false to both setters
        // below keeps the system bar icons light against the dark page.
        if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new InsetsControllerApi30(window, insetsHelper, 1);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new InsetsControllerApi26(window, insetsHelper, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, insetsHelper, 0);
        }
        insetsController.setLightStatusBars(false);
        insetsController.setLightNavigationBars(false);


        // Root container
        pageRoot = new FrameLayout(this);
        pageRoot.setBackgroundColor(0xff000000);

        // Wallpaper image
        wallpaperImage = new ImageView(this);
        // Added to the frame first, so every later child draws on top of the image, and center
        // crop fills the frame without distorting it.
        TextStyler.setupImage(wallpaperImage, ImageView.ScaleType.CENTER_CROP, -1, -1);
        pageRoot.addView(wallpaperImage);

        // Top gradient
        View topGrad = new View(this);
        // A 120dp scrim fades from translucent black to transparent so the white back icon and
        // title stay readable over bright wallpapers.
        topGrad.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ColorUtils.toColor(3003121664L), 0})); /* 0xb3000000 */
        FrameLayout.LayoutParams topGradLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 120));
        topGradLp.gravity = Gravity.TOP;
        topGrad.setLayoutParams(topGradLp);

        // Top bar
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        // Back button
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(R.drawable.xia_button);
        backBtn.setColorFilter(0xffffffff);
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable backBg = new GradientDrawable();
        backBg.setShape(GradientDrawable.OVAL);
        backBg.setColor(ColorUtils.toColor(1493172224L)); /* 0x59000000 */
        backBtn.setBackground(backBg);
        // The back button's handler gets selector 2 and this activity.
        backBtn.setOnClickListener(new StartBookkeepingListener(2, this));
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40));
        backLp.setMarginStart(DimenUtils.dp(this, 12));
        backBtn.setLayoutParams(backLp);
        topBar.addView(backBtn);

        // Title text
        TextView titleText = new TextView(this);
        titleText.setText("壁纸提取");
        titleText.setTextSize(15);
        titleText.setTextColor(ColorUtils.toColor(3439329279L)); /* 0xccffffff */
        titleText.setPadding(DimenUtils.dp(this, 12), 0, 0, 0);
        topBar.addView(titleText);

        // Top layer
        topLayer = new LinearLayout(this);
        topLayer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams topLayerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        topLayer.setLayoutParams(topLayerLp);
        LinearLayout.LayoutParams topBarLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBarLp.topMargin = DimenUtils.dp(this, 8);
        topLayer.addView(topBar, topBarLp);
        // The gradient is added before topLayer so the bar draws over the scrim and not under it.
        pageRoot.addView(topGrad);
        pageRoot.addView(topLayer);

        // Bottom gradient
        View bottomGrad = new View(this);
        bottomGrad.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, ColorUtils.toColor(3422552064L)})); /* 0xcc000000 */
        FrameLayout.LayoutParams bottomGradLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 200));
        bottomGradLp.gravity = Gravity.BOTTOM;
        bottomGrad.setLayoutParams(bottomGradLp);
        // Added before bottomPanel, so the 200dp scrim sits behind the indicator, label and
        // buttons.
        pageRoot.addView(bottomGrad);

        // Label text
        labelText = new TextView(this);
        labelText.setTextSize(15);
        labelText.setTextColor(-1);
        labelText.setTypeface(Typeface.DEFAULT_BOLD);
        labelText.setGravity(Gravity.CENTER);

        // Indicator
        indicator = new SegmentIndicator(this);
        // The bar drawing sizes and the 4000 ms duration are plain fields set before the indicator
        // is laid out.
        indicator.barHeight = 4;
        indicator.barSpacing = 5;
        indicator.durationMs = 4000L;
        indicator.trackColor = ColorUtils.toColor(1728053247L); /* 0x66ffffff */
        indicator.progressColor = -1;
        // Both indicator callbacks share one listener class and differ only by the selector, 0 for
        // a bar click and 1 for a change.
        indicator.setOnBarClick(new IndicatorListener(this, DEFAULT_INDEX));
        indicator.setOnChange(new IndicatorListener(this, 1));
        LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 4));
        indicatorLp.bottomMargin = DimenUtils.dp(this, 12);
        indicator.setLayoutParams(indicatorLp);

        // Buttons layer
        LinearLayout buttonsLayer = new LinearLayout(this);
        buttonsLayer.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayer.setGravity(Gravity.CENTER);

        // The save button gets selector 0 and the apply button gets selector 1; only the apply
        // button is drawn with the accent style.
        saveBtn = createButton("保存壁纸", false, new ButtonListener(this, DEFAULT_INDEX));
        applyBtn = createButton("应用壁纸", true, new ButtonListener(this, 1));

        // Each button has zero width and weight 1, so both split the width left after the 12dp
        // spacer evenly. For example, 360dp of content width gives each button 174dp.
        buttonsLayer.addView(saveBtn, new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 46), 1));
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 12), 1));
        buttonsLayer.addView(spacer);
        buttonsLayer.addView(applyBtn, new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 46), 1));

        // Bottom panel
        bottomPanel = new LinearLayout(this);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        bottomPanel.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
        FrameLayout.LayoutParams bottomPanelLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPanelLp.gravity = Gravity.BOTTOM;
        bottomPanel.setLayoutParams(bottomPanelLp);
        bottomPanel.addView(indicator);
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLp.bottomMargin = DimenUtils.dp(this, 12);
        bottomPanel.addView(labelText, labelLp);
        bottomPanel.addView(buttonsLayer);
        pageRoot.addView(bottomPanel);

        // Status text
        statusText = new TextView(this);
        statusText.setTextSize(14);
        statusText.setTextColor(ColorUtils.toColor(3439329279L)); /* 0xccffffff */
        statusText.setGravity(Gravity.CENTER);
        // Stays hidden until startExtraction shows it with the progress text.
        statusText.setVisibility(View.GONE);
        LayoutParamsHelper.setFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,statusText);

        pageRoot.addView(statusText);

        setContentView(pageRoot);

        // Gesture
        GestureDetector gestureDetector = new GestureDetector(this, new SwipeListener(this));
        // Touches on the image go to the gesture detector, so swipes reach SwipeListener.
        wallpaperImage.setOnTouchListener(new SharedPrefsProvider(gestureDetector, 1));

        // Window insets for pageRoot are handled by a listener built with code 13 and this
        // activity.
        ViewCompat.setOnApplyWindowInsetsListener(pageRoot, new MonthData(13, this));
        ViewGroupHelper.applyTo(getWindow().getDecorView());

        requestStoragePermission();

        startExtraction();

    }

    @Override
    public final void onDestroy() {
        // Clears running, stops the animation and removes any pending tick, so no queued
        // tickRunnable is left posted to the view after the activity is destroyed.
        SegmentIndicator indicator = this.indicator;
        if (indicator != null) {
            indicator.running = false;
            indicator.stopAnimation();
            indicator.removeCallbacks(indicator.tickRunnable);
        }
        super.onDestroy();

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Both the 4001 and 4002 requests end here, and
        // extraction starts only if the fresh check passes.
        if (hasStoragePermission()) {
            startExtraction();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back from the system settings screen lands here, so access is checked again after
        // returning from it.
        if (launchedSettings && hasStoragePermission()) {
            launchedSettings = false;
            startExtraction();
        }
    }

    /**
     * Builds a pill-shaped white-text button; accent picks a solid accent fill, otherwise a
     * translucent fill with a thin light outline.
     */
    public final TextView createButton(String text, boolean accent, Callback onClick) {
        TextView btn = new TextView(this);
        btn.setText(text);
        btn.setTextSize(15);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(-1);
        GradientDrawable bg = new GradientDrawable();
        // The 23dp radius is half of the 46dp height the buttons get in onCreate, so both ends are
        // fully rounded.
        bg.setCornerRadius((int) (23 * getResources().getDisplayMetrics().density));
        if (accent) {
            bg.setColor(accentColor);
        } else {
            bg.setColor(ColorUtils.toColor(1509949439L)); /* 0x59ffffff */
            // The outline is 1dp, converted to pixels with the same density factor as the radius.
            bg.setStroke((int) (1 * getResources().getDisplayMetrics().density),
                    ColorUtils.toColor(2164260863L)); /* 0x80ffffff */
        }
        btn.setBackground(bg);
        // The callback is wrapped in a ClickListener built with code 13 before it becomes the
        // view's click handler.
        btn.setOnClickListener(new ClickListener(13, onClick));
        return btn;
    }

    /**
     * Returns the drawable's own bitmap when it has one; otherwise it draws the drawable into a
     * new ARGB bitmap at its intrinsic size, then writes that bitmap as a JPEG into the cache
     * directory.
     */
    public final File saveDrawableToFile(Drawable drawable) throws IOException {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                bitmap = bd.getBitmap();
            } else {
                // fallback draw
                int w = drawable.getIntrinsicWidth();
                // Intrinsic sizes can be -1, for example for a color drawable, and createBitmap
                // rejects sizes below 1, so each side is raised to at least 1. A -1 by -1 drawable
                // becomes a 1x1 bitmap.
                if (w < 1) w = 1;
                int h = drawable.getIntrinsicHeight();
                if (h < 1) h = 1;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(bitmap));
            }
        } else {
            int w = drawable.getIntrinsicWidth();
            if (w < 1) w = 1;
            int h = drawable.getIntrinsicHeight();
            if (h < 1) h = 1;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        // The name is built from a prefix, a suffix and the current time in milliseconds, so each
        // call writes a new cache file.
        File file = new File(getCacheDir(), TextStyler.concat("wallpaper_", ".jpg", System.currentTimeMillis()));
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // JPEG at quality 95 has no alpha channel, so any transparent areas are not kept in
            // the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);

        } catch (Throwable th) {
            // On a failure the stream and the original throwable go to closeFinally before the
            // error is rethrown, so a failed compress still closes the file; on success the stream
            // is closed after this block.
            try {
                throw th;
            } catch (Throwable th2) {
                DrawableUtils.closeFinally(fileOutputStream, th);
                throw th2;

            }
        }
        fileOutputStream.close();
        return file;
    }

    public final void startExtraction() {
        // Guards against a second worker thread. onCreate, the permission result and onResume
        // (after returning from the settings screen) call this, and only the first call while the
        // flag is set starts one.
        if (extracting) return;
        extracting = true;
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("正在提取壁纸…");
        new Thread(new ExtractTask(this, 1)).start();
    }

    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= 30)
            return Environment.isExternalStorageManager();
        return U.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
    }

    /**
     * Copies the descriptor's contents into a new cache file and returns it, or returns null when
     * pfd is null or anything fails while opening, copying or closing.
     */
    public final File copyDescriptorToCache(ParcelFileDescriptor pfd) {
        if (pfd == null) return null;

        File out = new File(getCacheDir(), "wallpaper_pfd_" + System.currentTimeMillis() + ".img");

        try {

            FileOutputStream fos = new FileOutputStream(out);

            try {

                // The input stream reads from the descriptor's own file descriptor, and the
                // descriptor itself is closed in the finally block.
                FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());

                try {

                    IoUtils.copy(fis, fos);

                } catch (Throwable th) {
                    try {
                        throw th;

                    } catch (Throwable th2) {
                        DrawableUtils.closeFinally(fis, th);
                        throw th2;
                    }
                }
                fis.close();
            } catch (Throwable th3) {
                try {

                    throw th3;
                } catch (Throwable th4) {
                    DrawableUtils.closeFinally(fos, th3);
                    throw th4;
                }

            }
            fos.close();
            return out;
        } catch (Exception e2) {
            return null;
        } finally {
            // The descriptor is closed on every path; failures while closing are ignored.
            try {

                pfd.close();
            } catch (Exception e) {
            }
        }
    }

    public final void requestStoragePermission() {
        if (!hasStoragePermission()) {
            if (Build.VERSION.SDK_INT >= 30) {
                // The app-specific settings screen is tried before the general one. The first
                // intent that resolves and starts returns at once, and if startActivity throws,
                // the loop moves on to the next intent.
                for (Intent intent : ListUtils2.asList(new Intent[]{
                        new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + getPackageName())),
                        new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                })) {
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        launchedSettings = true;
                        try {
                            startActivity(intent);
                            return;
                        } catch (Exception e) {

                        }
                    }
                }
                // On API 30 and up no runtime permission is requested; access can only come from
                // the settings screen, which onResume checks on return.
                return;
            } else if (Build.VERSION.SDK_INT >= 29) {
                // Slip mended: it asked for MANAGE_EXTERNAL_STORAGE, which hasStoragePermission never checks below API 30.
                U.ContextCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4001);
            } else {
                // Below API 29, read and write are requested together under code 4002.
                U.ContextCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 4002);
                return;
            }
        }

    }

    /**
     * Java's remainder keeps the sign of idx, so a negative result is moved up by the list size.
     * With three items, idx -1 gives -1 and then 2, and idx 4 gives 1.
     */
    public final void showWallpaper(int idx) {
        if (wallpapers.isEmpty()) return;
        int i = idx % wallpapers.size();
        currentIndex = i;
        if (i < 0) {
            currentIndex += wallpapers.size();
        }
        WallpaperItem wallpaper = wallpapers.get(currentIndex);
        // The file is decoded from disk on every call on the calling thread; no decoded bitmaps
        // are kept between calls.
        wallpaperImage.setImageBitmap(BitmapFactory.decodeFile(wallpaper.file.getAbsolutePath()));
        labelText.setText(wallpaper.label);
    }
}
