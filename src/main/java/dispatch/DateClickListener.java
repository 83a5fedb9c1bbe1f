/*
 * On click, stores its flag as the URL converter's isFull choice. If the input field holds text,
 * it then converts again at once with that choice.
 */
package dispatch;

import android.view.View;

import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

/** Clicks with a flag: 11 picks UrlEncoderDecoderActivity's scheme (true encodeURIComponent, false encodeURI). */
public final class DateClickListener implements View.OnClickListener {
    private final Object target;
    private final boolean flag;

    public DateClickListener(Object target, boolean flag, int n) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // The target must be a UrlEncoderDecoderActivity, or the cast throws ClassCastException.
        UrlEncoderDecoderActivity a = (UrlEncoderDecoderActivity) target;
        a.isFull = flag;
        // With an empty input, convert is skipped, so the click only records the choice.
        if (a.inputEdit.length() > 0) a.convert();
    }
}
