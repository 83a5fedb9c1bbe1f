package G8;

import android.content.Context;
import android.view.View;

/** The decorative pieces beside MomentsCopywritingActivity's title (draw nothing of their own). */
public final class IconView extends View {
    public IconView(Context context) {
        super(context);
    }
}
