package common;

import com.dorvitra.master.ui.files.ReceivedFilesActivity;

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
        if (n != 8) return;
        List received, sent;
        try {
            received = ReceivedFilesActivity.parseReceivedFiles(ReceivedFilesActivity.fetchJson("/file/received", (String) arg));
            sent = ReceivedFilesActivity.parseSentFiles(ReceivedFilesActivity.fetchJson("/file/sent", (String) arg));
        } catch (Exception e) {
            received = sent = Collections.emptyList();
        }
        List r = received, s = sent;
        a.runOnUiThread(() -> {
            a.receivedFiles = r;
            a.sentFiles = s;
            a.loading = false;
            a.refreshList();
        });
    }

    @Override
    public Object invoke() {
        return n == 9 ? FileActionListener.run((ReceivedFilesActivity) target, "/file/cancel?id=" + ((SentFile) arg).id) : null;
    }
}
