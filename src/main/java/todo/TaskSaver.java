package todo;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import E8.DimenUtils;
import E8.ToastType;
import prefs.PrefsStore;

/** Saves an edited task (POST /todo/tasks/{id}); a failure is said and the list loads again. */
public final class TaskSaver implements Runnable {
    private final TodoActivity a;
    private final Task saved;

    public TaskSaver(TodoActivity a, Task task, String title, String note, int priority, long dueMs, long timeMs, long remindMs,
                     long listId, String viewColor, Task original) {
        this.a = a;
        this.saved = new Task(task.id, listId, title, note, priority, dueMs, task.done, task.doneMs, task.sortOrder, task.createdMs,
                System.currentTimeMillis(), timeMs, remindMs, viewColor);
    }

    @Override
    public void run() {
        send(a, "/todo/tasks/" + saved.id, saved.toJson(), null);
    }

    public static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /**
     * POSTs body to path (on the calling thread when it is a worker, else on a new one); on the UI
     * thread hands the answer's data to done, or says the error and loads the list again. A task
     * save (counted in pendingSaves) ends with onSaveFinished; a list change loads the list again.
     */
    public static void send(TodoActivity a, String path, JSONObject body, java.util.function.Consumer<JSONObject> done) {
        Runnable call = () -> {
            JSONObject res;
            try {
                res = ApiClient.post(path, PrefsStore.getString(a, "flutter.auth_token"), body);
            } catch (RuntimeException e) {
                res = json("code", 0, "message", "网络错误");
            }
            JSONObject answer = res;
            a.runOnUiThread(() -> {
                boolean ok = answer.optInt("code") == 200;
                if (!ok) DimenUtils.toast(a, answer.optString("message", "保存失败"), ToastType.ERROR);
                if (ok && done != null) done.accept(answer.optJSONObject("data"));
                boolean counted = path.startsWith("/todo/tasks");
                if (counted) a.onSaveFinished();
                if (!ok || !counted) a.refreshTasks(false);
            });
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) new Thread(call).start();
        else call.run();
    }
}
