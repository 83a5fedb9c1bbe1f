/*
 * Handles SubwayMapActivity's close and city buttons. A picked city updates the activity's current
 * city, code and label, and is then sent to the map's web page.
 */
package mapviews;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.subwaymap.SubwayMapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import I8.Pair;

/** SubwayMapActivity clicks: 0 close, 1 the city picker (cities listed under their letters). */
public final class ClickListener implements View.OnClickListener {
    private final SubwayMapActivity a;
    private final int n;

    public ClickListener(SubwayMapActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    /** Hands the current city's code and name to the map page. */
    static void showCity(SubwayMapActivity a) {
        // Builds a script call with the code unquoted and the name in single quotes; code 21 and
        // name X give showCity(21,'X').
        a.webView.evaluateJavascript("showCity(" + a.currentCityCode + ",'" + a.currentCity + "')", null);
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
            return;
        }
        List<String> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The groups are flattened into two parallel lists, so the dialog's item index picks the
        // matching city directly.
        for (Object group : a.cityGroups) {
            Pair pair = (Pair) group;
            for (Object city : (List) pair.second) {
                cities.add((String) city);
                labels.add(pair.first + "  " + city);
            }
        }
        new AlertDialog.Builder(a).setTitle("选择城市").setItems(labels.toArray(new String[0]), (d, which) -> {
            a.currentCity = cities.get(which);
            // The code is looked up by the city's name, so each listed city needs an entry in
            // cityCodeMap.
            a.currentCityCode = (Integer) ((Map) a.cityCodeMap).get(a.currentCity);
            a.cityLabel.setText(a.currentCity);
            showCity(a);
        }).show();
    }
}
