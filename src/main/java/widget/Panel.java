/*
 * Builds a dialog listing the activity's enabled APIs as tappable rows. The current choice is
 * drawn in the accent colour. A tap saves the choice and closes the dialog.
 */
package widget;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.video_parser.VideoParserActivity;

import parser.ParseConfig;

/** VideoParserActivity's API picker: a row per enabled API; the chosen one is kept as the selection. */
public final class Panel extends Dialog {
    public Panel(VideoParserActivity a) {
        super(a);
        setTitle("解析接口");
        LinearLayout list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(a.dp(16), a.dp(8), a.dp(16), a.dp(8));
        for (ParseConfig api : a.apiList) {
            if (!api.enabled) continue;
            TextView row = new TextView(a);
            // The built-in API shows a fixed label instead of its own name.
            row.setText(api.builtIn ? "默认接口 (内置)" : api.name);
            row.setTextSize(15);
            // The row is highlighted when its id matches the activity's selectedApiName.
            row.setTextColor(api.id.equals(a.selectedApiName) ? a.accentColor : a.primaryTextColor());
            row.setPadding(0, a.dp(12), 0, a.dp(12));
            // Order on tap: update the activity's field, persist it through ApiStore, refresh the
            // selector so it reads the new value, then close.
            row.setOnClickListener(v -> {
                a.selectedApiName = api.id;
                app.ApiStore.setSelectedApi(a, api.id);
                a.updateApiSelector();
                dismiss();
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
