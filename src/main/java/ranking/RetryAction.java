package ranking;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import kotlin.jvm.functions.Function0;

/** 重试 on a board's error: 0 reloads the sponsor board, 1 the register board. */
public final class RetryAction implements Function0 {
    public final int n;
    private final SponsorListActivity activity;

    public RetryAction(SponsorListActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) activity.loadSponsors();
        else activity.loadRegisters();
        return null;
    }
}
