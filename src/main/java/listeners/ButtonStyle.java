/*
 * Passes a tap on a row to another view by calling performClick on target, so tapping the row and
 * tapping the switch run the same handler.
 */
package listeners;

import android.view.View;

/** Click dispatcher: 1 NoticeSettingsActivity's row flips its switch (target). */
public final class ButtonStyle implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ButtonStyle(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            // performClick runs target's own click listener as if it had been tapped; other n
            // values do nothing.
            case 1:
                ((View) target).performClick();
                break;
        }
    }
}
