/*
 * Serves CopywritingHubActivity in two roles. As a click listener it finishes the activity, and as
 * a Function0 it returns the clipboard system service, looked up on each call; neither role reads
 * n.
 */
package hub;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** CopywritingHubActivity: 0 back (finish), 1 the lazily fetched clipboard service. */
public final class IndexedAction implements View.OnClickListener, Function0 {
    private final CopywritingHubActivity a;
    private final int n;

    public IndexedAction(CopywritingHubActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        a.finish();
    }

    @Override
    public Object invoke() {
        return a.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
