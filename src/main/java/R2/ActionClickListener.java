/*
 * Runs the action of an AboutTboxActivity row chosen by n. Four cases open a screen through an
 * explicit Intent, and case 5 copies a group number to the clipboard and shows the toast 已复制. Any
 * other n does nothing, and invoke always returns null.
 */
package R2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvitra.master.ui.profile.MilestoneActivity;
import com.dorvitra.master.ui.profile.UpdateLogActivity;
import com.dorvitra.master.ui.settings.AboutTboxActivity;
import com.dorvitra.master.ui.settings.PrivacyPolicyActivity;
import com.dorvitra.master.ui.settings.UserAgreementActivity;

import functions.Callback;

/** Row actions of AboutTboxActivity: 0 更新日志, 1 里程碑, 3 隐私政策, 4 用户协议, 5 copy the QQ group number. */
public final class ActionClickListener implements Callback {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // The cast comes before the switch, so the target must be an AboutTboxActivity for every
        // n.
        AboutTboxActivity activity = (AboutTboxActivity) target;
        switch (n) {
            case 0:
                activity.startActivity(new Intent(activity, UpdateLogActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, MilestoneActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, UserAgreementActivity.class));
                break;
            case 5:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // qq is only the clip's label; the copied text is the number string.
                clipboard.setPrimaryClip(ClipData.newPlainText("qq", "123456789"));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                break;
        }
        return null;
    }
}
