/*
 * Runs the batch-rename screen's clear, rename and pick buttons. rename works synchronously: it
 * computes every new name through computeNewName before touching any file, then renames through
 * the documents provider one file at a time. It stores each new uri and name on the picked file
 * and ends with a count message and a refresh.
 */
package u3;

import android.provider.DocumentsContract;
import android.net.Uri;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

import functions.Callback;

import java.util.ArrayList;
import java.util.List;

/** Batch-rename buttons: 0 clear, 1 rename every file whose new name is free and differs, 2 pick files. */
public final class ButtonListener implements Callback {
    private final BatchRenameReplaceActivity a;
    private final int n;

    public ButtonListener(BatchRenameReplaceActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                a.selectedFiles.clear();
                a.rules.clear();
                a.statusMessage = "";
                a.refreshContent();
                break;
            case 1:
                rename();
                break;
            case 2:
                a.filePicker.launch("*/*");
                break;
        }
        return null;
    }

    private void rename() {
        // isRunning blocks a second rename while one is in progress, and an empty selection does
        // nothing.
        if (a.isRunning || a.selectedFiles.isEmpty()) return;
        a.isRunning = true;
        List<String> names = new ArrayList<>();
        for (Object f : a.selectedFiles) names.add(a.computeNewName((SharedPrefsProvider) f));
        int done = 0;
        int failed = 0;
        // For new names a.txt, a.txt and b.txt, both a.txt entries are skipped because indexOf
        // gives 0 and lastIndexOf gives 1; skipped files count as neither done nor failed.
        for (int i = 0; i < names.size(); i++) {
            SharedPrefsProvider file = (SharedPrefsProvider) a.selectedFiles.get(i);
            String name = names.get(i);
            // Blank or shared new names are the preview's conflicts: those files are left as they are.
            if (name.trim().isEmpty() || names.indexOf(name) != names.lastIndexOf(name) || name.equals(file.name)) continue;
            try {
                Uri renamed = DocumentsContract.renameDocument(a.getContentResolver(), file.uri, name);
                // A null uri counts as a failure, just like a thrown exception.
                if (renamed == null) throw new IllegalStateException();
                file.uri = renamed;
                file.name = name;
                done++;
            } catch (Exception e) {
                failed++;
            }
        }
        a.isRunning = false;
        a.statusMessage = "已重命名 " + done + " 个文件" + (failed > 0 ? "，" + failed + " 个失败" : "");
        a.refreshContent();
    }
}
