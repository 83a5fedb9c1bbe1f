package widgets;

import android.content.Context;
import android.widget.LinearLayout;

import dialogs.DialogUtils;

/** The loading view under the name LicensePlateQueryActivity uses. */
public final class MembershipPlan {
    private MembershipPlan() {
    }

    public static LinearLayout createLoadingView(Context context, int defaults) {
        return DialogUtils.loadingView(context);
    }
}
