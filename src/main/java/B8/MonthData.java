/*
 * Opens the skin detail screen for the clicked list entry, passing its JSONObject serialized with
 * toString in the "skin" extra.
 */
package B8;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.wzrylestskins.WzryLatestSkinActivity;
import com.dorvitra.master.ui.tools.wzrylestskins.WzrySkinDetailActivity;

import org.json.JSONObject;

/** WzryLatestSkinActivity's banner (0) and cards (1): open the skin's detail with its list entry in extra "skin". */
public final class MonthData implements View.OnClickListener {
    private final WzryLatestSkinActivity a;
    private final JSONObject skin;
    private final int n;

    public MonthData(WzryLatestSkinActivity a, JSONObject skin, int n) {
        this.a = a;
        this.skin = skin;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Serialization happens at click time, so changes made to the entry after the listener was
        // built are included.
        a.startActivity(new Intent(a, WzrySkinDetailActivity.class).putExtra("skin", skin.toString()));
    }
}
