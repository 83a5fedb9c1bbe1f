/*
 * Runs deferred and background steps for several screens, picked by the case number n, with target
 * as the screen or context they act on. Case 1 is read through invoke, and cases 3 and 16 through
 * run; any other number makes invoke return null and run do nothing. Case 16 walks the saved-files
 * folder on the calling thread. It then posts the list to the screen's main handler, so the items,
 * the scanning flag and the list view are changed only on that handler's thread.
 */
package common;

import android.content.Context;

import com.dorvitra.master.ui.files.FilesSearchActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.FileItem;

/**
 * Runnable dispatcher: 16 scans the saved files for FilesSearchActivity; 3 clears WzryHeroVoiceActivity's
 * search history. As a lazy initializer (Kotlin's Function0): 1 ScreenColorPickerService's vertical
 * capture offset, the status bar's height (a capture as wide as the screen but of another height leaves
 * the status bar out).
 */
public final class ContextHolder implements Runnable, kotlin.jvm.functions.Function0<Object> {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    /** Where the tools save their files. */
    public static File savedFilesDir(Context context) {
        // Every tool reads and writes under this one subfolder of the app's private files
        // directory, so the scan below sees exactly what they saved.
        return new File(context.getFilesDir(), "toolbot");
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 1: {
                android.content.res.Resources res = ((Context) target).getResources();
                int id = res.getIdentifier("status_bar_height", "dimen", "android");
                // A missing resource gives id 0, so the offset falls back to 0 and the capture
                // then starts at the top edge.
                return id > 0 ? res.getDimensionPixelSize(id) : 0;
            }
            default:
                return null;
        }
    }

    @Override
    public void run() {
        switch (n) {
            case 3: {
                com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity a = (com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity) target;
                a.searchHistory.clear();
                a.saveSearchHistory();
                a.renderContent();
                break;
            }
            case 16: {
                FilesSearchActivity a = (FilesSearchActivity) target;
                List<FileItem> found = new ArrayList<>();
                // One formatter is built per scan and shared by every file in it, rather than one
                // per file.
                scan(savedFilesDir(a), found, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
                a.mainHandler.post(() -> {
                    a.items = found;
                    a.scanning = false;
                    a.updateList();
                });
                break;
            }
        }
    }

    private static void scan(File dir, List<FileItem> out, SimpleDateFormat fmt) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, so a first run with nothing
        // saved yields an empty list instead of a crash.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are walked depth first, so files at any depth end up in one flat
                // list, and folders never become items themselves.
                scan(f, out, fmt);
            } else {
                out.add(new FileItem(f.getName(), f.getAbsolutePath(), ApkFiles.fileType(f.getName()),
                        fmt.format(new Date(f.lastModified())), ApkFiles.formatSize(f.length())));
            }
        }
    }
}
