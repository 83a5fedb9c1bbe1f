/*
 * Shows one recipe's details and drives its loading, error, favourite and cook-button states.
 * onCreate reads the recipe id from the launching intent and the auth token from preferences,
 * builds the whole view tree in code (top bar, a scroll view with an overlaid loading/error panel,
 * and a two-button bottom bar), then calls loadRecipe, which starts a RecipeLoadTask on a new
 * thread. Later code fills the recipe, cookProgress and favorited fields that the builder helpers
 * and the two update methods read. onResume re-reads the token and, once a recipe is present,
 * starts a RecipeFetchTask thread. Every view field is set during onCreate and read by later
 * methods, so none of them may run before it.
 */
package com.dorvitra.master.ui.tools.recipe;

import base.BaseActivity;

import C2.LayoutUtils;

import prefs.PrefsStore;

import E8.WindowInsetsUtils;

import G8.ActionButton;
import G8.ButtonSize;
import G8.ButtonStyle;
import dialogs.DialogUtils;

import tasks.RecipeLoadTask;

import listeners.OnClickCallback;

import toolkit.ActionClickListener;
import toolkit.CookProgress;
import toolkit.Ingredient;
import toolkit.RecipeDetail;
import toolkit.RecipeFetchTask;
import toolkit.ShareClickListener;
import toolkit.ThemePalette;
import B2.ViewFactory;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import A.LayoutHelper;

import e7.InsetsController;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import s9.ButtonFactory;

public final class RecipeDetailActivity extends BaseActivity {
    public static final int defaultValue = 0;
    /**
     * Colour set built in onCreate and read by every builder below. Each read is guarded by a
     * lateinit-style check that throws UninitializedPropertyAccessException, so the null
     * assignment after it is never reached.
     */
    public ThemePalette palette;
    /**
     * Taken from the intent extra; a missing extra leaves 0, which loadRecipe rejects as a missing
     * recipe.
     */
    public long recipeId;
    /**
     * May be null when the preference is absent; onResume only starts a fetch when it is non-null.
     */
    public String authToken;
    /**
     * Stays null until a load succeeds; updateCookButton and onResume both treat null as "nothing
     * loaded".
     */
    public RecipeDetail recipe;
    public CookProgress cookProgress;
    public LinearLayout page;
    public LinearLayout contentLayout;
    public LinearLayout bottomBar;
    public ActionButton favBtn;
    public ActionButton cookBtn;
    /**
     * Centered column holding the spinner, the status text and the retry button; loadRecipe and
     * showError toggle its children.
     */
    public LinearLayout stateInner;
    public ProgressBar progress;
    public TextView stateText;
    public TextView retryBtn;
    public TextView hintText;
    /**
     * Chooses the favourite button label in updateFavButton.
     */
    public boolean favorited;
    /**
     * Bound to the main looper, so work posted to it from the loader threads runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecipeDetailActivity activity = this;
        // A missing "recipe_id" extra gives 0L, which loadRecipe turns into an error instead of a
        // request.
        activity.recipeId = activity.getIntent().getLongExtra("recipe_id", 0L);
        activity.authToken = PrefsStore.getString(activity, "flutter.auth_token");
        activity.palette = new ThemePalette(activity);
        ThemePalette themePalette = activity.palette;
        if (themePalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette = null;
        }
        // Paints the window in the palette background so no other colour shows before the content
        // view is attached.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(themePalette.background));
        Window window = activity.getWindow();
        View view = activity.getWindow().getDecorView();
        WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(view);
        // API 30 and up uses InsetsControllerApi30 with flag 1, API 26 to 29 uses
        // InsetsControllerApi26 with 0, and anything older falls back to InsetsControllerApi30
        // with 0.
        InsetsController insetsController = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window, windowInsetsHelper, 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, windowInsetsHelper, 0) : new InsetsControllerApi30(window, windowInsetsHelper, 0);
        ThemePalette themePalette2 = activity.palette;
        if (themePalette2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette2 = null;
        }
        // Dark status bar icons are requested only when the palette is not dark, keeping them
        // readable on the page background.
        insetsController.setAppearanceLightStatusBars(!themePalette2.isDark);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = root;
        ThemePalette themePalette3 = activity.palette;
        if (themePalette3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette3 = null;
        }
        linearLayout.setBackgroundColor(themePalette3.background);
        activity.page = linearLayout;
        ThemePalette topBarPalette = activity.palette;
        if (topBarPalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            topBarPalette = null;
        }
        int titleColor = topBarPalette.textPrimary;
        ShareClickListener startAction = new ShareClickListener(activity, 0);
        Integer topBarBackground = topBarPalette.background;
        ThemePalette accentPalette = activity.palette;
        if (accentPalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            accentPalette = null;
        }
        // Builds the top bar titled "菜谱详情" with a "分享" action. Two ShareClickListener instances
        // with modes 0 and 1 are passed as the start action and the trailing action.
        FrameLayout topBar = DialogUtils.createTopBar(titleColor, accentPalette.accent, 1216, startAction, new ShareClickListener(activity, 1), activity, topBarBackground, null, "菜谱详情", "分享", false);
        // The bar is fixed at 52dp; at density 2.75 that is 143px after truncation in dpToPx.
        int n2 = activity.dpToPx(52);
        linearLayout.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, n2));
        FrameLayout frameLayout = new FrameLayout(activity);
        // Zero height with weight 1 makes this frame take all the height left between the top bar
        // and the bottom bar.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        ScrollView scrollView = new ScrollView(activity);
        // fillViewport stretches short content to the visible height, and clipToPadding false lets
        // content draw into the padding while scrolling.
        scrollView.setFillViewport(true);
        scrollView.setClipToPadding(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(activity.dpToPx(16), activity.dpToPx(4), activity.dpToPx(16), activity.dpToPx(24));
        activity.contentLayout = content;
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the scroll view in the same FrameLayout, so the state panel is drawn on top
        // of the recipe content and centered in it.
        FrameLayout stateWrap = new FrameLayout(activity);
        LinearLayout linearLayout7 = new LinearLayout(activity);
        linearLayout7.setOrientation(LinearLayout.VERTICAL);
        linearLayout7.setGravity(Gravity.CENTER);
        activity.stateInner = linearLayout7;
        ProgressBar progressBar = new ProgressBar(activity);
        ThemePalette themePalette4 = activity.palette;
        if (themePalette4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette4 = null;
        }
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(themePalette4.accent));
        activity.progress = progressBar;
        LinearLayout linearLayout9 = activity.stateInner;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout9 = null;
        }
        int n9 = activity.dpToPx(30);
        int n10 = activity.dpToPx(30);
        linearLayout9.addView(progressBar, new LinearLayout.LayoutParams(n9, n10));
        ThemePalette themePalette5 = activity.palette;
        if (themePalette5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette5 = null;
        }
        // Initial loading text; loadRecipe sets the same string again on every retry.
        TextView loadingText = ViewFactory.createTextView(activity, "正在加载\u2026", 13.0f, themePalette5.textSecondary, false, 48);
        loadingText.setPadding(0, activity.dpToPx(10), 0, 0);
        activity.stateText = loadingText;
        LinearLayout linearLayout12 = activity.stateInner;
        if (linearLayout12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout12 = null;
        }
        linearLayout12.addView(loadingText);
        if (activity.palette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            throw null;
        }
        // -1 is opaque white as an ARGB int, drawn on the accent-coloured rounded background set
        // below.
        TextView retryText = ViewFactory.createTextView(activity, "重试", 13.0f, -1, true, 32);
        retryText.setGravity(Gravity.CENTER);
        ThemePalette themePalette6 = activity.palette;
        if (themePalette6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette6 = null;
        }
        retryText.setBackground(ViewFactory.createRoundedBackground(themePalette6.accent, 16, activity, null));
        retryText.setPadding(activity.dpToPx(18), activity.dpToPx(8), activity.dpToPx(18), activity.dpToPx(8));
        // The retry button stays hidden until showError reveals it.
        retryText.setVisibility(View.GONE);
        // The retry click is handled by OnClickCallback with mode 6 and this activity.
        retryText.setOnClickListener(new OnClickCallback(6, activity));
        activity.retryBtn = retryText;
        LinearLayout linearLayout15 = activity.stateInner;
        if (linearLayout15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout15 = null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = activity.dpToPx(14);
        linearLayout15.addView(retryText, layoutParams);
        LinearLayout linearLayout16 = activity.stateInner;
        if (linearLayout16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout16 = null;
        }
        stateWrap.addView(linearLayout16, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frameLayout.addView(stateWrap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout17 = activity.page;
        if (linearLayout17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            linearLayout17 = null;
        }
        linearLayout17.addView(frameLayout);
        LinearLayout linearLayout19 = new LinearLayout(activity);
        linearLayout19.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout19.setGravity(Gravity.CENTER_VERTICAL);
        ThemePalette themePalette7 = activity.palette;
        if (themePalette7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette7 = null;
        }
        linearLayout19.setBackgroundColor(themePalette7.surface);
        linearLayout19.setPadding(activity.dpToPx(16), activity.dpToPx(10), activity.dpToPx(16), activity.dpToPx(14));
        int defaultStyle = ActionButton.defaultStyle;
        // Each property assignment on the button is followed by refresh(), and the same order is
        // repeated for the second button.
        ActionButton actionButton = ButtonFactory.create(activity);
        actionButton.style = ButtonStyle.OUTLINE;
        actionButton.refresh();
        ButtonSize buttonSize = actionButton.size = ButtonSize.DEFAULT;
        actionButton.refresh();
        ThemePalette themePalette8 = activity.palette;
        if (themePalette8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette8 = null;
        }
        actionButton.accentColor = themePalette8.accent;
        actionButton.refresh();
        actionButton.setText("收藏");
        actionButton.onAction = new ActionClickListener(activity, 0);
        actionButton.refresh();
        activity.favBtn = actionButton;
        // Weights 1 and 1.6 split the row width left after the 8dp margin and padding: about 38%
        // for the favourite button and 62% for the cook button.
        LinearLayout.LayoutParams favParams = new LinearLayout.LayoutParams(0, activity.dpToPx(46), 1.0f);
        favParams.setMarginEnd(activity.dpToPx(8));
        linearLayout19.addView(actionButton, favParams);
        ActionButton actionButton2 = ButtonFactory.create(activity);
        actionButton2.style = ButtonStyle.PRIMARY;
        actionButton2.refresh();
        actionButton2.size = buttonSize;
        actionButton2.refresh();
        ThemePalette themePalette9 = activity.palette;
        if (themePalette9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette9 = null;
        }
        actionButton2.accentColor = themePalette9.accent;
        actionButton2.refresh();
        actionButton2.setText("开始下厨");
        // The cook button uses ActionClickListener mode 1, and the favourite button above uses
        // mode 0.
        actionButton2.onAction = new ActionClickListener(activity, 1);
        actionButton2.refresh();
        activity.cookBtn = actionButton2;
        linearLayout19.addView(actionButton2, new LinearLayout.LayoutParams(0, activity.dpToPx(46), 1.6f));
        // The bar starts hidden; showError also hides it again.
        linearLayout19.setVisibility(View.GONE);
        activity.bottomBar = linearLayout19;
        LinearLayout linearLayout21 = activity.page;
        if (linearLayout21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            linearLayout21 = null;
        }
        linearLayout21.addView(linearLayout19);
        LinearLayout linearLayout22 = activity.page;
        if (linearLayout22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("page");
            linearLayout22 = null;
        }
        activity.setContentView(linearLayout22);
        WeakHashMap originalPadding = WindowInsetsUtils.originalPadding;
        LinearLayout bottomBar1 = activity.bottomBar;
        if (bottomBar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            bottomBar1 = null;
        }
        // Runs after setContentView so the bar is already in the window's hierarchy. Any stored
        // inset padding is cleared, a 14dp bottom inset is set, and then a fresh inset dispatch is
        // requested.
        WindowInsetsUtils.clearInsetPadding(bottomBar1);
        LinearLayout linearLayout23 = activity.bottomBar;
        if (linearLayout23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            linearLayout23 = null;
        }
        WindowInsetsUtils.setBottomInset(linearLayout23, activity.dpToPx(14));
        LinearLayout bottomBar2 = activity.bottomBar;
        if (bottomBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            bottomBar2 = null;
        }
        bottomBar2.requestApplyInsets();
        // Must come last because loadRecipe reads stateInner, progress, retryBtn and stateText,
        // which are only assigned above.
        activity.loadRecipe();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The token is re-read on each resume, so a value saved while another screen was in front
        // is picked up here.
        String token = PrefsStore.getString(this, "flutter.auth_token");
        this.authToken = token;
        RecipeDetail detail = this.recipe;
        // Skipped until a recipe has been stored. The first resume right after onCreate normally
        // finds recipe still null because loading runs on a separate thread.
        if (detail != null && token != null) {
            new Thread(new RecipeFetchTask(this, detail, token, 2)).start();
        }
    }

    public final void loadRecipe() {
        // Both the default 0 from a missing extra and any negative id end here, with no thread
        // started.
        if (this.recipeId <= 0L) {
            this.showError("菜谱不存在");
            return;
        }
        LinearLayout linearLayout = this.stateInner;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout = null;
        }
        // Resets the panel from a previous error: panel and spinner are shown, retry is hidden and
        // the loading text is restored before the thread starts.
        linearLayout.setVisibility(View.VISIBLE);
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            progressBar = null;
        }
        progressBar.setVisibility(View.VISIBLE);
        TextView textView = this.retryBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryBtn");
            textView = null;
        }
        textView.setVisibility(View.GONE);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateText");
            textView2 = null;
        }
        textView2.setText("正在加载\u2026");
        // The load runs on a plain new Thread, not on the main thread.
        new Thread(new RecipeLoadTask(6, this)).start();
    }

    /**
     * Switches the overlay to error mode. The spinner is hidden, msg is shown, retry becomes
     * visible and the bottom bar is hidden so no action runs without a recipe.
     */
    public final void showError(String msg) {
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            progressBar = null;
        }
        progressBar.setVisibility(View.GONE);
        LinearLayout linearLayout2 = this.stateInner;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateInner");
            linearLayout2 = null;
        }
        linearLayout2.setVisibility(View.VISIBLE);
        TextView textView2 = this.stateText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateText");
            textView2 = null;
        }
        textView2.setText(msg);
        TextView textView = this.retryBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryBtn");
            textView = null;
        }
        textView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = this.bottomBar;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
            linearLayout = null;
        }
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Multiplies by display density and truncates toward zero, e.g. 30dp at density 2.75 is 82.5,
     * which becomes 82px.
     */
    public final int dpToPx(int dp) {
        return (int)((float)dp * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Width is a fixed 1px and only the height is scaled from dp, so it acts as vertical space
     * inside a vertical LinearLayout.
     */
    public final View createSpacer(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, this.dpToPx(height)));
        return view;
    }

    /**
     * Builds a row of a 3x14dp accent bar with rounded corners, followed by the title in primary
     * text colour with 8dp left padding.
     */
    public final LinearLayout createSectionHeader(String title) {
        LinearLayout header = new LinearLayout(this);
        LinearLayout linearLayout = header;
        header.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        View bar = new View(this);
        View view = bar;
        Object object = this.palette;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            object = null;
        }
        view.setBackground(ViewFactory.createRoundedBackground(((ThemePalette)object).accent, 2, this, null));
        linearLayout.addView(bar, new LinearLayout.LayoutParams(this.dpToPx(3), this.dpToPx(14)));
        object = this.palette;
        if (object == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            object = null;
        }
        TextView label = ViewFactory.createTextView(this, title, 15.0f, ((ThemePalette)object).textPrimary, true, 32);
        int n = this.dpToPx(8);
        label.setPadding(n, 0, 0, 0);
        linearLayout.addView(label);
        return header;
    }

    /**
     * Returns an empty vertical card: surface fill, 16dp corners, a 1dp border-colour stroke and
     * 16dp padding on all sides. Callers add the children.
     */
    public final LinearLayout createCardLayout() {
        LinearLayout card = new LinearLayout(this);
        LinearLayout linearLayout2 = card;
        card.setOrientation(LinearLayout.VERTICAL);
        ThemePalette themePalette = this.palette;
        if (themePalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette = null;
        }
        GradientDrawable bg = LayoutHelper.createRoundedPanel(themePalette.surface);
        // Corner and stroke sizes go through ViewFactory.dpToPixels instead of this class's
        // dpToPx.
        bg.setCornerRadius(ViewFactory.dpToPixels(this, 16));
        bg.setStroke(ViewFactory.dpToPixels(this, 1), themePalette.border);
        linearLayout2.setBackground(bg);
        linearLayout2.setPadding(this.dpToPx(16), this.dpToPx(16), this.dpToPx(16), this.dpToPx(16));
        return card;
    }

    /**
     * Takes the target layout as its first parameter and this activity as its second. A blank text
     * adds nothing at all, not even the spacer.
     */
    public static final void addDividedText(LinearLayout $this$addDividedText, RecipeDetailActivity this$0, String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        RecipeDetailActivity recipeDetailActivity = this$0;
        ThemePalette themePalette = this$0.palette;
        ThemePalette themePalette2 = null;
        if (themePalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette = null;
        }
        ThemePalette themePalette3 = themePalette;
        String text2 = text;
        Integer n = themePalette.accent;
        ThemePalette themePalette4 = this$0.palette;
        if (themePalette4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
        } else {
            themePalette2 = themePalette4;
        }
        // The value view gets the palette, the text, the accent colour and the palette's resolved
        // text colour.
        $this$addDividedText.addView(ViewFactory.createValueText(recipeDetailActivity, themePalette3, text2, n, Integer.valueOf(ThemePalette.getResolveTextColor(themePalette2))));
        View spacer = new View(recipeDetailActivity);
        View view = spacer;
        // The spacer is 6dp wide and 1px high, so it spaces items apart only when the target
        // layout is horizontal.
        view.setLayoutParams(new LinearLayout.LayoutParams(this$0.dpToPx(6), 1));
        $this$addDividedText.addView(view);
    }

    /**
     * An empty list adds nothing, not even the section title. Every element is cast to Ingredient,
     * so any other element type throws ClassCastException.
     */
    public static final void addSectionWithItems(LinearLayout $this$addSectionWithItems, RecipeDetailActivity this$0, String sectionTitle, ArrayList items) {
        if (items.isEmpty()) {
            return;
        }
        ThemePalette themePalette = this$0.palette;
        if (themePalette == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pal");
            themePalette = null;
        }
        TextView sectionTitle2 = ViewFactory.createTextView(this$0, sectionTitle, 11.5f, themePalette.textSecondary, false, 48);
        int n = this$0.dpToPx(4);
        sectionTitle2.setPadding(0, n, 0, this$0.dpToPx(4));
        $this$addSectionWithItems.addView(sectionTitle2);
        int size = items.size();
        int index = 0;
        while (index < size) {
            // The index is advanced before the row is built, so the loop visits each of the first
            // size elements exactly once.
            Ingredient item = (Ingredient) items.get(index);
            index++;
            LinearLayout row = new LinearLayout(this$0);
            LinearLayout linearLayout2 = row;
            row.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout2.setPadding(0, this$0.dpToPx(6), 0, this$0.dpToPx(6));
            String name = item.name;
            String amount = item.amount;
            ThemePalette themePalette2 = this$0.palette;
            if (themePalette2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pal");
                themePalette2 = null;
            }
            String text = name;
            // The item's important flag is passed as the boolean option of createTextView for the
            // name.
            TextView nameView = ViewFactory.createTextView(this$0, text, 13.5f, themePalette2.textPrimary, item.important, 32);
            // Weight 1 with zero width lets the name fill the row, which pushes the amount text to
            // the end.
            LayoutUtils.addWithWeight(1.0f, 0, -2, linearLayout2, nameView);
            // A blank amount leaves the row with only the name.
            if (!StringUtils.isBlank(amount)) {
                ThemePalette themePalette3 = this$0.palette;
                if (themePalette3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pal");
                    themePalette3 = null;
                }
                linearLayout2.addView(ViewFactory.createTextView(this$0, amount, 13.0f, themePalette3.textSecondary, false, 48));
            }
            $this$addSectionWithItems.addView(linearLayout2);
        }
    }

    /**
     * Shows "已收藏" when favorited is true and "收藏" otherwise. Callers must invoke it after changing
     * favorited, since the label is not bound to the field.
     */
    public final void updateFavButton() {
        TextView textView = this.favBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favBtn");
            textView = null;
        }
        textView.setText(this.favorited ? "已收藏" : "收藏");
    }

    public final void updateCookButton() {
        CookProgress cp = this.cookProgress;
        RecipeDetail recipeDetail = this.recipe;
        // A null recipe counts as zero steps. A non-null recipe needs a non-null steps list or
        // size() throws.
        int n = recipeDetail != null ? ((List) recipeDetail.steps).size() : 0;
        TextView textView = this.cookBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cookBtn");
            textView = null;
        }
        String text = "开始下厨";
        // The default label stays unless there are steps, a progress record, and a positive
        // progressCount. For example, 5 steps with progressCount 3 and isInProgress true gives
        // "继续下厨". If isInProgress is false and isCompleted is true, it gives "再做一次"; if both are
        // false, the label stays "开始下厨".
        if (n > 0 && cp != null && cp.progressCount > 0) {
            text = cp.isInProgress() ? "继续下厨" : (cp.isCompleted() ? "再做一次" : "开始下厨");
        }
        textView.setText(text);
    }
}
