/*
 * Builds a rounded, centred, single-line text button whose look refresh() recomputes from the
 * public fields, so a field change only shows after refresh() or one of its aliases runs. Clicks
 * pass through one internal listener. That listener drops the click while the button is disabled
 * and otherwise calls the first non-null of the five listener fields. The colour is the first
 * non-zero colour field, unless tone is DANGER.
 */
package G8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

/**
 * Rounded text button. Callers set the public fields and then call refresh() (or one of its other
 * names). The colour fields are one colour under the names screens use; the click fields likewise.
 */
public class ActionButton extends TextView {
    /** Unused placeholders that call sites read before building a button. */
    public static final int STABLE = 0, STABILITY = 0, PADDING = 0, DEFAULT_PADDING = 0, defaultPadding = 0,
            DEFAULT = 0, DEFAULT_FLAGS = 0, DEFAULT_STYLE = 0, defaultStyle = 0, DEFAULT_VALUE = 0;
    public static final Set<?> defaults = Collections.emptySet();

    /**
     * When refresh() picks the look, a non-null variant overrides style.
     */
    public ButtonStyle style = ButtonStyle.DEFAULT, variant;
    public ButtonSize size = ButtonSize.DEFAULT;
    public ButtonTone tone = ButtonTone.NORMAL;
    public int color, accentColor, customColor, fillColor, backgroundColor, tintColor;
    public boolean enabled = true, disabled, bold, fullWidth;
    public View.OnClickListener listener, clickListener, onClick, clickAction, onAction;

    public ActionButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Only one listener fires per click, tried in the order listener, clickListener, onClick,
        // clickAction, onAction. Either enabled false or disabled true swallows the click.
        setOnClickListener(v -> {
            if (!enabled || disabled) return;
            for (View.OnClickListener l : new View.OnClickListener[]{listener, clickListener, onClick, clickAction, onAction}) {
                if (l != null) {
                    l.onClick(v);
                    return;
                }
            }
        });
        // Runs once with the default fields, so the button is styled even if the caller never
        // calls refresh().
        refresh();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The colour set under any of its names, 0 when none is. */
    private int pickColor() {
        // DANGER wins over every colour field. Otherwise a field left at 0 counts as unset, so
        // fully transparent black can never be picked.
        if (tone == ButtonTone.DANGER) return 0xFFEF4444;
        for (int c : new int[]{color, accentColor, customColor, fillColor, backgroundColor, tintColor}) {
            if (c != 0) return c;
        }
        return 0;
    }

    /** Applies style, size, colours, weight, width and enabled state. */
    public void refresh() {
        ButtonStyle look = variant != null ? variant : style;
        int picked = pickColor();
        // Blue is the fallback accent for PRIMARY, OUTLINE and TEXT when no colour field is set.
        int accent = picked != 0 ? picked : 0xFF3B82F6;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(size == ButtonSize.SMALL ? 6 : 10));
        int textColor;
        if (look == ButtonStyle.PRIMARY) {
            background.setColor(accent);
            textColor = Color.WHITE;
        } else if (look == ButtonStyle.OUTLINE) {
            background.setStroke(dp(1), accent);
            textColor = accent;
        } else if (look == ButtonStyle.TEXT) {
            textColor = accent;
        } else {
            // The fill look falls back to light grey, whose luminance is above 0.5, so the text
            // turns dark grey. A dark picked fill such as navy gets white text instead.
            int fill = picked != 0 ? picked : 0xFFF3F4F6;
            background.setColor(fill);
            textColor = Color.luminance(fill) > 0.5f ? 0xFF1F2937 : Color.WHITE;
        }
        setBackground(background);
        setTextColor(textColor);
        setTextSize(size == ButtonSize.LARGE ? 16 : size == ButtonSize.SMALL ? 13 : 14);
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int padH = dp(size == ButtonSize.SMALL ? 10 : 16);
        int padV = dp(size == ButtonSize.LARGE ? 12 : size == ButtonSize.SMALL ? 4 : 8);
        setPadding(padH, padV, padH, padV);
        // Half opacity only shows the disabled state; the click listener blocks the clicks
        // separately.
        setAlpha(enabled && !disabled ? 1f : 0.5f);
        ViewGroup.LayoutParams params = getLayoutParams();
        // If the view has no layout params yet, plain MATCH_PARENT/WRAP_CONTENT params are
        // created. Existing params keep their type and only get their width changed. Turning
        // fullWidth off again never shrinks the width back.
        if (fullWidth && params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (fullWidth) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void apply() {
        refresh();
    }

    public void applyStyle() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void build() {
        refresh();
    }

    public void init() {
        refresh();
    }

    /** Kotlin-style setters used from .kt screens. */
    public void setStyle(ButtonStyle style) {
        this.style = style;
        refresh();
    }

    public void setSize(ButtonSize size) {
        this.size = size;
        refresh();
    }
}
