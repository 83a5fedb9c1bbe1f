package D6;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** An option chip: hands its index to the callback (case 6). */
public final class OptionClickListener implements View.OnClickListener {
    private final int index;
    private final Function1 callback;

    public OptionClickListener(int index, int n, Function1 callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.invoke(index);
    }
}
