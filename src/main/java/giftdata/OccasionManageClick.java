/*
 * Opens the occasion-management dialog. It collects the occasions in lists[0] whose id is not 0
 * and lists their names as tappable items above a text field. Both delete and add go through send,
 * which posts the request and then reloads the chips with a fresh OccasionLoader.
 */
package giftdata;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import B4.ThemeColors;
import Y8.ActionHolder;
import api.ApiClient;
import flow.FlowLayout;
import widgets.ToastUtils;

/** 1: "场合管理": add an occasion of one's own, or tap one to delete it; the chips load again. */
public final class OccasionManageClick implements View.OnClickListener {
    private final GiftBookActivity a;
    private final ThemeColors t;
    private final List[] lists;
    private final ActionHolder chosen;
    private final PreviewView existing;
    private final FlowLayout flow;

    public OccasionManageClick(GiftBookActivity a, ThemeColors t, List[] lists, ActionHolder chosen, PreviewView existing, FlowLayout flow, int n) {
        this.a = a;
        this.t = t;
        this.lists = lists;
        this.chosen = chosen;
        this.existing = existing;
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        List<OccasionItem> own = new ArrayList<>();
        // Built-in occasions carry id 0, so they are never offered for deletion. own keeps the
        // same order as names, so the tapped index which maps back to the right id.
        for (Object item : lists[0]) if (((OccasionItem) item).id != 0) own.add((OccasionItem) item);
        String[] names = new String[own.size()];
        for (int i = 0; i < names.length; i++) names[i] = own.get(i).name;
        EditText input = new EditText(a);
        input.setHint("新场合，如：开业");
        new AlertDialog.Builder(a).setTitle("场合管理").setView(input)
                .setItems(names, (d, which) -> send("/gift/occasions/" + own.get(which).id + "/delete", new JSONObject()))
                .setNegativeButton("关闭", null)
                .setPositiveButton("添加", (d, w) -> {
                    try {
                        // A JSONException from put is rethrown unchecked, since the dialog
                        // callback cannot throw a checked exception.
                        send("/gift/occasions", new JSONObject().put("name", input.getText().toString().trim()));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }).show();
    }

    void send(String path, JSONObject body) {
        ApiClient.postAsync(a, path, body, error -> {
            // The reload runs after success and failure alike, so the chips are refreshed from the
            // server either way.
            if (error != null) ToastUtils.show(a, error);
            new Thread(new OccasionLoader(a, lists, flow, existing, t, chosen, 0)).start();
        });
    }
}
