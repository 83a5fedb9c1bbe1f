package callback;

import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.timetable.TimeTableEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import I8.Pair;
import X8.l_2;

/**
 * Callback dispatcher: 0 TimeTableEditActivity's loaded timetable {name, periods:[{start, end}]}
 * (null when the load failed) -> its periods in a scrolling list column.
 */
public final class ResultCallback implements l_2 {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object h(Object value) {
        switch (n) {
            case 0:
                TimeTableEditActivity a = (TimeTableEditActivity) target;
                JSONObject res = (JSONObject) value;
                JSONObject data = res == null ? null : res.optJSONObject("data");
                if (data == null) {
                    Toast.makeText(a, res == null ? "加载失败" : res.optString("message", "加载失败"), Toast.LENGTH_SHORT).show();
                    break;
                }
                a.darkBackground = data.optString("name");
                JSONArray periods = data.optJSONArray("periods");
                for (int i = 0; periods != null && i < periods.length(); i++) {
                    JSONObject p = periods.optJSONObject(i);
                    a.createRoundedPanel.add(new Pair<>(p.optString("start"), p.optString("end")));
                }
                a.horizontalSpacer = new LinearLayout(a);
                a.horizontalSpacer.setOrientation(LinearLayout.VERTICAL);
                a.horizontalSpacer.setPadding(a.toPx(16), 0, a.toPx(16), a.toPx(16));
                ScrollView scroll = new ScrollView(a);
                scroll.addView(a.horizontalSpacer);
                a.darkCard.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
                a.refreshColumns();
                break;
        }
        return null;
    }
}
