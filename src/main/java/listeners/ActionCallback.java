/*
 * Handles one of two clicks, chosen by the constructor that built it. The save path checks the
 * name, dismisses the dialog and passes a PasswordFormData to onSaved. The category path asks for
 * a new category name. If the name is new, it adds it to options, selects it, reports the list to
 * onCategoriesChanged, redraws the chips and updates the search row. Category, icon, dialog and
 * the chip-redraw function sit in Ref.ObjectRef holders, so onClick reads whatever the surrounding
 * dialog code has put there by the time of the tap.
 */
package listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import java.util.ArrayList;

import E8.DimenUtils;
import E8.ToastType;
import dialogs.CloseCallback;
import dialogs.DialogUtils;
import fields.FieldHelper;
import items.ItemRemovedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import passwords.CategoryChangeCallback;
import passwords.DialogStyle;
import passwords.PasswordFormData;

/** PasswordManagerActivity's edit dialog: 保存 (the fields to onSaved), or the add-category chip (a new category, selected). */
public final class ActionCallback implements View.OnClickListener {
    private PasswordManagerActivity activity;
    private EditText name, account, password, note;
    /**
     * Mutable holders: the dialog code can change the chosen category and icon after construction,
     * and onClick reads the current element.
     */
    private Ref.ObjectRef<String> category, icon;
    /**
     * Holds the shown dialog; it is cast to CloseCallback so it can be dismissed before the form
     * is handed over.
     */
    private Ref.ObjectRef<Object> dialog;
    private ItemRemovedListener onSaved;
    private DialogStyle style;
    private ArrayList<String> options;
    private Ref.ObjectRef<Function0<Unit>> renderChips;
    private LinearLayout searchRow;
    private CategoryChangeCallback onCategoriesChanged;

    /**
     * Save-path constructor: only this one sets onSaved.
     */
    public ActionCallback(EditText name, EditText account, EditText password, EditText note, Ref.ObjectRef<String> category,
                          PasswordManagerActivity activity, Ref.ObjectRef<Object> dialog, ItemRemovedListener onSaved, Ref.ObjectRef<String> icon) {
        this.name = name;
        this.account = account;
        this.password = password;
        this.note = note;
        this.category = category;
        this.activity = activity;
        this.dialog = dialog;
        this.onSaved = onSaved;
        this.icon = icon;
    }

    /**
     * Add-category constructor; onSaved stays null here, which routes onClick to the category
     * path.
     */
    public ActionCallback(PasswordManagerActivity activity, DialogStyle style, PasswordManagerActivity context, ArrayList<String> options,
                          Ref.ObjectRef<String> category, Ref.ObjectRef<Function0<Unit>> renderChips, EditText name, LinearLayout searchRow,
                          CategoryChangeCallback onCategoriesChanged) {
        this.activity = activity;
        this.style = style;
        this.options = options;
        this.category = category;
        this.renderChips = renderChips;
        this.name = name;
        this.searchRow = searchRow;
        this.onCategoriesChanged = onCategoriesChanged;
    }

    @Override
    public void onClick(View v) {
        if (onSaved != null) {
            // The name is trimmed before the check, so a name of only spaces counts as empty and
            // the dialog stays open with a warning toast.
            if (name.getText().toString().trim().isEmpty()) {
                DimenUtils.showToast(activity, "请输入名称", ToastType.WARNING);
                return;
            }
            ((CloseCallback) dialog.element).dismiss();
            // Only the name is trimmed; account, password and note go through as typed, and
            // category and icon are read from their holders at click time.
            onSaved.accept(new PasswordFormData(name.getText().toString().trim(), account.getText().toString(), password.getText().toString(),
                    category.element, note.getText().toString(), icon.element));
            return;
        }
        DialogUtils.showInputDialog(activity, "新建分类", null, "分类名称", "", false, false, "添加", style.accentColor, text -> {
            // A name already in options is refused with a warning and nothing changes.
            if (options.contains(text)) {
                DimenUtils.showToast(activity, "分类已存在", ToastType.WARNING);
                return null;
            }
            // The name is added and selected before the callback and the chip redraw, so both see
            // it as the current category.
            options.add((String) text);
            category.element = (String) text;
            onCategoriesChanged.changed(options, null, null);
            renderChips.element.invoke();
            FieldHelper.updateSearchRow(name, category, searchRow);
            return null;
        }, 0);
    }
}
