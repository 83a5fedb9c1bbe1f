package G8;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that layers its children (PlaygroundActivity's room card, kind 2). */
public final class HeaderView extends FrameLayout {
    public HeaderView(Context context, int kind) {
        super(context);
    }
}
