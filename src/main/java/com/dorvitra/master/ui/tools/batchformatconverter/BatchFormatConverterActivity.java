/*
 * Builds and drives a single screen that batch-converts picked images into a chosen format (JPEG,
 * PNG or WebP) at a chosen quality. onCreate assembles the layout: a toolbar, a weighted content
 * frame, and a bottom bar holding a thumbnail strip, a quality slider, format chips and a convert
 * button. updateContent then fills the content frame with either an empty-state prompt or a
 * horizontally paged preview. Picked URIs arrive through onActivityResult, are appended to
 * selectedUris and trigger a rebuild. Paging keeps only the current page and its neighbours
 * decoded through preloadThumbnails, while updateSizeInfo writes the index and original/converted
 * sizes into an overlay label. The converting flag blocks new picks and disables the convert
 * button.
 */
package com.dorvitra.master.ui.tools.batchformatconverter;

import A.f_2;

import A2.LayoutParamsHelper;
import A2.CategoryClickListener;

import theme.ThemeUtils;

import B4.ScrollChangeListener;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.InsetsUtils;
import E8.DimenUtils;
import utils.ThumbnailLoader;
import E8.ColorUtils;
import E8.ToastType;

import G6.LayoutChangeListener;

import G8.ThumbsStripAdapter;
import G8.ThumbnailStrip;
import widget.ToolbarView;
import G8.RangeSeekBar;
import widget.AddPhotoPlaceholder;

import styling.TextStyler;

import kotlin.Pair;
import I8.c_2;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import views.ViewStyler;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import kotlin.ranges.RangesKt;

import e7.WindowInsetsControllerCompatImpl;

import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import f9.BackActionHandler;

import g5.InsetsListener;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import k5.StartBookkeepingListener;

import o1.ViewUtils;

import r3.ChangeListener;
import r3.ClickListener;
import r3.PostRunnable;

import drawables.DrawableUtils;

public final class BatchFormatConverterActivity extends BaseActivity {
    public final int colorPrimary = ColorUtils.fromArgb(4279655935L);
    public final int colorWhite = ColorUtils.fromArgb(4294967295L);
    public final int colorLightBackground = -1;
    public final int colorDarkSurface = ColorUtils.fromArgb(4279177493L);
    public final int colorDarkBackground = ColorUtils.fromArgb(4279704096L);
    public final int colorTextDark = ColorUtils.fromArgb(4280099113L);
    public final int colorTextLight = ColorUtils.fromArgb(4294178038L);
    public final int colorSecondaryText = ColorUtils.fromArgb(4287008924L);
    public final int colorAccentMuted = ColorUtils.fromArgb(4288324786L);

    /**
     * Display label to file extension pairs; selectedFormat is an index into this list, so its
     * default of 0 selects the first pair, and formatChips is filled in the same order.
     */
    public final List formatOptions = CollectionsKt.listOf(new Pair[]{new Pair("JPEG", ".jpg"), new Pair("PNG", ".png"), new Pair("WebP", ".webp")});

    /**
     * Every picked image in pick order; list positions are the keys used by thumbnailViews and
     * convertedSizes and by the page index.
     */
    public final ArrayList selectedUris = new ArrayList();
    public int selectedFormat;
    /**
     * Output quality percentage; the slider built in onCreate is offset by 10 from this value.
     */
    public int quality = 85;

    /**
     * One chip view per entry of formatOptions, in the same order, so a chip's position equals its
     * format index.
     */
    public final ArrayList formatChips = new ArrayList();

    public LinearLayout contentFrame;
    public LinearLayout bottomBar;
    public TextView convertButton;
    public TextView qualityLabel;
    public boolean isDarkTheme;
    public boolean layoutDone;

    public ThumbnailStrip thumbsStrip;
    public LinearLayout thumbsRow;
    public FrameLayout addButton;
    public HorizontalScrollView thumbsScroll;
    /**
     * Maps a page index to the ImageView of that page; cleared and refilled each time the pager is
     * rebuilt.
     */
    public final HashMap thumbnailViews = new HashMap();
    public int thumbWidthScreen;
    public int thumbHeight;
    public int currentIndex;
    /**
     * Bounds of the page window whose thumbnails are currently loaded; -1 means nothing is loaded,
     * so the next preloadThumbnails call cannot match them and early-return.
     */
    public int loadedFrom = -1;
    public int loadedTo = -1;

    public int convertProgress;
    public TextView progressText;
    public boolean converting;

    /**
     * Converted output size in bytes, keyed by page index; updateSizeInfo appends it to the label
     * when present.
     */
    public final HashMap convertedSizes = new HashMap();

    public final int PICK_IMAGES_REQUEST = 2501;

    /**
     * Decodes image bytes into a bitmap whose longer side is at most 2048 px, first by
     * power-of-two subsampling during decode, then by an exact scale if the sampled result is
     * still too large; returns null when decoding yields nothing or any Exception is thrown.
     */
    public static Bitmap decodeSampledBitmap(byte[] bArr) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            int i = options.outWidth;
            int iMax = Math.max(i, options.outHeight);
            // Pick the largest power-of-two sample size that keeps the longer side at least 2048 px
            int i3 = 1;
            // Worked example: a longer side of 5000 gives 5000/2 = 2500 >= 2048, so the sample
            // becomes 2; then 5000/4 = 1250 < 2048 stops the loop, leaving a roughly 2500 px
            // decode that the scaling step below shrinks.
            while (iMax / (i3 * 2) >= 2048) {
                i3 *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i3;
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options2);
            if (bitmapDecodeByteArray == null) {
                return null;
            }
            // Subsampling only reaches powers of two, so the decoded bitmap can still exceed 2048;
            // a 2500x1875 result gives f = 0.8192 and is scaled to 2048x1536.
            int iMax2 = Math.max(bitmapDecodeByteArray.getWidth(), bitmapDecodeByteArray.getHeight());
            if (iMax2 <= 2048) {
                return bitmapDecodeByteArray;
            }
            float f = 2048.0f / iMax2;
            int width = (int) (bitmapDecodeByteArray.getWidth() * f);
            // Each side is clamped to at least 1 px so a very thin image cannot produce a zero
            // dimension.
            if (width < 1) {
                width = 1;
            }
            int height = (int) (bitmapDecodeByteArray.getHeight() * f);
            Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmapDecodeByteArray, width, height >= 1 ? height : 1, true);
            Intrinsics.checkNotNullExpressionValue(bitmapCreateScaledBitmap, "createScaledBitmap(...)");
            // The intermediate bitmap is recycled only when a distinct bitmap came back, so the
            // returned bitmap is never the recycled one.
            if (bitmapCreateScaledBitmap != bitmapDecodeByteArray) {
                bitmapDecodeByteArray.recycle();
            }
            return bitmapCreateScaledBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Rebuilds the whole content frame from the current selection and state; returns quietly if
     * onCreate has not yet created contentFrame. With no images it shows a clickable empty-state
     * prompt, otherwise a horizontal pager with one screen-wide page per URI plus a bottom overlay
     * label.
     */
    public final void updateContent() {
        LinearLayout linearLayout = this.contentFrame;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = this.contentFrame;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(this.isDarkTheme ? this.colorDarkSurface : this.colorWhite);
        // Empty state: both the whole centred column and the pill button get click listeners,
        // built with different ids.
        if (this.selectedUris.isEmpty()) {
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            linearLayout3.setGravity(Gravity.CENTER);
            linearLayout3.setClickable(true);
            linearLayout3.setOnClickListener(new ClickListener(this, 2));
            AddPhotoPlaceholder addPhotoPlaceholder = new AddPhotoPlaceholder(this);
            addPhotoPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(dp(112), dp(134)));
            linearLayout3.addView(addPhotoPlaceholder);
            TextView textView = new TextView(this);
            textView.setText("选择图片");
            textView.setTextSize(16.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getTextColor());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dp(12);
            textView.setLayoutParams(layoutParams);
            linearLayout3.addView(textView);
            TextView textView2 = new TextView(this);
            ViewStyler.setupText(13.0f, 17, textView2, "点击添加图片，批量转换图片格式");
            LinearLayout.LayoutParams layoutParams2 = LayoutParamsHelper.applyTextColor(this.isDarkTheme ? this.colorAccentMuted : this.colorSecondaryText, -2, -2, textView2);
            layoutParams2.topMargin = dp(6);
            textView2.setLayoutParams(layoutParams2);
            linearLayout3.addView(textView2);
            TextView textView3 = new TextView(this);
            TextStyler.setupText(textView3, "＋ 选择图片", 15.0f, Typeface.DEFAULT_BOLD, 17);
            textView3.setTextColor(-1);
            textView3.setPadding(dp(28), 0, dp(28), 0);
            textView3.setBackground(DrawableUtils.roundedBackground(textView3, this.colorPrimary, 24, 0, 0));
            textView3.setClickable(true);
            textView3.setOnClickListener(new ClickListener(this, 3));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(44));
            layoutParams3.topMargin = dp(20);
            textView3.setLayoutParams(layoutParams3);
            linearLayout3.addView(textView3);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams4.setMarginStart(dp(16));
            layoutParams4.setMarginEnd(dp(16));
            layoutParams4.topMargin = dp(12);
            layoutParams4.bottomMargin = dp(12);
            frameLayout.addView(linearLayout3, layoutParams4);
        } else {
            // Each page is as wide as the display in pixels, so one page fills the width and a
            // page index corresponds to a multiple of this width.
            this.thumbWidthScreen = getResources().getDisplayMetrics().widthPixels;
            this.thumbHeight = dp(220);
            // Views from the previous build are dropped and the loaded window reset to -1, so
            // preloadThumbnails reloads against the new ImageViews instead of early-returning on a
            // matching window.
            this.thumbnailViews.clear();
            this.loadedFrom = -1;
            this.loadedTo = -1;
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setOverScrollMode(2);
            horizontalScrollView.setOnScrollChangeListener(new ScrollChangeListener(18, this));
            this.thumbsScroll = horizontalScrollView;
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            Iterator it = this.selectedUris.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int i2 = i + 1;
                // Guards against the running index wrapping negative past Integer.MAX_VALUE.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Uri uri = (Uri) next;
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // ImageViews are created empty; bitmaps are assigned later by preloadThumbnails
                // for the visible window only.
                this.thumbnailViews.put(Integer.valueOf(i), imageView);
                FrameLayout frameLayout2 = new FrameLayout(this);
                frameLayout2.setLayoutParams(new LinearLayout.LayoutParams(this.thumbWidthScreen, LinearLayout.LayoutParams.MATCH_PARENT));
                frameLayout2.addView(imageView);
                linearLayout4.addView(frameLayout2);
                i = i2;
            }
            horizontalScrollView.addView(linearLayout4);
            frameLayout.addView(horizontalScrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView textView4 = new TextView(this);
            textView4.setTextSize(12.0f);
            textView4.setTextColor(-1);
            textView4.setGravity(Gravity.CENTER);
            textView4.setPadding(dp(12), dp(6), dp(12), dp(6));
            textView4.setBackground(DrawableUtils.roundedBackground(textView4, ColorUtils.fromArgb(2785017856L), 14, 0, 0));
            this.progressText = textView4;
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            layoutParams5.bottomMargin = dp(12);
            frameLayout.addView(textView4, layoutParams5);
            // Rebuilding resets the label to the first image, which also sets currentIndex to 0.
            updateSizeInfo(0);
            frameLayout.addOnLayoutChangeListener(new LayoutChangeListener(8, this));
            frameLayout.post(new PostRunnable(this, 2));
        }
        ViewUtils.addSized(-1, -1, frameLayout, linearLayout2);
        // While converting, the progress counter overwrites the size text just written by
        // updateSizeInfo, so a rebuild in mid-conversion keeps showing progress.
        if (this.converting) {
            TextView textView5 = this.progressText;
            if (textView5 != null) {
                textView5.setText(LayoutParamsHelper.formatCounter(this.convertProgress, this.selectedUris.size(), "处理中 ", "/", "…"));
            }
        }
        // Also refreshes the thumbnail strip and add button so they match the rebuilt selection.
        updateThumbsRow();
        TextView textView6 = this.convertButton;
        if (textView6 != null) {
            textView6.setEnabled(!this.converting);
            textView6.setAlpha(this.converting ? 0.6f : 1.0f);
            textView6.setText(this.converting ? "转换中…" : "开始转换");
        }
    }

    /**
     * Opens the gallery picker with no practical count limit (Integer.MAX_VALUE); results come
     * back through onActivityResult under PICK_IMAGES_REQUEST. While a conversion runs, only a
     * warning toast is shown.
     */
    public final void pickImages() {
        if (this.converting) {
            DimenUtils.showToast(this, "正在转换，请稍候", ToastType.WARNING);
            return;
        }
        Intent intentPutExtra = new Intent(this, (Class<?>) MediaGalleryPickerActivity.class).putExtra("max_count", Integer.MAX_VALUE);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        startActivityForResult(intentPutExtra, this.PICK_IMAGES_REQUEST);
    }

    /**
     * Syncs the bottom-bar thumbnail row with selectedUris; it does nothing until onCreate has
     * created the strip, hides the row when the selection is empty, and dims the add button during
     * conversion.
     */
    public final void updateThumbsRow() {
        if (this.thumbsStrip == null) {
            return;
        }
        LinearLayout linearLayout = this.thumbsRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsRow");
            throw null;
        }
        linearLayout.setVisibility(this.selectedUris.isEmpty() ? View.GONE : View.VISIBLE);
        ThumbnailStrip thumbnailStrip = this.thumbsStrip;
        if (thumbnailStrip == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbsStrip");
            throw null;
        }
        // The strip gets a separate list copy from toList, so later changes to selectedUris do not
        // alter its items until this method runs again.
        thumbnailStrip.setItems(CollectionsKt.toList(this.selectedUris), new ThumbsStripAdapter(new ChangeListener(this, 1), new ChangeListener(this, 2), null, 318));
        View view = this.addButton;
        if (view != null) {
            view.setAlpha(this.converting ? 0.5f : 1.0f);
        }
    }

    /**
     * Returns a blank 1 px wide view of the given height in dp, used as vertical spacing inside
     * LinearLayouts.
     */
    public final View createSpacer(int dpHeight) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(dpHeight)));
        return view;
    }

    /**
     * Converts dp to pixels by truncating toward zero; with density 2.75, dp(12) gives 33.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Writes already-encoded bytes as a new picture and returns its content Uri, or null on
     * failure. The name is converted_, the current millis, an underscore, a random 0–999 and the
     * given extension.
     */
    public final Uri saveConvertedImage(String str, byte[] bArr) {
        String string = "converted_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000)) + str;
        try {
            // Before API 29 the bytes go straight to the public Pictures directory, and the Uri
            // comes from FileProvider with authority package name plus ".fileprovider"; if that
            // call throws, the c_2 check makes the method return null.
            if (Build.VERSION.SDK_INT < 29) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), string);
                kotlin.io.FilesKt.writeBytes(file, bArr);
                Object result;
                try {
                    result = FileProvider.d(this, file, getPackageName() + ".fileprovider");
                } catch (Throwable th) {
                    result = f_2.j(th);
                }
                return (Uri) (result instanceof c_2 ? null : result);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", string);
            byte[] bArr2 = bArr;
            // The MIME type follows the extension; anything other than .png or .webp is stored as
            // image/jpeg.
            contentValues.put("mime_type", Intrinsics.areEqual(str, ".png") ? "image/png" : Intrinsics.areEqual(str, ".webp") ? "image/webp" : "image/jpeg");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/toolbox");
            // The row is inserted as pending so other apps do not see the entry while its bytes
            // are still being written.
            contentValues.put("is_pending", (Integer) 1);
            Uri uriInsert = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uriInsert == null) {
                return null;
            }
            OutputStream outputStreamOpenOutputStream = getContentResolver().openOutputStream(uriInsert);
            // Without a stream the just-inserted row is deleted so no empty pending entry is left
            // behind.
            if (outputStreamOpenOutputStream == null) {
                try {
                    getContentResolver().delete(uriInsert, null, null);
                    return null;
                } catch (Throwable th) {
                    f_2.j(th);
                    return null;
                }
            }
            try {
                outputStreamOpenOutputStream.write(bArr2);
            } catch (Throwable th2) {
                DrawableUtils.closeFinally(outputStreamOpenOutputStream, th2);
                getContentResolver().delete(uriInsert, null, null);
                throw th2;
            }
            outputStreamOpenOutputStream.close();
            // Publish the entry now that its bytes are written
            contentValues.clear();
            contentValues.put("is_pending", (Integer) 0);
            getContentResolver().update(uriInsert, contentValues, null, null);
            return uriInsert;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Loads thumbnails for page i and its immediate neighbours and clears every other page's
     * image, so at most three pages hold bitmaps. It does nothing until the pager has been built
     * with a known width.
     */
    public final void preloadThumbnails(int i) {
        int iMin;
        HashMap map = this.thumbnailViews;
        if (!map.isEmpty() && this.thumbWidthScreen > 0) {
            // Keep only the current page and its direct neighbours loaded
            int i2 = i - 1;
            if (i2 < 0) {
                i2 = 0;
            }
            int i3 = i + 1;
            // Worked example: with 5 pages, i = 4 gives the window 3..4 and i = 0 gives 0..1; with
            // a single page the window is 0..0.
            int size = map.size() - 1;
            if (i3 > size) {
                i3 = size;
            }
            // Scrolling inside the same page calls this repeatedly; an unchanged window skips both
            // clearing and reloading.
            if (i2 == this.loadedFrom && i3 == this.loadedTo) {
                return;
            }
            Iterator it = map.entrySet().iterator();
            while (true) {
                boolean zHasNext = it.hasNext();
                iMin = i2;
                if (!zHasNext) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                int iIntValue = ((Number) entry.getKey()).intValue();
                ImageView imageView = (ImageView) entry.getValue();
                // Views outside the new window drop their drawable before the new bounds are
                // recorded.
                if (iIntValue < iMin || iIntValue > i3) {
                    imageView.setImageDrawable(null);
                }
                i2 = iMin;
            }
            this.loadedFrom = iMin;
            this.loadedTo = i3;
            for (int i4 = iMin; i4 < i3 + 1; i4++) {
                ImageView imageView2 = (ImageView) map.get(Integer.valueOf(i4));
                if (imageView2 != null) {
                    Uri uri = (Uri) CollectionsKt.getOrNull(this.selectedUris, i4);
                    if (uri != null) {
                        // Each page is requested at the screen width and the fixed 220 dp pager
                        // height.
                        ThumbnailLoader.load(imageView2, uri, this.thumbWidthScreen, this.thumbHeight);
                    }
                }
            }
        }
    }

    /**
     * Shows the 1-based position of page i, the original file size and, when known, the converted
     * size in the overlay label. i is clamped to the valid range first, so with 3 images i = 7
     * becomes index 2.
     */
    public final void updateSizeInfo(int i) {
        TextView textView = this.progressText;
        if (textView == null) {
            return;
        }
        if (this.selectedUris.isEmpty()) {
            return;
        }
        ArrayList arrayList = this.selectedUris;
        this.currentIndex = RangesKt.coerceIn(i, 0, arrayList.size() - 1);
        Uri uri = (Uri) arrayList.get(this.currentIndex);
        String strH = LayoutParamsHelper.formatCounter(this.currentIndex + 1, arrayList.size(), "第 ", "/", " 张");
        long j = 0;
        try {
            // The original size is the descriptor length; a failure to open, or a length that is
            // not positive (for example an unknown length), leaves the size part out of the label.
            AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptorOpenAssetFileDescriptor != null) {
                long length;
                try {
                    length = assetFileDescriptorOpenAssetFileDescriptor.getLength();
                } catch (Throwable th) {
                    DrawableUtils.closeFinally(assetFileDescriptorOpenAssetFileDescriptor, th);
                    throw th;
                }
                assetFileDescriptorOpenAssetFileDescriptor.close();
                j = length;
            }
        } catch (Exception unused) {
            j = 0;
        }
        if (j > 0) {
            strH = strH + " · 原大小 " + formatSize(j);
        }
        Long l = (Long) this.convertedSizes.get(Integer.valueOf(this.currentIndex));
        if (l != null) {
            strH = strH + " → 转换后 " + formatSize(l.longValue());
        }
        textView.setText(strH);
    }

    /**
     * Formats a byte count as MB with one decimal from 1 MiB (1048576) upward, otherwise as whole
     * KB; 1572864 gives 1.5 MB and 500000 gives 488 KB.
     */
    public static String formatSize(long j) {
        if (j >= 1048576) {
            return String.format("%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf((j / 1024.0) / 1024.0)}, 1));
        }
        return String.format("%.0f KB", Arrays.copyOf(new Object[]{Double.valueOf(j / 1024.0)}, 1));
    }

    /**
     * Styles a format chip as selected (white text on the primary colour) or unselected (theme
     * text on a neutral fill). It also replaces the chip's layout params with zero width and
     * weight 1, so the chips share the row width equally.
     */
    public final void styleFormatChip(TextView textView, boolean z) {
        int textColor = z ? -1 : getTextColor();
        int j = ColorUtils.fromArgb(this.isDarkTheme ? 4280954164L : 4294112245L);
        textView.setTextColor(textColor);
        textView.setBackground(DrawableUtils.roundedBackground(textView, z ? this.colorPrimary : j, 8, 0, 0));
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, dp(38), 1.0f));
    }

    /**
     * Restyles every chip so that only the one whose position equals selectedFormat appears
     * selected.
     */
    public final void refreshFormatChips() {
        Iterator it = this.formatChips.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            styleFormatChip((TextView) next, i == this.selectedFormat);
            i = i2;
        }
    }

    public final int getTextColor() {
        return this.isDarkTheme ? this.colorTextLight : this.colorTextDark;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        List list;
        super.onActivityResult(i, i2, intent);
        // Only results for PICK_IMAGES_REQUEST with RESULT_OK (-1) are handled; cancelled picks
        // and other request codes are ignored.
        if (i != this.PICK_IMAGES_REQUEST || i2 != -1) {
            return;
        }
        // The picker's string list is parsed item by item; a string whose parse throws is dropped
        // instead of failing the whole batch.
        if (intent == null || (list = intent.getStringArrayListExtra("picked_uris")) == null) {
            list = null;
        } else {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                try {
                    next = Uri.parse((String) next);
                } catch (Throwable th) {
                    next = f_2.j(th);
                }
                if (next instanceof c_2) {
                    next = null;
                }
                Uri uri = (Uri) next;
                if (uri != null) {
                    arrayList.add(uri);
                }
            }
            list = arrayList;
        }
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // New URIs are appended to the existing selection without removing duplicates; if a
        // conversion started in the meantime the result is discarded silently.
        if (!list.isEmpty()) {
            if (this.converting) {
                return;
            }
            this.selectedUris.addAll(list);
            updateContent();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean zF = ThemeUtils.isDarkMode(this);
        this.isDarkTheme = zF;
        int i = this.colorWhite;
        int i2 = this.colorDarkSurface;
        getWindow().setBackgroundDrawable(new ColorDrawable(zF ? i2 : i));
        // Picks the insets controller implementation by SDK level: one for 30 and above, one for
        // 26–29, and a fallback below 26.
        WindowInsetsControllerCompatImpl insetsController = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(getWindow(), new a1.SoftwareKeyboardControllerCompat(getWindow().getDecorView()), 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(getWindow(), new a1.SoftwareKeyboardControllerCompat(getWindow().getDecorView()), 0) : new InsetsControllerApi30(getWindow(), new a1.SoftwareKeyboardControllerCompat(getWindow().getDecorView()), 0);
        // System bar icons are set to light appearance only in the light theme, so they contrast
        // with the window background.
        insetsController.setAppearanceLightStatusBars(!this.isDarkTheme);
        insetsController.setAppearanceLightNavigationBars(!this.isDarkTheme);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(zF ? i2 : i);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(zF ? i2 : i);
        toolbarView.setTitleText("图片格式转换");
        toolbarView.setTitleColor(getTextColor());
        toolbarView.setIconTint(getTextColor());
        toolbarView.onBack = new BackActionHandler(21, this);
        linearLayout.addView(toolbarView);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackgroundColor(zF ? i2 : i);
        this.contentFrame = linearLayout2;
        // The content frame takes weight 1 with zero height, so it fills the space between the
        // toolbar and the bottom bar.
        TextStyler.addWeighted(-1, 0, 1.0f, linearLayout, linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setBackgroundColor(this.isDarkTheme ? this.colorDarkBackground : this.colorLightBackground);
        linearLayout3.setPadding(dp(16), dp(10), dp(16), dp(12));
        View view = new View(this);
        ViewStyler.styleDivider(view, zF ? ColorUtils.fromArgb(4280954164L) : ColorUtils.fromArgb(4293454315L), -1, 1);
        linearLayout3.addView(view);
        linearLayout3.addView(createSpacer(10));
        LinearLayout linearLayout4 = new LinearLayout(this);
        LinearLayout.LayoutParams rowParams = LayoutParamsHelper.setupRow(linearLayout4, 0, 16, -1, -2);
        rowParams.bottomMargin = dp(10);
        linearLayout4.setLayoutParams(rowParams);
        this.thumbsRow = linearLayout4;
        ThumbnailStrip thumbnailStrip = new ThumbnailStrip(this);
        this.thumbsStrip = thumbnailStrip;
        // The strip takes the remaining row width, and the fixed 56 dp add button sits after a 10
        // dp gap.
        linearLayout4.addView(thumbnailStrip, new LinearLayout.LayoutParams(0, dp(56), 1.0f));
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(dp(10), 1));
        linearLayout4.addView(view2);
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(56), dp(56));
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(DrawableUtils.roundedBackground(frameLayout, zF ? ColorUtils.fromArgb(4280954164L) : ColorUtils.fromArgb(4294112245L), 10, 0, 0));
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new ClickListener(this, 1));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_tool_add);
        imageView.setColorFilter(ColorUtils.fromArgb(zF ? 4291415508L : 4283324777L));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.CENTER));
        frameLayout.addView(imageView);
        this.addButton = frameLayout;
        linearLayout4.addView(frameLayout);
        linearLayout3.addView(linearLayout4);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(2);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout6);
        linearLayout3.addView(scrollView);
        LinearLayout linearLayout7 = new LinearLayout(this);
        linearLayout7.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        LayoutUtils.setValueLabel(14.0f, this.quality, textView, "图片质量（", "%）");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getTextColor());
        this.qualityLabel = textView;
        linearLayout7.addView(textView);
        linearLayout7.addView(createSpacer(6));
        RangeSeekBar rangeSeekBar = new RangeSeekBar(this);
        // The slider runs 0–90 and is set to quality minus 10, so the default quality of 85 shows
        // as 75.
        rangeSeekBar.setRangeMax(90);
        rangeSeekBar.setValue(this.quality - 10);
        rangeSeekBar.setAccentColor(this.colorPrimary);
        rangeSeekBar.setOnChanged(new ChangeListener(this, 0));
        linearLayout7.addView(rangeSeekBar);
        linearLayout6.addView(linearLayout7);
        linearLayout6.addView(createSpacer(12));
        LinearLayout linearLayout8 = new LinearLayout(this);
        linearLayout8.setOrientation(LinearLayout.VERTICAL);
        TextView textView2 = new TextView(this);
        textView2.setText("目标格式");
        textView2.setTextSize(14.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setTextColor(getTextColor());
        linearLayout8.addView(textView2);
        linearLayout8.addView(createSpacer(8));
        LinearLayout linearLayout9 = new LinearLayout(this);
        linearLayout9.setOrientation(LinearLayout.HORIZONTAL);
        this.formatChips.clear();
        Iterator it = this.formatOptions.iterator();
        int i3 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String str = (String) ((Pair) next).getFirst();
            // Chip state is taken from selectedFormat at build time; refreshFormatChips later
            // restyles all chips from the same rule.
            boolean z = i3 == this.selectedFormat;
            TextView textView3 = new TextView(this);
            textView3.setText(str);
            textView3.setTextSize(13.0f);
            textView3.setTypeface(Typeface.DEFAULT_BOLD);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(0, dp(8), 0, dp(8));
            // Each chip's listener is built with that chip's own index i3.
            textView3.setOnClickListener(new StartBookkeepingListener(13, new CategoryClickListener(this, i3, 23)));
            styleFormatChip(textView3, z);
            this.formatChips.add(textView3);
            linearLayout9.addView(textView3);
            // Gaps are added only between chips, never after the last one.
            if (i3 < this.formatOptions.size() - 1) {
                View view3 = new View(this);
                view3.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
                linearLayout9.addView(view3);
            }
            i3 = i4;
        }
        ViewGroup viewGroup = linearLayout;
        linearLayout8.addView(linearLayout9);
        linearLayout6.addView(linearLayout8);
        linearLayout6.addView(createSpacer(12));
        View view4 = new View(this);
        ViewStyler.styleDivider(view4, zF ? ColorUtils.fromArgb(4280954164L) : ColorUtils.fromArgb(4293454315L), -1, 1);
        linearLayout6.addView(view4);
        linearLayout6.addView(createSpacer(12));
        TextView textView4 = new TextView(this);
        textView4.setText("开始转换");
        textView4.setTextSize(16.0f);
        ViewUtils.styleText(textView4, Typeface.DEFAULT_BOLD, -1, 17);
        textView4.setBackground(DrawableUtils.roundedBackground(textView4, this.colorPrimary, 12, 0, 0));
        textView4.setOnClickListener(new ClickListener(this, 0));
        textView4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        this.convertButton = textView4;
        linearLayout6.addView(textView4);
        // The thumbnail row is synced here so it starts hidden while nothing is selected.
        refreshFormatChips();
        updateThumbsRow();
        // bottomBar must be assigned before the insets calls below, which read it.
        this.bottomBar = linearLayout3;
        viewGroup.addView(linearLayout3);
        setContentView(viewGroup);
        LinearLayout linearLayout10 = this.bottomBar;
        if (linearLayout10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        InsetsUtils.setupInsets(linearLayout10);
        LinearLayout linearLayout11 = this.bottomBar;
        if (linearLayout11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        // requestApplyInsets makes the listener run with the current insets right away instead of
        // waiting for the next insets change.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout11, new InsetsListener(27, this));
        LinearLayout linearLayout12 = this.bottomBar;
        if (linearLayout12 != null) {
            ViewCompat.requestApplyInsets(linearLayout12);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            throw null;
        }
        updateContent();
    }
}
