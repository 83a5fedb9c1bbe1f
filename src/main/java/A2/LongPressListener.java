package A2;

import android.view.View;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

/** 5: a long press on the starfield player's top bar scrolls the track list back to the top. */
public final class LongPressListener implements View.OnLongClickListener {
    private final int n;
    private final Object target;

    public LongPressListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (n) {
            case 5:
                ((StarfieldPlayerActivity) target).scrollView.smoothScrollTo(0, 0);
                return true;
        }
        return false;
    }
}
