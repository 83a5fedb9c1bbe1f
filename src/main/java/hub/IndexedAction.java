package hub;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.content.Context;
import android.view.View;

import X8.a_2;

/** CopywritingHubActivity: 0 back (finish), 1 the lazily fetched clipboard service. */
public final class IndexedAction implements View.OnClickListener, a_2 {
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
    public Object a() {
        return a.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
