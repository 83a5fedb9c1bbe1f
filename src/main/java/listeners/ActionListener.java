package listeners;

import android.content.Context;

import X8.l_2;

/** Action dispatcher: 1 NoticeSettingsActivity's switch stores notice_settings/enabled. */
public final class ActionListener implements l_2 {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object h(Object p1) {
        switch (n) {
            case 1:
                ((Context) target).getSharedPreferences("notice_settings", Context.MODE_PRIVATE).edit()
                        .putBoolean("enabled", (Boolean) p1).apply();
                break;
        }
        return null;
    }
}
