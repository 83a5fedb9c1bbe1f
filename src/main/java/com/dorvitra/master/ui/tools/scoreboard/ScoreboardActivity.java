/*
 * Shows a scoreboard for two to six teams, built entirely in code. Team count, names, scores and a
 * history of score changes are stored in the shared preferences file named
 * FlutterSharedPreferences. onCreate restores history, then team count, then names and scores, in
 * that order. It then builds a top bar, a score area and a bottom button bar, and calls refresh to
 * fill the score area. refresh throws away every team card and builds them again from teamNames
 * and teamScores, so each state change must be followed by refresh before it shows. addScore and
 * undo change one score, push or pop a history entry, write history and state to preferences, and
 * then refresh.
 */
package com.dorvitra.master.ui.tools.scoreboard;

import A.LayoutHelper;
import views.InsetsListener;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.ColorUtils;
import E8.DimenUtils;
import E8.ToastType;

import dialogs.CloseCallback;

import styling.TextStyler;

import kotlin.collections.CollectionsKt;

import chips.ChipClickListener;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import actions.ActionClickListener;

import listeners.ClickListener;
import listeners.EditClickListener;
import listeners.ButtonClickListener;

import d9.MathUtils;

import f0.ViewCompat;
import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import C2.LayoutUtils;

import kotlin.jvm.functions.Function0;

import text.TextStyleHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import drawables.DrawableUtils;

public final class ScoreboardActivity extends BaseActivity {
    public TextView orientationChip;
    public LinearLayout scoreArea;
    public TextView undoButton;
    public CloseCallback scoreboardHelper;
    /**
     * Six team colours. Cards and step buttons pick a colour with the team index modulo the list
     * size, so the index stays in range for any team count.
     */
    public final List saveState;
    public final int lightBackground;
    public final int darkBackground;
    public final int createRoundedPanel;
    public final int darkCard;
    public final int lightText;
    public final int darkText;
    public final int lightDivider;
    public final int lightButton;
    public final int lightButtonBackground;
    public final int darkButtonBackground;
    public final int lightHighlight;
    public final int resetButtonColor;
    public final int lightSecondaryText;
    /**
     * Set once in onCreate from the system theme. Every colour helper below branches on it.
     */
    public boolean isDark;
    /**
     * Chooses the card layout in refresh and the label on the orientation chip.
     */
    public boolean isHorizontal;
    /**
     * Must equal the size of both teamNames and teamScores. Those two lists are parallel and
     * indexed by team.
     */
    public int teamCount;
    public final ArrayList teamNames;
    public final ArrayList teamScores;
    /**
     * Score-change entries as JSONObjects with teamIndex, teamName, points and timestamp. The
     * newest entry is last, which is the one undo pops.
     */
    public final ArrayList history;
    public static final int ZERO = 0;

    public ScoreboardActivity() {
        this.saveState = CollectionsKt.listOf(new Integer[]{Integer.valueOf(ColorUtils.toColor(4282090230L)), Integer.valueOf(ColorUtils.toColor(4293870660L)), Integer.valueOf(ColorUtils.toColor(4280468830L)), Integer.valueOf(ColorUtils.toColor(4294538006L)), Integer.valueOf(ColorUtils.toColor(4287323382L)), Integer.valueOf(ColorUtils.toColor(4279548070L))});
        this.lightBackground = ColorUtils.toColor(4294309883L);
        this.darkBackground = ColorUtils.toColor(4279177493L);
        // As an Android colour int, -1 is opaque white (0xFFFFFFFF). cardColor returns it as the
        // light-mode card colour.
        this.createRoundedPanel = -1;
        this.darkCard = ColorUtils.toColor(4279704096L);
        this.lightText = ColorUtils.toColor(4280099113L);
        this.darkText = ColorUtils.toColor(4294178038L);
        this.lightDivider = ColorUtils.toColor(4287008924L);
        this.lightButton = ColorUtils.toColor(4288324786L);
        this.lightButtonBackground = ColorUtils.toColor(4294112245L);
        this.darkButtonBackground = ColorUtils.toColor(4280099113L);
        this.lightHighlight = ColorUtils.toColor(4279922431L);
        this.resetButtonColor = ColorUtils.toColor(4293870660L);
        this.lightSecondaryText = ColorUtils.toColor(4280468830L);
        this.teamCount = 2;
        this.teamNames = CollectionsKt.arrayListOf(new String[]{"队伍 1", "队伍 2"});
        this.teamScores = CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(0)});
        this.history = new ArrayList();
    }

    /**
     * Converts dp to pixels by truncating toward zero. For example, at density 2.75, dp(12) is
     * 33.0 and becomes 33 px.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    public final void refresh() {
        LinearLayout linearLayout = this.scoreArea;
        // The score area only exists once onCreate has built the layout, so an earlier call does
        // nothing.
        if (linearLayout == null) {
            return;
        }
        // Rebuilds from scratch, so cards always reflect the current lists and team count.
        linearLayout.removeAllViews();
        TextView textView = this.orientationChip;
        // The chip label depends on the current orientation and is rewritten on every refresh.
        textView.setText(this.isHorizontal ? "竖屏" : "横屏");
        if (this.isHorizontal) {
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setPadding(dp(12), dp(12), dp(12), dp(12));
            int i = this.teamCount;
            for (int i2 = 0; i2 < i; i2++) {
                // In horizontal mode each card gets width 0 and weight 1, so the cards share the
                // row width equally.
                TextStyler.addWeighted(0, -1, 1.0f, linearLayout2, createTeamCard(i2, true));
                // Spacers go only between cards. For three teams the row holds card, spacer, card,
                // spacer, card, which is five children.
                if (i2 < this.teamCount - 1) {
                    linearLayout2.addView(horizontalSpacer(8));
                }
            }
            LayoutParamsHelper.addWithSize(-1, -1, this.scoreArea, linearLayout2);
        } else {
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            linearLayout4.setPadding(dp(16), dp(16), dp(16), dp(16));
            int i3 = this.teamCount;
            for (int i4 = 0; i4 < i3; i4++) {
                linearLayout4.addView(createTeamCard(i4, false));
                if (i4 < this.teamCount - 1) {
                    linearLayout4.addView(verticalSpacer(12));
                }
            }
            // Vertical cards have a fixed height of 180dp each, so the column is wrapped in a
            // ScrollView to stay reachable when the team count is high.
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(linearLayout4);
            LayoutHelper.addWithSize(-1, -1, this.scoreArea, scrollView);
        }
        // The undo button's look reflects whether there is anything to undo. With an empty history
        // it gets a dimmer text colour and the plain button background instead of the card colour.
        boolean zIsEmpty = this.history.isEmpty();
        TextView textView2 = this.undoButton;
        // The listener is attached again on every refresh, replacing the previous one.
        textView2.setOnClickListener(new ClickListener(this, 4));
        this.undoButton.setTextColor(!zIsEmpty ? textColor() : ColorUtils.toColor(this.isDark ? 4284179570L : 4291415508L));
        TextView textView4 = this.undoButton;
        textView4.setBackground(DrawableUtils.roundedBackground(textView4, !zIsEmpty ? cardColor() : this.isDark ? this.darkButtonBackground : this.lightButtonBackground, 10, 0, 0));
    }

    public final LinearLayout createPanel() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(cardColor());
        // GradientDrawable radii come in x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the first two pairs are non-zero, so only the top corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{dp(16), dp(16), dp(16), dp(16), 0.0f, 0.0f, 0.0f, 0.0f});
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dp(20), dp(20), dp(20), dp(20));
        return linearLayout;
    }

    public final View verticalSpacer(int i) {
        View view = new View(this);
        // Width of one pixel and height of i dp, used as a gap between vertically stacked views.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(i)));
        return view;
    }

    public final View horizontalSpacer(int i) {
        View view = new View(this);
        // Width of i dp and height of one pixel, used as a gap in horizontal rows.
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(i), 1));
        return view;
    }

    public final int cardColor() {
        return this.isDark ? this.darkCard : this.createRoundedPanel;
    }

    public final int textColor() {
        return this.isDark ? this.darkText : this.lightText;
    }

    /**
     * Builds a bold, rounded button. The first int is the background colour and the second is the
     * text colour. The callback is wrapped in the click listener.
     */
    public final TextView createButton(int i, int i2, Function0 callback, String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(14.0f);
        TextStyleHelper.applyStyle(textView, Typeface.DEFAULT_BOLD, i2, 17);
        textView.setBackground(DrawableUtils.roundedBackground(textView, i, 10, 0, 0));
        textView.setOnClickListener(new ActionClickListener(3, callback));
        return textView;
    }

    /**
     * Builds a circular white button for team i, sized i2 dp square. When z is true it shows the
     * minus sign, otherwise the plus sign.
     */
    public final TextView createStepButton(final int i, int i2, final boolean z) {
        TextView textView = new TextView(this);
        textView.setText(z ? "−" : "+");
        // The 48dp size used by vertical cards gets 28sp text. The 40dp horizontal size gets 24sp.
        textView.setTextSize(i2 == 48 ? 28.0f : 24.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(((Number) this.saveState.get(i % this.saveState.size())).intValue());
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        // Shape 1 is GradientDrawable.OVAL, which gives a circle because the view is square.
        gradientDrawable.setShape(1);
        textView.setBackground(gradientDrawable);
        // The listener receives the minus flag, this activity and the team index.
        textView.setOnClickListener(new ChipClickListener(z, this, i, 1));
        textView.setLayoutParams(new LinearLayout.LayoutParams(dp(i2), dp(i2)));
        return textView;
    }

    /**
     * z selects the compact horizontal variant. It means smaller padding, text and buttons, and no
     * "+1" label.
     */
    public final LinearLayout createTeamCard(final int i, boolean z) {
        int iIntValue = ((Number) this.saveState.get(i % this.saveState.size())).intValue();
        int iDp = z ? dp(12) : dp(16);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(DrawableUtils.roundedBackground(linearLayout, iIntValue, 16, 0, 0));
        // The top and bottom padding differ from the sides. Compact cards use 12dp sides, 10dp top
        // and 12dp bottom. Vertical cards use 16dp sides, 14dp top and 16dp bottom.
        linearLayout.setPadding(iDp, z ? dp(10) : dp(14), iDp, z ? dp(12) : dp(16));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = z ? dp(4) : dp(8);
        linearLayout2.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText((CharSequence) this.teamNames.get(i));
        textView.setTextSize(z ? 16.0f : 20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(-1);
        textView.setMaxLines(1);
        // Width 0 with weight 1 lets the name take all space left of the edit chip. The
        // single-line limit keeps long names from pushing the chip down.
        LayoutHelper.setWeightedParams(0, -2, 1.0f, textView);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText("编辑");
        textView2.setTextSize(z ? 11.0f : 12.0f);
        // An alpha of 204 out of 255 gives white at 80% opacity.
        textView2.setTextColor(Color.argb(204, 255, 255, 255));
        textView2.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawableE = LayoutUtils.paddedDrawable(textView2, z ? dp(6) : dp(8), z ? dp(3) : dp(4), z ? dp(6) : dp(8), z ? dp(3) : dp(4));
        // An alpha of 51 out of 255 gives a 20% white tint behind the edit label.
        gradientDrawableE.setColor(Color.argb(51, 255, 255, 255));
        gradientDrawableE.setCornerRadius(dp(z ? 6 : 8));
        textView2.setBackground(gradientDrawableE);
        // The edit listener is bound to this card's team index.
        textView2.setOnClickListener(new EditClickListener(this, i, 0));
        linearLayout2.addView(textView2);
        linearLayout.addView(linearLayout2);
        TextView textView3 = new TextView(this);
        textView3.setText(String.valueOf(((Number) this.teamScores.get(i)).intValue()));
        textView3.setTypeface(Typeface.DEFAULT_BOLD);
        textView3.setTextColor(-1);
        textView3.setGravity(Gravity.CENTER);
        textView3.setIncludeFontPadding(false);
        textView3.setMaxLines(1);
        textView3.setPadding(iDp, 0, iDp, 0);
        MathUtils.autoSize(textView3, 12, z ? 56 : 72);
        // Height 0 with weight 1 makes the score fill whatever vertical space the header and
        // button rows leave inside the card.
        LayoutHelper.setWeightedParams(-1, 0, 1.0f, textView3);
        linearLayout.addView(textView3);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = z ? dp(4) : dp(8);
        linearLayout3.setLayoutParams(layoutParams2);
        // Step buttons are 40dp in the compact layout and 48dp in the vertical one.
        // createStepButton picks its text size from this value.
        int i2 = z ? 40 : 48;
        linearLayout3.addView(createStepButton(i, i2, true));
        linearLayout3.addView(horizontalSpacer(z ? 20 : 24));
        // Only the vertical layout places a "+1" label, with 24dp gaps, between the minus and plus
        // buttons.
        if (!z) {
            TextView textView4 = new TextView(this);
            textView4.setText("+1");
            textView4.setTextSize(13.0f);
            textView4.setTextColor(Color.argb(204, 255, 255, 255));
            linearLayout3.addView(textView4);
            linearLayout3.addView(horizontalSpacer(24));
        }
        linearLayout3.addView(createStepButton(i, i2, false));
        linearLayout.addView(linearLayout3);
        if (!z) {
            // Vertical cards get a fixed 180dp height, which the weighted score text depends on.
            // Horizontal cards are sized by the row they sit in.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(180)));
        }
        return linearLayout;
    }

    public final void saveHistory() {
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.history.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Copies the in-memory entries into a fresh array, so the stored value always mirrors
            // the whole current history list.
            jSONArray.put((JSONObject) next);
        }
        LayoutHelper.putJsonArray(jSONArray, getSharedPreferences("FlutterSharedPreferences", 0).edit(), "flutter.scoreboard_history");
    }

    /**
     * Writes the team count twice: once under its own key, which onCreate reads first, and once
     * inside the JSON state with the names and scores. Both go in one apply call.
     */
    public final void persistState() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("count", this.teamCount);
            jSONObject.put("names", new JSONArray(this.teamNames));
            jSONObject.put("scores", new JSONArray(this.teamScores));
            getSharedPreferences("FlutterSharedPreferences", 0).edit().putInt("flutter.scoreboard_team_count", this.teamCount).putString("flutter.scoreboard_state", jSONObject.toString()).apply();
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException, so it is rethrown without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean zF = ThemeUtils.isDarkTheme(this);
        this.isDark = zF;
        // One background colour is picked from the theme and used for the window, the root layout
        // and the top bar.
        int i = zF ? this.darkBackground : this.lightBackground;
        getWindow().setBackgroundDrawable(new ColorDrawable(i));
        getWindow().setBackgroundDrawable(new ColorDrawable(i));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat controllerHelper = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, controllerHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, controllerHelper, 0) : new InsetsControllerApi30(window, controllerHelper, 0)).setAppearanceLightStatusBars(!this.isDark);
        String string = getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.scoreboard_history", null);
        // A null or empty stored history leaves the list empty. If parsing fails partway, entries
        // already added stay and the rest are dropped.
        if (string != null && string.length() != 0) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    ArrayList arrayList = this.history;
                    arrayList.add(jSONArray.getJSONObject(i2));
                }
            } catch (Exception unused) {
            }
        }
        int i3 = getSharedPreferences("FlutterSharedPreferences", 0).getInt("flutter.scoreboard_team_count", 2);
        // Only stored counts 3 to 6 rebuild the lists. A stored 2 keeps the defaults, and anything
        // outside 2 to 6, such as 9, is ignored, leaving two teams.
        if (i3 != 2 && 2 <= i3 && i3 < 7) {
            this.teamCount = i3;
            this.teamNames.clear();
            this.teamScores.clear();
            int i4 = 0;
            while (i4 < i3) {
                int i5 = i4 + 1;
                // Fresh lists get default names numbered from 1 and zero scores. The saved state
                // below may overwrite them.
                this.teamNames.add("队伍 " + i5);
                this.teamScores.add(Integer.valueOf(0));
                i4 = i5;
            }
        }
        // Saved names and scores are only applied when they match the current team count
        String string2 = getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.scoreboard_state", null);
        if (string2 != null) {
            try {
                JSONObject jSONObject2 = new JSONObject(string2);
                JSONArray jSONArrayOptJSONArray = jSONObject2.optJSONArray("names");
                JSONArray jSONArrayOptJSONArray2;
                if (jSONArrayOptJSONArray != null && (jSONArrayOptJSONArray2 = jSONObject2.optJSONArray("scores")) != null) {
                    // If the stored count is missing, it defaults to the length of the names
                    // array.
                    int iOptInt = jSONObject2.optInt("count", jSONArrayOptJSONArray.length());
                    if (iOptInt == this.teamCount && jSONArrayOptJSONArray.length() == iOptInt) {
                        for (int i6 = 0; i6 < iOptInt; i6++) {
                            // A missing name keeps the default at that index. A missing score
                            // becomes 0, because the scores array length is not checked.
                            this.teamNames.set(i6, jSONArrayOptJSONArray.optString(i6, (String) this.teamNames.get(i6)));
                            this.teamScores.set(i6, Integer.valueOf(jSONArrayOptJSONArray2.optInt(i6, 0)));
                        }
                    }
                }
            } catch (Exception unused2) {
            }
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(this.isDark ? this.darkBackground : this.lightBackground);
        linearLayout2.setPadding(dp(4), dp(6), dp(16), dp(6));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(textColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Each ClickListener here gets this activity and a different int, 0, 2 or 3, which is what
        // tells the listeners apart.
        imageView.setOnClickListener(new ClickListener(this, 0));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(44), dp(44)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("记分牌");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(textColor());
        textView.setGravity(Gravity.CENTER);
        LayoutHelper.setWeightedParams(0, -1, 1.0f, textView);
        linearLayout2.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setTextSize(13.0f);
        textView2.setTextColor(textColor());
        textView2.setGravity(Gravity.CENTER);
        textView2.setOnClickListener(new ClickListener(this, 2));
        textView2.setBackground(DrawableUtils.roundedBackground(textView2, cardColor(), 8, 0, 0));
        textView2.setLayoutParams(new LinearLayout.LayoutParams(dp(52), dp(32)));
        // Kept in a field because refresh sets the chip's text.
        this.orientationChip = textView2;
        linearLayout2.addView(textView2);
        linearLayout2.addView(horizontalSpacer(8));
        TextView textView3 = new TextView(this);
        textView3.setText("设置");
        textView3.setTextSize(13.0f);
        textView3.setTextColor(textColor());
        textView3.setGravity(Gravity.CENTER);
        textView3.setOnClickListener(new ClickListener(this, 3));
        textView3.setBackground(DrawableUtils.roundedBackground(textView3, cardColor(), 8, 0, 0));
        textView3.setLayoutParams(new LinearLayout.LayoutParams(dp(44), dp(32)));
        linearLayout2.addView(textView3);
        linearLayout.addView(linearLayout2);
        this.scoreArea = new LinearLayout(this);
        // Height 0 with weight 1 lets the score area take all height between the top and bottom
        // bars.
        linearLayout.addView(this.scoreArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setBackgroundColor(cardColor());
        View view = new View(this);
        // An alpha of 15 gives a faint white divider in dark mode. Light mode uses a fixed colour.
        view.setBackgroundColor(this.isDark ? Color.argb(15, 255, 255, 255) : ColorUtils.toColor(4293849847L));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));
        linearLayout3.addView(view);
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout4.setPadding(dp(16), dp(10), dp(16), dp(10));
        TextView textViewCreateButton = createButton(cardColor(), textColor(), new ButtonClickListener(this, 0), "撤销");
        // Kept in a field so refresh can restyle and rebind the undo button depending on whether
        // history is empty.
        this.undoButton = textViewCreateButton;
        linearLayout4.addView(textViewCreateButton, new LinearLayout.LayoutParams(0, dp(44), 1.0f));
        linearLayout4.addView(horizontalSpacer(12));
        linearLayout4.addView(createButton(cardColor(), textColor(), new ButtonClickListener(this, 1), "历史"), new LinearLayout.LayoutParams(0, dp(44), 1.0f));
        linearLayout4.addView(horizontalSpacer(12));
        // The reset button alone uses the fixed reset colour with white text, -1, in both themes.
        linearLayout4.addView(createButton(this.resetButtonColor, -1, new ButtonClickListener(this, 2), "重置"), new LinearLayout.LayoutParams(0, dp(44), 1.0f));
        linearLayout3.addView(linearLayout4);
        linearLayout.addView(linearLayout3);
        setContentView(linearLayout);
        LinearLayout linearLayout5 = this.scoreArea;
        // The insets listener goes on the score area's parent, which is the root layout set as
        // content view just above.
        ViewParent parent = linearLayout5.getParent();
        View view2 = parent instanceof View ? (View) parent : null;
        if (view2 != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view2, new InsetsListener(19));
        }
        // Fills the score area and sets the orientation chip text. Neither is set before this
        // call.
        refresh();
    }

    public final void undo() {
        // With no history there is nothing to undo, so no state, preference or haptic change
        // happens.
        if (this.history.isEmpty()) {
            return;
        }
        ArrayList arrayList = this.history;
        JSONObject jSONObject = (JSONObject) arrayList.remove(arrayList.size() - 1);
        // An entry without a teamIndex defaults to team 0.
        int iOptInt = jSONObject.optInt("teamIndex");
        ArrayList arrayList2 = this.teamScores;
        // Reverses the entry by subtracting its points. A +1 entry takes a score from 6 back to 5,
        // while an entry with points -1 takes 5 back to 6.
        arrayList2.set(iOptInt, Integer.valueOf(((Number) arrayList2.get(iOptInt)).intValue() - jSONObject.optInt("points")));
        // Both stores are rewritten so the popped entry and the restored score survive a restart
        // together.
        saveHistory();
        persistState();
        getWindow().getDecorView().performHapticFeedback(3);
        DimenUtils.showToast(this, "已撤销上次操作", ToastType.INFO);
        refresh();
    }

    /**
     * Adds i2 points to team i, which may be negative, then records the change so undo can reverse
     * it.
     */
    public final void addScore(int i, int i2) {
        try {
            ArrayList arrayList = this.teamScores;
            arrayList.set(i, Integer.valueOf(((Number) arrayList.get(i)).intValue() + i2));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("teamIndex", i);
            // The team name is captured at the time of the change, so a later rename does not
            // alter past entries.
            jSONObject.put("teamName", this.teamNames.get(i));
            jSONObject.put("points", i2);
            jSONObject.put("timestamp", System.currentTimeMillis());
            // Appended last so that undo, which pops the final element, reverses the most recent
            // change first.
            this.history.add(jSONObject);
            saveHistory();
            persistState();
            getWindow().getDecorView().performHapticFeedback(3);
            refresh();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable propagates
        // unchanged. The declared RuntimeException return only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
