package todo;

import android.app.AlertDialog;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import api.ApiClient;
import prefs.PrefsStore;
import theme.ThemeUtils;
import threads.MathUtils;

/**
 * TodoActivity's blocks: 0 back; 1 the 今天 tab's action picks the today view; 5 dark mode; 6-10
 * make the five panels; 11 loads the tasks and lists (GET /todo/tasks, /todo/lists). A load that
 * lands while saves are pending is dropped and made again when they finish.
 */
public final class ChmBook implements Function0, Runnable {
    static final String[] TODAY_MODES = {"按时间", "按优先级", "隐藏已完成"};
    private final TodoActivity a;
    private final int n;

    public ChmBook(TodoActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                a.finish();
                return null;
            case 1:
                // The dialog preselects the current today mode; a pick applies it and closes the
                // dialog.
                new AlertDialog.Builder(a).setTitle("今天视图").setSingleChoiceItems(TODAY_MODES, MathUtils.todayMode, (d, which) -> {
                    a.setTodayMode(which);
                    d.dismiss();
                }).show();
                return null;
            case 5:
                return ThemeUtils.isDarkMode(a);
            case 6:
                return new TodayPanel(a);
            case 7:
                return new PlanPanel(a);
            case 8:
                return new CalendarPanel(a);
            case 9:
                return new StatsPanel(a);
            // 10 and every unmatched n yield the lists panel.
            default:
                return new ListPanel(a);
        }
    }

    @Override
    public void run() {
        List<Task> tasks = new ArrayList<>();
        List<Category> lists = new ArrayList<>();
        String error = "";
        try {
            String token = PrefsStore.getString(a, "flutter.auth_token");
            JSONObject res = ApiClient.request(0, "/todo/tasks", token), res2 = ApiClient.request(0, "/todo/lists", token);
            JSONArray data = res.optJSONArray("data"), data2 = res2.optJSONArray("data");
            // The message comes from whichever response lacked data, defaulting to 加载失败; an array
            // that did arrive is still parsed.
            if (data == null || data2 == null) error = (data == null ? res : res2).optString("message", "加载失败");
            for (int i = 0; data != null && i < data.length(); i++) tasks.add(Task.fromJson(data.getJSONObject(i)));
            for (int i = 0; data2 != null && i < data2.length(); i++) {
                JSONObject o = data2.getJSONObject(i);
                lists.add(new Category(o.getLong("id"), o.optString("name"), o.optString("color")));
            }
        } catch (Exception e) {
            // Any exception, including a malformed item midway, replaces the error with 网络错误.
            error = "网络错误";
        }
        String shown = error;
        a.runOnUiThread(() -> {
            a.loading = false;
            // loading is cleared first, even when the result is then discarded in favour of
            // resumePending.
            if (a.pendingSaves > 0) {
                a.resumePending = true;
                return;
            }
            a.loadError = shown;
            // Data is replaced only on success, so after an error the old tasks and lists stay
            // visible with loadError set.
            if (shown.isEmpty()) {
                a.tasks = tasks;
                a.categories = lists;
            }
            a.refreshViews();
        });
    }
}
