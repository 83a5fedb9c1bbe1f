/*
 * Dispatches MembershipDetailActivity's clicks on n; any n outside 0 to 3 does nothing.
 */
package membership;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

import widgets.ToastUtils;

/** MembershipDetailActivity's clicks: 0 back and 1 close finish, 2 opens QQ (or TIM), 3 retries the load. */
public final class SalaryCalculator implements View.OnClickListener {
    private final MembershipDetailActivity a;
    private final int n;

    public SalaryCalculator(MembershipDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
            case 1:
                a.finish();
                break;
            case 2:
                // Hands launchInQq a launcher MAIN intent; when it returns false, a toast says
                // neither QQ nor TIM is installed.
                if (!a.launchInQq(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))) {
                    ToastUtils.show(a, "未安装QQ或TIM");
                }
                break;
            case 3:
                // Retry runs the same membership load again.
                a.loadMembership();
                break;
        }
    }
}
