/*
 * Each tap stores this button's key in the ValueHolder passed in. It then hands the type list,
 * description view, holder, button list and activity to
 * MyAccountBooksActivity.updateCategoryHighlight. The holder is the only state the listener
 * changes itself.
 */
package dialogs;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity;

import java.util.ArrayList;
import java.util.List;

import refs.ValueHolder;

/** A type button of MyAccountBooksActivity's create sheet: that type is chosen and the buttons recoloured. */
public final class BookTypeClickListener implements View.OnClickListener {
    private final ValueHolder selectedType;
    private final String key;
    private final List types;
    private final TextView description;
    private final ArrayList buttons;
    private final MyAccountBooksActivity a;

    public BookTypeClickListener(ValueHolder selectedType, String key, List types, TextView description, ArrayList buttons, MyAccountBooksActivity a, MyAccountBooksActivity context) {
        this.selectedType = selectedType;
        this.key = key;
        this.types = types;
        this.description = description;
        this.buttons = buttons;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        // The key is stored first, so the holder already carries the new key when
        // updateCategoryHighlight receives it.
        selectedType.value = key;
        MyAccountBooksActivity.updateCategoryHighlight(types, description, selectedType, buttons, a, a);
    }
}
