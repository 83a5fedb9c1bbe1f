/*
 * Builds a color-card screen: a rounded card with a two-line title above a photo, an optional row
 * of palette swatches, and a save action that writes a fixed-size rendering to the gallery.
 * onCreate builds the toolbar, assigns contentFrame and saveBtn, then calls buildLayout, which
 * throws if contentFrame is still unassigned. buildLayout rebuilds the whole content area from
 * shared fields (sourceBitmap, colorList, baseColor, titles, sizes, showFooter), so a change to
 * any of them shows only after it runs again. renderCard draws the same design into a 1080×1800
 * bitmap and reads panView's pan offset to choose the photo crop. The static HSL helpers derive
 * the darker window tone from baseColor and map a color to a pair of style names.
 */
package com.dorvitra.master.ui.tools.photocolors;

import common.ResultCallback;
import A.LayoutHelper;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import wrappers.ClickWrapper;

import dialogs.DialogUtils;
import G8.RangeSeekBar;

import photocard.ActionClickListener;
import photocard.ConfirmClickListener;
import photocard.IndexClickListener;
import photocard.LineStyle;
import photocard.PanelClickListener;
import photocard.SaveTask;

import styling.TextStyler;

import support.UiUtils;

import E8.ColorUtils;

import tasks.CardPostTask;

import dialogs.DismissClickListener;

import clicks.DateClickListener;

import sliders.SliderListener;

import J8.E_2;

import kotlin.io.FilesKt;

import a1.SoftwareKeyboardControllerCompat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import kotlin.ranges.RangesKt;

import e7.WindowInsetsControllerCompatImpl;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import drawables.DrawableUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Screen state lives in the fields below; click listeners built with a reference to this activity
 * receive it so they can change that state.
 */
public final class PhotoColorsActivity extends BaseActivity {
    /**
     * Output size in pixels for renderCard, independent of screen density; the top 40% (720 px)
     * holds the titles and the remaining 1080 px holds the photo.
     */
    public final int canvasWidth = 1080;
    public final int canvasHeight = 1800;

    /**
     * Registered in the constructor from a ResultCallback and an ActivityResultContract, so it
     * exists before onCreate runs.
     */
    public final e.ActivityResultLauncherImpl pickImageLauncher;

    /**
     * Vertical container below the toolbar; onCreate assigns it, and buildLayout clears and
     * refills it on every call.
     */
    public LinearLayout contentFrame;
    /**
     * Recreated on each buildLayout call, so any earlier reference points to a detached view.
     */
    public FrameLayout cardWrap;
    /**
     * Its alpha and click listener are rewritten by every updateSaveButton call.
     */
    public ImageView saveBtn;

    /**
     * Null until a photo is set; while null, renderCard draws text only, saveCard returns at once,
     * and the save button is dimmed.
     */
    public Bitmap sourceBitmap;
    /**
     * Palette shown under the card; buildLayout draws the palette section only when this list is
     * non-empty.
     */
    public ArrayList<Integer> colorList;
    /**
     * Fill color of the card and of the dialog background; darkenBaseColor turns it into the
     * window and bar color.
     */
    public int baseColor;
    /**
     * Image view inside the card; its offset and imageScale decide which rows of the photo
     * renderCard keeps when the photo is taller than the band.
     */
    public LineStyle panView;
    public TextView titleView;
    public TextView subtitleView;
    public String titleChinese;
    public String titleEnglish;
    /**
     * On-screen sizes in sp; renderCard turns them into pixels with fixed factors (22 × 3.818 ≈ 84
     * px, 12 × 3.333 ≈ 40 px).
     */
    public float titleSize;
    public float subtitleSize;
    /**
     * When true, buildLayout appends a footer view from DialogUtils as the last child of
     * contentFrame.
     */
    public boolean showFooter;
    /**
     * Set by saveCard before the worker thread starts; together with sourceBitmap it decides
     * whether the save button is enabled.
     */
    public boolean isSaving;

    public PhotoColorsActivity() {
        super();
        this.colorList = new ArrayList();
        this.baseColor = ColorUtils.toColorInt(0xFF444444L);
        this.titleChinese = "日暮途远";
        this.titleEnglish = "Dusk Road";
        this.titleSize = 22.0f;
        this.subtitleSize = 12.0f;
        this.pickImageLauncher = (e.ActivityResultLauncherImpl) j(new ResultCallback(15, this), new f.ActivityResultContract(4));
    }

    /**
     * Standard RGB to HSL conversion on 0..255 channels, returning hue in degrees [0, 360) and
     * saturation and lightness in [0, 1]; e.g. (255, 128, 0) gives d = 1 and l = 0.5, then h =
     * 0.502 × 60 ≈ 30.1 and s = 1.
     */
    public static final float[] rgbToHsl(int r, int g, int b) {
        float rf = r / 255.0f;
        float gf = g / 255.0f;
        float bf = b / 255.0f;
        float mx = Math.max(rf, Math.max(gf, bf));
        float mn = Math.min(rf, Math.min(gf, bf));
        float d = mx - mn;
        float l = (mx + mn) / 2.0f;
        float h = 0.0f;
        float s = 0.0f;
        // A gray input (all channels equal) has d = 0, so hue and saturation stay 0 and only
        // lightness carries information.
        if (d == 0.0f) {
            // no op
        } else {
            if (mx == rf) {
                // Java's % keeps the sign of the dividend, so this can go negative: magenta (255,
                // 0, 255) gives (0 − 1) / 1 × 60 = −60, which the wrap below turns into 300.
                h = ((gf - bf) / d) % 6 * 60.0f;
            } else if (mx == gf) {
                h = (((bf - rf) / d) + 2) * 60.0f;
            } else {
                h = (((rf - gf) / d) + 4) * 60.0f;
            }
            // The denominator reaches zero at lightness 0 or 1; below the 1e-4 threshold
            // saturation is forced to 0 instead of dividing by a near-zero value.
            float denom = 1 - Math.abs((2.0f * l) - 1);
            s = denom > 1.0E-4f ? d / denom : 0.0f;
        }
        if (h < 0.0f) {
            h += 360.0f;
        }
        if (h >= 360.0f) {
            h -= 360.0f;
        }
        // Clamping absorbs float rounding that could push s or l slightly outside [0, 1].
        s = RangesKt.coerceIn(s, 0.0f, 1.0f);
        l = RangesKt.coerceIn(l, 0.0f, 1.0f);
        return new float[]{h, s, l};
    }

    /**
     * Builds a 48 dp wide toolbar button that fills the toolbar height, with the icon tinted
     * opaque white (-1 is 0xFFFFFFFF) and the action wrapped in a ClickWrapper.
     */
    public static final ImageView createIconButton(PhotoColorsActivity activity, int iconRes, String description, Function0 action) {
        ImageView button = new ImageView(activity);
        button.setImageResource(iconRes);
        button.setColorFilter(-1);
        button.setContentDescription(description);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(new ClickWrapper(20, action));
        button.setLayoutParams(new LinearLayout.LayoutParams(activity.dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two inSampleSize. For a 6000×4000 file the sample goes 1 → 2 → 4, because 6000/2 =
     * 3000 is still over 2400, giving about 1500×1000. A null decode result (unreadable file)
     * becomes an exception.
     */
    public static Bitmap decodeSampledBitmap(String path) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // halve the sample until the longer side fits within 2400 px
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > 2400) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new Exception("decode failed");
        }
        return decoded;
    }

    /**
     * Converts dp to pixels by truncating, e.g. density 2.75 gives dp(6) = 16.5 → 16.
     */
    public final int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the whole content area from the current fields: card, then palette label and row,
     * then footer. Because panView is recreated here, any pan or zoom on the photo resets each
     * time this runs.
     */
    public final void buildLayout() {
        // The same darkened tone colors the system bars and the content background, so the card in
        // baseColor stands out against it.
        int base = darkenBaseColor();
        UiUtils.applyBarColor(base, getWindow());
        View view = this.contentFrame;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        view.setBackgroundColor(base);

        ViewGroup group = this.contentFrame;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        // Clearing first keeps repeated rebuilds from stacking duplicate cards and palettes.
        group.removeAllViews();

        FrameLayout wrap = new FrameLayout(this);
        cardWrap = wrap;
        ViewGroup group2 = this.contentFrame;
        if (group2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        // Zero height with weight 1 lets the card area take whatever height the palette and footer
        // leave.
        group2.addView(wrap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(28));
        bg.setColor(baseColor);
        card.setBackground(bg);
        // Clipping to the outline makes the photo inside follow the 28 dp rounded corners of the
        // background.
        card.setClipToOutline(true);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        View spacerTop = new View(this);
        // This spacer and the matching one after the subtitle have equal weights, so the title
        // block sits vertically centered in the header.
        header.addView(spacerTop, new LinearLayout.LayoutParams(1, 0, 1.0f));

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.VERTICAL);
        // Each tappable part passes its own index to PanelClickListener: 0 title, 1 subtitle, 2
        // image placeholder, 3 back button.
        titleRow.setOnClickListener(new PanelClickListener(this, 0));

        TextView titleTv = new TextView(this);
        titleTv.setText(titleChinese);
        titleTv.setTextSize(1, titleSize);
        titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        titleTv.setTextColor(-1);
        // Letter spacing is in ems, so 6 / titleSize keeps the gap near 6 sp whatever the title
        // size; at 22 sp that is about 0.27 em.
        titleTv.setLetterSpacing(6.0f / titleSize);
        titleTv.setGravity(Gravity.CENTER);
        titleView = titleTv;

        header.addView(titleRow, LayoutUtils.wrapChild(-2, -2, titleRow, titleTv));

        int gapDp = dp(6);
        View viewGap = new View(this);
        viewGap.setLayoutParams(new LinearLayout.LayoutParams(1, gapDp));
        header.addView(viewGap);

        LinearLayout subtitleRow = new LinearLayout(this);
        subtitleRow.setOrientation(LinearLayout.VERTICAL);
        subtitleRow.setOnClickListener(new PanelClickListener(this, 1));

        TextView subTv = new TextView(this);
        subTv.setText(titleEnglish);
        subTv.setTextSize(1, subtitleSize);
        subTv.setTextColor(ColorUtils.toColorInt(0xD9FFFFFFL));
        // Same em conversion as the title, keeping roughly 3 sp between subtitle letters.
        subTv.setLetterSpacing(3.0f / subtitleSize);
        subTv.setGravity(Gravity.CENTER);
        subtitleView = subTv;

        header.addView(subtitleRow, LayoutUtils.wrapChild(-2, -2, subtitleRow, subTv));

        View spacerBottom = new View(this);
        header.addView(spacerBottom, new LinearLayout.LayoutParams(1, 0, 1.0f));

        // Header weight 2 against the image frame's weight 3 gives the header 40% of the card
        // height, the same split renderCard uses with flS.
        card.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f));

        View viewPlaceholder;
        FrameLayout frameImage = new FrameLayout(this);
        
        // Placeholder with an icon and prompt, shown only while no photo is set; tapping it goes
        // to PanelClickListener index 2.
        View frameImageChild = new LinearLayout(this);
        ((LinearLayout) frameImageChild).setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout) frameImageChild).setGravity(Gravity.CENTER);
        ((LinearLayout) frameImageChild).setOnClickListener(new PanelClickListener(this, 2));

        ImageView viewIcon = new ImageView(this);
        viewIcon.setImageResource(2131165449);
        viewIcon.setColorFilter(ColorUtils.toColorInt(0xB3FFFFFFL));
        viewIcon.setScaleType(ImageView.ScaleType.CENTER);
        viewIcon.setLayoutParams(new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) frameImageChild).addView(viewIcon);

        TextView textAdd = new TextView(this);
        LayoutHelper.setupLabel(textAdd, "添加图片", 14.0f, 0xB3FFFFFFL);
        LinearLayout.LayoutParams lpPlaceholder = LayoutParamsHelper.gravityParams(17, -1, -2, textAdd);
        lpPlaceholder.topMargin = dp(8);
        textAdd.setLayoutParams(lpPlaceholder);
        ((LinearLayout) frameImageChild).addView(textAdd);

        frameImage.addView(frameImageChild, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LineStyle customPanView = new LineStyle(this);
        this.panView = customPanView;
        // Starts hidden; only the bitmap branch below makes it visible and hides the placeholder.
        customPanView.setVisibility(View.GONE);
        frameImage.addView(customPanView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LayoutParamsHelper.addWeighted(-1, 0, 3.0f, card, frameImage);

        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            viewPlaceholder = frameImageChild;
            viewPlaceholder.setVisibility(View.GONE);

            LineStyle viewPan = this.panView;
            if (viewPan == null) {
                Intrinsics.throwUninitializedPropertyAccessException("panView");
                throw null;
            }
            viewPan.setVisibility(View.VISIBLE);
            LineStyle viewPan2 = this.panView;
            if (viewPan2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("panView");
                throw null;
            }
            // The bitmap is handed over with scale 1 and offset 0, so the pan always restarts at
            // the top of the photo after a rebuild.
            viewPan2.bitmap = bitmap;
            viewPan2.scale = 1.0f;
            viewPan2.offset = 0.0f;
            viewPan2.invalidate();
        }

        FrameLayout frameWrap = cardWrap;
        if (frameWrap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardWrap");
            throw null;
        }
        LayoutHelper.addWithGravity(-2, -2, 17, frameWrap, card);

        View viewRef = cardWrap;
        if (viewRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardWrap");
            throw null;
        }
        // Deferred with post so CardPostTask runs on a later UI-thread turn with the card, not
        // while this method is still building the hierarchy.
        viewRef.post(new CardPostTask(this, 3, card));
        
        if (!colorList.isEmpty()) {
            ViewGroup group3 = this.contentFrame;
            if (group3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            TextView textPalette = new TextView(this);
            textPalette.setText("配色板");
            textPalette.setTextSize(14.0f);
            textPalette.setTypeface(Typeface.DEFAULT_BOLD);
            textPalette.setTextColor(-1);
            textPalette.setPadding(dp(4), 0, 0, dp(6));
            group3.addView(textPalette);

            ViewGroup group4 = this.contentFrame;
            if (group4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            HorizontalScrollView scrollView = new HorizontalScrollView(this);
            scrollView.setHorizontalScrollBarEnabled(false);

            LinearLayout rowPalette = new LinearLayout(this);
            rowPalette.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < colorList.size(); i++) {
                Object get = colorList.get(i);
                Intrinsics.checkNotNullExpressionValue(get, "get(...)");
                int c = ((Number) get).intValue();
                // Selection is exact int equality with baseColor, so several equal entries in
                // colorList would all be highlighted, and none is when baseColor is not in the
                // list.
                boolean isSelected = (c == baseColor);

                LinearLayout paletteSwatch = new LinearLayout(this);
                paletteSwatch.setOrientation(LinearLayout.VERTICAL);
                paletteSwatch.setGravity(Gravity.CENTER);

                View swatchView = new View(this);
                GradientDrawable swBg = new GradientDrawable();
                swBg.setCornerRadius(dp(12));
                swBg.setColor(c);
                
                // The selected swatch gets a 3 dp white border, the others a 1 dp translucent one.
                int strokeDp = isSelected ? dp(3) : dp(1);
                int strokeColor = isSelected ? -1 : ColorUtils.toColorInt(0x4DFFFFFFL);
                swBg.setStroke(strokeDp, strokeColor);
                swatchView.setBackground(swBg);
                swatchView.setLayoutParams(new LinearLayout.LayoutParams(dp(56), dp(56)));
                paletteSwatch.addView(swatchView);

                TextView swText = new TextView(this);
                // Masking with 0xFFFFFF drops the alpha byte before formatting, e.g. 0xFF3366CC
                // prints as #3366CC.
                swText.setText(String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & c)}, 1)));
                swText.setTextSize(11.0f);
                swText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                swText.setTextColor(isSelected ? -1 : ColorUtils.toColorInt(0xB3FFFFFFL));
                swText.setGravity(Gravity.CENTER);
                
                LinearLayout.LayoutParams lpSwText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpSwText.topMargin = dp(6);
                swText.setLayoutParams(lpSwText);
                paletteSwatch.addView(swText);

                // The swatch's list index, not its color, is passed to the listener.
                paletteSwatch.setOnClickListener(new IndexClickListener(this, i, 0));

                LinearLayout.LayoutParams lpSwatchContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margin only from the second swatch on, so the row starts flush with the label.
                if (i > 0) {
                    lpSwatchContainer.leftMargin = dp(10);
                }
                rowPalette.addView(paletteSwatch, lpSwatchContainer);
            }
            scrollView.addView(rowPalette);
            group4.addView(scrollView);
        }
        
        if (showFooter) {
            ViewGroup contentGroup = this.contentFrame;
            if (contentGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            View footer = DialogUtils.createFooter(this);
            LinearLayout.LayoutParams lpFooter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpFooter.gravity = Gravity.CENTER_HORIZONTAL;
            lpFooter.topMargin = dp(8);
            contentGroup.addView(footer, lpFooter);
        }
    }

    /**
     * Draws the card at a fixed 1080×1800 px: rounded fill, titles centered in the top 720 px,
     * photo in the bottom 1080 px. Corner radius and text sizes are fixed pixel values, so the
     * result does not depend on screen density.
     */
    public final Bitmap renderCard() {
        Bitmap bitmap1 = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap1, "createBitmap(...)");
        Canvas canvas1 = new Canvas(bitmap1);

        float r = 84.0f;
        RectF rectF = new RectF(0.0f, 0.0f, (float) this.canvasWidth, (float) this.canvasHeight);
        Paint p1 = new Paint(1);
        p1.setColor(this.baseColor);
        canvas1.drawRoundRect(rectF, r, r, p1);

        // The rounded clip keeps the photo inside the card corners; restore undoes it before the
        // bitmap is returned.
        canvas1.save();
        Path p2 = new Path();
        p2.addRoundRect(rectF, r, r, Path.Direction.CW);
        canvas1.clipPath(p2);

        // Rec. 601 luma in [0, 1]; the default 0x444444 gives 68/255 ≈ 0.27, under the 0.55
        // threshold, so text is white, while a pale base switches it to near-black.
        double luma = ((this.baseColor & 0xFF) * 0.114d + ((((this.baseColor >> 8) & 0xFF) * 0.587d) + (((this.baseColor >> 16) & 0xFF) * 0.299d))) / 255.0d;
        boolean isLight = luma > 0.55d;
        int textMain = isLight ? ColorUtils.toColorInt(0xFF1A1A1AL) : -1;
        // Height of the text band: 1800 × 0.4 = 720 px; the photo band below is 1080 px.
        int flS = (int) (this.canvasHeight * 0.4f);

        // Fixed factors turn the on-screen sp sizes into output pixels: 22 sp becomes 84 px and 12
        // sp becomes 40 px.
        float titleTs = this.titleSize * 3.8181818f;
        float subTs = this.subtitleSize * 3.3333333f;

        Paint pTitle = new Paint(1);
        pTitle.setColor(textMain);
        pTitle.setTextSize(titleTs);
        pTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        pTitle.setTextAlign(Paint.Align.CENTER);
        pTitle.setLetterSpacing(12.0f / titleTs);

        Paint.FontMetrics fmTitle = pTitle.getFontMetrics();
        float hTitle = fmTitle.descent - fmTitle.ascent;
        // Centers the title's ascent-to-descent height in the 720 px band, then lifts it 40 px to
        // leave room for the subtitle. Drawing at startY − ascent (ascent is negative) puts the
        // glyph top at startY.
        float startY = ((flS / 2.0f) - (hTitle / 2.0f)) - 40.0f;

        canvas1.drawText(this.titleChinese, this.canvasWidth / 2.0f, startY - fmTitle.ascent, pTitle);

        Paint pSub = new Paint(1);
        // On dark cards the subtitle uses translucent white; on light cards it reuses the dark
        // title color.
        pSub.setColor(textMain == -1 ? ColorUtils.toColorInt(0xD9FFFFFFL) : textMain);
        pSub.setTextSize(subTs);
        pSub.setTextAlign(Paint.Align.CENTER);
        pSub.setLetterSpacing(6.0f / subTs);

        Paint.FontMetrics fmSub = pSub.getFontMetrics();
        // The subtitle's top sits 24 px below the bottom of the title's line box.
        canvas1.drawText(this.titleEnglish, this.canvasWidth / 2.0f, (24.0f + (startY + hTitle)) - fmSub.ascent, pSub);

        Bitmap srcBitmap = this.sourceBitmap;
        if (srcBitmap == null) {
            // Without a photo the card carries only the titles.
            return bitmap1;
        }

        int reqW = srcBitmap.getWidth();
        int reqH = srcBitmap.getHeight();

        int infoHeight = this.canvasHeight - flS;
        // Scale that fits the photo to the 1080 px width; e.g. a 1000 px wide photo gets 1.08.
        float baseScaleW = (float) this.canvasWidth / reqW;
        float destH = reqH * baseScaleW;

        Paint pSrc = new Paint(2);
        // A photo whose scaled height fits the 1080 px band is drawn whole at the vertical
        // position UiUtils.centerOffset returns; a 1080×720 photo (scale 1, height 720) takes this
        // branch.
        if (destH <= infoHeight) {
            float dy = UiUtils.centerOffset((float) infoHeight, destH, 2.0f, (float) flS);
            canvas1.drawBitmap(srcBitmap, (Rect) null, new RectF(0.0f, dy, (float) this.canvasWidth, destH + dy), pSrc);
        } else {
            // crop the source to the visible pan window
            float visibleH = infoHeight / baseScaleW;
            LineStyle pView = this.panView;
            if (pView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("panView");
                throw null;
            }

            float panTop = 0.0f;
            if (pView.bitmap != null && pView.canScroll()) {
                // Divides the view's pan offset by its image scale to turn on-screen pixels into
                // source rows; with no bitmap in the view, or no room to scroll, the crop starts
                // at row 0.
                panTop = pView.offset / pView.imageScale();
            }
            // Keeps the window from running past the bottom: in the 2000-row example a panTop of
            // 1500 becomes 2000 − 1000 = 1000.
            if (panTop + visibleH > reqH) {
                panTop = reqH - visibleH;
            }
            float top = Math.max(panTop, 0.0f);
            // The source rect is at most the remaining rows, and it is stretched to fill the whole
            // band from y = 720 to 1800.
            canvas1.drawBitmap(srcBitmap, new Rect(0, (int) top, reqW, (int) (top + Math.min(visibleH, reqH - top))), new RectF(0.0f, (float) flS, (float) this.canvasWidth, (float) this.canvasHeight), pSrc);
        }

        canvas1.restore();
        return bitmap1;
    }

    /**
     * Starts at most one save at a time: isSaving is set and the button dimmed before SaveTask
     * starts on a new thread, and both conditions are checked first.
     */
    public final void saveCard() {
        if (this.sourceBitmap != null && !this.isSaving) {
            this.isSaving = true;
            updateSaveButton();
            new Thread(new SaveTask(this, 2)).start();
        }
    }

    /**
     * On API 29+ inserts a MediaStore entry under Pictures/toolbox marked pending, writes the
     * bytes, then clears the pending flag so gallery apps do not list a half-written file. Older
     * versions write straight into the public Pictures folder, without the subfolder, request a
     * media scan, and return a FileProvider URI. Failures throw.
     */
    public final Uri saveImageToGallery(String fileName, byte[] bytes) throws Exception {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", "image/png");
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/toolbox");
            values.put("is_pending", 1);

            // The entry is created on the primary external volume; a null return means the
            // provider refused the insert.
            Uri insert = getContentResolver().insert(MediaStore.Images.Media.getContentUri("external_primary"), values);
            if (insert == null) {
                throw new Exception("insert failed");
            }

            OutputStream openOutputStream = getContentResolver().openOutputStream(insert);
            if (openOutputStream == null) {
                // Deletes the empty pending entry when no stream could be opened, so it is not
                // left behind.
                getContentResolver().delete(insert, null, null);
                throw new Exception("write failed");
            }
            try {
                openOutputStream.write(bytes);
                openOutputStream.close();
            } catch (Throwable th) {
                // closeFinally closes the stream while keeping the original exception; the pending
                // entry is then deleted, a failed delete is ignored, and the original error is
                // rethrown.
                kotlin.jdk7.AutoCloseableKt.closeFinally(openOutputStream, th);
                try {
                    getContentResolver().delete(insert, null, null);
                } catch (Throwable ignored) {
                }
                throw th;
            }

            values.clear();
            values.put("is_pending", 0);
            getContentResolver().update(insert, values, null, null);
            return insert;
        }

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        FilesKt.writeBytes(file, bytes);
        // The scan makes the new file visible to gallery apps on these older versions.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);

        // The authority comes before the file (the two were swapped).
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(...)");
        return uri;
    }

    /**
     * Builds a row with a white label and the given view; the label's zero width with weight 1
     * pushes the view to the right end.
     */
    public final LinearLayout createLabeledRow(TextView textView, String text) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView textLabel = new TextView(this);
        textLabel.setText(text);
        textLabel.setTextSize(14.0f);
        textLabel.setTextColor(-1);

        LayoutHelper.setWeightedParams(0, -2, 1.0f, textLabel);

        rowLayout.addView(textLabel);
        rowLayout.addView(textView);
        return rowLayout;
    }

    /**
     * Enabled only when a photo exists and no save is running; otherwise the button is drawn at
     * 40% alpha. The listener is replaced on each call and created with the current flag. It needs
     * saveBtn assigned first and throws otherwise.
     */
    public final void updateSaveButton() {
        boolean enabled = this.sourceBitmap != null && !this.isSaving;
        View view = this.saveBtn;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
            throw null;
        }
        view.setAlpha(enabled ? 1.0f : 0.4f);

        View viewBtn = this.saveBtn;
        if (viewBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
            throw null;
        }
        viewBtn.setOnClickListener(new DateClickListener(enabled, this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background gets the same darkened tone buildLayout later applies to the
        // content.
        int baseColor = darkenBaseColor();
        getWindow().setBackgroundDrawable(new ColorDrawable(baseColor));

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl insetsController;
        // Picks an insets controller class by API level; both flags are false, which asks for
        // light bar icons on the dark background.
        if (sdkInt >= 30) {
            insetsController = new InsetsControllerApi30(window, decorHelper, 1);
        } else if (sdkInt >= 26) {
            insetsController = new InsetsControllerApi26(window, decorHelper, 0);
        } else {
            insetsController = new InsetsControllerApi30(window, decorHelper, 0);
        }
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolBar = new LinearLayout(this);
        toolBar.setOrientation(LinearLayout.HORIZONTAL);
        toolBar.setGravity(Gravity.CENTER_VERTICAL);

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(-1);
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        backBtn.setOnClickListener(new PanelClickListener(this, 3));
        backBtn.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        toolBar.addView(backBtn);

        TextView titleToolBar = new TextView(this);
        titleToolBar.setText("取色卡片");
        titleToolBar.setTextSize(17.0f);
        DrawableUtils.applyStyle(titleToolBar, Typeface.DEFAULT_BOLD, -1, 17);
        toolBar.addView(titleToolBar);

        View spaceToolBar = new View(this);
        toolBar.addView(spaceToolBar, new LinearLayout.LayoutParams(0, 1, 1.0f));

        toolBar.addView(createIconButton(this, 2131165688, "文字大小", new ActionClickListener(this, 0)));
        toolBar.addView(createIconButton(this, 2131165312, "选择图片", new ActionClickListener(this, 1)));
        ImageView saveView = createIconButton(this, 2131165628, "保存到相册", new ActionClickListener(this, 2));
        this.saveBtn = saveView;
        toolBar.addView(saveView);

        // Runs after saveBtn is assigned; with no photo yet, the button starts dimmed.
        updateSaveButton();
        rootLayout.addView(toolBar);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int paddingLeft = dp(16);
        int paddingTop = dp(8);
        int paddingRight = dp(16);

        int paddingBottomDp = dp(8);
        // Adds the system navigation bar height to the bottom padding so the palette and footer
        // are not hidden under it; when the resource is not found the padding stays 8 dp.
        int resId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        int finalPaddingBottom = paddingBottomDp + navBarHeight;

        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, finalPaddingBottom);

        this.contentFrame = contentLayout;
        TextStyler.addWeighted(-1, 0, 1.0f, rootLayout, contentLayout);
        setContentView(rootLayout);

        // Must come after contentFrame is assigned above, since buildLayout throws on an
        // unassigned contentFrame.
        buildLayout();
    }

    /**
     * Builds a RangeSeekBar with the given range, start value and white accent; changes reach the
     * consumer through a SliderListener.
     */
    public final RangeSeekBar createSlider(int min, int max, int currentValue, Function1 consumer) {
        RangeSeekBar seekBar = new RangeSeekBar(this);
        seekBar.setRangeMin(min);
        seekBar.setRangeMax(max);
        seekBar.setValue(currentValue);
        seekBar.setAccentColor(-1);
        seekBar.setOnChanged(new SliderListener(consumer, 4));
        return seekBar;
    }

    /**
     * The flag picks both which title is edited (Chinese or English) and the language of the
     * dialog's heading and hint. The confirm listener receives the EditText, the flag, this
     * activity and the dialog.
     */
    public final void showEditNameDialog(boolean isChinese) {
        Dialog dialog = new Dialog(this);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(2131624098);
        }
        if (dialog.getWindow() != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(16));
            shape.setColor(baseColor);
            dialog.getWindow().setBackgroundDrawable(shape);
        }

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int paddingLeft = dp(24);
        int paddingTop = dp(20);
        int paddingRight = dp(24);
        int paddingBottom = dp(12);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        TextView textTitle = new TextView(this);
        LayoutUtils.styleTitle(16.0f, -1, textTitle, isChinese ? "编辑风格名称" : "Edit Style Name");
        container.addView(textTitle);

        EditText editText = new EditText(this);
        editText.setText(isChinese ? titleChinese : titleEnglish);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        editText.setTextColor(-1);
        editText.setHintTextColor(ColorUtils.toColorInt(0x80FFFFFFL));
        editText.setHint(isChinese ? "输入中文名称" : "Enter English name");
        editText.setGravity(Gravity.CENTER);
        editText.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.toColorInt(0x80FFFFFFL)));
        // Focus is requested before the dialog is shown so the field is active when it appears.
        editText.requestFocus();

        LinearLayout.LayoutParams paramsEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsEdit.topMargin = dp(8);
        container.addView(editText, paramsEdit);

        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);

        TextView tvCancel = new TextView(this);
        tvCancel.setText("取消");
        tvCancel.setTextSize(14.0f);

        LayoutHelper.setColorAndGravity(0xB3FFFFFFL, tvCancel, 17);
        tvCancel.setPadding(dp(20), dp(14), dp(20), dp(14));
        tvCancel.setOnClickListener(new DismissClickListener(dialog, 7));
        buttonRow.addView(tvCancel);

        TextView tvConfirm = new TextView(this);
        tvConfirm.setText("确认");
        tvConfirm.setTextSize(14.0f);

        DrawableUtils.applyStyle(tvConfirm, Typeface.DEFAULT_BOLD, -1, 17);
        tvConfirm.setPadding(dp(20), dp(14), dp(20), dp(14));
        tvConfirm.setOnClickListener(new ConfirmClickListener(editText, isChinese, this, dialog, 0));
        buttonRow.addView(tvConfirm);

        container.addView(buttonRow);
        dialog.setContentView(container);

        if (dialog.getWindow() != null) {
            // Fixed 320 dp width with wrap-content height, set after setContentView.
            dialog.getWindow().setLayout(dp(320), -2);
        }
        dialog.show();
    }

    /**
     * Converts baseColor to HSL, scales lightness by 0.75, and converts back with the standard
     * HSL-to-RGB formulas, leaving hue and saturation unchanged.
     */
    public final int darkenBaseColor() {
        float[] hsl = rgbToHsl((this.baseColor >> 16) & 0xFF, (this.baseColor >> 8) & 0xFF, this.baseColor & 0xFF);
        float h = hsl[0];
        float s = hsl[1];
        float l = RangesKt.coerceIn(hsl[2] * 0.75f, 0.0f, 1.0f);

        // Gray path: for the default 0x444444, l = 0.267 × 0.75 = 0.2 and l × 255 = 51, which goes
        // through E_2.a0 and is clamped to 0..255 for all three channels.
        if (s == 0.0f) {
            int v = E_2.a0(l * 255);
            return Color.rgb(RangesKt.coerceIn(v, 0, 255), RangesKt.coerceIn(v, 0, 255), RangesKt.coerceIn(v, 0, 255));
        } else {
            // Standard HSL helper values: q is the upper bound and p = 2l − q the lower one; red
            // and blue sample the hue one third ahead and behind.
            float q = l < 0.5f ? l * (1.0f + s) : (l + s) - (s * l);
            float p = (2.0f * l) - q;
            float hueRatio = h / 360.0f;
            float r = hueToRgb(p, q, 0.33333334f + hueRatio);
            float g = hueToRgb(p, q, hueRatio);
            float b = hueToRgb(p, q, hueRatio - 0.33333334f);

            int ir = RangesKt.coerceIn(E_2.a0(r * 255), 0, 255);
            int ig = RangesKt.coerceIn(E_2.a0(g * 255), 0, 255);
            int ib = RangesKt.coerceIn(E_2.a0(b * 255), 0, 255);

            return Color.rgb(ir, ig, ib);
        }
    }

    /**
     * Piecewise channel curve for HSL-to-RGB: t is wrapped once into [0, 1], rises linearly from p
     * to q over [0, 1/6), holds q until 1/2, falls back to p by 2/3, then stays at p; e.g. p = 0,
     * q = 1, t = 0.75 returns 0.
     */
    public static final float hueToRgb(float p, float q, float t) {
        float f;
        if (t < 0.0f) {
            t += 1.0f;
        }
        if (t > 1.0f) {
            t -= 1.0f;
        }
        if (t < 0.16666667f) {
            f = ((q - p) * 6.0f * t) + p;
        } else if (t < 0.5f) {
            return q;
        } else {
            if (t < 0.6666667f) {
                f = p + ((q - p) * (0.6666667f - t) * 6.0f);
            } else {
                f = p;
            }
        }
        return f;
    }

    /**
     * Maps a color to a Kotlin Pair with the Chinese style name first and the English one second.
     * Low saturation (under 0.12) is split by lightness alone; otherwise the hue band decides,
     * e.g. (255, 128, 0) has s = 1 and h ≈ 30.1, landing in the under-35 band, "Tangerine Dusk".
     */
    public static final Pair nameForColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        float[] hsl = rgbToHsl(r, g, b);
        float s = hsl[1];
        float l = hsl[2];
        float h = hsl[0];

        // The red band wraps across 0°, so hues under 15 and at or above 345 both return the same
        // pair; the final branch covers 330 to 345.
        return s < 0.12f ? l < 0.25f ? new Pair("墨韵夜色", "Ink Night") : l > 0.85f ? new Pair("素笺留白", "Blank Scroll") : new Pair("云水禅心", "Zen Mist") : h < 15.0f ? new Pair("朱砂赤霞", "Vermilion Glow") : h >= 345.0f ? new Pair("朱砂赤霞", "Vermilion Glow") : h < 35.0f ? new Pair("暮橘流光", "Tangerine Dusk") : h < 55.0f ? new Pair("鎏金流沙", "Golden Sand") : h < 75.0f ? new Pair("春芽萌动", "Spring Sprout") : h < 100.0f ? new Pair("青松翠竹", "Pine Bamboo") : h < 140.0f ? new Pair("碧草如茵", "Meadow Green") : h < 170.0f ? new Pair("碧波清潭", "Jade Wave") : h < 195.0f ? new Pair("青瓷雅韵", "Celadon Vibe") : h < 220.0f ? new Pair("靛海星河", "Indigo Sea") : h < 250.0f ? new Pair("深海幽蓝", "Deep Ocean") : h < 280.0f ? new Pair("紫薇星辰", "Orchid Star") : h < 305.0f ? new Pair("紫陌红尘", "Violet Dream") : h < 330.0f ? new Pair("桃夭绛唇", "Peach Blossom") : new Pair("胭脂半面", "Rouge Blush");
    }
}
