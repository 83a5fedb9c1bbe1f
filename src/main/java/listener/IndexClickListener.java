/*
 * Copies the value of one of the color picker's format entries to the clipboard and confirms with
 * a toast naming the entry.
 */
package listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

import E8.DimenUtils;
import E8.ToastType;
import I8.Pair;

/** ColorPickerActivity (7): 复制 copies the full value of format entry index, e.g. "rgb(51, 102, 153)". */
public final class IndexClickListener implements View.OnClickListener {
    private final ColorPickerActivity activity;
    private final int index;

    public IndexClickListener(ColorPickerActivity activity, int index, int n) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The entry is read at click time, so the copied text follows the list's current content;
        // first is the label, second the copied string.
        Pair entry = (Pair) activity.formatEntries.get(index);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("color", (String) entry.second));
        DimenUtils.showToast(activity, "已复制" + entry.first, ToastType.SUCCESS);
    }
}
