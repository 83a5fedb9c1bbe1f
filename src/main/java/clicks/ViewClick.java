package clicks;

import android.view.View;

import X8.a_2;

/** Click dispatcher: 24 the résumé maker's buttons run their action. */
public final class ViewClick implements View.OnClickListener {
    private final Object target;

    public ViewClick(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((a_2) target).a();
    }
}
