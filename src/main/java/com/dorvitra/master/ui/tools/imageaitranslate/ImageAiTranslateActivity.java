/*
 * Builds an image-translation screen entirely in code, with no layout XML: a toolbar, a content
 * area that previews the chosen image, and a bottom bar with a thumbnail row, source and target
 * language chip rows, and action buttons. onCreate builds the fixed structure once and then calls
 * refreshContent, which clears and rebuilds the preview, thumbnail row and action buttons from the
 * fields imageUri, imageBytes, cachedBitmap, history and isTranslating. pickImage opens the
 * gallery picker for a single item. onActivityResult takes the first returned URI, resets the
 * result state, redraws, and starts a background thread with that URI. onDestroy cancels every
 * call dispatched by the shared HTTP client.
 */
package com.dorvitra.master.ui.tools.imageaitranslate;

import base.BaseActivity;

import chips.TagClickListener;

import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;

import E8.ColorUtils;
import E8.SystemBarInsets;
import E8.ToastType;
import kotlin.collections.CollectionsKt;
import widgets.ToastUtils;

import handlers.ResultHandler;

import insets.ResultCallback;

import listeners.ActionClickListener;
import listeners.ToolbarClickListener;

import s9.ButtonFactory;
import shapes.RoundedDrawables;

import tasks.InstallTask;

import styling.TextStyler;

import theme.ThemeUtils;

import drawables.DrawableUtils;

import dialogs.DialogUtils;
import G8.ThumbnailStrip;
import G8.ThumbsStripAdapter;
import widget.ToolbarView;

public final class ImageAiTranslateActivity extends BaseActivity {

    /**
     * Set from the system theme in onCreate and read by every builder method, so views built
     * before onCreate would use the light palette.
     */
    public boolean isDark;

    /**
     * The palette comes in light/dark pairs, and each use picks one with isDark; accentColor is
     * the single colour for both themes and marks selected chips and primary buttons.
     */
    public final int accentColor;
    public final int lightBackground;
    public final int darkBackground;
    public final int lightCard;
    public final int darkCard;
    public final int lightText;
    public final int darkText;
    public final int lightDivider;
    /**
     * Despite its name, this is the neutral fill in dark theme, while lightDivider is the neutral
     * fill in light theme (see the isDark ? lightButton : lightDivider choices).
     */
    public final int lightButton;

    /**
     * Each pair holds a language code first and a Chinese display name second; only the code is
     * stored in sourceLang or targetLang and compared when marking the selected chip.
     */
    public final I8.Pair<java.lang.String, java.lang.String>[] languages;

    /**
     * The defaults "auto" and "zh" both match entries in languages, so each chip row starts with
     * exactly one chip highlighted.
     */
    public java.lang.String sourceLang;
    public java.lang.String targetLang;

    /**
     * Sent with the picker intent and checked in onActivityResult, so results from other requests
     * are ignored.
     */
    public final int PICK_REQUEST_CODE;

    /**
     * Null means no image is chosen; refreshContent then shows the empty state, hides the
     * thumbnail section and disables the translate button.
     */
    public android.net.Uri imageUri;
    /**
     * Cleared whenever a new image is picked; its size appears in the caption once a result image
     * decodes.
     */
    public java.util.ArrayList history;

    public java.lang.String resultText;
    /**
     * Used as the preview only when imageBytes is null or fails to decode, and before falling back
     * to loading imageUri directly.
     */
    public android.graphics.Bitmap cachedBitmap;
    /**
     * A non-null value counts as having a result: refreshContent then swaps the translate button
     * for the view and save buttons.
     */
    public byte[] imageBytes;

    /**
     * While true, picking is refused with a warning toast, new picker results are dropped, and the
     * translate button is disabled and dimmed.
     */
    public boolean isTranslating;

    /**
     * These views are created in onCreate; refreshContent null-checks contentFrame, thumbsStrip
     * and actionRow so it does nothing for parts that do not exist yet.
     */
    public ThumbnailStrip thumbsStrip;
    public android.widget.LinearLayout thumbsSection;
    public android.widget.LinearLayout contentFrame;
    public android.widget.LinearLayout actionRow;
    public android.widget.LinearLayout bottomBar;

    /**
     * Shared by the activity for its whole life; onDestroy cancels its dispatcher's calls.
     */
    public final k9.OkHttpClient httpClient;

    /**
     * Only sets fields and configures the client; no view is created here because the activity has
     * no window yet.
     */
    public ImageAiTranslateActivity() {
        this.accentColor = ColorUtils.argb(4279655935L);
        this.lightBackground = ColorUtils.argb(4294967295L);
        this.darkBackground = ColorUtils.argb(4279177493L);
        this.lightCard = -1;
        this.darkCard = ColorUtils.argb(4279704096L);
        this.lightText = ColorUtils.argb(4280099113L);
        this.darkText = ColorUtils.argb(4294178038L);
        // These two results are not stored in any field.
        ColorUtils.argb(4287008924L);
        ColorUtils.argb(4288324786L);
        this.lightDivider = ColorUtils.argb(4294112245L);
        this.lightButton = ColorUtils.argb(4280164904L);
        // Both chip rows iterate this whole array, so "auto" is offered in the target row as well
        // as the source row.
        this.languages = new I8.Pair[]{
                new I8.Pair<>("auto", "自动检测"),
                new I8.Pair<>("zh", "中文"),
                new I8.Pair<>("en", "英文"),
                new I8.Pair<>("ja", "日语"),
                new I8.Pair<>("ko", "韩语"),
                new I8.Pair<>("fr", "法语"),
                new I8.Pair<>("de", "德语"),
                new I8.Pair<>("es", "西班牙语"),
                new I8.Pair<>("ru", "俄语"),
                new I8.Pair<>("ar", "阿拉伯语"),
                new I8.Pair<>("pt", "葡萄牙语"),
                new I8.Pair<>("it", "意大利语"),
                new I8.Pair<>("th", "泰语"),
                new I8.Pair<>("vi", "越南语"),
                new I8.Pair<>("id", "印尼语"),
                new I8.Pair<>("ms", "马来语"),
                new I8.Pair<>("hi", "印地语")
        };
        this.sourceLang = "auto";
        this.targetLang = "zh";
        this.resultText = "";
        this.history = new java.util.ArrayList<>();
        this.PICK_REQUEST_CODE = 2513;
        // Connecting gets 10 seconds, while reading and writing get 60 seconds each.
        k9.OkHttpClient.Builder clientBuilder = new k9.OkHttpClient.Builder();
        java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, unit);
        clientBuilder.readTimeout(60L, unit);
        clientBuilder.writeTimeout(60L, unit);
        this.httpClient = new k9.OkHttpClient(clientBuilder);
    }

    // Picks the largest power-of-two sample size that keeps the longer side at 1400 px or more.
    public static android.graphics.Bitmap decodeSampledBitmap(final byte[] bytes) {
        // Null or empty input returns null without decoding.
        if (bytes != null && bytes.length != 0) {
            try {
                android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
                int sampleSize = 1;
                // The first decode only reads the image dimensions into bounds, so no pixel memory
                // is allocated for the full-size image.
                bounds.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                int longest = Math.max(bounds.outWidth, bounds.outHeight);
                // Doubles the sample size while the halved side would still be at least 1400 px.
                // For a 5000 px side: 5000/2 = 2500 keeps 2, 5000/4 = 1250 stops, so sampleSize is
                // 2. Any side under 2800 px decodes at sample size 1.
                while (true) {
                    int next = sampleSize * 2;
                    if (longest / next < 1400) {
                        break;
                    }
                    sampleSize = next;
                }
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                // A fresh Options object is used so inJustDecodeBounds is false and this decode
                // returns pixels.
                return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // ── 生命周期 ────────────────────────────────────────────────────────────

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A result that arrives while a translation is running is
        // dropped, so it cannot replace the image mid-request.
        if (requestCode == this.PICK_REQUEST_CODE && resultCode == -1 && !this.isTranslating && data != null) {
            java.util.ArrayList<java.lang.String> pickedUris = data.getStringArrayListExtra("picked_uris");
            if (pickedUris != null) {
                // The picker was asked for at most one item; if several come back, only the first
                // is used.
                java.lang.String pickedUri = CollectionsKt.firstOrNull(pickedUris);
                if (pickedUri != null) {
                    android.net.Uri uri;
                    // A URI string that throws while parsing is treated like no selection, and
                    // nothing changes.
                    try {
                        uri = android.net.Uri.parse(pickedUri);
                    } catch (Throwable th) {
                        uri = null;
                    }
                    if (uri != null) {
                        // The previous result bytes and history are cleared before redrawing, so
                        // the preview and buttons describe the new image rather than the old
                        // result.
                        this.imageUri = uri;
                        this.resultText = "";
                        this.imageBytes = null;
                        this.history.clear();
                        refreshContent();
                        // The redraw runs first so the new image shows at once; the task then runs
                        // off the main thread with this activity and the URI.
                        new Thread(new InstallTask(this, 8, uri)).start();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(final android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isDark must be set before any colour choice below, because every builder reads it.
        this.isDark = ThemeUtils.isDarkMode(this);

        getWindow().setBackgroundDrawable(
                new android.graphics.drawable.ColorDrawable(this.isDark ? this.darkBackground : this.lightBackground));
        // The status bar icons use the light appearance (dark icons) only in light theme; the
        // controller class is chosen by SDK level.
        a1.SoftwareKeyboardControllerCompat windowInsetsHelper = new a1.SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        (android.os.Build.VERSION.SDK_INT >= 30
                ? new f0.InsetsControllerApi30(getWindow(), windowInsetsHelper, 1)
                : android.os.Build.VERSION.SDK_INT >= 26
                        ? new f0.InsetsControllerApi26(getWindow(), windowInsetsHelper, 0)
                        : new f0.InsetsControllerApi30(getWindow(), windowInsetsHelper, 0)).setAppearanceLightStatusBars(!this.isDark);

        final android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);

        final android.content.Context toolbarContext = this;
        final ToolbarView toolbarView = new ToolbarView(toolbarContext);
        toolbarView.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);
        toolbarView.setTitle("图片翻译");
        toolbarView.setTextColor(this.isDark ? this.darkText : this.lightText);
        toolbarView.setNavigationIconColor(this.isDark ? this.darkText : this.lightText);
        toolbarView.onNavigationClick = new ToolbarClickListener(this, 1);

        root.addView(toolbarView);

        this.contentFrame = new android.widget.LinearLayout(this);
        this.contentFrame.setOrientation(android.widget.LinearLayout.VERTICAL);
        this.contentFrame.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);

        // Height 0 with weight 1 makes the content area take all vertical space left between the
        // toolbar and the bottom bar.
        root.addView(this.contentFrame, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        final android.widget.LinearLayout bottom = new android.widget.LinearLayout(this);
        bottom.setOrientation(android.widget.LinearLayout.VERTICAL);
        bottom.setBackgroundColor(this.isDark ? this.darkCard : this.lightCard);
        // The bottom bar uses the card colour, so it stands apart from the content area's
        // background colour.
        bottom.setPadding(dp(16), dp(10), dp(16), dp(12));

        // The thumbnail section is kept in a field because refreshContent shows or hides it
        // depending on whether an image is chosen.
        this.thumbsSection = new android.widget.LinearLayout(this);
        this.thumbsSection.setOrientation(android.widget.LinearLayout.VERTICAL);
        this.thumbsSection.addView(divider());

        this.thumbsSection.addView(spacer(10));
        android.widget.LinearLayout thumbsRow = new android.widget.LinearLayout(this);
        thumbsRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        thumbsRow.setGravity(android.view.Gravity.CENTER_VERTICAL);

        // Weight 1 gives the strip all row width not used by the 10 dp gap and the 56 dp add
        // button.
        this.thumbsStrip = new ThumbnailStrip(this);
        thumbsRow.addView(this.thumbsStrip, new android.widget.LinearLayout.LayoutParams(0, dp(56), 1.0f));

        final android.content.Context addBtnContext = this;
        android.view.View gap = new android.view.View(addBtnContext);
        gap.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dp(10), 1));
        thumbsRow.addView(gap);

        final android.content.Context addBtnInnerContext = this;
        android.widget.FrameLayout addBtn = new android.widget.FrameLayout(addBtnInnerContext);
        addBtn.setLayoutParams(new android.widget.LinearLayout.LayoutParams(dp(56), dp(56)));
        addBtn.setBackground(RoundedDrawables.roundedBackground(addBtn,
                this.isDark ? this.lightButton : this.lightDivider, 10, 0, 0));
        addBtn.setClickable(true);
        // The add button's background matches the neutral chip fill of the current theme.
        addBtn.setOnClickListener(new ActionClickListener(this, 4));

        final android.content.Context plusIconContext = this;
        android.widget.ImageView plusIcon = new android.widget.ImageView(plusIconContext);
        plusIcon.setImageResource(2131165312);
        plusIcon.setColorFilter(ColorUtils.argb(this.isDark ? 4291415508L : 4283324777L));
        plusIcon.setLayoutParams(new android.widget.FrameLayout.LayoutParams(dp(22), dp(22), android.view.Gravity.CENTER));
        addBtn.addView(plusIcon);

        thumbsRow.addView(addBtn);
        this.thumbsSection.addView(thumbsRow);

        this.thumbsSection.addView(spacer(10));
        bottom.addView(this.thumbsSection);

        bottom.addView(divider());
        bottom.addView(spacer(12));

        final android.content.Context labelContext1 = this;
        android.widget.TextView sourceLabel = new android.widget.TextView(labelContext1);
        sourceLabel.setText("源语言");
        sourceLabel.setTextSize(13.0f);
        sourceLabel.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        sourceLabel.setTextColor(this.isDark ? this.darkText : this.lightText);
        bottom.addView(sourceLabel);

        bottom.addView(spacer(8));
        // languageRow(true) binds its chips to sourceLang and languageRow(false) binds them to
        // targetLang.
        bottom.addView(languageRow(true));

        bottom.addView(spacer(12));

        final android.content.Context labelContext2 = this;
        android.widget.TextView targetLabel = new android.widget.TextView(labelContext2);
        targetLabel.setText("目标语言");
        targetLabel.setTextSize(13.0f);
        targetLabel.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        targetLabel.setTextColor(this.isDark ? this.darkText : this.lightText);
        bottom.addView(targetLabel);

        bottom.addView(spacer(8));
        bottom.addView(languageRow(false));

        bottom.addView(spacer(12));

        // Left empty here; refreshContent fills it with either the translate button or the view
        // and save buttons.
        this.actionRow = new android.widget.LinearLayout(this);
        this.actionRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        bottom.addView(this.actionRow);

        this.bottomBar = bottom;

        root.addView(bottom);

        setContentView(root);
        // The inset handling is attached to the bottom bar after setContentView, and
        // requestApplyInsets asks for a first inset pass right away.
        SystemBarInsets.register(this.bottomBar);
        f0.ViewCompat.setOnApplyWindowInsetsListener(this.bottomBar, new ResultCallback(this, 21));
        f0.ViewCompat.requestApplyInsets(this.bottomBar);

        // Must run last, after contentFrame, thumbsStrip, thumbsSection and actionRow are
        // assigned, or it would draw nothing for the missing parts.
        refreshContent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels queued and running calls on the activity's client when the screen is destroyed.
        this.httpClient.dispatcher.cancelAll();
    }

    // ── 语言选择行（水平滚动 Chip）──
    public final android.widget.HorizontalScrollView languageRow(final boolean isSource) {
        // Overscroll mode 2 is View.OVER_SCROLL_NEVER, so the chip row has no overscroll glow.
        android.widget.HorizontalScrollView scrollView = new android.widget.HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(2);

        android.widget.LinearLayout row = new android.widget.LinearLayout(this);
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        for (final I8.Pair<java.lang.String, java.lang.String> pair : this.languages) {
            final java.lang.String code = pair.getFirst();
            final java.lang.String name = pair.getSecond();
            // The selection is read once when the row is built, so a row shows a later change only
            // if it is rebuilt.
            final java.lang.String selected = isSource ? this.sourceLang : this.targetLang;
            final boolean isSelected = java.util.Objects.equals(selected, code);
            android.widget.TextView chip = new android.widget.TextView(this);
            chip.setText(name);
            chip.setTextSize(13.0f);
            chip.setTypeface(isSelected ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
            chip.setGravity(android.view.Gravity.CENTER);
            // A selected chip gets white bold text on the accent colour; the others use the theme
            // text colour on the neutral fill.
            chip.setTextColor(isSelected ? -1 : (this.isDark ? this.darkText : this.lightText));
            chip.setBackground(RoundedDrawables.roundedBackground(chip,
                    isSelected ? this.accentColor : (this.isDark ? this.lightButton : this.lightDivider),
                    8, 0, 0));
            chip.setPadding(dp(12), dp(8), dp(12), dp(8));
            // The listener receives the chip's code and whether it belongs to the source row,
            // which is what it needs to tell the two rows apart.
            chip.setOnClickListener(new TagClickListener(8, this, code, isSource));
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only chips after the first get an 8 dp start margin, so the row starts flush with
            // the scroll view's edge.
            if (row.getChildCount() > 0) {
                lp.setMarginStart(dp(8));
            }
            row.addView(chip, lp);
        }
        scrollView.addView(row);
        return scrollView;
    }

    public final android.view.View divider() {
        android.view.View v = new android.view.View(this);
        // The colour is chosen by theme; the divider is a plain View styled by TextStyler.
        TextStyler.applyColorAndSize(v, ColorUtils.argb(this.isDark ? 4280954164L : 4293454315L), -1, 1);
        return v;
    }

    public final void pickImage() {
        // Picking while a translation runs shows a warning toast and does not open the picker.
        if (this.isTranslating) {
            ToastUtils.show(this, "正在翻译，请稍候", ToastType.WARNING);
            return;
        }
        // max_count 1 limits the picker to one item, matching onActivityResult's use of only the
        // first URI.
        android.content.Intent intent = new android.content.Intent(this, MediaGalleryPickerActivity.class)
                .putExtra("max_count", 1);
        startActivityForResult(intent, this.PICK_REQUEST_CODE);
    }

    // ── UI 刷新 ─────────────────────────────────────────────────────────────
    public final void refreshContent() {
        // Returns early when called before onCreate has built the content frame.
        android.widget.LinearLayout frame = this.contentFrame;
        if (frame == null) {
            return;
        }
        // Each call clears the frame and rebuilds it from the current fields, so callers only
        // change state and then call this method.
        frame.removeAllViews();
        android.content.Context contentFrameHost = this;
        android.widget.FrameLayout contentRoot = new android.widget.FrameLayout(contentFrameHost);
        contentRoot.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);

        // Without an image, the content area shows an empty-state view whose listener is built
        // with selector 0.
        android.net.Uri uri = this.imageUri;
        if (uri == null) {
            android.widget.LinearLayout emptyView = DialogUtils.emptyState(
                    this,
                    this.accentColor,
                    "点击添加图片，翻译图片里的文字",
                    null,
                    null,
                    new ToolbarClickListener(this, 0),
                    56);
            android.widget.FrameLayout.LayoutParams emptyLp =
                    new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            emptyLp.setMarginStart(dp(16));
            emptyLp.setMarginEnd(dp(16));
            emptyLp.topMargin = dp(12);
            emptyLp.bottomMargin = dp(12);
            contentRoot.addView(emptyView, emptyLp);
        } else {
            // 图片结果预览
            android.graphics.Bitmap preview = null;
            // The result bytes are decoded at full size, not through decodeSampledBitmap; a decode
            // error leaves preview null.
            if (this.imageBytes != null) {
                try {
                    preview = android.graphics.BitmapFactory.decodeByteArray(
                            this.imageBytes, 0, this.imageBytes.length);
                } catch (Throwable th) {
                    preview = null;
                }
            }
            android.widget.ImageView imageView = new android.widget.ImageView(this);
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(dp(12), dp(12), dp(12), dp(12));
            imageView.setClickable(true);
            imageView.setOnClickListener(new ActionClickListener(this, 0));

            // Preview order: decoded result bytes, then cachedBitmap, then the image URI.
            if (preview != null) {
                imageView.setImageBitmap(preview);
            } else if (this.cachedBitmap != null) {
                imageView.setImageBitmap(this.cachedBitmap);
            } else {
                imageView.setImageURI(this.imageUri);
            }
            contentRoot.addView(imageView,
                    new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));

            android.widget.TextView caption = new android.widget.TextView(this);
            // The caption shows the translating text while a translation runs; otherwise it shows
            // the translation count once a result decodes (three history entries give "共 3 条译文"),
            // or else the original-image hint.
            TextStyler.styleText(caption,
                    this.isTranslating ? "正在翻译…"
                            : (preview != null
                            ? "翻译结果 · 共 " + this.history.size() + " 条译文"
                            : "原图 · 点击图片可换图"),
                    12.0f, -1, 17);
            caption.setPadding(dp(12), dp(6), dp(12), dp(6));
            caption.setBackground(RoundedDrawables.roundedBackground(caption,
                    ColorUtils.argb(2785017856L), 14, 0, 0));
            android.widget.FrameLayout.LayoutParams capLp =
                    new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM);
            capLp.bottomMargin = dp(12);
            contentRoot.addView(caption, capLp);
        }

        // The rebuilt container is added to the frame with both size arguments -1, which is
        // MATCH_PARENT.
        DrawableUtils.addFullSize(-1, -1, contentRoot, frame);

        // The thumbnail section is hidden when there is no image, and the strip is loaded only
        // when a URI exists.
        if (this.thumbsStrip != null) {
            android.net.Uri srcUri = this.imageUri;
            this.thumbsSection.setVisibility(srcUri == null ? android.view.View.GONE : android.view.View.VISIBLE);
            if (srcUri != null) {
                this.thumbsStrip.load(ButtonFactory.asSource(srcUri),
                        new ThumbsStripAdapter(new ResultHandler(25, this), null, null, 446));
            }
        }

        android.widget.LinearLayout row = this.actionRow;
        // Stops here when the action row has not been built, after the preview and thumbnails have
        // been refreshed.
        if (row == null) return;
        row.removeAllViews();

        boolean hasSource = this.imageUri != null;
        boolean hasResult = this.imageBytes != null;

        // The single translate button shows whenever either the image or the result is missing;
        // the two-button layout needs both.
        if (!hasSource || !hasResult) {
            android.widget.TextView translateBtn = new android.widget.TextView(this);
            translateBtn.setText(this.isTranslating ? "翻译中…" : "开始翻译");
            translateBtn.setTextSize(16.0f);
            DrawableUtils.styleText(translateBtn, android.graphics.Typeface.DEFAULT_BOLD, -1, 17);
            translateBtn.setBackground(RoundedDrawables.roundedBackground(translateBtn, this.accentColor, 12, 0, 0));
            // Without an image, or while translating, the button is disabled and drawn at half
            // opacity, so it looks inactive as well as ignoring taps.
            translateBtn.setEnabled(hasSource && !this.isTranslating);
            translateBtn.setAlpha((hasSource && !this.isTranslating) ? 1.0f : 0.5f);
            translateBtn.setOnClickListener(new ActionClickListener(this, 3));
            row.addView(translateBtn,
                    new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        } else {
            android.widget.TextView viewResult = new android.widget.TextView(this);
            viewResult.setText("查看译文");
            viewResult.setTextSize(16.0f);
            viewResult.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            viewResult.setTextColor(this.isDark ? this.darkText : this.lightText);
            viewResult.setGravity(android.view.Gravity.CENTER);
            viewResult.setBackground(RoundedDrawables.roundedBackground(viewResult,
                    this.isDark ? this.lightButton : this.lightDivider, 12, 0, 0));
            // The view button has weight 1 and the save button weight 1.4, so after the 10 dp
            // margin the save button gets 1.4/2.4, about 58%, of the row width.
            viewResult.setOnClickListener(new ActionClickListener(this, 1));
            android.widget.LinearLayout.LayoutParams leftLp =
                    new android.widget.LinearLayout.LayoutParams(0, dp(50), 1.0f);
            row.addView(viewResult, leftLp);

            android.widget.TextView saveBtn = new android.widget.TextView(this);
            saveBtn.setText("保存结果图");
            saveBtn.setTextSize(16.0f);
            DrawableUtils.styleText(saveBtn, android.graphics.Typeface.DEFAULT_BOLD, -1, 17);
            saveBtn.setBackground(RoundedDrawables.roundedBackground(saveBtn, this.accentColor, 12, 0, 0));
            saveBtn.setOnClickListener(new ActionClickListener(this, 2));
            android.widget.LinearLayout.LayoutParams rightLp =
                    new android.widget.LinearLayout.LayoutParams(0, dp(50), 1.4f);
            rightLp.setMarginStart(dp(10));
            row.addView(saveBtn, rightLp);
        }
    }

    // ── 工具 ────────────────────────────────────────────────────────────────
    public final android.view.View spacer(final int dp) {
        android.view.View v = new android.view.View(this);
        // The spacer is 1 px wide, and its height is converted from dp through dp().
        v.setLayoutParams(new android.widget.LinearLayout.LayoutParams(1, dp(dp)));
        return v;
    }

    public final int dp(final int v) {
        // Scales by screen density and truncates toward zero, so dp(10) at density 2.75 gives 27
        // px, not 28.
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
