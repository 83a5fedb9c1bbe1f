package widget;

import com.dorvitra.master.ui.auth.QrLoginActivity;

/** Callback dispatcher: 6 the "点击刷新" button of QrLoginActivity's expired overlay. */
public final class ContextHolder implements Runnable {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 6:
                ((QrLoginActivity) target).refreshQrCode();
                break;
        }
    }
}
