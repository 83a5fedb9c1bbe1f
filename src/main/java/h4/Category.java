/*
 * Opens a single-choice dialog over the catalog's items, each shown as its path parts joined by "
 * ｜ ", with state.configIndex checked. Picking one dismisses the dialog and stores the item and
 * its index in the shared state. It then writes the path text into the field and redraws both form
 * and result.
 */
package h4;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Selector fields by case: 0 the survey's work item — the catalog's items by path; picking one
 * makes it the draft (state.config) and shows its path as the value.
 */
public final class Category implements View.OnClickListener {
    private final EngFeeCalcActivity a;
    private final CollectionUtil field;

    public Category(EngFeeCalcActivity activity, int n, CollectionUtil field) {
        this.a = activity;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // Without an items array the dialog opens empty. The paths list shares items' indices, so
        // which fetches the same object back.
        JSONArray items = a.state.getJson().optJSONArray("items");
        List<String> paths = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            paths.add(String.join(" ｜ ", saveHistory.toStringList(items.optJSONObject(i).optJSONArray("path"))));
        }
        new AlertDialog.Builder(a).setTitle(field.label)
                .setSingleChoiceItems(paths.toArray(new String[0]), a.state.configIndex, (d, which) -> {
                    d.dismiss();
                    JSONObject item = items.optJSONObject(which);
                    a.state.config = item;
                    a.state.configIndex = which;
                    field.setValue(paths.get(which));
                    a.renderContent();
                    a.renderResult();
                }).show();
    }
}
