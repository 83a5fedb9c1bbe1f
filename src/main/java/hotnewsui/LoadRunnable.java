package hotnewsui;

import android.widget.BaseAdapter;

import com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 1: HotNewsTodayActivity's load of its (hidden) feed address through requestJson, a load-more asking from the last
 * item's index on: data.list joins items (a first load or a refresh replaces them), selectedIndex is the last item's
 * index; a failure sets errorMessage/hasError.
 */
public final class LoadRunnable implements Runnable {
    private final Object target;
    private final int n;

    public LoadRunnable(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        HotNewsTodayActivity a = (HotNewsTodayActivity) target;
        boolean first = a.firstLoad;
        ArrayList<JSONObject> loaded = new ArrayList<>();
        String error = null;
        try {
            JSONArray list = a.requestJson(first ? HotNewsTodayActivity.urlPrefix : HotNewsTodayActivity.urlPrefix + a.selectedIndex).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) if (list.optJSONObject(i) != null) loaded.add(list.optJSONObject(i));
        } catch (Exception e) {
            error = e.getMessage() == null ? "加载失败" : e.getMessage();
        }
        String message = error;
        a.runOnUiThread(() -> {
            a.loading = false;
            a.errorMessage = message;
            a.hasError = message != null;
            if (message == null) {
                if (first) a.items.clear();
                a.items.addAll(loaded);
                a.firstLoad = false;
                a.selectedIndex = HotNewsTodayActivity.findItemIndex(a.items);
            }
            a.refreshContent();
            if (a.listView != null) ((BaseAdapter) a.listView.getAdapter()).notifyDataSetChanged();
        });
    }
}
