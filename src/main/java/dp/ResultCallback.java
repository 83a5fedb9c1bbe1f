/*
 * For the LAN transfer screen, wraps each returned Uri in a SharedFile and appends it to the
 * shared-files list. It then rebuilds the screen's content once.
 */
package dp;

import android.net.Uri;

import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import java.util.List;

import e.ResultListener;
import lanserver.SharedFile;

/** 21: LanTransferActivity's picked files join the shared list. */
public final class ResultCallback implements ResultListener {
    private final int n;
    private final Object target;

    public ResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        LanTransferActivity a = (LanTransferActivity) target;
        // The result must be a List of Uri. An empty list adds nothing, but the content is still
        // rebuilt.
        for (Object uri : (List<?>) result) a.sharedFiles.add(new SharedFile(a, (Uri) uri));
        a.rebuildContent();
    }
}
