/*
 * Builds an area-code lookup screen entirely in code: a 48dp header with a back icon and title, a
 * rounded search field, and a content frame that fills the rest of the height. refreshContent
 * rebuilds that frame from the loading, loadFailed and filteredEntries state, choosing a loading
 * message, an error panel with a retry button, an empty-result message, or a list backed by a new
 * adapter. onCreate sets loading, registers an observer through MonthData.observe, and wires edits
 * in the search field to a SearchTextWatcher. Whatever changes that state must call refreshContent
 * again, because the frame is only redrawn there.
 */
package com.dorvitra.master.ui.tools.areacodequery;

import common.ButtonStyler;

import theme.DarkModeChecker;

import base.BaseActivity;

import E8.DimenUtils;
import E8.IconTextHelper;
import E8.ColorUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import listeners.ActionListener;
import listeners.SearchTextWatcher;

import providers.SharedPrefsProvider;

import a1.SoftwareKeyboardControllerCompat;

import a4.TextJoiner;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import clicks.ActivityClickListener;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;

import data.MonthData;

public final class AreaCodeQueryActivity extends BaseActivity {

    /**
     * Background color of the retry button in the error panel.
     */
    public final int accentColor = ColorUtils.argb(4279922431L);
    /**
     * Read once in onCreate; every color below is chosen from it while the views are built.
     */
    public boolean darkMode;
    public SharedPrefsProvider adapter;
    public FrameLayout contentArea;
    public EditText searchInput;
    public final ArrayList allEntries = new ArrayList();
    /**
     * refreshContent only checks whether this list is empty, to choose between the no-match
     * message and the list.
     */
    public final ArrayList filteredEntries = new ArrayList();
    /**
     * Starts true, so the first render shows the loading message; loadFailed is only consulted
     * once loading is false.
     */
    public boolean loading = true;
    public boolean loadFailed;
    public String query = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.darkMode = DarkModeChecker.isDark(this);
        // The window and the root layout use the same dark or light background value.
        int i = this.darkMode ? ColorUtils.argb(4279177493L) : ColorUtils.argb(4294309883L);
        getWindow().setBackgroundDrawable(new ColorDrawable(i));
        getWindow().setBackgroundDrawable(new ColorDrawable(i));
        // Wraps the decor view for the insets controllers below, which set the status bar icon
        // style.
        SoftwareKeyboardControllerCompat windowInsetsHelper = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Dark status bar icons when the light theme is active
        (Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(getWindow(), windowInsetsHelper, 1) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(getWindow(), windowInsetsHelper, 0) : new InsetsControllerApi30(getWindow(), windowInsetsHelper, 0)).setAppearanceLightStatusBars(!this.darkMode);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(this.darkMode ? ColorUtils.argb(4279177493L) : ColorUtils.argb(4294309883L));
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = new FrameLayout(this);
        // The header frame is 48dp tall, the same height as the bar placed inside it.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48)));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // BOTTOM pins the 48dp bar to the bottom of the 48dp header frame.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setColorFilter(this.darkMode ? -1 : ColorUtils.argb(4280099113L));
        imageView.setContentDescription("\u8fd4\u56de");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Back icon clicks go to ActivityClickListener with selector 1; the retry button uses
        // selector 0 on the same class.
        imageView.setOnClickListener(new ActivityClickListener(this, 1));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 48), DimenUtils.dp(this, 48));
        layoutParams.leftMargin = DimenUtils.dp(this, 4);
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("\u7535\u8bdd\u533a\u53f7\u67e5\u8be2");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(this.darkMode ? -1 : ColorUtils.argb(4280099113L));
        textView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the title take all space left between the icon and the
        // spacer.
        ButtonStyler.applyWeightedParams(0, -1, 1.0f, textView);
        linearLayout.addView(textView);
        View view = new View(this);
        // A 44dp-wide, 1px-tall spacer on the right keeps the centered title from being offset by
        // the left icon alone.
        view.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), 1));
        linearLayout.addView(view);
        frameLayout.addView(linearLayout);
        rootLayout.addView(frameLayout);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, 20), DimenUtils.dp(this, 8), DimenUtils.dp(this, 20), DimenUtils.dp(this, 8));
        this.searchInput = new EditText(this);
        this.searchInput.setHint("\u641c\u7d22\u533a\u53f7\u6216\u57ce\u5e02\u540d");
        this.searchInput.setHintTextColor(ColorUtils.argb(this.darkMode ? 4284179570L : 4288256409L));
        this.searchInput.setTextSize(14.0f);
        this.searchInput.setTextColor(this.darkMode ? ColorUtils.argb(4294178038L) : ColorUtils.argb(4280099113L));
        // The 20 is a corner radius in dp; createRoundedBackground converts it to pixels.
        this.searchInput.setBackground(createRoundedBackground(this.darkMode ? ColorUtils.argb(4279704096L) : -1, 20));
        this.searchInput.setPadding(DimenUtils.dp(this, 16), 0, DimenUtils.dp(this, 16), 0);
        this.searchInput.setMaxLines(1);
        this.searchInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 40)));
        // Each edit is passed to this activity through SearchTextWatcher with selector 18.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(18, this));
        linearLayout2.addView(this.searchInput);
        rootLayout.addView(linearLayout2);
        this.contentArea = new FrameLayout(this);
        // Height 0 with weight 1 lets the content frame fill whatever the header and search row
        // leave.
        TextStyler.applyLayout(-1, 0, 1.0f, this.contentArea);
        rootLayout.addView(this.contentArea);
        // contentArea is assigned just above, so this call renders instead of hitting the null
        // guard in refreshContent.
        refreshContent();
        setContentView(rootLayout);
        // The flags are set again before the observer is registered, so the frame keeps showing
        // the loading message until the state changes and refreshContent runs again.
        this.loading = true;
        this.loadFailed = false;
        refreshContent();
        // Registered last, once contentArea and searchInput exist, with ActionListener selector 27
        // bound to this activity.
        MonthData.observe(this, new ActionListener(27, this));
    }

    /**
     * Checks state in a fixed order (loading first, then loadFailed, then an empty
     * filteredEntries) and falls through to the list. For example, loading=false, loadFailed=false
     * and three filtered entries give a ListView.
     */
    public final void refreshContent() {
        ListView listView;
        FrameLayout frameLayout = this.contentArea;
        // contentArea is null until onCreate creates it, so an earlier call does nothing.
        if (frameLayout == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking old views on top of new ones.
        frameLayout.removeAllViews();
        if (this.loading) {
            // A null second argument makes buildMessageView show the DialogUtils placeholder
            // instead of a 48sp icon line.
            this.contentArea.addView(buildMessageView("正在加载数据...", null));
            return;
        }
        if (this.loadFailed) {
            FrameLayout frameLayout2 = this.contentArea;
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView textView = new TextView(this);
            textView.setText("");
            textView.setTextSize(48.0f);
            linearLayout.addView(textView);
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 16)));
            linearLayout.addView(view);
            TextView textView2 = new TextView(this);
            textView2.setText("数据加载失败，请检查网络后重试");
            textView2.setTextSize(14.0f);
            textView2.setTextColor(ColorUtils.argb(this.darkMode ? 4288324786L : 4287008924L));
            linearLayout.addView(textView2);
            View view2 = new View(this);
            view2.setLayoutParams(new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 20)));
            linearLayout.addView(view2);
            TextView textView3 = new TextView(this);
            textView3.setText("重新加载");
            textView3.setTextSize(14.0f);
            textView3.setTextColor(-1);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(DimenUtils.dp(this, 24), 0, DimenUtils.dp(this, 24), 0);
            textView3.setBackground(createRoundedBackground(this.accentColor, 20));
            textView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp(this, 40)));
            // Retry clicks go to ActivityClickListener with selector 0.
            textView3.setOnClickListener(new ActivityClickListener(this, 0));
            linearLayout.addView(textView3);
            frameLayout2.addView(linearLayout);
            return;
        }
        if (this.filteredEntries.isEmpty()) {
            // The empty string is not null, so buildMessageView takes the icon-text branch and
            // formats it through IconTextHelper.
            this.contentArea.addView(buildMessageView("未找到匹配的区号", ""));
            return;
        }
        listView = new ListView(this);
        listView.setDivider(null);
        // With clipToPadding off, rows scroll through the padding instead of being cut at its
        // edge.
        listView.setClipToPadding(false);
        float f2 = getResources().getDisplayMetrics().density;
        // Converts 4dp and 34dp to pixels, truncating. At density 2.0 that gives 8px on top and
        // 68px at the bottom.
        listView.setPadding(0, (int) (4 * f2), 0, (int) (f2 * 34));
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Every rebuild creates a fresh adapter and replaces the one held in this field.
        this.adapter = new SharedPrefsProvider(this, 5);
        listView.setAdapter(this.adapter);
        this.contentArea.addView(listView);
    }

    /**
     * Builds a centered column of a top element, a 12dp gap and the message. The top element is
     * the DialogUtils placeholder when str2 is null, otherwise str2 formatted by IconTextHelper at
     * 48sp.
     */
    public final LinearLayout buildMessageView(String str, String str2) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (str2 != null) {
            TextView textView = new TextView(this);
            textView.setText(IconTextHelper.format(this, 8, str2));
            textView.setTextSize(48.0f);
            textView.setGravity(Gravity.CENTER);
            linearLayout.addView(textView);
        } else {
            linearLayout.addView(DialogUtils.createPlaceholder(this));
        }
        // 12dp converted to pixels and truncated, so density 2.75 gives 33px.
        int i = (int) (12 * getResources().getDisplayMetrics().density);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, i));
        linearLayout.addView(view);
        TextView textView2 = new TextView(this);
        textView2.setText(str);
        textView2.setTextSize(14.0f);
        // TextJoiner.apply gets the gray or light text color, 17 (the value of Gravity.CENTER),
        // the column and the message view.
        TextJoiner.apply(textView2, ColorUtils.argb(this.darkMode ? 4288324786L : 4287008924L), 17, linearLayout, textView2);
        return linearLayout;
    }

    /**
     * Takes i as an ARGB color and i2 as a radius in dp. The radius is multiplied by density and
     * truncated, so 20 at density 2.75 becomes 55px.
     */
    public final GradientDrawable createRoundedBackground(int i, int i2) {
        GradientDrawable solidBackground = ButtonStyler.solidBackground(i);
        solidBackground.setCornerRadius((int) (i2 * getResources().getDisplayMetrics().density));
        return solidBackground;
    }
}
