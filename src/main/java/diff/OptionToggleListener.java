/*
 * Copies a switch's on or off state into one of the text-diff screen's three ignore options,
 * picked by the case number given at construction.
 */
package diff;

import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

import functions.Consumer;

/** TextDiffActivity's options: 0 ignoreCase, 1 ignoreWhitespace, 2 ignoreBlankLines take the switch's state. */
public final class OptionToggleListener implements Consumer {
    private final TextDiffActivity a;
    private final int n;

    public OptionToggleListener(TextDiffActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        // The value must be a Boolean. The unboxing cast throws NullPointerException on null.
        boolean on = (Boolean) value;
        // Any number other than 0 or 1 falls to the last branch, so n = 5 acts like 2.
        if (n == 0) a.ignoreCase = on;
        else if (n == 1) a.ignoreWhitespace = on;
        else a.ignoreBlankLines = on;
        return null;
    }
}
