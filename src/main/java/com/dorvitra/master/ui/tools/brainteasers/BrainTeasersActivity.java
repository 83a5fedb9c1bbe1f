/*
 * Shows a one-screen brain-teaser quiz built entirely in code. onCreate picks theme colors and
 * builds a toolbar, a progress line, a question card, an answer area and an action button, then
 * shows the first question. Questions are drawn without repeats from a shuffled list of indices 0
 * to 508 held in questionOrder. questionIndex points at the next unused slot, and answeredCount
 * drives the progress text. showNextQuestion moves through that order, reshuffles once it is used
 * up, and puts the answer area and button back into their unrevealed state.
 */
package com.dorvitra.master.ui.tools.brainteasers;

import A.LayoutHelper;

import A3.BrainTeasersClickListener;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.IconTextHelper;

import J8.ListUtils2;

import a1.WindowInsetsHelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b9.RandomHolder;

import com.dorvitra.master.R;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;

import drawables.DrawableUtils;

import unnamed.BrainTeasersData;

public final class BrainTeasersActivity extends BaseActivity {

    public static final int defaultIndex = 0;
    /**
     * Read once in onCreate, and every color helper below branches on it, so it must be set before
     * any of them is called.
     */
    public boolean isDarkMode;
    public TextView counterText;
    public TextView questionText;
    public FrameLayout answerArea;
    public FrameLayout actionButton;
    public TextView actionText;
    /**
     * Position in questionOrder of the next question to show; once it reaches questionOrder.size()
     * the next showNextQuestion call reshuffles.
     */
    public int questionIndex;
    /**
     * Questions shown since the last shuffle, counting the one on screen, so the first question
     * shows 1; it is reset by shuffleQuestions, so the counter starts over after all 509 are used.
     */
    public int answeredCount;
    /**
     * Both flags are cleared each time a new question is shown.
     */
    public boolean answerRevealed;
    public boolean answerLocked;
    public final int accentColor = ColorUtils.toColorInt(4283338720L);
    /**
     * Permutation of question indices, so each index is used at most once per round.
     */
    public final ArrayList<Integer> questionOrder = new ArrayList<>();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDarkMode = ThemeUtils.isDarkMode(this);
        final int bgColor = getBackgroundColor();
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        final Window window = getWindow();
        final var insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        final int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightSystemBars(!isDarkMode);

        // Fills questionOrder before the first showNextQuestion call, which reads from it.
        shuffleQuestions();

        final var root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getBackgroundColor());

        // 工具栏
        final var topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(getBackgroundColor());
        topBar.setPadding(0, dp(8), 0, dp(8));

        final var backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_arrow_back);
        backButton.setColorFilter(getPrimaryTextColor());
        backButton.setOnClickListener(new BrainTeasersClickListener(this, 1));
        backButton.setContentDescription("返回");
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        topBar.addView(backButton);

        final var titleLabel = new TextView(this);
        titleLabel.setText("脑筋急转弯");
        titleLabel.setTextSize(17f);
        titleLabel.setTypeface(Typeface.DEFAULT_BOLD);
        titleLabel.setTextColor(getPrimaryTextColor());
        titleLabel.setGravity(Gravity.CENTER);
        LayoutHelper.setWeightParams(0, -1, 1f, titleLabel);
        topBar.addView(titleLabel);

        final var spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(dp(48), 1));
        topBar.addView(spacer);
        root.addView(topBar);

        // 主内容区
        final var scrollView = new ScrollView(this);
        final var content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(16), dp(20), dp(24));

        // 进度
        counterText = new TextView(this);
        counterText.setTextSize(13f);
        counterText.setTextColor(getSecondaryTextColor());
        counterText.setGravity(Gravity.CENTER);
        counterText.setPadding(0, dp(4), 0, dp(16));
        content.addView(counterText);

        // 题目
        final var questionCard = new LinearLayout(this);
        questionCard.setOrientation(LinearLayout.VERTICAL);
        questionCard.setPadding(dp(24), dp(32), dp(24), dp(32));
        questionCard.setBackground(DrawableUtils.roundedBackground(questionCard, isDarkMode ? ColorUtils.toColorInt(4279704096L) : -1, 16, 0, 0));

        final var questionLabel = new TextView(this);
        questionLabel.setText(IconTextHelper.styledLabel(this, 12, "\uD83E\uDDE0 \u9898\u76EE"));
        questionLabel.setTextSize(13f);
        questionLabel.setTextColor(accentColor);
        questionCard.addView(questionLabel);
        questionCard.addView(createSpacer(12));

        questionText = new TextView(this);
        questionText.setTextSize(20f);
        questionText.setTypeface(Typeface.DEFAULT_BOLD);
        questionText.setTextColor(getPrimaryTextColor());
        questionText.setLineSpacing(dp(8), 1f);
        questionCard.addView(questionText);
        content.addView(questionCard);

        content.addView(createSpacer(20));

        // 答案区
        answerArea = new FrameLayout(this);
        answerArea.setBackground(DrawableUtils.roundedBackground(answerArea, isDarkMode ? ColorUtils.toColorInt(4279704096L) : -1, 16, 1, 0x66FFFFFF));
        answerArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final var placeholder = new TextView(this);
        placeholder.setText("想好了吗？点击下方按钮揭晓答案");
        placeholder.setTextSize(15f);
        placeholder.setTextColor(getSecondaryTextColor());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setPadding(dp(24), dp(40), dp(24), dp(40));
        answerArea.addView(placeholder);
        content.addView(answerArea);

        content.addView(createSpacer(24));

        // 蓝色按钮
        actionButton = new FrameLayout(this);
        actionButton.setOnClickListener(new BrainTeasersClickListener(this, 0));
        actionButton.setBackground(DrawableUtils.roundedBackground(actionButton, accentColor, 26, 0, 0));
        actionButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)));

        actionText = new TextView(this);
        actionText.setText("敲开脑洞");
        actionText.setTextSize(16f);
        actionText.setTypeface(Typeface.DEFAULT_BOLD);
        actionText.setTextColor(Color.WHITE);
        actionText.setGravity(Gravity.CENTER);
        actionText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionButton.addView(actionText);
        content.addView(actionButton);

        scrollView.addView(content);
        LayoutHelper.addWeightedView(1.0f, -1, 0, root, scrollView);

        // Must run after every view field above is assigned, because showNextQuestion writes into
        // questionText, counterText, answerArea and actionText.
        showNextQuestion();
        setContentView(root);
    }

    public final void shuffleQuestions() {
        questionOrder.clear();
        // The bound 509 is fixed here and in the counter text. BrainTeasersData.QUESTIONS needs at
        // least 509 entries, or the lookup in showNextQuestion throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 509; i++) {
            questionOrder.add(i);
        }
        // Fisher-Yates 洗牌
        for (int i = ListUtils2.getLastIndex(questionOrder); i > 0; i--) {
            final int j = RandomHolder.defaultRandom.nextInt(i + 1);
            // Swaps in one statement: set(i, value at j) returns the old value at i, which is then
            // written into j. With [0,1,2,3], i = 3 and j = 1, slot 3 becomes 1 and slot 1 becomes
            // 3; when j equals i the list is unchanged.
            questionOrder.set(j, questionOrder.set(i, questionOrder.get(j)));
        }
        // Resetting both counters here means a reshuffle triggered from showNextQuestion starts a
        // fresh round at the first slot.
        questionIndex = 0;
        answeredCount = 0;
    }

    public final void showNextQuestion() {
        // After the 509th question questionIndex is 509, so the next call reshuffles and the
        // counter returns to 1.
        if (questionIndex >= questionOrder.size()) {
            shuffleQuestions();
        }
        answerRevealed = false;
        answerLocked = false;

        // Each entry is read as a pair, with the question at 0 and the answer at 1.
        final var pair = BrainTeasersData.QUESTIONS[questionOrder.get(questionIndex)];
        final var question = pair[0];
        final var answer = pair[1];
        // Advanced before the views are updated, so the next call reads the following slot.
        questionIndex++;

        questionText.setText(question);
        answeredCount++;
        // answeredCount was just incremented, so the text reads 1 out of 509 for the first
        // question of a round.
        LayoutHelper.setTextWithNumber("已答 ", answeredCount, " / 509 题", counterText);

        // Clears the answer area and puts back a placeholder matching the one built in onCreate,
        // so each question starts unrevealed.
        answerArea.removeAllViews();
        final var placeholder = new TextView(this);
        placeholder.setText("想好了吗？点击下方按钮揭晓答案");
        placeholder.setTextSize(15f);
        placeholder.setTextColor(getSecondaryTextColor());
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setPadding(dp(24), dp(40), dp(24), dp(40));
        answerArea.addView(placeholder);

        // The button gets its starting label, enabled state and full opacity back for every new
        // question.
        actionText.setText("敲开脑洞");
        actionButton.setEnabled(true);
        actionButton.setAlpha(1f);
    }

    public final int getBackgroundColor() {
        return ColorUtils.toColorInt(isDarkMode ? 4279177493L : 4294309883L);
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.toColorInt(isDarkMode ? 4288324786L : 4287008924L);
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.toColorInt(isDarkMode ? 4294178038L : 4280099113L);
    }

    /**
     * Converts dp to pixels by truncation: at density 2.625, dp(20) is 52.5 and returns 52.
     */
    public final int dp(final int num) {
        return (int) (num * getResources().getDisplayMetrics().density);
    }

    /**
     * A 1-pixel-wide view that only adds vertical space between children of a vertical
     * LinearLayout.
     */
    public final View createSpacer(final int heightDp) {
        final var spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dp(heightDp)));
        return spacer;
    }
}
