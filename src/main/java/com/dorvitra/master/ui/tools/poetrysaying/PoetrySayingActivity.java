/*
 * The activity builds its whole screen in code and shows one content card whose children depend on
 * three fields: loading, errorText and poemText. Colors come from a light or dark palette, chosen
 * once in onCreate. onCreate lays out a header, an info card, the content card and a row of two
 * buttons. It then sets loading, clears errorText, redraws the card and starts a background thread
 * running a BackgroundTask. refreshContent is the only method that rebuilds the card and re-syncs
 * the copy button, so code that changes those fields has to call it to update the screen.
 */
package com.dorvitra.master.ui.tools.poetrysaying;

import A.LayoutHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import K.BackgroundTask;

import a1.WindowInsetsHelper;

import a4.TextJoiner;

import L6.ClickHandler;

import com.dorvitra.master.R;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import http.HttpClient;

import drawables.DrawableUtils;

public final class PoetrySayingActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Set once in onCreate before any view is built, and read by every light/dark color choice in
     * this class, so changing it later does not recolor views that already exist.
     */
    public boolean isDarkMode;
    public final int accentColor;
    /**
     * -1 as a packed ARGB int is 0xFFFFFFFF, opaque white, and it is what the light palette uses
     * for window, header and copy-button backgrounds.
     */
    public final int transparentColor;
    public final int darkBackgroundColor;
    public final int lightCardColor;
    public final int darkCardColor;
    public final int lightTextColor;
    public final int darkTextColor;
    public final int lightSecondaryColor;
    public final int darkSecondaryColor;
    public final HttpClient executor;
    /**
     * Together with errorText and loading, this decides which branch refreshContent draws; a
     * non-null value also enables the copy button.
     */
    public String poemText;
    public String errorText;
    /**
     * While true, refreshContent shows the view from DialogUtils.l, whatever errorText or poemText
     * hold.
     */
    public boolean loading;
    /**
     * Stays null until onCreate assigns it, and refreshContent returns early while it is null.
     */
    public LinearLayout contentCard;
    /**
     * Kept as a field, unlike the refresh button, so refreshContent can toggle it after layout.
     */
    private Button copyButton;

    public PoetrySayingActivity() {
        accentColor = ColorUtils.j(4279922431L);
        transparentColor = -1;
        darkBackgroundColor = ColorUtils.j(4279374354L);
        lightCardColor = ColorUtils.j(4294507002L);
        darkCardColor = ColorUtils.j(4280163870L);
        ColorUtils.j(4293520623L);
        ColorUtils.j(4281150765L);
        lightTextColor = ColorUtils.j(4280558628L);
        darkTextColor = -1;
        lightSecondaryColor = ColorUtils.j(4285298045L);
        darkSecondaryColor = ColorUtils.j(4289574333L);
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect timeout is 10 seconds; the 15-second value in the next call is passed together
        // with the builder to produce the client.
        builder.connectTimeout(10L, unit);
        executor = LayoutUtils.r(builder, 15L, unit, builder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any view is created, because every color ternary below reads this flag.
        isDarkMode = ThemeUtils.f(this);

        getWindow().setBackgroundDrawable(new ColorDrawable((isDarkMode ? darkBackgroundColor : transparentColor)));
        getWindow().setBackgroundDrawable(new ColorDrawable((isDarkMode ? darkBackgroundColor : transparentColor)));

        // Picks the controller by SDK level: 30 and up uses the Api30 class with 1, 26 to 29 uses
        // the Api26 class, and anything older falls back to the Api30 class with 0. Light
        // status-bar appearance is requested only when not in dark mode, e.g. a light theme gives
        // true.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());

        (Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(getWindow(), insetsHelper, 1) :
                (Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(getWindow(), insetsHelper, 0) : new InsetsControllerApi30(getWindow(), insetsHelper, 0))).setAppearanceLightStatusBars(!isDarkMode);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor((isDarkMode ? darkBackgroundColor : transparentColor));

        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor((isDarkMode ? darkBackgroundColor : transparentColor));
        // DimenUtils.l is called with dp-style values throughout, and this gives the header equal
        // top and bottom padding.
        headerLayout.setPadding(0, DimenUtils.l(this, 8), 0, DimenUtils.l(this, 8));

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.ic_arrow_back_24);
        backButton.setColorFilter((isDarkMode ? darkTextColor : lightTextColor));
        backButton.setContentDescription("返回");
        backButton.setScaleType(ScaleType.CENTER);
        // Each ClickHandler gets this activity plus a distinct index, 0 to 3 across the back,
        // home, copy and refresh controls, and the index is how the one class tells the actions
        // apart.
        backButton.setOnClickListener(new ClickHandler(this, 0));
        backButton.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.l(this, 48), DimenUtils.l(this, 48)));
        headerLayout.addView(backButton);

        TextView titleText = new TextView(this);
        titleText.setText("诗词名言");
        titleText.setTextSize(17.0F);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor((isDarkMode ? darkTextColor : lightTextColor));
        titleText.setGravity(Gravity.CENTER);
        LayoutHelper.s(0, -1, 1.0F, titleText);
        headerLayout.addView(titleText);

        ImageView historyButton = new ImageView(this);
        historyButton.setImageResource(R.drawable.home_outline_24);
        historyButton.setColorFilter((isDarkMode ? darkSecondaryColor : lightSecondaryColor));
        historyButton.setScaleType(ScaleType.CENTER_INSIDE);
        historyButton.setPadding(DimenUtils.l(this, 12), DimenUtils.l(this, 12), DimenUtils.l(this, 12), DimenUtils.l(this, 12));
        historyButton.setOnClickListener(new ClickHandler(this, 1));
        historyButton.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.l(this, 48), DimenUtils.l(this, 48)));
        headerLayout.addView(historyButton);

        mainLayout.addView(headerLayout);

        ScrollView scrollView = new ScrollView(this);
        // With fillViewport off, the content keeps its natural height and is not stretched to the
        // scroll view's height.
        scrollView.setFillViewport(false);

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(DimenUtils.l(this, 20), DimenUtils.l(this, 24), DimenUtils.l(this, 20), DimenUtils.l(this, 20));

        LinearLayout infoCard = new LinearLayout(this);
        infoCard.setOrientation(LinearLayout.HORIZONTAL);
        infoCard.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable infoCardBg = DrawableUtils.g(infoCard,
                DimenUtils.l(this, 20),
                DimenUtils.l(this, 20),
                DimenUtils.l(this, 20),
                DimenUtils.l(this, 20)
        );
        infoCardBg.setColor((isDarkMode ? darkCardColor : lightCardColor));
        infoCardBg.setCornerRadius(DimenUtils.l(this, 12));
        infoCard.setBackground(infoCardBg);

        TextView infoIcon = new TextView(this);
        TextStyler.y(infoIcon, "i", 16.0F, Typeface.DEFAULT_BOLD);
        infoIcon.setTextColor(accentColor);
        infoIcon.setGravity(Gravity.CENTER);
        infoCard.addView(infoIcon);

        View spacer = new View(this);
        // Width is 12 times the display density, truncated by the int cast, e.g. density 2.75
        // gives 33 px, and the height is a fixed 1 px.
        spacer.setLayoutParams(new LinearLayout.LayoutParams((int) (12 * getResources().getDisplayMetrics().density), 1));
        infoCard.addView(spacer);

        TextView noticeText = new TextView(this);
        noticeText.setText("点击\"换一换\"按钮，获取随机诗词或名言，为你的生活增添文化气息。");
        noticeText.setTextSize(14.0F);
        noticeText.setTextColor((isDarkMode ? darkSecondaryColor : lightSecondaryColor));
        noticeText.setLineSpacing(DimenUtils.l(this, 4), 1.0F);
        infoCard.addView(noticeText);

        contentLayout.addView(infoCard);
        contentLayout.addView(createSpacer(40));

        contentCard = new LinearLayout(this);
        contentCard.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable contentCardBg = DrawableUtils.g(contentCard,
                DimenUtils.l(this, 24),
                DimenUtils.l(this, 24),
                DimenUtils.l(this, 24),
                DimenUtils.l(this, 24)
        );
        contentCardBg.setColor((isDarkMode ? darkCardColor : lightCardColor));
        contentCardBg.setCornerRadius(DimenUtils.l(this, 12));
        contentCard.setBackground(contentCardBg);

        // This first call runs before the card is attached and before copyButton exists, so the
        // copy-button sync is skipped. With loading false and both texts still null, it draws the
        // placeholder branch.
        refreshContent();
        contentLayout.addView(contentCard);
        contentLayout.addView(createSpacer(40));

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        copyButton = new Button(this);
        copyButton.setText("复制");
        copyButton.setTextSize(16.0F);
        copyButton.setTypeface(Typeface.DEFAULT_BOLD);
        copyButton.setTextColor(accentColor);
        GradientDrawable copyButtonBg = new GradientDrawable();
        copyButtonBg.setColor((isDarkMode ? darkBackgroundColor : transparentColor));
        copyButtonBg.setStroke(DimenUtils.l(this, 1), accentColor);
        copyButtonBg.setCornerRadius(DimenUtils.l(this, 8));
        copyButton.setBackground(copyButtonBg);
        // Sets the initial state. refreshContent keeps the button in step with later changes to
        // poemText.
        copyButton.setEnabled(poemText != null);
        copyButton.setOnClickListener(new ClickHandler(this, 2));
        // Width 0 with weight 1 on both buttons splits the row evenly around the 16dp-scaled
        // spacer.
        copyButton.setLayoutParams(new LinearLayout.LayoutParams(0, DimenUtils.l(this, 48), 1.0F));
        buttonLayout.addView(copyButton);

        View spacer2 = new View(this);
        spacer2.setLayoutParams(new LinearLayout.LayoutParams((int) (16 * getResources().getDisplayMetrics().density), 1));
        buttonLayout.addView(spacer2);

        Button refreshButton = new Button(this);
        refreshButton.setText("换一换");
        refreshButton.setTextSize(16.0F);
        refreshButton.setTypeface(Typeface.DEFAULT_BOLD);
        refreshButton.setTextColor(-1);
        GradientDrawable refreshButtonBg = new GradientDrawable();
        refreshButtonBg.setColor(accentColor);
        refreshButtonBg.setCornerRadius(DimenUtils.l(this, 8));
        refreshButton.setBackground(refreshButtonBg);
        // loading is still false at this point, so the button starts enabled; refreshContent never
        // touches this local button afterwards.
        refreshButton.setEnabled(!loading);
        refreshButton.setOnClickListener(new ClickHandler(this, 3));
        refreshButton.setLayoutParams(new LinearLayout.LayoutParams(0, DimenUtils.l(this, 48), 1.0F));
        buttonLayout.addView(refreshButton);

        contentLayout.addView(buttonLayout);

        scrollView.addView(contentLayout);
        LayoutHelper.q(1.0F, -1, 0, mainLayout, scrollView);

        setContentView(mainLayout);

        // The flags are set before the redraw so the card shows the loading branch at once. The
        // thread starts only afterwards, so this redraw cannot overwrite whatever state the task
        // sets later.
        loading = true;
        errorText = null;
        refreshContent();

        (new Thread(new BackgroundTask(5, this))).start();
    }

    /**
     * Rebuilds the content card from the current fields, checking in fixed priority: loading
     * first, then errorText, then poemText, else a placeholder hint. If loading is true and
     * poemText is also set, only the loading view appears, but the copy button is still enabled
     * because it follows poemText alone.
     */
    public final void refreshContent() {
        LinearLayout card = contentCard;
        if (card == null) {
            return;
        } else {
            // copyButton is null during the first call from onCreate, and this guard keeps that
            // call from failing.
            if (copyButton != null) {
                copyButton.setEnabled(poemText != null);
            }
            // Clearing first makes each call a full rebuild; without it, every redraw would stack
            // new views under the old ones.
            contentCard.removeAllViews();
            if (loading) {
                // The returned view is stretched to the card's full width with wrap-content
                // height.
                View progressView = DialogUtils.l(this);

                progressView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                contentCard.addView(progressView);
            } else if (errorText != null) {
                ImageView errorIcon = new ImageView(this);

                errorIcon.setImageResource(R.drawable.ic_error_24);
                errorIcon.setColorFilter(ColorUtils.j(4293216333L));
                errorIcon.setScaleType(ScaleType.CENTER_INSIDE);
                contentCard.addView(errorIcon);
                contentCard.addView(createSpacer(16));
                TextView errorMessage = new TextView(this);

                // The message uses the same packed color constant as the icon's tint above, so
                // icon and text match.
                LayoutHelper.y(errorMessage, errorText, 14.0F, 4293216333L);
                errorMessage.setGravity(Gravity.CENTER);
                contentCard.addView(errorMessage);
            } else if (poemText != null) {
                // Copied to a local before building views, so the text set below is the value read
                // at this point in the call.
                String poem = poemText;

                TextView quoteMarks = new TextView(this);

                quoteMarks.setText("“ ”");
                quoteMarks.setTextSize(30.0F);
                quoteMarks.setTypeface(Typeface.DEFAULT_BOLD);
                TextJoiner.x(quoteMarks, accentColor, 17, card, quoteMarks);
                contentCard.addView(createSpacer(16));

                TextView poemView = new TextView(this);
                poemView.setText(poem);
                poemView.setTextSize(16.0F);
                poemView.setTextColor((isDarkMode ? darkTextColor : lightTextColor));
                poemView.setGravity(Gravity.CENTER);
                // Extra line spacing of 6dp, converted with the display density and truncated,
                // e.g. density 2.0 gives 12 px.
                poemView.setLineSpacing((int) (6 * getResources().getDisplayMetrics().density), 1.0F);
                contentCard.addView(poemView);
            } else {
                TextView placeholderIcon = new TextView(this);

                placeholderIcon.setText("");
                placeholderIcon.setTextSize(40.0F);
                placeholderIcon.setGravity(Gravity.CENTER);
                contentCard.addView(placeholderIcon);
                contentCard.addView(createSpacer(16));
                TextView hintText = new TextView(this);

                hintText.setText("点击下方按钮获取诗词或名言");
                hintText.setTextSize(14.0F);
                TextJoiner.x(
                        hintText, (isDarkMode ? darkSecondaryColor : lightSecondaryColor), 17,
                        card, hintText
                );
            }
        }
    }

    /**
     * Returns a 1 px wide view whose height is the given value scaled by the display density and
     * truncated toward zero. For example, 40 at density 3.0 gives 120 px, and 16 at density 1.5
     * gives 24 px. It is used as vertical spacing between stacked children in the vertical
     * layouts.
     */
    public final View createSpacer(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1,
                (int) (height * getResources().getDisplayMetrics().density)));
        return view;
    }
}
