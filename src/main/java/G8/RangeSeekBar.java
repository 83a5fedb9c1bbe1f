/*
 * Wraps a SeekBar so callers pass Kotlin lambdas instead of a listener object. Each progress
 * change made by the user's drag reaches onChanged. Lifting the finger sends the final progress to
 * onStopChanged.
 */
package G8;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function1;

/** A slider between rangeMin and rangeMax; user moves go to onChanged, the release to onStopChanged. */
public class RangeSeekBar extends SeekBar {
    private Function1 onChanged;
    private Function1 onStopChanged;

    public RangeSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes made from code, such as setValue(), report fromUser as false, so they
                // never reach onChanged.
                if (fromUser && onChanged != null) onChanged.invoke(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onStopChanged != null) onStopChanged.invoke(bar.getProgress());
            }
        });
    }

    public void setRangeMin(int min) {
        // SeekBar.setMin needs API level 26 or newer.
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
        // The same colour tints both the filled track and the thumb.
        setProgressTintList(tint);
        setThumbTintList(tint);
    }

    public void setOnChanged(Function1 listener) {
        onChanged = listener;
    }

    public void setOnStopChanged(Function1 listener) {
        onStopChanged = listener;
    }
}
