package eventkit;

import android.content.Context;
import android.widget.TextView;

/** SomedayActivity's bar title: a single line that scrolls (when marquee), its edges faded into the bar's colour. */
public final class MarqueeTextView extends TextView {
    private final int background;

    public MarqueeTextView(Context context, int background, int fadePx, boolean marquee) {
        super(context);
        this.background = background;
        setHorizontalFadingEdgeEnabled(marquee);
        setFadingEdgeLength(fadePx);
    }

    @Override
    public int getSolidColor() {
        return background;
    }
}
