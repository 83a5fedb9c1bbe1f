/*
 * Shows one menu dish, passed in as JSON in the launching intent, as a full-screen page built
 * entirely in code, and returns the chosen dish, spec option IDs and quantity to the caller as an
 * activity result. onCreate parses the item and finishes at once if that fails. Otherwise it
 * stacks a square image, an overlapping info card and a bottom bar with a quantity stepper and two
 * action buttons. The info card holds the name, the description, the spec pickers and a detail
 * section that is read line by line and turned into paragraphs, headings, label/value rows, images
 * and dividers through SpecListBuilder. A back button and a top shade float over the image, and
 * window insets and the status-bar appearance are set only after the content view is installed.
 * finishWithResult packs the result into intent extras and closes the page, and dpToPx is the unit
 * conversion used for every size.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import common.LevelSolvedHandler;

import C2.LayoutUtils;

import base.BaseActivity;

import imaging.ImageConfig;

import util.ColorConverter;
import common.ImageLoader;
import util.ViewInsets;

import widget.QuantityStepper;
import widget.SpecGroupOptions;
import widget.SpecSelectorView;

import kotlin.Pair;

import callback.ResultCallback;

import a1.SoftwareKeyboardControllerCompat;

import android.content.Intent;
import android.graphics.Typeface;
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

import parser.MenuItemParser;

import f0.InsetsControllerApi30;

import handler.ClickHandler;

import menu.DishActionListener;
import menu.MenuColors;
import menu.MenuItem;
import menu.SpecGroup;
import menu.SpecListBuilder;
import menu.SpecOption;

import regex.RegexMatch;
import regex.RegexPattern;
import g9.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DishDetailActivity extends BaseActivity {
    public FrameLayout backButton;
    public View shadowView;
    public LinearLayout bottomBar;

    /**
     * Holds one spec option ID for each spec group that has options, in the same order as those
     * groups. onCreate clears it and seeds each entry with the ID of the group's first option,
     * which matches the all-zero selected indexes given to the selector.
     */
    public final ArrayList selectedSpecIds = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, or parsing throws and the exception is swallowed below, item
        // stays null and the page finishes without ever setting a content view.
        String itemJson = getIntent().getStringExtra("item_json");

        MenuItem item;
        item = null;
        if (itemJson != null) {
            try {
                item = MenuItemParser.parse(new JSONObject(itemJson));
            } catch (Exception e) {}
        }
        if (item == null) {
            finish();
        } else {
            final FrameLayout rootLayout = new FrameLayout(this);
            rootLayout.setBackgroundColor(MenuColors.background);

            final LinearLayout contentColumn = new LinearLayout(this);
            contentColumn.setOrientation(LinearLayout.VERTICAL);

            ScrollView scrollView = new ScrollView(this);
            scrollView.setClipToPadding(false);

            LinearLayout scrollContent = new LinearLayout(this);
            scrollContent.setOrientation(LinearLayout.VERTICAL);
            scrollContent.setBackgroundColor(MenuColors.surface);

            // The screen width in pixels is used as the image height, so the image slot is square.
            // For example, a 1080 px wide screen gives a 1080 x 1080 slot that FIT_CENTER scales
            // the picture into.
            final int widthPixels = scrollContent.getResources().getDisplayMetrics().widthPixels;

            ImageView imgView = new ImageView(this);
            imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgView.setBackgroundColor(MenuColors.imagePlaceholder);
            ImageConfig imageConfig = ImageLoader.imageConfig;
            String detailText = item.detail;
            String description = item.description;
            String imageUrl = item.imageUrl;
            // Falls back to the thumbnail URL only when the full image URL is an empty string.
            ImageLoader.load(imgView, imageUrl.length() == 0 ? item.thumbUrl : imageUrl, 0, 8);
            scrollContent.addView(imgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, widthPixels));

            LinearLayout infoCard = new LinearLayout(this);
            infoCard.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setColor(-1);
            // GradientDrawable takes radii as x/y pairs for the top-left, top-right, bottom-right
            // and bottom-left corners, so only the two top corners get the 18 dp rounding.
            cardBackground.setCornerRadii(new float[]{
                    dpToPx(18), dpToPx(18), dpToPx(18), dpToPx(18),
                    0.0f, 0.0f, 0.0f, 0.0f
            });
            infoCard.setBackground(cardBackground);
            infoCard.setPadding(dpToPx(16), dpToPx(18), dpToPx(16), dpToPx(24));

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the card up over the bottom of the image by the same
            // 18 dp as its corner radius, so the rounded corners sit on the picture.
            lparams.topMargin = -dpToPx(18);
            scrollContent.addView(infoCard, lparams);

            TextView txtName = new TextView(this);
            txtName.setText(item.name);
            txtName.setTextSize(20.0f);
            txtName.setTextColor(MenuColors.titleText);
            txtName.setTypeface(txtName.getTypeface(), Typeface.BOLD);
            txtName.setLineSpacing(dpToPx(2), 1.0f);
            infoCard.addView(txtName);

            if (description.length() > 0) {
                TextView txtIntro = new TextView(this);
                txtIntro.setText(description);
                txtIntro.setTextSize(13.0f);
                txtIntro.setTextColor(ColorConverter.toColorInt(4288256409L));

                LinearLayout.LayoutParams layoutParamsG = LayoutParamsHelper.lineSpacedParams(txtIntro, dpToPx(3), 1.0f, -1, -2);
                layoutParamsG.topMargin = dpToPx(8);
                infoCard.addView(txtIntro, layoutParamsG);
            }

            ArrayList specGroups = item.specGroups;
            ArrayList availableGroups = new ArrayList();
            // Groups without options are dropped here. This is what lets the loop below read
            // options.get(0) without a bounds check, and when no group remains the spec heading
            // and selector are skipped entirely.
            for (Object group : specGroups) {
                if (!((SpecGroup) group).options.isEmpty()) {
                    availableGroups.add(group);
                }
            }
            if (!availableGroups.isEmpty()) {
                TextView txtSpec = new TextView(this);
                txtSpec.setText("规格");
                txtSpec.setTextSize(15.0f);
                txtSpec.setTextColor(MenuColors.titleText);
                txtSpec.setTypeface(txtSpec.getTypeface(), Typeface.BOLD);
                LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams3.topMargin = dpToPx(20);
                infoCard.addView(txtSpec, lparams3);

                ArrayList specOptions = new ArrayList(availableGroups.size());
                ArrayList selectedIndexes = new ArrayList(availableGroups.size());
                // Cleared before refilling so the list stays aligned one-to-one with
                // availableGroups, even if onCreate runs again on the same instance.
                selectedSpecIds.clear();
                for (Object group : availableGroups) {
                    ArrayList options;
                    SpecGroup specGroup = (SpecGroup) group;

                    ArrayList pickerOptions = new ArrayList(
                            (options = specGroup.options).size());
                    for (Object optionObj : options) {
                        SpecOption option = (SpecOption) optionObj;
                        pickerOptions.add(option.label);
                    }

                    // Each picker entry carries the group name and its option labels in the
                    // group's own order, so a selected index points to the same position in
                    // specGroup.options.
                    specOptions.add(new SpecGroupOptions(specGroup.name, pickerOptions));
                    selectedIndexes.add(0);
                    selectedSpecIds.add(
                            Integer.valueOf(((SpecOption) options.get(0)).id));
                }
                SpecSelectorView specSelector = new SpecSelectorView(this);
                specSelector.setSpecs(specOptions, selectedIndexes);
                // The change handler receives the same filtered group list that the picker entries
                // were built from, so picker positions and group positions line up.
                specSelector.setOnSpecChanged(new LevelSolvedHandler(availableGroups, 14, this));
                LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams4.topMargin = dpToPx(10);
                infoCard.addView(specSelector, lparams4);
            }

            View divider = new View(this);
            divider.setBackgroundColor(MenuColors.divider);
            LinearLayout.LayoutParams lparams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
            lparams5.topMargin = dpToPx(20);
            infoCard.addView(divider, lparams5);

            TextView txtDetailTitle = new TextView(this);
            txtDetailTitle.setText("详情");
            txtDetailTitle.setTextSize(15.0f);
            txtDetailTitle.setTextColor(MenuColors.titleText);
            txtDetailTitle.setTypeface(txtDetailTitle.getTypeface(), Typeface.BOLD);
            LinearLayout.LayoutParams lparams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams6.topMargin = dpToPx(16);
            infoCard.addView(txtDetailTitle, lparams6);

            // A blank detail text shows a single "no details yet" line in the secondary colour
            // instead of the parsed section.
            if (StringUtils.isBlank(detailText)) {
                TextView txtEmpty = new TextView(this);
                txtEmpty.setText("暂无详情");
                txtEmpty.setTextSize(13.0f);
                LinearLayout.LayoutParams lparams7 = LayoutParamsHelper.coloredParams(MenuColors.secondaryText, -1, -2, txtEmpty);
                lparams7.topMargin = dpToPx(10);
                infoCard.addView(txtEmpty, lparams7);
            } else {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams8.topMargin = dpToPx(10);
                infoCard.addView(ll, lparams8);

                RegexPattern sectionPattern = SpecListBuilder.sectionPattern;

                int accentColor = MenuColors.bodyText;
                // One mutable flag, starting true, is shared by every SpecListBuilder call in this
                // section, so any change one call makes to it is seen by the calls that follow.
                kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
                booleanRef.element = true;
                // rowCount counts the rows emitted since the last blank line or heading and
                // decides only whether an ingredient row gets a divider above it. ingredientStep
                // stays true from an ingredients heading until the next blank line or method
                // heading.
                int rowCount = 0;
                boolean ingredientStep = false;
                // Collects consecutive plain lines into one paragraph until a flush renders it.
                StringBuilder textBuffer = new StringBuilder();
                final List detailLines = StringUtils.split(detailText, new String[]{"\n"}, 6);
                // Each line becomes a paragraph, an ingredients heading or row, a "name|value" row,
                // an image or a divider; a blank line or a method heading ends the ingredients section.
                for (Object line : detailLines) {
                    // Each line is trimmed first, so a line holding only whitespace counts as
                    // blank.
                    String trimmed = StringUtils.trim((String) line).toString();
                    // A blank line closes the open paragraph and ends any ingredients section, so
                    // the next row starts without a divider.
                    if (trimmed.length() == 0) {
                        SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
                        rowCount = 0;
                        ingredientStep = false;
                        continue;
                    }

                    Pair parsedRow = null;
                    // Both the full-width and ASCII colon forms of the ingredients heading are
                    // accepted, and the heading is drawn as bold "食材" without the colon.
                    if (trimmed.equals("食材：") || trimmed.equals("食材:")) {
                        SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
                        TextView textView = new TextView(this);
                        textView.setText("食材");
                        textView.setTextSize(14.0f);
                        textView.setTextColor(accentColor);
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        textView.setTypeface( typeface );
                        SpecListBuilder.addChild(ll, booleanRef, this, textView);
                        rowCount = 0;
                        ingredientStep = true;
                    } else if (StringUtils.startsWith(trimmed, "做法：", false) || StringUtils.startsWith(trimmed, "做法:", false)) {
                        SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
                        textBuffer.append(
                                trimmed);
                        rowCount = 0;
                        ingredientStep = false;
                    } else {
                        // A line that is exactly "---" becomes a divider.
                        if (StringUtils.trim(trimmed).toString().equals("---")) {
                            SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
                            SpecListBuilder.addDivider(ll, this, booleanRef);
                        } else if (StringUtils.contains(trimmed, '|')) {
                            SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);

                            SpecListBuilder.addRow(this, accentColor, ll, booleanRef, StringUtils.trim(StringUtils.substringBefore(trimmed, '|')).toString(),  StringUtils.trim(StringUtils.substringAfter(trimmed, '|', "")).toString());

                            rowCount++;
                        } else if (SpecListBuilder.isImageUrl(trimmed)) {
                            SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
                            ImageView imageView = new ImageView(this);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setClipToOutline(true);
                            GradientDrawable cornerBackground = new GradientDrawable();
                            LayoutUtils.fillRounded(cornerBackground, (int) (12 * getResources().getDisplayMetrics().density), 4294112245L);
                            imageView.setBackground(cornerBackground);
                            ImageLoader.load(imageView, trimmed, 12, 8);
                            SpecListBuilder.addChild(ll, booleanRef, this, imageView);
                        } else if (ingredientStep) {
                            // Full-width ideographic spaces and tabs turn into plain spaces, and
                            // runs of two or more spaces collapse to one before matching. For
                            // example, "Salt\t\t5 g" becomes "Salt 5 g".
                            String asSingleSpaceStr = StringUtils.replace(StringUtils.replace(trimmed, '　', ' '), '\t', ' ');
                            Pattern spacesPattern = Pattern.compile(" {2,}");
                            Matcher matcher = spacesPattern.matcher(asSingleSpaceStr);
                            String replaceAll = matcher.replaceAll(" ");
                            String cleaned = StringUtils.trim(replaceAll).toString();

                            if (cleaned.length() != 0) {
                                // The ingredient pattern must match the whole cleaned line. Group
                                // 1 gives the name and group 2 the amount, and a match whose
                                // trimmed name is empty is treated as no match.
                                RegexPattern ingredientRegex = SpecListBuilder.ingredientPattern;
                                Matcher ingredientMatcher = ingredientRegex.a.matcher(cleaned);
                                RegexMatch matchResult = ingredientMatcher.matches() ? new RegexMatch(ingredientMatcher, cleaned) : null;
                                String ingredientName;
                                if (matchResult != null
                                        && (ingredientName = StringUtils.trim((String) matchResult.groupValues().get(1)).toString()).length() > 0) {
                                    String amount = StringUtils.trim((String) matchResult.groupValues().get(2)).toString();
                                    parsedRow = new Pair(ingredientName, amount);
                                } else {
                                    // Fall back to splitting "name amount" at the first space
                                    int spaceIndex = StringUtils.indexOf(cleaned, ' ', 0, 6);
                                    // The space must be neither the first nor the last character.
                                    // Cleaned "Salt 5 g" has its first space at index 4, giving
                                    // name "Salt" and amount "5 g".
                                    if (spaceIndex > 0 && spaceIndex < cleaned.length() - 1) {
                                        String name = StringUtils.trim(cleaned.substring(0, spaceIndex)).toString();
                                        String amount = StringUtils.trim(cleaned.substring(spaceIndex + 1)).toString();
                                        if (name.length() != 0 && amount.length() != 0) {
                                            parsedRow = new Pair(name, amount);
                                        }
                                    }
                                }
                            }

                            // The first row after a heading or blank line gets no divider above
                            // it, and each later row does.
                            if ( rowCount > 0 ) {
                                SpecListBuilder.addDivider(ll, this, booleanRef);
                            }

                            // When nothing parsed, the row shows the trimmed line as typed, not
                            // the cleaned form, and an empty value.
                            String rowLabel = (parsedRow == null || parsedRow.getFirst() == null) ? trimmed : (String) parsedRow.getFirst();
                            String rowValue = (parsedRow == null || parsedRow.getSecond() == null) ? "" : (String) parsedRow.getSecond();

                            SpecListBuilder.addRow(this, accentColor, ll, booleanRef, rowLabel, rowValue);

                            rowCount++;
                        } else {
                            // Plain lines join the open paragraph with a newline between them.
                            if (textBuffer.length() > 0) {
                                textBuffer.append(
                                        "\n");
                            }

                            textBuffer.append(
                                    trimmed);
                        }
                    }
                }

                // Renders any paragraph still open when the text runs out.
                SpecListBuilder.flushText(textBuffer, this, accentColor, ll, booleanRef);
            }
            // The scroll view gets weight 1 with zero height, so it fills whatever height the
            // bottom bar leaves.
            contentColumn.addView(scrollView, LayoutHelper.addChildAndWeight(1.0f, -1, 0, scrollContent, scrollView));

            LinearLayout bottomContainer = new LinearLayout(this);
            bottomContainer.setOrientation(LinearLayout.VERTICAL);
            bottomContainer.setBackgroundColor(-1);

            View topLine = new View(this);
            topLine.setBackgroundColor(MenuColors.divider);
            bottomContainer.addView(topLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));

            LinearLayout bottomRow = new LinearLayout(this);
            bottomRow.setOrientation(LinearLayout.HORIZONTAL);
            bottomRow.setGravity(Gravity.CENTER_VERTICAL);
            bottomRow.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(12));
            bottomContainer.addView(bottomRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            QuantityStepper stepper = new QuantityStepper(this);
            // The quantity is limited to 1 to 99 and starts at 1.
            stepper.setMinValue(1);
            stepper.setMaxValue(99);
            stepper.setValue(1);
            stepper.setButtonSizeDp(28);
            int primaryColor = MenuColors.primary;
            stepper.setPlusFillColor(primaryColor);
            stepper.setPlusIconColor(-1);
            int minusColor = ColorConverter.toColorInt(4291481559L);
            stepper.setMinusStrokeColor(minusColor);
            stepper.setMinusIconColor(minusColor);

            TextView txtCount = new TextView(this);
            txtCount.setText("数量");
            txtCount.setTextSize(12.0f);
            txtCount.setTextColor(MenuColors.secondaryText);
            bottomRow.addView(txtCount);

            LinearLayout.LayoutParams lparams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams9.leftMargin = dpToPx(8);
            bottomRow.addView(stepper, lparams9);

            TextView add = new TextView(this);
            add.setText("加入购物车");
            add.setTextSize(14.0f);
            add.setTextColor(primaryColor);
            add.setTypeface(add.getTypeface(), Typeface.BOLD);
            add.setGravity(Gravity.CENTER);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dpToPx(20));
            border.setStroke(dpToPx(1), primaryColor);
            border.setColor(-1);
            add.setBackground(border);
            // Both buttons share the item and the stepper. The last argument is 0 for the
            // add-to-cart button and 1 for the order-now button.
            add.setOnClickListener(new DishActionListener(this, item, stepper, 0));
            // Both buttons have zero width and weight 1, so they split the row's leftover width
            // equally.
            LinearLayout.LayoutParams placecart = new LinearLayout.LayoutParams(0, dpToPx(40), 1.0f);
            placecart.leftMargin = dpToPx(12);
            bottomRow.addView(add, placecart);

            TextView placeorde = new TextView(this);
            placeorde.setText("立即下单");
            placeorde.setTextSize(14.0f);
            placeorde.setTextColor(-1);
            placeorde.setTypeface(placeorde.getTypeface(), Typeface.BOLD);
            placeorde.setGravity(Gravity.CENTER);
            GradientDrawable borderplacehide = new GradientDrawable();
            borderplacehide.setCornerRadius(dpToPx(20));
            borderplacehide.setColor(primaryColor);
            placeorde.setBackground(borderplacehide);
            placeorde.setOnClickListener(new DishActionListener(this, item, stepper, 1));
            LinearLayout.LayoutParams Childcart = new LinearLayout.LayoutParams(0, dpToPx(40), 1.0f);
            Childcart.leftMargin = dpToPx(10);
            bottomRow.addView(placeorde, Childcart);

            this.bottomBar = bottomContainer;
            WeakHashMap insetsCache = ViewInsets.cache;
            ViewInsets.padForNavigationBar(bottomContainer);
            LinearLayout bottomBarView = this.bottomBar;
            contentColumn.addView(bottomBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The root is a FrameLayout, so the shade and back button added after the column draw
            // over it in the order they are added.
            rootLayout.addView(contentColumn, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            View topShade = new View(this);
            // The gradient runs from a translucent shade at the top to fully transparent (0).
            // TOP pins it over the top of the image, behind the back button.
            topShade.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{1929379840, 0}));
            this.shadowView = topShade;
            // Added after the content column so it draws above the top 110 dp of the image.
            rootLayout.addView(topShade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(110), Gravity.TOP));

            FrameLayout backButtonView = new FrameLayout(this);
            GradientDrawable backBg = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, which makes the 36 dp back button a circle.
            backBg.setShape(1);
            backBg.setColor(1711276032);
            backButtonView.setBackground(backBg);
            backButtonView.setClickable(true);
            backButtonView.setOnClickListener(new ClickHandler(12, this));
            ImageView backIcon = new ImageView(this);
            backIcon.setImageResource(2131165357);
            backIcon.setColorFilter(-1);
            backIcon.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
            backButtonView.addView(backIcon, new FrameLayout.LayoutParams(dpToPx(22), dpToPx(22), Gravity.CENTER));
            this.backButton = backButtonView;

            // The button sits in the top-start corner, offset by the
            // margins.
            FrameLayout.LayoutParams lparams11 = new FrameLayout.LayoutParams(dpToPx(36), dpToPx(36), Gravity.START | Gravity.TOP);
            lparams11.leftMargin = dpToPx(12);
            lparams11.topMargin = dpToPx(8);
            rootLayout.addView(backButtonView, lparams11);

            // The content view is set before the insets listener is installed. requestApplyInsets
            // then asks for a fresh insets pass, so the listener runs for the current window
            // instead of waiting for a later change.
            setContentView(rootLayout);
            ResultCallback resultCallback = new ResultCallback(this, 28);
            f0.ViewCompat.setOnApplyWindowInsetsListener(rootLayout, resultCallback);
            rootLayout.requestApplyInsets();
            Window window = getWindow();
            SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(getWindow().getDecorView());

            // The insets controller class is chosen by API level: 30 and up, 26 to 29, or below
            // 26. Every branch turns off the light status-bar appearance, so the status-bar icons
            // use their light form over the top of the image.
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 30
                    ? new InsetsControllerApi30(window, keyboardController, 1)
                    : sdkInt >= 26
                            ? new f0.InsetsControllerApi26(window, keyboardController, 0)
                            : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(false);
        }
    }

    /**
     * Converts dp to pixels by truncating dp times density. For example, 18 dp at density 2.75 is
     * 49.5, which gives 49.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Each spec ID must be a Number. The method sets RESULT_OK (-1) with the action, item ID,
     * quantity and the IDs as a JSON array string, then closes the page. For example, specIds [3,
     * 7] with quantity 0 give spec_ids "[3,7]" and quantity 1, since any quantity below 1 is
     * raised to 1.
     */
    public final void finishWithResult(String action, MenuItem item, List specIds, int quantity) {
        JSONArray specIdArray = new JSONArray();
        for (Object specId : (Iterable) specIds) {
            specIdArray.put(((Number) specId).intValue());
        }
        setResult(-1, new Intent().putExtra("action", action).putExtra("item_id", item.id).putExtra("quantity", quantity < 1 ? 1 : quantity).putExtra("spec_ids", specIdArray.toString()));
        finish();
    }
}
