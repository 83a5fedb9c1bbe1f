/*
 * Receives download progress as an Integer percentage and writes it both to the overlay's progress
 * bar and to its status text; for example, 42 fills the bar to 42 and the text ends in "42%".
 */
package G8;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/** 1: DrinkingDiceActivity's download overlay: the percentage on its bar and text. */
public final class ProgressCallback implements Function1 {
    private final ProgressBar bar;
    private final TextView text;

    public ProgressCallback(ProgressBar bar, TextView text, int n) {
        this.bar = bar;
        this.text = text;
    }

    @Override
    public Object invoke(Object percent) {
        bar.setProgress((Integer) percent);
        text.setText("首次进入，正在下载骰子素材 " + percent + "%");
        return null;
    }
}
