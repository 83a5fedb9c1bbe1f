/*
 * Lets the user pick an audio or video file and shows its properties as a list of label/value
 * rows. onCreate builds the whole view tree in code and stores the info card, empty hint,
 * thumbnail and copy button in fields. At first only the choose button and the hint are visible.
 * When a pick result for request 4001 arrives, onActivityResult reads the name and size through
 * the content resolver and the tags through MediaMetadataRetriever, collecting pairs in infoItems
 * via addInfo; showInfo then turns that list into rows and reveals the card and copy button. The
 * static helpers turn milliseconds, byte counts and MIME strings into display text.
 */
package com.dorvitra.master.ui.tools.mediainfo;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import android.view.Gravity;
import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import g9.StringUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import drawables.DrawableUtils;

import listeners.MediaInfoClickListener;

import kotlin.jdk7.AutoCloseableKt;

import t.StringFormatter;

/**
 * The view fields are assigned once in onCreate, while infoItems is rebuilt for every successfully
 * opened file; onActivityResult and showInfo both rely on onCreate having run first.
 */
public final class MediaInfoActivity extends BaseActivity {

    /**
     * Shared accent used for the choose button's fill and for the copy button's text and border,
     * so both buttons stay in one colour.
     */
    public final int accentColor = ColorUtils.color(4279922431L);

    /**
     * Ordered label/value pairs. The order of addInfo calls is the order the rows appear in, and
     * the list is cleared at the start of each pick.
     */
    public final ArrayList<Pair> infoItems = new ArrayList<>();

    /**
     * Like emptyHint, thumb and copyButton, this is null until onCreate assigns it; each use
     * checks and throws Kotlin's uninitialized-property exception instead of a
     * NullPointerException.
     */
    public LinearLayout infoCard;

    public TextView emptyHint;

    public ImageView thumb;

    public TextView copyButton;

    /**
     * Used as View.VISIBLE (0) in setVisibility calls and as the base for ZERO - 1 (MATCH_PARENT,
     * -1) and ZERO - 2 (WRAP_CONTENT, -2) in layout params.
     */
    public static final int ZERO = 0;

    /**
     * Converts milliseconds by integer division, dropping the sub-second part: 3,725,000 ms gives
     * 3725 s, h=1, m=2, s=5, so "1:02:05"; 65,000 ms gives "1:05".
     */
    public static final String formatDuration(long j) {
        long totalSec = j / 1000;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        // Minutes never exceed 59 because they come from the remainder after whole hours; the hour
        // field is shown only when non-zero, and minutes are not zero-padded in the short form.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(h), Long.valueOf(m), Long.valueOf(s)}, 3));
        }
        return String.format(Locale.US, "%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(m), Long.valueOf(s)}, 2));
    }

    /**
     * Uses binary steps of 1024 and switches unit at each boundary: 1536 gives "1.5 KB", and
     * 1,048,576 gives kb = 1024.0, which fails the KB test and yields "1.00 MB".
     */
    public static final String formatSize(long j) {
        if (j < 1024) {
            // Whole byte counts below 1024 are passed to StringFormatter with a " B" suffix
            // instead of the decimal formats below.
            return StringFormatter.formatWithUnit(" B", j);
        }
        double kb = j / 1024.0;
        if (kb < 1024.0) {
            return String.format(Locale.US, "%.1f KB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1));
        }
        double mb = kb / 1024.0;
        if (mb < 1024.0) {
            return String.format(Locale.US, "%.2f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1));
        }
        // GB is the largest unit, so anything from 1024 MB upward stays in GB however large.
        double gb = mb / 1024.0;
        return String.format(Locale.US, "%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(gb)}, 1));
    }

    /**
     * Classifies by MIME prefix, testing "video/" before "audio/"; a null MIME gives the unknown
     * label and any other prefix the "other" label.
     */
    public static final String mediaType(String str) {
        if (str == null) return "未知";
        boolean startsWith$default = StringUtils.startsWith(str, "video/", false);
        if (startsWith$default) {
            return "视频";
        }
        boolean startsWith$default2 = StringUtils.startsWith(str, "audio/", false);
        if (startsWith$default2) {
            return "音频";
        }
        return "其他";
    }

    /**
     * Rebuilds the card from infoItems: each pair becomes a vertical row with a small
     * theme-coloured key above a larger selectable value, and the card and copy button are then
     * shown while the hint is hidden.
     */
    public final void showInfo() {
        LinearLayout linearLayout = this.infoCard;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoCard");
        }
        // Clears rows from any earlier file so that picking again replaces the list instead of
        // appending to it.
        linearLayout.removeAllViews();

        int size = this.infoItems.size();
        for (int i = 0; i < size; i++) {
            Pair pair = this.infoItems.get(i);

            LinearLayout linearLayout2 = this.infoCard;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("infoCard");
            }

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            // 7 dp of vertical padding is converted with the display density and truncated; with
            // density 2.75, 7 × 2.75 = 19.25 gives 19 px.
            row.setPadding(0, (int) (7 * getResources().getDisplayMetrics().density), 0, (int) (7 * getResources().getDisplayMetrics().density));

            TextView keyView = new TextView(this);
            keyView.setText((String) pair.getFirst());
            keyView.setTextSize(12.0f);
            int keyColor = ThemeUtils.isDarkTheme(this) ? ColorUtils.color(4288324786L) : ColorUtils.color(4287008924L);
            keyView.setTextColor(keyColor);
            row.addView(keyView);

            TextView valueView = new TextView(this);
            valueView.setText((String) pair.getSecond());
            valueView.setTextSize(14.0f);
            valueView.setTextColor(primaryTextColor());
            // A selectable value lets the user copy a single field without using the copy button.
            valueView.setTextIsSelectable(true);
            valueView.setPadding(0, (int) (2 * getResources().getDisplayMetrics().density), 0, 0);
            row.addView(valueView);

            linearLayout2.addView(row);
        }

        LinearLayout linearLayout3 = this.infoCard;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoCard");
        }
        // On the path from onActivityResult at least the file name, media type and MIME rows
        // exist, so the card is never revealed empty from there.
        linearLayout3.setVisibility(ZERO);

        TextView textView = this.emptyHint;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyHint");
        }
        textView.setVisibility(View.GONE);

        TextView textView2 = this.copyButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("copyButton");
        }
        textView2.setVisibility(ZERO);
    }

    /**
     * One of two fixed colours chosen by the dark-theme check; used for the back icon tint, the
     * title and every value text.
     */
    public final int primaryTextColor() {
        return ColorUtils.color(ThemeUtils.isDarkTheme(this) ? 4294178038L : 4280099113L);
    }

    /**
     * Handles the file picker result: reads everything about the chosen URI into infoItems,
     * updates the thumbnail, then calls showInfo.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 4001: a media file was picked
        if (i == 4001 && i2 == -1) {
            // -1 is Activity.RESULT_OK; a null intent or a null URI leaves the screen unchanged.
            Uri uri = intent != null ? intent.getData() : null;
            if (uri != null) {
                Intrinsics.checkNotNull(uri);
                this.infoItems.clear();
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // An unreadable or unsupported file throws here, before any row is added, and
                    // goes straight to the catch that shows the error toast.
                    mmr.setDataSource(this, uri);

                    // Falls back to a fixed "unknown file" label when the resolver has no display
                    // name or the query fails.
                    String displayName = queryDisplayName(uri);
                    if (displayName == null) {
                        displayName = "未知文件";
                    }
                    // -1 means unknown, which the check further down uses to drop the size row; a
                    // real 0-byte size is still shown.
                    long fileSize = querySize(uri);

                    // Key 12 is METADATA_KEY_MIMETYPE and key 9 is METADATA_KEY_DURATION in
                    // milliseconds.
                    String mimeType = mmr.extractMetadata(12);
                    String durationStr = mmr.extractMetadata(9);
                    long duration;
                    Long parsedDuration;
                    // A missing or non-numeric duration becomes -1, which both suppresses the
                    // duration row and blocks the frame-rate calculation.
                    if (durationStr != null && (parsedDuration = StringUtils.toLongOrNull(durationStr)) != null) {
                        duration = parsedDuration;
                    } else {
                        duration = -1L;
                    }

                    // Key 20 is METADATA_KEY_BITRATE in bits per second; it stays -1 when absent
                    // or unparsable.
                    String bitrateStr = mmr.extractMetadata(20);
                    long bitrate = -1L;
                    if (bitrateStr != null) {
                        Long parsedBitrate = StringUtils.toLongOrNull(bitrateStr);
                        if (parsedBitrate != null) {
                            bitrate = parsedBitrate;
                        }
                    }

                    addInfo("文件名", displayName);
                    if (fileSize >= 0) {
                        addInfo("文件大小", formatSize(fileSize));
                    }
                    addInfo("媒体类型", mediaType(mimeType));
                    addInfo("MIME", mimeType != null ? mimeType : "未知");

                    if (duration >= 0) {
                        addInfo("时长", formatDuration(duration));
                    }
                    if (bitrate > 0) {
                        // Divides by one million: 2,500,000 bps gives "2.50 Mbps". Zero or unknown
                        // bitrates get no row.
                        String bitrateStr2 = String.format(Locale.US, "%.2f Mbps", Arrays.copyOf(new Object[]{Double.valueOf(bitrate / 1_000_000.0d)}, 1));
                        addInfo("总码率", bitrateStr2);
                    }

                    // Key 17 is METADATA_KEY_HAS_VIDEO, which reports "yes" for a video track;
                    // areEqual accepts null, so a missing key counts as no video.
                    String hasVideo = mmr.extractMetadata(17);
                    boolean isVideo = Intrinsics.areEqual(hasVideo, "yes");

                    if (isVideo) {
                        // Keys 18 and 19 are video width and height; the resolution row needs
                        // both, e.g. "1920 × 1080".
                        String widthStr = mmr.extractMetadata(18);
                        String heightStr = mmr.extractMetadata(19);
                        if (widthStr != null && heightStr != null) {
                            addInfo("分辨率", widthStr + " × " + heightStr);
                        }

                        // Key 24 is the rotation in degrees; "0" is skipped, so only turned videos
                        // get a row such as "90°".
                        String rotation = mmr.extractMetadata(24);
                        if (rotation != null && !Intrinsics.areEqual(rotation, "0")) {
                            String rotationStr = rotation + "°";
                            addInfo("旋转角度", rotationStr);
                        }

                        // Key 32, METADATA_KEY_VIDEO_FRAME_COUNT, exists only from API 28, so
                        // older devices get no frame row.
                        if (Build.VERSION.SDK_INT >= 28) {
                            String frameCountStr = mmr.extractMetadata(32);
                            long frameCount = 0L;
                            if (frameCountStr != null) {
                                Long parsedFrameCount = StringUtils.toLongOrNull(frameCountStr);
                                if (parsedFrameCount != null) {
                                    frameCount = parsedFrameCount;
                                }
                            }
                            // Both checks are needed: duration > 0 avoids dividing by zero or by
                            // the -1 sentinel. For example, 300 frames over 10,000 ms gives 300 ×
                            // 1000 / 10000 = 30.0 fps.
                            if (frameCount > 1 && duration > 0) {
                                double fps = (frameCount * 1000.0) / duration;
                                String fpsStr = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(fps)}, 1));
                                String frameText = frameCount + " 帧 / " + fpsStr + " fps";
                                addInfo("帧数 / 帧率", frameText);
                            }
                        }

                        // When no frame can be decoded the thumbnail is hidden, so an image from
                        // an earlier file is not left on screen.
                        Bitmap frame = mmr.getFrameAtTime();
                        if (frame != null) {
                            ImageView imageView = this.thumb;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("thumb");
                            }
                            imageView.setImageBitmap(frame);
                            ImageView imageView2 = this.thumb;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("thumb");
                            }
                            imageView2.setVisibility(ZERO);
                        } else {
                            ImageView imageView3 = this.thumb;
                            if (imageView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("thumb");
                            }
                            imageView3.setVisibility(View.GONE);
                        }
                    } else {
                        // Files without a video track never show a thumbnail.
                        ImageView imageView4 = this.thumb;
                        if (imageView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("thumb");
                        }
                        imageView4.setVisibility(View.GONE);
                    }

                    // Keys 7, 2, 1, 13, 4, 6, 8, 5, 0, 14, 11, 3 and 23 are title, artist, album,
                    // album artist, composer, genre, year, date, CD track number, disc number,
                    // writer, author and location. Each row is added only when its tag is
                    // non-blank, in this order.
                    addMetadata(mmr, 7, "标题");
                    addMetadata(mmr, 2, "艺术家");
                    addMetadata(mmr, 1, "专辑");
                    addMetadata(mmr, 13, "专辑艺术家");
                    addMetadata(mmr, 4, "作曲");
                    addMetadata(mmr, 6, "流派");
                    addMetadata(mmr, 8, "年份");
                    addMetadata(mmr, 5, "日期");
                    addMetadata(mmr, 0, "音轨");
                    addMetadata(mmr, 14, "碟号");
                    addMetadata(mmr, 11, "作词");
                    addMetadata(mmr, 3, "作者");
                    addMetadata(mmr, 23, "拍摄位置");

                    // Runs only when every read above succeeded, so the card is updated only when
                    // the whole read finishes without an exception.
                    showInfo();

                } catch (Exception e) {
                    // Any exception in the block, including from setDataSource, ends up here and
                    // shows an error toast about an unsupported format.
                    DimenUtils.showToast(this, "无法读取该文件，可能是不受支持的格式", ToastType.ERROR);
                } finally {
                    try {
                        // Release runs on both paths; its own failure is swallowed so it cannot
                        // replace the toast or escape onActivityResult.
                        mmr.release();
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    /**
     * Builds the screen in code: a vertical root holds a header (back icon and title) and a scroll
     * view. The scroll view contains the choose button, the hint, a hidden thumbnail, a hidden
     * info card and a hidden copy button. References needed later are stored in fields.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // The window background and the root use the same theme colour, so no other colour shows
        // around the content.
        ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.isDarkTheme(this)
                ? ColorUtils.color(4279177493L)
                : ColorUtils.color(4294309883L));
        window.setBackgroundDrawable(colorDrawable);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int bgColor = ThemeUtils.isDarkTheme(this)
                ? ColorUtils.color(4279177493L)
                : ColorUtils.color(4294309883L);
        root.setBackgroundColor(bgColor);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(0, DimenUtils.dpToPx(this, 10), 0, DimenUtils.dpToPx(this, 6));

        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165357);
        backBtn.setColorFilter(primaryTextColor());
        backBtn.setPadding(DimenUtils.dpToPx(this, 14), 0, DimenUtils.dpToPx(this, 6), 0);
        // The same listener class is created with tag 0 here, 1 for the choose button and 2 for
        // the copy button; the tag is the only difference between the three instances.
        backBtn.setOnClickListener(new MediaInfoClickListener(this, 0));
        backBtn.setContentDescription("返回");
        backBtn.setScaleType(ImageView.ScaleType.CENTER);
        header.addView(backBtn);

        TextView title = new TextView(this);
        title.setText("媒体信息查看器");
        title.setTextSize(17.0f);
        title.setTextColor(primaryTextColor());
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        LayoutHelper.applyLayout(ZERO, ZERO - 2, 1.0f, title);
        header.addView(title);
        root.addView(header);

        ScrollView scrollView = new ScrollView(this);
        // Width -1 is MATCH_PARENT; height 0 with weight 1 makes the scroll view fill whatever
        // height the header leaves.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ZERO - 1, 0, 1.0f);
        scrollView.setLayoutParams(scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView chooseBtn = new TextView(this);
        chooseBtn.setText("选择音视频文件");
        chooseBtn.setTextSize(15.0f);
        LayoutHelper.applyButtonStyle(4294967295L, chooseBtn, 17);

        GradientDrawable chooseBg = LayoutUtils.createRoundedPanel(chooseBtn, DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 14));
        chooseBg.setCornerRadius(DimenUtils.dpToPx(this, 10));
        chooseBg.setColor(this.accentColor);
        chooseBtn.setBackground(chooseBg);
        chooseBtn.setOnClickListener(new MediaInfoClickListener(this, 1));

        LinearLayout.LayoutParams chooseParams = new LinearLayout.LayoutParams(ZERO - 1, LinearLayout.LayoutParams.WRAP_CONTENT);
        chooseParams.setMargins(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 16), ZERO);
        chooseBtn.setLayoutParams(chooseParams);
        content.addView(chooseBtn);

        TextView hint = new TextView(this);
        hint.setText("支持查看视频 / 音频文件的编码格式、分辨率、码率、时长等参数");
        hint.setTextSize(13.0f);
        hint.setTextColor(ColorUtils.color(ThemeUtils.isDarkTheme(this) ? 4288324786L : 4287008924L));
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(DimenUtils.dpToPx(this, 32), DimenUtils.dpToPx(this, 48), DimenUtils.dpToPx(this, 32), DimenUtils.dpToPx(this, 32));
        // Kept so showInfo can hide the hint once results exist.
        this.emptyHint = hint;
        content.addView(hint);

        ImageView thumbView = new ImageView(this);
        thumbView.setVisibility(View.GONE);
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        GradientDrawable imgBg = new GradientDrawable();
        imgBg.setCornerRadius(DimenUtils.dpToPx(this, 12));
        int imgBgColor = ThemeUtils.isDarkTheme(this)
                ? ColorUtils.color(4279901475L)
                : ColorUtils.color(4294967295L);
        imgBg.setColor(imgBgColor);
        thumbView.setBackground(imgBg);
        thumbView.setAdjustViewBounds(true);

        LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(ZERO - 1, LinearLayout.LayoutParams.WRAP_CONTENT);
        thumbParams.setMargins(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 16), ZERO);
        // Overrides the WRAP_CONTENT height with a fixed 220 dp box, in which FIT_CENTER scales
        // the frame to fit.
        thumbParams.height = DimenUtils.dpToPx(this, 220);
        thumbView.setLayoutParams(thumbParams);
        this.thumb = thumbView;
        content.addView(thumbView);

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden and is revealed only by showInfo.
        card.setVisibility(View.GONE);

        GradientDrawable cardBg = DrawableUtils.createPanel(card, DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 14), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 10));
        cardBg.setCornerRadius(DimenUtils.dpToPx(this, 12));
        int cardBgColor = ThemeUtils.isDarkTheme(this)
                ? ColorUtils.color(4279901475L)
                : ColorUtils.color(4294967295L);
        cardBg.setColor(cardBgColor);
        card.setBackground(cardBg);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ZERO - 1, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 16), ZERO);
        card.setLayoutParams(cardParams);
        this.infoCard = card;
        content.addView(card);

        TextView copyBtn = new TextView(this);
        copyBtn.setText("复制全部信息");
        copyBtn.setTextSize(14.0f);
        copyBtn.setTextColor(this.accentColor);
        copyBtn.setGravity(Gravity.CENTER);

        GradientDrawable copyBg = LayoutUtils.createRoundedPanel(copyBtn, DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 12));
        copyBg.setCornerRadius(DimenUtils.dpToPx(this, 10));
        int copyBgColor = ThemeUtils.isDarkTheme(this)
                ? ColorUtils.color(4279901475L)
                : ColorUtils.color(4294967295L);
        copyBg.setColor(copyBgColor);
        copyBg.setStroke(DimenUtils.dpToPx(this, 1), this.accentColor);
        copyBtn.setBackground(copyBg);

        // Hidden until showInfo, so the copy action is offered only after a file has been read.
        copyBtn.setVisibility(View.GONE);
        copyBtn.setOnClickListener(new MediaInfoClickListener(this, 2));

        LinearLayout.LayoutParams copyLP = new LinearLayout.LayoutParams(ZERO - 1, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The extra 24 dp bottom margin keeps the last control clear of the scroll view's bottom
        // edge.
        copyLP.setMargins(DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 12), DimenUtils.dpToPx(this, 16), DimenUtils.dpToPx(this, 24));
        copyBtn.setLayoutParams(copyLP);
        this.copyButton = copyBtn;
        content.addView(copyBtn);

        scrollView.addView(content);
        root.addView(scrollView);
        setContentView(root);
    }

    /**
     * Passes the label first and the value second together with infoItems; showInfo reads Pair
     * first as the key and second as the value.
     */
    public final void addInfo(String str, String str2) {
        LayoutParamsHelper.addPair(str, str2, this.infoItems);
    }

    /**
     * Skips tags that are missing or blank, so files without a given tag get no empty row.
     */
    public final void addMetadata(MediaMetadataRetriever mediaMetadataRetriever, int i, String str) {
        String extractMetadata = mediaMetadataRetriever.extractMetadata(i);
        if (extractMetadata != null && !StringUtils.isBlank(extractMetadata)) {
            addInfo(str, extractMetadata);
        }
    }

    /**
     * Queries the URI with no projection and reads the "_display_name" column from the first row.
     * A null cursor, an empty result, a missing column or any exception gives null.
     */
    public final String queryDisplayName(Uri uri) {
        try {
            Cursor cursorQuery = getContentResolver().query(uri, null, null, null, null);
            if (cursorQuery == null) return null;
            Closeable closeable = cursorQuery;
            String string = null;
            try {
                Cursor cursor = (Cursor) closeable;
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_display_name");
                    if (index >= 0) {
                        string = cursor.getString(index);
                    }
                }
            } catch (Throwable th) {
                // The cursor is handed to closeFinally with the original throwable before rethrowing; the
                // outer catch then turns the failure into null.
                try {
                    throw th;
                } catch (Throwable th2) {
                    AutoCloseableKt.closeFinally(closeable, th);
                    throw th2;
                }
            }
            // Closes the cursor on the normal path; the error path closes it through closeFinally.
            closeable.close();
            return string;
        } catch (Exception e) {
        }
        // Reached after any exception from the query, the cursor reads or the close.
        return null;
    }

    /**
     * Like queryDisplayName, but reads the "_size" column as a long and returns -1 for every case
     * where the size is unknown.
     */
    public final long querySize(Uri uri) {
        try {
            Cursor cursorQuery = getContentResolver().query(uri, null, null, null, null);
            if (cursorQuery == null) return -1L;
            Closeable closeable = cursorQuery;
            long j = -1L;
            try {
                Cursor cursor = (Cursor) closeable;
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_size");
                    // The isNull check keeps the -1 sentinel instead of whatever getLong would
                    // return for a null cell.
                    if (index >= 0 && !cursor.isNull(index)) {
                        j = cursor.getLong(index);
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    AutoCloseableKt.closeFinally(closeable, th);
                    throw th2;
                }
            }
            closeable.close();
            return j;
        } catch (Exception e) {
        }
        // Reached after any exception, so callers see -1 and drop the size row.
        return -1L;
    }
}
