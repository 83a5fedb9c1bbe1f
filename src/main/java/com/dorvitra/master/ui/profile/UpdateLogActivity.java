/*
 * Builds an update-log screen entirely in code: a header with a back button and title sits over a
 * scroll view whose vertical body becomes logContainer. populateList empties logContainer and
 * rebuilds it from shared fields, checked in a fixed order: loading first, then errorMessage, then
 * an empty updateLogs, and otherwise one card per version entry. onCreate resets that state, shows
 * the loading view, and then starts FetchTask on a new thread. expandedItems holds the positions
 * of cards whose log lists are shown in full rather than cut to five rows.
 */
package com.dorvitra.master.ui.profile;

import common.ButtonStyler;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;

import widget.LoadingTextView;

import H6.IndexClickListener;

import P2.ActivityClickListener;
import P2.FetchTask;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.HashSet;

import drawables.DrawableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateLogActivity extends BaseActivity {

    /**
     * Set once in onCreate; populateList does nothing while it is null, so it must be assigned
     * before the first render.
     */
    public LinearLayout logContainer;
    public String errorMessage;
    /**
     * Starts true, so any render before data is ready shows the loader instead of an empty list.
     */
    public boolean loading = true;
    public JSONArray updateLogs = new JSONArray();
    /**
     * Raw set keyed by boxed Integer positions in updateLogs; lookups must use
     * Integer.valueOf(index) to match.
     */
    public final HashSet expandedItems = new HashSet();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The same ThemeUtils.f check drives themeColor and accentColor, so the window background,
        // views and status bar all follow one theme choice.
        boolean darkMode = ThemeUtils.f(this);
        int backgroundColor = darkMode ? ColorUtils.j(4279177493L) : -1;
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper controller = new WindowInsetsHelper(decorView);
        // Picks an insets controller by API level. Light status bars are asked for only when not
        // in dark mode, so the status bar icons contrast with the background.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, controller, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, controller, 0) : new InsetsControllerApi30(window, controller, 0)).setAppearanceLightStatusBars(!darkMode);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(themeColor(-1, ColorUtils.j(4279177493L)));
        // Kept in a variable because the scroll view's top margin reuses it to start below the
        // header.
        int headerHeight = DimenUtils.l(this, 48);
        FrameLayout header = new FrameLayout(this);
        header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        FrameLayout backRow = new FrameLayout(this);
        backRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.l(this, 48), Gravity.BOTTOM));
        ImageView back = new ImageView(this);
        back.setImageResource(2131165320);
        back.setPadding(DimenUtils.l(this, 6), DimenUtils.l(this, 6), DimenUtils.l(this, 6), DimenUtils.l(this, 6));
        back.setClickable(true);
        back.setOnClickListener(new ActivityClickListener(this, 0));
        back.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.l(this, 40), DimenUtils.l(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        backRow.addView(back);
        TextView titleView = new TextView(this);
        LayoutParamsHelper.o(16.0f, 0, titleView, "更新日志", "sans-serif-medium");
        titleView.setTextColor(themeColor(ColorUtils.j(4280099113L), ColorUtils.j(4293454056L)));
        LayoutParamsHelper.q(-2, -2, 17, titleView);
        backRow.addView(titleView);
        header.addView(backRow);
        root.addView(header);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        // Both children sit at the top of the same FrameLayout, so without this margin the header
        // would cover the first 48 dp of the list.
        scrollParams.topMargin = headerHeight;
        scrollView.setLayoutParams(scrollParams);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(DimenUtils.l(this, 16), DimenUtils.l(this, 12), DimenUtils.l(this, 16), DimenUtils.l(this, 32));
        // Keeps the padded vertical body as the only target populateList clears and refills.
        this.logContainer = body;
        scrollView.addView(body);
        root.addView(scrollView);
        setContentView(root);
        // The state is reset before the first populateList, so the screen opens on the loader and
        // every card starts collapsed.
        this.loading = true;
        this.errorMessage = null;
        this.expandedItems.clear();
        populateList();
        // Runs FetchTask off the main thread; the first render above has already happened by this
        // point.
        new Thread(new FetchTask(this, 0)).start();
    }

    /**
     * Returns darkColor when ThemeUtils.f reports dark mode, otherwise lightColor; every themed
     * color in populateList goes through here.
     */
    public final int themeColor(int lightColor, int darkColor) {
        return ThemeUtils.f(this) ? darkColor : lightColor;
    }

    /**
     * Passes 2 in dark mode and 3 otherwise, with one fixed color value; the dots, the retry link
     * and the toggle link all use it.
     */
    public final int accentColor() {
        return ColorUtils.e(ThemeUtils.f(this) ? 2 : 3, 4282090230L, false);
    }

    /**
     * Every call throws away all child views and rebuilds them, so it can be called again after
     * any state change without leaving stale rows.
     */
    public final void populateList() {
        LinearLayout container = logContainer;
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (loading) {
            LoadingTextView loader = new LoadingTextView(this);
            loader.setText("加载中...");
            // Heights are turned from dp to px by hand: at density 2.0, 240 dp gives 480 px, and
            // the int cast drops any fraction.
            container.addView(loader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (240 * getResources().getDisplayMetrics().density)));
            return;
        }
        String errorMsg = errorMessage;
        // An error only shows once loading is false, because the loading branch returns first.
        if (errorMsg != null) {
            LinearLayout errorLayout = new LinearLayout(this);
            errorLayout.setOrientation(LinearLayout.VERTICAL);
            errorLayout.setGravity(Gravity.CENTER);
            errorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (220 * getResources().getDisplayMetrics().density)));
            TextView errorText = new TextView(this);
            errorText.setTextColor(themeColor(ButtonStyler.d(errorText, errorMsg == null ? "网络连接失败，请稍后重试" : errorMsg, 14.0f, 4287008924L), ColorUtils.j(4285229931L)));
            errorText.setGravity(Gravity.CENTER);
            errorLayout.addView(errorText);
            TextView retry = new TextView(this);
            retry.setText("重试");
            retry.setTextSize(14.0f);
            retry.setTextColor(accentColor());
            retry.setClickable(true);
            retry.setOnClickListener(new ActivityClickListener(this, 1));
            LinearLayout.LayoutParams retryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            retryLp.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
            retry.setLayoutParams(retryLp);
            errorLayout.addView(retry);
            container.addView(errorLayout);
            return;
        }
        // Reached only when loading is false and errorMessage is null; an empty array gets a
        // placeholder instead of cards.
        if (updateLogs.length() == 0) {
            TextView emptyView = new TextView(this);
            emptyView.setText("暂无更新日志");
            emptyView.setTextSize(14.0f);
            emptyView.setTextColor(themeColor(ColorUtils.j(4287008924L), ColorUtils.j(4285229931L)));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
            container.addView(emptyView);
            return;
        }
        int count = updateLogs.length();
        // A position that is not a JSON object is skipped, but index still advances, so
        // expandedItems keys keep matching positions in updateLogs.
        for (int index = 0; index < count; index++) {
            JSONObject entry = updateLogs.optJSONObject(index);
            if (entry != null) {
                // optString returns an empty string for a missing key, so an entry without a
                // version shows just "v".
                String version = entry.optString("version");
                JSONArray logsArray = entry.optJSONArray("logs");
                if (logsArray == null) {
                    logsArray = new JSONArray();
                }
                String date = "";
                // The card's date comes from the first log's created_at only; an entry with no
                // logs keeps an empty date.
                if (logsArray.length() > 0) {
                    JSONObject firstLog = logsArray.optJSONObject(0);
                    // JSONObject.optString never returns null, so createdAt is null only when the
                    // first log is not an object, and the next check turns that into an empty
                    // string.
                    String createdAt = firstLog != null ? firstLog.optString("created_at") : null;
                    if (createdAt == null) {
                        createdAt = "";
                    }
                    String iso = createdAt;
                    // Keeps the first 10 characters: a 25-character timestamp shows only its first
                    // 10, and any shorter string is shown whole.
                    date = iso.length() >= 10 ? iso.substring(0, 10) : iso;
                }
                LinearLayout itemLayout = new LinearLayout(this);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                // DrawableUtils.g receives the layout and four padding values, and the
                // GradientDrawable it returns is then colored, rounded and set as the card
                // background.
                GradientDrawable itemBg = DrawableUtils.g(itemLayout, DimenUtils.l(this, 16), DimenUtils.l(this, 14), DimenUtils.l(this, 16), DimenUtils.l(this, 14));
                itemBg.setColor(themeColor(-1, ColorUtils.j(4280032804L)));
                itemBg.setCornerRadius(DimenUtils.l(this, 16));
                itemLayout.setBackground(itemBg);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.bottomMargin = DimenUtils.l(this, 12);
                itemLayout.setLayoutParams(itemParams);
                LinearLayout headerRow = new LinearLayout(this);
                headerRow.setOrientation(LinearLayout.HORIZONTAL);
                headerRow.setGravity(Gravity.CENTER_VERTICAL);
                TextView versionText = new TextView(this);
                versionText.setText("v" + version);
                versionText.setTextSize(15.0f);
                versionText.setTypeface(Typeface.DEFAULT_BOLD);
                versionText.setTextColor(themeColor(ColorUtils.j(4280099113L), ColorUtils.j(4293454056L)));
                headerRow.addView(versionText);
                TextView dateText = new TextView(this);
                dateText.setText(date);
                dateText.setTextSize(12.0f);
                dateText.setTextColor(themeColor(ColorUtils.j(4287008924L), ColorUtils.j(4285229931L)));
                LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dateParams.setMarginStart(DimenUtils.l(this, 10));
                dateText.setLayoutParams(dateParams);
                headerRow.addView(dateText);
                itemLayout.addView(headerRow);
                // The nested list gets its own rounded, tinted background, inset 10 dp below the
                // version row.
                LinearLayout logsList = new LinearLayout(this);
                logsList.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable logsBg = DrawableUtils.g(logsList, DimenUtils.l(this, 14), DimenUtils.l(this, 12), DimenUtils.l(this, 14), DimenUtils.l(this, 12));
                logsBg.setColor(themeColor(ColorUtils.j(4294309624L), ColorUtils.j(4279704097L)));
                logsBg.setCornerRadius(DimenUtils.l(this, 10));
                logsList.setBackground(logsBg);
                LinearLayout.LayoutParams logsListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                logsListParams.topMargin = DimenUtils.l(this, 10);
                logsList.setLayoutParams(logsListParams);
                // Entries with more than five logs show only the first five until expanded
                boolean hasMore = logsArray.length() > 5;
                boolean isExpanded = expandedItems.contains(Integer.valueOf(index));
                // With 8 logs and the card collapsed, visibleCount is 5 and a toggle follows; once
                // expanded it is 8. With exactly 5 logs, hasMore is false, so all 5 show and there
                // is no toggle.
                int visibleCount = (!hasMore || isExpanded) ? logsArray.length() : 5;
                // Log items that are not JSON objects are skipped, so fewer than visibleCount rows
                // can appear.
                for (int idx = 0; idx < visibleCount; idx++) {
                    JSONObject logItem = logsArray.optJSONObject(idx);
                    if (logItem != null) {
                        LinearLayout itemRow = new LinearLayout(this);
                        itemRow.setOrientation(LinearLayout.HORIZONTAL);
                        itemRow.setGravity(Gravity.TOP);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Every row but the last visible one gets 8 dp below it. With visibleCount
                        // 5, rows 0 to 3 get the margin and row 4 gets 0, so the list's own
                        // padding ends it.
                        rowParams.bottomMargin = idx == visibleCount + -1 ? 0 : (int) (8 * getResources().getDisplayMetrics().density);
                        itemRow.setLayoutParams(rowParams);
                        View divider = new View(this);
                        // The view named divider is drawn as a 5 by 5 dp shape in the accent color
                        // and pushed down 7 dp, which lines it up with the first line of text.
                        GradientDrawable dotShape = ButtonStyler.g(1);
                        dotShape.setColor(accentColor());
                        divider.setBackground(dotShape);
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(DimenUtils.l(this, 5), DimenUtils.l(this, 5));
                        dotParams.topMargin = DimenUtils.l(this, 7);
                        dotParams.rightMargin = DimenUtils.l(this, 8);
                        divider.setLayoutParams(dotParams);
                        itemRow.addView(divider);
                        TextView contentText = new TextView(this);
                        contentText.setText(logItem.optString("content"));
                        contentText.setTextSize(14.0f);
                        contentText.setTextColor(themeColor(ColorUtils.j(4283324777L), ColorUtils.j(4288324786L)));
                        contentText.setLineSpacing(DimenUtils.l(this, 3), 1.4f);
                        // ButtonStyler.s receives 0, -2 and weight 1.0 for the content text, so
                        // the text fills the row width left after the dot.
                        ButtonStyler.s(0, -2, 1.0f, contentText);
                        itemRow.addView(contentText);
                        logsList.addView(itemRow);
                    }
                }
                // The toggle only appears when there are more than five logs, and its label
                // depends on whether this position is in expandedItems.
                if (hasMore) {
                    TextView toggle = new TextView(this);
                    toggle.setText(expandedItems.contains(Integer.valueOf(index)) ? "收起" : "展开更多");
                    toggle.setTextSize(13.0f);
                    toggle.setTextColor(accentColor());
                    toggle.setClickable(true);
                    // The listener gets this entry's position in updateLogs, which is the same key
                    // expandedItems is checked with above.
                    toggle.setOnClickListener(new IndexClickListener(this, index, 12));
                    LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    toggleParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
                    toggle.setLayoutParams(toggleParams);
                    logsList.addView(toggle);
                }
                itemLayout.addView(logsList);
                container.addView(itemLayout);
            }
        }
    }
}
