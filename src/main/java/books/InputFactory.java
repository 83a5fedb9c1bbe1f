/*
 * Builds the styled single-line text inputs used by the account-book screens, with colours taken
 * from the given theme.
 */
package books;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import I2.UiFactory;
import U2.ThemeColors;

/** A single-line input on the theme's field colour, at most maxLength characters. */
public final class InputFactory {
    private InputFactory() {
    }

    public static EditText createEditText(Context context, ThemeColors theme, String hint, int maxLength) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setTextColor(theme.primaryText);
        input.setHintTextColor(theme.hintText);
        // The length filter caps both typed and pasted text at maxLength characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The background is an 8-radius rounded shape in the theme's field colour, with 12 dp of
        // padding on every side.
        input.setBackground(UiFactory.rounded(context, theme.fieldBackground, 8f, 0, 0));
        int pad = UiFactory.dp(context, 12);
        input.setPadding(pad, pad, pad, pad);
        return input;
    }
}
