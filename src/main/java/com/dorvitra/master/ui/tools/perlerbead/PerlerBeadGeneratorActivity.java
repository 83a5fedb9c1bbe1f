/*
 * Turns a picked image into a bead pattern screen: it decodes the image, hands it with a long-side
 * cell count and palette colors to a LoadTask on a new thread, shows the rendered pattern, and
 * offers palette, size and option controls, color repair, and export as an image or PDF pages.
 * onCreate builds the fixed frame (toolbar, preview container, scrolling content column) and then
 * calls refreshViews, which throws away and rebuilds the preview and every card from the shared
 * fields each time it runs. startGeneration and regenerateIfReady share the isGenerating flag so a
 * second task is not started by these entry points while one runs. renderGrid, renderExportImage,
 * drawPdfPage and drawLegend are drawing helpers that read colorUsage, squareBeads and the
 * resources, but not the view tree.
 */
package com.dorvitra.master.ui.tools.perlerbead;

import kit.ImagePickCallback;
import A.LayoutHelper;

import support.ButtonClickListener;
import A2.LayoutParamsHelper;
import support.ScrollAction;
import support.SwitchCheckListener;

import theme.ThemeUtils;

import taps.NoteActionListener;

import clicks.TagClickListener;

import C2.LayoutBuilder;

import base.BaseActivity;

import beads.ActionHandler;
import beads.BeadColor;
import beads.BitmapPreviewView;
import beads.ChipClickHandler;
import beads.FlowItem;
import beads.IndexClickListener;
import beads.LegendItem;
import beads.LoadTask;
import beads.Palette;
import beads.PaletteLoader;
import beads.StartupTask;
import beads.ViewClickHandler;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import widget.ToolbarView;

import J8.CollectionSizeKt;
import collect.EmptyItems;
import J8.ListUtils;
import J8.ListUtils2;
import ext.MathUtil;

import I8.ValuePair;

import kotlin.jvm.internal.Intrinsics;

import a4.TextJoiner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ResultLauncher;

import f.ResultContract;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import a1.WindowInsetsHelper;

import g9.IntParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import widget.SwitchToggle;

import textkit.TextUtils;

import s9.ButtonFactory;
import drawables.DrawableUtils;

import d9.MathUtils;

import io.IoUtils;

import exif.ExifReader;

import functions.Callback;
import functions.Consumer;

/**
 * Activity holding all pattern state in plain fields; the view tree is treated as disposable and
 * rebuilt from these fields by refreshViews.
 */
public final class PerlerBeadGeneratorActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Page size handed to PdfDocument.PageInfo, which measures in PostScript points (1/72 inch);
     * 595 by 842 is the A4 sheet, and drawPdfPage centres its header on half of PDF_WIDTH.
     */
    private static final int PDF_WIDTH = 595;
    private static final int PDF_HEIGHT = 842;
    /**
     * Bead id of the swatch shown as selected when not in repair mode; startGeneration resets it
     * to null before each run.
     */
    public String selectedColorName;
    /**
     * Same array shape renderGrid reads: the first index is the row, the second the column.
     */
    public BeadColor[][] beadGrid;
    /**
     * Decoded input image; startGeneration loads it from imageUri when it is null, and a non-null
     * value with no pattern makes the preview show the "generating" hint.
     */
    public Bitmap sourceBitmap;
    /**
     * Rendered pattern; when non-null the preview view and the save and PDF buttons are shown.
     */
    public Bitmap patternBitmap;
    /**
     * Null until onCreate assigns it, which is what makes refreshViews return early if called
     * before the frame exists.
     */
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    public FrameLayout previewContainer;
    public BitmapPreviewView previewView;
    /**
     * In repair mode the highlighted swatch follows repairColor instead of selectedColorName, and
     * the repair card changes its button text, hint and colors.
     */
    public boolean repairMode;
    public BeadColor repairColor;
    public TextView pickButtonLabel;
    public boolean isDarkTheme;
    public Uri imageUri;
    /**
     * Index into palettes; only used when keepOriginalColors is false.
     */
    public int selectedPaletteIndex;
    /**
     * Index into gridSizes; ignored whenever customSizeText parses as an integer.
     */
    public int selectedSizeIndex;
    /**
     * Set to true by startGeneration just before its thread starts; regenerateIfReady does nothing
     * while it is true.
     */
    public boolean isGenerating;
    public final int primaryColor = ColorUtils.fromLong(4279655935L);
    public final int lightBackgroundColor = ColorUtils.fromLong(4294638330L);
    public final int darkBackgroundColor = ColorUtils.fromLong(4279177493L);
    public final int lightCardColor;
    public final int darkCardColor;
    public final int lightModeTextColor;
    public final int darkModeTextColor;
    public final int lightModeSecondaryColor;
    public final int darkModeSecondaryColor;
    public final int lightPreviewBackground;
    public final int darkPreviewBackground;
    /**
     * Preset long-side cell counts offered as size chips, in chip order.
     */
    public final List gridSizes;
    /**
     * Typed as Object but always used as a list of Palette; it starts as the shared empty list and
     * is filled lazily by startGeneration when still empty.
     */
    public Object palettes;
    /**
     * Empty means a preset size is used; any non-empty text marks the custom chip as selected,
     * whether or not it parses.
     */
    public String customSizeText;
    /**
     * When true, startGeneration passes an empty color list instead of the selected palette's
     * colors.
     */
    public boolean keepOriginalColors;
    public boolean showColorCodes;
    public boolean squareBeads;
    /**
     * Pairs of BeadColor and bead count; refreshViews, renderExportImage and drawPdfPage all sum
     * or count it, so it must hold only such pairs.
     */
    public List colorUsage;
    public final ResultLauncher imagePicker;

    /**
     * Sets the palette of fixed theme colors and the starting option values; the picker launcher
     * is registered here, during construction, before any lifecycle callback runs.
     */
    public PerlerBeadGeneratorActivity() {
        this.lightCardColor = -1;
        this.darkCardColor = ColorUtils.fromLong(4279704096L);
        this.lightModeTextColor = ColorUtils.fromLong(4280099113L);
        this.darkModeTextColor = ColorUtils.fromLong(4294178038L);
        this.lightModeSecondaryColor = ColorUtils.fromLong(4287008924L);
        this.darkModeSecondaryColor = ColorUtils.fromLong(4288324786L);
        this.lightPreviewBackground = ColorUtils.fromLong(4294441210L);
        this.darkPreviewBackground = ColorUtils.fromLong(4280164648L);
        // Five presets, so the custom chip built in refreshViews lands at index 5.
        this.gridSizes = ListUtils2.listOf(new Integer[]{52, 72, 104, 156, 200});
        EmptyItems empty = EmptyItems.INSTANCE;
        // An empty palette list makes refreshViews skip the palette, usage and repair cards until
        // palettes are loaded.
        this.palettes = empty;
        this.customSizeText = "";
        this.keepOriginalColors = true;
        this.showColorCodes = true;
        this.squareBeads = true;
        this.colorUsage = empty;
        ResultContract contract = new ResultContract(2);
        // The callback is built with this activity so the pick result can reach it.
        this.imagePicker = (ResultLauncher) registerForResult(new ImagePickCallback(8, this), contract);
    }

    /**
     * Draws one line of legend chips from x = 24 onward, each 18 units high with fully rounded
     * ends (radius 9); for widths 40 and 50 the second chip starts at 24 + 40 + 6 = 70. There is
     * no wrapping, so the caller must supply items that fit.
     */
    public static final void drawLegend(PerlerBeadGeneratorActivity activity, Paint fillPaint, Paint textPaint,
            Canvas canvas, List items, float top) {
        float left = 24.0f;
        for (LegendItem item : (List<LegendItem>) items) {
            String hex = item.hex;
            float width = item.width;
            int textColor = -1;
            // A hex that Color.parseColor rejects leaves the chip white (-1) instead of aborting
            // the page.
            int color = -1;
            try {
                color = Color.parseColor(hex);
            } catch (Exception ignored) {
            }
            fillPaint.setColor(color);
            canvas.drawRoundRect(left, top, left + width, top + 18.0f, 9.0f, 9.0f, fillPaint);
            // Perceived brightness decides between black and white text.
            if (((color & 0xff) * 114 + ((color >>> 8 & 0xff) * 587 + (color >>> 16 & 0xff) * 299)) / 1000 > 128) {
                // Worked case: white gives (255*114 + 255*587 + 255*299) / 1000 = 255, above 128,
                // so the label turns black; pure blue gives 29 and keeps white text.
                textColor = -16777216;
            }
            textPaint.setColor(textColor);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Label reads label（count）, centred horizontally in the chip, with the baseline
            // computed around the chip's vertical middle at top + 9.
            canvas.drawText(TextUtils.join(item.label, "（", item.count, "）"), width / 2.0f + left,
                    LayoutHelper.centerBaseline(fontMetrics.ascent, fontMetrics.descent, 2.0f, top + 9.0f), textPaint);
            // Advances past the chip plus a 6-unit gap.
            left += width + 6.0f;
        }
    }

    /**
     * Starts a page numbered pageNumber and draws the shared header: logo at (24,12) to (46,34),
     * brand text at x = 52, and a centred size, color-count, bead-total and page line at y = 54.
     * The page is returned still open; PdfDocument requires the caller to finish it before another
     * page can be started. The beadCount and pageCount values go only into the header text.
     */
    public static final PdfDocument.Page drawPdfPage(PdfDocument pdfDocument, Paint headerPaint, int gridWidth,
            int gridHeight, PerlerBeadGeneratorActivity activity, int beadCount, Paint brandPaint, int pageNumber,
            int pageCount) {
        PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(PDF_WIDTH, PDF_HEIGHT, pageNumber).create());
        Canvas canvas = page.getCanvas();
        Intrinsics.checkNotNull(canvas);
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), 2131492864);
        if (logo != null) {
            canvas.drawBitmap(logo, null, new RectF(24.0f, 12.0f, 46.0f, 34.0f), null);
            // The logo is decoded from resources on each call, so it is recycled right after
            // drawing to free its pixels.
            logo.recycle();
        }
        Paint.FontMetrics fontMetrics = brandPaint.getFontMetrics();
        canvas.drawText("TBox工具箱", 52.0f, LayoutHelper.centerBaseline(fontMetrics.ascent, fontMetrics.descent, 2.0f, 23.0f),
                brandPaint);
        // Switched to centred only for the header line and set back to LEFT below, so text the
        // caller later draws with this paint is left-aligned.
        headerPaint.setTextAlign(Paint.Align.CENTER);
        // Number of distinct colors, taken from the activity's current usage list.
        int size = activity.colorUsage.size();
        // Header pieces are passed in reading order: width×height, then color count and bead
        // total, then page number over page count.
        StringBuilder builder = LayoutBuilder.startBuilder(gridWidth, gridHeight, "拼豆图纸 · 尺寸 ", "×", " · ");
        LayoutParamsHelper.appendParts(builder, size, "色 · 共 ", beadCount, " 颗 · 第 ");
        canvas.drawText(LayoutHelper.joinTail(builder, pageNumber, "/", pageCount, " 页"), PDF_WIDTH / 2.0f, 54.0f, headerPaint);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        return page;
    }

    /**
     * Regeneration needs a decoded image and no task in flight; otherwise the call is ignored.
     */
    public final void regenerateIfReady() {
        if (sourceBitmap != null && !isGenerating) {
            startGeneration();
        }
    }

    /**
     * Truncates rather than rounds: at density 2.75, 16 dp gives 44 px and 1 dp gives 2 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the preview and the whole card column from current fields; safe to call repeatedly,
     * since every rebuild first removes the old children.
     */
    public final void refreshViews() {
        if (contentLayout == null) {
            return;
        }
        TextView textView = pickButtonLabel;
        if (textView != null) {
            // 选择图片 before any image is chosen, 更换图片 afterwards.
            textView.setText(imageUri == null ? "选择图片" : "更换图片");
        }
        ScrollView currentScroll = scrollView;
        // Captured before removeAllViews, because clearing the column collapses its height and
        // would lose the scroll offset.
        int scrollY = currentScroll != null ? currentScroll.getScrollY() : 0;
        FrameLayout frameLayout = previewContainer;
        // onCreate assigns previewContainer before contentLayout, so after the early return above
        // this check does not fire.
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewRegion");
            throw null;
        }
        frameLayout.removeAllViews();
        Bitmap pattern = patternBitmap;
        int lightSecondary = lightModeSecondaryColor;
        int darkSecondary = darkModeSecondaryColor;
        // A fresh preview view is built on every rebuild; previewView always refers to the one
        // currently attached.
        if (pattern != null) {
            BitmapPreviewView bitmapPreviewView = new BitmapPreviewView(this);
            bitmapPreviewView.setBackgroundColor(isDarkTheme ? darkPreviewBackground : lightPreviewBackground);
            bitmapPreviewView.setImageBitmap(pattern);
            // Taps on the pattern bitmap are routed back to this activity.
            bitmapPreviewView.setOnBitmapTap(new NoteActionListener(1, this));
            previewView = bitmapPreviewView;
            FrameLayout frameLayout2 = previewContainer;
            if (frameLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewRegion");
                throw null;
            }
            frameLayout2.addView(bitmapPreviewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // No pattern yet, so the preview slot becomes a clickable placeholder.
            previewView = null;
            FrameLayout placeholder = new FrameLayout(this);
            placeholder.setOnClickListener(new ViewClickHandler(this, 1));
            TextView hintView = new TextView(this);
            // A loaded image without a pattern means a task is running (图纸生成中), otherwise the hint
            // invites adding an image.
            hintView.setText(sourceBitmap != null ? "图纸生成中..." : "点击添加图片");
            hintView.setTextSize(14.0f);
            hintView.setTextColor(isDarkTheme ? darkSecondary : lightSecondary);
            hintView.setGravity(Gravity.CENTER);
            placeholder.addView(hintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            FrameLayout frameLayout3 = previewContainer;
            if (frameLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewRegion");
                throw null;
            }
            frameLayout3.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        LinearLayout linearLayout = contentLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
            throw null;
        }
        linearLayout.removeAllViews();
        // All palette-related cards wait until palettes is non-empty.
        if (!((Collection) palettes).isEmpty()) {
            // Usage and repair cards appear only after a generation has filled colorUsage.
            if (!colorUsage.isEmpty()) {
                LinearLayout usageParent = contentLayout;
                if (usageParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                LinearLayout usageCard = createCard();
                usageCard.addView(createTitle("用量统计"));
                usageCard.addView(createSpacer(10));
                LinearLayout usageRow = new LinearLayout(this);
                usageRow.setOrientation(LinearLayout.HORIZONTAL);
                usageRow.setGravity(Gravity.CENTER_VERTICAL);
                // Total beads is the sum of all counts, e.g. pairs with counts 120 and 80 give
                // 200.
                Iterator totalIterator = colorUsage.iterator();
                int totalBeads = 0;
                while (totalIterator.hasNext()) {
                    totalBeads += ((Number) ((ValuePair) totalIterator.next()).second).intValue();
                }
                LinearLayout summary = new LinearLayout(this);
                summary.setOrientation(LinearLayout.VERTICAL);
                summary.setGravity(Gravity.CENTER);
                TextView kindsView = new TextView(this);
                // Number of distinct colors, shown with the 种 suffix.
                LayoutHelper.setCountText(16.0f, colorUsage.size(), kindsView, "种");
                kindsView.setTypeface(Typeface.DEFAULT_BOLD);
                kindsView.setTextColor(getTextColor());
                kindsView.setGravity(Gravity.CENTER);
                kindsView.setSingleLine(true);
                summary.addView(kindsView);
                TextView totalView = new TextView(this);
                LayoutHelper.setNumberText(totalView, totalBeads, 12.0f);
                totalView.setTypeface(Typeface.MONOSPACE);
                totalView.setTextColor(isDarkTheme ? darkSecondary : lightSecondary);
                totalView.setGravity(Gravity.CENTER);
                totalView.setSingleLine(true);
                usageRow.addView(summary, LayoutBuilder.addWrapped(-2, -2, summary, totalView));
                View divider = new View(this);
                GradientDrawable dividerDrawable = new GradientDrawable();
                dividerDrawable.setColor(ColorUtils.fromLong(isDarkTheme ? 4281151288L : 4294112245L));
                divider.setBackground(dividerDrawable);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(24));
                dividerParams.setMarginStart(dpToPx(8));
                dividerParams.setMarginEnd(dpToPx(8));
                usageRow.addView(divider, dividerParams);
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                LinearLayout swatchStrip = new LinearLayout(this);
                swatchStrip.setOrientation(LinearLayout.HORIZONTAL);
                // One 40 dp swatch per used color, in colorUsage order, showing code and count on
                // the bead's own color.
                for (ValuePair entry : (List<ValuePair>) colorUsage) {
                    BeadColor beadColor = (BeadColor) entry.first;
                    int count = ((Number) entry.second).intValue();
                    String hex = beadColor.hex;
                    String id = beadColor.id;
                    int color = -1;
                    try {
                        color = Color.parseColor(hex);
                    } catch (Exception ignored) {
                    }
                    // Same brightness rule as the drawing helpers, deciding between dark and white
                    // label text.
                    boolean bright = ((color & 0xff) * 114 + ((color >>> 8 & 0xff) * 587 + (color >>> 16 & 0xff) * 299)) / 1000 > 128;
                    String highlightedId;
                    // In repair mode the chosen repair color is highlighted; with none chosen yet
                    // no swatch is.
                    if (repairMode) {
                        BeadColor current = repairColor;
                        highlightedId = current != null ? current.id : null;
                    } else {
                        highlightedId = selectedColorName;
                    }
                    // Intrinsics.areEqual compares with equals and tolerates null on either side.
                    boolean selected = Intrinsics.areEqual(highlightedId, id);
                    LinearLayout swatch = new LinearLayout(this);
                    swatch.setOrientation(LinearLayout.VERTICAL);
                    swatch.setGravity(Gravity.CENTER);
                    GradientDrawable swatchBackground = LayoutHelper.solidDrawable(color);
                    swatchBackground.setCornerRadius(dpToPx(12));
                    if (selected) {
                        // Selected swatch gets a 3 dp outline.
                        swatchBackground.setStroke(dpToPx(3), ColorUtils.fromLong(4294952253L));
                    }
                    swatch.setBackground(swatchBackground);
                    TextView codeView = new TextView(this);
                    codeView.setText(beadColor.code);
                    codeView.setTextSize(7.0f);
                    codeView.setTypeface(Typeface.MONOSPACE);
                    codeView.setTextColor(bright ? ColorUtils.fromLong(4280099113L) : -1);
                    codeView.setGravity(Gravity.CENTER);
                    codeView.setSingleLine(true);
                    codeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    swatch.addView(codeView);
                    TextView countView = new TextView(this);
                    LayoutHelper.setNumberText(countView, count, 11.0f);
                    countView.setTypeface(Typeface.DEFAULT_BOLD);
                    countView.setTextColor(bright ? ColorUtils.fromLong(4280099113L) : -1);
                    countView.setGravity(Gravity.CENTER);
                    countView.setSingleLine(true);
                    countView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    swatch.addView(countView);
                    // The listener receives the bead color and whether it was already selected, so
                    // one click handler can both pick and unpick.
                    swatch.setOnClickListener(new TagClickListener(1, this, beadColor, selected));
                    LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
                    swatchParams.setMarginEnd(dpToPx(6));
                    swatchStrip.addView(swatch, swatchParams);
                }
                horizontalScrollView.addView(swatchStrip);
                // Zero width with weight 1 lets the swatch strip take whatever width the summary
                // and divider leave.
                usageRow.addView(horizontalScrollView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                usageCard.addView(usageRow);
                usageParent.addView(usageCard);
                LinearLayout spacerParent = contentLayout;
                if (spacerParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                spacerParent.addView(createSpacer(16));
                LinearLayout repairParent = contentLayout;
                if (repairParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                LinearLayout repairCard = createCard();
                LinearLayout repairHeader = new LinearLayout(this);
                repairHeader.setOrientation(LinearLayout.HORIZONTAL);
                repairHeader.setGravity(Gravity.CENTER_VERTICAL);
                repairHeader.addView(createTitle("补色修复"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView repairToggle = new TextView(this);
                // 退出补色 exits and 进入补色 enters repair mode; the button color changes with the mode.
                repairToggle.setText(repairMode ? "退出补色" : "进入补色");
                repairToggle.setTextSize(13.0f);
                TextUtils.applyStyle(repairToggle, Typeface.DEFAULT_BOLD, -1, 17);
                repairToggle.setBackground(DrawableUtils.roundedBackground(repairToggle,
                        repairMode ? ColorUtils.fromLong(4293216333L) : primaryColor, 18, 0, 0));
                repairToggle.setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7));
                repairToggle.setOnClickListener(new ViewClickHandler(this, 0));
                repairHeader.addView(repairToggle);
                repairCard.addView(repairHeader);
                repairCard.addView(createSpacer(8));
                TextView repairHint = new TextView(this);
                String hintText;
                // Hint text depends on mode and whether a repair color has been picked; in repair
                // mode with a color it names that color's code.
                if (repairMode) {
                    BeadColor current = repairColor;
                    hintText = current == null
                            ? "补色中：先点上方用量统计里的颜色，再点击图纸格子替换"
                            : TextJoiner.join("补色中（", current.code,
                            "）：点击图纸格子替换为该颜色，双击复位后可放大精确点选");
                } else {
                    hintText = "边界颜色不对？进入补色后选颜色、点格子直接替换，导出为补色后的图纸";
                }
                repairHint.setText(hintText);
                repairHint.setTextSize(12.0f);
                repairHint.setTextColor(repairMode ? ColorUtils.fromLong(4293216333L) : isDarkTheme ? darkSecondary : lightSecondary);
                repairCard.addView(repairHint);
                repairParent.addView(repairCard);
                LinearLayout spacerParent2 = contentLayout;
                if (spacerParent2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                spacerParent2.addView(createSpacer(16));
            }
            LinearLayout paletteParent = contentLayout;
            if (paletteParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            LinearLayout paletteCard = createCard();
            paletteCard.addView(createTitle("色卡"));
            paletteCard.addView(createSpacer(10));
            Object paletteSource = this.palettes;
            // One chip per palette labelled name·color count, so a palette P with 120 colors shows
            // P·120; the chip at selectedPaletteIndex is marked selected.
            ArrayList paletteChips = new ArrayList<>(CollectionSizeKt.sizeOrDefault((Iterable) paletteSource, 10));
            Iterator paletteIterator = ((Iterable) paletteSource).iterator();
            int paletteIndex = 0;
            while (paletteIterator.hasNext()) {
                Palette palette = (Palette) paletteIterator.next();
                String label = palette.name + "·" + palette.colors.size();
                Boolean selected = paletteIndex == selectedPaletteIndex;
                paletteChips.add(new ValuePair(label, selected));
                paletteIndex++;
            }
            // Chip clicks report the palette's index in palettes.
            paletteCard.addView(createChipRow(paletteChips, new ChipClickHandler(this, 1)));
            paletteParent.addView(paletteCard);
        }
        // Size, option and export controls need an image URI; without one only the palette card
        // can appear.
        if (imageUri != null) {
            LinearLayout spacerParent = contentLayout;
            if (spacerParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            spacerParent.addView(createSpacer(16));
            LinearLayout sizeParent = contentLayout;
            if (sizeParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            LinearLayout sizeCard = createCard();
            sizeCard.addView(createTitle("尺寸（长边格数）"));
            sizeCard.addView(createSpacer(10));
            Iterable sizes = this.gridSizes;
            ArrayList sizeChips = new ArrayList<>(CollectionSizeKt.sizeOrDefault(sizes, 10));
            int sizeIndex = 0;
            for (Object size : sizes) {
                String label = LayoutHelper.concat(((Number) size).intValue(), "x");
                // A preset chip is selected only when no custom text is set, e.g. empty text and
                // selectedSizeIndex 2 selects the 104 chip.
                Boolean selected = customSizeText.length() == 0 && sizeIndex == selectedSizeIndex;
                sizeChips.add(new ValuePair(label, selected));
                sizeIndex++;
            }
            Boolean customSelected = customSizeText.length() > 0;
            // The custom chip (自定义) is appended after the presets, at index gridSizes.size().
            sizeCard.addView(createChipRow(ListUtils.plus(sizeChips, ButtonFactory.singletonList(new ValuePair("自定义", customSelected))),
                    new ChipClickHandler(this, 0)));
            sizeParent.addView(sizeCard);
            LinearLayout spacerParent2 = contentLayout;
            if (spacerParent2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            spacerParent2.addView(createSpacer(12));
            LinearLayout optionsParent = contentLayout;
            if (optionsParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                throw null;
            }
            LinearLayout optionsCard = createCard();
            // Each switch passes its own ActionHandler variant, so the toggles are told apart by
            // that handler, not by the row.
            optionsCard.addView(createSwitchRow("保留原图颜色", keepOriginalColors, new ActionHandler(this, 6)));
            optionsCard.addView(createSpacer(10));
            optionsCard.addView(createSwitchRow("标注色号", showColorCodes, new ActionHandler(this, 0)));
            optionsCard.addView(createSpacer(10));
            optionsCard.addView(createSwitchRow("方形珠子（圆/方切换）", squareBeads, new ActionHandler(this, 1)));
            optionsParent.addView(optionsCard);
            // Save and PDF buttons only make sense once a pattern exists.
            if (patternBitmap != null) {
                LinearLayout spacerParent3 = contentLayout;
                if (spacerParent3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                spacerParent3.addView(createSpacer(16));
                LinearLayout buttonParent = contentLayout;
                if (buttonParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentFrame");
                    throw null;
                }
                LinearLayout buttonRow = new LinearLayout(this);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Two buttons share the row equally through weight 1 each, with 6 dp margins
                // forming a 12 dp gap.
                TextView saveButton = createButton(ColorUtils.fromLong(4279655935L), new ActionHandler(this, 2), "保存图片");
                LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, dpToPx(50), 1.0f);
                saveParams.setMarginEnd(dpToPx(6));
                buttonRow.addView(saveButton, saveParams);
                TextView pdfButton = createButton(ColorUtils.fromLong(4279148398L), new ActionHandler(this, 3), "导出PDF");
                LinearLayout.LayoutParams pdfParams = new LinearLayout.LayoutParams(0, dpToPx(50), 1.0f);
                pdfParams.setMarginStart(dpToPx(6));
                buttonRow.addView(pdfButton, pdfParams);
                buttonParent.addView(buttonRow);
            }
        }
        ScrollView scrollView2 = scrollView;
        if (scrollView2 != null) {
            // Restores the scroll position kept before the rebuild.
            scrollView2.post(new ScrollAction(this, scrollY, 5));
        }
    }

    /**
     * Renders the grid at cellSize pixels per cell: a 52-column, 40-row grid with cellSize 20
     * gives a 1040×800 bitmap. grid must have at least one row because the column count is read
     * from grid[0], and all rows are assumed to have that length. With highlightId set, every
     * other color is drawn faded.
     */
    public final Bitmap renderGrid(BeadColor[][] grid, boolean showCodes, int cellSize, String highlightId) {
        int rows = grid.length;
        int columns = grid[0].length;
        Bitmap bitmap = Bitmap.createBitmap(columns * cellSize, rows * cellSize, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, needed for smooth circles and text.
        Paint fillPaint = new Paint(1);
        Paint thinLinePaint = new Paint();
        thinLinePaint.setStrokeWidth(1.0f);
        Paint thickLinePaint = new Paint();
        thickLinePaint.setStrokeWidth(3.0f);
        Paint codePaint = new Paint(1);
        codePaint.setTextAlign(Paint.Align.CENTER);
        codePaint.setTypeface(Typeface.DEFAULT_BOLD);
        float cell = cellSize;
        // Codes are sized to 42% of a cell, e.g. 8.4 px in a 20 px cell.
        codePaint.setTextSize(0.42f * cell);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                BeadColor beadColor = grid[row][column];
                // Null cells are skipped and stay the white background.
                if (beadColor != null) {
                    String id = beadColor.id;
                    float half = cell / 2.0f;
                    float left = column * cellSize;
                    float centerX = left + half;
                    float top = row * cellSize;
                    float centerY = top + half;
                    String hex = beadColor.hex;
                    int color = -1;
                    try {
                        color = Color.parseColor(hex);
                    } catch (Exception ignored) {
                    }
                    fillPaint.setColor(color);
                    // Beads other than the highlighted color are dimmed.
                    fillPaint.setAlpha(highlightId != null && !Intrinsics.areEqual(id, highlightId) ? 77 : 255);
                    if (squareBeads) {
                        // Inset by 1 px on each side so the grid lines drawn later do not cover
                        // the bead fill.
                        canvas.drawRect(left + 1.0f, top + 1.0f, (column + 1) * cellSize - 1.0f, (row + 1) * cellSize - 1.0f, fillPaint);
                    } else {
                        canvas.drawCircle(centerX, centerY, half - 1.0f, fillPaint);
                    }
                    // Reset because the same paint is reused for the next cell.
                    fillPaint.setAlpha(255);
                    int brightness = ((color & 0xff) * 114 + ((color >>> 8 & 0xff) * 587 + (color >>> 16 & 0xff) * 299)) / 1000;
                    if (showCodes) {
                        codePaint.setAlpha(highlightId != null && !Intrinsics.areEqual(id, highlightId) ? 77 : 255);
                        codePaint.setColor(brightness > 128 ? -16777216 : -1);
                        // Shifting the baseline down by 35% of the text size roughly centres the
                        // glyphs on the cell centre.
                        canvas.drawText(beadColor.code, centerX, codePaint.getTextSize() * 0.35f + centerY, codePaint);
                        codePaint.setAlpha(255);
                    }
                }
            }
        }
        thinLinePaint.setColor(335544320);
        thickLinePaint.setColor(536870912);
        // Every tenth grid line is drawn thicker.
        for (int column = 0; column <= columns; column++) {
            float position = column * cell;
            // Loops run to columns and rows inclusive so the outer border is drawn; 52 columns
            // give 53 lines, thick at 0, 10, 20, 30, 40 and 50.
            canvas.drawLine(position, 0.0f, position, rows * cell, column % 10 == 0 ? thickLinePaint : thinLinePaint);
        }
        for (int row = 0; row <= rows; row++) {
            float position = row * cell;
            canvas.drawLine(0.0f, position, columns * cell, position, row % 10 == 0 ? thickLinePaint : thinLinePaint);
        }
        return bitmap;
    }

    /**
     * Vertical gap of heightDp; the 1 px width keeps it out of horizontal layout.
     */
    public final View createSpacer(int heightDp) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dpToPx(heightDp)));
        return view;
    }

    /**
     * Primary text color for the theme read in onCreate.
     */
    public final int getTextColor() {
        if (isDarkTheme) {
            return darkModeTextColor;
        }
        return lightModeTextColor;
    }

    /**
     * Label with weight 1 pushes the switch to the row's end; the switch's change events are
     * forwarded to onChanged.
     */
    public final LinearLayout createSwitchRow(String label, boolean checked, Callback onChanged) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textView.setTextColor(getTextColor());
        LayoutHelper.setWeightedParams(0, -2, 1.0f, textView);
        linearLayout.addView(textView);
        SwitchToggle toggle = new SwitchToggle(this);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(new SwitchCheckListener(1, onChanged));
        linearLayout.addView(toggle);
        return linearLayout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme is read once here; later rebuilds reuse this flag, so the screen does not follow a
        // theme change without being recreated.
        boolean dark = isDarkTheme = ThemeUtils.isDarkMode(this);
        int lightBackground = lightBackgroundColor;
        int darkBackground = darkBackgroundColor;
        int background = dark ? darkBackground : lightBackground;
        getWindow().setBackgroundDrawable(new ColorDrawable(background));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!isDarkTheme);
        // Startup work runs on its own thread so it does not block building the views below.
        new Thread(new StartupTask(this, 0)).start();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(isDarkTheme ? darkBackground : lightBackground);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(isDarkTheme ? darkBackground : lightBackground);
        toolbarView.setTitleText("拼豆图纸");
        toolbarView.setTitleColor(getTextColor());
        toolbarView.setIconColor(getTextColor());
        toolbarView.onBack = new ActionHandler(this, 4);
        // The toolbar action's label view is kept so refreshViews can switch its text after an
        // image is picked.
        pickButtonLabel = ToolbarView.addAction(toolbarView, imageUri == null ? "选择图片" : "更换图片", this.primaryColor, 0.0f,
                new ActionHandler(this, 5), 12);
        linearLayout.addView(toolbarView);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(isDarkTheme ? darkBackground : lightBackground);
        this.previewContainer = frameLayout;
        // Zero height with weight 1 gives the preview a weighted share of the space left under the
        // toolbar.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ScrollView scroller = new ScrollView(this);
        this.scrollView = scroller;
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(16));
        this.contentLayout = linearLayout2;
        // The scroller holds the content column and is added with weight 1 as well, sharing the
        // remaining height with the preview.
        linearLayout.addView(scroller, LayoutHelper.addWithWeight(1.0f, -1, 0, linearLayout2, scroller));
        setContentView(linearLayout);
        // Runs after contentLayout is assigned; before that refreshViews would return without
        // building anything.
        refreshViews();
    }

    /**
     * Rounded card with 16 dp padding in the theme's card color; callers add their rows and then
     * attach it to the content column.
     */
    public final LinearLayout createCard() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(isDarkTheme ? darkCardColor : lightCardColor);
        gradientDrawable.setCornerRadius(dpToPx(12));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        return linearLayout;
    }

    public final TextView createTitle(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getTextColor());
        return textView;
    }

    /**
     * Builds a horizontally scrolling row of pill chips from pairs of label and selected flag;
     * each chip reports its position in the list to onClick. Only the first selected chip is
     * scrolled to.
     */
    public final HorizontalScrollView createChipRow(ArrayList chips, Consumer onClick) {
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = chips.size();
        for (int index = 0; index < size; index++) {
            ValuePair chip = (ValuePair) chips.get(index);
            String label = (String) chip.first;
            boolean selected = (Boolean) chip.second;
            TextView textView = new TextView(this);
            textView.setText(label);
            textView.setTextSize(13.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(selected ? -1 : getTextColor());
            textView.setGravity(Gravity.CENTER);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ColorUtils.fromLong(selected ? 4279375910L : isDarkTheme ? 4280954164L : 4294967295L));
            gradientDrawable.setCornerRadius(dpToPx(20));
            if (!selected) {
                gradientDrawable.setStroke(dpToPx(1), ColorUtils.fromLong(isDarkTheme ? 4282007112L : 4293256939L));
            }
            textView.setBackground(gradientDrawable);
            textView.setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9));
            // The index captured here is the chip's position in the list, which callers map back
            // to palettes, sizes or the custom entry.
            textView.setOnClickListener(new IndexClickListener(index, 0, onClick));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(dpToPx(8));
            linearLayout.addView(textView, layoutParams);
        }
        horizontalScrollView.addView(linearLayout);
        int selectedIndex = -1;
        int count = chips.size();
        for (int index = 0; index < count; index++) {
            if ((Boolean) ((ValuePair) chips.get(index)).second) {
                selectedIndex = index;
                break;
            }
        }
        // Index 0 is already visible at scroll start, so scrolling is posted only for later chips,
        // after layout gives them positions.
        if (selectedIndex > 0) {
            // Brings the selected chip into view.
            horizontalScrollView.post(new ScrollAction(linearLayout, selectedIndex, 4));
        }
        return horizontalScrollView;
    }

    /**
     * Lays out an export image: header with logo and brand text, the pattern, a centred summary
     * line, then wrapped legend chips, all sized from the pattern width. Example for a 1040 px
     * wide pattern: margin rounds 41.6 to 42, clamped up to 48; canvas width 1136; header 68
     * clamped to 96; title size 30 clamped to 36; info size 25 clamped to 30; chip height 34
     * clamped to 52.
     */
    public final Bitmap renderExportImage(Bitmap pattern, int gridWidth, int gridHeight) {
        int margin = MathUtils.coerceIn(MathUtil.roundToInt(pattern.getWidth() * 0.04f), 48, 160);
        int width = pattern.getWidth();
        int doubleMargin = margin * 2;
        int canvasWidth = width + doubleMargin;
        float canvasWidthF = canvasWidth;
        int headerHeight = MathUtils.coerceIn(MathUtil.roundToInt(0.06f * canvasWidthF), 96, 240);
        int titleSize = MathUtils.coerceIn(MathUtil.roundToInt(0.026f * canvasWidthF), 36, 80);
        int infoSize = MathUtils.coerceIn(MathUtil.roundToInt(0.022f * canvasWidthF), 30, 64);
        int chipHeight = MathUtils.coerceIn(MathUtil.roundToInt(0.03f * canvasWidthF), 52, 120);
        float chipHeightF = chipHeight;
        // Chip text is 42% of chip height (21.84 for 52) and the gap between chips is half of that
        // (10.92); the row gap rounds 0.35 × 52 = 18.2 to 18.
        float chipTextSize = 0.42f * chipHeightF;
        float chipGap = 0.5f * chipTextSize;
        int rowGap = MathUtil.roundToInt(0.35f * chipHeightF);
        // Subtracting both margins again leaves exactly the pattern width, so legend rows are no
        // wider than the pattern.
        int availableWidth = canvasWidth - doubleMargin;
        Paint titlePaint = new Paint(1);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        float titleSizeF = titleSize;
        titlePaint.setTextSize(titleSizeF);
        titlePaint.setColor(ColorUtils.fromLong(4280099113L));
        Paint infoPaint = new Paint(1);
        infoPaint.setTypeface(Typeface.DEFAULT);
        float infoSizeF = infoSize;
        infoPaint.setTextSize(infoSizeF);
        infoPaint.setColor(ColorUtils.fromLong(4283324777L));
        Paint chipTextPaint = new Paint(1);
        chipTextPaint.setTextSize(chipTextSize);
        chipTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint chipPaint = new Paint(1);
        Iterable usage = colorUsage;
        ArrayList items = new ArrayList<>(CollectionSizeKt.sizeOrDefault(usage, 10));
        for (ValuePair entry : (Iterable<ValuePair>) usage) {
            Object first = entry.first;
            Object second = entry.second;
            BeadColor beadColor = (BeadColor) first;
            String code = beadColor.code;
            String hex = beadColor.hex;
            int count = ((Number) second).intValue();
            // Chip width is the measured code（count） text plus one text size of side padding.
            float itemWidth = chipTextPaint.measureText(((BeadColor) entry.first).code + "（" + second + "）") + chipTextSize;
            items.add(new FlowItem(itemWidth, count, code, hex));
        }
        // Wraps the legend chips into rows that fit the pattern width.
        ArrayList rows = new ArrayList<>();
        ArrayList currentRow = new ArrayList<>();
        int itemCount = items.size();
        float rowWidth = 0.0f;
        for (int index = 0; index < itemCount; index++) {
            FlowItem item = (FlowItem) items.get(index);
            // A chip that would overflow starts a new row, but never on an empty row, so a chip
            // wider than the available width still gets a row of its own.
            if (item.width + rowWidth + chipGap > availableWidth && !currentRow.isEmpty()) {
                rows.add(currentRow);
                currentRow = new ArrayList<>();
                rowWidth = 0.0f;
            }
            currentRow.add(item);
            rowWidth += item.width + chipGap;
        }
        if (!currentRow.isEmpty()) {
            rows.add(currentRow);
        }
        // Each legend row costs one chip height plus one row gap; with no colors the legend takes
        // no height.
        int legendHeight = rows.isEmpty() ? 0 : (chipHeight + rowGap) * rows.size();
        Iterator totalIterator = colorUsage.iterator();
        int totalBeads = 0;
        while (totalIterator.hasNext()) {
            totalBeads += ((Number) ((ValuePair) totalIterator.next()).second).intValue();
        }
        // Summary reads width×height · colors色 · 共 total 颗, e.g. 52×40 · 12色 · 共 2080 颗.
        String summary = gridWidth + "×" + gridHeight + " · " + colorUsage.size() + "色 · 共 " + totalBeads + " 颗";
        int summaryHeight = MathUtil.roundToInt(2.6f * infoSizeF);
        int padding = MathUtils.coerceIn(MathUtil.roundToInt(0.02f * canvasWidthF), 24, 60);
        // Canvas height adds header, pattern, summary and legend heights plus padding twice; with
        // the example sizes padding rounds 22.72 to 23, clamped up to 24.
        Bitmap result = Bitmap.createBitmap(canvasWidth, padding * 2 + (pattern.getHeight() + headerHeight + summaryHeight + legendHeight),
                Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        Canvas canvas = new Canvas(result);
        canvas.drawColor(-1);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), 2131492864);
        float header = headerHeight;
        // Square logo at 62% of the header height, vertically centred in the header band.
        float logoSize = 0.62f * header;
        if (logo != null) {
            float logoLeft = margin;
            canvas.drawBitmap(logo, null, new RectF(logoLeft, (header - logoSize) / 2.0f, logoLeft + logoSize, (header + logoSize) / 2.0f), null);
            logo.recycle();
        }
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        float marginF = margin;
        // Brand text starts 0.4 title sizes to the right of the logo.
        canvas.drawText("TBox工具箱", titleSizeF * 0.4f + (logoSize + marginF),
                LayoutHelper.centerBaseline(fontMetrics.ascent, fontMetrics.descent, 2.0f, header / 2.0f), titlePaint);
        // Pattern is drawn directly under the header at the left margin.
        canvas.drawBitmap(pattern, marginF, header, null);
        Paint.FontMetrics infoMetrics = infoPaint.getFontMetrics();
        // Summary is placed padding plus 1.2 info sizes below the pattern.
        float summaryY = 1.2f * infoSizeF + (pattern.getHeight() + headerHeight + padding);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(summary, canvasWidthF / 2.0f,
                LayoutHelper.centerBaseline(infoMetrics.ascent, infoMetrics.descent, 2.0f, summaryY) - 0.4f * infoSizeF, infoPaint);
        infoPaint.setTextAlign(Paint.Align.LEFT);
        int rowCount = rows.size();
        // First legend row starts 0.8 info sizes below the summary position, plus half a row gap.
        float rowTop = rowGap / 2.0f + (0.8f * infoSizeF + summaryY);
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            Iterator rowIterator = ((List) rows.get(rowIndex)).iterator();
            float left = marginF;
            while (rowIterator.hasNext()) {
                FlowItem item = (FlowItem) rowIterator.next();
                String hex = item.hex;
                float itemWidth = item.width;
                int color = -1;
                try {
                    color = Color.parseColor(hex);
                } catch (Exception ignored) {
                }
                chipPaint.setColor(color);
                float radius = chipHeightF / 2.0f;
                canvas.drawRoundRect(left, rowTop, left + itemWidth, rowTop + chipHeightF, radius, radius, chipPaint);
                // Brightness above 128 gives black text, otherwise white, as in the other helpers.
                chipTextPaint.setColor(((color & 0xff) * 114 + ((color >>> 8 & 0xff) * 587 + (color >>> 16 & 0xff) * 299)) / 1000
                        > 128 ? -16777216 : -1);
                Paint.FontMetrics chipMetrics = chipTextPaint.getFontMetrics();
                canvas.drawText(TextUtils.join(item.label, "（", item.count, "）"), itemWidth / 2.0f + left,
                        LayoutHelper.centerBaseline(chipMetrics.ascent, chipMetrics.descent, 2.0f, rowTop + radius), chipTextPaint);
                // Next chip starts after this chip plus the gap, mirroring the width sums used for
                // wrapping.
                left = itemWidth + chipGap + left;
            }
            rowTop += (float) (chipHeight + rowGap);
        }
        return result;
    }

    /**
     * Full-width-friendly filled button with white bold text; the click is forwarded to onClick
     * through ButtonClickListener.
     */
    public final TextView createButton(int color, Callback onClick, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(dpToPx(10));
        textView.setBackground(gradientDrawable);
        textView.setOnClickListener(new ButtonClickListener(22, onClick));
        return textView;
    }

    /**
     * Checks its inputs, then starts a background LoadTask. Order matters: the image is loaded
     * first, then palettes, and isGenerating is set only when both exist, so a failed check leaves
     * the flag false and a later call can retry.
     */
    public final void startGeneration() {
        // The image is decoded lazily from imageUri; a null URI or a failed decode shows a warning
        // toast and stops.
        if (sourceBitmap == null) {
            Uri uri = imageUri;
            Bitmap loaded;
            if (uri != null) {
                loaded = loadBitmap(uri);
            } else {
                loaded = null;
            }
            sourceBitmap = loaded;
            if (loaded == null) {
                DimenUtils.showToast(this, "请先选择图片", ToastType.WARNING);
                return;
            }
        }
        // Palettes are loaded here synchronously if nothing has filled them yet; still empty
        // afterwards means an error toast and no task.
        if (((List) palettes).isEmpty()) {
            palettes = PaletteLoader.load(this);
        }
        if (((List) palettes).isEmpty()) {
            DimenUtils.showToast(this, "色卡加载失败", ToastType.ERROR);
            return;
        }
        isGenerating = true;
        // Cleared because a new run can change which colors exist.
        selectedColorName = null;
        Bitmap bitmap = sourceBitmap;
        Intrinsics.checkNotNull(bitmap);
        // Non-numeric or empty text gives null and falls back to the preset, e.g. 80 uses 80 and
        // empty text with selectedSizeIndex 1 uses 72.
        Integer customSize = IntParser.toIntOrNull(customSizeText);
        int longSide = customSize != null ? customSize.intValue() : ((Number) gridSizes.get(selectedSizeIndex)).intValue();
        boolean keepColors = this.keepOriginalColors;
        // Keeping original colors sends an empty color list; otherwise the selected palette's
        // colors are passed.
        List paletteColors = keepColors ? EmptyItems.INSTANCE : ((Palette) ((List) palettes).get(selectedPaletteIndex)).colors;
        new Thread(new LoadTask(bitmap, longSide, this, keepColors, paletteColors)).start();
    }

    /**
     * Reads the whole stream into memory so the same bytes can be decoded twice and scanned for
     * EXIF orientation; returns null if the stream cannot be opened or any step throws.
     */
    public final Bitmap loadBitmap(Uri uri) {
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }
            byte[] bytes;
            try {
                bytes = IoUtils.readBytes(stream);
            } catch (Throwable error) {
                // Closes the stream while preserving the read failure, which is then rethrown and
                // caught by the outer handler.
                DrawableUtils.closeFinally(stream, error);
                throw error;
            }
            stream.close();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            // Halves the sample size until the long side is below 6000 px.
            int sampleSize = 1;
            // Doubles while half of the long side at the next size is still at least 6000: 13000
            // px gives sample size 2 (6500 after decoding), 12000 px gives 2, and 11999 px stays
            // at 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= 6000) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // EXIF orientation defaults to 1 (normal); values 3, 6 and 8 mean rotate by 180, 90
            // and 270 degrees, and all other values, including the mirrored ones, are treated as
            // no rotation.
            int orientation = new ExifReader(new ByteArrayInputStream(bytes)).readInt(1, "Orientation");
            float degrees;
            if (orientation != 3) {
                if (orientation != 6) {
                    if (orientation != 8) {
                        degrees = 0.0f;
                    } else {
                        degrees = 270.0f;
                    }
                } else {
                    degrees = 90.0f;
                }
            } else {
                degrees = 180.0f;
            }
            if (degrees == 0.0f) {
                return decoded;
            }
            if (decoded != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Returns a new rotated copy; filtering smooths the pixels when the rotation needs
                // resampling.
                return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
            return decoded;
        } catch (Exception e) {
            return null;
        }
    }
}
