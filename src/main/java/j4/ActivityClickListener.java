/*
 * Routes a click by n: 0 goes through confirmLeaveRoom, and any other value acts like the back
 * key.
 */
package j4;

import android.view.View;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

/** ExamActivity: 0 解散房间 (asks first), 1 the back arrow. */
public final class ActivityClickListener implements View.OnClickListener {
    private final ExamActivity a;
    private final int n;

    public ActivityClickListener(ExamActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.confirmLeaveRoom();
        else a.onBackPressed();
    }
}
