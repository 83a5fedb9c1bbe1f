/*
 * Validates one teleprompter script from the edit dialog and stores it in the static
 * FloatingTeleprompterService.items list, then persists the list and redraws the screen. Blank
 * content stops with an error toast and saves nothing, and a blank title becomes 未命名台词.
 */
package teleprompter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dorvitra.master.service.FloatingTeleprompterService;
import com.dorvitra.master.ui.tools.floating_teleprompter.FloatingTeleprompterActivity;

import E8.DimenUtils;
import E8.ToastType;

/** Saves the script dialog's title and content: a new script for a negative index, else the one at index. */
public final class SaveListener implements DialogInterface.OnClickListener {
    private final EditText etTitle;
    private final EditText etContent;
    private final FloatingTeleprompterActivity activity;
    private final int index;

    public SaveListener(EditText etTitle, EditText etContent, FloatingTeleprompterActivity activity, int index) {
        this.etTitle = etTitle;
        this.etContent = etContent;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = etContent.getText().toString().trim();
        if (content.isEmpty()) {
            DimenUtils.showToast(activity, "台词内容不能为空", ToastType.ERROR);
            return;
        }
        String title = etTitle.getText().toString().trim();
        String[] script = {title.isEmpty() ? "未命名台词" : title, content};
        // A non-negative index must lie within items, since set replaces the script at that
        // position.
        if (index < 0) FloatingTeleprompterService.items.add(script);
        else FloatingTeleprompterService.items.set(index, script);
        // Saved before the redraw, because the script card calls loadItems before it reads the
        // list.
        FloatingTeleprompterService.saveItems(activity);
        activity.refreshContent();
    }
}
