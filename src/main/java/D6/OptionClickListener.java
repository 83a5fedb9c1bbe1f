package D6;

import android.view.View;

import X8.l_2;

/** An option chip: hands its index to the callback (case 6). */
public final class OptionClickListener implements View.OnClickListener {
    private final int index;
    private final l_2 callback;

    public OptionClickListener(int index, int n, l_2 callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.h(index);
    }
}
