package settings;

import com.dorvitra.master.ui.settings.SettingsActivity;

/** 0: SettingsActivity's cache size (internal and external cache folders), then its rows are rebuilt. */
public final class MembershipPlan implements Runnable {
    private final SettingsActivity activity;

    public MembershipPlan(SettingsActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long size = SettingsActivity.folderSize(activity.getCacheDir()) + SettingsActivity.folderSize(activity.getExternalCacheDir());
        activity.runOnUiThread(() -> {
            activity.cacheSize = size;
            activity.refreshSettings();
        });
    }
}
