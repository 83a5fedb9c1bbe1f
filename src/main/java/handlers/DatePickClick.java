/*
 * Date field click that opens a picker on the date held in a shared one-element array. The choice
 * is written back into that same array, where the caller reads it, and shown in the TextView.
 */
package handlers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;

/** 3: picks a date starting at date[0] (yyyy-MM-dd); the choice goes to date[0] and the view shows it. */
public final class DatePickClick implements View.OnClickListener {
    private final Context context;
    private final String[] date;
    private final TextView view;

    public DatePickClick(Context context, String[] date, TextView view, int n) {
        this.context = context;
        this.date = date;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // date[0] must be ISO yyyy-MM-dd for LocalDate.parse.
        LocalDate d = LocalDate.parse(date[0]);
        new DatePickerDialog(context, (p, y, m, day) -> {
            // The dialog's 0-based month is turned back into 1-based; toString gives the same
            // yyyy-MM-dd form that is parsed on the next click.
            date[0] = LocalDate.of(y, m + 1, day).toString();
            view.setText(date[0]);
        }, d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()).show();
    }
}
