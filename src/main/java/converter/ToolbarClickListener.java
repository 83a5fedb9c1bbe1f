package converter;

import android.view.View;

import com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity;

/** PinyinConverterActivity's toolbar: 0 closes the screen, 1 clears the input (its watcher then hides the cards). */
public final class ToolbarClickListener implements View.OnClickListener {
    private final PinyinConverterActivity a;
    private final int n;

    public ToolbarClickListener(PinyinConverterActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.finish();
        else a.inputEdit.setText("");
    }
}
