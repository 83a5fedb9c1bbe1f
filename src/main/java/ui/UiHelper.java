/*
 * Static view factory for the query screens. The colour getters read the theme through UiFactory,
 * and the builders combine them. Cards use the surface colour with a one-unit border in the border
 * colour, and inputs and buttons sit on rounded backgrounds. Empty and error states share one
 * centred column. Each create-prefixed method forwards to another builder without adding anything.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import E8.DimenUtils;
import I2.UiFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Themed colours and the search, state and chip views of the query screens. */
public final class UiHelper {
    /**
     * Only static members, so no instances are made.
     */
    private UiHelper() {
    }

    public static int backgroundColor(Context context) { return UiFactory.pageBackground(context); }
    public static int primaryTextColor(Context context) { return UiFactory.primaryTextColor(context); }
    public static int secondaryTextColor(Context context) { return UiFactory.secondaryTextColor(context); }
    public static int surfaceColor(Context context) { return UiFactory.cardColor(context); }
    /**
     * Border shade picked by UiFactory.themed from the two given ARGB values.
     */
    public static int borderColor(Context context) { return UiFactory.themed(0xFFE5E6EB, 0xFF2E323A, context); }

    public static GradientDrawable cardBackground(Context context, int radiusDp) {
        // The fill is the surface colour, the border is one unit wide in borderColor, and the
        // corner radius is passed through as given.
        return A.LayoutHelper.rounded(context, surfaceColor(context), radiusDp, 1, borderColor(context));
    }

    public static View divider(Context context) { return UiFactory.createDivider(borderColor(context), 0, context); }
    public static View createDivider(Context context) { return divider(context); }

    /** A small note in the secondary colour, e.g. the data source under a list. */
    public static TextView footnote(Context context, String text) {
        TextView view = UiFactory.createTextView(context, text, 11, secondaryTextColor(context), false);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side keeps the note away from the list edges.
        int pad = DimenUtils.dp(context, 12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
    public static TextView createSourceNote(Context context, String text) { return footnote(context, text); }

    /** Centred message with an action button (none when action is empty) that runs onAction. */
    public static LinearLayout emptyState(Context context, String message, String action, Function0 onAction) {
        LinearLayout box = UiFactory.column(context);
        box.setGravity(Gravity.CENTER);
        int pad = DimenUtils.dp(context, 24);
        // The top padding is twice the rest: 48 dp above, and 24 dp at the sides and bottom.
        box.setPadding(pad, pad * 2, pad, pad);
        TextView text = UiFactory.createTextView(context, message, 14, secondaryTextColor(context), false);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        // With a null or empty label no button is added, and onAction is never attached.
        if (action != null && !action.isEmpty()) {
            TextView button = UiFactory.createActionButton(context, action, onAction);
            // Wrap-content params keep the button at its own width instead of spanning the column,
            // with 14 dp of space above it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DimenUtils.dp(context, 14);
            box.addView(button, lp);
        }
        return box;
    }
    public static LinearLayout createEmptyState(Context context, String message, String action, Function0 onAction) { return emptyState(context, message, action, onAction); }
    public static LinearLayout createEmptyView(Context context, String message, String action, Function0 onAction) { return emptyState(context, message, action, onAction); }

    /** The error message with a retry button. */
    public static LinearLayout errorState(Context context, String message, Function0 onRetry) { return emptyState(context, message, "重试", onRetry); }
    public static LinearLayout createErrorView(Context context, String message, Function0 onRetry) { return errorState(context, message, onRetry); }

    /** A rounded single-line input: the keyboard's search key runs onSearch, each edit passes the text to onInput. */
    public static LinearLayout searchField(Context context, String hint, Function0 onSearch, Function1 onInput) {
        LinearLayout box = UiFactory.row(context, Gravity.CENTER_VERTICAL);
        box.setBackground(cardBackground(context, 12));
        box.setPadding(DimenUtils.dp(context, 14), 0, DimenUtils.dp(context, 14), 0);
        // A 50 dp minimum height keeps the field tall even though the input is single-line.
        box.setMinimumHeight(DimenUtils.dp(context, 50));
        EditText input = new EditText(context);
        // The input drops its own background, so the rounded card of the surrounding row is its
        // only frame.
        input.setBackground(null);
        input.setSingleLine(true);
        input.setHint(hint);
        input.setTextSize(15);
        input.setTextColor(primaryTextColor(context));
        input.setHintTextColor(secondaryTextColor(context));
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action is handled here, whatever its id, and returning true consumes it.
        input.setOnEditorActionListener((v, actionId, event) -> {
            onSearch.invoke();
            return true;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // onInput receives the full text after each change, not just the changed part.
            @Override public void afterTextChanged(Editable s) { onInput.invoke(s.toString()); }
        });
        // Zero width with weight 1 lets the input take all of the row's remaining width.
        box.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return box;
    }
    public static LinearLayout createSearchInput(Context context, String hint, Function0 onSearch, Function1 onInput) { return searchField(context, hint, onSearch, onInput); }

    public static TextView searchButton(Context context, Function0 onClick) {
        TextView button = UiFactory.createActionButton(context, "查询", onClick);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // The rounded accent fill has radius 12 and no border, and it replaces the action button's
        // own background.
        button.setBackground(A.LayoutHelper.rounded(context, UiFactory.accentColor(context), 12, 0, 0));
        return button;
    }
    public static TextView createSearchButton(Context context, Function0 onClick) { return searchButton(context, onClick); }

    public static TextView chip(Context context, String text, Function0 onClick) {
        // Chips use the primary text colour; their shape and click wiring come from
        // UiFactory.createChip.
        return UiFactory.createChip(context, text, primaryTextColor(context), onClick);
    }
    public static TextView createChip(Context context, String text, Function0 onClick) { return chip(context, text, onClick); }
}
