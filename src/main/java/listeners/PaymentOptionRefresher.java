package listeners;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import Y8.o_2;

/** 8: restyles one payment option of SponsorListActivity's dialog after the choice changed. */
public final class PaymentOptionRefresher implements Runnable {
    private final o_2 optionRef, labelRef;
    private final SponsorListActivity activity;
    private final String id;

    public PaymentOptionRefresher(o_2 optionRef, o_2 labelRef, SponsorListActivity activity, String id, int n) {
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
