package incometax;

import android.content.Context;

/** dp → px for the result sheet of IncomeTaxCalculatorActivity (case 1). */
public final class DpResolver {
    private final Context context;

    public DpResolver(Context context, int n) {
        this.context = context;
    }

    public Object toPx(int dp) {
        return Integer.valueOf((int) (dp * context.getResources().getDisplayMetrics().density));
    }
}
