/*
 * Builds a truth-or-dare screen entirely in code. onCreate reads the theme, the saved custom
 * questions and an answered count from shared preferences, then builds a header, a three-way mode
 * selector, a question card, next and reset buttons and a statistics card. The views that later
 * methods redraw are kept in fields (modeRow, questionCard, nextButton and three stats labels), so
 * onCreate must run first. Before that, renderQuestion and updateModeButtons throw an
 * UninitializedPropertyAccessException naming the missing field, while updateStats just returns.
 * All colors come from darkMode, which onCreate sets before building any view.
 */
package com.dorvitra.master.ui.tools.truthdare;

import A.LayoutHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import game.ClickListener;
import game.MonthData;

import kotlin.jvm.internal.Intrinsics;

import a1.SoftwareKeyboardControllerCompat;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import E8.ColorUtils;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import listener.IndexedClickListener;

import text.TextStyleHelper;

import drawables.DrawableUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TruthDareActivity extends BaseActivity {
    /**
     * Holds one entry per saved custom question, built from its type and text. It is emptied and
     * refilled in onCreate, and updateStats counts entries by exact type.
     */
    public final ArrayList<MonthData> customQuestions = new ArrayList();
    public LinearLayout modeRow;
    public TextView nextButton;
    public LinearLayout questionCard;
    public TextView statsCount;
    public TextView statsDare;
    public TextView statsTruth;
    /**
     * Shown in the first stats slot. onCreate loads it from preferences and falls back to 0 when
     * it is absent or does not parse.
     */
    public int totalCount;
    /**
     * Used for the truth badge on the question card and for the truth mode button when it is
     * selected.
     */
    public static final int truthColor = ColorUtils.fromArgb(4294929259L);
    /**
     * Used for the dare badge and the selected dare mode button; the next button's background is
     * built from the same ARGB value.
     */
    public static final int dareColor = ColorUtils.fromArgb(4283199221L);

    /**
     * Compared against the Integer tags 0, 1 and 2 set by createModeButton. Starting at 0 means
     * the first button is drawn as selected on first render.
     */
    public int selectedMode = 0;
    /**
     * An empty value makes renderQuestion show the start prompt instead of a question.
     */
    public String currentText = "";
    /**
     * Only the exact value "truth" gives the truth label and color; any other value, including
     * empty, is rendered as dare.
     */
    public String currentType = "";
    /**
     * Stays false until onCreate reads the theme, so any color getter called earlier returns the
     * light palette.
     */
    public boolean darkMode = false;

    /**
     * Each color getter picks between two ARGB values on every call, so only views built after
     * darkMode is set follow the theme.
     */
    public final int getBackgroundColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4279177493L : 4294309883L);
    }

    public final int getCardColor() {
        // -1 as an ARGB int is opaque white, used for light-mode cards.
        return this.darkMode ? ColorUtils.fromArgb(4279704096L) : -1;
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4294178038L : 4280099113L);
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.fromArgb(this.darkMode ? 4288324786L : 4287008924L);
    }

    /**
     * Scales by the display density and truncates toward zero. For example, with density 2.75,
     * dp(38) = 104.5, which becomes 104 px.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Clears questionCard and rebuilds it from currentText and currentType. It needs questionCard,
     * and for the empty case nextButton, to have been assigned by onCreate.
     */
    public final void renderQuestion() {
        int badgeColor;
        ViewGroup viewGroup = this.questionCard;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            // Empty-text branch: adds a large blank line, the prompt "点击下方按钮开始" and the hint
            // "随机抽取一道题目", then relabels the next button.
            if (this.currentText.length() == 0) {
                ViewGroup viewGroup2 = this.questionCard;
                if (viewGroup2 != null) {
                    TextView textView2 = new TextView(this);
                    textView2.setText("");
                    textView2.setTextSize(56.0f);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setPadding(0, dp(48), 0, dp(16));
                    viewGroup2.addView(textView2);
                    ViewGroup viewGroup3 = this.questionCard;
                    if (viewGroup3 != null) {
                        TextView textView3 = new TextView(this);
                        textView3.setText("点击下方按钮开始");
                        textView3.setTextSize(16.0f);
                        textView3.setTextColor(getSecondaryTextColor());
                        textView3.setGravity(Gravity.CENTER);
                        viewGroup3.addView(textView3);
                        ViewGroup viewGroup4 = this.questionCard;
                        if (viewGroup4 != null) {
                            TextView textView4 = new TextView(this);
                            textView4.setText("随机抽取一道题目");
                            textView4.setTextSize(13.0f);
                            textView4.setTextColor(getSecondaryTextColor());
                            textView4.setGravity(Gravity.CENTER);
                            textView4.setPadding(0, dp(6), 0, dp(48));
                            viewGroup4.addView(textView4);
                            // Only the empty branch sets the next button's label; the question
                            // branch leaves whatever label it already has.
                            TextView textView5 = this.nextButton;
                            if (textView5 != null) {
                                textView5.setText("抽一题");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("nextButton");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                    throw null;
                }
            } else {
                // For example, a currentType of "truth" gives truthColor and the label 真心话, while
                // "dare" or "" gives dareColor and 大冒险.
                if (Intrinsics.areEqual(this.currentType, "truth")) {
                    badgeColor = truthColor;
                } else {
                    badgeColor = dareColor;
                }
                ViewGroup viewGroup5 = this.questionCard;
                if (viewGroup5 != null) {
                    // The card stacks a 32dp spacer, the badge, a 20dp spacer, the question text
                    // and a final 32dp spacer.
                    viewGroup5.addView(spacerVertical(32));
                    ViewGroup viewGroup6 = this.questionCard;
                    if (viewGroup6 != null) {
                        TextView textView6 = new TextView(this);
                        textView6.setText(Intrinsics.areEqual(this.currentType, "truth") ? "真心话" : "大冒险");
                        textView6.setTextSize(12.0f);
                        TextStyleHelper.applyStyle(textView6, Typeface.DEFAULT_BOLD, -1, 17);
                        textView6.setPadding(dp(10), dp(4), dp(10), dp(4));
                        textView6.setBackground(DrawableUtils.roundedBackground(textView6, badgeColor, 10, 0, 0));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // CENTER_HORIZONTAL centers the badge within the
                        // vertical card.
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        textView6.setLayoutParams(layoutParams);
                        viewGroup6.addView(textView6);
                        ViewGroup viewGroup7 = this.questionCard;
                        if (viewGroup7 != null) {
                            viewGroup7.addView(spacerVertical(20));
                            ViewGroup viewGroup8 = this.questionCard;
                            if (viewGroup8 != null) {
                                TextView textView7 = new TextView(this);
                                textView7.setText(this.currentText);
                                textView7.setTextSize(18.0f);
                                textView7.setTypeface(Typeface.DEFAULT_BOLD);
                                textView7.setTextColor(getPrimaryTextColor());
                                textView7.setGravity(Gravity.CENTER);
                                // Adds dp(8) of extra spacing between lines, with a multiplier of
                                // 1, so long questions that wrap stay readable.
                                textView7.setLineSpacing(dp(8), 1.0f);
                                viewGroup8.addView(textView7);
                                ViewGroup viewGroup9 = this.questionCard;
                                if (viewGroup9 != null) {
                                    viewGroup9.addView(spacerVertical(32));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("questionCard");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("questionCard");
            throw null;
        }
    }

    /**
     * Writes totalCount and the per-type totals into the three stats labels created by
     * createStatItem.
     */
    public final void updateStats() {
        // Returns silently when the stats views have not been built yet, so calling it early is
        // harmless.
        if (this.statsCount == null) {
            return;
        }
        TextView textView = this.statsCount;
        if (textView != null) {
            textView.setText(String.valueOf(this.totalCount));
            TextView textView3 = this.statsTruth;
            if (textView3 != null) {
                Iterator it = this.customQuestions.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                // Both totals start at 100 and gain one per matching custom question. For example,
                // 3 "truth" and 2 "dare" entries show 103 and 102.
                int dareTotal = 100;
                int truthTotal = 100;
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    // Matching is exact and case-sensitive, so an entry whose type is neither
                    // "truth" nor "dare" (for example, an empty type) adds to neither total.
                    if (Intrinsics.areEqual(((MonthData) next).type, "truth")) {
                        truthTotal++;
                    }
                }
                textView3.setText(String.valueOf(truthTotal));
                TextView textView4 = this.statsDare;
                if (textView4 != null) {
                    Iterator it2 = this.customQuestions.iterator();
                    Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                        if (Intrinsics.areEqual(((MonthData) next2).type, "dare")) {
                            dareTotal++;
                        }
                    }
                    textView4.setText(String.valueOf(dareTotal));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statsDare");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("statsTruth");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("statsCount");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // darkMode must be set before any color getter runs below; otherwise the window and views
        // would take the light palette.
        boolean isDark = ThemeUtils.isDarkMode(this);
        this.darkMode = isDark;
        int backgroundColor = getBackgroundColor();
        // The window background gets the same color that the root layout uses.
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat decorHelper = new SoftwareKeyboardControllerCompat(decorView);
        // The SDK level picks the insets controller: InsetsControllerApi30 with argument 1 on 30
        // and above, InsetsControllerApi26 on 26–29, and InsetsControllerApi30 with argument 0
        // below 26. Light status-bar appearance is requested only when not in dark mode.
        int sdkInt = Build.VERSION.SDK_INT;
        // System bar appearance follows the current theme
        (sdkInt >= 30 ? new InsetsControllerApi30(window, decorHelper, 1) : sdkInt >= 26 ? new InsetsControllerApi26(window, decorHelper, 0) : new InsetsControllerApi30(window, decorHelper, 0)).setAppearanceLightStatusBars(!this.darkMode);
        // Cleared before loading so a repeated onCreate does not duplicate entries. Because the
        // clear happens before the try, entries parsed before a failure stay in the list.
        this.customQuestions.clear();
        try {
            // Reads a JSON array of objects with "type" and "text" keys; a null or empty string
            // leaves the list empty.
            String string = getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.truth_dare_custom_questions", "");
            if (string != null && string.length() != 0) {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int index = 0; index < length; index++) {
                    // getJSONObject throws when an element is not an object. For example, in
                    // [{...}, 5, {...}] only the first entry is kept, because the catch ends the
                    // loop.
                    JSONObject jSONObject = jSONArray.getJSONObject(index);
                    jSONObject.optInt("id");
                    // optString returns an empty string when a key is missing, so incomplete
                    // objects still become entries.
                    String type = jSONObject.optString("type");
                    Intrinsics.checkNotNullExpressionValue(type, "optString(...)");
                    String text = jSONObject.optString("text");
                    Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                    MonthData month = new MonthData(type, text);
                    this.customQuestions.add(month);
                }
            }
        } catch (Exception ignored) {
            // Malformed saved questions are skipped
        }
        // The count is stored as a string and parsed here. For example, "12" sets totalCount to
        // 12, while a missing value or non-numeric text gives 0.
        String countString = getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.truth_dare_total_count", "");
        Integer parsedCount;
        if (countString != null && (parsedCount = StringUtils.toIntOrNull(countString)) != null) {
            this.totalCount = parsedCount.intValue();
        } else {
            this.totalCount = 0;
        }
        // Root vertical layout, filled top to bottom with the header, the mode row and the scroll
        // view.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getBackgroundColor());
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setBackgroundColor(getBackgroundColor());
        linearLayout2.setPadding(0, dp(8), 0, dp(8));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(2131165357);
        imageView.setColorFilter(getPrimaryTextColor());
        imageView.setContentDescription("返回");
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The back icon, next button and reset button all use ClickListener, with codes 2, 0 and 1
        // respectively.
        imageView.setOnClickListener(new ClickListener(this, 2));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(48), dp(48)));
        linearLayout2.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText("真心话大冒险");
        textView.setTextSize(17.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        textView.setGravity(Gravity.CENTER);
        LayoutHelper.applyWeightedParams(0, -1, 1.0f, textView);
        linearLayout2.addView(textView);
        // This empty 48dp view matches the icon's width on the other side, so the weighted title
        // is centered across the whole row.
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(48), 1));
        linearLayout2.addView(view);
        linearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setPadding(dp(16), dp(12), dp(16), dp(8));
        // modeRow is assigned before the buttons are added because the following steps read it
        // through the field.
        this.modeRow = linearLayout3;
        linearLayout3.addView(createModeButton(0, "真心话"));
        ViewGroup viewGroup = this.modeRow;
        if (viewGroup != null) {
            viewGroup.addView(spacerHorizontal(8));
            ViewGroup viewGroup2 = this.modeRow;
            if (viewGroup2 != null) {
                viewGroup2.addView(createModeButton(1, "大冒险"));
                ViewGroup viewGroup3 = this.modeRow;
                if (viewGroup3 != null) {
                    viewGroup3.addView(spacerHorizontal(8));
                    ViewGroup viewGroup4 = this.modeRow;
                    if (viewGroup4 != null) {
                        viewGroup4.addView(createModeButton(2, "随机"));
                        // Called only after all three buttons exist, so each one is styled; the
                        // spacers between them are skipped because they are plain Views.
                        updateModeButtons();
                        LinearLayout linearLayout4 = this.modeRow;
                        if (linearLayout4 != null) {
                            linearLayout.addView(linearLayout4);
                            ScrollView scrollView = new ScrollView(this);
                            LinearLayout linearLayout5 = new LinearLayout(this);
                            linearLayout5.setOrientation(LinearLayout.VERTICAL);
                            linearLayout5.setPadding(dp(16), dp(20), dp(16), dp(34));
                            LinearLayout linearLayout6 = new LinearLayout(this);
                            linearLayout6.setOrientation(LinearLayout.VERTICAL);
                            linearLayout6.setBackground(DrawableUtils.roundedBackground(linearLayout6, getCardColor(), 16, 0, 0));
                            // Stored so renderQuestion can clear and refill this card; it stays
                            // empty until renderQuestion runs at the end of onCreate.
                            this.questionCard = linearLayout6;
                            linearLayout5.addView(linearLayout6);
                            linearLayout5.addView(spacerVertical(20));
                            LinearLayout linearLayout7 = new LinearLayout(this);
                            linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                            TextView textView2 = new TextView(this);
                            textView2.setText("下一题");
                            textView2.setTextSize(15.0f);
                            textView2.setTypeface(Typeface.DEFAULT_BOLD);
                            textView2.setTextColor(-1);
                            textView2.setGravity(Gravity.CENTER);
                            textView2.setOnClickListener(new ClickListener(this, 0));
                            textView2.setBackground(DrawableUtils.roundedBackground(textView2, ColorUtils.fromArgb(4283199221L), 24, 0, 0));
                            // Width 0 with weight 1 on both buttons makes the next and reset
                            // buttons split the row equally around the 12dp spacer.
                            textView2.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1.0f));
                            // Stored so renderQuestion can change the button's label.
                            this.nextButton = textView2;
                            linearLayout7.addView(textView2);
                            linearLayout7.addView(spacerHorizontal(12));
                            TextView textView3 = new TextView(this);
                            textView3.setText("重置");
                            textView3.setTextSize(15.0f);
                            textView3.setTextColor(getSecondaryTextColor());
                            textView3.setGravity(Gravity.CENTER);
                            textView3.setOnClickListener(new ClickListener(this, 1));
                            textView3.setBackground(DrawableUtils.roundedBackground(textView3, getCardColor(), 24, 1, ColorUtils.fromArgb(4292927712L)));
                            textView3.setLayoutParams(new LinearLayout.LayoutParams(0, dp(48), 1.0f));
                            linearLayout7.addView(textView3);
                            linearLayout5.addView(linearLayout7);
                            linearLayout5.addView(spacerVertical(20));
                            LinearLayout linearLayout8 = new LinearLayout(this);
                            linearLayout8.setOrientation(LinearLayout.VERTICAL);
                            linearLayout8.setPadding(dp(16), dp(16), dp(16), dp(16));
                            linearLayout8.setBackground(DrawableUtils.roundedBackground(linearLayout8, getCardColor(), 16, 0, 0));
                            TextView textView4 = new TextView(this);
                            textView4.setText("游戏统计");
                            textView4.setTextSize(15.0f);
                            textView4.setTypeface(Typeface.DEFAULT_BOLD);
                            textView4.setTextColor(getPrimaryTextColor());
                            linearLayout8.addView(textView4);
                            linearLayout8.addView(spacerVertical(12));
                            LinearLayout linearLayout9 = new LinearLayout(this);
                            linearLayout9.setOrientation(LinearLayout.HORIZONTAL);
                            // createStatItem also stores value labels into statsCount, statsTruth
                            // and statsDare for the indexes 0, 1 and 2; their text is filled later
                            // by updateStats.
                            linearLayout9.addView(createStatItem(0, "已答题数"));
                            linearLayout9.addView(createStatItem(1, "真心话总数"));
                            linearLayout9.addView(createStatItem(2, "大冒险总数"));
                            linearLayout8.addView(linearLayout9);
                            linearLayout5.addView(linearLayout8);
                            scrollView.addView(linearLayout5);
                            // The scroll view is added last, so it sits below the header and the
                            // mode row.
                            LayoutHelper.addWeighted(1.0f, -1, 0, linearLayout, scrollView);
                            setContentView(linearLayout);
                            // Run only after every field is assigned. Called earlier,
                            // renderQuestion would throw and updateStats would do nothing.
                            renderQuestion();
                            updateStats();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("modeRow");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("modeRow");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("modeRow");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("modeRow");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("modeRow");
        throw null;
    }

    /**
     * Builds one selector button. Width 0 with weight 1 makes the three buttons share the row
     * equally, and the Integer tag lets updateModeButtons find its mode.
     */
    public final TextView createModeButton(int mode, String str) {
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setGravity(Gravity.CENTER);
        // IndexedClickListener gets the mode as its index, so each button's clicks carry its own
        // mode value.
        textView.setOnClickListener(new IndexedClickListener(this, mode, 16));
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, dp(38), 1.0f));
        textView.setTag(Integer.valueOf(mode));
        return textView;
    }

    /**
     * Spacers are 1px on the other axis and exist only to insert dp-sized gaps in a LinearLayout.
     */
    public final View spacerHorizontal(int width) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(width), 1));
        return view;
    }

    public final View spacerVertical(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return view;
    }

    /**
     * Restyles every tagged button in modeRow from selectedMode. Call it after selectedMode
     * changes, because nothing else redraws the selector.
     */
    public final void updateModeButtons() {
        ViewGroup viewGroup = this.modeRow;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                ViewGroup viewGroup2 = this.modeRow;
                if (viewGroup2 != null) {
                    View childAt = viewGroup2.getChildAt(index);
                    // Children that are not TextViews (the spacers), or TextViews without an
                    // Integer tag, are left untouched.
                    if (childAt instanceof TextView) {
                        TextView textView2 = (TextView) childAt;
                        Object tag = textView2.getTag();
                        Integer num;
                        if (tag instanceof Integer) {
                            num = (Integer) tag;
                        } else {
                            num = null;
                        }
                        if (num != null) {
                            int intValue = num.intValue();
                            boolean selected = this.selectedMode == intValue;
                            int buttonColor;
                            // The fill color comes from the tag: 0 gives truthColor, 1 gives
                            // dareColor, and any other value gives the same ARGB pair as
                            // getSecondaryTextColor.
                            if (intValue != 0) {
                                if (intValue != 1) {
                                    buttonColor = ColorUtils.fromArgb(this.darkMode ? 4288324786L : 4287008924L);
                                } else {
                                    buttonColor = dareColor;
                                }
                            } else {
                                buttonColor = truthColor;
                            }
                            // For example, with selectedMode 1 the dare button gets white bold
                            // text on dareColor, while the other two get secondary-colored regular
                            // text on the card color.
                            textView2.setTextColor(selected ? -1 : getSecondaryTextColor());
                            textView2.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                            if (!selected) {
                                buttonColor = getCardColor();
                            }
                            textView2.setBackground(DrawableUtils.roundedBackground(childAt, buttonColor, 19, 0, 0));
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("modeRow");
                    throw null;
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("modeRow");
        throw null;
    }

    /**
     * Builds one stats column: a large value label, a 4dp spacer, then the caption str. The weight
     * of 1 lets the three columns share the row equally.
     */
    public final LinearLayout createStatItem(int index, String str) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView = new TextView(this);
        textView.setTextSize(22.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getPrimaryTextColor());
        textView.setGravity(Gravity.CENTER);
        // Index 0, 1 and 2 store the value label in statsCount, statsTruth and statsDare. Any
        // other index stores nothing, so that column's value is never filled.
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    this.statsDare = textView;
                }
            } else {
                this.statsTruth = textView;
            }
        } else {
            this.statsCount = textView;
        }
        linearLayout.addView(textView);
        linearLayout.addView(spacerVertical(4));
        TextView textView2 = new TextView(this);
        textView2.setText(str);
        textView2.setTextSize(12.0f);
        textView2.setTextColor(getSecondaryTextColor());
        textView2.setGravity(Gravity.CENTER);
        linearLayout.addView(textView2);
        return linearLayout;
    }
}
