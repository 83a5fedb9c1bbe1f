package todo;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

import java.util.ArrayList;
import java.util.List;

/** Creates a quick-added task (POST /todo/tasks) and puts the saved one (with its id) in place of the temporary one. */
public final class QuickTaskSaver implements Runnable {
    private final TodoActivity a;
    private final Task temp;

    public QuickTaskSaver(TodoActivity a, String title, int priority, long dateMs, long timeMs, long remindMs, Task temp) {
        this.a = a;
        this.temp = temp;
    }

    @Override
    public void run() {
        org.json.JSONObject body = temp.toJson();
        body.remove("id");
        TaskSaver.send(a, "/todo/tasks", body, data -> {
            Task saved = Task.fromJson(data);
            List<Task> tasks = new ArrayList<>();
            for (Task t : a.tasks) tasks.add(t.id == temp.id ? saved : t);
            a.tasks = tasks;
            a.refreshViews();
        });
    }
}
