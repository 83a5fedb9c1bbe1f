/*
 * Runs a multiple-choice vocabulary quiz screen. onCreate reads the stored auth token and the book
 * extras, builds a title bar over a scrolling content column, stores that column in the column
 * field, then calls loadQuestions. loadQuestions shows a loading label and hands the token to a
 * StoreBookLoader run on a new background thread. showQuestion redraws the column for the entry at
 * index in questions and gives each option row an AnswerClickListener. markOption recolours a
 * chosen row, and showSummary replaces the quiz with a score card once index runs past the list.
 * All of these methods share the pal, column, questions, index, correctCount and finished fields.
 */
package com.dorvitra.master.ui.tools.wordmemorize;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import dialogs.DialogUtils;

import kotlin.collections.CollectionsKt;
import J8.EmptyList;

import j4.ProgressBarView;

import theme.Palette;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import a4.TextJoiner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import e7.WindowInsetsControllerCompatImpl;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.Iterator;
import java.util.List;

import drawables.DrawableUtils;

import styling.TextStyler;

import listeners.AnswerClickListener;

import callbacks.ActionCallback;

import common.ActionListener;
import common.BackgroundTask;
import common.SharedPrefsProvider;
import common.StoreBookLoader;
import B2.ViewFactory;

/**
 * Every rendering method reads pal and column, which are set only in onCreate; calling those
 * methods before onCreate raises Kotlin's uninitialized-property exception rather than a
 * NullPointerException.
 */
public final class WordQuizActivity extends BaseActivity {
    public Palette pal;
    /**
     * Stored auth token. When it is null, loadQuestions closes the activity instead of starting a
     * load.
     */
    public String token;
    /**
     * Read from the "book_id" intent extra, defaulting to 0 when the extra is absent.
     */
    public long bookId;
    /**
     * Text for the title bar: the "book_name" extra, or a fixed fallback label when that extra is
     * blank.
     */
    public String title = "";
    /**
     * Quiz entries, cast to SharedPrefsProvider when read. It starts as an empty list, so
     * showQuestion would go straight to the summary if called before any entries are assigned.
     */
    public List questions = EmptyList.INSTANCE;
    /**
     * Zero-based position of the current question. A value equal to or past questions.size() makes
     * showQuestion show the summary.
     */
    public int index;
    public int correctCount;
    /**
     * Uptime in milliseconds that showSummary measures the total elapsed time from.
     */
    public long startTime;
    /**
     * Uptime in milliseconds recorded each time showQuestion draws a new question.
     */
    public long questionStart;
    /**
     * Set once by showSummary so that repeated calls do not build a second summary card.
     */
    public boolean finished;
    /**
     * Reset to false at the start of every showQuestion call.
     */
    public boolean answered;
    /**
     * This is the padded content layout inside the ScrollView, not the outer root layout that
     * onCreate also names column. Every screen is drawn by clearing and refilling this layout.
     */
    public LinearLayout column;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread. onDestroy clears
     * its queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Colours one option row as right (z true: success colours) or wrong (z false: error colours).
     * Child 0 is expected to be the letter badge and child 1 the meaning text; a child that is not
     * a TextView is skipped. Making the row unclickable at the end stops the same row from being
     * handled twice.
     */
    public final void markOption(LinearLayout linearLayout, boolean z) {
        int color = z ? ViewFactory.success : ViewFactory.error;
        linearLayout.setBackground(ViewFactory.rounded(z ? ViewFactory.successBackground : ViewFactory.errorBackground, 14, this));
        View childAt = linearLayout.getChildAt(0);
        TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
        if (textView != null) {
            // -1 is 0xFFFFFFFF, so the letter is drawn in opaque white on the solid coloured
            // badge.
            textView.setTextColor(-1);
        }
        if (textView != null) {
            textView.setBackground(ViewFactory.rounded(color, 9, this));
        }
        View childAt2 = linearLayout.getChildAt(1);
        TextView textView2 = childAt2 instanceof TextView ? (TextView) childAt2 : null;
        if (textView2 != null) {
            textView2.setTextColor(color);
        }
        if (textView2 != null) {
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
        }
        linearLayout.setClickable(false);
    }

    /**
     * Returns right after starting the thread; nothing in this method changes questions or index.
     */
    public final void loadQuestions() {
        String token = this.token;
        // Without a token there is nothing to authenticate with, so the screen closes instead of
        // showing the loading text.
        if (token == null) {
            finish();
            return;
        }
        LinearLayout container = this.column;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        // Clears whatever the column held before, such as a summary card, so that only the loading
        // label is visible.
        container.removeAllViews();
        LinearLayout container2 = this.column;
        if (container2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        int i = ViewFactory.success;
        Palette palette = this.pal;
        if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView loading = ViewFactory.label(this, "正在出题…", 13.0f, palette.textSecondary, false, 0, 48);
        loading.setGravity(Gravity.CENTER);
        // The 120dp top padding drops the label well below the title bar in the otherwise empty
        // column.
        loading.setPadding(0, ViewFactory.dp(this, 120), 0, 0);
        container2.addView(loading);
        StoreBookLoader task = new StoreBookLoader(token, 5, this);
        ActionCallback cb = new ActionCallback(1, this);
        // The loader, this activity and the callback are wrapped in one BackgroundTask and run on
        // a fresh Thread, keeping the load off the UI thread.
        new Thread(new BackgroundTask(task, this, cb, 3)).start();
    }

    public final void showQuestion() {
        this.answered = false;
        List list = this.questions;
        // getOrNull gives null once index is at or past the end of the list, and this is how the
        // quiz ends. It also means an empty list never reaches the size() divisions further down.
        SharedPrefsProvider question = (SharedPrefsProvider) CollectionsKt.getOrNull(list, this.index);
        if (question == null) {
            showSummary();
            return;
        }
        String example = question.example;
        this.questionStart = SystemClock.uptimeMillis();
        LinearLayout container = this.column;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        container.removeAllViews();
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int successColor = ViewFactory.success;
        header.setPadding(0, 0, 0, ViewFactory.dp(this, 8));
        // The counter is one-based: with index 2 of 10 questions, the numbers 3 and 10 are joined
        // into the progress text.
        String progress = LayoutParamsHelper.joinNumbers(this.index + 1, this.questions.size(), "第 ", " / ", " 题");
        Palette palette = this.pal;
        if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView progressText = ViewFactory.label(this, progress, 12.0f, palette.textSecondary, false, 0, 48);
        LayoutUtils.addWeighted(1.0f, 0, -2, header, progressText);
        // The green tick count shows correctCount as it stands before this question is answered.
        TextView correctText = ViewFactory.label(this, TextJoiner.joinNumber(this.correctCount, "✓ "), 12.0f, ViewFactory.success, true, 0, 32);
        header.addView(correctText);
        LinearLayout container2 = this.column;
        if (container2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        container2.addView(header);
        LinearLayout container3 = this.column;
        if (container3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette palette2 = this.pal;
        if (palette2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // The fill fraction counts the current question as reached: index 2 of 10 gives (2 + 1.0)
        // / 10 = 0.3. A float is used so the division is not truncated to 0.
        ProgressBarView bar = ViewFactory.progressBar(this, palette2, (this.index + 1.0f) / this.questions.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewFactory.dp(this, 6));
        params.bottomMargin = ViewFactory.dp(this, 16);
        container3.addView(bar, params);
        Palette palette3 = this.pal;
        if (palette3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LinearLayout card = ViewFactory.card(this, palette3, 16);
        card.setPadding(ViewFactory.dp(this, 18), ViewFactory.dp(this, 26), ViewFactory.dp(this, 18), ViewFactory.dp(this, 26));
        card.setGravity(Gravity.CENTER);
        // Only entries flagged isNew get the small badge above the word.
        if (question.isNew) {
            Palette palette4 = this.pal;
            if (palette4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            String newLabel = "新词";
            TextView badge = ViewFactory.label(this, newLabel, 10.5f, palette4.textPrimary, true, 0, 32);
            Palette palette5 = this.pal;
            if (palette5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            int accent = palette5.accent;
            // The badge tint is the palette accent at alpha 66 of 255 on dark palettes (about 26%)
            // and 90 of 255 on light ones (about 35%).
            int alpha = palette5.dark ? 66 : 90;
            int alpha2 = Color.argb(alpha, Color.red(accent), Color.green(accent), Color.blue(accent));
            badge.setBackground(ViewFactory.rounded(alpha2, 8, this));
            badge.setPadding(ViewFactory.dp(this, 8), ViewFactory.dp(this, 3), ViewFactory.dp(this, 8), ViewFactory.dp(this, 3));
            card.addView(badge);
        }
        // A blank example is skipped so that no empty gap appears above the word.
        if (!StringUtils.isBlank(example)) {
            Palette palette6 = this.pal;
            if (palette6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                throw null;
            }
            TextView ex = ViewFactory.label(this, example, 14.0f, palette6.textSecondary, false, 0, 48);
            ex.setGravity(Gravity.CENTER);
            ex.setPadding(0, ViewFactory.dp(this, 4), 0, 0);
            card.addView(ex);
        }
        String wordText = question.word;
        Palette palette7 = this.pal;
        if (palette7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView word = ViewFactory.label(this, wordText, 32.0f, palette7.textPrimary, true, 0, 32);
        word.setGravity(Gravity.CENTER);
        word.setPadding(0, ViewFactory.dp(this, 4), 0, 0);
        card.addView(word);
        LinearLayout container4 = this.column;
        if (container4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        container4.addView(card);
        LinearLayout container5 = this.column;
        if (container5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette palette8 = this.pal;
        if (palette8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView hint = ViewFactory.label(this, "选出正确的中文释义", 11.5f, palette8.textSecondary, false, 0, 48);
        hint.setPadding(ViewFactory.dp(this, 4), ViewFactory.dp(this, 16), 0, ViewFactory.dp(this, 8));
        container5.addView(hint);
        // One tappable row is built per option, in list order, so the position of each row matches
        // the option's index within question.options.
        Iterator it = question.options.iterator();
        int idx = 0;
        while (it.hasNext()) {
            String text = (String) it.next();
            int idx2 = idx + 1;
            // This check only fails if the counter overflows past Integer.MAX_VALUE, and in that
            // case the else branch throws.
            if (idx >= 0) {
                LinearLayout container6 = this.column;
                if (container6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                LinearLayout option = new LinearLayout(this);
                option.setOrientation(LinearLayout.HORIZONTAL);
                option.setGravity(Gravity.CENTER_VERTICAL);
                int successColor2 = ViewFactory.success;
                Palette palette9 = this.pal;
                if (palette9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                option.setBackground(ViewFactory.rounded(palette9.surface, 14, this));
                option.setPadding(ViewFactory.dp(this, 14), ViewFactory.dp(this, 14), ViewFactory.dp(this, 14), ViewFactory.dp(this, 14));
                option.setClickable(true);
                // The listener receives the question, this row's index and the row itself, so a
                // tap can be matched against the question and the row can be passed to markOption.
                option.setOnClickListener(new AnswerClickListener(this, question, idx, option, 19));
                // Option letter: A, B, C, ...
                String letter = String.valueOf((char) (idx + 65));
                Palette palette10 = this.pal;
                if (palette10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                // The letter comes from idx + 65: idx 0 gives 'A' and idx 3 gives 'D'. More than
                // 26 options would run past 'Z' into other characters.
                TextView badge2 = ViewFactory.label(this, letter, 12.0f, palette10.textSecondary, true, 0, 32);
                badge2.setGravity(Gravity.CENTER);
                Palette palette11 = this.pal;
                if (palette11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                badge2.setBackground(ViewFactory.rounded(palette11.chipBackground, 9, this));
                option.addView(badge2, new LinearLayout.LayoutParams(ViewFactory.dp(this, 24), ViewFactory.dp(this, 24)));
                Palette palette12 = this.pal;
                if (palette12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    throw null;
                }
                TextView meaning = ViewFactory.label(this, text, 14.5f, palette12.textPrimary, false, 0, 48);
                meaning.setPadding(ViewFactory.dp(this, 12), 0, 0, 0);
                meaning.setLineSpacing(ViewFactory.dp(this, 3), 1.0f);
                LayoutUtils.addWeighted(1.0f, 0, -2, option, meaning);
                // The option's index is also stored as the row's tag, so code holding only the row
                // view can recover which option it is.
                option.setTag(Integer.valueOf(idx));
                container6.addView(option);
                LinearLayout container7 = this.column;
                if (container7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                // An 8dp spacer follows each row, including the last one.
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dp(this, 8)));
                container7.addView(view);
                idx = idx2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * The finished flag makes this method run only once per activity instance, even when both a
     * click path and showQuestion reach it.
     */
    public final void showSummary() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        LinearLayout container = this.column;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        container.removeAllViews();
        // Elapsed whole seconds since startTime. Integer division truncates, so 125 900 ms gives
        // 125. A negative result is clamped to 0.
        int used = (int) ((SystemClock.uptimeMillis() - this.startTime) / 1000);
        if (used < 0) {
            used = 0;
        }
        // Integer percentage rounded down: 7 correct out of 9 gives 700 / 9 = 77. An empty list
        // gives 0 instead of dividing by zero.
        int rate = this.questions.isEmpty() ? 0 : (this.correctCount * 100) / this.questions.size();
        Palette palette = this.pal;
        if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        LinearLayout summaryCard = ViewFactory.card(this, palette, 16);
        summaryCard.setPadding(ViewFactory.dp(this, 20), ViewFactory.dp(this, 26), ViewFactory.dp(this, 20), ViewFactory.dp(this, 26));
        summaryCard.setGravity(Gravity.CENTER);
        Palette palette2 = this.pal;
        if (palette2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView title = ViewFactory.label(this, "本组完成", 15.0f, palette2.textSecondary, false, 0, 48);
        title.setGravity(Gravity.CENTER);
        summaryCard.addView(title);
        String separator = " / ";
        // The large number shows the correct count and the total count joined by " / ".
        String big = DrawableUtils.joinNumbers(separator, this.correctCount, this.questions.size());
        Palette palette3 = this.pal;
        if (palette3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView bigText = ViewFactory.label(this, big, 34.0f, palette3.textPrimary, true, 0, 32);
        bigText.setGravity(Gravity.CENTER);
        bigText.setPadding(0, ViewFactory.dp(this, 8), 0, 0);
        summaryCard.addView(bigText);
        // Zero seconds uses a fixed "0 秒" string. Under one minute, only the seconds are passed on
        // (45 s gives 45). Otherwise minutes and seconds are split: 125 s passes 2 and 5 with the
        // minute and second labels.
        String elapsedStr = used <= 0 ? "0 秒" : used / 60 <= 0 ? LayoutHelper.joinNumber(used % 60, " 秒") : TextStyler.joinNumbers(" 分 ", used / 60, used % 60, " 秒");
        String line = DrawableUtils.joinText("正确率 ", rate, "% · 用时 ", elapsedStr);
        Palette palette4 = this.pal;
        if (palette4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        TextView lineText = ViewFactory.label(this, line, 12.0f, palette4.textSecondary, false, 0, 48);
        lineText.setGravity(Gravity.CENTER);
        lineText.setPadding(0, ViewFactory.dp(this, 8), 0, 0);
        summaryCard.addView(lineText);
        LinearLayout container2 = this.column;
        if (container2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        container2.addView(summaryCard);
        LinearLayout container3 = this.column;
        if (container3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dp(this, 16)));
        container3.addView(spacer);
        LinearLayout container4 = this.column;
        if (container4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette palette5 = this.pal;
        if (palette5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // The two buttons get ActionListener codes 3 and 4, with a 10dp spacer between them.
        container4.addView(ViewFactory.primaryButton(this, palette5, "再来一组", new ActionListener(this, 3)));
        LinearLayout container5 = this.column;
        if (container5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        View spacer2 = new View(this);
        spacer2.setLayoutParams(new LinearLayout.LayoutParams(1, ViewFactory.dp(this, 10)));
        container5.addView(spacer2);
        LinearLayout container6 = this.column;
        if (container6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            throw null;
        }
        Palette palette6 = this.pal;
        if (palette6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        container6.addView(ViewFactory.secondaryButton(this, palette6, "返回", new ActionListener(this, 4)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pal must be assigned before anything below it, because the window background, the status
        // bar style and every view read its colours.
        this.pal = new Palette(this);
        this.token = PrefsStore.getString(this, "flutter.auth_token");
        // 0 stands for "no book" when the extra is missing.
        this.bookId = getIntent().getLongExtra("book_id", 0L);
        String extra = getIntent().getStringExtra("book_name");
        if (extra == null) {
            extra = "";
        }
        String bookName = extra;
        // Blank names, including the empty string used when the extra is null, fall back to the
        // default title.
        this.title = StringUtils.isBlank(bookName) ? "背单词" : bookName;
        Window window = getWindow();
        Palette palette = this.pal;
        if (palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        window.setBackgroundDrawable(new ColorDrawable(palette.background));
        Window w = getWindow();
        View root = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat insets = new SoftwareKeyboardControllerCompat(root);
        // The insets controller is chosen by API level: the API 30 class with argument 1 on API 30
        // and above, the API 26 class on API 26 to 29, and the API 30 class with argument 0 below
        // API 26.
        WindowInsetsControllerCompatImpl controller = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(w, insets, 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(w, insets, 0) : new InsetsControllerApi30(w, insets, 0);
        Palette palette2 = this.pal;
        if (palette2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // Dark status bar icons are requested on light palettes and light icons on dark ones.
        controller.setAppearanceLightStatusBars(!palette2.dark);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        Palette palette3 = this.pal;
        if (palette3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        column.setBackgroundColor(palette3.background);
        String barTitle = this.title;
        Palette palette4 = this.pal;
        if (palette4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // The back action in the title bar is wired to ActionListener code 0. The bar is given a
        // fixed height of 52dp.
        FrameLayout topBar = DialogUtils.titleBar(palette4.textPrimary, 0, 2016, new ActionListener(this, 0), null, this, palette4.background, null, barTitle, null, false);
        int i = ViewFactory.success;
        column.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewFactory.dp(this, 52)));
        ScrollView scroll = new ScrollView(this);
        scroll.setClipToPadding(false);
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
        scroll.setOverScrollMode(2);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(ViewFactory.dp(this, 16), ViewFactory.dp(this, 8), ViewFactory.dp(this, 16), ViewFactory.dp(this, 24));
        // The inner content layout, not the local root, becomes the column field that the quiz
        // draws into.
        this.column = content;
        scroll.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Weight 1 with a height of 0 makes the scroll area take all the space left below the
        // title bar.
        LayoutHelper.addWeighted(1.0f, -1, 0, column, scroll);
        setContentView(column);
        // The load starts only after column is assigned and the content view is set, because
        // loadQuestions clears and fills column straight away.
        loadQuestions();
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so nothing queued on the
        // main-thread handler runs against this activity's views after it is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
