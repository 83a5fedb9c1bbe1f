/*
 * Handles touches on LabelActivity's label preview when n is 6. On finger lift it converts the
 * point to millimetres, asks the label document which field lies there, and focuses the matching
 * text input with the soft keyboard shown. Any other n returns false, leaving the touch unhandled.
 */
package widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorvitra.master.ui.files.print.LabelActivity;

import java.util.ArrayList;
import java.util.List;

import H2.PreviewView;

/** Preview touches: 6 LabelActivity, a tap on a field of the label moves the cursor to that field's input. */
public final class PreviewTouchListener implements View.OnTouchListener {
    private final int n;
    private final Object target;

    public PreviewTouchListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (n) {
            case 6: {
                // Down and move events are consumed so the view keeps getting the gesture until
                // the up event arrives.
                if (e.getAction() != MotionEvent.ACTION_UP) return true;
                LabelActivity a = (LabelActivity) target;
                PreviewView preview = (PreviewView) v;
                int field = a.document.fieldAt(preview.toMm(e.getX()), preview.toMm(e.getY()));
                // A negative index means no field at that point; the touch is still consumed.
                if (field < 0) return true;
                List<EditText> inputs = new ArrayList<>();
                // Collects every EditText in the window in depth-first layout order, which the
                // field+1 indexing below relies on.
                collect(a.getWindow().getDecorView(), inputs);
                // The code text input comes first, then one input per field.
                EditText input = inputs.get(field + 1);
                input.requestFocus();
                // Puts the cursor after the last character of the field's text.
                input.setSelection(input.length());
                ((InputMethodManager) a.getSystemService(a.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
