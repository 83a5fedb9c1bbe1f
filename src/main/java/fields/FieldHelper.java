package fields;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;

/** PasswordManagerActivity's name field: its hint names the category, and the icon search row shows once a name is typed. */
public final class FieldHelper {
    private FieldHelper() {
    }

    public static void bindSearchRow(EditText name, Ref.ObjectRef<String> category, View searchRow) {
        updateSearchRow(name, category, searchRow);
    }

    public static void updateSearchRow(EditText name, Ref.ObjectRef<String> category, View searchRow) {
        name.setHint(category.element + "名称");
        searchRow.setVisibility(name.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
