/*
 * Dispatches LabelActivity button clicks by the code n given at construction. Each case works on
 * the activity's current label state, its document or the printer registry.
 */
package label;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.files.print.LabelActivity;

import H2.PrinterRegistry;

/** LabelActivity clicks: 0 clear the filled-in values, 1 back, 2 printer picker, 3 print. */
public final class ClickHandler implements View.OnClickListener {
    private final LabelActivity a;
    private final int n;

    public ClickHandler(LabelActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: {
                ButtonSize s = a.labelState;
                // Keeps the kind, paper, border and code visibility, but replaces the fields with
                // the kind's empty defaults and clears the code text.
                a.labelState = new ButtonSize(s.kind, s.paper, s.kind.defaultFields(), s.border, s.showCode, "");
                a.savePreview();
                // Saves the preview of the reset state, then recreates the activity so its views
                // are rebuilt.
                a.recreate();
                break;
            }
            case 1:
                a.finish();
                break;
            case 2:
                // The registry supplies each picker entry's text and action. This lambda turns one
                // entry into a padded 14.5sp row whose click runs that action.
                PrinterRegistry.showPicker(a, (text, onClick) -> {
                    TextView row = new TextView(a);
                    row.setText(text);
                    row.setTextSize(14.5f);
                    // The 12dp vertical padding is converted to pixels for the device density.
                    row.setPadding(0, a.dpToPx(12), 0, a.dpToPx(12));
                    row.setOnClickListener(x -> onClick.invoke());
                    return row;
                });
                break;
            case 3:
                PrinterRegistry.print(a, a.document);
                break;
        }
    }
}
