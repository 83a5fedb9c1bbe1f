package common;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

import org.json.JSONObject;

/** Click by case: 1 adds WzryHeroVoiceActivity's hero to the favourites or takes it off (matched by hero_name), saved at once. */
public final class DialogClickListener implements View.OnClickListener {
    private final WzryHeroVoiceActivity a;
    private final JSONObject hero;
    private final TextView label;
    private final int n;

    public DialogClickListener(WzryHeroVoiceActivity a, JSONObject hero, TextView label, int n) {
        this.a = a;
        this.hero = hero;
        this.label = label;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        String name = hero.optString("hero_name");
        boolean removed = a.favorites.removeIf(f -> name.equals(((JSONObject) f).optString("hero_name")));
        if (!removed) a.favorites.add(hero);
        a.saveFavorites();
        a.renderContent();
    }
}
