/*
 * Serves two screens. With n 6 it acts as a theme-colour swatch: a non-null colour is applied
 * directly, and a null one opens a dialog, prefilled with the current accent, where a colour is
 * typed. Every other n is passed with its screen, ref and item to CalendarTask.memorialSheetClick.
 */
package clicks;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.PersonalizationActivity;

import E8.ColorUtils;

/** 0, 16, 17: CustomCalendarActivity (see the constructors); 6: a theme-colour swatch of PersonalizationActivity; the 自定义 one (null) asks for a #RRGGBB colour. */
public final class ChipClickListener implements View.OnClickListener {
    private final Integer color;
    private final PersonalizationActivity activity;

    /**
     * The n argument is not stored; the field initializer sets n to 6, which selects the swatch
     * path.
     */
    public ChipClickListener(Integer color, int n, PersonalizationActivity activity) {
        this.color = color;
        this.activity = activity;
    }

    // CustomCalendarActivity's memorial sheet: the date (n 0), 16 the yearly switch, 17 delete.
    private int n = 6;
    private Object screen, ref, item;

    /**
     * This two-argument date form defaults n to 0.
     */
    public ChipClickListener(Object screen, Object dateRef, android.widget.TextView view) {
        this(screen, dateRef, view, 0);
    }

    /**
     * The arguments arrive in a different order and are passed on as screen, ref, item.
     */
    public ChipClickListener(Object ref, android.widget.TextView view, Object screen, int n) {
        this(screen, ref, view, n);
    }

    public ChipClickListener(Object screen, Object ref, Object item, int n) {
        // Colour and activity stay null here; only n and the calendar fields are set.
        this(null, n, null);
        this.n = n;
        this.screen = screen;
        this.ref = ref;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (n != 6) {
            calendar.CalendarTask.memorialSheetClick(n, (com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity) screen, ref, item);
            return;
        }
        if (color != null) {
            activity.setThemeColor(color);
            return;
        }
        EditText input = new EditText(activity);
        // Masking keeps the low 24 bits, so the alpha byte is dropped and %06X pads to six digits:
        // 0xFF3366CC becomes #3366CC.
        input.setText(String.format("#%06X", ColorUtils.accent & 0xFFFFFF));
        new AlertDialog.Builder(activity).setTitle("自定义主题色").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    try {
                        // OR-ing 0xFF000000 forces full opacity even when an #AARRGGBB value is
                        // typed. Unparseable input is caught and reported with a toast.
                        activity.setThemeColor(Color.parseColor(input.getText().toString().trim()) | 0xFF000000);
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        Toast.makeText(activity, "颜色格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
