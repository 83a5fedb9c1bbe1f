/*
 * Loads the spec templates on a worker thread and rebuilds SpecTemplateActivity's contentLayout on
 * the UI thread, with one row per template or an empty-state line. A tap on a row edits its
 * template, and the close button deletes it through a confirm dialog. Saves and deletes both call
 * reload, which starts a fresh loader thread, so the list is refetched from the server rather than
 * patched locally.
 */
package components;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.electronicmenu.SpecTemplateActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;
import menu.CategoryItem;
import menu.MenuApi;

/**
 * Background load, 1: SpecTemplateActivity's templates from the server, one row each (name, its
 * options, the description); a tap edits it, the close button deletes it.
 */
public final class TemplateLoader implements Runnable {
    private final SpecTemplateActivity a;
    private final int n;

    public TemplateLoader(SpecTemplateActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        // The network call runs here, off the UI thread; reload is how callers start it.
        JSONArray list = MenuApi.list(a, "/menu/spec-templates");
        // A failed load returns null and leaves the rows already on screen untouched.
        if (list == null) return;
        a.runOnUiThread(() -> {
            // Clearing first keeps a reload from appending duplicate rows.
            a.contentLayout.removeAllViews();
            for (int i = 0; i < list.length(); i++) a.contentLayout.addView(row(list.optJSONObject(i)));
            if (list.length() == 0) {
                TextView empty = text("暂无规格模板，点击右下角添加", 14, SpecTemplateActivity.MUTED);
                empty.setGravity(Gravity.CENTER);
                empty.setPadding(0, DimenUtils.dp(a, 40), 0, 0);
                a.contentLayout.addView(empty);
            }
        });
    }

    LinearLayout row(JSONObject t) {
        int pad = DimenUtils.dp(a, 16);
        LinearLayout row = new LinearLayout(a);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, DimenUtils.dp(a, 8), pad);
        row.setBackgroundColor(0xFFFFFFFF);
        LinearLayout texts = new LinearLayout(a);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(t.optString("name"), 15, SpecTemplateActivity.TEXT));
        StringBuilder options = new StringBuilder();
        // Options are joined with " / ", so S, M and L give "S / M / L". A missing options array
        // gives an empty line, and a non-object entry gives an empty slot.
        JSONArray opts = t.optJSONArray("options");
        for (int i = 0; opts != null && i < opts.length(); i++) {
            JSONObject o = opts.optJSONObject(i);
            options.append(i > 0 ? " / " : "").append(o != null ? o.optString("option_name") : "");
        }
        texts.addView(text(options.toString(), 13, SpecTemplateActivity.MUTED));
        if (!t.optString("description").isEmpty()) texts.addView(text(t.optString("description"), 12, SpecTemplateActivity.MUTED));
        // Zero width with weight 1 lets the texts take all the space beside the close button.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.setOnClickListener(v -> a.showTemplateForm(t));
        row.addView(a.createCloseButton(CategoryItem.CLOSE, SpecTemplateActivity.MUTED, () -> {
            // Deleting sends a null body with the template's id, and the callback given to
            // MenuApi.send reloads the list.
            MenuApi.confirmDelete(a, t.optString("name"), () -> MenuApi.send(a, "/menu/spec-templates", t.optLong("id"), null, () -> reload(a)));
            return null;
        }));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 1 px gap above each white row.
        lp.topMargin = 1;
        row.setLayoutParams(lp);
        return row;
    }

    TextView text(String s, int sizeSp, int color) {
        TextView v = new TextView(a);
        v.setText(s);
        v.setTextSize(sizeSp);
        v.setTextColor(color);
        return v;
    }

    static void reload(SpecTemplateActivity a) {
        new Thread(new TemplateLoader(a, 1)).start();
    }
}
