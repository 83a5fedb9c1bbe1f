/*
 * Shows the user's recently used items on a screen built entirely in code, switching between a
 * skeleton placeholder list, an empty message and a scrolling list of cards. onCreate themes the
 * window and status bar, builds a fixed header with a back icon, a title and a slot for a clear
 * button, and adds a list container under it. It then sets loading, draws once through
 * refreshContent and starts a RecentLoader on a new thread. refreshContent rebuilds both the
 * clear-button slot and the list from the shared fields loading and recentItems. loadRecentItems
 * builds a filtered list of PreviewView items from either a catalog join or the lazily created
 * record source.
 */
package com.dorvitra.master.ui.profile;

import A.ResultUtils;
import A.LayoutHelper;

import A2.LayoutParamsHelper;

import B2.ActionListener;
import B2.ViewFactory;
import B2.PreviewView;
import B2.InsetsControllerBase;
import theme.DarkModeChecker;

import C2.LayoutUtils;

import C6.IndexedComparator;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.AvatarViews;

import G8.DimenScaler;
import G8.PlaceholderView;

import I2.DelegateArgs;

import I7.IndexedClickListener;

import lazy.LazyHolder;
import I8.Failure;

import J8.ListUtils;
import J8.CollectionUtils;
import J8.MapUtils;

import P2.RecentLoader;
import P2.ActionCard;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import drawables.DrawableUtils;

import t.StringFormatter;

import t2.RecentCatalog;

import v2.ItemRecord;

public final class RecentlyUsedActivity extends BaseActivity {
    public static final int START_INDEX = 0;

    public LinearLayout listContainer;
    public FrameLayout clearButtonContainer;
    /**
     * Resolved only inside loadRecentItems, and cast to InsetsControllerBase there; it supplies up
     * to 500 recent records whenever there is no auth token or the catalog join fails.
     */
    public final LazyHolder recordSource = new LazyHolder(new DelegateArgs(29, this));
    /**
     * Read by refreshContent, which casts each element to PreviewView; whether it is empty decides
     * if the clear button and the empty-state message appear.
     */
    public final ArrayList recentItems = new ArrayList<>();
    /**
     * Starts true, so the first refreshContent draws skeleton rows. While it is true the list body
     * is never drawn from recentItems, though the clear button still follows recentItems.
     */
    public boolean loading = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode is read once here for the window and status bar, while later colour choices
        // call pickThemeColor, which reads it again on each call.
        boolean z = DarkModeChecker.isDarkMode(this);
        int bgColor = z ? ColorUtils.color(4279177493L) : ColorUtils.color(4294440954L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        a1.SoftwareKeyboardControllerCompat controller = new a1.SoftwareKeyboardControllerCompat(getWindow().getDecorView());
        // Status bar icons are set light-styled only when not in dark mode, so they contrast with
        // the window background chosen just above.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 insetsControllerApi30 = new InsetsControllerApi30(getWindow(), controller, 1);
            insetsControllerApi30.setLightStatusBars(!z);
        } else if (Build.VERSION.SDK_INT >= 26) {
            InsetsControllerApi26 insetsControllerApi26 = new InsetsControllerApi26(getWindow(), controller, 0);
            insetsControllerApi26.setLightStatusBars(!z);
        } else {
            InsetsControllerApi30 insetsControllerApi30_2 = new InsetsControllerApi30(getWindow(), controller, 0);
            insetsControllerApi30_2.setLightStatusBars(!z);
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(pickThemeColor(ColorUtils.color(4294440954L), ColorUtils.color(4279177493L)));
        // headerHeight is reused as the list's top margin, so the list starts exactly below the
        // header; changing one without the other makes them overlap or leaves a gap.
        int headerHeight = DimenUtils.dp(this, 48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165320);
        imageView.setPadding(DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6), DimenUtils.dp(this, 6));
        imageView.setClickable(true);
        // The back icon and the clear button share the ActionCard listener type and differ only in
        // the int passed: 0 here, 1 in refreshContent.
        imageView.setOnClickListener(new ActionCard(this, 0));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        LayoutParamsHelper.applyText(16.0f, 0, textView, "最近使用", "sans-serif-medium");
        textView.setTextColor(pickThemeColor(ColorUtils.color(4280099113L), ColorUtils.color(4293454056L)));
        LayoutParamsHelper.applyGravity(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        FrameLayout frameLayoutAddView = new FrameLayout(this);
        android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtils.dp(this, 16);
        frameLayoutAddView.setLayoutParams(layoutParams);
        // Kept in a field so refreshContent can empty and refill this slot each time it redraws.
        this.clearButtonContainer = frameLayoutAddView;
        frameLayout3.addView(frameLayoutAddView);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        android.widget.FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
        layoutParams2.topMargin = headerHeight;
        linearLayout.setLayoutParams(layoutParams2);
        // refreshContent returns at once while listContainer is null, so this assignment has to
        // happen before the call below.
        this.listContainer = linearLayout;
        frameLayout.addView(linearLayout);
        setContentView(frameLayout);
        // The skeleton is drawn synchronously before the loader thread starts, so something is on
        // screen while the loading work runs off the main thread.
        this.loading = true;
        refreshContent();
        new Thread(new RecentLoader(this, 0)).start();
    }

    /**
     * Returns darkColor in dark mode and lightColor otherwise. Both arguments are always evaluated
     * by the caller first, whichever one is returned.
     */
    public final int pickThemeColor(int lightColor, int darkColor) {
        return DarkModeChecker.isDarkMode(this) ? darkColor : lightColor;
    }

    /**
     * Without a stored auth token, items come from recordSource. With one, stored entries are
     * joined to the catalog by id and sorted, falling back to recordSource if anything in the join
     * throws. Both paths then drop ids in RecentCatalog.excluded. For example, entries with ids a,
     * b and c, a catalog holding a and c, and c excluded give just [a].
     */
    public final ArrayList loadRecentItems() {
        String string = PrefsStore.getString(this, "flutter.auth_token");
        LazyHolder source = this.recordSource;
        Iterable recentRecords;
        // A null token and an empty token both take the fallback branch at the end of this method.
        if (string != null && string.length() != 0) {
            Object result;
            try {
                // Index all known records by id
                ArrayList allRecords = RecentCatalog.allRecords;
                // The map is pre-sized from the catalog size, using 10 when no size is available,
                // and never gets a capacity below 16.
                int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(allRecords, 10));
                LinkedHashMap lookup = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (Object record : allRecords) {
                    // If two catalog records share an id, the later one replaces the earlier one
                    // in the map.
                    lookup.put(((ItemRecord) record).id, record);
                }
                ArrayList recentEntries = ViewFactory.load(this).entries;
                ArrayList mapped = new ArrayList<>();
                result = mapped;
                for (Object element : recentEntries) {
                    ActionListener entry = (ActionListener) element;
                    ItemRecord record = (ItemRecord) lookup.get(entry.id);
                    // Entries whose id is not in the catalog produce null and are skipped, so
                    // stale ids disappear without an error.
                    PreviewView previewView = record != null ? new PreviewView(record, entry.time, entry.count) : null;
                    if (previewView != null) {
                        mapped.add(previewView);
                    }
                }
            } catch (Throwable e) {
                // Any Throwable, including a failing cast or load, becomes a Failure value rather
                // than leaving the method.
                result = ResultUtils.createFailure(e);
            }
            // Only a Failure causes the fallback. A successful join that finds no matches stays an
            // empty list and is sorted, so recordSource is not consulted in that case.
            List list = (List) (!(result instanceof Failure) ? result : null);
            recentRecords = list != null
                    ? ListUtils.sortedWith(list, new IndexedComparator(20))
                    : ((InsetsControllerBase) source.get()).recent(500);
        } else {
            recentRecords = ((InsetsControllerBase) source.get()).recent(500);
        }
        // The exclusion filter runs on both the sorted join result and the fallback list.
        ArrayList filtered = new ArrayList<>();
        for (Object element : recentRecords) {
            PreviewView item = (PreviewView) element;
            if (!RecentCatalog.excluded.contains(item.record.id)) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    /**
     * Draws one of three states into listContainer after clearing it: skeleton rows while loading,
     * a centred message when recentItems is empty, otherwise a scrolling card list. Existing views
     * are discarded each time, so repeated calls do not stack content.
     */
    public final void refreshContent() {
        LinearLayout linearLayout = this.listContainer;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        FrameLayout frameLayout = this.clearButtonContainer;
        ArrayList arrayList = this.recentItems;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            // The clear button depends only on recentItems, so it can show during loading if items
            // are already present.
            if (!arrayList.isEmpty()) {
                TextView textView = new TextView(this);
                textView.setText("清空");
                textView.setTextSize(14.0f);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(pickThemeColor(ColorUtils.color(4281874488L), ColorUtils.color(4293454056L)));
                GradientDrawable gradientDrawable = LayoutUtils.pillBackground(textView, DimenUtils.dp(this, 12), DimenUtils.dp(this, 6), DimenUtils.dp(this, 12), DimenUtils.dp(this, 6));
                gradientDrawable.setColor(pickThemeColor(ColorUtils.color(4294507002L), ColorUtils.color(4281151288L)));
                gradientDrawable.setCornerRadius(DimenUtils.dp(this, 16));
                textView.setBackground(gradientDrawable);
                textView.setClickable(true);
                textView.setOnClickListener(new ActionCard(this, 1));
                frameLayout.addView(textView);
            }
        }
        if (this.loading) {
            // Skeleton placeholder rows shown while loading
            int pad16 = 16;
            int pad12 = 12;
            int pad14 = 14;
            int avatarSize = 32;
            DimenScaler scaler = new DimenScaler(this, 0);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            int paddingStartPx = ((Number) scaler.scale(pad16)).intValue();
            int paddingTopPx = ((Number) scaler.scale(pad12)).intValue();
            int paddingEndPx = ((Number) scaler.scale(pad16)).intValue();
            int paddingBottomPx = ((Number) scaler.scale(34)).intValue();
            column.setPadding(paddingStartPx, paddingTopPx, paddingEndPx, paddingBottomPx);
            // Nine fixed skeleton rows. delay grows by 60 per row (0, 60, … 480) and each
            // placeholder in a row adds its own offset of 40 to 100 on top of it.
            for (int index = 0; index < 9; index++) {
                long delay = index * 60L;
                LinearLayout tmpLayout = new LinearLayout(this);
                tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
                tmpLayout.setGravity(Gravity.CENTER_VERTICAL);
                tmpLayout.setPadding(((Number) scaler.scale(pad16)).intValue(), ((Number) scaler.scale(pad14)).intValue(), ((Number) scaler.scale(pad16)).intValue(), ((Number) scaler.scale(pad14)).intValue());

                boolean isDark = DarkModeChecker.isDarkMode(this);
                // In light mode the card colour is -1, which as an ARGB int is opaque white.
                int actualCardColor = isDark ? ColorUtils.color(4280032804L) : -1;

                GradientDrawable bg = new GradientDrawable();
                bg.setColor(actualCardColor);
                // The 12dp corner radius is converted with the display density here rather than
                // through scaler.
                float dpToPx = 12 * getResources().getDisplayMetrics().density;
                bg.setCornerRadius((int) dpToPx);
                if (!isDark) {
                    // Only light-mode skeleton cards get a 1px outline.
                    bg.setStroke(1, ColorUtils.color(4293980660L));
                }
                tmpLayout.setBackground(bg);

                LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tmpLayoutParams.bottomMargin = ((Number) scaler.scale(8)).intValue();
                tmpLayout.setLayoutParams(tmpLayoutParams);

                PlaceholderView tmpView = new PlaceholderView(12, delay, this, true);
                LinearLayout.LayoutParams tmpViewParams = new LinearLayout.LayoutParams(((Number) scaler.scale(avatarSize)).intValue(), ((Number) scaler.scale(avatarSize)).intValue());
                tmpViewParams.setMarginEnd(((Number) scaler.scale(pad12)).intValue());
                tmpView.setLayoutParams(tmpViewParams);
                tmpLayout.addView(tmpView);

                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerLayoutParams.weight = 1f;
                innerLayout.setLayoutParams(innerLayoutParams);

                PlaceholderView innerView = new PlaceholderView(4, delay + 40, this, true);
                // Widths vary by row so the rows differ: (index*17)%48+72 gives 72 for row 0, 89
                // for row 1 and 75 for row 3, always between 72 and 119 before scaling.
                LinearLayout.LayoutParams innerViewParams = new LinearLayout.LayoutParams(((Number) scaler.scale(Integer.valueOf((index * 17) % 48 + 72))).intValue(), ((Number) scaler.scale(pad14)).intValue());
                innerView.setLayoutParams(innerViewParams);
                innerLayout.addView(innerView);

                PlaceholderView subInnerView = new PlaceholderView(3, delay + 80, this, true);
                // Same idea for the second line: (index*13)%30+52 gives 52, 65, 78 and 61 for rows
                // 0 to 3, always between 52 and 81.
                LinearLayout.LayoutParams subInnerViewParams = new LinearLayout.LayoutParams(((Number) scaler.scale(Integer.valueOf((index * 13) % 30 + 52))).intValue(), ((Number) scaler.scale(Integer.valueOf(11))).intValue());
                subInnerViewParams.topMargin = ((Number) scaler.scale(7)).intValue();
                subInnerView.setLayoutParams(subInnerViewParams);
                innerLayout.addView(subInnerView);
                tmpLayout.addView(innerLayout);

                LinearLayout rightLayout = new LinearLayout(this);
                ViewGroup.MarginLayoutParams rightParams = LayoutParamsHelper.createParams(rightLayout, 1, 8388613, -2, -2);
                rightParams.setMarginStart(((Number) scaler.scale(pad12)).intValue());
                rightLayout.setLayoutParams(rightParams);

                PlaceholderView rightInnerView = new PlaceholderView(3, delay + 60, this, true);
                LinearLayout.LayoutParams rightInnerViewParams = new LinearLayout.LayoutParams(((Number) scaler.scale(Integer.valueOf(30))).intValue(), ((Number) scaler.scale(pad12)).intValue());
                rightInnerView.setLayoutParams(rightInnerViewParams);
                rightLayout.addView(rightInnerView);

                PlaceholderView rightSubInnerView = new PlaceholderView(3, delay + 100, this, true);
                LinearLayout.LayoutParams rightSubInnerViewParams = new LinearLayout.LayoutParams(((Number) scaler.scale(Integer.valueOf(44))).intValue(), ((Number) scaler.scale(Integer.valueOf(10))).intValue());
                rightSubInnerViewParams.topMargin = ((Number) scaler.scale(6)).intValue();
                rightSubInnerView.setLayoutParams(rightSubInnerViewParams);
                rightLayout.addView(rightSubInnerView);
                tmpLayout.addView(rightLayout);

                column.addView(tmpLayout);
            }
            // The early return keeps the empty message and the real list from being drawn under
            // the skeleton.
            LayoutParamsHelper.addMatch(-1, -1, linearLayout, column);
            return;
        }
        // Reached only when loading is false.
        if (arrayList.isEmpty()) {
            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setGravity(Gravity.CENTER);
            TextView textView3 = new TextView(this);
            textView3.setText("暂无最近使用");
            textView3.setTextSize(14.0f);
            textView3.setTextColor(pickThemeColor(ColorUtils.color(4287008924L), ColorUtils.color(4288324786L)));
            linearLayout.addView(linearLayout3, LayoutUtils.wrapParams(-1, -1, linearLayout3, textView3));
            return;
        }
        int padding16 = 16;
        int padding12 = 12;
        int padding34 = 34;
        int padding14 = 14;
        int padding8 = 8;
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(DimenUtils.dp(this, padding16), DimenUtils.dp(this, padding12), DimenUtils.dp(this, padding16), DimenUtils.dp(this, padding34));
        // Each PreviewView becomes one card in list order: avatar, title and category in a
        // weighted middle column, then the count and the relative time on the right.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PreviewView previewView = (PreviewView) it.next();
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable gradientDrawablePaddedBackground = DrawableUtils.paddedBackground(linearLayout4, DimenUtils.dp(this, padding16), DimenUtils.dp(this, padding14), DimenUtils.dp(this, padding16), DimenUtils.dp(this, padding14));
            // Cards use the same white-in-light and dark card colours as the skeleton rows, so the
            // switch from placeholder to content keeps the same look.
            gradientDrawablePaddedBackground.setColor(pickThemeColor(-1, ColorUtils.color(4280032804L)));
            gradientDrawablePaddedBackground.setCornerRadius(DimenUtils.dp(this, 12));
            linearLayout4.setBackground(gradientDrawablePaddedBackground);
            LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams22.bottomMargin = DimenUtils.dp(this, padding8);
            linearLayout4.setLayoutParams(layoutParams22);
            linearLayout4.setClickable(true);
            // The listener gets the item itself, so a click acts on this card's PreviewView rather
            // than on a position that a later redraw could shift.
            linearLayout4.setOnClickListener(new IndexedClickListener(this, 25, previewView));
            View viewCreate = AvatarViews.create(this, previewView.record, 32);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 32), DimenUtils.dp(this, 32));
            layoutParams.setMarginEnd(DimenUtils.dp(this, 12));
            viewCreate.setLayoutParams(layoutParams);
            linearLayout4.addView(viewCreate);
            LinearLayout linearLayout5 = new LinearLayout(this);
            linearLayout5.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1 lets the text column take the space left between the avatar
            // and the right column.
            layoutParams2.weight = 1.0f;
            linearLayout5.setLayoutParams(layoutParams2);
            TextView textView2 = new TextView(this);
            ItemRecord record = previewView.record;
            LayoutParamsHelper.applyText(14.0f, 0, textView2, record.title, "sans-serif-medium");
            textView2.setTextColor(pickThemeColor(ColorUtils.color(4280099113L), ColorUtils.color(4293454056L)));
            // Title and category are each limited to one line so every card keeps the same height.
            textView2.setMaxLines(1);
            linearLayout5.addView(textView2);
            TextView textView3 = new TextView(this);
            textView3.setText(RecentCatalog.describe(record.category));
            textView3.setTextSize(12.0f);
            textView3.setTextColor(pickThemeColor(ColorUtils.color(4287008924L), ColorUtils.color(4288324786L)));
            textView3.setMaxLines(1);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = DimenUtils.dp(this, 4);
            textView3.setLayoutParams(layoutParams3);
            linearLayout5.addView(textView3);
            linearLayout4.addView(linearLayout5);
            LinearLayout linearLayout6 = new LinearLayout(this);
            ViewGroup.MarginLayoutParams layoutParams4 = LayoutParamsHelper.createParams(linearLayout6, 1, 8388613, -2, -2);
            layoutParams4.setMarginStart(DimenUtils.dp(this, 12));
            linearLayout6.setLayoutParams(layoutParams4);
            TextView textView4 = new TextView(this);
            LayoutHelper.setCountText(13.0f, previewView.count, textView4, "次");
            textView4.setTextColor(pickThemeColor(ColorUtils.color(4283324777L), ColorUtils.color(4288324786L)));
            linearLayout6.addView(textView4);
            TextView textView5 = new TextView(this);
            // sec is whole seconds since the item's time. A time in the future makes it negative,
            // which falls into the first (under 60) branch.
            long sec = (System.currentTimeMillis() - previewView.time) / 1000;
            // Thresholds are one minute, hour, day, 7 days, 30 days and 365 days, with integer
            // division for the count. For example, 5400s gives 5400/3600 = 1 in the hours branch,
            // and 40 days (3456000s) gives 1 in the 30-day branch.
            String desc = sec < 60 ? "刚刚" : sec < 3600 ? StringFormatter.format("分钟前", sec / 60) : sec < 86400 ? StringFormatter.format("小时前", sec / 3600) : sec < 604800 ? StringFormatter.format("天前", sec / 86400) : sec < 2592000 ? StringFormatter.format("周前", sec / 604800) : sec < 31536000 ? StringFormatter.format("个月前", sec / 2592000) : StringFormatter.format("年前", sec / 31536000);
            // desc reaches textView5 only through the timeColor call. Because both pickThemeColor
            // arguments are evaluated first, that call runs in dark mode too, and only the colour
            // it returns is then replaced.
            textView5.setTextColor(pickThemeColor(LayoutHelper.timeColor(textView5, desc, 11.0f, 4287008924L), ColorUtils.color(4288324786L)));
            LinearLayout.LayoutParams layoutParams32 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams32.topMargin = DimenUtils.dp(this, 4);
            textView5.setLayoutParams(layoutParams32);
            linearLayout6.addView(textView5);
            linearLayout4.addView(linearLayout6);
            linearLayout2.addView(linearLayout4);
        }
        scrollView.addView(linearLayout2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The ScrollView fills listContainer below the header, so only the cards scroll and the
        // header stays fixed.
        linearLayout.addView(scrollView, layoutParams);
    }
}
