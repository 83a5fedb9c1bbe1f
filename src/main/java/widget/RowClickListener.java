package widget;

import android.view.View;

/** Row click dispatcher: 1 a LightSalary month row focuses its hours input. */
public final class RowClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public RowClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 1:
                ((View) target).requestFocus();
                break;
        }
    }
}
