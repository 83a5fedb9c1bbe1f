/*
 * Builds an Android screen entirely in code. The user types an 18-character ID card number, starts
 * a parse, and sees the returned fields in a card. onCreate creates the title bar and an empty
 * content frame, then renderContent fills that frame from three pieces of shared state:
 * statusMessage, isParsing and parseResult. parseIdCard validates the typed text, updates that
 * state, re-renders, and hands the number and this activity to a new thread. Every render discards
 * the previous views and rebuilds them, so a change to the state fields shows up only after
 * renderContent runs again.
 */
package com.dorvitra.master.ui.tools.idcardparser;

import A.LayoutHelper;

import A2.LayoutParamsHelper;

import theme.ThemeUtils;

import base.BaseActivity;

import E8.DimenUtils;
import E8.IconTextHelper;
import E8.ColorUtils;

import dialogs.DialogUtils;

import styling.TextStyler;

import listeners.ItemClickListener;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import g9.StringUtils;

import java.util.Calendar;
import java.util.List;

import drawables.DrawableUtils;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import clicklisteners.ActivityClickListener;
import runnables.ScrollToTabRunnable;
import editorlisteners.EditorActionListener;

/**
 * Keeps all screen state in fields so that renderContent can rebuild the whole view tree from them
 * at any time. Every light or dark colour choice keys off isDarkMode.
 */
public final class IdCardParserActivity extends BaseActivity {

    /**
     * Set once in onCreate before the first render. Every builder reads it to pick between its
     * light and dark colours.
     */
    public boolean isDarkMode;
    /**
     * Points at the EditText of the latest render. Each renderContent creates a new field, copies
     * the text from the previous one and then replaces this reference, so parseIdCard always reads
     * the field currently on screen.
     */
    public EditText idCardInput;
    /**
     * Frame that renderContent empties and refills. It stays null until onCreate assigns it, and
     * renderContent does nothing while it is null.
     */
    public FrameLayout contentArea;
    /**
     * Empty means no message. A non-empty value adds a highlighted box under the input row and
     * also hides the usage card.
     */
    public String statusMessage = "";
    /**
     * When non-null, renderContent draws the result card from its keys legal, area, birthday, sex,
     * longitude and latitude. parseIdCard clears it before each attempt, so a stale result is
     * never shown next to a new error.
     */
    public JSONObject parseResult;
    /**
     * While true, renderContent adds a loading view, paints the parse button with busyColor
     * instead of accentColor and suppresses the usage card.
     */
    public boolean isParsing;

    /**
     * Colour for the parse button and the copy links. These long constants are turned into int
     * colours once, when the activity is constructed.
     */
    public final int accentColor = ColorUtils.toColor(4279922431L);
    public final int busyColor = ColorUtils.toColor(4287607807L);
    /**
     * The pairs below are picked by isDarkMode: the text pair for values and titles, the hint pair
     * for labels and explanatory text.
     */
    public final int lightModeTextColor = ColorUtils.toColor(4280099113L);
    public final int darkModeTextColor = ColorUtils.toColor(4294178038L);
    public final int lightModeHintColor = ColorUtils.toColor(4287008924L);
    public final int darkModeHintColor = ColorUtils.toColor(4288324786L);

    /**
     * Builds one 36dp-high label/value row for the result card. str is the label, str2 the value,
     * and z asks for a copy link. The label sits in a fixed 80dp column so that values line up
     * across rows. Sizes are converted with the display density and truncated, e.g. density 2.625
     * turns 36dp into 94.5, stored as 94 pixels.
     */
    public final LinearLayout createInfoRow(String str, String str2, boolean z) {
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (36 * getResources().getDisplayMetrics().density)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (80 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setTextColor(isDarkMode ? darkModeHintColor : lightModeHintColor);
        textView.setLayoutParams(layoutParams);
        linearLayout2.addView(textView);

        // An empty value is shown as "-" so the row never looks blank. The copy test below still
        // checks the original str2.
        String str3 = str2.length() > 0 ? str2 : "-";

        TextView textView2 = new TextView(this);
        textView2.setText(str3);
        textView2.setTextSize(14.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        TextStyler.setColorAndWeight(textView2, isDarkMode ? darkModeTextColor : ColorUtils.toColor(4280099113L), 0, -2, 1.0f);
        linearLayout2.addView(textView2);

        // Only real values get a copy action
        if (z && str2.length() > 0 && !str2.equals("-")) {
            TextView textView3 = new TextView(this);
            textView3.setText("复制");
            textView3.setTextSize(12.0f);
            textView3.setTextColor(accentColor);
            // The listener is given the raw value str2, not the displayed text.
            textView3.setOnClickListener(new ItemClickListener(this, 11, str2));
            linearLayout2.addView(textView3);
        }
        return linearLayout2;
    }

    /**
     * Reads the current field text and either stops with a status message or enters the parsing
     * state. Both rejection branches also clear parseResult, so an old result disappears when new
     * input is rejected.
     */
    public final void parseIdCard() {
        EditText editText = this.idCardInput;
        // Before onCreate has rendered once there is no field. The Kotlin helper throws
        // UninitializedPropertyAccessException, so the following throw null is never reached.
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("idCardInput");
            throw null;
        }
        String strJ = LayoutParamsHelper.textOf(editText);

        if (strJ.length() == 0) {
            this.statusMessage = "请输入身份证号码";
            this.parseResult = null;
            renderContent();
            return;
        }
        // The field's LengthFilter caps it at 18 characters, so a value rejected here is normally
        // too short, e.g. 17 characters gives the length message and no thread is started.
        if (strJ.length() != 18) {
            this.statusMessage = "身份证号码长度应为18位";
            this.parseResult = null;
            renderContent();
            return;
        }

        // Renders before starting the thread so that the loading view and busy button colour
        // appear at once and the old message and result are gone.
        this.statusMessage = "";
        this.parseResult = null;
        this.isParsing = true;
        renderContent();
        // The worker receives the validated number and this activity. renderContent builds views,
        // so any later call to it has to run on the UI thread.
        new Thread(new ScrollToTabRunnable(strJ, 29, this)).start();
    }

    /**
     * Rebuilds the whole content from state, top to bottom inside one ScrollView. The input row is
     * always added. After it come the status box, loading view, result card and usage card, each
     * only when its condition holds.
     */
    public final void renderContent() {
        ViewGroup contentAreaView = this.contentArea;
        // onCreate assigns contentArea before its first call, so this only guards calls that
        // arrive earlier.
        if (contentAreaView == null) {
            return;
        }
        // The old views are dropped entirely, and only the typed text is carried into the new
        // tree.
        contentAreaView.removeAllViews();

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 12), DimenUtils.dp(this, 16), DimenUtils.dp(this, 34));

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setBackground(createRoundedBackground(isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 12));
        inputRow.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

        EditText editText = new EditText(this);
        // The previous field's text is copied before idCardInput is reassigned below. Swapping
        // those steps would copy the new, empty field into itself and lose what the user typed.
        if (this.idCardInput != null) {
            editText.setText(this.idCardInput.getText().toString());
        }
        editText.setHint("请输入18位身份证号码");
        editText.setHintTextColor(ColorUtils.toColor(isDarkMode ? 4284179570L : 4288256409L));
        editText.setTextSize(14.0f);
        editText.setTextColor(isDarkMode ? darkModeTextColor : lightModeTextColor);
        editText.setBackgroundColor(0);
        // Caps the field at 18 characters, matching the length check in parseIdCard.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
        // 2 is EditorInfo.IME_ACTION_GO, so the soft keyboard offers a Go action that reaches the
        // editor action listener.
        editText.setImeOptions(2);
        editText.setOnEditorActionListener(new EditorActionListener(10, this));
        // These params are replaced below by FrameLayout params once the field moves into
        // inputWrapper.
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 48), 1.0f));
        this.idCardInput = editText;

        // The wrapper takes the flexible width (weight 1) in the row, leaving 12dp of space and a
        // 96dp button on the right.
        FrameLayout inputWrapper = new FrameLayout(this);
        inputWrapper.setBackground(createRoundedBackground(ColorUtils.toColor(isDarkMode ? 4280099113L : 4294309883L), 8));
        inputWrapper.setLayoutParams(new LinearLayout.LayoutParams(0, DimenUtils.dp(this, 48), 1.0f));
        EditText editText2 = this.idCardInput;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("idCardInput");
            throw null;
        }
        // The field fills the wrapper, and the wrapper alone decides the size within the row.
        editText2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        inputWrapper.addView(editText2);
        inputRow.addView(inputWrapper);

        Space space = new Space(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 12), 1));
        inputRow.addView(space);

        TextView parseButton = new TextView(this);
        parseButton.setText("解析");
        parseButton.setTextSize(15.0f);
        DrawableUtils.styleText(parseButton, Typeface.DEFAULT_BOLD, -1, 17);
        // The colour reflects isParsing at build time, so it changes only on the next render.
        parseButton.setBackground(createRoundedBackground(this.isParsing ? busyColor : accentColor, 8));
        // The back button uses the same listener class with 0 instead of 1.
        parseButton.setOnClickListener(new ActivityClickListener(this, 1));
        parseButton.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 96), DimenUtils.dp(this, 48)));
        inputRow.addView(parseButton);

        mainLayout.addView(inputRow);

        // The box uses the same text and background colours as a failed check in the result card.
        if (this.statusMessage.length() > 0) {
            TextView statusView = new TextView(this);
            LayoutHelper.setText(statusView, this.statusMessage, 14.0f, 4294262591L);
            statusView.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));
            statusView.setBackground(createRoundedBackground(ColorUtils.toColor(isDarkMode ? 4280947732L : 4294963952L), 8));

            LinearLayout.LayoutParams statusMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            statusMargin.topMargin = DimenUtils.dp(this, 12);
            statusView.setLayoutParams(statusMargin);
            mainLayout.addView(statusView);
        }

        if (this.isParsing) {
            View cardLoadingView = DialogUtils.loadingView(this);
            cardLoadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mainLayout.addView(cardLoadingView);
        }

        JSONObject result = this.parseResult;
        int legalBackgroundColor;
        if (result != null) {
            // optString turns the value into text, so both a JSON boolean true and the string
            // "true" count as passing. Anything else, including a missing key, which yields "",
            // shows the failure badge.
            boolean isLegal = Intrinsics.areEqual(result.optString("legal"), "true");

            LinearLayout resultLayout = new LinearLayout(this);
            resultLayout.setOrientation(LinearLayout.VERTICAL);
            resultLayout.setBackground(createRoundedBackground(isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 12));
            resultLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

            // The 12dp top margin separates the card from the input row or the status box above
            // it.
            LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            resultParams.topMargin = DimenUtils.dp(this, 12);
            resultLayout.setLayoutParams(resultParams);

            LinearLayout headerLayout = new LinearLayout(this);
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTitle = new TextView(this);
            headerTitle.setText("解析结果");
            headerTitle.setTextSize(15.0f);
            headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
            TextStyler.setColorAndWeight(headerTitle, isDarkMode ? darkModeTextColor : lightModeTextColor, 0, -2, 1.0f);
            headerLayout.addView(headerTitle);

            TextView validTextView = new TextView(this);
            validTextView.setText(isLegal ? "校验通过" : "校验未通过");
            validTextView.setTextSize(12.0f);
            validTextView.setTextColor(ColorUtils.toColor(isLegal ? 4278236202L : 4294262591L));
            validTextView.setPadding(DimenUtils.dp(this, 8), DimenUtils.dp(this, 4), DimenUtils.dp(this, 8), DimenUtils.dp(this, 4));
            // The badge background depends on both the check result and the theme.
            if (isLegal) {
                legalBackgroundColor = ColorUtils.toColor(isDarkMode ? 4279119386L : 4293459946L);
            } else {
                legalBackgroundColor = ColorUtils.toColor(isDarkMode ? 4280947732L : 4294963952L);
            }
            validTextView.setBackground(createRoundedBackground(legalBackgroundColor, 4));
            headerLayout.addView(validTextView);
            resultLayout.addView(headerLayout);

            Space resultSpace = new Space(this);
            resultSpace.setLayoutParams(new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 12)));
            resultLayout.addView(resultSpace);

            // A missing area falls back to "-", which createInfoRow shows without a copy link.
            // Area is the only row that asks for a copy link at all.
            String area = result.optString("area", "-");
            Intrinsics.checkNotNull(area);
            resultLayout.addView(createInfoRow("归属地", area, true));

            String birthday = result.optString("birthday", "-");
            Intrinsics.checkNotNull(birthday);
            resultLayout.addView(createInfoRow("出生日期", birthday, false));

            // The age row appears only when birthday exists and is non-empty. This lookup uses ""
            // as its fallback instead of the "-" used for display.
            String birthdayStr = result.optString("birthday", "");
            Intrinsics.checkNotNullExpressionValue(birthdayStr, "optString(...)");
            if (birthdayStr.length() > 0) {
                String birthdayDate = result.optString("birthday", "");
                // Any exception while parsing, such as a non-numeric part or markers in the wrong
                // order, is caught below and gives an age of 0.
                int ageVal = 0;
                try {
                    if (birthdayDate == null || birthdayDate.length() == 0) {
                        ageVal = 0;
                    } else {
                        int year = 0;
                        int month = 0;
                        int day = 0;
                        // Unrecognised date formats yield an age of 0
                        boolean hasDate = true;

                        // Dash form: the value must split into exactly three parts, read as year,
                        // month and day in that order.
                        if (StringUtils.contains(birthdayDate, "-", false)) {
                            List<String> parts = StringUtils.split(birthdayDate, new String[]{"-"}, 6);
                            if (parts.size() == 3) {
                                year = Integer.parseInt(parts.get(0));
                                month = Integer.parseInt(parts.get(1));
                                day = Integer.parseInt(parts.get(2));
                            }
                        } else if (StringUtils.contains(birthdayDate, "年", false) && StringUtils.contains(birthdayDate, "月", false) && StringUtils.contains(birthdayDate, "日", false)) {
                            String yearPart = birthdayDate.substring(0, StringUtils.indexOf(birthdayDate, "年", 0, false, 6));
                            Intrinsics.checkNotNullExpressionValue(yearPart, "substring(...)");
                            year = Integer.parseInt(yearPart);

                            String monthPart = birthdayDate.substring(StringUtils.indexOf(birthdayDate, "年", 0, false, 6) + 1, StringUtils.indexOf(birthdayDate, "月", 0, false, 6));
                            Intrinsics.checkNotNullExpressionValue(monthPart, "substring(...)");
                            month = Integer.parseInt(monthPart);

                            String dayPart = birthdayDate.substring(StringUtils.indexOf(birthdayDate, "月", 0, false, 6) + 1, StringUtils.indexOf(birthdayDate, "日", 0, false, 6));
                            Intrinsics.checkNotNullExpressionValue(dayPart, "substring(...)");
                            day = Integer.parseInt(dayPart);
                        } else {
                            hasDate = false;
                        }

                        if (hasDate) {
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.get(1), get(2) and get(5) are YEAR, MONTH and DAY_OF_MONTH.
                            // MONTH counts from 0, hence the +1 below.
                            int currentYear = calendar.get(1);
                            int y = currentYear - year;

                            // Subtract a year if this year's birthday has not come yet
                            int currentMonth = calendar.get(2) + 1;
                            if (currentMonth < month) {
                                y--;
                            } else if (currentMonth == month) {
                                // Example: the years differ by 30 and the birth month is the
                                // current month. Today being day 10 with birth day 20 gives 29; on
                                // day 20 or later the age stays 30.
                                if (calendar.get(5) < day) {
                                    y--;
                                }
                            }
                            ageVal = y;
                        }
                    }
                } catch (Exception e) {
                    ageVal = 0;
                }
                // The age is shown as the number followed by the unit suffix, e.g. 29 becomes
                // "29周岁".
                resultLayout.addView(createInfoRow("年龄", ageVal + "周岁", false));
            }

            // Sex, longitude and latitude default to "-" when missing and never get a copy link.
            String genderStr = result.optString("sex", "-");
            Intrinsics.checkNotNullExpressionValue(genderStr, "optString(...)");
            resultLayout.addView(createInfoRow("性别", genderStr, false));

            String longitudeStr = result.optString("longitude", "-");
            Intrinsics.checkNotNullExpressionValue(longitudeStr, "optString(...)");
            resultLayout.addView(createInfoRow("经度", longitudeStr, false));

            String latitudeStr = result.optString("latitude", "-");
            Intrinsics.checkNotNullExpressionValue(latitudeStr, "optString(...)");
            resultLayout.addView(createInfoRow("纬度", latitudeStr, false));

            mainLayout.addView(resultLayout);
        }

        // The usage card appears only when idle, with nothing parsed, no work pending and no
        // message. A validation message therefore replaces it rather than appearing beside it.
        if (this.parseResult == null && !this.isParsing && this.statusMessage.length() == 0) {
            LinearLayout emptyLayout = new LinearLayout(this);
            emptyLayout.setOrientation(LinearLayout.VERTICAL);
            emptyLayout.setBackground(createRoundedBackground(isDarkMode ? ColorUtils.toColor(4279704096L) : -1, 12));
            emptyLayout.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16), DimenUtils.dp(this, 16));

            LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            emptyParams.topMargin = DimenUtils.dp(this, 16);
            emptyLayout.setLayoutParams(emptyParams);

            LinearLayout emptyHeader = new LinearLayout(this);
            emptyHeader.setOrientation(LinearLayout.HORIZONTAL);
            emptyHeader.setGravity(Gravity.CENTER_VERTICAL);

            TextView emptyIcon = new TextView(this);
            emptyIcon.setText(IconTextHelper.iconText(this, 12, "🪪"));
            emptyIcon.setTextSize(20.0f);
            emptyHeader.addView(emptyIcon);

            Space emptySpace1 = new Space(this);
            emptySpace1.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 8), 1));
            emptyHeader.addView(emptySpace1);

            TextView emptyTitle = new TextView(this);
            emptyTitle.setText("使用说明");
            emptyTitle.setTextSize(15.0f);
            emptyTitle.setTypeface(Typeface.DEFAULT_BOLD);
            emptyTitle.setTextColor(isDarkMode ? darkModeTextColor : lightModeTextColor);
            emptyHeader.addView(emptyTitle);

            emptyLayout.addView(emptyHeader);

            Space emptySpace2 = new Space(this);
            emptySpace2.setLayoutParams(new LinearLayout.LayoutParams(1, DimenUtils.dp(this, 10)));
            emptyLayout.addView(emptySpace2);

            TextView emptyText = new TextView(this);
            emptyText.setText("输入18位身份证号码，可查询归属地、出生日期、性别等信息，并校验号码合法性。");
            emptyText.setTextSize(13.0f);
            emptyText.setTextColor(isDarkMode ? darkModeHintColor : lightModeHintColor);
            emptyText.setLineSpacing(0.0f, 1.54f);
            emptyLayout.addView(emptyText);

            mainLayout.addView(emptyLayout);
        }

        scrollView.addView(mainLayout);

        ViewGroup contentAreaView2 = this.contentArea;
        if (contentAreaView2 != null) {
            contentAreaView2.addView(scrollView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentArea");
            throw null;
        }
    }

    /**
     * Turns a colour and a corner radius in dp into a filled drawable. The radius is converted
     * with the display density and truncated to whole pixels, e.g. 12dp at density 2.625 gives
     * 31.5, used as 31.0.
     */
    public final GradientDrawable createRoundedBackground(int color, int radiusDp) {
        GradientDrawable gradientDrawable = LayoutHelper.solidDrawable(color);
        gradientDrawable.setCornerRadius((float) ((int) (radiusDp * getResources().getDisplayMetrics().density)));
        return gradientDrawable;
    }

    /**
     * Builds the static frame once: window and status bar styling, a 48dp title bar, and the
     * content frame that renderContent fills. contentArea must be assigned before renderContent is
     * called, or the render returns without drawing anything.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before any colour choice below, because the window background, status bar style and
        // every later view depend on it.
        this.isDarkMode = ThemeUtils.isDarkMode(this);

        int bgColor = this.isDarkMode ? ColorUtils.toColor(4279177493L) : ColorUtils.toColor(4294309883L);
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper helper = new WindowInsetsHelper(decorView);

        // The controller chosen depends on the SDK level. In each case the light status bar style
        // is requested only when the screen is not dark.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, helper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, helper, 0)
                : new InsetsControllerApi30(window, helper, 0)).setLightStatusBars(!this.isDarkMode);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(this.isDarkMode ? ColorUtils.toColor(4279177493L) : ColorUtils.toColor(4294309883L));
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout titleBarFrame = new FrameLayout(this);
        titleBarFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48)));

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // The bar sits at the bottom of its 48dp frame. Its children are centred vertically in
        // the row.
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 48), Gravity.BOTTOM));

        ImageView backButton = new ImageView(this);
        backButton.setImageResource(2131165320);
        backButton.setColorFilter(this.isDarkMode ? -1 : ColorUtils.toColor(4280099113L));
        backButton.setContentDescription("返回");
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setOnClickListener(new ActivityClickListener(this, 0));

        // The 40dp button plus its 4dp left margin takes 44dp, the same width as the spacer added
        // after the title.
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(DimenUtils.dp(this, 40), DimenUtils.dp(this, 40));
        backParams.leftMargin = DimenUtils.dp(this, 4);
        backButton.setLayoutParams(backParams);
        titleBar.addView(backButton);

        TextView titleView = new TextView(this);
        titleView.setText("身份证解析");
        titleView.setTextSize(17.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(this.isDarkMode ? -1 : ColorUtils.toColor(4280099113L));
        titleView.setGravity(Gravity.CENTER);
        LayoutHelper.setWeightedParams(0, -1, 1.0f, titleView);
        titleBar.addView(titleView);

        // Balances the back button so the title stays centred
        View dummySpace = new View(this);
        dummySpace.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp(this, 44), 1));
        titleBar.addView(dummySpace);

        titleBarFrame.addView(titleBar);
        rootLayout.addView(titleBarFrame);

        FrameLayout contentArea = new FrameLayout(this);
        TextStyler.setWeightedParams(-1, 0, 1.0f, contentArea);
        // Stored before the render below, since renderContent returns early while this field is
        // null.
        this.contentArea = contentArea;
        rootLayout.addView(contentArea);

        // The content is built while the tree is still detached. The finished tree is then
        // attached in one step by setContentView.
        renderContent();
        setContentView(rootLayout);
    }
}
