package C8;

import android.view.View;

/** Case 3: consumes taps (the input dialog's backdrop). */
public final class DeleteClickListener implements View.OnClickListener {
    public DeleteClickListener(int n) {
    }

    @Override
    public void onClick(View v) {
    }
}
