package listener;

import kotlin.jvm.functions.Function1;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedHashSet;

import E8.ColorUtils;

import com.dorvitra.master.ui.friend.FriendActivity;
import com.dorvitra.master.ui.tools.honorofkingsduplicatename.HonorOfKingsDuplicateNameActivity;
import com.dorvitra.master.ui.tools.timetable.TimeTableEditActivity;
import com.dorvitra.master.ui.tools.timetable.TimeTableListActivity;

/**
 * Listener dispatcher: 2 takes the pending friend-request count to FriendActivity's 新朋友 badge;
 * 5 shows TimeTableListActivity's loaded timetables.
 * Clicks (target first): HonorOfKingsDuplicateNameActivity 0 back, 1 generate the duplicate names.
 */
public final class ButtonClickListener implements Function1, View.OnClickListener {
    private final int kind;
    private final Object target;

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        HonorOfKingsDuplicateNameActivity a = (HonorOfKingsDuplicateNameActivity) target;
        if (kind == 0) {
            a.finish();
        } else {
            generate(a);
        }
    }

    /** Two zero-width spaces spread over the name's gaps; each variant gets a row with a 复制 button. */
    static void generate(HonorOfKingsDuplicateNameActivity a) {
        String name = a.inputField.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(a, "请输入名字", Toast.LENGTH_SHORT).show();
            return;
        }
        LinkedHashSet<String> variants = new LinkedHashSet<>();
        HonorOfKingsDuplicateNameActivity.generateVariants(name, 2, "", 0, variants);
        a.generatedNames.clear();
        a.generatedNames.addAll(variants);
        a.resultContainer.removeAllViews();
        for (String variant : a.generatedNames) {
            LinearLayout row = new LinearLayout(a);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, a.dpToPx(8), 0, a.dpToPx(8));
            TextView label = new TextView(a);
            label.setText(variant.replace("\u200B", "【空格】"));
            label.setTextColor(a.getTextColor());
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            TextView copy = new TextView(a);
            copy.setText("复制");
            copy.setTextColor(ColorUtils.j(4279655935L));
            copy.setOnClickListener(v -> {
                ((ClipboardManager) a.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("name", variant));
                Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
            });
            row.addView(copy);
            a.resultContainer.addView(row);
        }
        a.resultTitle.setVisibility(View.VISIBLE);
    }

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                FriendActivity activity = (FriendActivity) target;
                activity.pendingCount = (Integer) value;
                activity.updateBadge(activity.pendingCount);
                break;
            case 5:
                showTimeTables((TimeTableListActivity) target, (org.json.JSONObject) value);
                break;
        }
        return null;
    }

    /** The timetables {id, name} of the answer as rows that open TimeTableEditActivity; a failed load says so. */
    static void showTimeTables(TimeTableListActivity a, org.json.JSONObject res) {
        org.json.JSONArray data = res == null ? null : res.optJSONArray("data");
        if (data == null) {
            Toast.makeText(a, res == null ? "加载失败" : res.optString("message", "加载失败"), Toast.LENGTH_SHORT).show();
            return;
        }
        java.util.List<org.json.JSONObject> tables = new java.util.ArrayList<>();
        for (int i = 0; i < data.length(); i++) tables.add(data.optJSONObject(i));
        a.placeholder = tables;
        a.createRoundedPanel.removeAllViews();
        for (org.json.JSONObject table : tables) {
            TextView row = new TextView(a);
            row.setText(table.optString("name"));
            row.setTextSize(16f);
            row.setTextColor(a.primaryTextColor());
            row.setPadding(a.toPx(16), a.toPx(14), a.toPx(16), a.toPx(14));
            row.setOnClickListener(v -> a.startActivity(new android.content.Intent(a, TimeTableEditActivity.class).putExtra("", table.optLong("id"))));
            a.createRoundedPanel.addView(row);
        }
    }
}
