package g4;

import android.content.Context;
import android.content.Intent;

import X8.l_2;
import s6.SelectedPdf;

/** Item-tap dispatcher: 26 opens a picked PDF of the merge list in a viewer. */
public final class ProcessClickListener implements l_2 {
    private final int n;
    private final Object target;

    public ProcessClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object h(Object item) {
        switch (n) {
            case 26: {
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(((SelectedPdf) item).uri, "application/pdf")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((Context) target).startActivity(Intent.createChooser(view, null));
                break;
            }
        }
        return null;
    }
}
