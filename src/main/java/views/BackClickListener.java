/*
 * Click listener that switches on the case number n: case 21 finishes the target activity, and any
 * other number makes the click do nothing.
 */
package views;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 21 closes the screen (FileInfoActivity back). */
public final class BackClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 21:
                ((Activity) target).finish();
                break;
        }
    }
}
