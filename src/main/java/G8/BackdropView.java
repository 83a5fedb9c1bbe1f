package G8;

import android.content.Context;
import android.view.View;

/** The decorative layer behind MomentsCopywritingActivity's content (draws nothing of its own). */
public final class BackdropView extends View {
    public BackdropView(Context context) {
        super(context);
    }
}
