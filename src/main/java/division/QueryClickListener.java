package division;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import java.util.ArrayList;
import java.util.List;

import widget.PickerItem;

/** 0: AdministrativeDivisionQueryActivity's "所在地区" card: pick a province, then its city and district where it has them. */
public final class QueryClickListener implements View.OnClickListener {
    private final AdministrativeDivisionQueryActivity a;
    private final PickerItem[] picked = new PickerItem[3];

    public QueryClickListener(AdministrativeDivisionQueryActivity a, int n) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        pick(0, a.getProvinces(), "选择省份");
    }

    /** Level 0 provinces, 1 the cities under the picked province (code prefix 2), 2 the districts under the city (prefix 4). */
    void pick(int level, List<SharedPrefsProvider> entries, String title) {
        ArrayList<PickerItem> items = new ArrayList<>();
        String prefix = level == 0 ? "" : picked[level - 1].id.substring(0, level * 2);
        for (SharedPrefsProvider e : entries) if (e.code().startsWith(prefix)) items.add(new PickerItem(e.code(), e.name()));
        if (items.isEmpty()) {
            done(level);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).name;
        new AlertDialog.Builder(a).setTitle(title).setItems(names, (d, which) -> {
            picked[level] = items.get(which);
            if (level == 2) done(3);
            else pick(level + 1, level == 0 ? a.getCities() : a.getDistricts(), level == 0 ? "选择城市" : "选择区县");
        }).show();
    }

    /** The picks so far become the selection; the deepest goes to the history. */
    void done(int levels) {
        a.setProvince(a.findEntryByCode(picked[0]));
        a.setCity(levels > 1 ? a.findEntryByCode(picked[1]) : null);
        a.setDistrict(levels > 2 ? a.findEntryByCode(picked[2]) : null);
        a.setUnmatchedQuery(null);
        a.saveHistory(picked[levels - 1].name);
        a.refreshBody();
    }
}
