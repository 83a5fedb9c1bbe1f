/*
 * Builds the beginner guide screen entirely in code: a fixed header with a back button and title,
 * a horizontally scrolling tab strip, a one-pixel divider and a content area below. All screen
 * state lives in fields. The tabs list holds Pair entries (key in first, title in second), and
 * there are a selected index, overall loading and error flags, and a per-key cache of guide
 * sections with their own loading key and error. renderTabs and renderContent throw away their
 * container's children and rebuild them from these fields, so any change to the fields must be
 * followed by a call to them. selectTab changes the selection and, for a key not yet cached,
 * starts a SectionLoader thread.
 */
package com.dorvitra.master.ui.profile;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import E8.DimenUtils;

import E8.ColorUtils;

import widget.LoadingTextView;

import indexclicks.IndexClickListener;

import styling.TextStyler;

import helpers.DelegateArgs;

import I8.Pair;

import clickactions.ClickAction;

import activityclicks.ActivityClickListener;

import functions.Callback;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import loaders.SectionLoader;

import guide.DrawableBuilder;
import guide.Book;
import guide.GuideSection;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import drawables.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BeginnerGuideActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * Raw list of Pair values. selectTab matches first against a key, and the render methods cast
     * first and second to String, so both must hold Strings.
     */
    public final ArrayList tabs = new ArrayList();
    /**
     * Position into tabs, starting at 0. renderContent shows nothing when it is out of range, and
     * renderTabs highlights only the tab whose position equals it.
     */
    public int selectedIndex;
    /**
     * Starts true, and renderContent checks it before every other state, so nothing but the
     * loading view appears until it is cleared.
     */
    public boolean loading = true;
    /**
     * Whole-screen error. When non-null and loading is false, renderContent shows a retry view in
     * place of any tab content.
     */
    public String errorMessage;
    
    /**
     * Error for the selected tab's sections. It is a single field, not one per key, and selectTab
     * clears it on every call.
     */
    public String sectionError;
    /**
     * Key of the most recently requested uncached tab. renderContent shows loading for that tab
     * only while its cache entry is still null.
     */
    public String loadingKey;
    
    /**
     * Maps a tab key to a List of GuideSection. selectTab tests containsKey while renderContent
     * tests get() for null, so a key mapped to null starts no loader but renders as having no
     * content.
     */
    public final HashMap contentCache = new HashMap();
    
    /**
     * Both containers are assigned in onCreate. Until then renderTabs and renderContent return
     * early and do nothing.
     */
    public LinearLayout tabContainer;
    public FrameLayout contentContainer;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Dark mode is read once here for the window and status bar, while pickByTheme queries it
        // again on every call.
        boolean isDark = ThemeUtils.isDarkMode(this);
        int bgColor = isDark ? ColorUtils.colorOf(4279177493L) : ColorUtils.colorOf(4294440954L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // API 30 and above use the Api30 controller, API 26 to 29 the Api26 one, and anything
        // older falls back to the Api30 class with a third argument of 0 instead of 1.
        int sdkInt = Build.VERSION.SDK_INT;
        // Dark status bar icons on a light theme
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!isDark);
        
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(pickByTheme(ColorUtils.colorOf(4294440954L), ColorUtils.colorOf(4279177493L)));
        
        // Reused as the body's top margin, because root is a FrameLayout that stacks its children.
        // Changing the header height without that margin would make the header overlap the tab
        // strip.
        int headerHeight = DimenUtils.dp(this, 48);
        FrameLayout header = new FrameLayout(this);
        // -1 is MATCH_PARENT; the title row inside uses Gravity.BOTTOM.
        header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        
        FrameLayout titleContainer = new FrameLayout(this);
        titleContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        
        ImageView backBtn = new ImageView(this);
        backBtn.setImageResource(2131165320);
        int backPadding = DimenUtils.dp(this, 6);
        backBtn.setPadding(backPadding, backPadding, backPadding, backPadding);
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new ActivityClickListener(10, this));
        // START | CENTER_VERTICAL, so the back button hugs the start edge in
        // right-to-left layouts too.
        backBtn.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        titleContainer.addView(backBtn);
        
        TextView titleText = new TextView(this);
        LayoutParamsHelper.styleText(16.0f, 0, titleText, "新手指引", "sans-serif-medium");
        titleText.setTextColor(pickByTheme(ColorUtils.colorOf(4280099113L), ColorUtils.colorOf(4293454056L)));
        LayoutParamsHelper.applyFrameParams(-2, -2, 17, titleText);
        titleContainer.addView(titleText);
        header.addView(titleContainer);
        root.addView(header);
        
        // Vertical column stacked in this order: tab strip, divider, then content area.
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams bodyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        bodyParams.topMargin = headerHeight;
        body.setLayoutParams(bodyParams);
        
        LinearLayout tabLayout = new LinearLayout(this);
        tabLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutUtils.applyLinearParams(-1, -2, tabLayout);
        // Kept as a field so that renderTabs can clear and refill it later.
        tabContainer = tabLayout;
        body.addView(tabLayout);
        
        View divider = new View(this);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(pickByTheme(ColorUtils.colorOf(4294112245L), ColorUtils.colorOf(4281151288L)));
        divider.setBackground(dividerDrawable);
        // Height is 1 raw pixel, not dp, so the divider stays one pixel thick on every density.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        body.addView(divider);
        
        FrameLayout contentLayout = new FrameLayout(this);
        TextStyler.applyWeightedParams(-1, 0, 1.0f, contentLayout);
        // Kept as a field; renderContent replaces all of its children on each call.
        contentContainer = contentLayout;
        body.addView(contentLayout);
        root.addView(body);
        
        // Rendered before setContentView so the strip is already in the hierarchy when the layout
        // is first shown. Later changes to tabs or the selection need another call.
        renderTabs();
        setContentView(root);
        
        // Loading is set and any previous error cleared before the thread starts. No renderContent
        // call happens here, so the content area stays empty until something renders it.
        loading = true;
        errorMessage = null;
        new Thread(new DrawableBuilder(this, 0)).start();
    }

    /**
     * Light value comes first and dark second, which is the reverse of the isDark ternaries in
     * onCreate.
     */
    public final int pickByTheme(int light, int dark) {
        return ThemeUtils.isDarkMode(this) ? dark : light;
    }

    /**
     * Builds a centred column holding the message and a retry button; the listener passed in is
     * wrapped in a ClickAction on that button.
     */
    public final LinearLayout createRetryView(String message, Callback listener) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        
        TextView msgText = new TextView(this);
        msgText.setText(message);
        msgText.setTextSize(14.0f);
        msgText.setTextColor(pickByTheme(ColorUtils.colorOf(4287008924L), ColorUtils.colorOf(4288324786L)));
        msgText.setGravity(Gravity.CENTER);
        container.addView(msgText);
        
        TextView retryBtn = new TextView(this);
        LayoutHelper.styleButton(retryBtn, "重试", 14.0f, 4279922431L);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new ClickAction(15, listener));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The int cast truncates the margin; at density 2.75, 16 × 2.75 gives 44 px.
        btnParams.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
        retryBtn.setLayoutParams(btnParams);
        container.addView(retryBtn);
        
        return container;
    }

    /**
     * No orientation is set, so the container keeps LinearLayout's default horizontal orientation
     * and centres its single text.
     */
    public final LinearLayout createMessageView(String message) {
        LinearLayout container = new LinearLayout(this);
        container.setGravity(Gravity.CENTER);
        
        TextView msgText = new TextView(this);
        msgText.setText(message);
        msgText.setTextSize(14.0f);
        msgText.setTextColor(pickByTheme(ColorUtils.colorOf(4287008924L), ColorUtils.colorOf(4288324786L)));
        container.addView(msgText);
        
        return container;
    }

    /**
     * Rebuilds the whole strip on each call, so each tab's listener and colours always match the
     * current tabs and selectedIndex.
     */
    public final void renderTabs() {
        if (tabContainer == null) {
            return;
        }
        tabContainer.removeAllViews();
        
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // At density 2.0 this is 16 px above and below the row, and each spacer below is 20 px
        // wide and 1 px high.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        
        // Leading and trailing 10dp spacers inset the first and last tab. The last tab is followed
        // by its own 8dp end margin plus the trailing spacer.
        View startSpacer = new View(this);
        startSpacer.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * getResources().getDisplayMetrics().density), 1));
        row.addView(startSpacer);
        
        int index = 0;
        for (Object obj : this.tabs) {
            Pair tab = (Pair) obj;
            boolean isSelected = index == selectedIndex;
            String title = (String) tab.second;
            
            TextView tabText = new TextView(this);
            tabText.setText(title);
            tabText.setTextSize(14.0f);
            tabText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tabText.setGravity(Gravity.CENTER);
            // A colour int of -1 is opaque white, used for the selected tab's text against its
            // filled background.
            tabText.setTextColor(isSelected ? -1 : pickByTheme(ColorUtils.colorOf(4288390063L), ColorUtils.colorOf(4288324786L)));
            
            GradientDrawable drawable = LayoutUtils.applyPadding(tabText,
                DimenUtils.dp(this, 12), DimenUtils.dp(this, 5),
                DimenUtils.dp(this, 12), DimenUtils.dp(this, 5)
            );
            drawable.setColor(isSelected ? ColorUtils.colorOf(4279922431L) : pickByTheme(ColorUtils.colorOf(4294177779L), ColorUtils.colorOf(4279704097L)));
            drawable.setCornerRadius(DimenUtils.dp(this, 7));
            tabText.setBackground(drawable);
            
            tabText.setClickable(true);
            // The loop's current index is captured per tab, so each listener carries its own
            // position in tabs.
            tabText.setOnClickListener(new IndexClickListener(this, index, 11));
            
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(this, 28));
            tabParams.setMarginEnd(DimenUtils.dp(this, 8));
            row.addView(tabText, tabParams);
            index++;
        }
        
        View endSpacer = new View(this);
        endSpacer.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * getResources().getDisplayMetrics().density), 1));
        row.addView(endSpacer);
        
        // Wrapping the row lets many tabs scroll sideways instead of being squeezed, and the
        // scrollbar is hidden.
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(row);
        tabContainer.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Looks up the key's position in tabs and falls back to 0 when it is absent. With keys [a, b]
     * and key "c", selectedIndex becomes 0 and the "a" tab renders, but the cache check and loader
     * use "c".
     */
    public final void selectTab(String key) {
        int newIndex = 0;
        int idx = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (Intrinsics.areEqual(((Pair) tabs.get(i)).first, key)) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            newIndex = idx;
        }
        selectedIndex = newIndex;
        
        // Both branches clear sectionError and rerender. The uncached branch sets loadingKey first
        // so that its first render shows loading for this key.
        if (contentCache.containsKey(key)) {
            sectionError = null;
            renderTabs();
            renderContent();
        } else {
            loadingKey = key;
            sectionError = null;
            renderTabs();
            renderContent();
            // Each call for an uncached key starts a new thread, including when one for the same
            // key was already started.
            new Thread(new SectionLoader(key, 8, this)).start();
        }
    }

    /**
     * Chooses exactly one view by checking states in a fixed order: global loading, global error,
     * no tabs, bad index, tab loading, tab error, null cache entry, empty list, then the steps
     * themselves.
     */
    public final void renderContent() {
        if (contentContainer == null) {
            return;
        }
        contentContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        
        if (loading) {
            LoadingTextView loadingView = new LoadingTextView(this);
            loadingView.setText("加载中");
            contentContainer.addView(loadingView, params);
            return;
        }
        
        if (errorMessage != null) {
            contentContainer.addView(createRetryView(errorMessage, new DelegateArgs(26, this)), params);
            return;
        }
        
        if (tabs.isEmpty()) {
            contentContainer.addView(createMessageView("暂无新手指引"), params);
            return;
        }
        
        // An out-of-range index leaves the container empty, with no message.
        if (selectedIndex < 0 || selectedIndex >= tabs.size()) {
            return;
        }
        
        String tabKey = (String) ((Pair) tabs.get(selectedIndex)).first;
        List guideSections = (List) contentCache.get(tabKey);
        
        // Applies only while the entry is missing, so a loadingKey left over once content arrives
        // has no effect.
        if (Intrinsics.areEqual(loadingKey, tabKey) && guideSections == null) {
            LoadingTextView loadingView = new LoadingTextView(this);
            loadingView.setText("加载中");
            contentContainer.addView(loadingView, params);
            return;
        }
        
        if (sectionError != null && guideSections == null) {
            contentContainer.addView(createRetryView(sectionError, new retry.ClickAction(this, 6, tabKey)), params);
            return;
        }
        
        // Reached when the key has no entry and is neither the loading key nor carries an error,
        // for example when loadingKey points at another tab.
        if (guideSections == null) {
            contentContainer.addView(createMessageView("暂无指引内容"), params);
            return;
        }
        
        if (guideSections.isEmpty()) {
            contentContainer.addView(createMessageView("暂无指引步骤"), params);
            return;
        }
        
        ScrollView scrollView = new ScrollView(this);
        LinearLayout stepsLayout = new LinearLayout(this);
        stepsLayout.setOrientation(LinearLayout.VERTICAL);
        int stepPadding = DimenUtils.dp(this, 16);
        int stepPaddingVertical = DimenUtils.dp(this, 12);
        int stepPaddingBottom = DimenUtils.dp(this, 24);
        stepsLayout.setPadding(stepPadding, stepPaddingVertical, stepPadding, stepPaddingBottom);
        
        // Steps are numbered from 1: num is the shown number and is written back to stepNum at the
        // end of each pass.
        int stepNum = 0;
        for (Object obj : guideSections) {
            GuideSection section = (GuideSection) obj;
            int num = stepNum + 1;
            guideSections.size();
            
            LinearLayout stepRow = new LinearLayout(this);
            stepRow.setOrientation(LinearLayout.HORIZONTAL);
            stepRow.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams stepRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            stepRowParams.bottomMargin = DimenUtils.dp(this, 16);
            stepRow.setLayoutParams(stepRowParams);
            
            TextView numText = new TextView(this);
            numText.setText(String.valueOf(num));
            numText.setTextSize(13.0f);
            numText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            numText.setGravity(Gravity.CENTER);
            numText.setTextColor(-1);
            GradientDrawable numDrawable = new GradientDrawable();
            numDrawable.setColor(ColorUtils.colorOf(4279922431L));
            numDrawable.setCornerRadius(DimenUtils.dp(this, 12));
            numText.setBackground(numDrawable);
            // A 24dp square with a 12dp corner radius (half its side) draws a circle; the 2dp top
            // margin lowers it slightly against the text card.
            LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 24), DimenUtils.dp(this, 24));
            numParams.topMargin = DimenUtils.dp(this, 2);
            numText.setLayoutParams(numParams);
            stepRow.addView(numText);
            
            LinearLayout textContainer = new LinearLayout(this);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            int containerPadding = DimenUtils.dp(this, 12);
            GradientDrawable containerDrawable = DrawableUtils.applyPadding(textContainer, containerPadding, containerPadding, containerPadding, containerPadding);
            containerDrawable.setColor(pickByTheme(ColorUtils.colorOf(4294441468L), ColorUtils.colorOf(4279704097L)));
            containerDrawable.setCornerRadius(DimenUtils.dp(this, 10));
            textContainer.setBackground(containerDrawable);
            
            // Zero width with weight 1 lets the card fill whatever row width is left after the
            // badge and the 10dp start margin.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            containerParams.setMarginStart(DimenUtils.dp(this, 10));
            textContainer.setLayoutParams(containerParams);
            
            // Counting blocks puts an 8dp-high spacer only between blocks, so three blocks get two
            // spacers.
            int childIndex = 0;
            for (Object childObj : section.blocks) {
                Book child = (Book) childObj;
                childIndex++;
                
                if (childIndex > 1) {
                    View sep = new View(this);
                    sep.setLayoutParams(new LinearLayout.LayoutParams(1, (int) (8 * getResources().getDisplayMetrics().density)));
                    textContainer.addView(sep);
                }
                
                String type = child.type;
                String value = child.value;
                View child_view;
                
                // Any type other than "image", unknown ones included, is shown as text. Both type
                // and value must be non-null, or equals and length throw.
                if (type.equals("image")) {
                    if (value.length() == 0) {
                        // A plain View added without layout params gets a wrap-content height in
                        // this vertical layout and so takes no space, though the spacer before it
                        // still shows.
                        child_view = new View(this);
                    } else {
                        // Images are not loaded; a failure placeholder is shown instead
                        TextView placeholder = new TextView(this);
                        placeholder.setText("图片加载失败");
                        placeholder.setTextSize(13.0f);
                        placeholder.setGravity(Gravity.CENTER);
                        placeholder.setTextColor(pickByTheme(ColorUtils.colorOf(4287008924L), ColorUtils.colorOf(4288324786L)));
                        GradientDrawable bgDrawable = new GradientDrawable();
                        bgDrawable.setColor(pickByTheme(ColorUtils.colorOf(4293848814L), ColorUtils.colorOf(4280954680L)));
                        bgDrawable.setCornerRadius((int) (8 * getResources().getDisplayMetrics().density));
                        placeholder.setBackground(bgDrawable);
                        LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * getResources().getDisplayMetrics().density));
                        placeholder.setLayoutParams(placeholderParams);
                        child_view = placeholder;
                    }
                } else {
                    TextView textView = new TextView(this);
                    textView.setText(value);
                    textView.setTextSize(14.0f);
                    textView.setTextColor(pickByTheme(ColorUtils.colorOf(4281545523L), ColorUtils.colorOf(4291941851L)));
                    // Extra spacing of 4dp is added on top of a 1.2 line-height multiplier.
                    textView.setLineSpacing((int) (4 * getResources().getDisplayMetrics().density), 1.2f);
                    child_view = textView;
                }
                
                textContainer.addView(child_view);
            }
            
            stepRow.addView(textContainer);
            stepsLayout.addView(stepRow);
            stepNum = num;
        }
        
        // Wrapping the steps in a ScrollView lets long guides scroll vertically within the
        // weighted content area.
        scrollView.addView(stepsLayout);
        contentContainer.addView(scrollView, params);
    }
}
