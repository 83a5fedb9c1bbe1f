package actions;

import android.view.View;

import com.dorvitra.master.ui.settings.EffectSettingsActivity;

import checkbox.RingCheckBox;
import prefs.PrefsStore;

import java.util.Map;

/** Click dispatcher: 15 EffectSettingsActivity's effect row (arg = "none"|"rain"|"snow") is stored and checked. */
public final class ClickAction implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object arg;

    public ClickAction(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 15:
                EffectSettingsActivity activity = (EffectSettingsActivity) target;
                PrefsStore.prefs(activity).edit().putString("flutter.weather_effect", (String) arg).apply();
                for (Object entry : activity.effectViews.entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    ((RingCheckBox) e.getValue()).setChecked(arg.equals(e.getKey()));
                }
                break;
        }
    }
}
