/*
 * Runs a two-player word quiz screen built entirely in code: the user picks a word book and
 * question count, waits in or joins a room, answers multiple-choice meaning questions, submits a
 * score and sees the outcome. onCreate builds a fixed top bar over a scrolling vertical column,
 * and each show method clears that column and rebuilds one screen from the shared fields match,
 * questions, books, correctCount and questionCount. Network work goes through runAsync on a fresh
 * thread, each call paired with an ActionCallback bound to this activity. pal and column are
 * assigned in onCreate, and every render method needs both, so none can run before it.
 */
package com.dorvitra.master.ui.tools.wordmemorize;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import answers.AnswerClickListener;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import common.ImageLoader;
import E8.ToastType;
import toast.Toasts;

import rooms.JoinRoomTask;

import dialogs.DialogUtils;

import styling.TextStyler;

import results.SubmitResultTask;

import J8.EmptyList;
import J8.ListUtils;
import J8.ListUtils2;

import j4.ProgressBarView;

import theme.Palette;

import functions.Callback;
import functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import a4.TextJoiner;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.InsetsController;

import f0.InsetsControllerApi26;
import insetsimpl.InsetsControllerDefault;

import g9.IntParser;
import g9.StringUtils;

import lists.StringList;

import api.ApiRequest;

import d9.MathUtils;

import books.BookClickListener;

import factory.ButtonFactory;

import clicks.ItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wordpk.ActionCallback;
import wordpk.ActionClickListener;
import wordpk.BackgroundTask;
import wordpk.Book;
import wordpk.GenerateQuestionsTask;
import wordpk.Match;
import wordpk.Question;
import wordpk.RoomListener;
import B2.ViewFactory;

import session.SessionManager;

/**
 * Holds the state for one quiz session and renders each of its stages into the single column view;
 * the room listener is registered with SessionManager for exactly the span between onCreate and
 * onDestroy.
 */
public final class WordPkActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Colour set for the screen; created first in onCreate, and each rendering path fails with an
     * uninitialized-property exception if it is still null.
     */
    public Palette pal;
    /**
     * Saved login token read once in onCreate; null means no login, which sends the room path to
     * finish() and skips book loading on the normal path.
     */
    public String authToken;
    /**
     * Book id from the launching intent, 0 when absent; showBookPicker marks the book whose id
     * equals it with a check mark and accent chip.
     */
    public long bookId;
    /**
     * Current match, null until a task delivers one; screens that need it (bindProgressLabels,
     * showResult, showRoomWaiting, submitScore, generateQuestions) return without doing anything
     * while it is null.
     */
    public Match match;
    /**
     * Number of correct answers in this round, shown as the "✓ n" counter on each question and as
     * the "答对 n / total 题" line on the waiting card.
     */
    public int correctCount;
    /**
     * Per-question answered flag; showQuestion clears it each time a new index is shown.
     */
    public boolean answered;
    /**
     * Reference point for the elapsed time submitScore reports; a negative difference is clamped
     * to 0 there.
     */
    public long questionStartTime;
    /**
     * Scrolling content container that every screen method empties and refills; assigned in
     * onCreate to the LinearLayout inside the ScrollView.
     */
    public LinearLayout column;
    /**
     * Last versus header built by buildVersusHeader, kept so its tagged labels and bars can be
     * found again.
     */
    public LinearLayout myRow;
    /**
     * Main-thread handler whose pending callbacks and messages are all dropped in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Selected number of questions; starts at 10, which is also the first chip in showBookPicker,
     * so that chip appears selected on first render.
     */
    public int questionCount = 10;
    public List books;
    /**
     * Both lists start as the same empty list, so showBookPicker shows its empty-state hint and
     * showQuestion finds no question until a task replaces them.
     */
    public List questions = books = EmptyList.INSTANCE;
    /**
     * Listener bound to this activity, added to SessionManager.listeners in onCreate and removed
     * with the same instance in onDestroy.
     */
    public final RoomListener roomListener = new RoomListener(this);

    /**
     * Depth-first search for the first TextView whose tag equals the given string, descending only
     * through LinearLayout children; any other container type is not searched. A matching tag on a
     * non-TextView is skipped, but that view's children are still searched. Returns null when
     * nothing matches, including when parent is not a LinearLayout.
     */
    public static TextView findTextView(View parent, String tag) {
        if (parent instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) parent;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                if (Intrinsics.areEqual(childAt.getTag(), tag) && childAt instanceof TextView) {
                    return (TextView) childAt;
                }
                TextView textViewFindTextView = findTextView(childAt, tag);
                if (textViewFindTextView != null) {
                    return textViewFindTextView;
                }
            }
        }
        return null;
    }

    /**
     * Writes score and progress text for both players and resizes both bars inside a versus
     * header; does nothing when the layout or match is null. Labels and bars are found by tag, so
     * the header must come from buildVersusHeader.
     */
    public final void bindProgressLabels(LinearLayout ll) {
        if (ll == null) {
            return;
        }
        Match match = this.match;
        if (match == null) {
            return;
        }
        int opponentScore = match.opponentScore;
        int creatorScore = match.creatorScore;
        int opponentProgress = match.opponentProgress;
        int creatorProgress = match.creatorProgress;
        // Decides which side is "me": if the creator id equals the stored user id, the creator
        // fields are mine, otherwise the opponent fields are. For example, with creatorId 42 and a
        // stored id of 42, myScore is creatorScore; with a stored id of 7, myScore is
        // opponentScore.
        boolean isCreator = match.creatorId == currentUserId();
        int myProgress = isCreator ? creatorProgress : opponentProgress;
        int peerProgress = isCreator ? opponentProgress : creatorProgress;
        int myScore = isCreator ? creatorScore : opponentScore;
        int peerScore = isCreator ? opponentScore : creatorScore;
        int total = match.totalQuestions;
        // The label reads as score, progress and total. With myScore 3, myProgress 5 and 10
        // questions it becomes "我 · 答对 3 · 已答 5/10 题" ("me · correct 3 · answered 5/10").
        TextView textViewFindTextView = findTextView(ll, "my_label");
        if (textViewFindTextView != null) {
            textViewFindTextView.setText(LayoutUtils.formatProgress(myScore, myProgress, "我 · 答对 ", " · 已答 ", "/").append(total).append(" 题").toString());
        }
        TextView textViewFindTextView2 = findTextView(ll, "peer_label");
        if (textViewFindTextView2 != null) {
            textViewFindTextView2.setText(LayoutUtils.formatProgress(peerScore, peerProgress, "对手 · 答对 ", " · 已答 ", "/").append(total).append(" 题").toString());
        }
        // Bars are sized from progress, not score, so answering wrongly still advances the bar
        // while the label's correct count stays put.
        updateProgressBar(ll, "my_progress", myProgress, total);
        updateProgressBar(ll, "peer_progress", peerProgress, total);
    }

    /**
     * Replaces the whole column with one centred hint, pushed down by 120 dp; used as the loading
     * or working state before each background task starts.
     */
    public final void showMessage(String message) {
        LinearLayout column = this.column;
        if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column.removeAllViews();
        LinearLayout column2 = this.column;
        if (column2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText = ViewFactory.createText(this, message, 13.0f, pal.subText, false, 0, 48);
        viewCreateText.setGravity(Gravity.CENTER);
        viewCreateText.setPadding(0, ViewFactory.dpToPx(this, 120), 0, 0);
        column2.addView(viewCreateText);
    }

    /**
     * Renders question number index: versus header, counter row, overall progress bar, word card,
     * prompt and one clickable row per option. When the list has no question at that index, the
     * round is treated as finished and the score is submitted instead.
     */
    public final void showQuestion(int index) {
        // getOrNull is the end-of-round test: an index at or past the list size yields null here
        // rather than throwing.
        Question question = (Question) ListUtils.getOrNull(index, this.questions);
        if (question == null) {
            submitScore();
            return;
        }
        String str = question.phonetic;
        // Cleared for each new index so the new question starts unanswered.
        this.answered = false;
        SystemClock.uptimeMillis();
        LinearLayout column = this.column;
        if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column.removeAllViews();
        LinearLayout column2 = this.column;
        if (column2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        // The header is rebuilt for every question, so bindProgressLabels inside it reflects the
        // match as it stands at this moment.
        column2.addView(buildVersusHeader());
        LinearLayout column3 = this.column;
        if (column3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 14)));
        column3.addView(view);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, ViewFactory.dpToPx(this, 8));
        // Index is zero-based but shown one-based; index 0 of 10 questions reads "第 1 / 10 题"
        // ("question 1 / 10").
        String counterText = LayoutParamsHelper.formatFraction(index + 1, this.questions.size(), "第 ", " / ", " 题");
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LayoutUtils.addChild(1.0f, 0, -2, linearLayout, ViewFactory.createText(this, counterText, 12.0f, pal.subText, false, 0, 48));
        // Running correct count, drawn in the success colour and bold.
        linearLayout.addView(ViewFactory.createText(this, TextJoiner.withPrefix(this.correctCount, "✓ "), 12.0f, ViewFactory.successColor, true, 0, 32));
        LinearLayout column4 = this.column;
        if (column4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column4.addView(linearLayout);
        LinearLayout column5 = this.column;
        if (column5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // Overall progress counts the current question as reached; adding 1.0f forces float
        // division, so index 2 of 10 gives 0.3 instead of integer 0.
        ProgressBarView progressBarViewCreateProgressBar = ViewFactory.createProgressBar(this, pal2, (index + 1.0f) / this.questions.size());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewFactory.dpToPx(this, 6));
        layoutParams.bottomMargin = ViewFactory.dpToPx(this, 16);
        column5.addView(progressBarViewCreateProgressBar, layoutParams);
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LinearLayout linearLayoutCreateCard = ViewFactory.createCard(this, pal3, 16);
        linearLayoutCreateCard.setPadding(ViewFactory.dpToPx(this, 18), ViewFactory.dpToPx(this, 26), ViewFactory.dpToPx(this, 18), ViewFactory.dpToPx(this, 26));
        linearLayoutCreateCard.setGravity(Gravity.CENTER);
        // The phonetic line appears above the word only when non-blank; otherwise the card holds
        // just the word.
        if (!StringUtils.isBlank(str)) {
            Palette pal4 = this.pal;
            if (pal4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText3 = ViewFactory.createText(this, str, 14.0f, pal4.subText, false, 0, 48);
            viewCreateText3.setGravity(Gravity.CENTER);
            viewCreateText3.setPadding(0, ViewFactory.dpToPx(this, 4), 0, 0);
            linearLayoutCreateCard.addView(viewCreateText3);
        }
        String word = question.word;
        Palette pal5 = this.pal;
        if (pal5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText4 = ViewFactory.createText(this, word, 32.0f, pal5.text, true, 0, 32);
        viewCreateText4.setGravity(Gravity.CENTER);
        viewCreateText4.setPadding(0, ViewFactory.dpToPx(this, 4), 0, 0);
        linearLayoutCreateCard.addView(viewCreateText4);
        LinearLayout column6 = this.column;
        if (column6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column6.addView(linearLayoutCreateCard);
        LinearLayout column7 = this.column;
        if (column7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal6 = this.pal;
        if (pal6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText5 = ViewFactory.createText(this, "选出正确的中文释义", 11.5f, pal6.subText, false, 0, 48);
        viewCreateText5.setPadding(ViewFactory.dpToPx(this, 4), ViewFactory.dpToPx(this, 16), 0, ViewFactory.dpToPx(this, 8));
        column7.addView(viewCreateText5);
        // Options are walked in order, and position i becomes both the letter badge and the index
        // passed to the click listener, so the listener's index matches the option's place in
        // question.options.
        ArrayList options = question.options;
        int size = options.size();
        int position = 0;
        int i = 0;
        while (position < size) {
            Object obj = options.get(position);
            position++;
            int i2 = i + 1;
            // Overflow guard on the running index; it can only trip if the counter wraps past
            // Integer.MAX_VALUE.
            if (i < 0) {
                ListUtils2.throwIndexOverflow();
                throw null;
            }
            String str2 = (String) obj;
            LinearLayout column8 = this.column;
            if (column8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            Palette optionPal = this.pal;
            if (optionPal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            linearLayout2.setBackground(ViewFactory.createRoundedBackground(optionPal.card, 14, this));
            linearLayout2.setPadding(ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 14));
            linearLayout2.setClickable(true);
            // The listener gets the question, this option's index and its own row, so it can style
            // this row after a click.
            linearLayout2.setOnClickListener(new AnswerClickListener(this, question, i, linearLayout2, 18));
            // Option letter badge: A, B, C, ...
            String letter = String.valueOf((char) (i + 65));
            Palette optionPal2 = this.pal;
            if (optionPal2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText6 = ViewFactory.createText(this, letter, 12.0f, optionPal2.subText, true, 0, 32);
            viewCreateText6.setGravity(Gravity.CENTER);
            Palette optionPal3 = this.pal;
            if (optionPal3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            viewCreateText6.setBackground(ViewFactory.createRoundedBackground(optionPal3.chip, 9, this));
            // The badge must be the row's first child and the option text its second;
            // applyOptionStyle reads children 0 and 1 in that order.
            linearLayout2.addView(viewCreateText6, new LinearLayout.LayoutParams(ViewFactory.dpToPx(this, 24), ViewFactory.dpToPx(this, 24)));
            Palette optionPal4 = this.pal;
            if (optionPal4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText7 = ViewFactory.createText(this, str2, 14.5f, optionPal4.text, false, 0, 48);
            viewCreateText7.setPadding(ViewFactory.dpToPx(this, 12), 0, 0, 0);
            viewCreateText7.setLineSpacing(ViewFactory.dpToPx(this, 3), 1.0f);
            LayoutUtils.addChild(1.0f, 0, -2, linearLayout2, viewCreateText7);
            // The row is tagged with its option index as an Integer, so the option rows can be
            // told apart by tag.
            linearLayout2.setTag(Integer.valueOf(i));
            column8.addView(linearLayout2);
            LinearLayout column9 = this.column;
            if (column9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            View view2 = new View(this);
            view2.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 8)));
            column9.addView(view2);
            i = i2;
        }
    }

    /**
     * Shows the end-of-round view. Any status other than 3 shows a waiting card with this player's
     * own correct count; status 3 shows the final result with both scores and two buttons. Does
     * nothing while match is null.
     */
    public final void showResult() {
        Match match = this.match;
        if (match == null) {
            return;
        }
        long j = match.winnerId;
        int i = match.opponentScore;
        int i2 = match.creatorScore;
        LinearLayout column = this.column;
        if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column.removeAllViews();
        // In the waiting branch the versus header stays on top, so the opponent's live progress
        // stays visible while this player waits.
        if (match.status != 3) {
            LinearLayout column2 = this.column;
            if (column2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            column2.addView(buildVersusHeader());
            LinearLayout column3 = this.column;
            if (column3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 16)));
            column3.addView(view);
            LinearLayout column4 = this.column;
            if (column4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            Palette pal = this.pal;
            if (pal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            LinearLayout linearLayoutCreateCard = ViewFactory.createCard(this, pal, 16);
            linearLayoutCreateCard.setPadding(ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26), ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26));
            linearLayoutCreateCard.setGravity(Gravity.CENTER);
            Palette pal2 = this.pal;
            if (pal2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText = ViewFactory.createText(this, "你已完成答题", 15.0f, pal2.text, true, 0, 32);
            viewCreateText.setGravity(Gravity.CENTER);
            linearLayoutCreateCard.addView(viewCreateText);
            // The local tally is used here, not the match score, so it reads correctCount over the
            // number of loaded questions, e.g. "答对 7 / 10 题".
            String scoreText = LayoutParamsHelper.formatFraction(this.correctCount, this.questions.size(), "答对 ", " / ", " 题");
            Palette pal3 = this.pal;
            if (pal3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText2 = ViewFactory.createText(this, scoreText, 20.0f, pal3.subText, false, 0, 48);
            viewCreateText2.setGravity(Gravity.CENTER);
            viewCreateText2.setPadding(0, ViewFactory.dpToPx(this, 8), 0, 0);
            linearLayoutCreateCard.addView(viewCreateText2);
            Palette pal4 = this.pal;
            if (pal4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText3 = ViewFactory.createText(this, "等待好友完成，实时进度见上方…", 12.0f, pal4.subText, false, 0, 48);
            viewCreateText3.setGravity(Gravity.CENTER);
            viewCreateText3.setPadding(0, ViewFactory.dpToPx(this, 10), 0, 0);
            linearLayoutCreateCard.addView(viewCreateText3);
            column4.addView(linearLayoutCreateCard);
            return;
        }
        // Scores are swapped into my/peer order the same way as in bindProgressLabels.
        boolean z = match.creatorId == currentUserId();
        int myScore = z ? i2 : i;
        int peerScore = z ? i : i2;
        boolean z2 = j == currentUserId();
        boolean z3 = j == 0L;
        // A winnerId of 0 is a draw ("平局"); a winnerId equal to the stored user id is a win
        // ("你赢了"); anything else is a loss ("你输了").
        String str = z3 ? "平局" : z2 ? "你赢了" : "你输了";
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LinearLayout linearLayoutCreateCard2 = ViewFactory.createCard(this, pal, 16);
        linearLayoutCreateCard2.setPadding(ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26), ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26));
        linearLayoutCreateCard2.setGravity(Gravity.CENTER);
        int titleColor;
        // Title colour: success for a win, the muted text colour for a draw, error for a loss.
        if (z2) {
            titleColor = ViewFactory.successColor;
        } else if (z3) {
            Palette pal2 = this.pal;
            if (pal2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            titleColor = pal2.subText;
        } else {
            titleColor = ViewFactory.errorColor;
        }
        TextView viewCreateText4 = ViewFactory.createText(this, str, 26.0f, titleColor, true, 0, 32);
        viewCreateText4.setGravity(Gravity.CENTER);
        linearLayoutCreateCard2.addView(viewCreateText4);
        // Shown from this player's side: if the creator scored 7 and the opponent 5, the opponent
        // sees "5 : 7".
        String scoreLine = myScore + " : " + peerScore;
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText5 = ViewFactory.createText(this, scoreLine, 34.0f, pal3.text, true, 0, 32);
        viewCreateText5.setGravity(Gravity.CENTER);
        viewCreateText5.setPadding(0, ViewFactory.dpToPx(this, 10), 0, 0);
        linearLayoutCreateCard2.addView(viewCreateText5);
        // Book line such as "词书《name》 · 10 题", built from the match's book name and total question
        // count.
        String bookLabel = LayoutHelper.formatBookLabel(match.totalQuestions, "词书《", match.bookName, "》 · ", " 题");
        Palette pal4 = this.pal;
        if (pal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText6 = ViewFactory.createText(this, bookLabel, 12.0f, pal4.subText, false, 0, 48);
        viewCreateText6.setGravity(Gravity.CENTER);
        viewCreateText6.setPadding(0, ViewFactory.dpToPx(this, 10), 0, 0);
        linearLayoutCreateCard2.addView(viewCreateText6);
        LinearLayout column5 = this.column;
        if (column5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column5.addView(linearLayoutCreateCard2);
        LinearLayout column6 = this.column;
        if (column6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 16)));
        column6.addView(view2);
        LinearLayout column7 = this.column;
        if (column7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal5 = this.pal;
        if (pal5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // "Play again" and "Back" buttons; what each does depends on the action code given to
        // ActionClickListener.
        column7.addView(ViewFactory.createPrimaryButton(this, pal5, "再来一局", new ActionClickListener(this, 3)));
        LinearLayout column8 = this.column;
        if (column8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view3 = new View(this);
        view3.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 10)));
        column8.addView(view3);
        LinearLayout column9 = this.column;
        if (column9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal6 = this.pal;
        if (pal6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column9.addView(ViewFactory.createSecondaryButton(this, pal6, "返回", new ActionClickListener(this, 4)));
    }

    /**
     * Renders the setup screen: a list of the user's books (or an empty-state hint), a row of
     * question-count chips and a create-and-invite button. Selection state comes from bookId and
     * questionCount, so the listeners can re-run this method after changing either.
     */
    public final void showBookPicker() {
        LinearLayout column = this.column;
        if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column.removeAllViews();
        LinearLayout column2 = this.column;
        if (column2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column2.addView(ViewFactory.createText(this, "选择词书", 15.0f, pal.text, true, 0, 32));
        LinearLayout column3 = this.column;
        if (column3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText = ViewFactory.createText(this, "我的词书（含自建）", 11.5f, pal2.subText, false, 0, 48);
        viewCreateText.setPadding(0, ViewFactory.dpToPx(this, 4), 0, ViewFactory.dpToPx(this, 10));
        column3.addView(viewCreateText);
        // An empty list shows a hint pointing the user to the word-book tab to add a book, in
        // place of any cards.
        if (this.books.isEmpty()) {
            LinearLayout column4 = this.column;
            if (column4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            }
            Palette pal3 = this.pal;
            if (pal3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView viewCreateText2 = ViewFactory.createText(this, "还没有词书，先去「词书」标签加入一本", 12.0f, pal3.subText, false, 0, 48);
            viewCreateText2.setPadding(0, 0, 0, ViewFactory.dpToPx(this, 12));
            column4.addView(viewCreateText2);
        } else {
            for (Book book : (List<Book>) this.books) {
                LinearLayout column5 = this.column;
                if (column5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                // Marks the card whose id equals the book id from the intent; that drives the
                // check mark, its colour and the accent chip background.
                boolean z = book.id == this.bookId;
                Palette bookPal = this.pal;
                if (bookPal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                LinearLayout linearLayoutCreateCard = ViewFactory.createCard(this, bookPal, 14);
                linearLayoutCreateCard.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutCreateCard.setGravity(Gravity.CENTER_VERTICAL);
                linearLayoutCreateCard.setPadding(ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 12), ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 12));
                linearLayoutCreateCard.setClickable(true);
                // Tapping a card hands this book to BookClickListener.
                linearLayoutCreateCard.setOnClickListener(new BookClickListener(this, 18, book));
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0, 0, ViewFactory.dpToPx(this, 10), 0);
                String str = book.name;
                Palette bookPal2 = this.pal;
                if (bookPal2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                linearLayout.addView(ViewFactory.createEllipsizedText(this, str, 14.0f, bookPal2.text, true, 1));
                StringList list = ButtonFactory.newList();
                // Metadata line parts: "内置" (built-in) when builtInFlag is 0, and "n 词" when the
                // word count is positive.
                if (book.builtInFlag == 0) {
                    list.add("内置");
                }
                long j = book.wordCount;
                if (j > 0L) {
                    list.add(j + " 词");
                }
                // Joined with " · ", so a built-in book with 120 words shows "内置 · 120 词".
                String strJoinToString = ListUtils.joinToString(ButtonFactory.toList(list), " · ", null, 62);
                // With neither part present the string is empty and the metadata line is left out,
                // leaving only the name.
                if (!StringUtils.isBlank(strJoinToString)) {
                    Palette bookPal3 = this.pal;
                    if (bookPal3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pal");
                        throw null;
                    }
                    TextView viewCreateMetaText = ViewFactory.createText(this, strJoinToString, 11.5f, bookPal3.subText, false, 1, 16);
                    viewCreateMetaText.setPadding(0, ViewFactory.dpToPx(this, 4), 0, 0);
                    linearLayout.addView(viewCreateMetaText);
                }
                TextStyler.addWeightedChild(0, -2, 1.0f, linearLayoutCreateCard, linearLayout);
                // The check mark appears only on the selected book; other cards get an empty chip
                // in the plain chip colour.
                String str2 = z ? "✓" : "";
                Palette bookPal4 = this.pal;
                if (bookPal4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                int markColor = z ? ColorUtils.toColor(4280032544L) : bookPal4.subText;
                TextView viewCreateText3 = ViewFactory.createText(this, str2, 16.0f, markColor, true, 0, 32);
                viewCreateText3.setGravity(Gravity.CENTER);
                Palette bookPal5 = this.pal;
                if (bookPal5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                viewCreateText3.setBackground(ViewFactory.createRoundedBackground(z ? bookPal5.accent : bookPal5.chip, 12, this));
                viewCreateText3.setPadding(ViewFactory.dpToPx(this, 10), ViewFactory.dpToPx(this, 6), ViewFactory.dpToPx(this, 10), ViewFactory.dpToPx(this, 6));
                linearLayoutCreateCard.addView(viewCreateText3, new LinearLayout.LayoutParams(ViewFactory.dpToPx(this, 32), ViewFactory.dpToPx(this, 32)));
                column5.addView(linearLayoutCreateCard);
                LinearLayout column6 = this.column;
                if (column6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                View view = new View(this);
                int i = ViewFactory.dpToPx(this, 8);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, i);
                view.setLayoutParams(layoutParams);
                column6.addView(view);
            }
        }
        LinearLayout column7 = this.column;
        if (column7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 12)));
        column7.addView(view2);
        LinearLayout column8 = this.column;
        if (column8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column8.addView(ViewFactory.createText(this, "选择题数", 15.0f, pal3.text, true, 0, 32));
        LinearLayout column9 = this.column;
        if (column9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal4 = this.pal;
        if (pal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText4 = ViewFactory.createText(this, "双方答同一套题，正确率优先、同分比用时", 11.5f, pal4.subText, false, 0, 48);
        viewCreateText4.setPadding(0, ViewFactory.dpToPx(this, 4), 0, ViewFactory.dpToPx(this, 12));
        column9.addView(viewCreateText4);
        // Fixed question-count choices; the chip equal to questionCount is drawn bold with accent
        // styling.
        List listOf = ListUtils2.listOf(new Integer[]{10, 30, 50, 100});
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        Iterator it = listOf.iterator();
        while (it.hasNext()) {
            int iIntValue = ((Number) it.next()).intValue();
            String countText = String.valueOf(iIntValue);
            Palette countPal = this.pal;
            if (countPal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            int textColor = iIntValue == this.questionCount ? ColorUtils.toColor(4280032544L) : countPal.subText;
            TextView viewCreateText5 = ViewFactory.createText(this, countText, 13.5f, textColor, iIntValue == this.questionCount, 0, 32);
            viewCreateText5.setGravity(Gravity.CENTER);
            Palette countPal2 = this.pal;
            if (countPal2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            int backgroundColor = iIntValue == this.questionCount ? countPal2.accent : countPal2.chip;
            viewCreateText5.setBackground(ViewFactory.createRoundedBackground(backgroundColor, 14, this));
            viewCreateText5.setPadding(ViewFactory.dpToPx(this, 16), ViewFactory.dpToPx(this, 10), ViewFactory.dpToPx(this, 16), ViewFactory.dpToPx(this, 10));
            viewCreateText5.setClickable(true);
            // Each chip's listener carries its own count value.
            viewCreateText5.setOnClickListener(new ItemClickListener(this, iIntValue, 29));
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // The four values are distinct, so comparing against the last value finds the last
            // chip exactly; every chip except that one gets a start margin.
            if (iIntValue != ((Number) ListUtils.lastItem(listOf)).intValue()) {
                layoutParams3.setMarginStart(ViewFactory.dpToPx(this, 8));
            }
            linearLayout2.addView(viewCreateText5, layoutParams3);
        }
        LinearLayout column10 = this.column;
        if (column10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column10.addView(linearLayout2);
        LinearLayout column11 = this.column;
        if (column11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view3 = new View(this);
        view3.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 20)));
        column11.addView(view3);
        LinearLayout column12 = this.column;
        if (column12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal5 = this.pal;
        if (pal5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // The "create and invite a friend" button closes the setup screen.
        column12.addView(ViewFactory.createPrimaryButton(this, pal5, "创建并邀请好友", new ActionClickListener(this, 5)));
    }

    /**
     * Shows the room card for a created match: room number in large accent text, a note that
     * others can search for it, the book and question count, and buttons to invite a friend or
     * dissolve the room. Does nothing while match is null.
     */
    public final void showRoomWaiting() {
        Match match = this.match;
        if (match == null) {
            return;
        }
        LinearLayout column = this.column;
        if (column == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column.removeAllViews();
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LinearLayout linearLayoutCreateCard = ViewFactory.createCard(this, pal, 16);
        linearLayoutCreateCard.setPadding(ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26), ViewFactory.dpToPx(this, 20), ViewFactory.dpToPx(this, 26));
        linearLayoutCreateCard.setGravity(Gravity.CENTER);
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText = ViewFactory.createText(this, "等待好友加入", 15.0f, pal2.subText, false, 0, 48);
        viewCreateText.setGravity(Gravity.CENTER);
        linearLayoutCreateCard.addView(viewCreateText);
        String roomNumber = match.roomNumber;
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText2 = ViewFactory.createText(this, roomNumber, 40.0f, pal3.accent, true, 0, 32);
        viewCreateText2.setGravity(Gravity.CENTER);
        viewCreateText2.setPadding(0, ViewFactory.dpToPx(this, 12), 0, 0);
        linearLayoutCreateCard.addView(viewCreateText2);
        Palette pal4 = this.pal;
        if (pal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText3 = ViewFactory.createText(this, "房间号（可让对方搜索加入）", 11.5f, pal4.subText, false, 0, 48);
        viewCreateText3.setGravity(Gravity.CENTER);
        viewCreateText3.setPadding(0, ViewFactory.dpToPx(this, 6), 0, 0);
        linearLayoutCreateCard.addView(viewCreateText3);
        String bookLabel = LayoutHelper.formatBookLabel(match.totalQuestions, "词书《", match.bookName, "》 · ", " 题");
        Palette pal5 = this.pal;
        if (pal5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView viewCreateText4 = ViewFactory.createText(this, bookLabel, 12.0f, pal5.text, false, 0, 48);
        viewCreateText4.setGravity(Gravity.CENTER);
        viewCreateText4.setPadding(0, ViewFactory.dpToPx(this, 10), 0, 0);
        linearLayoutCreateCard.addView(viewCreateText4);
        LinearLayout column2 = this.column;
        if (column2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        column2.addView(linearLayoutCreateCard);
        LinearLayout column3 = this.column;
        if (column3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 16));
        view.setLayoutParams(layoutParams);
        column3.addView(view);
        LinearLayout column4 = this.column;
        if (column4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal6 = this.pal;
        if (pal6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column4.addView(ViewFactory.createPrimaryButton(this, pal6, "邀请好友", new ActionClickListener(this, 0)));
        LinearLayout column5 = this.column;
        if (column5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View view2 = new View(this);
        view2.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dpToPx(this, 10)));
        column5.addView(view2);
        LinearLayout column6 = this.column;
        if (column6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette pal7 = this.pal;
        if (pal7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column6.addView(ViewFactory.createSecondaryButton(this, pal7, "解散房间", new ActionClickListener(this, 1)));
    }

    /**
     * Finds the first LinearLayout tagged with tag, searching depth-first from layout, and resizes
     * it to value/total of its track. A return ends only the current level; an enclosing call
     * keeps scanning its remaining children.
     */
    public final void updateProgressBar(LinearLayout layout, String tag, int value, int total) {
        if (layout != null) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = layout.getChildAt(i);
                boolean isLinear = childAt instanceof LinearLayout;
                if (isLinear) {
                    LinearLayout bar = (LinearLayout) childAt;
                    if (Intrinsics.areEqual(bar.getTag(), tag)) {
                        bar.getParent();
                        float fraction = 0.0f;
                        // Clamped to 0..1; total 0 or less leaves 0. For example, 3 of 10 gives
                        // 0.3 and 12 of 10 gives 1.0.
                        if (total > 0) {
                            fraction = MathUtils.coerceIn((float) value / total, 0.0f, 1.0f);
                        }
                        int height = ViewFactory.dpToPx(this, 5);
                        // The bar is sized by layout weight; keep a tiny non-zero weight
                        float weight = fraction < 0.0001f ? 0.0001f : fraction;
                        // The track built by buildProgressRow has a weight sum of 1, so a weight
                        // of 0.3 fills 30% of its width.
                        bar.setLayoutParams(new LinearLayout.LayoutParams(0, height, weight));
                        bar.requestLayout();
                        return;
                    }
                }
                // Recursion goes only into LinearLayouts that did not match; a matched bar's own
                // children are never visited.
                if (isLinear) {
                    updateProgressBar((LinearLayout) childAt, tag, value, total);
                }
            }
        }
    }

    /**
     * Hands this player's result to a background task, with elapsed time measured from
     * questionStartTime and clamped at 0. Needs both a match and a token; without either nothing
     * happens and the current screen stays.
     */
    public final void submitScore() {
        Match match = this.match;
        if (match != null) {
            String token = this.authToken;
            if (token != null) {
                long elapsed = SystemClock.uptimeMillis() - this.questionStartTime;
                long duration = elapsed < 0L ? 0L : elapsed;
                // The progress message replaces the screen before the task starts, so the last
                // question's options are gone while the result is sent.
                showMessage("正在提交成绩…");
                runAsync(new SubmitResultTask(token, match, this, duration), new ActionCallback(this, 2));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The order matters: pal is created first because the window background, status bar style
        // and every view below read it, and column is assigned before any show method runs.
        super.onCreate(bundle);
        this.pal = new Palette(this);
        // The token and the user id both come from the same preference store, under keys with the
        // "flutter." prefix.
        this.authToken = PrefsStore.getString(this, "flutter.auth_token");
        this.bookId = getIntent().getLongExtra("book_id", 0L);
        getIntent().getStringExtra("book_name");
        Window window = getWindow();
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        int background = pal.background;
        window.setBackgroundDrawable(new ColorDrawable(background));
        Window window2 = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level (30 and up, 26 and up, or older) so light status
        // bar icons can be set on each.
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsController insetsController = sdkInt >= 30
                ? new InsetsControllerDefault(window2, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window2, insetsHelper, 0) : new InsetsControllerDefault(window2, insetsHelper, 0);
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // Dark status bar icons on a light palette, light icons on a dark one.
        insetsController.setLightStatusBars(!pal2.isDark);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        root.setBackgroundColor(pal3.background);
        Palette pal4 = this.pal;
        if (pal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // Top bar titled "好友 PK" ("friend PK"), with an ActionClickListener bound to this
        // activity.
        FrameLayout topBar = DialogUtils.createTopBar(pal4.text, 0, 2016, new ActionClickListener(this, 2), null, this, pal4.background, null, "好友 PK",
                null, false);
        int topBarHeight = ViewFactory.dpToPx(this, 52);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topBarHeight));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setClipToPadding(false);
        scrollView.setOverScrollMode(2);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(ViewFactory.dpToPx(this, 16), ViewFactory.dpToPx(this, 8), ViewFactory.dpToPx(this, 16), ViewFactory.dpToPx(this, 24));
        // Every later screen draws into this inner LinearLayout, not the ScrollView, so
        // removeAllViews never drops the scroll container.
        this.column = content;
        scrollView.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The ScrollView takes all height left below the 52 dp top bar through weight 1.
        LayoutHelper.addWeightedChild(1.0f, -1, 0, root, scrollView);
        setContentView(root);
        // Registered before any task starts, so room events that arrive during loading reach this
        // activity.
        SessionManager.listeners.add(this.roomListener);
        // A positive room_id means the screen was opened to join an existing room; that path needs
        // a token and otherwise warns "请先登录" (please log in first) and closes.
        long roomId = getIntent().getLongExtra("room_id", 0L);
        if (roomId > 0L) {
            String token = this.authToken;
            if (token == null) {
                Toasts.show(this, "请先登录", ToastType.WARNING);
                finish();
                return;
            }
            showMessage("正在加入对战…");
            runAsync(new JoinRoomTask(token, roomId), new ActionCallback(this, 7));
            return;
        }
        // Without a token the book picker is shown straight away with the empty initial list, so
        // only the empty-state hint appears.
        String token = this.authToken;
        if (token == null) {
            showBookPicker();
            return;
        }
        showMessage("正在加载词书…");
        // With a token, books are loaded in the background while a loading message is shown.
        runAsync(new ApiRequest(token, 16), new ActionCallback(this, 6));
    }

    /**
     * Unregisters the same listener instance and drops all pending handler work before the
     * activity is torn down.
     */
    @Override
    public final void onDestroy() {
        SessionManager.listeners.remove(this.roomListener);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts a new plain thread per call; BackgroundTask receives the task, this activity and the
     * result consumer, and no thread is reused or tracked here.
     */
    public final void runAsync(Callback task, Consumer onResult) {
        new Thread(new BackgroundTask(task, this, onResult, 1)).start();
    }

    /**
     * Builds the header card: my avatar and "我" (me), "VS", and the opponent's name and avatar,
     * then two tagged progress rows. The tags (my_label, peer_label, my_progress, peer_progress)
     * are what bindProgressLabels and updateProgressBar search for, so renaming one here breaks
     * those lookups.
     */
    public final LinearLayout buildVersusHeader() {
        Match match = this.match;
        // With no match, isCreator is false and every match-derived value falls back: no avatars
        // and the name "对手" (opponent).
        boolean isCreator = match != null && match.creatorId == currentUserId();
        String myAvatar;
        if (isCreator) {
            myAvatar = match != null ? match.creatorAvatar : null;
        } else {
            myAvatar = match != null ? match.opponentAvatar : null;
        }
        String peerName = "对手";
        if (isCreator) {
            if (match != null) {
                peerName = match.opponentName;
            }
        } else if (match != null) {
            peerName = match.creatorName;
        }
        String peerAvatar;
        if (isCreator) {
            peerAvatar = match != null ? match.opponentAvatar : null;
        } else {
            peerAvatar = match != null ? match.creatorAvatar : null;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        layout.setBackground(ViewFactory.createRoundedBackground(pal.card, 14, this));
        layout.setPadding(ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 12), ViewFactory.dpToPx(this, 14), ViewFactory.dpToPx(this, 12));
        LinearLayout nameRow = new LinearLayout(this);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView myAvatarView = new ImageView(this);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        myAvatarView.setScaleType(scaleType);
        // An empty or missing avatar URL uses the bundled placeholder image instead of the image
        // loader.
        if (myAvatar != null && myAvatar.length() != 0) {
            ImageLoader.load(myAvatarView, myAvatar, 0, 4);
        } else {
            myAvatarView.setImageResource(2131165329);
        }
        myAvatarView.setTag("my_avatar");
        nameRow.addView(myAvatarView, new LinearLayout.LayoutParams(ViewFactory.dpToPx(this, 36), ViewFactory.dpToPx(this, 36)));
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView myNameView = ViewFactory.createEllipsizedText(this, "我", 14.0f, pal2.accent, true, 1);
        myNameView.setPadding(ViewFactory.dpToPx(this, 8), 0, 0, 0);
        myNameView.setTag("my_name");
        nameRow.addView(myNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView versusView = ViewFactory.createText(this, "VS", 11.0f, pal3.subText, true, 0, 32);
        versusView.setPadding(ViewFactory.dpToPx(this, 8), 0, ViewFactory.dpToPx(this, 8), 0);
        nameRow.addView(versusView);
        Palette pal4 = this.pal;
        if (pal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView peerNameView = ViewFactory.createEllipsizedText(this, peerName, 14.0f, pal4.text, true, 1);
        peerNameView.setGravity(Gravity.END);
        peerNameView.setTag("peer_name");
        nameRow.addView(peerNameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        ImageView peerAvatarView = new ImageView(this);
        peerAvatarView.setScaleType(scaleType);
        if (peerAvatar != null && peerAvatar.length() != 0) {
            ImageLoader.load(peerAvatarView, peerAvatar, 0, 4);
        } else {
            peerAvatarView.setImageResource(2131165329);
        }
        peerAvatarView.setTag("peer_avatar");
        ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(ViewFactory.dpToPx(this, 36), ViewFactory.dpToPx(this, 36));
        avatarParams.setMarginStart(ViewFactory.dpToPx(this, 8));
        nameRow.addView(peerAvatarView, avatarParams);
        layout.addView(nameRow);
        LinearLayout myProgressRow = buildProgressRow("my_progress", "my_label");
        LinearLayout.LayoutParams myProgressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myProgressParams.topMargin = ViewFactory.dpToPx(this, 10);
        layout.addView(myProgressRow, myProgressParams);
        LinearLayout peerProgressRow = buildProgressRow("peer_progress", "peer_label");
        LinearLayout.LayoutParams peerProgressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        peerProgressParams.topMargin = ViewFactory.dpToPx(this, 6);
        layout.addView(peerProgressRow, peerProgressParams);
        // Keeps the newest header and fills its labels and bars at once, so the first frame
        // already shows current progress.
        this.myRow = layout;
        bindProgressLabels(layout);
        return layout;
    }

    /**
     * Marks an option row as right or wrong: tinted background, white badge text on a solid badge,
     * coloured bold option text, and clicks turned off so the row cannot be chosen again. Expects
     * the badge at child 0 and the option text at child 1, as built in showQuestion; a missing or
     * non-TextView child is skipped.
     */
    public final void applyOptionStyle(LinearLayout layout, boolean correct) {
        int color;
        if (correct) {
            color = ViewFactory.successColor;
        } else {
            color = ViewFactory.errorColor;
        }
        layout.setBackground(ViewFactory.createRoundedBackground(correct ? ViewFactory.successBgColor : ViewFactory.errorBgColor, 14, this));
        View childAt = layout.getChildAt(0);
        TextView badge = childAt instanceof TextView ? (TextView) childAt : null;
        if (badge != null) {
            badge.setTextColor(-1);
        }
        if (badge != null) {
            badge.setBackground(ViewFactory.createRoundedBackground(color, 9, this));
        }
        View childAt2 = layout.getChildAt(1);
        TextView optionText = childAt2 instanceof TextView ? (TextView) childAt2 : null;
        if (optionText != null) {
            optionText.setTextColor(color);
            optionText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        layout.setClickable(false);
    }

    /**
     * Reads the stored user id string and parses it as a long on every call; a missing or
     * non-numeric value gives 0.
     */
    public final long currentUserId() {
        String userId = PrefsStore.getString(this, "flutter.user_id");
        if (userId != null) {
            Long id = IntParser.toLongOrNull(userId);
            if (id != null) {
                return id;
            }
        }
        return 0L;
    }

    /**
     * Asks the server for the match's questions in the background after showing "正在出题…"
     * (generating questions). Needs both a match and a token; without either nothing happens.
     */
    public final void generateQuestions() {
        Match match = this.match;
        if (match != null) {
            String token = this.authToken;
            if (token != null) {
                showMessage("正在出题…");
                runAsync(new GenerateQuestionsTask(token, match, 3), new ActionCallback(this, 8));
            }
        }
    }

    /**
     * Builds one progress row: a tagged label over a 5 dp rounded track holding a single tagged
     * fill. The label tag is what bindProgressLabels searches for, and the fill tag is what
     * updateProgressBar searches for.
     */
    public final LinearLayout buildProgressRow(String progressTag, String labelTag) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Palette pal = this.pal;
        if (pal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // Placeholder text until bindProgressLabels overwrites it with scores.
        TextView label = ViewFactory.createText(this, "已答 0 题", 11.0f, pal.subText, false, 0, 48);
        label.setTag(labelTag);
        layout.addView(label);
        LinearLayout track = new LinearLayout(this);
        // Mended: without a weight sum the single fill took the whole track at any weight.
        track.setWeightSum(1.0f);
        Palette pal2 = this.pal;
        if (pal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        track.setBackground(ViewFactory.createRoundedBackground(pal2.chip, 3, this));
        LinearLayout fill = new LinearLayout(this);
        Palette pal3 = this.pal;
        if (pal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        fill.setBackground(ViewFactory.createRoundedBackground(pal3.accent, 3, this));
        fill.setTag(progressTag);
        // The fill starts at weight 0 and width 0, so it stays empty until updateProgressBar gives
        // it a weight.
        track.addView(fill, new LinearLayout.LayoutParams(0, ViewFactory.dpToPx(this, 5), 0.0f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewFactory.dpToPx(this, 5));
        params.topMargin = ViewFactory.dpToPx(this, 4);
        layout.addView(track, params);
        return layout;
    }
}
