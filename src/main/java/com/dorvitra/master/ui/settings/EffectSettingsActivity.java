/*
 * Builds a settings screen in code from SettingsUiFactory parts. The first card holds three radio
 * rows for the effect keys none, rain and snow. A second card holds a toggle whose starting state
 * comes from the stored personalize.search_weather value. Each row's checked state comes from the
 * stored flutter.weather_effect string, and its check view is recorded in effectViews under its
 * effect key. Row clicks go to a ClickAction carrying that key, and the toggle goes to an
 * ActionListener.
 */
package com.dorvitra.master.ui.settings;

import scaffold.ScaffoldViews;

import theme.ThemeUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import checkbox.RingCheckBox;

import I8.Pair;

import actions.ClickAction;

import settingsui.SettingsUiFactory;

import a1.WindowInsetsHelper;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.LinkedHashMap;

public final class EffectSettingsActivity extends BaseActivity {

    public static final int defaultValue;
    /**
     * Maps each effect key to its RingCheckBox in insertion order (none, rain, snow); a second row
     * with the same key would replace the earlier entry.
     */
    public final LinkedHashMap effectViews = new LinkedHashMap();

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean dark = ThemeUtils.isDark(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(SettingsUiFactory.background(dark)));

        Window window = getWindow();
        View decor = getWindow().getDecorView();
        WindowInsetsHelper insets = new WindowInsetsHelper(decor);
        if (Build.VERSION.SDK_INT >= 30) {
            new InsetsControllerApi30(window, insets, 1).setLightStatusBars(!dark);
        } else if (Build.VERSION.SDK_INT >= 26) {
            new InsetsControllerApi26(window, insets, 0).setLightStatusBars(!dark);
        } else {
            new InsetsControllerApi30(window, insets, 0).setLightStatusBars(!dark);
        }

        dark = ThemeUtils.isDark(this);
        // The scaffold supplies both the root set as content at the end and the LinearLayout that
        // every section below is appended to.
        ScaffoldViews scaffold = SettingsUiFactory.createScaffold(this, "", dark);
        ViewGroup content = (LinearLayout) scaffold.content;
        content.addView(SettingsUiFactory.createSpacer(4, this, "", dark));

        // Effect type section
        ViewGroup effectCard = SettingsUiFactory.createCard(this, dark);
        effectCard.addView(createEffectOption("", "关闭动态效果", "none"));
        effectCard.addView(SettingsUiFactory.createDivider(this, dark));
        effectCard.addView(createEffectOption("", "", "rain"));
        effectCard.addView(SettingsUiFactory.createDivider(this, dark));
        effectCard.addView(createEffectOption("", "", "snow"));
        content.addView(effectCard);

        content.addView(SettingsUiFactory.createSpacer(24, this, "", dark));

        // Weather widget toggle
        ViewGroup toggleCard = SettingsUiFactory.createCard(this, dark);
        // Read once while building, to give the toggle its starting state.
        boolean weatherEnabled = PrefsStore.getPrefValue(this, "personalize.search_weather");
        toggleCard.addView(SettingsUiFactory.createToggle(this, dark, "", "在首页搜索栏右侧显示当前天气",
                weatherEnabled, new settingsui.ActionListener(0, this)));
        content.addView(toggleCard);

        setContentView((FrameLayout) scaffold.root);
    }

    /**
     * Each call reads the stored effect again, so every row is compared against the same current
     * value, and a missing value counts as none. One row ends up checked only when the stored
     * value equals one of the three keys; any other value leaves all three unchecked.
     */
    public final View createEffectOption(String icon, String title, final String effect) {
        final boolean dark = ThemeUtils.isDark(this);
        String current = PrefsStore.getString(this, "flutter.weather_effect");
        if (current == null) current = "none";
        boolean checked = current.equals(effect);

        Pair pair = SettingsUiFactory.createRadioRow(this, dark, icon, title, checked,
                new ClickAction(this, 15, effect));
        View row = (View) pair.first;
        // pair.first is the whole row returned to the card and pair.second is its check view; the
        // casts rely on createRadioRow filling the pair in that order.
        final RingCheckBox check = (RingCheckBox) pair.second;
        effectViews.put(effect, check);
        return row;
    }
}
