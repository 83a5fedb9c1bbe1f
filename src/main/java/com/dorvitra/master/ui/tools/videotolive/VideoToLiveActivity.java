/*
 * Builds a screen that shows a still frame from a chosen video at a chosen time and offers a save
 * button. onCreate creates every view in code: a toolbar, a pick panel shown first, and an export
 * panel that starts hidden and holds the frame preview, a seek bar, a time label and the save
 * button. showFrameAt records the requested time, updates the label and starts a FrameLoadTask on
 * a new thread with the video URI and a request number. isLivePhotoSupported probes the MediaStore
 * live_photo column once and caches the answer. The I/O helpers rethrow checked exceptions
 * unchanged through sneakyThrow.
 */
package com.dorvitra.master.ui.tools.videotolive;

import theme.DarkModeChecker;

import base.BaseActivity;

import widget.ToolbarView;
import G8.RangeSeekBar;

import styling.TextStyler;

import task.FrameLoadTask;

import action.ActionListener;

import callback.ResultCallback;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import listener.ViewListener;
import listener.ClickListener;

import E8.ColorUtils;

import drawables.DrawableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

/** 视频转 Live Photo 工具页：选择视频、截取关键帧并保存到相册。 */
public final class VideoToLiveActivity extends BaseActivity {

    public static final int INITIAL_STATE;

    public LinearLayout pickLayout, exportLayout;
    public ImageView frameView;
    public RangeSeekBar seekBar;
    public TextView timeText, saveButton;

    /**
     * Null until a video is set; while it is null, showFrameAt does nothing.
     */
    public Uri videoUri;
    /**
     * seekPositionMs holds the time given to the latest showFrameAt call, and videoDurationMs
     * supplies the total shown in the time label.
     */
    public long videoDurationMs, seekPositionMs;

    public Bitmap keyFrameBitmap;
    /**
     * Raised by one before each frame load and passed to that load, so it always equals the number
     * of the most recent request.
     */
    public int requestSeq;
    public boolean saving;
    /**
     * Used as dimens.dimen(n), which returns a Number; every caller converts it with intValue, so
     * any fraction is dropped.
     */
    public final ViewListener dimens = new ViewListener(this, 0);
    public final int accentColor = ColorUtils.parseColor("#1A6EFF");
    // 设备是否支持 MediaStore.live_photo 列（惰性探测一次，失败按不支持处理）
    public Boolean livePhotoSupported;

    public final ActivityResultLauncherImpl pickVideoLauncher;

    static {
        INITIAL_STATE = 0;
    }

    public VideoToLiveActivity() {
        ActivityResultContract contract = new ActivityResultContract(4);
        // The launcher is a final field, so it is set here when the activity object is
        // constructed, before onCreate runs.
        pickVideoLauncher = (ActivityResultLauncherImpl) j(new ResultCallback(this, 27), contract);
    }

    /** 毫秒格式化为 mm:ss。 */
    public static String formatTime(long timeMs) {
        // Integer division drops milliseconds, and minutes are not wrapped into hours: 125000
        // gives 125 s and "02:05", while 3725000 gives "62:05".
        long seconds = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 读取文件开头最多 4096 字节。 */
    public static byte[] readHeader(File file) {
        try {
            // The size is capped at 4096 before the int cast, so the cast cannot overflow; an
            // empty file yields a zero-length array and readFully reads nothing.
            byte[] head = new byte[(int) Math.min(4096, file.length())];
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.readFully(head);
            }
            return head;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /** 查询该 URI 的 live_photo 列；无结果或出错时返回 null。 */
    public static final String queryLivePhoto(VideoToLiveActivity activity, Uri uri) {
        // The cursor is closed by try-with-resources; a null cursor, an empty result or any
        // throwable all give null, and only the first row's first column is read.
        try (Cursor cursor = activity.getContentResolver()
                .query(uri, new String[]{"live_photo"}, null, null, null)) {
            if (cursor == null) return null;
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // density holds 12 and is passed as a plain number: to roundedBackground for both buttons
        // and to dimens.dimen for the preview's top margin.
        int density = 12;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable rootBg = new GradientDrawable();
        rootBg.setColor(DarkModeChecker.isDarkMode(this) ? ColorUtils.parseColor("#12151B") : ColorUtils.parseColor("#F6F7FA"));
        root.setBackground(rootBg);

        ToolbarView toolbar = new ToolbarView(this);
        toolbar.setBackgroundColor(DarkModeChecker.isDarkMode(this) ? ColorUtils.parseColor("#12151B") : ColorUtils.parseColor("#F6F7FA"));
        toolbar.setTitle("视频转Live");
        int textPrimary = U.ContextCompat.getColor(this, 2131034297);
        toolbar.setTitleColor(textPrimary);
        toolbar.setNavigationColor(textPrimary);
        toolbar.backListener = new ActionListener(29, this);
        // Height is 56 times the display density, truncated to whole pixels; at a density of 2.75
        // that is 154 px.
        root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));

        LinearLayout pick = new LinearLayout(this);
        pick.setOrientation(LinearLayout.VERTICAL);
        pick.setGravity(Gravity.CENTER);
        {
            TextView desc = new TextView(this);
            desc.setText("将视频转换为动态照片（Live Photo）\n保存到相册后长按即可播放");
            desc.setTextSize(14);
            desc.setGravity(Gravity.CENTER);
            desc.setTextColor(hintColor());
            desc.setLineSpacing(((Number) dimens.dimen(6)).intValue(), 1f);
            pick.addView(desc);
        }
        {
            TextView btn = new TextView(this);
            btn.setText("选择视频");
            btn.setTextSize(15);
            btn.setTypeface(Typeface.DEFAULT_BOLD);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(android.graphics.Color.WHITE);
            btn.setBackground(DrawableUtils.roundedBackground(btn,accentColor, density, 0, 0));
            btn.setMinHeight(((Number) dimens.dimen(46)).intValue());
            btn.setPadding(((Number) dimens.dimen(40)).intValue(), 0, ((Number) dimens.dimen(40)).intValue(), 0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.topMargin = ((Number) dimens.dimen(24)).intValue();
            btn.setLayoutParams(lp2);
            btn.setOnClickListener(new ClickListener(this, 0));
            pick.addView(btn);
        }
        pick.setPadding(((Number) dimens.dimen(24)).intValue(), ((Number) dimens.dimen(24)).intValue(),
                ((Number) dimens.dimen(24)).intValue(), ((Number) dimens.dimen(24)).intValue());
        this.pickLayout = pick;
        // Height 0 with weight 1 lets the pick panel take all space left under the toolbar.
        root.addView(pick, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout export = new LinearLayout(this);
        export.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden, so the pick panel is what the user sees first.
        export.setVisibility(View.GONE);
        export.setPadding(((Number) dimens.dimen(16)).intValue(), ((Number) dimens.dimen(12)).intValue(),
                ((Number) dimens.dimen(16)).intValue(), ((Number) dimens.dimen(16)).intValue());
        {
            FrameLayout previewFrame = new FrameLayout(this);
            previewFrame.setBackgroundColor(android.graphics.Color.BLACK);
            // Same pattern as the pick panel: height 0 and weight 1 let the preview fill whatever
            // the hint, seek bar, label and button leave free.
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            flp.topMargin = ((Number) dimens.dimen(density)).intValue();
            previewFrame.setLayoutParams(flp);

            frameView = new ImageView(this);
            TextStyler.applyScaleType(frameView, ImageView.ScaleType.FIT_CENTER, -1, -1);
            previewFrame.addView(frameView);
            export.addView(previewFrame);
        }
        {
            TextView hint = new TextView(this);
            hint.setText("截取关键帧（静态画面；视频整段原样内嵌）");
            hint.setTextSize(13);
            hint.setTextColor(hintColor());
            LinearLayout.LayoutParams lph = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lph.topMargin = ((Number) dimens.dimen(14)).intValue();
            hint.setLayoutParams(lph);
            export.addView(hint);
        }
        seekBar = new RangeSeekBar(this);
        // The bar's maximum is fixed at 1000 whatever the video's length.
        seekBar.setRangeMax(1000);
        seekBar.setAccentColor(accentColor);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.topMargin = ((Number) dimens.dimen(8)).intValue();
        seekBar.setLayoutParams(lps);
        seekBar.setOnChanged(new ViewListener(this, 1));
        seekBar.setOnStopChanged(new ViewListener(this, 2));
        export.addView(seekBar);

        timeText = new TextView(this);
        timeText.setTextSize(12);
        timeText.setGravity(Gravity.END);
        timeText.setTextColor(hintColor());
        export.addView(timeText);

        {
            saveButton = new TextView(this);
            TextStyler.applyText(saveButton, "保存到相册", 15, Typeface.DEFAULT_BOLD, Gravity.CENTER);
            saveButton.setTextColor(android.graphics.Color.WHITE);
            saveButton.setBackground(DrawableUtils.roundedBackground(saveButton, accentColor, density, 0, 0));
            saveButton.setMinHeight(((Number) dimens.dimen(46)).intValue());
            LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sllp.topMargin = ((Number) dimens.dimen(16)).intValue();
            saveButton.setLayoutParams(sllp);
            saveButton.setOnClickListener(new ClickListener(this, 1));
            export.addView(saveButton);
        }
        this.exportLayout = export;

        TextStyler.arrange(-1, 0, 1f, root, export);
        setContentView(root);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory now; clearing the field keeps this instance
        // from touching the recycled bitmap later.
        if (keyFrameBitmap != null) keyFrameBitmap.recycle();
        keyFrameBitmap = null;
    }

    // ---------- Frame loading ----------
    public final void showFrameAt(long timeMs) {
        Uri src = videoUri;
        if (src == null) return;
        // The number is taken before the thread starts, so each FrameLoadTask carries the value
        // requestSeq had at its own request.
        int seq = ++requestSeq;
        seekPositionMs = timeMs;
        timeText.setText(formatTime(timeMs) + " / " + formatTime(videoDurationMs));
        // Each call starts a separate thread; several loads may run at once when calls come
        // quickly.
        new Thread(new FrameLoadTask(this, src, timeMs, seq)).start();
    }

    // ---------- Live Photo support ----------
    public final boolean isLivePhotoSupported() {
        // The Boolean is null only until the first probe; after that the cached answer is returned
        // without another query.
        if (livePhotoSupported != null) return livePhotoSupported;
        boolean sup;
        try {
            // The selection "_id = -1" matches no row, so the query only tests whether the
            // provider accepts the live_photo column in its projection.
            Cursor c = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { "live_photo" }, "_id = -1", null, null);
            // Any non-null cursor counts as support, even though it holds no rows.
            sup = c != null;
            if (c != null) c.close();
        } catch (Throwable e) {
            // Any throwable from the query is treated as no support and is cached like a real
            // answer.
            sup = false;
        }
        livePhotoSupported = sup;
        // Logs the result with the device brand and manufacturer once per activity instance, at
        // the first probe.
        Log.i("VideoToLive", "live_photo 列支持=" + sup + "（" + Build.BRAND + "/" + Build.MANUFACTURER + "）");
        return sup;
    }

    /** 复制视频到文件，返回复制的字节数。 */
    public final long copyUriToFile(Uri src, File target) {
        try {
            try (InputStream in = getContentResolver().openInputStream(src)) {
                // openInputStream can return null, which is turned into an exception here rather
                // than failing later on a null stream.
                if (in == null) throw new Exception("读取视频失败");
                try (FileOutputStream out = new FileOutputStream(target)) {
                    // Copies in 64 KiB chunks, so memory use stays fixed whatever the video's
                    // size.
                    byte[] b = new byte[65536];
                    long total = 0;
                    int n;
                    // read returns -1 at end of stream, which ends the loop; an empty source
                    // leaves an empty target file and returns 0.
                    while ((n = in.read(b)) > 0) {
                        out.write(b, 0, n);
                        total += n;
                    }
                    return total;
                }
            }
        } catch (Throwable e) {
            // Failures from opening, reading or writing leave here unchanged after both streams
            // have been closed.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the dark mode state on every call, so the colour matches the current mode when each
     * view is built.
     */
    public final int hintColor() { return ColorUtils.parseColor(DarkModeChecker.isDarkMode(this) ? "#9AA0A6" : "#718096"); }

    // 原样抛出异常，无需在签名中声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unwrapped; callers
        // write "throw sneakyThrow(e)" only so the compiler sees the method end, and the return
        // never happens.
        throw (T) thrown;
    }
}
