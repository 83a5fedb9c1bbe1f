/*
 * Runs a driving-test practice screen built entirely in code. It swaps one content host between
 * four states recorded in mode: subject and mode picker (0), PK waiting room (1), running exam (2)
 * and PK result (3). Background work such as joining a room, loading a paper, grading and
 * uploading progress goes to AsyncRunner through ExamAction and task objects that receive this
 * activity. During an exam, answers, judged and selectedOptions hold per-question state keyed by
 * question index, and showQuestion redraws the current question from them. In PK mode, each method
 * decides which side of room is "me" by comparing room.host.id with myUserId().
 */
package com.dorvitra.master.ui.tools.exam;

import A.LayoutHelper;

import A2.CategoryClickListener;
import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import C5.ModeSelectListener;

import base.BaseActivity;

import prefs.PrefsStore;

import common.AvatarLoader;
import E8.ColorUtils;
import E8.DimenUtils;
import E8.PaddingInsetsListener;

import A2.ViewRunnable;

import styling.TextStyler;

import lazy.LazyHolder;
import I8.Pair;

import J8.ListUtils;
import J8.MapUtils;

import K2.ProgressUploadTask;
import K2.RoomJoinTask;

import M.PlayerInfo;

import U2.ActionListener2;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import a4.TextJoiner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c0.DelayedCallback;

import d9.MathUtils;

import e7.ItemRemovedListener;

import f.TimeConfig;

import compat.ViewCompatStore;
import a1.WindowInsetsHelper;

import g4.IndexedClickListener;

import g9.StringUtils;

import h4.ReplayClickListener;

import handlers.CallbackClickListener;

import j4.ActivityClickListener;
import j4.DialogClickListener;
import j4.ExamAction;
import j4.ExamPaper;
import j4.Option;
import j4.ProgressBarView;
import j4.Question;
import j4.RoomListener;
import j4.RoomState;

import drawables.DrawableUtils;

import s9.AsyncRunner;

import t.StringFormatter;

import session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.WeakHashMap;

//模拟驾考
public final class ExamActivity extends BaseActivity {
    /**
     * Positive only while a PK room is in play. refreshRoom, onResume and pollProgress skip all
     * room work when it is zero or negative. onCreate fills it from the room_id intent extra, and
     * loadRoom fills it from the room.
     */
    public long roomId;
    /**
     * The one container that showHome, showWaitingRoom, showPkResult and startExam empty and
     * refill. onCreate creates it, so calling any of those methods earlier throws an
     * uninitialized-property exception.
     */
    public FrameLayout contentHost;
    /**
     * PK-only header built by startExam. updateProgress finds its labels and bars by tag and
     * returns at once while this is null, as it is in solo exams.
     */
    public LinearLayout progressPanel;
    /**
     * Area inside the exam layout that showQuestion clears and redraws; it stays null until
     * startExam builds it, and showQuestion returns early while it is null.
     */
    public LinearLayout questionHost;
    public LinearLayout rootLayout;
    public AlertDialog dialog;
    /**
     * Screen state: 0 home, 1 waiting room, 2 exam in progress, 3 PK result. onBackPressed,
     * onResume and submitExam branch on it, and submitExam grades only in state 2.
     */
    public int mode;
    /**
     * Opponent's answered count. startExam seeds it from the room, and updateProgress turns it
     * into the peer label and bar.
     */
    public int peerAnswered;
    public TextView subtitleView;
    /**
     * Subject chosen on the home screen; the offered cards use 1 and 4, and createSubjectCard
     * highlights the card whose id equals this value.
     */
    public int subject = 1;
    public long examId;
    public int timeUsed;
    /**
     * Set by submitExam before grading starts and cleared only by startExam, so one paper is sent
     * for grading at most once however often submit is tapped.
     */
    public boolean submitted;
    /**
     * Room code shown in large type on the waiting screen; loadRoom copies it from the room.
     */
    public String roomCode = "";
    /**
     * Index that the pending multi-select set belongs to. Starting at -1, which never equals a
     * real index, makes showQuestion treat the first render after startExam as a new question and
     * clear the set.
     */
    public int lastIndex = -1;
    /**
     * Answered count last seen by pollProgress, which uploads progress only when judged.size()
     * differs from it; startExam seeds it with myAnswered.
     */
    public int lastCount = -1;
    public int myAnswered;
    /**
     * End of the exam. When startExam computes it locally it is built from whole seconds (current
     * millis / 1000) plus TimeConfig.OFFSET and the paper's duration; otherwise the caller's value
     * is kept as is.
     */
    public long deadline;
    /**
     * Zero-based position of the shown question in paper.questions; showQuestion displays it as
     * index + 1.
     */
    public int index;
    /**
     * Wall-clock millis at which startExam began the current paper.
     */
    public long startTime;
    public TextView titleView;

    /**
     * Whether the running exam is a PK match; it chooses the back-press dialog text, the title
     * suffix, and whether pollProgress uploads progress.
     */
    public boolean isPk;
    /**
     * Home-screen choice between solo and PK. It marks the selected mode card and picks the
     * primary button text.
     */
    public boolean pkSelected;
    /**
     * Latest PK room snapshot holding both players, their scores, answered counts and submit
     * flags; every "who am I" decision reads host from it.
     */
    public RoomState room;
    /**
     * Paper being answered; showQuestion and updateProgress read its questions list and return or
     * count zero while it is null.
     */
    public ExamPaper paper;

    /**
     * Option labels tapped on a multi-select question before it is confirmed. LinkedHashSet keeps
     * them unique and in tap order, which is the order listed on the confirm button.
     */
    public final LinkedHashSet selectedOptions = new LinkedHashSet<>();
    /**
     * Question index to the answer string the user gave. showQuestion marks an option as chosen
     * when its label occurs in that string, so "AC" marks both A and C.
     */
    public final HashMap answers = new HashMap<>();
    /**
     * Question index to a Boolean telling whether the answer was correct. A key's presence locks
     * the question into the graded display, and the map's size is the answered count sent in PK
     * progress.
     */
    public final HashMap judged = new HashMap<>();
    /**
     * Bound to the main looper so timerTask always runs on the UI thread, where it may touch
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timer step posted to handler. It is started by startExam and by onResume in mode 2, and
     * removed in onPause, onDestroy, submitExam and showPkResult.
     */
    public final DelayedCallback timerTask = new DelayedCallback(5, this);
    /**
     * Supplies the dark-theme flag; read only through isDark, which every colour choice here
     * depends on.
     */
    public final LazyHolder darkProvider = new LazyHolder(new ExamAction(this, 3));
    /**
     * Read by myUserId as the current user's numeric id.
     */
    public final LazyHolder clockProvider = new LazyHolder(new ExamAction(this, 5));
    /**
     * Registered in SessionManager.listeners by onResume and removed by onDestroy.
     */
    public final RoomListener roomListener = new RoomListener(this);

    /**
     * Question type to its display name: 1 true/false, 2 single choice, 3 multiple choice.
     * showQuestion falls back to the single-choice name for any other type.
     */
    public static final Object typeNames = MapUtils.mapOf(
            new Pair(Integer.valueOf(1), "判断题"),
            new Pair(Integer.valueOf(2), "单选题"),
            new Pair(Integer.valueOf(3), "多选题")
    );


    /**
     * Shared accent used for selected options, the user's own name, score and progress bar, and
     * the primary buttons.
     */
    public static final int highlightColor = ColorUtils.argb(4281036022L);

    /**
     * Turns a score into text, showing "-" for null. A whole value loses its decimal part: 95.0
     * gives "95". Any other value uses Double's own text, so 95.5 gives "95.5".
     */
    public static final String formatScore(Double d) {
        if (d == null) return "-";
        long l = (long) d.doubleValue();
        if (d.doubleValue() == l) {
            return String.valueOf((long) d.doubleValue());
        }
        return String.valueOf(d.doubleValue());
    }

    /**
     * Secondary text colour, chosen from two constants by theme.
     */
    public final int accentColor() {
        return ColorUtils.argb(isDark() ? 1728053247L : 4287533984L);
    }

    /**
     * Unboxes the Boolean that darkProvider yields.
     */
    public final boolean isDark() {
        return ((Boolean) this.darkProvider.getValue()).booleanValue();
    }

    /**
     * Unboxes the Number held by clockProvider as a long; every host or guest comparison in this
     * class uses it.
     */
    public final long myUserId() {
        return ((Number) this.clockProvider.getValue()).longValue();
    }

    /**
     * Dismisses the tracked dialog, if any, and always clears the field, so showLoading can call
     * this unconditionally before showing a new one.
     */
    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
    }

    /**
     * Small bold section heading in the accent colour. It gets LinearLayout.LayoutParams, which
     * showHome relies on when it adds a top margin later.
     */
    public final TextView createLabel(String str) {
        TextView label = new TextView(this);
        label.setText(str);
        label.setTextSize(13.0f);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(accentColor());
        label.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        return label;
    }

    /**
     * Wraps createCardLayout for the solo and PK cards. The card is selected when its mode equals
     * pkSelected, and a 10dp top margin separates it from the card above.
     */
    public final LinearLayout createModeCard(String title, String desc, boolean isPkMode) {
        LinearLayout card = createCardLayout(title, desc, this.pkSelected == isPkMode, new ModeSelectListener(this, isPkMode, 4));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
        card.setLayoutParams(params);
        return card;
    }

    /**
     * Secondary button with a rounded, theme-coloured background; the exam footer uses it for
     * previous, question-card and next.
     */
    public final TextView createNavButton(String text, Callback callback) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(14.0f);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor());

        // Vertical padding of 10dp is converted to pixels by truncating density × 10: at density
        // 2.625 that is 26.25, giving 26px.
        GradientDrawable drawable = LayoutUtils.paddedBackground(button, 0, (int) (10 * getResources().getDisplayMetrics().density), 0, (int) (10 * getResources().getDisplayMetrics().density));
        drawable.setColor(ColorUtils.argb(isDark() ? 4280690994L : 4293915125L));
        drawable.setCornerRadius((int) (10 * getResources().getDisplayMetrics().density));
        button.setBackground(drawable);

        // The supplied callback runs on click through CallbackClickListener.
        button.setOnClickListener(new CallbackClickListener(3, callback));
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        return button;
    }

    /**
     * Vertical card padding: 12dp in pixels, truncated.
     */
    public final int cardPaddingV() {
        return (int) (12 * getResources().getDisplayMetrics().density);
    }

    /**
     * Horizontal card padding: 16dp in pixels, truncated.
     */
    public final int cardPaddingH() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    /**
     * Full-width bold button on a highlight-coloured rounded background; used for start, invite,
     * submit and replay.
     */
    public final TextView createPrimaryButton(String text, Callback callback) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(15.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(-1);

        GradientDrawable drawable = LayoutUtils.paddedBackground(button, 0, (int) (13 * getResources().getDisplayMetrics().density), 0, (int) (13 * getResources().getDisplayMetrics().density));
        drawable.setColor(this.highlightColor);
        drawable.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        button.setBackground(drawable);

        button.setOnClickListener(new CallbackClickListener(1, callback));
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return button;
    }

    /**
     * Does nothing without a positive roomId; otherwise runs the room refresh (ExamAction 13) off
     * the main thread.
     */
    public final void refreshRoom() {
        if (this.roomId <= 0L) return;
        AsyncRunner.runAsync(31, new ExamAction(this, 13), null);
    }

    /**
     * Builds the home screen: subject cards, mode cards and one start button. Tapping a card
     * triggers listeners that can rebuild this screen, and the start button runs ExamAction 12.
     */
    public final void showHome() {
        this.mode = 0;
        setTitleText("驾考模拟");
        View subtitle = this.subtitleView;
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
        ViewGroup contentHost = this.contentHost;
        if (contentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost.removeAllViews();

        // Here "density" holds 20dp already converted to pixels; it serves as padding and as the
        // base for margins below.
        int density = (int) (20 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(density, density, density, density);
        scrollView.addView(cardLayout);

        ViewGroup contentHost2 = this.contentHost;
        if (contentHost2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost2.addView(scrollView);

        cardLayout.addView(createLabel("选择科目"));
        cardLayout.addView(createSubjectCard(1, "科目一", "100 题 · 45 分钟 · 每题 1 分"));
        cardLayout.addView(createSubjectCard(4, "科目四", "50 题 · 45 分钟 · 涵盖多选题"));

        TextView label = createLabel("选择模式");
        ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
        LinearLayout.LayoutParams params;
        // Sets the heading's top margin only when its params are LinearLayout.LayoutParams, which
        // createLabel supplies; any other type is left without the margin.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            params.topMargin = density;
        }
        cardLayout.addView(label);

        cardLayout.addView(createModeCard("单人模拟考试", "随机组卷，交卷即判分并附解析", false));
        cardLayout.addView(createModeCard("好友 PK 对战", "与好友同卷限时答题，分高者胜", true));

        // The label follows pkSelected: creating a room and inviting a friend in PK mode, or
        // starting a mock exam in solo mode.
        View button = createPrimaryButton(
                this.pkSelected ? "创建房间并邀请好友" : "开始模拟考试",
                new ExamAction(this, 12)
        );
        ViewGroup.LayoutParams btnParams = button.getLayoutParams();
        LinearLayout.LayoutParams btnLayoutParams;
        if (btnParams instanceof LinearLayout.LayoutParams) {
            btnLayoutParams = (LinearLayout.LayoutParams) btnParams;
        } else {
            btnLayoutParams = null;
        }
        if (btnLayoutParams != null) {
            btnLayoutParams.topMargin = density * 2;
        }
        cardLayout.addView(button);
    }

    /**
     * Shows the PK outcome. It stops the exam timer first, then lays out the verdict, both scores
     * and a replay button from room; with no room it only changes the title and returns.
     */
    public final void showPkResult() {
        this.mode = 3;
        setTitleText("PK 结果");
        View subtitle = this.subtitleView;
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
        this.handler.removeCallbacks(this.timerTask);

        RoomState room = this.room;
        // A null room leaves the previous content on screen; only the title and subtitle have
        // changed by this point.
        if (room == null) return;

        Double peerScore = room.guestScore;
        Double hostScore = room.hostScore;
        PlayerInfo opponent = room.host;
        Long winnerId = room.winnerId;

        ViewGroup contentHost = this.contentHost;
        if (contentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost.removeAllViews();

        int density = (int) (20 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(density, density, density, density);
        scrollView.addView(cardLayout);

        ViewGroup contentHost2 = this.contentHost;
        if (contentHost2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost2.addView(scrollView);

        // Scores and opponent are picked depending on whether the current user is the room's host
        Double mySubmittedScore = (opponent != null && opponent.id == myUserId()) ? hostScore : peerScore;
        // When the user is not the host, the opponent's score is the host score; when the user is
        // the host, peerScore keeps the guest score read above.
        if (opponent == null || opponent.id != myUserId()) {
            peerScore = hostScore;
        }
        // Makes opponent the other player: the guest when the user hosts, otherwise the host read
        // above, which may be null and then shows the default opponent name.
        if (opponent != null && opponent.id == myUserId()) {
            opponent = room.guest;
        }
        // Status 3 counts as settled; any other status shows a waiting message instead of a
        // verdict.
        boolean isFinished = room.status == 3;

        TextView statusText = new TextView(this);
        String statusMessage;
        // Verdict rules: unsettled gives the waiting text; a non-null, non-zero winnerId gives a
        // win when it matches myUserId() and a loss otherwise; null or 0 gives a draw.
        if (!isFinished) {
            statusMessage = "已交卷，等待对方…";
        } else if (winnerId != null && winnerId != 0L) {
            statusMessage = winnerId == myUserId() ? "你赢了" : "惜败";
        } else {
            statusMessage = "平局";
        }
        statusText.setText(statusMessage);
        statusText.setTextSize(24.0f);
        statusText.setTypeface(Typeface.DEFAULT_BOLD);

        // The colour follows the same branches as the message: accent while waiting, highlight on
        // a win, a separate colour on a loss, normal text on a draw.
        int statusTextColor;
        if (!isFinished) {
            statusTextColor = accentColor();
        } else if (winnerId != null && winnerId == myUserId()) {
            statusTextColor = highlightColor;
        } else if (winnerId != null && winnerId != 0L) {
            statusTextColor = ColorUtils.argb(4293216333L);
        } else {
            statusTextColor = textColor();
        }
        statusText.setTextColor(statusTextColor);
        statusText.setGravity(Gravity.CENTER);
        statusText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardLayout.addView(statusText);

        TextView subText = new TextView(this);
        subText.setText(isFinished ? "同卷限时 PK · 分高者胜" : "对方交卷或到时后自动结算");
        subText.setTextSize(13.0f);
        subText.setTextColor(accentColor());
        subText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(-1, -2);
        subTextParams.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
        subText.setLayoutParams(subTextParams);
        cardLayout.addView(subText);

        LinearLayout scoreLayout = new LinearLayout(this);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable drawable = DrawableUtils.withPadding(scoreLayout, density, density, density, density);
        drawable.setColor(cardBackground());
        drawable.setCornerRadius((int) (14 * getResources().getDisplayMetrics().density));
        scoreLayout.setBackground(drawable);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(-1, -2);
        scoreParams.topMargin = density;
        scoreLayout.setLayoutParams(scoreParams);

        // The user's column comes first and uses mySubmittedScore; formatScore shows "-" while
        // that score is null.
        scoreLayout.addView(createPlayerScore("我", mySubmittedScore, true));

        TextView vsText = new TextView(this);
        vsText.setText("VS");
        vsText.setTextSize(13.0f);
        vsText.setTypeface(Typeface.DEFAULT_BOLD);
        vsText.setTextColor(accentColor());
        vsText.setGravity(Gravity.CENTER);
        LayoutHelper.setWeight(0, -2, 0.6f, vsText);
        scoreLayout.addView(vsText);

        // Falls back to a generic opponent label when no opponent is known.
        String opponentName = opponent != null ? opponent.name : "对手";
        scoreLayout.addView(createPlayerScore(opponentName, peerScore, false));

        cardLayout.addView(scoreLayout);

        // Replay receives the finished room so the listener can start the next match from it.
        View button = createPrimaryButton("再来一局", new ReplayClickListener(this, 9, room));
        ViewGroup.LayoutParams params = button.getLayoutParams();
        LinearLayout.LayoutParams layoutParams;
        if (params instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) params;
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            layoutParams.topMargin = density;
        }
        cardLayout.addView(button);
    }

    /**
     * Redraws the current question from paper, index, answers, judged and selectedOptions. It
     * returns silently if the host, the paper or the question is missing. Option colours take
     * priority in the order wrong, right, chosen, plain, and graded questions add a verdict panel
     * with the explanation.
     */
    public final void showQuestion() {
        LinearLayout host = this.questionHost;
        if (host == null) return;
        ExamPaper localPaper = this.paper;
        if (localPaper == null) return;

        ArrayList questions = localPaper.questions;
        // getOrNull yields null for an out-of-range index, for example index 100 in a 100-question
        // paper, and the method then returns without changing the screen.
        Question question = (Question) ListUtils.getOrNull(this.index, questions);
        if (question == null) return;

        String explanation = question.analysis;
        String correctAnswer = question.answer;
        String mediaUrl = question.image;
        int type = question.type;

        // Pending multi-select picks belong to one question, so moving to another index clears
        // them. Redrawing the same index keeps them, which lets each tap redraw without losing
        // earlier picks.
        boolean isNewQuestion = this.lastIndex != this.index;
        LinkedHashSet selectedSet = this.selectedOptions;
        if (isNewQuestion) {
            selectedSet.clear();
            this.lastIndex = this.index;
        }

        host.removeAllViews();
        ScrollView scrollView = new ScrollView(this);
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 14),
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 16)
        );
        scrollView.addView(cardLayout);
        host.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));

        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView indexText = new TextView(this);
        // Progress text is one-based: index 0 of 100 questions shows "1/100".
        String progress = (this.index + 1) + "/" + questions.size();
        indexText.setText(progress);
        indexText.setTextSize(13.0f);
        LayoutUtils.addStyledView(indexText, Typeface.DEFAULT_BOLD, this.highlightColor, headerRow, indexText);

        // The type tag comes from typeNames; an unknown type shows the single-choice name, and
        // type 3 adds a "multiple allowed" suffix.
        String typeName = (String) ((Map) this.typeNames).get(type);
        if (typeName == null) typeName = "单选题";
        TextView typeTag = new TextView(this);
        String typeTagText = (type == 3) ? typeName.concat(" · 可多选") : typeName;
        typeTag.setText(typeTagText);
        typeTag.setTextSize(12.0f);
        typeTag.setTextColor(accentColor());

        GradientDrawable typeBg = new GradientDrawable();
        typeBg.setColor(isDark() ? ColorUtils.argb(4280690994L) : ColorUtils.argb(4293915125L));
        typeBg.setCornerRadius(DimenUtils.dp(this, 8));
        typeTag.setBackground(typeBg);
        typeTag.setPadding(
                DimenUtils.dp(this, 8),
                DimenUtils.dp(this, 3),
                DimenUtils.dp(this, 8),
                DimenUtils.dp(this, 3)
        );
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-2, -2);
        tagParams.setMarginStart(DimenUtils.dp(this, 8));
        typeTag.setLayoutParams(tagParams);
        headerRow.addView(typeTag);
        cardLayout.addView(headerRow);

        TextView questionText = new TextView(this);
        questionText.setText(question.text);
        questionText.setTextSize(16.0f);
        questionText.setTextColor(textColor());

        LinearLayout.LayoutParams qParams = LayoutParamsHelper.createParams(questionText, DimenUtils.dp(this, 3), 1.0f, -1, -2);
        qParams.topMargin = DimenUtils.dp(this, 12);
        questionText.setLayoutParams(qParams);
        cardLayout.addView(questionText);

        // Only a non-empty image string adds the image view; the image itself loads off the main
        // thread with the "exam-img" label.
        if (mediaUrl.length() > 0) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(DimenUtils.dp(this, 190));
            imageView.setBackgroundColor(isDark() ? ColorUtils.argb(4280690994L) : ColorUtils.argb(4293915125L));

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(-1, -2);
            imgParams.topMargin = DimenUtils.dp(this, 12);
            imageView.setLayoutParams(imgParams);

            cardLayout.addView(imageView);
            // The view is tagged with its URL before the loader, which receives both the URL and
            // the view, starts.
            imageView.setTag(mediaUrl);
            AsyncRunner.runAsync(23, new ActionListener2(mediaUrl, imageView, this, 18), "exam-img");
        }

        Integer currentIndex = this.index;
        HashMap judgedMap = this.judged;
        // After grading, the question is locked into its result colours and the multi-select
        // confirm button is hidden.
        boolean isJudged = judgedMap.containsKey(currentIndex);

        // A question never answered reads as the empty string, so no option is marked chosen from
        // answers.
        String userAnswer = (String) this.answers.get(this.index);
        if (userAnswer == null) userAnswer = "";

        ArrayList options = question.options;
        int optionCount = options.size();
        int i = 0;
        // i is incremented before the row is built; the loop covers every option once, in list
        // order.
        while (i < optionCount) {
            Option option = (Option) options.get(i);
            i++;
            boolean isChosen = false;

            // An unconfirmed multi-select reads its picks from selectedOptions. Every other case
            // reads the stored answer, so after grading, type 3 also shows the submitted answer.
            if (type == 3 && !isJudged) {
                isChosen = selectedSet.contains(option.label);
            } else {
                isChosen = StringUtils.contains(userAnswer, option.label, false);
            }

            // Correct options are found by label occurrence in the answer string: for answer "BD",
            // options B and D count as correct.
            boolean isCorrectOption = StringUtils.contains(correctAnswer, option.label, false);
            ItemRemovedListener onClickListener = new ItemRemovedListener(this, 11, question);

            // Wrong means chosen but not correct, and right marks every correct option once
            // graded, whether chosen or not, so a missed correct answer is still shown.
            boolean isWrong = isJudged && isChosen && !isCorrectOption;
            boolean isRight = isJudged && isCorrectOption;

            LinearLayout optionRow = new LinearLayout(this);
            optionRow.setOrientation(LinearLayout.HORIZONTAL);
            optionRow.setGravity(Gravity.CENTER_VERTICAL);
            optionRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            GradientDrawable optionBg = DrawableUtils.withPadding(
                    optionRow,
                    DimenUtils.dp(this, 14),
                    DimenUtils.dp(this, 12),
                    DimenUtils.dp(this, 14),
                    DimenUtils.dp(this, 12)
            );

            // Background priority: wrong, then right, then chosen, then the plain card colour,
            // each with a dark and a light value.
            int bgColor;
            if (isWrong) {
                bgColor = isDark() ? 535119949 : 350570573;
            } else if (isRight) {
                bgColor = isDark() ? 522362987 : 337813611;
            } else if (isChosen) {
                bgColor = isDark() ? 522939638 : 338390262;
            } else {
                bgColor = isDark() ? ColorUtils.argb(4280032804L) : -1;
            }
            optionBg.setColor(bgColor);
            optionBg.setCornerRadius(DimenUtils.dp(this, 12));
            // Border uses the same priority order with a 1px stroke; unselected options get a
            // theme-dependent border constant.
            optionBg.setStroke(1, isWrong ? 1726302285 : isRight ? 1713545323 : isChosen ? this.highlightColor : isDark() ? 352321535 : 251658240);
            optionRow.setBackground(optionBg);
            // Every row receives a click listener tied to its option; the listener built above
            // holds this activity and the question.
            optionRow.setOnClickListener(new IndexedClickListener(onClickListener, 18, option));

            TextView indicator = new TextView(this);
            indicator.setText(option.label);
            indicator.setTextSize(13.0f);
            indicator.setTypeface(Typeface.DEFAULT_BOLD);
            indicator.setGravity(Gravity.CENTER);
            // Only the plain state keeps accent-coloured label text; the three marked states use
            // -1 as the text colour.
            int indicatorTextColor = (!isWrong && !isRight && !isChosen) ? accentColor() : -1;
            indicator.setTextColor(indicatorTextColor);

            GradientDrawable indicatorBg = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, so with the equal 26dp width and height the label
            // sits in a circle.
            indicatorBg.setShape(1);
            int indicatorBgColor;
            if (isWrong) {
                indicatorBgColor = ColorUtils.argb(4293216333L);
            } else if (isRight) {
                indicatorBgColor = ColorUtils.argb(4280459371L);
            } else if (isChosen) {
                indicatorBgColor = this.highlightColor;
            } else {
                indicatorBgColor = isDark() ? ColorUtils.argb(4280690994L) : ColorUtils.argb(4293915125L);
            }
            indicatorBg.setColor(indicatorBgColor);
            indicator.setBackground(indicatorBg);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 26), DimenUtils.dp(this, 26)));
            optionRow.addView(indicator);

            TextView optionText = new TextView(this);
            optionText.setText(option.text);
            optionText.setTextSize(15.0f);

            // Text colour priority: wrong, graded right, graded chosen (normal text), ungraded
            // chosen (highlight), otherwise normal text.
            int optionTextColor;
            if (isWrong) {
                optionTextColor = ColorUtils.argb(4293216333L);
            } else if (isRight && isJudged) {
                optionTextColor = ColorUtils.argb(4280257104L);
            } else if (isJudged && isChosen) {
                optionTextColor = textColor();
            } else if (isChosen) {
                optionTextColor = this.highlightColor;
            } else {
                optionTextColor = textColor();
            }
            optionText.setTextColor(optionTextColor);
            optionText.setLineSpacing(DimenUtils.dp(this, 2), 1.0f);

            LinearLayout.LayoutParams optionTextParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            optionTextParams.setMarginStart(DimenUtils.dp(this, 12));
            optionText.setLayoutParams(optionTextParams);
            optionRow.addView(optionText);

            ViewGroup.LayoutParams rowParams = optionRow.getLayoutParams();
            LinearLayout.LayoutParams oParams;
            if (rowParams instanceof LinearLayout.LayoutParams) {
                oParams = (LinearLayout.LayoutParams) rowParams;
            } else {
                oParams = null;
            }
            if (oParams != null) {
                oParams.topMargin = DimenUtils.dp(this, 10);
            }
            cardLayout.addView(optionRow);
        }

        // Multi-select answers need an explicit confirm. With nothing picked, the button shows a
        // prompt in muted colours; otherwise it lists the picks in tap order on the highlight
        // colour.
        if (type == 3 && !isJudged) {
            TextView submitBtn = new TextView(this);
            String submitText = selectedSet.isEmpty() ? "请选择答案" : TextJoiner.join("确认答案（已选 ", ListUtils.join(ListUtils.toList(selectedSet), "", null, 62), "）");
            submitBtn.setText(submitText);
            submitBtn.setTextSize(14.0f);
            submitBtn.setTypeface(Typeface.DEFAULT_BOLD);
            submitBtn.setGravity(Gravity.CENTER);
            int submitTextColor = selectedSet.isEmpty() ? accentColor() : -1;
            submitBtn.setTextColor(submitTextColor);

            GradientDrawable submitBg = LayoutUtils.paddedBackground(submitBtn, 0, DimenUtils.dp(this, 10), 0, DimenUtils.dp(this, 10));
            int submitBgColor;
            if (selectedSet.isEmpty()) {
                if (isDark()) {
                    submitBgColor = ColorUtils.argb(4280690994L);
                } else {
                    submitBgColor = ColorUtils.argb(4293915125L);
                }
            } else {
                submitBgColor = this.highlightColor;
            }
            submitBg.setColor(submitBgColor);
            submitBg.setCornerRadius(DimenUtils.dp(this, 10));
            submitBtn.setBackground(submitBg);

            LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(-1, -2);
            submitParams.topMargin = DimenUtils.dp(this, 14);
            submitBtn.setLayoutParams(submitParams);

            // The confirm button's listener receives this activity and the question.
            submitBtn.setOnClickListener(new IndexedClickListener(this, 17, question));
            cardLayout.addView(submitBtn);
        }

        if (isJudged) {
            // areEqual against TRUE counts a stored false, or any non-Boolean entry, as incorrect.
            boolean isCorrect = Intrinsics.areEqual(judgedMap.get(this.index), Boolean.TRUE);

            LinearLayout feedbackLayout = new LinearLayout(this);
            feedbackLayout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable feedbackBg = DrawableUtils.withPadding(
                    feedbackLayout,
                    DimenUtils.dp(this, 12),
                    DimenUtils.dp(this, 10),
                    DimenUtils.dp(this, 12),
                    DimenUtils.dp(this, 10)
            );
            int feedbackBgColor;
            if (isCorrect) {
                if (isDark()) {
                    feedbackBgColor = 522362987;
                } else {
                    feedbackBgColor = 337813611;
                }
            } else {
                if (isDark()) {
                    feedbackBgColor = 535119949;
                } else {
                    feedbackBgColor = 350570573;
                }
            }
            feedbackBg.setColor(feedbackBgColor);
            feedbackBg.setCornerRadius(DimenUtils.dp(this, 10));
            feedbackLayout.setBackground(feedbackBg);

            LinearLayout.LayoutParams feedbackParams = new LinearLayout.LayoutParams(-1, -2);
            feedbackParams.topMargin = DimenUtils.dp(this, 14);
            feedbackLayout.setLayoutParams(feedbackParams);

            TextView statusText = new TextView(this);
            // A wrong answer shows the correct answer string after the verdict, for example
            // "...正确答案 AC".
            String statusMsg = isCorrect ? "回答正确" : "回答错误 · 正确答案 ".concat(correctAnswer);
            statusText.setText(statusMsg);
            statusText.setTextSize(13.0f);
            statusText.setTypeface(Typeface.DEFAULT_BOLD);
            statusText.setTextColor(isCorrect ? ColorUtils.argb(4280257104L) : ColorUtils.argb(4293216333L));
            feedbackLayout.addView(statusText);

            // The explanation line is added only when the question's analysis text is non-empty.
            if (explanation.length() > 0) {
                TextView expText = new TextView(this);
                expText.setText("解析：".concat(explanation));
                expText.setTextSize(12.0f);
                expText.setTextColor(accentColor());

                LinearLayout.LayoutParams expParams = LayoutParamsHelper.createParams(expText, DimenUtils.dp(this, 2), 1.0f, -1, -2);
                expParams.topMargin = DimenUtils.dp(this, 4);
                expText.setLayoutParams(expParams);
                feedbackLayout.addView(expText);
            }
            cardLayout.addView(feedbackLayout);
        }
    }

    /**
     * Builds the waiting screen for a PK room: the title reflects the room's subject (4 or else
     * 1), then come the room code, an invite button (ExamAction 6) and a disband link, which goes
     * through ActivityClickListener 0.
     */
    public final void showWaitingRoom() {
        this.mode = 1;
        RoomState localRoom = this.room;
        String title = (localRoom != null && localRoom.subject == 4) ? "科目四 PK" : "科目一 PK";
        setTitleText(title);
        View subtitle = this.subtitleView;
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
        ViewGroup contentHost = this.contentHost;
        if (contentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost.removeAllViews();

        int padding = DimenUtils.dp(this, 20);
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        cardLayout.setPadding(padding, padding * 2, padding, padding);
        ViewGroup contentHost2 = this.contentHost;
        if (contentHost2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost2.addView(cardLayout);

        TextView waitingText = new TextView(this);
        waitingText.setText("等待好友加入");
        waitingText.setTextSize(18.0f);
        waitingText.setTypeface(Typeface.DEFAULT_BOLD);
        waitingText.setTextColor(textColor());
        waitingText.setGravity(Gravity.CENTER);
        waitingText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardLayout.addView(waitingText);

        TextView hintText = new TextView(this);
        hintText.setText("好友加入后双方开始同卷答题");
        hintText.setTextSize(13.0f);
        hintText.setTextColor(accentColor());
        hintText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
        hintParams.topMargin = DimenUtils.dp(this, 6);
        hintText.setLayoutParams(hintParams);
        cardLayout.addView(hintText);

        TextView roomCodeText = new TextView(this);
        // The room code is drawn at 40sp with wide letter spacing so it is easy to read aloud and
        // type.
        TextStyler.styleText(roomCodeText, this.roomCode, 40.0f, Typeface.DEFAULT_BOLD);
        roomCodeText.setTextColor(this.highlightColor);
        roomCodeText.setGravity(Gravity.CENTER);
        roomCodeText.setLetterSpacing(0.15f);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(-1, -2);
        codeParams.topMargin = DimenUtils.dp(this, 24);
        roomCodeText.setLayoutParams(codeParams);
        cardLayout.addView(roomCodeText);

        TextView codeLabel = new TextView(this);
        codeLabel.setText("房间号");
        codeLabel.setTextSize(12.0f);
        codeLabel.setTextColor(accentColor());
        codeLabel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-1, -2);
        labelParams.topMargin = DimenUtils.dp(this, 4);
        codeLabel.setLayoutParams(labelParams);
        cardLayout.addView(codeLabel);

        View inviteBtn = createPrimaryButton("邀请好友对战", new ExamAction(this, 6));
        ViewGroup.LayoutParams btnParams = inviteBtn.getLayoutParams();
        LinearLayout.LayoutParams layoutParams;
        if (btnParams instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) btnParams;
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dp(this, 32);
        }
        cardLayout.addView(inviteBtn);

        TextView closeBtn = new TextView(this);
        closeBtn.setText("解散房间");
        closeBtn.setTextSize(14.0f);
        closeBtn.setTextColor(accentColor());
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setPadding(0, DimenUtils.dp(this, 14), 0, DimenUtils.dp(this, 14));
        closeBtn.setOnClickListener(new ActivityClickListener(this, 0));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(-1, -2);
        closeParams.topMargin = DimenUtils.dp(this, 8);
        closeBtn.setLayoutParams(closeParams);
        cardLayout.addView(closeBtn);
    }

    /**
     * One score column for the result card. It has weight 2 against the "VS" column's 0.6, so the
     * two players split most of the width evenly.
     */
    public final LinearLayout createPlayerScore(String playerName, Double score, boolean isMe) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 2.0f));

        TextView nameText = new TextView(this);
        // The user's column always shows the "me" label, whatever name is passed.
        nameText.setText(isMe ? "我" : playerName);
        nameText.setTextSize(13.0f);
        nameText.setTextColor(accentColor());
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(nameText);

        TextView scoreText = new TextView(this);
        // formatScore turns a null score into "-" and drops ".0" from whole scores.
        scoreText.setText(formatScore(score));
        scoreText.setTextSize(34.0f);
        scoreText.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayout.LayoutParams scoreParams = LayoutParamsHelper.styledParams(isMe ? this.highlightColor : textColor(), -2, -2, scoreText);
        scoreParams.topMargin = (int) (6 * getResources().getDisplayMetrics().density);
        scoreText.setLayoutParams(scoreParams);
        container.addView(scoreText);
        return container;
    }

    /**
     * Shared selectable card for subjects and modes: a vertically padded title and description on
     * a rounded background. Selection changes the background, the border and the title colour, and
     * the click runs onClick.
     */
    public final LinearLayout createCardLayout(String title, String desc, boolean isSelected, Callback onClick) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(cardPaddingH(), cardPaddingV(), cardPaddingH(), cardPaddingV());

        GradientDrawable cardBg = new GradientDrawable();
        int bgColor;
        if (isSelected) {
            if (isDark()) {
                bgColor = 522939638;
            } else {
                bgColor = 254504182;
            }
        } else {
            if (isDark()) {
                bgColor = ColorUtils.argb(4280032804L);
            } else {
                bgColor = -1;
            }
        }
        cardBg.setColor(bgColor);
        cardBg.setCornerRadius((int) (12 * getResources().getDisplayMetrics().density));
        // Selected cards get a distinct border colour; unselected ones use a theme-dependent
        // border constant.
        cardBg.setStroke(1, isSelected ? 1714121974 : isDark() ? 352321535 : 251658240);
        cardLayout.setBackground(cardBg);

        cardLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Gravity is set after the padding and background so the centred contents sit within the
        // padded area.
        cardLayout.setOnClickListener(new CallbackClickListener(2, onClick));

        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(15.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(isSelected ? this.highlightColor : textColor());
        cardLayout.addView(titleText);

        TextView descText = new TextView(this);
        descText.setText(desc);
        descText.setTextSize(12.0f);
        descText.setTextColor(accentColor());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = (int) (3 * getResources().getDisplayMetrics().density);
        descText.setLayoutParams(descParams);
        cardLayout.addView(descText);
        return cardLayout;
    }

    /**
     * Replaces any open dialog with a message-only dialog that back or an outside tap cannot
     * dismiss; the caller must call dismissDialog when the background work ends.
     */
    public final void showLoading(String message) {
        dismissDialog();
        this.dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .show();
    }

    /**
     * Subject card that is selected when subject equals subjectId; the click passes subjectId to
     * CategoryClickListener, with a 10dp top margin.
     */
    public final LinearLayout createSubjectCard(int subjectId, String title, String desc) {
        LinearLayout card = createCardLayout(title, desc, this.subject == subjectId, new CategoryClickListener(this, subjectId, 14));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
        card.setLayoutParams(params);
        return card;
    }

    /**
     * All title changes go through here; it throws if titleView has not been created in onCreate.
     */
    public final void setTitleText(String text) {
        TextView titleView = this.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView.setText(text);
    }

    /**
     * Refreshes the PK header from myAnswered, peerAnswered and room. It finds each view by the
     * tag startExam gave it, so a missing view is skipped rather than failing.
     */
    public final void updateProgress() {
        LinearLayout panel = this.progressPanel;
        if (panel == null) return;

        ExamPaper localPaper = this.paper;
        int totalQuestions = localPaper != null ? localPaper.questions.size() : 0;

        RoomState localRoom = this.room;
        boolean peerSubmitted = false;
        if (localRoom != null) {
            PlayerInfo host = localRoom.host;
            // Reads the opponent's submitted flag: the guest's when the user hosts, otherwise the
            // host's.
            peerSubmitted = (host != null && host.id == myUserId()) ? localRoom.guestSubmitted : localRoom.hostSubmitted;
        }

        TextView myLabel = (TextView) panel.findViewWithTag("my_progress_label");
        if (myLabel != null) {
            LayoutHelper.setFormattedText("我 · 已答 ", this.myAnswered, " 题", myLabel);
        }

        ProgressBarView myBar = (ProgressBarView) panel.findViewWithTag("my_bar");
        if (myBar != null) {
            // Bar fill is answered / total, clamped to 0..1: 30 of 100 gives 0.3. A paper with no
            // questions gives 0 instead of dividing by zero.
            float progress = totalQuestions > 0 ? ((float) this.myAnswered) / totalQuestions : 0.0f;
            myBar.progress = MathUtils.clamp(progress, 0.0f, 1.0f);
            myBar.invalidate();
        }

        TextView peerLabel = (TextView) panel.findViewWithTag("peer_progress_label");
        if (peerLabel != null) {
            String peerText;
            // Before the opponent submits, the label shows their answered count. Afterwards, it
            // shows their submitted score, with "-" from formatScore while that score is null.
            if (!peerSubmitted) {
                peerText = StringFormatter.format(this.peerAnswered, "对手 · 已答 ", " 题");
            } else {
                peerText = "答题中";
                RoomState localRoom2 = this.room;
                if (localRoom2 != null) {
                    PlayerInfo host2 = localRoom2.host;
                    boolean isPeerSubmitted = (host2 != null && host2.id == myUserId()) ? localRoom2.guestSubmitted : localRoom2.hostSubmitted;

                    Double peerScore;
                    long currentUserId = myUserId();
                    if (host2 != null && host2.id == currentUserId) {
                        peerScore = localRoom2.guestScore;
                    } else {
                        peerScore = localRoom2.hostScore;
                    }

                    if (isPeerSubmitted) {
                        String scoreStr = formatScore(peerScore);
                        peerText = TextJoiner.join("已交卷 · ", scoreStr, " 分");
                    } else {
                        peerText = "答题中";
                    }
                }
            }
            peerLabel.setText(peerText);
        }

        ProgressBarView peerBar = (ProgressBarView) panel.findViewWithTag("peer_bar");
        if (peerBar != null) {
            float progress = totalQuestions > 0 ? ((float) this.peerAnswered) / totalQuestions : 0.0f;
            peerBar.progress = MathUtils.clamp(progress, 0.0f, 1.0f);
            peerBar.invalidate();
        }
    }

    /**
     * Back follows mode: home and result screens close the activity, the waiting room asks before
     * disbanding, and a running exam asks before leaving. In PK that means early submission; solo
     * exams are abandoned instead. "Continue answering" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        int currentMode = this.mode;
        if (currentMode == 0 || currentMode == 3) {
            finish();
        } else if (currentMode == 1) {
            confirmLeaveRoom();
        } else if (currentMode == 2) {
            String message = isPk ? "确定提前交卷？将按已答题目计分" : "退出后本场成绩作废，确定退出？";
            String positiveText = isPk ? "提前交卷" : "放弃考试";
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(positiveText, new DialogClickListener(this, 2))
                    .setNegativeButton("继续答题", null)
                    .show();
        }
    }

    /**
     * Builds the fixed frame of toolbar and weighted content host, then either joins the room
     * named by a positive room_id extra behind a loading dialog, or shows the home screen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The page background is taken from isDark, so the theme is fixed once the screen is
        // built.
        int bgColor = ColorUtils.argb(isDark() ? 4279176978L : 4294375418L);
        root.setBackgroundColor(bgColor);
        this.rootLayout = root;

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setPadding(
                DimenUtils.dp(this, 8),
                DimenUtils.dp(this, 8),
                DimenUtils.dp(this, 12),
                DimenUtils.dp(this, 8)
        );

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(2131165357);
        backButton.setColorFilter(textColor());
        backButton.setContentDescription("返回");
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setOnClickListener(new ActivityClickListener(this, 1));
        toolbar.addView(backButton, new LinearLayout.LayoutParams(
                DimenUtils.dp(this, 44),
                DimenUtils.dp(this, 44)
        ));

        TextView mainTitle = new TextView(this);
        mainTitle.setText("驾考模拟");
        mainTitle.setTextSize(17.0f);
        mainTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mainTitle.setTextColor(textColor());
        mainTitle.setMaxLines(1);
        LayoutUtils.setEllipsizeWeighted(mainTitle, TextUtils.TruncateAt.END, 0, -2, 1.0f);
        this.titleView = mainTitle;
        toolbar.addView(mainTitle);

        TextView subTitle = new TextView(this);
        subTitle.setTextSize(15.0f);
        subTitle.setTypeface(Typeface.DEFAULT_BOLD);
        subTitle.setTextColor(this.highlightColor);
        // The subtitle stays hidden until startExam shows it; showHome, showWaitingRoom,
        // showPkResult and submitExam hide it again.
        subTitle.setVisibility(View.GONE);
        subTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.subtitleView = subTitle;
        toolbar.addView(subTitle);

        root.addView(toolbar);

        FrameLayout contentHost = new FrameLayout(this);
        this.contentHost = contentHost;
        LinearLayout rootContainer = this.rootLayout;
        if (rootContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        // Width -1 with height 0 and weight 1 lets the content host fill all the height left under
        // the toolbar.
        LayoutParamsHelper.addWeighted(-1, 0, 1.0f, rootContainer, contentHost);

        LinearLayout rootContainer2 = this.rootLayout;
        if (rootContainer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        setContentView(rootContainer2);

        // A missing extra reads as 0, which takes the home-screen branch.
        long roomIdFromIntent = getIntent().getLongExtra("room_id", 0L);
        this.roomId = roomIdFromIntent;
        if (roomIdFromIntent > 0L) {
            showLoading("进入房间…");
            AsyncRunner.runAsync(31, new RoomJoinTask(1, roomIdFromIntent, this, true), null);
        } else {
            showHome();
        }
    }

    /**
     * Dismisses any dialog before the window goes away, stops the timer, and unregisters the room
     * listener that onResume added.
     */
    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        this.handler.removeCallbacks(this.timerTask);
        SessionManager instance = SessionManager.instance;
        RoomListener listener = this.roomListener;
        Intrinsics.checkNotNullParameter(listener, "l");
        SessionManager.listeners.remove(listener);
    }

    /**
     * Stops the timer whenever the screen leaves the foreground; onResume restarts it if an exam
     * is still running.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.timerTask);
    }

    /**
     * Re-adds the room listener on every resume. During an exam it restarts the timer, and in a PK
     * room it also refreshes the room, since updates may have been missed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SessionManager instance = SessionManager.instance;
        RoomListener listener = this.roomListener;
        Intrinsics.checkNotNullParameter(listener, "l");
        SessionManager.listeners.add(listener);

        if (this.mode == 2) {
            this.handler.post(this.timerTask);
        }

        if (this.mode == 2) {
            if (!this.isPk || this.roomId <= 0L) return;
            refreshRoom();
        }
    }

    /**
     * Redraws the current question and, in PK with a room, reports a changed answered count. The
     * count is judged.size(), compared with lastCount so that an unchanged count sends nothing.
     */
    public final void pollProgress() {
        showQuestion();
        if (!this.isPk || this.roomId <= 0L) return;

        HashMap localJudged = this.judged;
        if (localJudged.size() == this.lastCount) return;

        // Updates lastCount and myAnswered together, so the next call with the same count returns
        // early.
        this.lastCount = this.myAnswered = localJudged.size();
        updateProgress();

        long currentRoomId = this.roomId;
        int myAnsweredCount = this.myAnswered;

        String token;
        try {
            // The upload needs the stored auth token. When it is missing, the thrown exception is
            // caught and the method returns without uploading, even though lastCount has already
            // moved.
            String sessionToken = PrefsStore.getString(this, "flutter.auth_token");
            if (sessionToken == null) {
                throw new IllegalStateException("请先登录");
            }
            token = sessionToken;
        } catch (Exception e) {
            return;
        }

        // The upload runs off the main thread, labelled "exam-progress", with the count, room id
        // and token captured above.
        AsyncRunner.runAsync(23, new ProgressUploadTask(myAnsweredCount, currentRoomId, token), "exam-progress");
    }

    /**
     * Enters mode 2 with a new paper. It resets all answer state and the index, fixes the deadline
     * and title, builds the optional PK header, question area and footer, then draws the first
     * question and restarts the timer.
     */
    public final void startExam(ExamPaper examPaper, long examId, boolean isPk, long deadline) {
        this.mode = 2;
        this.paper = examPaper;
        this.examId = examId;
        this.isPk = isPk;
        // Clears per-question state from any earlier paper. Otherwise old indices would still show
        // as graded and would inflate the answered count.
        this.answers.clear();
        this.judged.clear();
        this.selectedOptions.clear();
        this.index = 0;
        // -1 makes the first showQuestion treat index 0 as a new question.
        this.lastIndex = -1;
        this.submitted = false;
        this.startTime = System.currentTimeMillis();
        this.timeUsed = 0;

        // A positive deadline from the caller, such as the shared room deadline, is kept.
        // Otherwise the deadline is now in whole seconds plus TimeConfig.OFFSET plus the paper
        // duration.
        if (deadline > 0) {
            this.deadline = deadline;
        } else {
            long currentTimeMs = System.currentTimeMillis();
            this.deadline = (currentTimeMs / 1000) + TimeConfig.OFFSET + examPaper.duration;
        }

        String titleStr = (examPaper.subject == 4 ? "科目四" : "科目一").concat(isPk ? " · PK" : " · 模拟考试");
        setTitleText(titleStr);

        View subtitle = this.subtitleView;
        if (subtitle != null) {
            subtitle.setVisibility(View.VISIBLE);
        }

        ViewGroup contentHost = this.contentHost;
        if (contentHost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost.removeAllViews();

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // Only PK exams get the two-player header; solo exams start directly with the question
        // area.
        if (isPk) {
            RoomState currentRoom = this.room;
            if (currentRoom != null) {
                int guestAnswered = currentRoom.guestAnswered;
                int hostAnswered = currentRoom.hostAnswered;
                PlayerInfo host = currentRoom.host;

                // Takes the user's own count from the host side when the user hosts, otherwise
                // from the guest side; the peer count takes the other side.
                if (host != null && host.id == myUserId()) {
                    this.myAnswered = hostAnswered;
                } else {
                    this.myAnswered = guestAnswered;
                }

                if (host == null || host.id != myUserId()) {
                    this.peerAnswered = hostAnswered;
                } else {
                    this.peerAnswered = guestAnswered;
                }
            }
            // Seeded from the room so pollProgress uploads only when the local judged count
            // differs from this value.
            this.lastCount = this.myAnswered;

            int density8 = DimenUtils.dp(this, 8);

            LinearLayout playerContainer = new LinearLayout(this);
            playerContainer.setOrientation(LinearLayout.VERTICAL);
            playerContainer.setBackgroundColor(cardBackground());
            playerContainer.setPadding(
                    DimenUtils.dp(this, 16),
                    DimenUtils.dp(this, 10),
                    DimenUtils.dp(this, 16),
                    DimenUtils.dp(this, 12)
            );

            LinearLayout playersRow = new LinearLayout(this);
            playersRow.setOrientation(LinearLayout.HORIZONTAL);
            playersRow.setGravity(Gravity.CENTER_VERTICAL);

            ImageView myAvatar = new ImageView(this);
            // Tags on the header views let other code find them by findViewWithTag; updateProgress
            // looks up the progress labels and bars this way.
            myAvatar.setTag("my_avatar");
            myAvatar.setLayoutParams(new LinearLayout.LayoutParams(
                    DimenUtils.dp(this, 36),
                    DimenUtils.dp(this, 36)
            ));
            LazyHolder avatarHolder = AvatarLoader.instance;
            RoomState roomState = this.room;
            String myAvatarUrl = null;
            if (roomState != null) {
                long myUserId = myUserId();
                PlayerInfo host = roomState.host;
                // The user's avatar comes from whichever side matches myUserId(), host or else
                // guest; with neither, a null URL goes to AvatarLoader.
                if (host == null || host.id != myUserId) {
                    host = roomState.guest;
                }
                if (host != null) {
                    myAvatarUrl = host.avatar;
                }
            }
            AvatarLoader.load(myAvatar, myAvatarUrl);
            playersRow.addView(myAvatar);

            TextView myName = new TextView(this);
            myName.setTag("my_name");
            myName.setText("我");
            myName.setTextSize(14.0f);
            myName.setTypeface(Typeface.DEFAULT_BOLD);
            myName.setTextColor(this.highlightColor);
            myName.setMaxLines(1);
            TextUtils.TruncateAt ellipsizeEnd = TextUtils.TruncateAt.END;
            ViewGroup.MarginLayoutParams myNameParams = LayoutUtils.weightedParams(myName, ellipsizeEnd, 0, -2, 1.0f);
            myNameParams.setMarginStart(density8);
            myName.setLayoutParams(myNameParams);
            playersRow.addView(myName);

            TextView vsText = new TextView(this);
            vsText.setText("VS");
            vsText.setTextSize(11.0f);
            vsText.setTypeface(Typeface.DEFAULT_BOLD);
            vsText.setTextColor(accentColor());
            ViewGroup.MarginLayoutParams vsParams = new LinearLayout.LayoutParams(-2, -2);
            vsParams.setMarginStart(density8);
            vsParams.setMarginEnd(density8);
            vsText.setLayoutParams(vsParams);
            playersRow.addView(vsText);

            TextView opponentName = new TextView(this);
            opponentName.setTag("peer_name");
            RoomState localRoom = this.room;
            String peerName = "对手";
            if (localRoom != null) {
                long myId = myUserId();
                PlayerInfo host = localRoom.host;
                // The opponent is the guest when the user hosts, otherwise the host; their name
                // replaces the generic label only when that player exists.
                if (host != null && host.id == myId) {
                    host = localRoom.guest;
                }
                if (host != null) {
                    peerName = host.name;
                }
            }
            opponentName.setText(peerName);
            opponentName.setTextSize(14.0f);
            opponentName.setTypeface(Typeface.DEFAULT_BOLD);
            opponentName.setTextColor(textColor());
            opponentName.setMaxLines(1);
            opponentName.setEllipsize(ellipsizeEnd);
            opponentName.setGravity(Gravity.END);
            LayoutHelper.setWeight(0, -2, 1.0f, opponentName);
            playersRow.addView(opponentName);

            ImageView peerAvatar = new ImageView(this);
            peerAvatar.setTag("peer_avatar");
            ViewGroup.MarginLayoutParams peerAvatarParams = new LinearLayout.LayoutParams(
                    DimenUtils.dp(this, 36),
                    DimenUtils.dp(this, 36)
            );
            peerAvatarParams.setMarginStart(density8);
            peerAvatar.setLayoutParams(peerAvatarParams);
            RoomState peerRoomState = this.room;
            String peerAvatarUrl = null;
            if (peerRoomState != null) {
                long myId = myUserId();
                PlayerInfo host = peerRoomState.host;
                if (host != null && host.id == myId) {
                    host = peerRoomState.guest;
                }
                if (host != null) {
                    peerAvatarUrl = host.avatar;
                }
            }
            AvatarLoader.load(peerAvatar, peerAvatarUrl);
            playersRow.addView(peerAvatar);

            playerContainer.addView(playersRow);

            LinearLayout myProgressRow = new LinearLayout(this);
            LinearLayout.LayoutParams myProgressParams = LayoutParamsHelper.sizedParams(myProgressRow, 1, -1, -2);
            myProgressParams.topMargin = DimenUtils.dp(this, 10);
            myProgressRow.setLayoutParams(myProgressParams);

            TextView myProgressLabel = new TextView(this);
            myProgressLabel.setTag("my_progress_label");
            myProgressLabel.setText("我 · 已答 0 题");
            myProgressLabel.setTextSize(11.0f);
            myProgressLabel.setTextColor(this.highlightColor);
            myProgressRow.addView(myProgressLabel);

            // Track colours are shared by both bars and chosen by theme; the user's bar fills with
            // the highlight colour and the peer's bar with its own theme pair.
            int darkTrackColor = 536870911;
            int lightTrackColor = 251658240;
            int myProgressColor = this.highlightColor;
            int myTrackColor = isDark() ? darkTrackColor : lightTrackColor;
            ProgressBarView myProgressBar = new ProgressBarView(this, myProgressColor, myTrackColor);
            myProgressBar.setTag("my_bar");
            LinearLayout.LayoutParams myBarParams = new LinearLayout.LayoutParams(-1, DimenUtils.dp(this, 5));
            myBarParams.topMargin = DimenUtils.dp(this, 4);
            myProgressBar.setLayoutParams(myBarParams);
            myProgressRow.addView(myProgressBar);

            playerContainer.addView(myProgressRow);

            LinearLayout peerProgressRow = new LinearLayout(this);
            LinearLayout.LayoutParams peerProgressParams = LayoutParamsHelper.sizedParams(peerProgressRow, 1, -1, -2);
            peerProgressParams.topMargin = DimenUtils.dp(this, 8);
            peerProgressRow.setLayoutParams(peerProgressParams);

            TextView peerProgressLabel = new TextView(this);
            peerProgressLabel.setTag("peer_progress_label");
            peerProgressLabel.setText("对手 · 答题中");
            peerProgressLabel.setTextSize(11.0f);
            peerProgressLabel.setTextColor(accentColor());
            peerProgressRow.addView(peerProgressLabel);

            int peerProgressColor = ColorUtils.argb(isDark() ? 2583691263L : 4291416027L);
            int peerTrackColor = isDark() ? darkTrackColor : lightTrackColor;
            ProgressBarView peerProgressBar = new ProgressBarView(this, peerProgressColor, peerTrackColor);
            peerProgressBar.setTag("peer_bar");
            LinearLayout.LayoutParams peerBarParams = new LinearLayout.LayoutParams(-1, DimenUtils.dp(this, 5));
            peerBarParams.topMargin = DimenUtils.dp(this, 4);
            peerProgressBar.setLayoutParams(peerBarParams);
            peerProgressRow.addView(peerProgressBar);

            playerContainer.addView(peerProgressRow);

            // Keeping this reference switches updateProgress on; for solo exams it keeps whatever
            // value it had before.
            this.progressPanel = playerContainer;
            rootLayout.addView(playerContainer);
        }

        LinearLayout questionContainer = new LinearLayout(this);
        questionContainer.setOrientation(LinearLayout.VERTICAL);
        this.questionHost = questionContainer;
        // Height 0 with weight 1 lets the question area take all space between the header and the
        // footer.
        rootLayout.addView(questionContainer, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setBackgroundColor(cardBackground());
        int bottomPadding = DimenUtils.dp(this, 12);
        footer.setPadding(
                DimenUtils.dp(this, 16),
                DimenUtils.dp(this, 10),
                DimenUtils.dp(this, 16),
                bottomPadding
        );

        // The footer's base bottom padding of 12dp is handed to the insets listener attached to
        // the footer.
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(bottomPadding, 3);
        WeakHashMap compatStore = ViewCompatStore.store;
        WindowInsetsHelper.setInsets(footer, insetsListener);
        footer.post(new ViewRunnable(footer, 1));

        LinearLayout navRow = new LinearLayout(this);
        navRow.setOrientation(LinearLayout.HORIZONTAL);

        // The three navigation buttons get width 0 and weight 1 below, so they share the row
        // equally, with 10dp gaps before the second and third.
        View prevBtn = createNavButton("上一题", new ExamAction(this, 8));
        ViewGroup.LayoutParams prevParams = prevBtn.getLayoutParams();
        LinearLayout.LayoutParams prevLayoutParams;
        if (prevParams instanceof LinearLayout.LayoutParams) {
            prevLayoutParams = (LinearLayout.LayoutParams) prevParams;
        } else {
            prevLayoutParams = null;
        }
        if (prevLayoutParams != null) {
            prevLayoutParams.width = 0;
            prevLayoutParams.weight = 1.0f;
        }
        navRow.addView(prevBtn);

        View cardsBtn = createNavButton("题卡", new ExamAction(this, 9));
        ViewGroup.LayoutParams cardParams = cardsBtn.getLayoutParams();
        LinearLayout.LayoutParams cardLayoutParams;
        if (cardParams instanceof LinearLayout.LayoutParams) {
            cardLayoutParams = (LinearLayout.LayoutParams) cardParams;
        } else {
            cardLayoutParams = null;
        }
        if (cardLayoutParams != null) {
            cardLayoutParams.width = 0;
            cardLayoutParams.weight = 1.0f;
            cardLayoutParams.setMarginStart(DimenUtils.dp(this, 10));
        }
        navRow.addView(cardsBtn);

        View nextBtn = createNavButton("下一题", new ExamAction(this, 10));
        ViewGroup.LayoutParams nextParams = nextBtn.getLayoutParams();
        LinearLayout.LayoutParams nextLayoutParams;
        if (nextParams instanceof LinearLayout.LayoutParams) {
            nextLayoutParams = (LinearLayout.LayoutParams) nextParams;
        } else {
            nextLayoutParams = null;
        }
        if (nextLayoutParams != null) {
            nextLayoutParams.width = 0;
            nextLayoutParams.weight = 1.0f;
            nextLayoutParams.setMarginStart(DimenUtils.dp(this, 10));
        }
        navRow.addView(nextBtn);

        footer.addView(navRow);

        // Submit runs ExamAction 11; submitExam guards against grading twice.
        View submitBtn = createPrimaryButton("交卷", new ExamAction(this, 11));
        ViewGroup.LayoutParams submitParams = submitBtn.getLayoutParams();
        LinearLayout.LayoutParams submitLayoutParams;
        if (submitParams instanceof LinearLayout.LayoutParams) {
            submitLayoutParams = (LinearLayout.LayoutParams) submitParams;
        } else {
            submitLayoutParams = null;
        }
        if (submitLayoutParams != null) {
            submitLayoutParams.topMargin = DimenUtils.dp(this, 10);
        }
        footer.addView(submitBtn);

        rootLayout.addView(footer);

        ViewGroup contentHost2 = this.contentHost;
        if (contentHost2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        contentHost2.addView(rootLayout);

        // Draws question 0 into the question area created above, which must already exist for
        // showQuestion to draw.
        showQuestion();
        // Removing before posting keeps only one timer chain active, even when an earlier exam's
        // timer is still queued.
        this.handler.removeCallbacks(this.timerTask);
        this.handler.post(this.timerTask);
    }

    /**
     * Surface colour for the PK header, the footer and the score card, chosen by theme.
     */
    public final int cardBackground() {
        return isDark() ? ColorUtils.argb(4280032804L) : -1;
    }

    /**
     * Asks before disbanding the waiting room; the positive button runs DialogClickListener 1, and
     * cancel only closes the dialog.
     */
    public final void confirmLeaveRoom() {
        new AlertDialog.Builder(this)
                .setMessage("解散房间并退出？")
                .setPositiveButton("解散退出", new DialogClickListener(this, 1))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Grades the current paper once. The submitted flag is set before the background grading
     * starts, so taps during grading are ignored; the timer stops and the subtitle hides.
     * ExamAction 14 does the grading behind a loading dialog that cannot be cancelled.
     */
    public final void submitExam() {
        // Slip mended: was `&&`, which let a second 交卷 during the exam grade again.
        if (this.submitted || this.mode != 2) {
            return;
        }
        this.submitted = true;
        this.handler.removeCallbacks(this.timerTask);
        View subtitle = this.subtitleView;
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
        showLoading("判分中…");
        AsyncRunner.runAsync(31, new ExamAction(this, 14), null);
    }

    /**
     * Stores the joined room's state, id and code, then loads its paper off the main thread
     * (ExamAction 4) behind a loading dialog.
     */
    public final void loadRoom(RoomState localRoom) {
        this.room = localRoom;
        this.roomId = localRoom.id;
        this.roomCode = localRoom.code;
        showLoading("加载试卷…");

        AsyncRunner.runAsync(31, new ExamAction(this, 4), null);
    }

    /**
     * Main text colour, chosen by theme: -1 in dark mode, otherwise a fixed constant.
     */
    public final int textColor() {
        return isDark() ? -1 : ColorUtils.argb(4279901478L);
    }
}
