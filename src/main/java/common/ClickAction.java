/*
 * Two actions for ReceivedFilesActivity, chosen by n. As a Runnable, n 8 fetches the received and
 * sent lists with the token in arg and hands both to the activity on the UI thread. As a Callback,
 * n 9 withdraws the sent file in arg through /file/cancel.
 */
package common;

import com.dorvitra.master.ui.files.ReceivedFilesActivity;

import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import transfer.FileActionListener;
import transfer.SentFile;

/** ReceivedFilesActivity: 8 loads both lists (background; arg = token), 9 withdraws a sent file (arg). */
public final class ClickAction implements Runnable, functions.Callback {
    private final Object target;
    private final int n;
    private final Object arg;

    public ClickAction(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void run() {
        ReceivedFilesActivity a = (ReceivedFilesActivity) target;
        // run does nothing for any n other than 8.
        if (n != 8) return;
        List received, sent;
        boolean failed = false;
        try {
            received = ReceivedFilesActivity.parseReceivedFiles(ReceivedFilesActivity.fetchJson("/file/received", (String) arg));
            sent = ReceivedFilesActivity.parseSentFiles(ReceivedFilesActivity.fetchJson("/file/sent", (String) arg));
        } catch (Exception e) {
            // If either fetch or parse throws, both lists become empty, even when the received
            // list had loaded.
            received = sent = Collections.emptyList();
            failed = true;
        }
        // Copied into final locals so the UI-thread lambda can capture them.
        List r = received, s = sent;
        boolean f = failed;
        a.runOnUiThread(() -> {
            a.receivedFiles = r;
            a.sentFiles = s;
            // loading is cleared before refreshList so the redraw shows the lists and not the
            // loading state.
            a.loading = false;
            a.refreshList();
            if (f) Toast.makeText(a, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public Object invoke() {
        // Any n other than 9 returns null without a request.
        return n == 9 ? FileActionListener.run((ReceivedFilesActivity) target, "/file/cancel?id=" + ((SentFile) arg).id) : null;
    }
}
