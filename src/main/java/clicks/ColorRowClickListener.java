/*
 * Opens a list dialog of colour names for the task sheet's view-colour row. It stores the choice
 * as a string in the shared holder and then redraws the row.
 */
package clicks;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import Y8.ActionHolder;
import todo.TaskSheet;
import todo.ThemeColors;

/** The task sheet's 视图颜色 row: picks 默认 or one of the colours (#RRGGBB) and draws the row again. */
public final class ColorRowClickListener implements View.OnClickListener {
    private final Context context;
    private final ActionHolder color;
    private final LinearLayout row;
    private final boolean dark;

    public ColorRowClickListener(Context context, ActionHolder color, LinearLayout row, Object activity, boolean dark) {
        this.context = context;
        this.color = color;
        this.row = row;
        this.dark = dark;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(context).setTitle("视图颜色").setItems(TaskSheet.COLOR_NAMES, (d, which) -> {
            // Item 0 stores an empty string. Item k maps to choices[k-1], written as six uppercase
            // hex digits with the alpha masked off: 0xFF4CAF50 gives #4CAF50.
            color.value = which == 0 ? "" : String.format("#%06X", ThemeColors.choices[which - 1] & 0xFFFFFF);
            TaskSheet.fillColorRow(color, context, row, dark);
        }).show();
    }
}
