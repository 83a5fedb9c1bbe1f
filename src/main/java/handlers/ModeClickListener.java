/*
 * Callback for the URL screen's two mode buttons: it turns encode mode on for case 0 and off for
 * any other case.
 */
package handlers;

import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

import functions.Callback;

/** UrlEncoderDecoderActivity mode buttons: 0 encode, 1 decode. */
public final class ModeClickListener implements Callback {
    private final Object target;
    private final int n;

    public ModeClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        ((UrlEncoderDecoderActivity) target).setEncodeMode(n == 0);
        return null;
    }
}
