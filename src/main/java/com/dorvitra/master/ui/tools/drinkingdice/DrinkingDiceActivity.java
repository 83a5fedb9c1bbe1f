/*
 * Builds a full-screen dice game screen in code: a background, a header with a back button and
 * title, a plate, a dice area, a touch-handled lid and three bottom buttons, all sized from the
 * screen dimensions. On creation it either loads images and sounds from the asset store at once or
 * first shows a blocking download overlay, whose completion callback is given this activity.
 * loadAssets must run before setDiceCount, because each die takes its starting image from the face
 * bitmap table that loadAssets fills. scatterDice positions the dice views inside the dice host,
 * and resetLid animates the lid back to its origin. playSound plays loaded sounds unless muted,
 * and onDestroy clears pending handler work and releases the sound pool.
 */
package com.dorvitra.master.ui.tools.drinkingdice;

import A.ResultUtils;
import A.LayoutHelper;

import A2.LayoutParamsHelper;
import A2.LidTouchListener;

import base.BaseActivity;

import E7.DownloadRunnable;

import E8.AssetStore;

import G8.DownloadDoneCallback;
import G8.ProgressCallback;

import J8.ListUtils2;

import a1.WindowInsetsHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvitra.master.R;

import d4.ActionClickListener;
import d4.DiceLayoutRunnable;

import d9.MathUtils;

import e7.InsetsController;

import compat.ViewGroupHelper;
import compat.ViewInsetsHelper;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import I8.Failure;

import P6.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class DrinkingDiceActivity extends BaseActivity {
    public FrameLayout root;
    public FrameLayout header;
    public ImageView backgroundView;
    public ImageView plateView;
    public FrameLayout diceHost;
    public ImageView lidView;
    public ImageView muteButton;
    public ImageView rollButton;
    public ImageView setButton;
    public SoundPool soundPool;

    /**
     * Holds the current dice image views in the same order they were added to diceHost;
     * setDiceCount rebuilds it and scatterDice walks it.
     */
    public final ArrayList diceViews = new ArrayList();
    /**
     * Bound to the main looper so posted work touches views on the UI thread; onDestroy removes
     * everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a sound base name to the id SoundPool.load returned; only ids above zero are stored, so
     * a lookup miss means the sound never loaded.
     */
    public final HashMap soundIds = new HashMap();

    /**
     * Indexed as [face][frame], six faces of eight frames once loadAssets runs; it starts empty,
     * so reading faceBitmaps[0] before then throws ArrayIndexOutOfBoundsException.
     */
    public Bitmap[][] faceBitmaps = new Bitmap[0][];
    public int diceCount = 5;
    public boolean muted;
    /**
     * Starts true, and resetLid sets it back to true.
     */
    public boolean lidClosed = true;
    public boolean isRolling;
    public float touchDownX;
    public float touchDownY;
    public boolean isLidDragging;
    public int lastSoundId;

    public static final float[] SHAKE_OFFSETS =
            new float[]{0f, -10f, 10f, -10f, 10f, -10f, 10f, -10f, 10f, 0f};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        InsetsController controller;
        // Picks an insets controller by SDK level; both status and navigation bars are then set to
        // non-light mode, which gives light icons over the dark background.
        if (Build.VERSION.SDK_INT >= 30) {
            controller = new InsetsControllerApi30(window, insetsHelper, 1);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new InsetsControllerApi26(window, insetsHelper, 0);
        } else {
            controller = new InsetsControllerApi30(window, insetsHelper, 0);
        }
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(false);
        root = new FrameLayout(this);
        root.setBackgroundColor(0xFF070B16);

        backgroundView = new ImageView(this);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        View scrim = new View(this);
        scrim.setBackgroundColor(0x22000000);
        root.addView(scrim, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        header = new FrameLayout(this);
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_back_24);
        back.setColorFilter(0xFFFFFFFF);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setPadding(dp(12), dp(12), dp(12), dp(12));
        back.setContentDescription("返回");
        back.setClickable(true);
        back.setOnClickListener(new ActionClickListener(this, 0));
        header.addView(back,
                new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL) {{
                    setMarginStart(dp(4));
                }});
        TextView title = new TextView(this);
        title.setText("喝酒摇骰子");
        title.setTextSize(17);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        title.setTextColor(0xFFFFFFFF);
        header.addView(title,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER) {{
                    topMargin = dp(12);
                }});
        root.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // The main game views are placed by fractions of the raw screen width and height, while
        // their heights come from scaleDesignPx; on a 1080 px wide screen the plate is
        // (int)(1080*0.642) = 693 px wide and 390 px tall.
        int sw = getResources().getDisplayMetrics().widthPixels;
        int sh = getResources().getDisplayMetrics().heightPixels;
        plateView = new ImageView(this);
        plateView.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(plateView, new FrameLayout.LayoutParams((int) (sw * 0.642f), scaleDesignPx(271f),
                Gravity.START | Gravity.BOTTOM) {{
            leftMargin = (int) (sw * 0.172f);
            bottomMargin = (int) (sh * 0.341f);
        }});

        diceHost = new FrameLayout(this);
        root.addView(diceHost, new FrameLayout.LayoutParams((int) (sw * 0.58f), scaleDesignPx(230f),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) {{
            bottomMargin = (int) (sh * 0.375f);
        }});

        lidView = new ImageView(this);
        lidView.setScaleType(ImageView.ScaleType.FIT_XY);
        lidView.setClickable(true);
        lidView.setOnTouchListener(new LidTouchListener(11, this));
        root.addView(lidView, new FrameLayout.LayoutParams((int) (sw * 0.673f), scaleDesignPx(535f),
                Gravity.START | Gravity.BOTTOM) {{
            leftMargin = (int) (sw * 0.161f);
            bottomMargin = (int) (sh * 0.36f);
        }});

        muteButton = new ImageView(this);
        muteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        muteButton.setContentDescription("静音");
        muteButton.setClickable(true);
        muteButton.setOnClickListener(new ActionClickListener(this, 1));
        root.addView(muteButton, new FrameLayout.LayoutParams(scaleDesignPx(100f), scaleDesignPx(100f),
                Gravity.START | Gravity.BOTTOM) {{
            leftMargin = (int) (sw * 0.12f);
            bottomMargin = (int) (sh * 0.22f);
        }});

        rollButton = new ImageView(this);
        rollButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rollButton.setContentDescription("摇一摇");
        rollButton.setClickable(true);
        rollButton.setOnClickListener(new ActionClickListener(this, 2));
        root.addView(rollButton, new FrameLayout.LayoutParams(scaleDesignPx(150f), scaleDesignPx(150f),
                Gravity.START | Gravity.BOTTOM) {{
            leftMargin = (int) (sw * 0.41f);
            bottomMargin = (int) (sh * 0.2f);
        }});

        setButton = new ImageView(this);
        setButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setButton.setContentDescription("设置");
        setButton.setClickable(true);
        setButton.setOnClickListener(new ActionClickListener(this, 3));
        root.addView(setButton, new FrameLayout.LayoutParams(scaleDesignPx(100f), scaleDesignPx(100f),
                Gravity.END | Gravity.BOTTOM) {{
            rightMargin = (int) (sw * 0.12f);
            bottomMargin = (int) (sh * 0.22f);
        }});

        setContentView(root);
        // Requesting insets on the decor view makes the system dispatch the current insets again,
        // so the listener just installed on root receives them.
        ViewInsetsHelper.setOnApplyWindowInsetsListener(root, new ResultCallback(this, 22));
        ViewGroupHelper.requestApplyInsets(getWindow().getDecorView());

        // Without cached assets every image view stays empty and no dice exist until the download
        // path finishes.
        if (AssetStore.isCached(this)) {
            loadAssets();
        } else {
            showDownloadProgress();
        }
    }

    public final void showDownloadProgress() {
        FrameLayout overlay = new FrameLayout(this);
        overlay.setBackgroundColor(0xFF070B16);
        // Being clickable, the overlay consumes touches, so the buttons and lid under it can't be
        // used while it is shown.
        overlay.setClickable(true);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(dp(32), 0, dp(32), 0);

        TextView tv = new TextView(this);
        tv.setText("首次进入，正在下载骰子素材 0%");
        tv.setTextSize(14);
        tv.setTextColor(0xCCFFFFFF);
        tv.setGravity(Gravity.CENTER);

        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(0);
        bar.setProgressTintList(ColorStateList.valueOf(0xFF4C9BFF));
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(6));
        barLp.topMargin = dp(16);
        bar.setLayoutParams(barLp);

        content.addView(tv);
        content.addView(bar);

        LayoutHelper.addOverlay(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
                overlay, content);

        root.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ProgressCallback progressCallback = new ProgressCallback(bar, tv, 1);
        DownloadDoneCallback doneCallback = new DownloadDoneCallback(this, overlay, tv, 6);
        Context appContext = getApplicationContext();
        // Checks the cache again with the application context; if the assets are already present,
        // the done callback runs synchronously on this thread with TRUE and no error, and no
        // thread is started.
        if (AssetStore.isCached(appContext)) {
            doneCallback.invoke(Boolean.TRUE, null);
            return;
        }
        // Download on a background thread; the callbacks report progress and completion.
        new Thread(new DownloadRunnable(appContext, progressCallback, doneCallback, 1)).start();
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // against the destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
        }
        // Nulling the pool makes playSound return early for any call that still arrives after
        // release.
        soundPool = null;
        super.onDestroy();
    }

    public final void loadAssets() {
        // Face and frame numbers are passed to faceFileName one-based, so face index 0 frame index
        // 0 asks for face 1, frame 1; a file that fails to decode leaves a null entry.
        Bitmap[][] banks = new Bitmap[6][];
        for (int face = 0; face < 6; face++) {
            Bitmap[] frames = new Bitmap[8];
            for (int i = 0; i < 8; i++) {
                frames[i] = loadBitmap(LayoutParamsHelper.faceFileName(face + 1, i + 1, "d", "_", ".png"));
            }
            banks[face] = frames;
        }
        faceBitmaps = banks;

        try {
            // At most three streams play at once; if building or loading throws, the exception is
            // wrapped and dropped, soundPool stays null and playback is silently disabled.
            SoundPool pool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            for (String name : ListUtils2.listOf(new String[]{"touzisheng", "dice_click"})) {
                // SoundPool.load is asynchronous; a positive id only means the request was
                // accepted, not that the sample is ready yet.
                int id = pool.load(AssetStore.assetFile(this, name + ".mp3").getAbsolutePath(), 1);
                if (id > 0) {
                    soundIds.put(name, Integer.valueOf(id));
                }
            }
            soundPool = pool;
        } catch (Throwable throwable) {
            ResultUtils.createFailure(throwable);
        }

        // Rebuilds the dice with the current count now that faceBitmaps is filled, since
        // setDiceCount reads faceBitmaps[0][0].
        setDiceCount(diceCount);
        if (backgroundView != null) {
            backgroundView.setImageBitmap(loadBitmap("bg.jpg"));
        }
        plateView.setImageBitmap(loadBitmap("toudi.png"));
        lidView.setImageBitmap(loadBitmap("gaizhi.png"));
        // The mute button image reflects the current muted flag at load time.
        muteButton.setImageBitmap(loadBitmap(muted ? "suozong.png" : "suo.png"));
        rollButton.setImageBitmap(loadBitmap("yao.png"));
        setButton.setImageBitmap(loadBitmap("shezhi.png"));
    }

    public final Bitmap loadBitmap(String file) {
        Object result;
        // Both a null from decodeFile (missing or undecodable file) and any thrown exception end
        // as a null return, so callers set a null bitmap rather than crash.
        try {
            result = BitmapFactory.decodeFile(AssetStore.assetFile(this, file).getAbsolutePath());
        } catch (Throwable throwable) {
            result = ResultUtils.createFailure(throwable);
        }
        return result instanceof Failure ? null : (Bitmap) result;
    }

    /**
     * Clearing the list and the host first means repeated calls replace the dice rather than add
     * to them; a count of zero or less leaves no dice.
     */
    public final void setDiceCount(int count) {
        diceViews.clear();
        diceHost.removeAllViews();
        int size = diceSizeFor(count);
        for (int i = 0; i < count; i++) {
            ImageView dice = new ImageView(this);
            dice.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dice.setImageBitmap(faceBitmaps[0][0]);
            diceHost.addView(dice, new FrameLayout.LayoutParams(size, size));
            diceViews.add(dice);
        }
        // Posting defers the layout runnable until after the views just added are queued for
        // layout on the UI thread.
        diceHost.post(new DiceLayoutRunnable(this, 1));
    }

    /**
     * Fewer dice get larger sizes in 750-wide design units: three or fewer (including zero) get
     * 110, four get 92, five get 82, six or more get 74; on a 1080 px screen five dice are
     * (int)(1080*82/750) = 118 px.
     */
    public final int diceSizeFor(int count) {
        if (count <= 3) {
            return scaleDesignPx(110f);
        }
        if (count == 4) {
            return scaleDesignPx(92f);
        }
        if (count == 5) {
            return scaleDesignPx(82f);
        }
        return scaleDesignPx(74f);
    }

    /** Places the dice at random points inside an ellipse, keeping each as far as possible from those already placed. */
    public final void scatterDice() {
        int hostW = diceHost.getWidth();
        int hostH = diceHost.getHeight();
        // Before the host has been laid out its size is zero, so nothing is moved.
        if (hostW <= 0 || hostH <= 0) {
            return;
        }
        int size = diceSizeFor(diceViews.size());
        float radius = size / 2f;
        // Ellipse semi-axes keep die centres at most 90% of the way from the host centre to the
        // point where a die would touch the edge, and are never below 1; a 626 px host with 118 px
        // dice gives (313-59)*0.9 = 228.6.
        float zoneX = Math.max(1f, (hostW / 2f - radius) * 0.9f);
        float zoneY = Math.max(1f, (hostH / 2f - radius) * 0.9f);
        float minGap = size * 0.9f;
        ArrayList placed = new ArrayList();

        for (Object item : diceViews) {
            ImageView dice = (ImageView) item;
            float bestScore = -1f;
            float[] best = null;
            for (int attempts = 0; attempts < 260; attempts++) {
                double angle = Math.random() * Math.PI * 2.0;
                // Taking the square root of a uniform value spreads candidate points evenly over
                // the ellipse area instead of crowding them near the centre.
                double dist = Math.sqrt(Math.random());
                float cx = (float) (zoneX * dist * Math.cos(angle)) + hostW / 2f;
                float cy = (float) (zoneY * dist * Math.sin(angle)) + hostH / 2f;
                // With nothing placed yet the nearest distance stays at Float.MAX_VALUE, so the
                // first die accepts its first candidate.
                float nearest = Float.MAX_VALUE;
                for (Object o : placed) {
                    float[] old = (float[]) o;
                    float d = (float) Math.sqrt((old[0] - cx) * (old[0] - cx) +
                            (old[1] - cy) * (old[1] - cy));
                    nearest = Math.min(nearest, d);
                }
                if (nearest > bestScore) {
                    bestScore = nearest;
                    best = new float[]{cx, cy};
                }
                // Stops searching as soon as a candidate is at least 0.9 die sizes from every
                // placed centre; otherwise, after 260 tries, it keeps whichever candidate was
                // farthest from its nearest neighbour, so dice may overlap in a crowded host.
                if (nearest >= minGap) {
                    break;
                }
            }
            if (best == null) {
                best = new float[]{hostW / 2f, hostH / 2f};
            }
            placed.add(best);
            ViewGroup.LayoutParams raw = dice.getLayoutParams();
            FrameLayout.LayoutParams lp = raw instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) raw
                    : new FrameLayout.LayoutParams(size, size);
            lp.width = size;
            lp.height = size;
            // Margins convert the centre to a top-left corner and are clamped so the whole die
            // stays inside the host.
            lp.leftMargin = MathUtils.clamp((int) (best[0] - radius), 0, Math.max(0, hostW - size));
            lp.topMargin = MathUtils.clamp((int) (best[1] - radius), 0, Math.max(0, hostH - size));
            dice.setLayoutParams(lp);
        }
    }

    public final int dp(int value) {
        // The cast truncates, so at density 2.75 dp(12) gives 33.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final void resetLid() {
        // The flag is set immediately, while the lid takes another 180 ms to slide back to its
        // untranslated position.
        lidClosed = true;
        lidView.animate().translationX(0f).translationY(0f).setDuration(180).start();
    }

    public final void playSound(String name, float volume) {
        if (muted || soundPool == null) {
            return;
        }
        Integer id = (Integer) soundIds.get(name);
        if (id == null) {
            return;
        }
        try {
            // Plays once at normal rate with equal left and right volume; playback errors are
            // wrapped and dropped.
            soundPool.play(id.intValue(), volume, volume, 1, 0, 1f);
        } catch (Throwable throwable) {
            ResultUtils.createFailure(throwable);
        }
    }

    public final int scaleDesignPx(float designPx) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Scales from a 750 px wide design to the real screen width: on a 1080 px screen 100
        // design px becomes 144, and any result below 1 is raised to 1 so views never get zero
        // size.
        int value = (int) (screenWidth * designPx / 750f);
        return value < 1 ? 1 : value;
    }
}
