/*
 * Acts as both a click listener and a no-argument Kotlin callback for LanTransferActivity. onClick
 * simply runs invoke, which switches on code n.
 */
package lanserver;

import android.view.View;

import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import kotlin.jvm.functions.Function0;

/** LanTransferActivity: 0 pick files to share, 1 the shared list changed (a file removed or moved), 2 back. */
public final class ChmBook implements View.OnClickListener, Function0 {
    private final Object target;
    private final int n;

    public ChmBook(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        LanTransferActivity act = (LanTransferActivity) target;
        // Codes other than 0, 1 and 2 do nothing.
        switch (n) {
            case 0:
                act.fileLauncher.launch("*/*");
                break;
            case 1:
                act.rebuildContent();
                break;
            case 2:
                act.finish();
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
