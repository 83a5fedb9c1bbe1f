/*
 * Builds a music player screen in code over a full-screen StarfieldView, scans for audio once the
 * read permission is granted, and keeps its controls in step with the shared PlaybackState
 * singleton. onCreate stacks the StarfieldView, a LineStyle overlay and a column made of toolbar,
 * scrolling list container (listWrap) and bottom control panel. It then scans or requests
 * permission and posts refreshTask to a main-thread Handler. refreshPlayback reads PlaybackState's
 * static fields: it redraws title, row highlight, cover and play icon only when the track index or
 * the playing flag differs from its last call, and writes progress on every call. showMessage
 * swaps the list content for one status line, and onDestroy takes refreshTask off the handler.
 */
package com.dorvitra.master.ui.tools.starfieldplayer;

import A2.LayoutParamsHelper;

import A2.LongPressListener;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.ColorUtils;

import G8.RangeSeekBar;
import widget.ToolbarView;

import J8.ListUtils;

import S2.DragPredicate;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c0.DelayedCallback;

import com.dorvitra.master.R;

import f0.ViewCompat;


import f3.CategoryLoader;

import g5.InsetsListener;

import java.util.Arrays;

import n6.ButtonClickListener;

import n7.CoverLoader;

import drawables.DrawableUtils;

import q7.BenefitRow;
import q7.LineStyle;
import q7.PlaybackState;
import q7.SeekListener;
import q7.SharedPrefsProvider;
import q7.StarfieldView;
import q7.Track;

/**
 * The view fields stay null until onCreate assigns them. Each read goes through an Intrinsics
 * check that throws UninitializedPropertyAccessException, so calling showMessage or
 * refreshPlayback before onCreate fails rather than doing nothing.
 */
public final class StarfieldPlayerActivity extends BaseActivity {
    public static final int STABILITY = 0;
    public LinearLayout listWrap;
    public LinearLayout controlsPanel;
    public final PlaybackState playerState = PlaybackState.INSTANCE;
    public StarfieldView starfieldView;
    public LineStyle overlayView;
    public ScrollView scrollView;
    public ImageView coverView;
    public TextView titleView;
    public TextView artistView;
    public TextView timeNow;
    public TextView timeTotal;
    public RangeSeekBar seekBar;
    public ImageView playButton;
    public TextView clearButton;
    /**
     * These three hold the title, artist and time TextViews of the list row that is currently
     * tinted with colorAccent. refreshPlayback restores their normal colours and clears them
     * before it picks a new row, so at most one row is tinted at a time.
     */
    public TextView highlightTitle;
    public TextView highlightArtist;
    public TextView highlightTime;
    public final int fixedColor = 857350195;
    /**
     * While this is true, refreshPlayback leaves the seek bar value alone but still updates the
     * elapsed time label.
     */
    public boolean seeking;
    /**
     * Starts at -1, so the first refresh with a valid index counts as a track change. If
     * PlaybackState.currentIndex is also -1, that first refresh goes to the playing-flag branch
     * instead.
     */
    public int lastTrackIndex = -1;
    public boolean lastPlaying;
    public boolean pendingFlag;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, where the views may
     * be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DelayedCallback refreshTask = new DelayedCallback(18, this);
    public final int colorPrimary = ColorUtils.argb(4293455093L);
    public final int colorSecondary = ColorUtils.argb(4288325572L);
    public final int colorAccent = ColorUtils.argb(4287609087L);

    /**
     * Turns milliseconds into zero-padded minutes and seconds, dropping leftover milliseconds.
     * Minutes do not wrap at 60, so 3,725,000 ms becomes 3725 s and prints as 62:05.
     */
    public static String formatTime(long j) {
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf((j / 1000) / 60), Long.valueOf((j / 1000) % 60)}, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.argb(4278324253L)));
        FrameLayout frameLayout = new FrameLayout(this);
        StarfieldView starfield = new StarfieldView(this);
        this.starfieldView = starfield;
        // FrameLayout draws later children on top. The order is starfield at the back, then the
        // overlay, then the control column added at the end.
        frameLayout.addView(starfield, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LineStyle beatOverlayView = new LineStyle(this);
        this.overlayView = beatOverlayView;
        frameLayout.addView(beatOverlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ToolbarView topBar = new ToolbarView(this);
        topBar.setup();
        // The title reads "Starfield Player".
        topBar.setTitle("星空播放器");
        topBar.titleView.setTextSize(18.0f);
        topBar.setTitleColor(this.colorPrimary);
        topBar.setNavIcon(R.drawable.ic_arrow_back);
        topBar.setBackgroundColor(-1);
        topBar.navClickListener = new BenefitRow(this, 2);
        topBar.setOnLongClickListener(new LongPressListener(5, this));
        int i = this.colorAccent;
        // The action label reads "Clear".
        TextView addAction = ToolbarView.addAction(topBar, "清空", i, 0.0f, new BenefitRow(this, 3), 12);
        this.clearButton = addAction;
        // The clear action starts out gone.
        addAction.setVisibility(View.GONE);
        linearLayout.addView(topBar);
        ScrollView scrollView = new ScrollView(this);
        // A height of 0 with weight 1 makes the scroll area take all the height left between the
        // toolbar and the control panel.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView = scrollView;
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dp(16), dp(6), dp(16), dp(12));
        this.listWrap = linearLayout2;
        ScrollView scrollView2 = this.scrollView;
        // scrollView was assigned just above, so this check cannot fail here; it only mirrors the
        // lateinit access pattern.
        if (scrollView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        scrollView2.addView(linearLayout2);
        ScrollView scrollView3 = this.scrollView;
        if (scrollView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        linearLayout.addView(scrollView3);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable createRoundedGradient = DrawableUtils.padded(linearLayout3, dp(16), dp(12), dp(16), dp(14));
        createRoundedGradient.setColor(ColorUtils.argb(3859681824L));
        // The rounded, tinted panel background holds the cover, text, seek bar and buttons.
        createRoundedGradient.setCornerRadius(dp(18));
        linearLayout3.setBackground(createRoundedGradient);
        LinearLayout.LayoutParams addMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addMargin.setMargins(dp(10), 0, dp(10), dp(8));
        linearLayout3.setLayoutParams(addMargin);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_music_note);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(858075472);
        gradientDrawable.setCornerRadius(dp(10));
        imageView.setBackground(gradientDrawable);
        imageView.setPadding(dp(14), dp(14), dp(14), dp(14));
        int i2 = this.colorSecondary;
        imageView.setColorFilter(i2);
        this.coverView = imageView;
        // The cover sits in a fixed 52dp square. Because of its 14dp padding, the placeholder icon
        // draws in the middle 24dp.
        linearLayout4.addView(imageView, new LinearLayout.LayoutParams(dp(52), dp(52)));
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginStart(dp(12));
        layoutParams.setMarginEnd(dp(10));
        linearLayout5.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        // Shows "Not playing" and the hint line below until refreshPlayback finds a track at the
        // current index.
        textView.setText("未在播放");
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(this.colorPrimary);
        textView.setMaxLines(1);
        this.titleView = textView;
        linearLayout5.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("选择一首歌开始星空之旅");
        textView2.setTextSize(12.0f);
        textView2.setTextColor(i2);
        textView2.setMaxLines(1);
        textView2.setPadding(0, dp(2), 0, 0);
        this.artistView = textView2;
        linearLayout5.addView(textView2);
        linearLayout4.addView(linearLayout5);
        TextView textView3 = new TextView(this);
        // styleText takes size, colour, view and text in that order. Here it gives the elapsed
        // label 11sp, the secondary colour and an initial "00:00".
        LayoutUtils.styleText(11.0f, i2, textView3, "00:00");
        this.timeNow = textView3;
        linearLayout4.addView(textView3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView4 = new TextView(this);
        textView4.setText(" / ");
        textView4.setTextSize(11.0f);
        textView4.setTextColor(ColorUtils.argb(1721411524L));
        linearLayout4.addView(textView4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView5 = new TextView(this);
        LayoutUtils.styleText(11.0f, i2, textView5, "00:00");
        this.timeTotal = textView5;
        // Here -2 is WRAP_CONTENT for both width and height, matching the explicit params on the
        // labels before it.
        LayoutUtils.addView(-2, -2, linearLayout4, textView5);
        linearLayout3.addView(linearLayout4);
        RangeSeekBar numberSpinner = new RangeSeekBar(this);
        // The range 0 to 1000 matches the per-mille scaling refreshPlayback uses when it sets the
        // bar value.
        numberSpinner.setRangeMax(1000);
        numberSpinner.setAccentColor(i);
        numberSpinner.setPadding(dp(2), dp(6), dp(2), dp(4));
        // SeekListener instances are attached both for value changes and for the end of a drag,
        // with the activity passed in.
        numberSpinner.setOnChanged(new SeekListener(this, 0));
        numberSpinner.setOnStopChanged(new SeekListener(this, 1));
        this.seekBar = numberSpinner;
        linearLayout3.addView(numberSpinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout6 = new LinearLayout(this);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout6.setGravity(Gravity.CENTER);
        linearLayout6.setPadding(0, dp(2), 0, 0);
        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.ic_skip_prev);
        imageView2.setColorFilter(this.colorPrimary);
        imageView2.setPadding(dp(12), dp(12), dp(12), dp(12));
        // The previous, play and next buttons each get a SharedPrefsProvider listener built with
        // this activity and a different number.
        imageView2.setOnClickListener(new SharedPrefsProvider(this, 1));
        linearLayout6.addView(imageView2, new LinearLayout.LayoutParams(dp(48), dp(48)));
        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.drawable.ic_play_arrow);
        imageView3.setColorFilter(-1);
        GradientDrawable createRoundedGradient2 = LayoutParamsHelper.paddedBackground(imageView3, dp(14), dp(14), dp(14), dp(14));
        createRoundedGradient2.setColor(ColorUtils.argb(781170943L));
        // A corner radius of 27dp on a 54dp square button makes its background a circle.
        createRoundedGradient2.setCornerRadius(dp(27));
        createRoundedGradient2.setStroke(dp(1), ColorUtils.argb(1502591231L));
        imageView3.setBackground(createRoundedGradient2);
        imageView3.setOnClickListener(new SharedPrefsProvider(this, 2));
        this.playButton = imageView3;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(dp(54), dp(54));
        layoutParams2.setMarginStart(dp(18));
        linearLayout6.addView(imageView3, layoutParams2);
        ImageView imageView4 = new ImageView(this);
        imageView4.setImageResource(R.drawable.ic_skip_next);
        imageView4.setColorFilter(this.colorPrimary);
        imageView4.setPadding(dp(12), dp(12), dp(12), dp(12));
        imageView4.setOnClickListener(new SharedPrefsProvider(this, 0));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dp(48), dp(48));
        layoutParams3.setMarginStart(dp(18));
        linearLayout6.addView(imageView4, layoutParams3);
        linearLayout3.addView(linearLayout6);

        // The window insets listener is attached to the bottom panel only.
        InsetsListener insetsListener = new InsetsListener(26, this);
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout3, insetsListener);
        this.controlsPanel = linearLayout3;
        linearLayout.addView(linearLayout3);
        // The control column fills the frame above the two background layers.
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        // checkSelfPermission returns 0 for PERMISSION_GRANTED. From API 33 audio files need
        // READ_MEDIA_AUDIO; older versions use READ_EXTERNAL_STORAGE.
        if (checkSelfPermission(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            scanTracks();
        } else {
            requestAudioPermission();
        }
        // refreshTask is posted once here. onDestroy removes it, so it does not run against a
        // destroyed activity.
        this.handler.post(this.refreshTask);
    }

    @Override
    public final void onDestroy() {
        // This must run before super.onDestroy so that no pending refresh touches views of a
        // finished activity.
        this.handler.removeCallbacks(this.refreshTask);
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 1001 is the request code used by requestAudioPermission; results for other codes are
        // ignored.
        if (i != 1001) {
            return;
        }
        // Only the first result counts. On API 33+ that is READ_MEDIA_AUDIO, so refusing
        // notifications alone does not stop the scan. An empty result array is treated as a
        // denial, and the list shows "Storage permission needed to scan music, tap to retry",
        // wired to BenefitRow(this, 0).
        if (iArr.length == 0 || iArr[0] != 0) {
            showMessage("需要存储权限才能扫描音乐，点击重试", new BenefitRow(this, 0));
        } else {
            scanTracks();
        }
    }

    public final int dp(int i) {
        // The cast truncates toward zero. At density 2.75, dp(18) is 49.5 and becomes 49, and
        // dp(0) stays 0.
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    public final void showMessage(String str, Callback callback) {
        LinearLayout linearLayout = this.listWrap;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
        // Every list row is removed here. While a message is shown, listWrap has one child, so
        // refreshPlayback's row lookup finds nothing to highlight.
        linearLayout.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setTextColor(this.colorSecondary);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(60), 0, dp(60));
        // The callback is wrapped in ButtonClickListener, so it runs from a tap on the message
        // text.
        textView.setOnClickListener(new ButtonClickListener(19, callback));
        LinearLayout linearLayout2 = this.listWrap;
        if (linearLayout2 != null) {
            // Here -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the centred text
            // spans the list width.
            LayoutUtils.addView(-1, -2, linearLayout2, textView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listWrap");
            throw null;
        }
    }

    public final void requestAudioPermission() {
        // On API 33+ the dialog asks for both audio and notification access under one request
        // code. onRequestPermissionsResult still checks only the audio result.
        requestPermissions(Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
    }

    public final void scanTracks() {
        // The list first shows "Scanning music...", with DragPredicate(29) as its tap callback,
        // until something replaces the list content.
        showMessage("正在扫描音乐...", new DragPredicate(29));
        // CategoryLoader(25, this) runs on a new background thread, so onCreate and the permission
        // callback return without waiting for it.
        new Thread(new CategoryLoader(25, this)).start();
    }

    public final void refreshPlayback() {
        this.playerState.getClass();
        // The index is read as a static field, so every reader in the process sees the same
        // current track.
        int currentIndex = PlaybackState.currentIndex;
        // A track change redraws everything that depends on the track. Otherwise only a change of
        // the playing flag is applied.
        if (currentIndex != this.lastTrackIndex) {
            this.lastTrackIndex = currentIndex;
            // lastPlaying is updated here too, so the next call with the same index does not
            // redraw the play icon a second time.
            this.lastPlaying = PlaybackState.isPlaying;
            // When no track comes back for the index, the labels, highlight and cover keep their
            // old content, but the play icon and starfield flag below are still updated.
            Track track = ListUtils.getOrNull(currentIndex, PlaybackState.tracks);
            if (track != null) {
                TextView textView = this.titleView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleView");
                    throw null;
                }
                textView.setText(track.title);
                TextView textView2 = this.artistView;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("artistView");
                    throw null;
                }
                textView2.setText(track.artist);
                TextView textView3 = this.timeTotal;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timeTotal");
                    throw null;
                }
                textView3.setText(formatTime(track.durationMs));
                // The previous row goes back to its normal title, artist and time colours before a
                // new row is looked up. This happens even when the new row cannot be found.
                TextView textView4 = this.highlightTitle;
                if (textView4 != null) {
                    textView4.setTextColor(this.colorPrimary);
                }
                TextView textView5 = this.highlightArtist;
                if (textView5 != null) {
                    textView5.setTextColor(this.colorSecondary);
                }
                TextView textView6 = this.highlightTime;
                if (textView6 != null) {
                    textView6.setTextColor(ColorUtils.argb(1083877316L));
                }
                this.highlightTitle = null;
                this.highlightArtist = null;
                this.highlightTime = null;
                LinearLayout linearLayout = this.listWrap;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listWrap");
                    throw null;
                }
                // The bound and the +1 offset below both assume child 0 of listWrap is not a track
                // row. For example, with 5 children and index 2, 2 < 4 holds and child 3 is
                // chosen.
                int childCount = linearLayout.getChildCount() - 1;
                int i = PlaybackState.currentIndex;
                if (i >= 0 && i < childCount) {
                    LinearLayout linearLayout2 = this.listWrap;
                    if (linearLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listWrap");
                        throw null;
                    }
                    // The row must be a LinearLayout whose child 0 is the time TextView and whose
                    // child 1 is a LinearLayout holding title then artist. If any part has another
                    // shape, nothing is tinted and the highlight fields stay null.
                    View childAt = linearLayout2.getChildAt(i + 1);
                    LinearLayout linearLayout4 = childAt instanceof LinearLayout ? (LinearLayout) childAt : null;
                    if (linearLayout4 != null) {
                        View childAt2 = linearLayout4.getChildAt(1);
                        LinearLayout linearLayout5 = childAt2 instanceof LinearLayout ? (LinearLayout) childAt2 : null;
                        if (linearLayout5 != null) {
                            View childAt3 = linearLayout5.getChildAt(0);
                            TextView textView7 = childAt3 instanceof TextView ? (TextView) childAt3 : null;
                            if (textView7 != null) {
                                View childAt4 = linearLayout5.getChildAt(1);
                                TextView textView8 = childAt4 instanceof TextView ? (TextView) childAt4 : null;
                                if (textView8 != null) {
                                    View childAt5 = linearLayout4.getChildAt(0);
                                    TextView textView9 = childAt5 instanceof TextView ? (TextView) childAt5 : null;
                                    if (textView9 != null) {
                                        textView7.setTextColor(this.colorAccent);
                                        textView8.setTextColor(this.colorAccent);
                                        textView9.setTextColor(this.colorAccent);
                                        this.highlightTitle = textView7;
                                        this.highlightArtist = textView8;
                                        this.highlightTime = textView9;
                                    }
                                }
                            }
                        }
                    }
                }
                // The cover goes back to the tinted placeholder first, so the previous track's art
                // does not stay up while CoverLoader runs on its own thread with the new URI.
                Uri uri = track.uri;
                ImageView imageView = this.coverView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cover");
                    throw null;
                }
                imageView.setImageResource(R.drawable.ic_music_note);
                ImageView imageView2 = this.coverView;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cover");
                    throw null;
                }
                imageView2.setColorFilter(this.colorSecondary);
                new Thread(new CoverLoader(this, 25, uri)).start();
            }
            // This runs whether or not a track was found, keeping the play icon and the
            // starfield's playing flag in step with PlaybackState.
            ImageView imageView3 = this.playButton;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playBtn");
                throw null;
            }
            imageView3.setImageResource(PlaybackState.isPlaying ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
            StarfieldView starfieldView = this.starfieldView;
            if (starfieldView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("starfield");
                throw null;
            }
            starfieldView.playing = PlaybackState.isPlaying;
        } else {
            // Same index as last time, so only a change in the playing flag needs the icon and
            // starfield updated.
            boolean z = PlaybackState.isPlaying;
            if (z != this.lastPlaying) {
                this.lastPlaying = z;
                ImageView imageView4 = this.playButton;
                if (imageView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playBtn");
                    throw null;
                }
                imageView4.setImageResource(z ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
                StarfieldView starfieldView2 = this.starfieldView;
                if (starfieldView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("starfield");
                    throw null;
                }
                starfieldView2.playing = PlaybackState.isPlaying;
            }
        }
        // With no current track, the seek bar and elapsed time keep their last values.
        if (PlaybackState.currentIndex < 0) {
            return;
        }
        int duration = PlaybackState.durationMs;
        // A zero or negative duration becomes 1, so the division below never divides by zero.
        if (duration <= 0) {
            duration = 1;
        }
        // Skipped during a drag so the bar does not jump back under the user's finger.
        if (!this.seeking) {
            RangeSeekBar rangeSeekBar = this.seekBar;
            if (rangeSeekBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                throw null;
            }
            // Scales the position to the bar's 0 to 1000 range. For example, 90,000 ms into a
            // 180,000 ms track gives 500.
            rangeSeekBar.setValue((PlaybackState.positionMs * 1000) / duration);
        }
        // The elapsed label is updated on every call with a current track, even during a drag.
        TextView textView10 = this.timeNow;
        if (textView10 != null) {
            textView10.setText(formatTime(PlaybackState.positionMs));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("timeNow");
            throw null;
        }
    }
}
