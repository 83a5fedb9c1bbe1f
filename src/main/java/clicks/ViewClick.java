package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 24 the résumé maker's buttons run their action. */
public final class ViewClick implements View.OnClickListener {
    private final Object target;

    public ViewClick(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((Function0) target).invoke();
    }
}
