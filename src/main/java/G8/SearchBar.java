/*
 * Builds a pill-shaped search box: a translucent grey rounded background holding a borderless
 * single-line EditText that fills it. Every edit, including clearing the field or setting text
 * from code, sends the whole current text to queryListener if one is set.
 */
package G8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import E8.DimenUtils;
import functions.Callback;

/** A rounded search field; each change of its text is handed to queryListener. */
public final class SearchBar extends LinearLayout {
    public final EditText inputView;
    public Callback queryListener;

    public SearchBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenUtils.dp(context, 21));
        bg.setColor(0x14808080);
        setBackground(bg);
        inputView = new EditText(context);
        // Removing the EditText's own background drops its underline, so only the rounded
        // container shows.
        inputView.setBackground(null);
        inputView.setSingleLine(true);
        inputView.setTextSize(14);
        inputView.setPadding(DimenUtils.dp(context, 14), 0, DimenUtils.dp(context, 14), 0);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Fires after each change with the full text, not just the changed part; for
                // example, typing "ab" sends "a" and then "ab".
                if (queryListener != null) queryListener.invoke(s.toString());
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
