/*
 * Fills one of SpeedTestSettingsActivity's option cards with selectable rows, the card chosen by
 * code n. Code 0 offers the speed units, and code 1 shows the detected device brand as the only
 * node. Any other code lists every speed preset and marks the saved level.
 */
package speedkit;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestSettingsActivity;

import functions.Consumer;
import speed.SpeedPreset;

/** SpeedTestSettingsActivity's cards: 0 the speed unit, 1 the test node (the device brand's), 2 the test level; rows split by dividers. */
public final class SettingsSection implements Consumer {
    private final SpeedTestSettingsActivity a;
    private final int n;

    public SettingsSection(SpeedTestSettingsActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        LinearLayout card = (LinearLayout) value;
        if (n == 0) {
            // The Mbps row counts as selected whenever the unit is anything other than "mbs".
            card.addView(a.createOptionRow("Mbps", "兆比特每秒", !a.speedUnit.equals("mbs"), () -> { a.setUnit("mbps"); return null; }));
            card.addView(a.createDivider());
            card.addView(a.createOptionRow("MB/s", "兆字节每秒（Mbps × 0.125）", a.speedUnit.equals("mbs"), () -> { a.setUnit("mbs"); return null; }));
        } else if (n == 1) {
            // This row is always shown as selected, and tapping it does nothing.
            card.addView(a.createOptionRow("自动选择", a.deviceBrand, true, () -> null));
        } else {
            for (int i = 0; i < SpeedTestActivity.presets.size(); i++) {
                SpeedPreset p = SpeedTestActivity.presets.get(i);
                int level = i;
                // A divider goes before every preset but the first, so dividers sit only between
                // rows.
                if (i > 0) card.addView(a.createDivider());
                card.addView(a.createOptionRow(p.name, p.desc, i == a.selectedLevel, () -> {
                    a.selectedLevel = level;
                    // The chosen index is saved under "level" in the "speed_test" preferences,
                    // then the content is rebuilt so the selection mark moves.
                    a.getSharedPreferences("speed_test", 0).edit().putInt("level", level).apply();
                    a.rebuildContent();
                    return null;
                }));
            }
        }
        return null;
    }
}
