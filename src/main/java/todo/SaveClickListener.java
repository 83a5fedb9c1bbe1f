/*
 * Sheet save button: reads the edited fields and holders, forwards them to the activity's
 * saveTask, and dismisses the sheet.
 */
package todo;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import Y8.ActionHolder;
import dialogs.CloseCallback;
import holders.LongHolder;
import internal.PointerState;

/** The task sheet's 保存: hands the fields to saveTask and closes the sheet (a blank title keeps it open). */
public final class SaveClickListener implements View.OnClickListener {
    private final TodoActivity a;
    private final Task task;
    private final EditText title, note;
    private final PointerState priority;
    private final LongHolder due, list, time, remind;
    private final ActionHolder color, dialog;

    public SaveClickListener(TodoActivity a, Task task, EditText title, EditText note, PointerState priority, LongHolder due, LongHolder list,
                             LongHolder time, LongHolder remind, ActionHolder color, ActionHolder dialog) {
        this.a = a;
        this.task = task;
        this.title = title;
        this.note = note;
        this.priority = priority;
        this.due = due;
        this.list = list;
        this.time = time;
        this.remind = remind;
        this.color = color;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The title goes untrimmed and the note trimmed; a null colour holder becomes an empty
        // string. saveTask is called even for a blank title.
        a.saveTask(task, title.getText().toString(), note.getText().toString().trim(), priority.value, due.value, list.value, time.value,
                remind.value, color.value == null ? "" : (String) color.value);
        // Only a non-blank trimmed title closes the sheet; dialog.value must hold a CloseCallback
        // by the time of the click.
        if (!title.getText().toString().trim().isEmpty()) ((CloseCallback) dialog.value).dismiss();
    }
}
