/*
 * Builds an Android screen, entirely in code, where the user picks one image, chooses one of five
 * background treatments and previews the subject over the treated background before saving the
 * result as a PNG. After onCreate builds the frame, rebuildContent redraws the whole content area
 * from the activity's fields (selected URI, bitmaps, filterMode and the processing, saving and
 * hasFocusEffect flags). It has to be called again after any of those change. Picking goes through
 * launchPicker and onActivityResult, which hands the chosen URI to a background thread.
 * applyFocusEffect renders a full-resolution result per pixel, while createFilterMatrix and
 * createContrastMatrix give the same math as ColorMatrix filters for live previews.
 */
package com.dorvitra.master.ui.tools.imagefocuscutout;

import A.LayoutHelper;
import A.ResultUtils;

import A2.CategoryClickListener;
import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import widget.AddPhotoPlaceholder;
import widget.ToolbarView;

import styling.TextStyler;

import I8.Failure;
import I8.Pair;

import J8.ListUtils;
import J8.ListUtils2;

import R0.TextViewSetup;

import U8.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import d9.MathUtils;

import e6.ClickHandler;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import h5.PageLoadTask;

import j3.ChoiceHolder;

import j5.ActionClickListener;
import j5.ButtonClickListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o1.TextViewStyle;

import drawables.DrawableUtils;

/**
 * Holds all UI state in public mutable fields that rebuildContent reads on each redraw, so helper
 * classes constructed with this activity can read or change that state directly.
 */
public final class ImageFocusCutoutActivity extends BaseActivity {
    /**
     * Index into filterModeLabels; mode 0 is the branch that scales every background channel by
     * 0.4.
     */
    public static final int DEFAULT_FILTER_MODE = 0;
    public final int colorAccent = ColorUtils.toColorInt(4279655935L);
    public final int colorWhite = ColorUtils.toColorInt(4294967295L);
    public final int colorDarkBackground = ColorUtils.toColorInt(4279177493L);
    public final int colorCardLight = ColorUtils.toColorInt(4294441210L);
    public final int colorCardDark = ColorUtils.toColorInt(4279704096L);
    public final int textColorOnLight = ColorUtils.toColorInt(4280099113L);
    public final int textColorOnDark = ColorUtils.toColorInt(4294178038L);
    public final int hintColorOnLight = ColorUtils.toColorInt(4287008924L);
    public final int hintColorOnDark = ColorUtils.toColorInt(4288324786L);
    public final int previewColorLight = ColorUtils.toColorInt(4294441210L);
    public final int previewColorDark = ColorUtils.toColorInt(4280164648L);
    /**
     * The list position of each label is the mode number that filterMode, applyFocusEffect and
     * createFilterMatrix switch on, so reordering it changes which effect each button applies.
     */
    public final List<String> filterModeLabels = ListUtils2.listOf(new String[]{"压暗", "去色", "压暗去色", "聚焦锐彩", "冷峻聚焦"});
    /**
     * Filled by createPreviewView with the two stacked ImageViews of each preview, and emptied at
     * the start of each rebuildContent so it only holds views currently on screen.
     */
    public final ArrayList<Pair> previewPairs = new ArrayList<>();
    /**
     * Rebuilt in label order on each redraw, so a mode's index in this list equals its mode
     * number.
     */
    public final ArrayList<TextView> modeViews = new ArrayList<>();
    public boolean darkMode;
    public LinearLayout contentLayout;
    /**
     * Non-null once the user has picked an image, which is what makes rebuildContent show the mode
     * chooser and start button.
     */
    public Uri selectedImageUri;
    public Bitmap originalBitmap;
    /**
     * Drawn on top of the original in previews, but only while hasFocusEffect is true.
     */
    public Bitmap focusBitmap;
    public byte[] originalBytes;
    public byte[] processedBytes;
    /**
     * Selected mode 0 to 4; any value other than 0 to 3 reaches the desaturating branch in both
     * applyFocusEffect and createFilterMatrix.
     */
    public int filterMode = DEFAULT_FILTER_MODE;
    public boolean hasFocusEffect;
    /**
     * While true, launchPicker refuses to open the picker and onActivityResult ignores picker
     * results.
     */
    public boolean processing;
    public boolean saving;
    /**
     * Sent with the picker intent in launchPicker and matched again in onActivityResult to
     * recognise its result.
     */
    public final int requestCode = 2505;

    // Saturation boost followed by a contrast boost, used for the subject in mode 3.
    public static ColorMatrix createContrastMatrix() {
        float one = 1;
        // ColorMatrix applies the translation column in 0-255 units (the pixel path in applyFocusEffect uses 0-1).
        float offset = (one - 1.15f) * 0.5f * 255;
        // Each column's shift is that channel's luma weight times (1 - saturation), so every row
        // sums to 1.4 plus the shifts, which equals 1, and a gray pixel stays gray under the
        // saturation step.
        float shift = one - 1.4f;
        float redShift = 0.2126f * shift;
        float greenShift = 0.7152f * shift;
        float blueShift = shift * 0.0722f;
        float greenScaled;
        float blueScaled;
        float redScaled;
        // Worked numbers: shift = -0.4, so the red shift is -0.08504. The offset is (1 - 1.15) ×
        // 0.5 = -0.075 (× 255), and 1.61 is 1.4 × 1.15; the diagonal's shift is × 1.15 like the others.
        return new ColorMatrix(new float[]{redShift * 1.15f + 1.6099999f, greenScaled = greenShift * 1.15f, blueScaled = blueShift * 1.15f, 0.0f, offset, redScaled = redShift * 1.15f,
                greenScaled + 1.6099999f, blueScaled, 0.0f, offset, redScaled, greenScaled, blueScaled + 1.6099999f, 0.0f, offset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    }

    /**
     * Pins a channel value into the 0-1 range the pixel math uses, e.g. 1.2 becomes 1.0 and -0.05
     * becomes 0.0.
     */
    public static double clamp01(double value) {
        if (value < 0.0d) {
            return 0.0d;
        }
        if (value > 1.0d) {
            return 1.0d;
        }
        return value;
    }

    // Applies the background filter of the given mode to the source and blends the cutout over it by its alpha.
    public static Bitmap applyFocusEffect(Bitmap source, Bitmap cutout, int mode) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap scaledCutout;
        // The cutout is only resampled (with bilinear filtering) when its size differs, so the two
        // pixel arrays can be read with the same index.
        if (cutout.getWidth() == width && cutout.getHeight() == height) {
            scaledCutout = cutout;
        } else {
            scaledCutout = Bitmap.createScaledBitmap(cutout, width, height, true);
            Intrinsics.checkNotNull(scaledCutout);
        }
        // Allocates three int arrays of width × height each, so memory grows with the source size;
        // decodeSampledBitmap caps the source image's decode size.
        int pixelCount = width * height;
        int[] sourcePixels = new int[pixelCount];
        source.getPixels(sourcePixels, 0, width, 0, 0, width, height);
        int[] cutoutPixels = new int[pixelCount];
        scaledCutout.getPixels(cutoutPixels, 0, width, 0, 0, width, height);
        // These doubles repeat the constants baked into createFilterMatrix and
        // createContrastMatrix, in 0-1 units, so the saved render matches the previews; change
        // both sides together.
        double one = 1;
        double contrastOffset = (one - 1.35) * 0.5;
        double desaturation = one - 0.3;
        double saturationShift = one - 1.4;
        double redShift = saturationShift * 0.2126;
        double greenShift = saturationShift * 0.7152;
        double blueShift = saturationShift * 0.0722;
        double boostOffset = (one - 1.15) * 0.5;
        int[] outPixels = new int[pixelCount];
        for (int row = 0; row < height; row++) {
            // Pixels are stored row by row, so index starts at row × width and advances with
            // column.
            int index = row * width;
            int column = 0;
            while (column < width) {
                int sourcePixel = sourcePixels[index];
                int cutoutPixel = cutoutPixels[index];
                // The source's own alpha is not read; the output pixel takes its alpha bits from
                // opaque.
                double red = (sourcePixel >> 16 & 0xff) / 255.0;
                double green = (sourcePixel >> 8 & 0xff) / 255.0;
                double blue = (sourcePixel & 0xff) / 255.0;
                double outRed;
                double outGreen;
                double outBlue;
                // Picks the background treatment: 0 darkens, 1 grays, 2 grays and darkens, 3 grays
                // with contrast, and anything else mixes reduced color with gray.
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode != 3) {
                                // Default branch: keeps 0.7 × 0.6 = 0.42 of each channel and adds
                                // 0.3 × luma, e.g. red 1.0, green 0, blue 0 gives red 0.42 +
                                // 0.0638 = 0.4838 and green and blue 0.0638.
                                double grayPart = (blue * 0.0722 + (green * 0.7152 + red * 0.2126)) * 0.3;
                                outRed = clamp01(red * desaturation * 0.6 + grayPart);
                                outGreen = clamp01(green * desaturation * 0.6 + grayPart);
                                outBlue = clamp01(blue * desaturation * 0.6 + grayPart);
                            } else {
                                // Gray with contrast 1.35 around the midpoint: luma 0.5 stays 0.5
                                // (0.675 - 0.175), luma 0.2 becomes 0.095, and results outside 0-1
                                // are clamped.
                                outRed = clamp01((blue * 0.0722 + (green * 0.7152 + red * 0.2126)) * 1.35 + contrastOffset);
                                outBlue = outRed;
                                outGreen = outBlue;
                            }
                        } else {
                            // Luma scaled by 0.4, e.g. pure white gives 0.4 in all three channels.
                            outRed = (blue * 0.0722 + (green * 0.7152 + red * 0.2126)) * 0.4;
                            outBlue = outRed;
                            outGreen = outBlue;
                        }
                    } else {
                        // Rec. 709 luma weights (they sum to 1), so white stays 1.0 and pure green
                        // becomes 0.7152 gray.
                        outRed = blue * 0.0722 + (green * 0.7152 + red * 0.2126);
                        outBlue = outRed;
                        outGreen = outBlue;
                    }
                } else {
                    // Darkening only: a red byte of 200 becomes 200/255 × 0.4 ≈ 0.3137, written
                    // back as 80.
                    outRed = red * 0.4;
                    outGreen = green * 0.4;
                    outBlue = blue * 0.4;
                }
                // The cutout's alpha decides how much of the subject shows; fully transparent
                // cutout pixels keep the treated background.
                double alpha = (cutoutPixel >> 24 & 0xff) / 255.0;
                // Alpha at or below 0.001 (only a byte of 0) skips the blend and the subject color
                // work entirely.
                if (alpha > 0.001) {
                    double cutRed = (cutoutPixel >> 16 & 0xff) / 255.0;
                    double cutBlue = (cutoutPixel & 0xff) / 255.0;
                    double cutGreen = (cutoutPixel >> 8 & 0xff) / 255.0;
                    // Mode 3 also boosts the subject: saturation 1.4, then contrast 1.15 around
                    // the midpoint.
                    if (mode == 3) {
                        double greenTerm = greenShift * cutGreen;
                        double blueTerm = blueShift * cutBlue;
                        double redTerm = cutRed * redShift;
                        // Clamps after the saturation step as well as after contrast, which the
                        // single combined matrix used by previews cannot do, so very saturated
                        // pixels can differ slightly between preview and render.
                        double saturatedRed = clamp01(1.4 * cutRed + redTerm + greenTerm + blueTerm);
                        double saturatedGreen = clamp01(cutGreen * 1.4 + (redTerm + greenTerm) + blueTerm);
                        double saturatedBlue = clamp01(cutBlue * 1.4 + (redTerm + greenTerm + blueTerm));
                        cutRed = clamp01(saturatedRed * 1.15 + boostOffset);
                        cutGreen = clamp01(saturatedGreen * 1.15 + boostOffset);
                        cutBlue = clamp01(saturatedBlue * 1.15 + boostOffset);
                    }
                    // Standard alpha blend: with alpha 128/255 ≈ 0.502, a background 0.3137 and
                    // subject 1.0 give about 0.3137 × 0.498 + 0.502 ≈ 0.658.
                    double inverseAlpha = one - alpha;
                    outRed = outRed * inverseAlpha + cutRed * alpha;
                    outGreen = cutGreen * alpha + outGreen * inverseAlpha;
                    outBlue = outBlue * inverseAlpha + cutBlue * alpha;
                }
                int opaque = ColorUtils.toColorInt(4278190080L);
                double scale = 255;
                // Channels are rounded with rint and clamped to 0-255 before packing into the red,
                // green and blue bytes.
                int redBits = opaque | MathUtils.coerceIn((int) Math.rint(outRed * scale), 0, 255) << 16;
                outPixels[index] = MathUtils.coerceIn((int) Math.rint(outGreen * scale), 0, 255) << 8 | redBits | MathUtils.coerceIn((int) Math.rint(outBlue * scale), 0, 255);
                column++;
                index++;
            }
        }
        // The result is a new ARGB_8888 bitmap; neither input bitmap is changed.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        result.setPixels(outPixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Returns the background treatment of applyFocusEffect as a ColorMatrix for previews, with
     * each mode's constants precomputed in 0-255 units for the translation column.
     */
    public static ColorMatrix createFilterMatrix(int mode) {
        float one = 1;
        // × 255: ColorMatrix's translation column is in 0-255 units.
        float contrastOffset = (one - 1.35f) * 0.5f * 255;
        float desaturation = one - 0.3f;
        // Starts as the identity matrix; each mode replaces all twenty entries, so the identity is
        // never returned as it stands.
        ColorMatrix matrix = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        // keep is 0.42 on the diagonal, and 0.06378, 0.21456 and 0.02166 are 0.3 ×
                        // each luma weight, mirroring the pixel path's default branch.
                        float keep = desaturation * 0.6f;
                        matrix.set(new float[]{keep + 0.06378f, 0.21456002f, 0.02166f, 0.0f, 0.0f, 0.06378f,
                                keep + 0.21456002f, 0.02166f, 0.0f, 0.0f, 0.06378f, 0.21456002f, keep + 0.02166f, 0.0f,
                                0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                        return matrix;
                    }
                    // These are 1.35 × the luma weights (0.28701 = 1.35 × 0.2126), and
                    // contrastOffset = -0.175 × 255 sits in the translation column.
                    matrix.set(new float[]{0.28700998f, 0.96552f, 0.09747f, 0.0f, contrastOffset, 0.28700998f, 0.96552f, 0.09747f,
                            0.0f, contrastOffset, 0.28700998f, 0.96552f, 0.09747f, 0.0f, contrastOffset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                    return matrix;
                }
                // 0.4 × each luma weight, e.g. 0.08504 = 0.4 × 0.2126, matching mode 2 in
                // applyFocusEffect.
                matrix.set(new float[]{0.085039996f, 0.28608f, 0.02888f, 0.0f, 0.0f, 0.085039996f, 0.28608f, 0.02888f,
                        0.0f, 0.0f, 0.085039996f, 0.28608f, 0.02888f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                return matrix;
            }
            // Every output row is the same luma sum, which produces grayscale.
            matrix.set(new float[]{0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f,
                    0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            return matrix;
        }
        // Diagonal of 0.4 with alpha untouched, matching mode 0.
        matrix.set(new float[]{0.4f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.4f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.4f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        return matrix;
    }

    /**
     * Decodes image bytes at a reduced size, returning null for null or empty input, for any
     * exception, or when the decoder itself returns null.
     */
    public static Bitmap decodeSampledBitmap(byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sampleSize = 1;
                // The first pass only reads the dimensions into options without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                int maxSide = Math.max(options.outWidth, options.outHeight);
                // Largest power of two that keeps the longer side at 1000 px or more.
                while (true) {
                    int next = sampleSize * 2;
                    // With a longer side of 4000 px: 4000/2 = 2000 keeps 2, 4000/4 = 1000 keeps 4,
                    // 4000/8 = 500 stops, so sampling by 4 yields 1000 px; images under 2000 px
                    // decode at full size.
                    if (maxSide / next < 1000) {
                        break;
                    }
                    sampleSize = next;
                }
                // A fresh Options object is used so inJustDecodeBounds from the first pass does
                // not carry over.
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options2);
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * Discards and recreates every view under contentLayout from current state; all UI changes in
     * this class go through a full rebuild rather than updating views in place.
     */
    public final void rebuildContent() {
        // Does nothing before onCreate has assigned contentLayout.
        if (this.contentLayout != null) {
            // Cleared first because each createPreviewView call appends a pair, and old pairs
            // would otherwise point at detached views.
            this.previewPairs.clear();
            LinearLayout linearLayout = this.contentLayout;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            linearLayout.removeAllViews();
            LinearLayout linearLayout2 = this.contentLayout;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            boolean dark = this.darkMode;
            int cardLight = this.colorCardLight;
            int cardDark = this.colorCardDark;
            card.setBackground(DrawableUtils.roundedBackground(card, dark ? cardDark : cardLight, 12, 0, 0));
            card.setPadding(dp(16), dp(16), dp(16), dp(16));
            Bitmap bitmap = this.originalBitmap;
            int accent = this.colorAccent;
            // With no decoded bitmap, the first card is a clickable empty state; it is chosen by
            // originalBitmap, not by selectedImageUri, and onActivityResult does not clear
            // originalBitmap.
            if (bitmap == null) {
                LinearLayout emptyState = new LinearLayout(this);
                emptyState.setOrientation(LinearLayout.VERTICAL);
                emptyState.setGravity(Gravity.CENTER);
                emptyState.setPadding(0, dp(24), 0, dp(24));
                emptyState.setClickable(true);
                emptyState.setOnClickListener(new ButtonClickListener(this, 2));
                View addPhotoPlaceholder = new AddPhotoPlaceholder(this);
                addPhotoPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(dp(112), dp(134)));
                emptyState.addView(addPhotoPlaceholder);
                TextView titleView = new TextView(this);
                titleView.setText("选择图片");
                titleView.setTextSize(16.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                titleView.setTypeface(typeface);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(getTextColor());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = dp(12);
                titleView.setLayoutParams(layoutParams);
                emptyState.addView(titleView);
                TextView hintView = new TextView(this);
                TextViewSetup.apply(13.0f, 17, hintView, "点击添加图片，抠出主体并压暗背景");
                LinearLayout.LayoutParams hintParams = LayoutParamsHelper.colorAndParams(this.darkMode ? this.hintColorOnDark : this.hintColorOnLight, -2, -2, hintView);
                hintParams.topMargin = dp(6);
                hintView.setLayoutParams(hintParams);
                emptyState.addView(hintView);
                TextView pickButton = new TextView(this);
                TextStyler.applyTextWithGravity(pickButton, "＋ 选择图片", 15.0f, typeface, 17);
                pickButton.setTextColor(-1);
                pickButton.setPadding(dp(28), 0, dp(28), 0);
                pickButton.setBackground(DrawableUtils.roundedBackground(pickButton, accent, 24, 0, 0));
                pickButton.setClickable(true);
                pickButton.setOnClickListener(new ButtonClickListener(this, 3));
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(44));
                buttonParams.topMargin = dp(20);
                pickButton.setLayoutParams(buttonParams);
                emptyState.addView(pickButton);
                LayoutParamsHelper.addWithSize(-1, -2, card, emptyState);
            } else {
                // With a bitmap, the card shows a 200 dp preview with a small 28 dp icon button at
                // the top end corner layered in the same FrameLayout.
                TextView titleView = new TextView(this);
                titleView.setText("已选图片");
                titleView.setTextSize(16.0f);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(getTextColor());
                card.addView(titleView);
                card.addView(createSpacer(12));
                FrameLayout frameLayout = new FrameLayout(this);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(200)));
                frameLayout.addView(createPreviewView(200, new ActionClickListener(this, 1)));
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(2131165365);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setColorFilter(-1);
                imageView.setBackground(DrawableUtils.roundedBackground(imageView, ColorUtils.toColorInt(2147483648L), 14, 0, 0));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(28), dp(28));
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                layoutParams.topMargin = dp(8);
                layoutParams.rightMargin = dp(8);
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(new ButtonClickListener(this, 4));
                frameLayout.addView(imageView);
                card.addView(frameLayout);
            }
            linearLayout2.addView(card);
            // Mode chooser, start button and result card only appear once an image URI is set.
            if (this.selectedImageUri != null) {
                LinearLayout linearLayout3 = this.contentLayout;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                linearLayout3.addView(createSpacer(16));
                LinearLayout linearLayout4 = this.contentLayout;
                if (linearLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                ArrayList<TextView> views = this.modeViews;
                // Emptied before the loop re-adds one view per label, keeping indexes aligned with
                // mode numbers.
                views.clear();
                LinearLayout modeCard = new LinearLayout(this);
                modeCard.setOrientation(LinearLayout.VERTICAL);
                modeCard.setBackground(DrawableUtils.roundedBackground(modeCard, this.darkMode ? cardDark : cardLight, 12, 0, 0));
                modeCard.setPadding(dp(16), dp(16), dp(16), dp(16));
                TextView modeTitle = new TextView(this);
                modeTitle.setText("聚焦模式");
                modeTitle.setTextSize(14.0f);
                modeTitle.setTypeface(Typeface.DEFAULT_BOLD);
                modeTitle.setTextColor(getTextColor());
                modeCard.addView(modeTitle);
                modeCard.addView(createSpacer(12));
                LinearLayout firstRow = new LinearLayout(this);
                firstRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout secondRow = new LinearLayout(this);
                secondRow.setOrientation(LinearLayout.HORIZONTAL);
                Iterator<String> it = this.filterModeLabels.iterator();
                int index = 0;
                while (it.hasNext()) {
                    String label = it.next();
                    int nextIndex = index + 1;
                    // Guards against the index counter wrapping past Integer.MAX_VALUE, which five
                    // labels never reach.
                    if (index < 0) {
                        ListUtils2.throwIndexOverflow();
                        throw null;
                    }
                    // The selected mode gets white text on the accent color; the others use theme
                    // text on a neutral fill.
                    boolean selected = index == this.filterMode;
                    // The mode's index is passed into the click listener, tying each button to its
                    // mode number.
                    CategoryClickListener modeAction = new CategoryClickListener(this, index, 15);
                    TextView modeView = new TextView(this);
                    modeView.setText(label);
                    modeView.setTextSize(13.0f);
                    modeView.setTypeface(Typeface.DEFAULT_BOLD);
                    modeView.setTextColor(selected ? -1 : getTextColor());
                    modeView.setGravity(Gravity.CENTER);
                    modeView.setBackground(DrawableUtils.roundedBackground(modeView, selected ? accent : ColorUtils.toColorInt(this.darkMode ? 4280954164L : 4294112245L), 8, 0, 0));
                    modeView.setOnClickListener(new ClickHandler(26, modeAction));
                    views.add(modeView);
                    // The first three modes go into the first row, the rest into the second.
                    ViewGroup row = index < 3 ? firstRow : secondRow;
                    // An 8 dp spacer view is inserted before every button except the first in a
                    // row.
                    if (row.getChildCount() > 0) {
                        View view = new View(this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
                        row.addView(view);
                    }
                    // Width 0 with weight 1 splits each row evenly: three buttons in the first,
                    // two wider ones in the second.
                    row.addView(modeView, new LinearLayout.LayoutParams(0, dp(40), 1.0f));
                    index = nextIndex;
                }
                modeCard.addView(firstRow);
                modeCard.addView(createSpacer(8));
                modeCard.addView(secondRow);
                linearLayout4.addView(modeCard);
                LinearLayout linearLayout5 = this.contentLayout;
                if (linearLayout5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                linearLayout5.addView(createSpacer(16));
                LinearLayout linearLayout6 = this.contentLayout;
                if (linearLayout6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                TextView startButton = new TextView(this);
                // Label reflects the processing flag at rebuild time, so a new rebuild is needed
                // when processing changes.
                startButton.setText(this.processing ? "处理中..." : "开始抠图");
                startButton.setTextSize(15.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                TextViewStyle.apply(startButton, typeface, -1, 17);
                startButton.setBackground(DrawableUtils.roundedBackground(startButton, accent, 8, 0, 0));
                startButton.setPadding(0, dp(15), 0, dp(15));
                startButton.setOnClickListener(new ButtonClickListener(this, 1));
                startButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
                linearLayout6.addView(startButton);
                // The result card with the 280 dp preview and save button only exists while
                // hasFocusEffect is true.
                if (this.hasFocusEffect) {
                    LinearLayout linearLayout7 = this.contentLayout;
                    if (linearLayout7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                        throw null;
                    }
                    linearLayout7.addView(createSpacer(16));
                    LinearLayout linearLayout8 = this.contentLayout;
                    if (linearLayout8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                        throw null;
                    }
                    LinearLayout linearLayout9 = new LinearLayout(this);
                    linearLayout9.setOrientation(LinearLayout.VERTICAL);
                    linearLayout9.setBackground(DrawableUtils.roundedBackground(linearLayout9, this.darkMode ? cardDark : cardLight, 12, 0, 0));
                    linearLayout9.setPadding(dp(16), dp(16), dp(16), dp(16));
                    TextView resultTitle = new TextView(this);
                    resultTitle.setText("聚焦效果");
                    resultTitle.setTextSize(16.0f);
                    resultTitle.setTypeface(typeface);
                    resultTitle.setTextColor(getTextColor());
                    linearLayout9.addView(resultTitle);
                    linearLayout9.addView(createSpacer(12));
                    // Passing null leaves this larger preview without a click handler, unlike the
                    // one in the first card.
                    linearLayout9.addView(createPreviewView(280, null));
                    linearLayout9.addView(createSpacer(12));
                    TextView saveButton = new TextView(this);
                    // Shows a different label while saving is true.
                    TextStyler.applyTextWithColor(saveButton, this.saving ? "保存中..." : "保存到相册", 15.0f, typeface, -1);
                    saveButton.setGravity(Gravity.CENTER);
                    saveButton.setBackground(DrawableUtils.roundedBackground(saveButton, accent, 8, 0, 0));
                    saveButton.setPadding(0, dp(15), 0, dp(15));
                    saveButton.setOnClickListener(new ButtonClickListener(this, 0));
                    saveButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
                    linearLayout9.addView(saveButton);
                    linearLayout8.addView(linearLayout9);
                    return;
                }
            }
        }
    }

    /**
     * Writes PNG bytes as a new image under Pictures and returns its content URI, or null when the
     * MediaStore insert fails or, on older systems, when the FileProvider call throws.
     */
    public final Uri saveToGallery(String str, byte[] bArr) throws IOException {
        // From API 29 the file goes through MediaStore into a toolbox subfolder of Pictures; no
        // storage permission is needed for this path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("mime_type", "image/png");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/toolbox");
            // is_pending = 1 hides the entry from other apps until the bytes are written.
            contentValues.put("is_pending", Integer.valueOf(1));
            Uri uriInsert = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uriInsert != null) {
                OutputStream outputStream = getContentResolver().openOutputStream(uriInsert);
                if (outputStream != null) {
                    // If writing throws, the stream is closed, the half-written MediaStore row is
                    // deleted and the exception propagates to the caller.
                    try {
                        outputStream.write(bArr);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            DrawableUtils.closeFinally(outputStream, th);
                            getContentResolver().delete(uriInsert, null, null);
                        }
                    }
                    // The stream is closed only on the success path here; the failure path closes
                    // it in the finally block.
                    outputStream.close();
                }
                // Clearing is_pending publishes the image; this update still runs when
                // openOutputStream returned null, so that case publishes an empty entry.
                contentValues.clear();
                contentValues.put("is_pending", Integer.valueOf(0));
                getContentResolver().update(uriInsert, contentValues, null, null);
            }
            return uriInsert;
        }
        // Before API 29 the file is written straight into the public Pictures directory, without
        // the toolbox subfolder, and an existing file with the same name is overwritten by the
        // write.
        String[] paths = new String[1];
        File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(picturesDirectory, str);
        FileUtils.writeBytes(file, bArr);
        paths[0] = file.getAbsolutePath();
        // Scanning registers the new file so gallery apps can list it.
        MediaScannerConnection.scanFile(this, paths, new String[]{"image/png"}, null);
        Object result;
        // Any throw from the FileProvider call is wrapped as a Failure and turned into a null
        // return instead of propagating.
        try {
            result = FileProvider.d(this, file, getPackageName() + ".fileprovider");
        } catch (Throwable th2) {
            result = ResultUtils.createFailure(th2);
        }
        return (Uri) (result instanceof Failure ? null : result);
    }

    /**
     * Vertical gap of the given dp height; the 1 px width only matters inside horizontal layouts.
     */
    public final View createSpacer(int heightDp) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(heightDp)));
        return view;
    }

    public final int getTextColor() {
        if (this.darkMode) {
            return this.textColorOnDark;
        }
        return this.textColorOnLight;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode && resultCode == -1 && !this.processing && intent != null) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("picked_uris");
            if (stringArrayListExtra != null) {
                // Only the first picked URI is used; an empty list leaves state unchanged.
                String str = ListUtils.firstOrNull(stringArrayListExtra);
                if (str != null) {
                    Object parsed;
                    // A parse failure is captured and treated the same as no selection.
                    try {
                        parsed = Uri.parse(str);
                    } catch (Throwable th) {
                        parsed = ResultUtils.createFailure(th);
                    }
                    Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
                    if (uri != null) {
                        // Previous results are cleared and the screen redrawn before the
                        // background work starts, so the old focus image is never shown for the
                        // new pick.
                        this.selectedImageUri = uri;
                        this.focusBitmap = null;
                        this.processedBytes = null;
                        this.hasFocusEffect = false;
                        rebuildContent();
                        // Loading and work for the URI run off the main thread; that task is
                        // responsible for updating state and triggering a further rebuild.
                        new Thread(new PageLoadTask(this, 15, uri)).start();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dark mode is read once here; the theme colors used throughout come from this value.
        boolean dark = this.darkMode = ThemeUtils.isDarkMode(this);
        int lightBackground = this.colorWhite;
        int darkBackground = this.colorDarkBackground;
        int background = dark ? darkBackground : lightBackground;
        getWindow().setBackgroundDrawable(new ColorDrawable(background));
        getWindow().setBackgroundDrawable(new ColorDrawable(background));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0) : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!this.darkMode);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.darkMode ? darkBackground : lightBackground);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(this.darkMode ? darkBackground : lightBackground);
        toolbarView.setTitle("聚焦暗化抠图");
        toolbarView.setTitleColor(getTextColor());
        toolbarView.setNavigationColor(getTextColor());
        toolbarView.onNavigationClick = new ActionClickListener(this, 0);
        linearLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dp(16), dp(12), dp(16), dp(16));
        // contentLayout must be assigned before rebuildContent runs, since that method does
        // nothing while it is null.
        this.contentLayout = linearLayout2;
        // Weight 1 with height 0 lets the scroll area take all space left under the toolbar.
        linearLayout.addView(scrollView, LayoutHelper.addWithWeight(1.0f, -1, 0, linearLayout2, scrollView));
        setContentView(linearLayout);
        rebuildContent();
    }

    /**
     * Builds a preview with two full-size ImageViews stacked in one FrameLayout: the original
     * through the mode filter below, the focus image above.
     */
    public final FrameLayout createPreviewView(int heightDp, ActionClickListener actionClickListener) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackground(DrawableUtils.roundedBackground(frameLayout, this.darkMode ? this.previewColorDark : this.previewColorLight, 12, 0, 0));
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(heightDp)));
        ImageView imageView = new ImageView(this);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        imageView.setScaleType(scaleType);
        Bitmap bitmap = this.originalBitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The filter is applied at draw time, so the original bitmap itself stays untouched for
        // later processing.
        imageView.setColorFilter(new ColorMatrixColorFilter(createFilterMatrix(this.filterMode)));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(scaleType);
        // The top view stays empty unless a focus result exists, leaving only the filtered
        // original visible.
        if (this.hasFocusEffect) {
            Bitmap bitmap2 = this.focusBitmap;
            if (bitmap2 != null) {
                imageView2.setImageBitmap(bitmap2);
            }
        }
        // Only mode 3 filters the top image, with the saturation and contrast matrix; other modes
        // clear any filter.
        imageView2.setColorFilter(this.filterMode == 3 ? new ColorMatrixColorFilter(createContrastMatrix()) : null);
        imageView2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Add order sets the stacking: the second view draws over the first, and both use
        // FIT_CENTER so they line up when their aspect ratios match.
        frameLayout.addView(imageView);
        frameLayout.addView(imageView2);
        if (actionClickListener != null) {
            frameLayout.setOnClickListener(new ChoiceHolder(4, actionClickListener));
        }
        // Each preview's pair is kept so both layers can be reached after construction.
        Pair pair = new Pair(imageView, imageView2);
        this.previewPairs.add(pair);
        return frameLayout;
    }

    /**
     * Opens the in-app gallery picker for a single image unless processing is under way, in which
     * case a warning toast is shown instead.
     */
    public final void launchPicker() {
        if (this.processing) {
            DimenUtils.showToast(this, "抠图中，请稍候", ToastType.WARNING);
            return;
        }
        // max_count 1 limits selection to one image, matching onActivityResult reading only the
        // first URI.
        Intent intentPutExtra = new Intent(this, (Class<?>) MediaGalleryPickerActivity.class).putExtra("max_count", 1);
        Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
        startActivityForResult(intentPutExtra, this.requestCode);
    }

    /**
     * Converts dp to pixels by truncating, e.g. 16 dp at density 2.75 is 44 px and 15 dp is 41 px
     * (41.25 truncated).
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
