/*
 * Builds a lottery-results screen entirely in code: a header row with back and refresh icons, a
 * row of tabs for each entry in LOTTERY_TYPES, and a body frame that fills the remaining height.
 * The mutable fields darkMode, selectedType, loading, errorMessage, latestResult and history hold
 * the screen state. renderTabs and renderBody read that state and rebuild their containers from
 * scratch each time they run. onCreate must assign tabBar and bodyFrame before either render runs,
 * because both return early while their container is null. loadData sets the loading state,
 * renders it, and then starts a background thread; parseLotteryData turns a JSON response into the
 * latest draw plus a history list.
 */
package com.dorvitra.master.ui.tools.lotteryquery;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionClickListener;
import actions.MonthData;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import E8.ColorUtils;

import com.dorvitra.master.R;

import C2.LayoutUtils;

import dialogs.DialogUtils;

import drawables.DrawableUtils;

import http.HttpClient;
import http.HttpClientBuilder;

import a1.WindowInsetsHelper;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import A.LayoutHelper;

import listeners.ItemClickListener;

import J8.ListUtils2;

import org.json.JSONArray;

import A2.LayoutParamsHelper;

import styling.TextStyler;

import tasks.RecipeLoadTask;

import g9.StringUtils;

import textstyle.TextAppearanceUtils;

import theme.ThemeUtils;

public final class LotteryQueryActivity extends BaseActivity {

    /**
     * ballColor fills the selected tab, every ordinary ball and the retry button, and with its
     * alpha replaced it also gives the latest-draw card its stroke and badge tint.
     */
    public final int ballColor;
    public final int specialBallColor;
    /**
     * Each light/dark pair below is picked at render time by darkMode, so one colour per role is
     * in use at any moment.
     */
    public final int lightBackgroundColor;
    public final int darkBackgroundColor;
    public final int lightCardColor;
    public final int darkCardColor;
    public final int lightTextColor;
    public final int darkTextColor;
    public final int lightMutedColor;
    public final int darkMutedColor;
    public final int lightStrokeColor;
    public final int darkStrokeColor;

    /**
     * Holds the history rows as raw objects; renderBody casts each element to org.json.JSONObject,
     * so any other element type would throw ClassCastException there.
     */
    public final ArrayList history = new ArrayList();
    /**
     * Final and created once per activity instance in the constructor, so all loads made by this
     * screen share one client and its timeouts.
     */
    public final HttpClient httpClient;

    /**
     * Read from the theme once in onCreate; the render methods use this cached value rather than
     * querying the theme again.
     */
    public boolean darkMode;
    /**
     * Compared against MonthData.key in renderTabs; the default "qxc" matches the first entry of
     * LOTTERY_TYPES, so that tab starts out selected.
     */
    public String selectedType;
    /**
     * renderBody checks this before errorMessage, so while loading is true the progress view shows
     * even if an error message is still set.
     */
    public boolean loading;
    public String errorMessage;
    /**
     * When null, renderBody omits the latest-draw card and shows only the history list.
     */
    public org.json.JSONObject latestResult;
    /**
     * Stays null until onCreate assigns it, and renderBody does nothing while it is null.
     */
    public LinearLayout bodyFrame;
    public LinearLayout tabBar;

    public LotteryQueryActivity() {
        // Each colour comes from ColorUtils.toColorInt applied to a long constant; the entries set
        // to -1 use the int directly, which as an ARGB value is opaque white.
        this.ballColor = ColorUtils.toColorInt(4279655935L);
        this.specialBallColor = ColorUtils.toColorInt(4294929152L);
        this.lightBackgroundColor = ColorUtils.toColorInt(4294309883L);
        this.darkBackgroundColor = ColorUtils.toColorInt(4279177493L);
        this.lightCardColor = -1;
        this.darkCardColor = ColorUtils.toColorInt(4279967528L);
        this.lightTextColor = ColorUtils.toColorInt(4279310375L);
        this.darkTextColor = -1;
        this.lightMutedColor = ColorUtils.toColorInt(4287008924L);
        this.darkMutedColor = ColorUtils.toColorInt(4288324786L);
        this.lightStrokeColor = ColorUtils.toColorInt(4293257195L);
        this.darkStrokeColor = ColorUtils.toColorInt(4280954429L);

        this.selectedType = "qxc";
        // The builder gets a 10-second connect timeout here, and a 15-second value is then passed
        // to LayoutUtils.buildWithReadTimeout together with the same builder to produce the
        // client.
        HttpClientBuilder b = new HttpClientBuilder();
        TimeUnit ts = TimeUnit.SECONDS;
        b.connectTimeout(10L, ts);
        this.httpClient = LayoutUtils.buildWithReadTimeout(b, 15L, ts, b);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is sampled before any view is built, so the window, header, tabs and body all
        // agree on light or dark styling.
        boolean dark = ThemeUtils.isDarkMode(this);
        this.darkMode = dark;
        int windowColor = dark ? this.darkBackgroundColor : this.lightBackgroundColor;
        getWindow().setBackgroundDrawable(new ColorDrawable(windowColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(windowColor));
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks an insets controller by API level (30 and up, 26 and up, or older) and asks for
        // light status-bar icons only when the screen is not dark, so the icons contrast with the
        // window background.
        Window window = getWindow();
        (Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(window, windowInsetsHelper, 1)
                : Build.VERSION.SDK_INT >= 26
                        ? new InsetsControllerApi26(window, windowInsetsHelper, 0)
                        : new InsetsControllerApi30(window, windowInsetsHelper, 0)
        ).setLightStatusBars(!this.darkMode);

        // Root column holding three children in order: the header row, the tab bar and the body
        // frame.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.darkMode ? this.darkBackgroundColor : this.lightBackgroundColor);

        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(this.darkMode ? this.darkBackgroundColor : this.lightBackgroundColor);
        linearLayout2.setPadding(0, dp(4), 0, dp(4));

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        back.setColorFilter(this.darkMode ? this.darkTextColor : this.lightTextColor);
        back.setContentDescription("返回");
        back.setScaleType(ImageView.ScaleType.CENTER);
        // The back, refresh and retry controls all use ActionClickListener with this activity and
        // a different index (0, 1 and 2).
        back.setOnClickListener(new ActionClickListener(this, 0));
        back.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        linearLayout2.addView(back);

        TextView title = new TextView(this);
        title.setText("体彩开奖结果");
        title.setTextSize(17.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(this.darkMode ? this.darkTextColor : this.lightTextColor);
        title.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take all space between the two 48dp icons, which
        // keeps the text centred between them.
        LayoutHelper.setLinearParams(0, -1, 1.0f, title);
        linearLayout2.addView(title);

        ImageView refresh = new ImageView(this);
        refresh.setImageResource(R.drawable.ic_refresh_black_24dp);
        refresh.setColorFilter(getMutedColor());
        refresh.setContentDescription("刷新");
        refresh.setScaleType(ImageView.ScaleType.CENTER);
        refresh.setOnClickListener(new ActionClickListener(this, 1));
        refresh.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        linearLayout2.addView(refresh);
        linearLayout.addView(linearLayout2);

        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER);
        linearLayout3.setPadding(dp(16), dp(4), dp(16), dp(12));
        // tabBar must be assigned before renderTabs runs, since renderTabs returns without drawing
        // anything while tabBar is null.
        this.tabBar = linearLayout3;
        renderTabs();
        linearLayout.addView(this.tabBar);

        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 makes the body take whatever vertical space the header and tabs
        // leave.
        TextStyler.setLinearParams(-1, 0, 1.0f, linearLayout4);
        this.bodyFrame = linearLayout4;
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        // Runs after setContentView so bodyFrame exists and the progress state can be drawn
        // immediately.
        loadData();
    }

    public final int getMutedColor() {
        return this.darkMode ? this.darkMutedColor : this.lightMutedColor;
    }

    /**
     * Clears the bar and adds one pill per LOTTERY_TYPES entry. The entry whose key equals
     * selectedType gets bold white text, a ballColor fill and no stroke; every other entry gets a
     * card-colour fill with a 1dp stroke. Each pill's ItemClickListener receives its MonthData.
     */
    public final void renderTabs() {
        if (this.tabBar == null) {
            return;
        }
        this.tabBar.removeAllViews();
        Iterator it = LOTTERY_TYPES.iterator();
        int i = 0;
        while (it.hasNext()) {
            int i2 = i + 1;
            MonthData monthData = (MonthData) it.next();
            boolean equals = monthData.key.equals(this.selectedType);
            LinearLayout linearLayout = this.tabBar;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabBar");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText(monthData.label);
            textView.setTextSize(14.0f);
            textView.setTypeface(equals ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Unselected text uses the muted colour in dark mode but the normal text colour in
            // light mode.
            textView.setTextColor(equals ? -1 : this.darkMode ? this.darkMutedColor : this.lightTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new ItemClickListener(this, 3, monthData));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(equals ? this.ballColor : this.darkMode ? this.darkCardColor : this.lightCardColor);
            gradientDrawable.setCornerRadius(dp(20));
            if (!equals) {
                gradientDrawable.setStroke(dp(1), this.darkMode ? this.darkStrokeColor : this.lightStrokeColor);
            }
            textView.setBackground(gradientDrawable);
            textView.setPadding(dp(16), dp(8), dp(16), dp(8));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every pill except the last gets an 8dp end margin. With the four listed types,
            // indexes 0 to 2 get 8dp and index 3 gets 0, so the row has no trailing gap.
            layoutParams.setMarginEnd(i == LOTTERY_TYPES.size() - 1 ? 0 : dp(8));
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
            i = i2;
        }
    }

    /**
     * Rebuilds the body in priority order: a progress view while loading, otherwise an error block
     * when errorMessage is set, otherwise a scrollable result view. Each of the first two branches
     * returns once it has drawn its content.
     */
    public final void renderBody() {
        int color;
        int color2;
        if (this.bodyFrame == null) {
            return;
        }
        this.bodyFrame.removeAllViews();
        if (this.loading) {
            LinearLayout linearLayout2 = this.bodyFrame;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            // The progress view from DialogUtils is added with width -1 (match parent) and height
            // -2 (wrap content).
            LayoutParamsHelper.addViewSized(-1, -2, linearLayout2, DialogUtils.createProgressView(this, 6));
            return;
        }
        // The error block stacks an icon, a 16dp spacer, the message text, another spacer and a
        // 120x40dp retry button, all centred by the frame's gravity.
        if (this.errorMessage != null) {
            LinearLayout linearLayout3 = this.bodyFrame;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.ic_error_black_24dp);
            imageView.setColorFilter(ColorUtils.toColorInt(4293256939L));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            linearLayout3.addView(imageView);
            LinearLayout linearLayout4 = this.bodyFrame;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            linearLayout4.addView(createSpacer(16));
            LinearLayout linearLayout5 = this.bodyFrame;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText(this.errorMessage);
            textView.setTextSize(14.0f);
            textView.setTextColor(getMutedColor());
            textView.setGravity(Gravity.CENTER);
            linearLayout5.addView(textView);
            LinearLayout linearLayout6 = this.bodyFrame;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            linearLayout6.addView(createSpacer(16));
            LinearLayout linearLayout7 = this.bodyFrame;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
                throw null;
            }
            TextView textView2 = new TextView(this);
            textView2.setText("重新加载");
            textView2.setTextSize(14.0f);
            textView2.setTextColor(-1);
            textView2.setGravity(Gravity.CENTER);
            textView2.setOnClickListener(new ActionClickListener(this, 2));
            // Pill-shaped retry button in ballColor with a 20 radius; no stroke width or stroke
            // colour is passed.
            textView2.setBackground(DrawableUtils.roundedBackground(textView2, this.ballColor, 20, 0, 0));
            textView2.setLayoutParams(new LinearLayout.LayoutParams(dp(120), dp(40)));
            linearLayout7.addView(textView2);
            return;
        }
        ScrollView scrollView = new ScrollView(this);
        // With fillViewport off, short content keeps its natural height instead of stretching to
        // fill the scroll view.
        scrollView.setFillViewport(false);
        LinearLayout linearLayout8 = new LinearLayout(this);
        linearLayout8.setOrientation(LinearLayout.VERTICAL);
        linearLayout8.setPadding(dp(16), dp(4), dp(16), dp(20));
        if (this.latestResult != null) {
            LinearLayout linearLayout9 = new LinearLayout(this);
            linearLayout9.setOrientation(LinearLayout.VERTICAL);
            linearLayout9.setPadding(dp(16), dp(16), dp(16), dp(16));
            if (this.darkMode) {
                color = this.darkCardColor;
            } else {
                color = this.lightCardColor;
            }
            // The stroke colour keeps ballColor's RGB and replaces its alpha with 0x4D (77 of 255,
            // about 30%), giving a faint 1-wide outline in the ball colour.
            linearLayout9.setBackground(DrawableUtils.roundedBackground(linearLayout9, color, 12, 1, (this.ballColor & 0xffffff) | 0x4d000000));
            LinearLayout linearLayout10 = new LinearLayout(this);
            linearLayout10.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout10.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView3 = new TextView(this);
            textView3.setText("最新");
            textView3.setTextSize(12.0f);
            TextAppearanceUtils.setStyle(textView3, Typeface.DEFAULT_BOLD, this.ballColor, 17);
            // Same RGB trick with alpha 0x1A (26 of 255, about 10%), which gives the badge a light
            // tint behind its ballColor text.
            textView3.setBackground(DrawableUtils.roundedBackground(textView3, (this.ballColor & 0xffffff) | 0x1a000000, 4, 0, 0));
            textView3.setPadding(dp(8), dp(4), dp(8), dp(4));
            linearLayout10.addView(textView3);
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
            linearLayout10.addView(view);
            TextView textView4 = new TextView(this);
            // draw_num is placed between the two wrapper strings; stringOrEmpty turns a missing
            // key into empty text, so the wrappers still show.
            LayoutParamsHelper.setWrappedText("第", stringOrEmpty(this.latestResult.opt("draw_num")), "期", textView4, 14.0f);
            textView4.setTypeface(Typeface.DEFAULT_BOLD);
            textView4.setTextColor(this.darkMode ? this.darkTextColor : this.lightTextColor);
            linearLayout10.addView(textView4);
            TextView textView5 = new TextView(this);
            textView5.setText(stringOrEmpty(this.latestResult.opt("draw_time")));
            textView5.setTextSize(12.0f);
            textView5.setTextColor(getMutedColor());
            textView5.setGravity(Gravity.RIGHT);
            // Width 0 with weight 1 plus right gravity pushes draw_time to the far end of the
            // header row.
            textView5.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayout10.addView(textView5);
            linearLayout9.addView(linearLayout10);
            linearLayout9.addView(createSpacer(12));
            // The latest draw uses 28dp balls, which also selects the larger 13sp ball text in
            // buildResultBalls.
            linearLayout9.addView(buildResultBalls(28, stringOrEmpty(this.latestResult.opt("draw_result"))));
            String poolBalance = stringOrEmpty(this.latestResult.opt("pool_balance"));
            // The pool line appears only when pool_balance gives non-empty text, so a missing key
            // adds neither the spacer nor the label.
            if (poolBalance.length() > 0) {
                linearLayout9.addView(createSpacer(12));
                TextView textView6 = new TextView(this);
                LayoutParamsHelper.setLabeledText("奖池：", poolBalance, textView6, 12.0f);
                // The colour constant, the label view and the card are handed to
                // TextStyler.colorAndAdd, which is the only place this label is added to the card.
                TextStyler.colorAndAdd(4294936576L, textView6, linearLayout9, textView6);
            }
            linearLayout8.addView(linearLayout9);
            linearLayout8.addView(createSpacer(16));
        }
        LinearLayout linearLayout11 = new LinearLayout(this);
        linearLayout11.setOrientation(LinearLayout.VERTICAL);
        ArrayList arrayList = this.history;
        Iterator it = arrayList.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            org.json.JSONObject jSONObject = (org.json.JSONObject) next;
            // Every row except the last gets a 12dp bottom margin; for three rows, indexes 0 and 1
            // get 12dp and index 2 gets 0.
            int bottomMargin = i == arrayList.size() - 1 ? 0 : dp(12);
            LinearLayout linearLayout12 = new LinearLayout(this);
            linearLayout12.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout12.setGravity(Gravity.CENTER_VERTICAL);
            if (this.darkMode) {
                color2 = this.darkCardColor;
            } else {
                color2 = this.lightCardColor;
            }
            linearLayout12.setBackground(DrawableUtils.roundedBackground(linearLayout12, color2, 12, 0, 0));
            linearLayout12.setPadding(dp(12), dp(12), dp(12), dp(12));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMargin;
            linearLayout12.setLayoutParams(layoutParams);
            LinearLayout linearLayout13 = new LinearLayout(this);
            linearLayout13.setOrientation(LinearLayout.VERTICAL);
            TextView textView7 = new TextView(this);
            LayoutParamsHelper.setWrappedText("第", stringOrEmpty(jSONObject.opt("draw_num")), "期", textView7, 13.0f);
            textView7.setTypeface(Typeface.DEFAULT_BOLD);
            textView7.setTextColor(this.darkMode ? this.darkTextColor : this.lightTextColor);
            linearLayout13.addView(textView7);
            linearLayout13.addView(createSpacer(4));
            TextView textView8 = new TextView(this);
            textView8.setText(stringOrEmpty(jSONObject.opt("draw_time")));
            textView8.setTextSize(11.0f);
            textView8.setTextColor(getMutedColor());
            linearLayout13.addView(textView8);
            // The weighted text column absorbs the free width, so the ball strip sits at the row's
            // end.
            linearLayout13.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayout12.addView(linearLayout13);
            // History rows use 24dp balls, which gives them the smaller 11sp ball text.
            linearLayout12.addView(buildResultBalls(24, stringOrEmpty(jSONObject.opt("draw_result"))));
            linearLayout11.addView(linearLayout12);
            i = i2;
        }
        // The placeholder depends only on history, so it can appear under a latest-draw card when
        // only latest data is present.
        if (this.history.isEmpty()) {
            TextView textView9 = new TextView(this);
            textView9.setText("暂无历史数据");
            textView9.setTextSize(14.0f);
            textView9.setTextColor(getMutedColor());
            textView9.setGravity(Gravity.CENTER);
            textView9.setPadding(0, dp(24), 0, dp(24));
            linearLayout11.addView(textView9);
        }
        linearLayout8.addView(linearLayout11);
        scrollView.addView(linearLayout8);
        LinearLayout linearLayout14 = this.bodyFrame;
        if (linearLayout14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bodyFrame");
            throw null;
        }
        // The scroll view is added with -1, -1, filling the body frame in both directions.
        LayoutHelper.addViewSized(-1, -1, linearLayout14, scrollView);
    }

    /**
     * Splits the draw string on spaces and discards empty tokens, so repeated spaces do not
     * produce blank balls. A string with no tokens shows a muted placeholder instead of balls. The
     * parameter i is the ball diameter in dp.
     */
    public final LinearLayout buildResultBalls(int i, String str) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        Iterable parts = StringUtils.split(str, new String[]{" "}, 6);

        ArrayList destination = new ArrayList();
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((String) next).length() > 0) {
                destination.add(next);
            }
        }

        if (destination.isEmpty()) {
            TextView textView = new TextView(this);
            textView.setText("暂无数据");
            textView.setTextSize(13.0f);
            textView.setTextColor(getMutedColor());
            linearLayout.addView(textView);
        } else {
            int size = destination.size();
            // Only exactly seven numbers count as a special-ball draw; any other count draws every
            // ball in ballColor without a gap.
            boolean hasSpecialBalls = size == 7;
            int i2 = 0;
            Iterator it2 = destination.iterator();
            while (it2.hasNext()) {
                int i3 = i2 + 1;
                String str2 = (String) it2.next();
                // For "01 02 03 04 05 06 07", index 5 ("06") is the first special ball, so the 8dp
                // gap is inserted once, just before it.
                if (hasSpecialBalls && i2 == 5) {
                    View premiumView = new View(this);
                    premiumView.setLayoutParams(new LinearLayout.LayoutParams(dp(8), 1));
                    linearLayout.addView(premiumView);
                }

                // In seven-number draws the last two balls are special and set apart by a gap.
                int ball = ballColor;
                if (hasSpecialBalls && i2 >= 5) {
                    ball = specialBallColor;
                }

                // Callers pass 28 or 24, giving 13sp text on the latest card and 11sp in history
                // rows.
                int textSize = i >= 28 ? 13 : 11;
                TextView ballView = new TextView(this);
                ballView.setText(str2);
                ballView.setTextSize(textSize);
                ballView.setTypeface(Typeface.DEFAULT_BOLD);
                ballView.setTextColor(-1);
                ballView.setGravity(Gravity.CENTER);

                GradientDrawable background = new GradientDrawable();
                background.setColor(ball);
                // A radius of half the side length turns the square view into a circle; for
                // example dp(28) at density 2 is 56px, giving a radius of 28px.
                background.setCornerRadius(dp(i) / 2);
                ballView.setBackground(background);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(i), dp(i));
                // Each ball, including the first, gets a 4dp start margin.
                layoutParams.setMarginStart(dp(4));
                ballView.setLayoutParams(layoutParams);
                linearLayout.addView(ballView);

                i2 = i3;
            }
        }
        return linearLayout;
    }

    /**
     * Vertical spacer 1px wide whose height is given in dp; it is meant for vertical
     * LinearLayouts.
     */
    public final View createSpacer(int height) {
        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return spacer;
    }

    /**
     * Sets loading and clears any earlier error before rendering, so the body switches to the
     * progress view before the background thread starts.
     */
    public final void loadData() {
        this.loading = true;
        this.errorMessage = null;
        renderBody();
        // The load runs on a new plain thread through RecipeLoadTask, created with 4 and this
        // activity.
        new Thread(new RecipeLoadTask(4, this)).start();
    }

    /**
     * Scales by display density and truncates toward zero; at density 2.75, dp(4) gives 11 rather
     * than 11.0 rounded.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the latest draw and the history list, or null when the response is not a success.
     */
    public static Pair parseLotteryData(String str) {
        // Any exception while parsing, such as malformed JSON, is swallowed and ends in the same
        // null return as a non-success response.
        try {
            org.json.JSONObject jSONObject = new org.json.JSONObject(str);
            // optInt gives 0 for a missing or non-numeric code, so such responses also return
            // null.
            if (jSONObject.optInt("code") == 200) {
                // latest may be absent, in which case the pair's first value is null and the
                // screen can show only history.
                org.json.JSONObject optJSONObject = jSONObject.optJSONObject("latest");
                JSONArray optJSONArray = jSONObject.optJSONArray("list");
                // A missing or non-array list becomes an empty array, so a success response always
                // yields a non-null list.
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                ArrayList arrayList = new ArrayList();
                int length = optJSONArray.length();
                int i = 0;
                while (i < length) {
                    org.json.JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    // Elements that are not objects are skipped; for a list of an object, the
                    // number 5 and another object, the result holds the 2 objects.
                    if (optJSONObject2 != null) {
                        arrayList.add(optJSONObject2);
                    }
                    i++;
                }
                return new Pair(optJSONObject, arrayList);
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * Null becomes the empty string, and anything else uses its toString text; an explicit JSON
     * null from opt is JSONObject.NULL, which prints as "null".
     */
    public static String stringOrEmpty(Object value) {
        if (value != null) {
            String text = value.toString();
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    // ──────────────────────── data ────────────────────────

    /**
     * Lottery type metadata for tab buttons.
     */
    public static final List LOTTERY_TYPES = ListUtils2.listOf(new MonthData[]{
            new MonthData("qxc", "七星彩"),
            new MonthData("dlt", "大乐透"),
            new MonthData("pls", "排列三"),
            new MonthData("plw", "排列五")
    });
}
