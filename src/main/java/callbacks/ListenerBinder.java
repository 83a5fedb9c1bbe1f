/*
 * Long-press handler for category chips. It takes the category name from the chip's tag, shows it
 * as a dialog title with two choices, and forwards the choice to the CategoryEditor held in
 * editor.
 */
package callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import editors.CategoryEditor;
import kotlin.jvm.internal.Ref;
import passwords.DialogStyle;

/** Case 27: long press on a category chip of PasswordManagerActivity's edit dialog: 重命名 or 删除 it. */
public final class ListenerBinder implements View.OnLongClickListener {
    private final PasswordManagerActivity activity;
    private final Ref.ObjectRef<Object> editor;

    public ListenerBinder(PasswordManagerActivity context, PasswordManagerActivity activity, DialogStyle style, Ref.ObjectRef<Object> editor, int n) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public boolean onLongClick(View chip) {
        // The tag is set by the chip builder, and a chip without a String tag would fail this
        // cast.
        String cat = (String) chip.getTag();
        new AlertDialog.Builder(activity).setTitle(cat).setItems(new String[]{"重命名", "删除"}, (d, which) -> {
            // editor.element is read only when an item is picked, so it may be assigned later.
            // which is 0 for the first item, and any other value deletes.
            if (which == 0) ((CategoryEditor) editor.element).rename(cat);
            else ((CategoryEditor) editor.element).delete(cat);
        }).show();
        // Returning true consumes the long press, so the chip's click listener does not also fire.
        return true;
    }
}
