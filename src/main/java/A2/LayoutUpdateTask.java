package A2;

import com.dorvitra.master.ui.settings.BindPhoneActivity;

/** Runnable dispatcher: 24 the send-code countdown tick of BindPhoneActivity (once a second while it runs). */
public final class LayoutUpdateTask implements Runnable {
    private final int n;
    private final Object target;

    public LayoutUpdateTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 20: { // ToEpubActivity: the overlay goes and the action button follows the selection again
                com.dorvitra.master.ui.tools.toepub.ToEpubActivity a = (com.dorvitra.master.ui.tools.toepub.ToEpubActivity) target;
                a.hideProgress();
                a.buttonLocked = false;
                a.updateViews();
                break;
            }
            case 24:
                BindPhoneActivity a = (BindPhoneActivity) target;
                a.countdown--;
                a.updateSendButton();
                if (a.countdown > 0) a.handler.postDelayed(this, 1000);
                break;
        }
    }
}
