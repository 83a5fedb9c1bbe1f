package utils;

import android.animation.ValueAnimator;

import ranking.SpotlightView;

/** 22: each frame of SponsorListActivity's spotlight animator moves the spotlight to the elapsed seconds. */
public final class AttendanceSettings implements ValueAnimator.AnimatorUpdateListener {
    private final SpotlightView spotlight;

    public AttendanceSettings(int n, SpotlightView spotlight) {
        this.spotlight = spotlight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        spotlight.setProgress((Float) animator.getAnimatedValue());
    }
}
