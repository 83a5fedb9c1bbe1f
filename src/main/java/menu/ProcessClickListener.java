package menu;

import android.view.View;

import com.dorvitra.master.ui.tools.electronicmenu.AddDishActivity;

import org.json.JSONObject;

/** Click of a spec row, 0: toggles that AddDishActivity template's id in selectedSpecs and redraws the rows. */
public final class ProcessClickListener implements View.OnClickListener {
    private final int n;
    private final AddDishActivity a;

    public ProcessClickListener(int n, AddDishActivity a) {
        this.n = n;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        Long id = ((JSONObject) a.specRows.get((Integer) v.getTag())).optLong("id");
        if (!a.selectedSpecs.remove(id)) a.selectedSpecs.add(id);
        a.refreshSpecList();
    }
}
