package G8;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

import X8.l_2;

/** A slider between rangeMin and rangeMax; user moves go to onChanged, the release to onStopChanged. */
public class RangeSeekBar extends SeekBar {
    private l_2 onChanged;
    private l_2 onStopChanged;

    public RangeSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && onChanged != null) onChanged.h(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onStopChanged != null) onStopChanged.h(bar.getProgress());
            }
        });
    }

    public void setRangeMin(int min) {
        setMin(min);
    }

    public void setRangeMax(int max) {
        setMax(max);
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public void setAccentColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        setProgressTintList(tint);
        setThumbTintList(tint);
    }

    public void setOnChanged(l_2 listener) {
        onChanged = listener;
    }

    public void setOnStopChanged(l_2 listener) {
        onStopChanged = listener;
    }
}
