/*
 * Callback for LabelActivity's option choosers. n picks which setting the chosen index changes;
 * the label state is rebuilt with only that setting replaced, then the preview is saved.
 */
package label;

import com.dorvitra.master.ui.files.print.LabelActivity;

import functions.Callback;

/** LabelActivity option rows, called with the picked index: 0 paper, 1 border, 2 code; then preview and save. */
public final class StringUtils implements Callback {
    private final LabelActivity a;
    private final int n;

    public StringUtils(LabelActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // The no-argument form does nothing; only the one-argument call carries a pick.
        return null;
    }

    @Override
    public Object invoke(Object picked) {
        int i = (Integer) picked;
        ButtonSize s = a.labelState;
        // For border and code, index 0 means on and any other index means off. For example, n 1
        // with pick 1 turns the border off and keeps the paper and code as they were.
        a.labelState = new ButtonSize(s.kind, n == 0 ? Category.ALL.get(i) : s.paper, s.fields,
                n == 1 ? i == 0 : s.border, n == 2 ? i == 0 : s.showCode, s.codeText);
        a.savePreview();
        return null;
    }
}
