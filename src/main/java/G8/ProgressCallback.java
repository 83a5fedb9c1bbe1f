package G8;

import android.widget.ProgressBar;
import android.widget.TextView;

import X8.l_2;

/** 1: DrinkingDiceActivity's download overlay: the percentage on its bar and text. */
public final class ProgressCallback implements l_2 {
    private final ProgressBar bar;
    private final TextView text;

    public ProgressCallback(ProgressBar bar, TextView text, int n) {
        this.bar = bar;
        this.text = text;
    }

    @Override
    public Object h(Object percent) {
        bar.setProgress((Integer) percent);
        text.setText("首次进入，正在下载骰子素材 " + percent + "%");
        return null;
    }
}
