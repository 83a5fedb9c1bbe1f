package membership;

import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

/** Posted once the buy bar is attached (case 0): asks for the window insets, so its listener pads it. */
public final class CtaBarTask implements Runnable {
    private final View bar;

    public CtaBarTask(View bar, MembershipDetailActivity a, int n) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.requestApplyInsets();
    }
}
