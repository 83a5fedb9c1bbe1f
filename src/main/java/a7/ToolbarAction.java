/*
 * Handles RmbConverterActivity's toolbar by the number given at construction: 0 closes the screen,
 * and any other value empties its input field.
 */
package a7;

import android.view.View;

import com.dorvitra.master.ui.tools.rmbconverter.RmbConverterActivity;

/** Toolbar dispatcher: RmbConverterActivity 0 back, 1 clear the input. */
public final class ToolbarAction implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ToolbarAction(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        RmbConverterActivity a = (RmbConverterActivity) target;
        if (n == 0) {
            a.finish();
        } else {
            a.inputField.setText("");
        }
    }
}
