/*
 * Turns typed text into characters spread over a 3D sphere and prepares them to scatter. onCreate
 * sets up a full-screen layout: a BarChartView that fills the window, a bottom-start text button
 * that starts hidden, and a hidden top toast label. It hides the system bars on create and shows
 * them again on destroy. showInputDialog collects the text, shows a code-point count and a row of
 * gradient-preset swatches that track selectedIndex. buildParticles fills the shared particles
 * list, and startScatterAnimation only acts once that list is non-empty. projectPoint maps a
 * sphere point to screen space using tiltAngle, rotationX and zoom, and createTextBitmap renders
 * one glowing glyph for drawing.
 */
package com.dorvitra.master.ui.tools.dandeliontext;

import A.TextFormatter;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import C6.ComparatorFactory;

import C8.DeleteClickListener;

import base.BaseActivity;

import E8.ColorUtils;

import G8.DismissListener;

import H1.ProjectedPoint;

import H3.BarChartView;

import kotlin.collections.CollectionsKt;
import J8.ListUtils;

import P4.ChipClickListener;

import styling.TextStyler;

import R2.SearchTextWatcher;

import U3.OnClickCallback;

import V3.ColorStop;
import V3.DandelionRunnable;
import V3.DialogCancelListener;
import V3.GradientPreset;
import V3.Particle;
import V3.PresetClickListener;
import V3.PresetSwatchDrawable;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import e7.WindowInsetsControllerCompatImpl;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import drawables.DrawableUtils;

public final class DandelionTextActivity extends BaseActivity {

    /**
     * Background presets, each a named list of ColorStop entries whose positions run from 0 to 1
     * in ascending order. createPresetSwatch reads a preset by index, so selectedIndex and swatch
     * indexes must stay within this list's size.
     */
    public static final List presets = CollectionsKt.listOf(new GradientPreset[]{
            new GradientPreset("\u6674\u7a7a",
                    CollectionsKt.listOf(new ColorStop[]{new ColorStop(ColorUtils.toColorInt(4283076825L), 0.0f),
                            new ColorStop(ColorUtils.toColorInt(4286560488L), 0.55f),
                            new ColorStop(ColorUtils.toColorInt(4291092720L), 1.0f)})),
            new GradientPreset("\u78a7\u6d77",
                    CollectionsKt.listOf(new ColorStop[]{new ColorStop(ColorUtils.toColorInt(4279265504L), 0.0f),
                            new ColorStop(ColorUtils.toColorInt(4283744501L), 1.0f)})),
            new GradientPreset("\u6df1\u84dd",
                    CollectionsKt.listOf(new ColorStop[]{new ColorStop(ColorUtils.toColorInt(4281624764L), 0.0f),
                            new ColorStop(ColorUtils.toColorInt(4281624764L), 1.0f)})),
            new GradientPreset("\u84dd\u5929",
                    CollectionsKt.listOf(new ColorStop[]{new ColorStop(ColorUtils.toColorInt(4279793888L), 0.0f),
                            new ColorStop(ColorUtils.toColorInt(4279793888L), 1.0f)}))});

    public BarChartView dandelionView;
    public TextView fabView;
    public TextView toastView;
    public ValueAnimator animator;
    public Dialog inputDialog;
    public EditText inputField;
    public TextView countView;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread alongside the view
     * callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared particle list: buildParticles replaces its contents and startScatterAnimation stamps
     * launch data onto the same objects.
     */
    public final ArrayList<Particle> particles = new ArrayList<>();

    public boolean animating = false;
    public long startTime = 0;

    /**
     * Rotation about the x axis, in radians, that projectPoint applies after the tiltAngle
     * rotation.
     */
    public float rotationX = -0.12f;
    public float rotationY = -0.12f;

    public DandelionRunnable resetRunnable;
    public float decayRate = 0.0012f;
    public float tiltAngle = 0;

    /**
     * Multiplies the sphere radius in projectPoint, so 2 doubles the projected spread around the
     * view centre.
     */
    public float zoom = 1f;
    public boolean pinching = false;
    public float pinchStartSpan = 0;
    public float tiltX, tiltY, downX, downY;

    public final HashMap<String, Bitmap> textBitmaps = new HashMap<>();

    public final HashMap<String, Bitmap> glyphCache = new HashMap<>();

    public final float fontSizeDp = 22f;

    /**
     * Index into presets of the highlighted swatch, which createPresetSwatch compares against each
     * index.
     */
    public int selectedIndex = 0;

    public boolean dialogCancelable = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before setContentView so the window already draws edge to edge with hidden bars
        // when the layout first appears.
        setupSystemBars();
        FrameLayout root = new FrameLayout(this);

        dandelionView = new BarChartView(this, this);
        // Added first, so the button and toast added later draw on top of it.
        root.addView(dandelionView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        fabView = new TextView(this);
        TextStyler.style(fabView, "\u8f93\u5165\u6587\u5b57", 12f, -1, 17);
        fabView.setLetterSpacing(0.05f);
        fabView.setPadding(dp(18), dp(10), dp(18), dp(10));
        fabView.setBackground(DrawableUtils.roundedBackground(fabView, ColorUtils.toColorInt(872415231L), 22, 0, 0));
        fabView.setOnClickListener(new OnClickCallback(3, this));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.START | Gravity.BOTTOM;
        flp.leftMargin = dp(22);
        flp.bottomMargin = dp(22);
        root.addView(fabView, flp);
        // The button is added but starts out not taking space or drawing, so it only appears once
        // something sets it visible.
        fabView.setVisibility(View.GONE);

        toastView = new TextView(this);
        toastView.setTextSize(12f);
        toastView.setTextColor(-1);
        toastView.setGravity(Gravity.CENTER);
        toastView.setPadding(dp(16), dp(8), dp(16), dp(8));
        toastView.setBackground(DrawableUtils.roundedBackground(toastView, ColorUtils.toColorInt(3642637402L), 8, 0, 0));
        // Starts both fully transparent and gone, so showing it needs both the visibility and the
        // alpha changed.
        toastView.setAlpha(0f);
        toastView.setVisibility(View.GONE);
        FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tlp.topMargin = dp(28);
        root.addView(toastView, tlp);
        setContentView(root);

        // Posted on the view rather than the handler, so it runs 350 ms later on the UI thread
        // after the view is attached.
        dandelionView.postDelayed(new DandelionRunnable(this, 0), 350);

        DandelionRunnable resetTask = new DandelionRunnable(this, 2);
        mainHandler.post(resetTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat keyboardController = new a1.SoftwareKeyboardControllerCompat(decorView);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl controller = sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0)
                : new InsetsControllerApi30(window, keyboardController, 0);
        // Brings the system bars back, undoing the hide from setupSystemBars before the window
        // goes away.
        controller.show();
        if (animator != null) {
            animator.cancel();
        }
        if (resetRunnable != null) {
            mainHandler.removeCallbacks(resetRunnable);
        }
    }

    /**
     * Picks an insets controller by API level, hides the bars, and lets a swipe reveal them again.
     */
    public final void setupSystemBars() {
        e7.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat keyboardController = new a1.SoftwareKeyboardControllerCompat(decorView);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompatImpl controller;
        if (sdk >= 30) {
            controller = new InsetsControllerApi30(window, keyboardController, 1);
        } else if (sdk >= 26) {
            controller = new InsetsControllerApi26(window, keyboardController, 0);
        } else {
            controller = new InsetsControllerApi30(window, keyboardController, 0);
        }
        controller.hide();
        controller.showBarsBySwipe();
    }

    /**
     * Splits by UTF-16 char, so a character outside the Basic Multilingual Plane becomes two
     * particles.
     */
    public final void buildParticles(String text) {
        char[] charArray = text.toCharArray();
        ArrayList<String> letters = new ArrayList<>(charArray.length);
        for (char c : charArray) {
            letters.add(String.valueOf(c));
        }
        ArrayList<String> chars = ListUtils.toMutableList(letters);
        // Empty text returns before the shared list is touched, so the previous particles stay in
        // place.
        if (chars.isEmpty()) {
            return;
        }
        List<String> originalChars = CollectionsKt.toList(chars);
        // Repeats the whole text until there are at least 50 entries: "abc" grows 3, 6, ... 51,
        // which is 17 copies. The pad counter stops the loop after 200 passes.
        for (int pad = 0; chars.size() < 50 && pad < 200; pad++) {
            chars.addAll(originalChars);
        }
        // Caps the count at 150: a 200-char text keeps its first 150, and a 40-char text doubled
        // to 80 is left as is.
        if (chars.size() > 150) {
            chars = ListUtils.toMutableList(chars.subList(0, 150));
        }
        int n = chars.size();
        ArrayList<Particle> particles = new ArrayList<>();
        // Spread the characters evenly over a sphere along a golden-angle spiral
        for (int i = 0; i < n; i++) {
            // The offset of 0.5 keeps phi strictly inside (0, pi), so cos(phi) runs from near 1 to
            // near -1 without reaching the poles. With n = 50 and i = 0, the argument is 1 - 1/50
            // = 0.98, which gives about 0.2 rad.
            float phi = (float) Math.acos(1 - (2 * (i + 0.5d)) / n);
            float theta =
                    (float) ((1 + Math.sqrt(5)) * 3.141592653589793 * (i + 0.5d));
            double d = theta;
            float x = (float) (Math.sin(phi) * Math.sin(d));
            // A random per-particle value between 0.015 and 0.04.
            float s =
                    (float) ((Math.random() * 0.025d) + 0.015d);
            String str = chars.get(i);
            float py = (float) (Math.cos(d) * Math.sin(phi));
            float pz = (float) Math.cos(phi);
            // A random size between 12 and 17, plus a random start angle between 0 and 2 pi on the
            // next line.
            float fontSize = (float) ((Math.random() * 5.0d) + 12);
            float rot =
                    (float) (Math.random() * 3.141592653589793 * 2.0d);
            particles.add(new Particle(str, py, x, pz, fontSize, rot, s,
                    x + (float) ((Math.random() - 0.5d) * 0.5d)));
        }
        if (particles.size() > 1) {
            CollectionsKt.sortWith(particles, new ComparatorFactory(27));
        }
        // Swaps the list only after all particles are built, so readers of the list never see a
        // half-filled set.
        this.particles.clear();
        this.particles.addAll(particles);
    }

    /**
     * Returns the distance between the first two pointers, or 0 with one pointer. Pointers at
     * (100,100) and (400,500) give sqrt(300² + 400²) = 500.
     */
    public static float spanOf(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return 0f;
        }
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Counts code points of the trimmed text, so an emoji counts as 1 here. Does nothing while
     * countView is null, that is, before showInputDialog has built it.
     */
    public final void updateCharCount(String typedText) {
        String trimmed =
                StringUtils.trim(typedText).toString();
        int charCount =
                trimmed.codePointCount(0, trimmed.length());
        if (countView != null) {
            TextFormatter.setNumberText(charCount, " \u5b57", this.countView);
        }
    }

    /**
     * Draws one white bold glyph with a shadow of radius ls * sizePx, tinted with alpha, onto a
     * bitmap padded to fit that glow. At density 2, sizePx is 44; ls = 0.1 gives a glow of 4.4 and
     * a padding of (int) 13.2 + 2 = 15 on every side.
     */
    public final Bitmap createTextBitmap(String char_, float ls, float alpha) {
        // Alpha runs 0..1 and maps to 0..255: 0.5 gives 127 after truncation.
        int alphaInt = (int) (alpha * 255.0f);
        float sizePx = dp((int) fontSizeDp);
        float glow = ls * sizePx;
        int padWithinBitmap = (int) (3.0f * glow) + 2;
        TextPaint tp = new TextPaint(1);
        tp.setTextSize(sizePx);
        tp.setColor(-1);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setShadowLayer(glow, 0.0f, 0.0f, Color.argb(alphaInt, 255, 255, 255));
        float tw = tp.measureText(char_);
        Paint.FontMetrics fm = tp.getFontMetrics();
        float th = fm.descent - fm.ascent;
        // The added 1 covers the fraction lost when width and height are truncated to int.
        Bitmap bitmap = Bitmap.createBitmap(
                ((int) (tw + (2 * padWithinBitmap))) + 1,
                ((int) (th + (2 * padWithinBitmap))) + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The ascent is negative, so a baseline at pad - ascent puts the top of the glyph exactly
        // pad pixels down.
        canvas.drawText(char_, padWithinBitmap, padWithinBitmap - fm.ascent, tp);
        return bitmap;
    }

    /**
     * Returns early while the dialog is showing, so repeated taps never stack two dialogs.
     */
    public final void showInputDialog() {
        final Dialog dialog = this.inputDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.dialogCancelable = true;
        final Dialog dialog2 = new Dialog(this);
        Window window = dialog2.getWindow();
        if (window != null) {
            window.setWindowAnimations(2131624098);
        }
        // The back key cancels, but a touch outside the card does not.
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setOnCancelListener(new DialogCancelListener(this));
        dialog2.setOnDismissListener(new DismissListener(1, this));
        Window window2 = dialog2.getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
            window2.setDimAmount(0.0f);
            window2.setLayout(-1, -1);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ColorUtils.toColorInt(1495153754L));
        // The clickable full-window root takes taps on the overlay around the card.
        root.setClickable(true);
        root.setOnClickListener(new DeleteClickListener(3));
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(26), dp(28), dp(26), dp(22));
        card.setBackground(DrawableUtils.roundedBackground(card, ColorUtils.toColorInt(704643071L), 18, 0, 0));

        GradientDrawable cardBg = new GradientDrawable();
        // Replaces the background set on the line above with a rounded fill that has a 1 dp
        // stroke.
        LayoutUtils.setRounded(cardBg, dp(18), 704643071L);
        cardBg.setStroke(dp(1), ColorUtils.toColorInt(1090519039L));
        card.setBackground(cardBg);
        TextView title = new TextView(this);
        title.setText("\u8f93\u5165\u4f60\u7684\u6587\u5b57");
        title.setTextSize(18.0f);
        title.setTextColor(-1);
        title.setGravity(Gravity.CENTER);
        title.setLetterSpacing(0.15f);
        card.addView(title);
        EditText inp = new EditText(this);
        inp.setTextSize(14.0f);
        inp.setTextColor(-1);
        inp.setHintTextColor(ColorUtils.toColorInt(2164260863L));
        inp.setHint("\u5199\u4e0b\u4f60\u60f3\u8ba9\u98ce\u5e26\u8d70\u7684\u8bdd...");
        inp.setBackgroundResource(0);
        inp.setPadding(dp(14), dp(12), dp(14), dp(12));
        inp.setLineSpacing((float) dp(4), 1.0f);
        inp.setTextColor(-1);
        inp.setBackground(DrawableUtils.roundedBackground(inp, ColorUtils.toColorInt(536870911L), 10, 0, 0));

        inp.setMinLines(4);
        inp.setMaxLines(7);
        inp.setGravity(Gravity.START | Gravity.TOP);
        inp.setText("\u629b\u5f00\u6240\u6709\u574f\u60c5\u7eea\u4f60\u4eec\u5f80\u524d\u51b2 \u6211\u7167\u5355\u5168\u6536\u518d\u575a\u6301\u4e00\u4e0b\u6211\u7684\u4eba\u751f\u9ad8\u5149\u5c31\u8981\u6765\u4e86\u5982\u679c\u4e00\u76f4\u7684\u5384\u8fd0\u5305\u56f4\u7740\u4f60\u7684\u8bdd\u4e00\u5b9a\u4f1a\u6709\u7279\u522b\u7279\u522b\u5927");
        // Puts the cursor after the preset text so typing appends to it.
        inp.setSelection(inp.getText().length());
        // Kept as a field so listeners outside this method can read the typed text.
        this.inputField = inp;
        LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ip.topMargin = dp(14);
        card.addView(inp, ip);
        TextView hint = new TextView(this);
        hint.setText("\u84b2\u516c\u82f1\u80fd\u627f\u8f7d 50-150 \u4e2a\u5b57\uff0c\u6bcf\u4e2a\u5b57\u90fd\u662f\u4e00\u7c92\u79cd\u5b50\u3002\u5b57\u6570\u592a\u5c11\u4f1a\u5faa\u73af\u6392\u5e03\u8865\u6ee1\u3002\u751f\u6210\u540e\uff0c\u70b9\u4e00\u4e0b\u5c4f\u5e55\u628a\u5b83\u5439\u6563\u3002");
        hint.setTextSize(11.0f);
        hint.setTextColor(-1);
        hint.setLetterSpacing(0.01f);
        LinearLayout.LayoutParams hp = LayoutParamsHelper.withLineSpacing(hint, dp(3), 1.0f, -1, -2);
        hp.topMargin = dp(14);
        hint.setLayoutParams(hp);
        card.addView(hint);
        LinearLayout presetRow = new LinearLayout(this);
        LinearLayout.LayoutParams prp = LayoutParamsHelper.withOrientation(presetRow, 0, 16, -1, -2);
        prp.topMargin = dp(14);
        presetRow.setLayoutParams(prp);
        TextView presetLabel = new TextView(this);
        presetLabel.setText("\u80cc\u666f");
        presetLabel.setTextSize(12.0f);
        presetLabel.setTextColor(ColorUtils.toColorInt(3019898879L));
        presetLabel.setLetterSpacing(0.05f);
        presetRow.addView(presetLabel);
        LinearLayout swatches = new LinearLayout(this);
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        swatches.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams swp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        swp.leftMargin = dp(10);
        swatches.setLayoutParams(swp);
        int i = 0;
        int size = presets.size();
        // Swatch i gets a listener built with its own index and this row, so a click can update
        // selectedIndex and rebuild the row.
        while (i < size) {
            View swatch = createPresetSwatch(i);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(dp(40), dp(26));
            slp.rightMargin = dp(8);
            swatches.addView(swatch, slp);
            swatch.setOnClickListener(new PresetClickListener(i, this, swatches, 0));
            i++;
        }
        swatches.setTag(swatches);
        presetRow.addView(swatches);
        card.addView(presetRow);
        LinearLayout bottomRow = new LinearLayout(this);
        LinearLayout.LayoutParams brp = LayoutParamsHelper.withOrientation(bottomRow, 0, 16, -1, -2);
        brp.topMargin = dp(14);
        bottomRow.setLayoutParams(brp);
        TextView cnt = new TextView(this);
        cnt.setTextSize(11.0f);
        cnt.setTextColor(ColorUtils.toColorInt(2365587455L));
        this.countView = cnt;
        // Runs after countView is assigned so the preset text is counted immediately; called any
        // earlier, it would do nothing.
        updateCharCount(inp.getText().toString());
        bottomRow.addView(this.countView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView btn = new TextView(this);
        btn.setText("\u751f\u6210\u84b2\u516c\u82f1");
        btn.setTextSize(13.0f);
        btn.setTextColor(ColorUtils.toColorInt(4280969880L));
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setLetterSpacing(0.08f);
        btn.setPadding(dp(24), dp(10), dp(24), dp(10));
        btn.setBackground(DrawableUtils.roundedBackground(btn, ColorUtils.toColorInt(3959422975L), 10, 0, 0));
        btn.setOnClickListener(new ChipClickListener(this, 27, dialog2));
        bottomRow.addView(btn);
        card.addView(bottomRow);
        // Added after the count view exists, so every later edit can refresh the count.
        inp.addTextChangedListener(new SearchTextWatcher(9, this));
        // Width is the smaller of 480 dp and 90% of the screen: at 1080 px and density 2.625, that
        // is min(1260, 972) = 972 px.
        int dialogW = Math.min(dp(480), (int) (getResources().getDisplayMetrics().widthPixels * 0.9f));
        root.addView(card, new FrameLayout.LayoutParams(dialogW, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog2.setContentView(root);
        this.inputDialog = dialog2;
        dialog2.show();
    }

    /**
     * Does nothing on an empty list, so buildParticles must run first for animating to become
     * true. Each particle is reset to "attached" at full alpha.
     */
    public final void startScatterAnimation() {
        if (!this.particles.isEmpty()) {
            this.animating = true;
            this.startTime = System.currentTimeMillis();
            for (int i = 0, size = this.particles.size(); i < size; i++) {
                Particle p = this.particles.get(i);
                // Launch delay is i times a fresh random value between 130 and 200 ms, drawn per
                // particle. Launch order can therefore differ from list order: particle 10 at 130
                // ms leaves at 1300 ms, after particle 9 at 200 ms, which leaves at 1800 ms.
                p.launchTime = this.startTime + (long) (((Math.random() * 70.0d) + 130.0d) * i);
                p.state = "attached";
                p.alpha = 1f;
            }
        }
    }

    /**
     * Copies the preset's stop colors and positions into parallel arrays in the same order. It
     * passes them to the swatch drawable with the selected flag for this index.
     */
    public final View createPresetSwatch(int index) {
        GradientPreset preset = (GradientPreset) presets.get(index);
        boolean selected = (index == selectedIndex);
        Iterable<ColorStop> colorStops = preset.stops;
        ArrayList<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colorStops, 10));
        for (ColorStop colorStop : colorStops) {
            colorList.add(Integer.valueOf(colorStop.color));
        }
        int[] colors =
                CollectionsKt.toIntArray(colorList);
        Iterable<ColorStop> positionStops = preset.stops;
        ArrayList<Float> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positionStops, 10));
        for (ColorStop colorStop2 : positionStops) {
            positionList.add(Float.valueOf(colorStop2.position));
        }
        float[] positions =
                CollectionsKt.toFloatArray(positionList);
        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, dp(26), colors, positions, Shader.TileMode.CLAMP);
        View v = new View(this);
        v.setBackgroundColor(0);
        v.setBackground(DrawableUtils.roundedBackground(v, -1, 7, 0, 0));
        v.setBackground(new PresetSwatchDrawable(this, colors, positions, selected));
        return v;
    }

    /**
     * Clears and rebuilds every swatch, so a change to selectedIndex shows up as a new highlight
     * on the next call.
     */
    public final void populatePresets(LinearLayout swatches) {
        swatches.removeAllViews();
        int i = 0;
        int size = presets.size();
        while (i < size) {
            View swatch = createPresetSwatch(i);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(dp(40), dp(26));
            slp.rightMargin = dp(8);
            swatches.addView(swatch, slp);
            swatch.setOnClickListener(new PresetClickListener(i, this, swatches, 1));
            i++;
        }
    }

    // Rotates a point on the unit sphere and projects it with perspective onto a w x h view
    public final ProjectedPoint projectPoint(float ox, float oy, float oz, float w, float h) {
        // First rotates about the vertical axis by tiltAngle, mixing x and z, then about the
        // horizontal axis by rotationX, mixing y with the rotated depth.
        float cosY = (float) Math.cos(tiltAngle);
        float sinY = (float) Math.sin(tiltAngle);
        float x2 = (oz * cosY) + (-ox * sinY);
        float cosX = (float) Math.cos(rotationX);
        float sinX = (float) Math.sin(rotationX);
        float z2 = (x2 * cosX) + (oy * sinX);
        float y2 = (oy * cosX) - (x2 * sinX);
        // The sphere radius is 26% of the shorter side: on 1080 x 1920 that is 280.8 px, giving an
        // fov of 730.08.
        float sphereSize = Math.min(w, h) * 0.26f;
        float scale = sphereSize * zoom;
        float fov = sphereSize * 2.6f;
        // A point at depth 0 keeps scale 1. At depth 1 with zoom 1, the scale is 730.08 / (280.8 +
        // 730.08) ≈ 0.722, so nearer-positive z draws smaller.
        float perspective = fov / ((z2 * scale) + fov);
        float cx = (oz * sinY) + (ox * cosY);
        // Offsets by half the view size so the sphere centre lands in the middle of the view.
        return new ProjectedPoint((cx * scale * perspective) + (w / 2.0f), (y2 * scale * perspective) + (h / 2.0f), z2, perspective, 2);
    }

    /**
     * Truncates toward zero: at density 2.625, dp(22) is 57.75, which becomes 57.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
