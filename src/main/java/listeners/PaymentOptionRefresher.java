/*
 * A Runnable that passes its captured option and label refs, the activity and the option id to
 * SponsorListActivity.updatePaymentOptionStyle. The restyle can therefore be posted and run later
 * with the same arguments. The refs themselves are passed, so whatever views they hold when run
 * executes are the ones used.
 */
package listeners;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import kotlin.jvm.internal.Ref;

/** 8: restyles one payment option of SponsorListActivity's dialog after the choice changed. */
public final class PaymentOptionRefresher implements Runnable {
    private final Ref.ObjectRef optionRef, labelRef;
    private final SponsorListActivity activity;
    private final String id;

    public PaymentOptionRefresher(Ref.ObjectRef optionRef, Ref.ObjectRef labelRef, SponsorListActivity activity, String id, int n) {
        this.optionRef = optionRef;
        this.labelRef = labelRef;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        SponsorListActivity.updatePaymentOptionStyle(optionRef, labelRef, activity, id);
    }
}
