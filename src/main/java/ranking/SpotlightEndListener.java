/*
 * Stops the spotlight when its animation finishes on its own; a cancel sets a flag that suppresses
 * the stop.
 */
package ranking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorvitra.master.ui.profile.SponsorListActivity;

/** 0: when the spotlight animation ends (not when cancelled), the overlay is taken away. */
public final class SpotlightEndListener extends AnimatorListenerAdapter {
    private final SponsorListActivity activity;
    private final SpotlightView spotlight;
    private boolean cancelled;

    public SpotlightEndListener(SponsorListActivity activity, SpotlightView spotlight, int n) {
        this.activity = activity;
        this.spotlight = spotlight;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel as well, hence the flag; the identity check
        // skips the stop once the activity holds a different overlay.
        if (!cancelled && activity.spotlightView == spotlight) activity.stopSpotlightAnimation();
    }
}
