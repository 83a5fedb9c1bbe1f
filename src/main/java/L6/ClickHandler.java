/*
 * Routes PoetrySayingActivity's clicks by code: 0 and 1 both finish the activity, 2 copies
 * poemText to the clipboard, and 3 starts another load. The target is cast on every click, so it
 * must be that activity.
 */
package L6;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.poetrysaying.PoetrySayingActivity;

import K.BackgroundTask;

/** PoetrySayingActivity clicks: 0 back, 1 home (closes the tool), 2 copy the poem, 3 fetch another. */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ClickHandler(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PoetrySayingActivity a = (PoetrySayingActivity) target;
        switch (n) {
            case 0:
            case 1:
                a.finish();
                break;
            case 2:
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("poem", a.poemText));
                Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // The loading flag and cleared error are set and drawn first, so the screen shows
                // the loading state before the BackgroundTask thread runs.
                a.loading = true;
                a.errorText = null;
                a.refreshContent();
                new Thread(new BackgroundTask(5, a)).start();
                break;
        }
    }
}
