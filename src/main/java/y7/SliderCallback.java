package y7;

import android.widget.TextView;

import com.dorvitra.master.ui.tools.text_to_speech_vip.TextToSpeechVipActivity;

import functions.Consumer;

/**
 * TextToSpeechVipActivity's sliders: 0 speed, 2 pitch, 4 volume take the new value (and show it in their
 * row's label); 1, 3, 5 are handed that label when the row is built.
 */
public final class SliderCallback implements Consumer {
    private final TextToSpeechVipActivity a;
    private final int n;

    public SliderCallback(TextToSpeechVipActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        if (n % 2 == 1) {
            ((TextView) value).setTag("slider" + n / 2);
            return null;
        }
        int v = ((Number) value).intValue();
        if (n == 0) a.speed = v;
        else if (n == 2) a.pitch = v;
        else a.volume = v;
        TextView label = a.contentFrame.findViewWithTag("slider" + n / 2);
        if (label != null) label.setText(String.valueOf(v));
        return null;
    }
}
