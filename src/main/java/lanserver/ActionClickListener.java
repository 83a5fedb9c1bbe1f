/*
 * Handles two LanTransferActivity buttons by code n. Code 0 puts the server's address on the
 * clipboard and shows a toast; any other code empties the shared-file list and redraws.
 */
package lanserver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.lan_transfer.LanTransferActivity;

import widgets.ToastUtils;

/** LanTransferActivity: 0 copy the server address, 1 clear the shared files. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // The target is held as an Object, so it must be a LanTransferActivity or this cast
        // throws.
        LanTransferActivity a = (LanTransferActivity) target;
        if (n == 0) {
            String url = "http://" + a.localAddress + ":" + a.server.port;
            ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", url));
            ToastUtils.show(a, "已复制");
        } else {
            a.sharedFiles.clear();
            // The server's page and download routes read this same list, so clearing it empties
            // them too.
            a.rebuildContent();
        }
    }
}
