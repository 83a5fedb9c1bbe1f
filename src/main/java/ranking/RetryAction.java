package ranking;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import X8.a_2;

/** 重试 on a board's error: 0 reloads the sponsor board, 1 the register board. */
public final class RetryAction implements a_2 {
    public final int n;
    private final SponsorListActivity activity;

    public RetryAction(SponsorListActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object a() {
        if (n == 0) activity.loadSponsors();
        else activity.loadRegisters();
        return null;
    }
}
