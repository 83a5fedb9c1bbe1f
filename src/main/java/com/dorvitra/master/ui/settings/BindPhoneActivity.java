/*
 * Builds in code a form that either binds a phone number or, when one is already saved, changes
 * it. onCreate reads the saved value under "flutter.phone" and sets hasPhone and currentPhone from
 * it. With a saved number, it lays out a read-only masked current number and a code row, followed
 * by a new-number field. Without one, it lays out a number field followed by the code row.
 * createCodeRow needs codeInput assigned first, and it stores the send button that
 * updateSendButton later restyles from isSending and countdown. The back, submit and send clicks
 * go to DocType listeners built with this activity. countdownTask shares a main-looper Handler
 * whose pending runs of it are removed in onDestroy.
 */
package com.dorvitra.master.ui.settings;

import A.LayoutHelper;

import A2.LayoutParamsHelper;
import A2.LayoutUpdateTask;

import theme.ThemeUtils;

import C2.LayoutUtils;

import base.BaseActivity;

import prefs.PrefsStore;

import E8.ColorUtils;

import G8.ActionButton;
import G8.ButtonSize;
import G8.ButtonStyle;

import R2.DocType;

import kotlin.jvm.internal.Intrinsics;

import a1.WindowInsetsHelper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.R;

import f0.InsetsControllerApi26;
import f0.InsetsControllerApi30;

import java.util.regex.Pattern;

import s9.ButtonFactory;
import drawables.DrawableUtils;

public final class BindPhoneActivity extends BaseActivity {
    public static final int PRIMARY_COLOR = ColorUtils.colorOf(4279922431L);
    public static final String SEND_SMS_CODE_PATH;
    public static final String BIND_PHONE_PATH;
    public static final String CHANGE_PHONE_PATH;
    /**
     * Assigned in onCreate just before createCodeRow is called, in whichever branch builds the
     * code row.
     */
    public EditText codeInput;
    /**
     * Stays null until createCodeRow runs, which is why updateSendButton checks it first.
     */
    public TextView sendCodeBtn;
    public ActionButton submitBtn;
    /**
     * True only when a non-empty saved value other than the text "null" was found. It decides
     * which fields, labels and hints appear.
     */
    public boolean hasPhone;
    /**
     * Null whenever hasPhone is false.
     */
    public String currentPhone;
    public boolean isSending;
    /**
     * Together with isSending, this drives updateSendButton: a value above zero keeps the send
     * button disabled.
     */
    public int countdown;
    public boolean submitting;
    public EditText phoneInput;
    /**
     * Bound to the main looper, so anything it runs executes on the UI thread, where view changes
     * are allowed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LayoutUpdateTask countdownTask = new LayoutUpdateTask(24, this);

    static {
        SEND_SMS_CODE_PATH = "/users/send-sms-code";
        BIND_PHONE_PATH = "/user/bind-phone";
        CHANGE_PHONE_PATH = "/user/change-phone";
    }

    /**
     * matches() requires the whole input to fit the pattern, not just part of it. The pattern is
     * compiled again on every call, and a null input is rejected by the Kotlin parameter check.
     */
    public static boolean isPhoneNumber(String str) {
        Pattern patternCompile = Pattern.compile("");
        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
        Intrinsics.checkNotNullParameter(str, "input");
        return patternCompile.matcher(str).matches();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing value, an empty one, or the literal text "null" all count as no number saved.
        String string = PrefsStore.getString(this, "flutter.phone");
        if (string == null || string.length() <= 0 || string.equals("null")) {
            string = null;
        }
        boolean z;
        // After the check above, string is either null or non-empty, so z is true exactly when no
        // number is saved.
        if (string != null && string.length() != 0) {
            z = false;
        } else {
            z = true;
        }
        this.hasPhone = !z;
        this.currentPhone = z ? null : string;
        boolean zIsDarkMode = ThemeUtils.isDarkMode(this);
        int strColor = ColorUtils.colorOf(4294440954L);
        int strColor2 = ColorUtils.colorOf(4279177493L);
        if (ThemeUtils.isDarkMode(this)) {
            strColor = strColor2;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(strColor));
        getWindow().setBackgroundDrawable(new ColorDrawable(strColor));
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // The insets controller is picked by SDK level. The light status-bar appearance is
        // requested only when dark mode is off.
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 30 ? new InsetsControllerApi30(window, insetsHelper, 1)
                : sdkInt >= 26 ? new InsetsControllerApi26(window, insetsHelper, 0)
                : new InsetsControllerApi30(window, insetsHelper, 0)).setLightStatusBars(!zIsDarkMode);
        FrameLayout frameLayout = new FrameLayout(this);
        int strColor3 = ColorUtils.colorOf(4294440954L);
        int strColor4 = ColorUtils.colorOf(4279177493L);
        frameLayout.setBackgroundColor(ThemeUtils.isDarkMode(this) ? strColor4 : strColor3);
        // Reused below as the scroll view's top margin, so the form starts under the 48dp bar.
        int iDp = dp(48);
        FrameLayout frameLayout2 = new FrameLayout(this);
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, iDp, Gravity.TOP));
        FrameLayout frameLayout3 = new FrameLayout(this);
        frameLayout3.setLayoutParams(new FrameLayout.LayoutParams(-1, dp(48), Gravity.BOTTOM));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_ios_back);
        int iDp2 = dp(6);
        imageView.setPadding(iDp2, iDp2, iDp2, iDp2);
        imageView.setClickable(true);
        imageView.setOnClickListener(new DocType(this, 0));
        imageView.setLayoutParams(new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));
        frameLayout3.addView(imageView);
        TextView textView = new TextView(this);
        textView.setText(this.hasPhone ? "" : "");
        int strColor5 = ColorUtils.colorOf(4280099113L);
        int strColor6 = ColorUtils.colorOf(4293454056L);
        int iPickThemeColor = ThemeUtils.isDarkMode(this) ? strColor6 : strColor5;
        textView.setTextColor(iPickThemeColor);
        textView.setTextSize(16.0f);
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        LayoutParamsHelper.setFrameLayoutParams(-2, -2, 17, textView);
        frameLayout3.addView(textView);
        frameLayout2.addView(frameLayout3);
        frameLayout.addView(frameLayout2);
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, Gravity.TOP);
        layoutParams.topMargin = iDp;
        scrollView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int iDp3 = dp(16);
        linearLayout.setPadding(iDp3, iDp3, iDp3, dp(32));
        linearLayout.addView(makeSpacer(20));
        // Only when a number is saved: a label, a disabled field showing the masked current
        // number, and the code row, all placed before the new-number section.
        if (this.hasPhone) {
            TextView textView2 = new TextView(this);
            textView2.setText("\u9a8c\u8bc1\u539f\u624b\u673a\u53f7");
            textView2.setTextSize(14.0f);
            textView2.setTextColor(textSecondaryColor());
            linearLayout.addView(textView2);
            linearLayout.addView(makeSpacer(12));
            String strM = this.currentPhone;
            if (strM != null) {
                // Mask the middle digits: keep the first 3 and last 4
                if (strM.length() >= 7) {
                    String strSubstring = strM.substring(0, 3);
                    Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                    // Values of 7 or more characters keep 3 leading and 4 trailing characters, so
                    // 1234567 becomes 123****4567. Shorter values are shown unmasked.
                    String strSubstring2 = strM.substring(strM.length() - 4);
                    Intrinsics.checkNotNullExpressionValue(strSubstring2, "substring(...)");
                    strM = LayoutUtils.concat(strSubstring, "****", strSubstring2);
                }
            } else {
                strM = null;
            }
            // Input type 3 is InputType.TYPE_CLASS_PHONE. Passing enabled as false keeps the
            // masked number read-only and draws it in the secondary text colour.
            linearLayout.addView(createInput(3, "\u8bf7\u8f93\u5165\u539f\u624b\u673a\u53f7", strM, false));
            linearLayout.addView(makeSpacer(16));
            // Must be set before createCodeRow, which adds this field to the row and throws if it
            // is still null. Input type 2 is InputType.TYPE_CLASS_NUMBER.
            this.codeInput = createInput(2, "", null, true);
            linearLayout.addView(createCodeRow());
            linearLayout.addView(makeSpacer(32));
        }
        String string2 = this.hasPhone ? "" : "";
        TextView textView3 = new TextView(this);
        textView3.setText(string2);
        textView3.setTextSize(14.0f);
        textView3.setTextColor(textSecondaryColor());
        linearLayout.addView(textView3);
        linearLayout.addView(makeSpacer(12));
        // This number field is always editable; only its hint depends on hasPhone.
        EditText editTextCreateInput3 = createInput(3,
                this.hasPhone ? "\u8bf7\u8f93\u5165\u65b0\u624b\u673a\u53f7" : "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", null, true);
        this.phoneInput = editTextCreateInput3;
        linearLayout.addView(editTextCreateInput3);
        // Without a saved number, the code row follows the number field. Either branch therefore
        // builds exactly one code row, and codeInput and sendCodeBtn refer to it.
        if (!this.hasPhone) {
            linearLayout.addView(makeSpacer(16));
            this.codeInput = createInput(2, "", null, true);
            linearLayout.addView(createCodeRow());
        }
        linearLayout.addView(makeSpacer(8));
        TextView textView4 = new TextView(this);
        textView4.setText("\u53d7\u8fd0\u8425\u5546\u653f\u7b56\u5f71\u54cd\uff0c\u90e8\u5206\u53f7\u6bb5\u6682\u65f6\u65e0\u6cd5\u6536\u5230\u9a8c\u8bc1\u7801");
        textView4.setTextSize(12.0f);
        int strColor7 = ColorUtils.colorOf(4294919236L);
        int strColor8 = ColorUtils.colorOf(4294929259L);
        textView4.setTextColor(ThemeUtils.isDarkMode(this) ? strColor8 : strColor7);
        linearLayout.addView(textView4);
        linearLayout.addView(makeSpacer(32));
        String strDecode = this.hasPhone ? "" : "";
        int defaultStyle = ActionButton.DEFAULT_STYLE;
        ActionButton actionButtonH = ButtonFactory.create(this);
        actionButtonH.style = ButtonStyle.PRIMARY;
        actionButtonH.refresh();
        actionButtonH.size = ButtonSize.LARGE;
        actionButtonH.refresh();
        actionButtonH.fillColor = PRIMARY_COLOR;
        actionButtonH.refresh();
        actionButtonH.setText(strDecode);
        actionButtonH.enabled = true;
        actionButtonH.refresh();
        actionButtonH.refresh();
        this.submitBtn = actionButtonH;
        actionButtonH.setOnClickListener(new DocType(this, 1));
        ActionButton actionButton = this.submitBtn;
        if (actionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
            throw null;
        }
        linearLayout.addView(actionButton);
        scrollView.addView(linearLayout);
        frameLayout.addView(scrollView);
        setContentView(frameLayout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops pending runs of countdownTask so it cannot touch views after the activity is gone.
        this.handler.removeCallbacks(this.countdownTask);
    }

    /**
     * Needs codeInput set beforehand. The field gets width 0 with weight 1, so it takes whatever
     * width the 100dp button and its 12dp start margin leave.
     */
    public final LinearLayout createCodeRow() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        EditText editText = this.codeInput;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("codeInput");
            throw null;
        }
        linearLayout.addView(editText, new LinearLayout.LayoutParams(0, dp(48), 1.0f));
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        LayoutParamsHelper.styleTextView(12.0f, 0, textView, "", "sans-serif-medium");
        // White text (-1 is 0xFFFFFFFF) on PRIMARY_COLOR, which is the same look updateSendButton
        // gives the idle state.
        textView.setTextColor(-1);
        textView.setOnClickListener(new DocType(this, 2));
        textView.setBackground(DrawableUtils.roundedBackground(textView, PRIMARY_COLOR, 16, 0, 0));
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(dp(100), dp(48));
        layoutParams.setMarginStart(dp(12));
        textView.setLayoutParams(layoutParams);
        this.sendCodeBtn = textView;
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * The text is set only when non-null, so otherwise the hint shows. Enabled fields use the main
     * text colour pair and disabled ones the secondary colour; the hint always uses the secondary
     * colour.
     */
    public final EditText createInput(int inputType, String hint, String text, boolean enabled) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setEnabled(enabled);
        if (text != null) {
            editText.setText(text);
        }
        int strColor;
        if (enabled) {
            strColor = ColorUtils.colorOf(4280099113L);
            int strColor2 = ColorUtils.colorOf(4293454056L);
            if (ThemeUtils.isDarkMode(this)) {
                strColor = strColor2;
            }
        } else {
            strColor = textSecondaryColor();
        }
        editText.setTextColor(strColor);
        editText.setHintTextColor(textSecondaryColor());
        editText.setTextSize(16.0f);
        editText.setPadding(dp(16), dp(14), dp(16), dp(14));
        int strColor3 = ColorUtils.colorOf(4294112245L);
        int strColor4 = ColorUtils.colorOf(4281151288L);
        editText.setBackground(DrawableUtils.roundedBackground(editText, ThemeUtils.isDarkMode(this) ? strColor4 : strColor3, 16, 0, 0));
        return editText;
    }

    /**
     * Truncates toward zero, so with density 1.5, dp(7) gives 10 rather than 10.5.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns quietly when the code row has not been built yet, because sendCodeBtn is then null.
     */
    public final void updateSendButton() {
        TextView textView = this.sendCodeBtn;
        if (textView == null) {
            return;
        }
        // Busy means isSending is set or countdown is above zero. For example, isSending false
        // with countdown 5 gives a disabled button with a label formatted from 5, while countdown
        // 0 re-enables it.
        boolean z = this.isSending || this.countdown > 0;
        textView.setEnabled(!z);
        TextView textView2 = this.sendCodeBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCodeBtn");
            throw null;
        }
        String label;
        if (this.isSending) {
            label = "";
        } else {
            int remaining = this.countdown;
            // Label priority is the sending label first, then the formatted countdown, then the
            // idle label.
            label = remaining > 0 ? LayoutHelper.format(remaining, "") : "";
        }
        textView2.setText(label);
        TextView textView3 = this.sendCodeBtn;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCodeBtn");
            throw null;
        }
        // The busy state uses secondary text on the neutral input background colour; the idle
        // state returns to white text on PRIMARY_COLOR.
        textView3.setTextColor(z ? textSecondaryColor() : -1);
        View view = this.sendCodeBtn;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCodeBtn");
            throw null;
        }
        int strColor;
        if (z) {
            strColor = ColorUtils.colorOf(4294112245L);
            int strColor2 = ColorUtils.colorOf(4281151288L);
            if (ThemeUtils.isDarkMode(this)) {
                strColor = strColor2;
            }
        } else {
            strColor = PRIMARY_COLOR;
        }
        view.setBackground(DrawableUtils.roundedBackground(view, strColor, 16, 0, 0));
    }

    /**
     * Gives only height and a 1-pixel width, and its LinearLayout.LayoutParams suit a LinearLayout
     * parent.
     */
    public final View makeSpacer(int height) {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return view;
    }

    /**
     * Checks dark mode on each call, so hints, labels and busy text follow the current setting.
     */
    public final int textSecondaryColor() {
        int strColor = ColorUtils.colorOf(4287008924L);
        int strColor2 = ColorUtils.colorOf(4288324786L);
        return ThemeUtils.isDarkMode(this) ? strColor2 : strColor;
    }
}
