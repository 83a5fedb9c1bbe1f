package editors;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import java.util.ArrayList;

import E8.DimenUtils;
import E8.ToastType;
import dialogs.DialogUtils;
import fields.FieldHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import passwords.CategoryChangeCallback;

/** Renames or deletes a category of PasswordManagerActivity's edit dialog, then saves the list and redraws the chips. */
public final class CategoryEditor {
    private final ArrayList<String> options;
    private final Ref.ObjectRef<String> category;
    private final Ref.ObjectRef<Function0<Unit>> renderChips;
    private final PasswordManagerActivity activity;
    private final EditText name;
    private final LinearLayout searchRow;
    private final CategoryChangeCallback onChanged;

    public CategoryEditor(ArrayList<String> options, Ref.ObjectRef<String> category, Ref.ObjectRef<Function0<Unit>> renderChips,
                          PasswordManagerActivity context, EditText name, LinearLayout searchRow, CategoryChangeCallback onChanged,
                          PasswordManagerActivity activity) {
        this.options = options;
        this.category = category;
        this.renderChips = renderChips;
        this.activity = activity;
        this.name = name;
        this.searchRow = searchRow;
        this.onChanged = onChanged;
    }

    public void rename(String cat) {
        DialogUtils.showInputDialog(activity, "重命名分类", null, "分类名称", cat, false, false, "保存", activity.accentColor, text -> {
            if (options.contains(text)) {
                DimenUtils.showToast(activity, "分类已存在", ToastType.WARNING);
                return null;
            }
            options.set(options.indexOf(cat), (String) text);
            if (cat.equals(category.element)) category.element = (String) text;
            onChanged.changed(options, cat, (String) text);
            redraw();
            return null;
        }, 0);
    }

    public void delete(String cat) {
        options.remove(cat);
        if (cat.equals(category.element)) category.element = options.isEmpty() ? "" : options.get(0);
        onChanged.changed(options, null, null);
        redraw();
    }

    void redraw() {
        renderChips.element.invoke();
        FieldHelper.updateSearchRow(name, category, searchRow);
    }
}
