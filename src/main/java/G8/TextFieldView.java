/*
 * Builds a label above a single-line numeric EditText whose colours follow ThemeUtils.isDark at
 * construction. A TextWatcher forwards the text after each change to onChange, and setValue raises
 * the setting flag around its own setText so programmatic updates are not reported back as edits.
 */
package G8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import functions.Consumer;
import theme.ThemeUtils;

/** A labelled number input; each edit hands the text to onChange (not the value set by setValue). */
public final class TextFieldView extends LinearLayout {
    public final TextView labelView;
    public final EditText inputView;
    public Consumer onChange;
    /**
     * True only while setValue writes the text; the watcher fires synchronously inside setText, so
     * it sees the flag.
     */
    private boolean setting;

    public TextFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        boolean dark = ThemeUtils.isDark(context);
        labelView = new TextView(context);
        labelView.setTextColor(dark ? 0xFFF3F4F6 : 0xFF1D2129);
        addView(labelView);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        // Digits with a decimal point and a sign; this limits the keyboard but does not check that
        // the text is a number.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        inputView.setTextColor(dark ? 0xFFE5E6EB : 0xFF1D2129);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xFF1E2025 : 0xFFFFFFFF);
        bg.setCornerRadius(dp(12));
        inputView.setBackground(bg);
        inputView.setPadding(dp(14), dp(12), dp(14), dp(12));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        addView(inputView, lp);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the raw string, which may be empty or only a sign.
                if (!setting && onChange != null) onChange.accept(s.toString());
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    /** A required field's label gets a red *. */
    public void setRequired(boolean required) {
        // The suffix check keeps repeated calls from adding a second " *"; passing false does not
        // remove one already added.
        if (required && !labelView.getText().toString().endsWith(" *")) labelView.append(" *");
    }

    public void setTextSize(float sp) {
        labelView.setTextSize(sp);
        inputView.setTextSize(sp);
    }

    public void setValue(String value) {
        setting = true;
        inputView.setText(value);
        setting = false;
    }

    public void setMinHeight(int dp) {
        // Subtracts the label's line height from the pixel value, so label and input together come
        // near that height: at density 2, 60 dp with a 40 px line gives 80 px.
        inputView.setMinHeight(dp(dp) - labelView.getLineHeight());
    }
}
