/*
 * Click listener that runs the given Callback when n is 1 or 2 and ignores every other value,
 * including 0.
 */
package transfer;

import android.view.View;

import functions.Callback;

/** ReceivedFilesActivity buttons (1) and tabs (2): a click runs the block. */
public final class ClickWrapper implements View.OnClickListener {
    private final int n;
    private final Callback action;

    public ClickWrapper(int n, Callback action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 1:
            case 2:
                // The callback gets no view argument, so one block can serve any button or tab.
                action.invoke();
                break;
        }
    }
}
