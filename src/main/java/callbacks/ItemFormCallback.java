/*
 * Each invoke rebuilds a grid of category chips with a trailing add chip, filling the selected
 * chip with the accent color and outlining the rest. Shared state lives in Ref holders. category
 * holds the selection, and chipMenu and addCategory hold the long-press and add listeners. Those
 * listeners are read while the chips are built, so they must be assigned before the first invoke.
 * A tap writes category, updates the search row and calls invoke again.
 */
package callbacks;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import java.util.ArrayList;

import fields.FieldHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import passwords.DialogStyle;
import passwords.DialogViews;

/**
 * Draws PasswordManagerActivity's category chips, four to a row: a tap selects one, a long press
 * opens its menu (chipMenu), and the last chip, + 新建, adds one (addCategory).
 */
public final class ItemFormCallback implements Function0<Unit> {
    private final LinearLayout container;
    private final ArrayList<String> options;
    private final PasswordManagerActivity activity;
    private final Ref.ObjectRef<String> category;
    private final DialogStyle style;
    private final EditText name;
    private final LinearLayout searchRow;
    /**
     * These are read on every rebuild, not at construction, so they may be filled in after this
     * object exists.
     */
    private final Ref.ObjectRef<Object> chipMenu, addCategory;

    public ItemFormCallback(LinearLayout container, ArrayList<String> options, PasswordManagerActivity activity, Ref.ObjectRef<String> category,
                            DialogStyle style, Ref.ObjectRef<Function0<Unit>> self, EditText name, LinearLayout searchRow,
                            Ref.ObjectRef<Object> chipMenu, Ref.ObjectRef<Object> addCategory) {
        this.container = container;
        this.options = options;
        this.activity = activity;
        this.category = category;
        this.style = style;
        this.name = name;
        this.searchRow = searchRow;
        this.chipMenu = chipMenu;
        this.addCategory = addCategory;
    }

    @Override
    public Unit invoke() {
        // Clearing first means every call rebuilds the grid from options and the current category,
        // with no leftover chips.
        container.removeAllViews();
        LinearLayout row = null;
        // Runs options.size() + 1 times, and the extra pass (cat null) draws the add chip. With 6
        // options, i 0 to 3 fill row one, and i 4 to 6 put options 4 and 5 and the add chip in row
        // two.
        for (int i = 0; i <= options.size(); i++) {
            // Every fourth index starts a new row. Because i starts at 0, row is set before first
            // use, even when options is empty and only the add chip is drawn.
            if (i % 4 == 0) {
                row = new LinearLayout(activity);
                container.addView(row);
            }
            String cat = i < options.size() ? options.get(i) : null;
            // The test uses equals, so a category that matches none of the options leaves every
            // chip unselected.
            boolean selected = cat != null && cat.equals(category.element);
            TextView chip = new TextView(activity);
            chip.setText(cat == null ? "+ 新建" : cat);
            chip.setTextSize(13f);
            chip.setTextColor(selected ? 0xFFFFFFFF : style.accentColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DialogViews.dp(activity, 14));
            if (selected) bg.setColor(style.accentColor);
            bg.setStroke(DialogViews.dp(activity, 1), style.accentColor);
            chip.setBackground(bg);
            chip.setPadding(DialogViews.dp(activity, 12), DialogViews.dp(activity, 5), DialogViews.dp(activity, 12), DialogViews.dp(activity, 5));
            if (cat == null) {
                // The Ref's element is cast when the grid is built. A null element leaves the add
                // chip without a click listener.
                chip.setOnClickListener((View.OnClickListener) addCategory.element);
            } else {
                // The tag carries the category name for the long-press handler, which reads it
                // back with getTag.
                chip.setTag(cat);
                chip.setOnClickListener(v -> {
                    category.element = cat;
                    FieldHelper.updateSearchRow(name, category, searchRow);
                    // Redraws the whole grid so the filled style moves to the tapped chip.
                    invoke();
                });
                chip.setOnLongClickListener((View.OnLongClickListener) chipMenu.element);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only right and bottom margins are set, giving 8 dp gaps between chips and between
            // rows.
            lp.setMargins(0, 0, DialogViews.dp(activity, 8), DialogViews.dp(activity, 8));
            row.addView(chip, lp);
        }
        return Unit.INSTANCE;
    }
}
