/*
 * Sends one task's done flag to the server through TaskSaver.send, with a one-field JSON body
 * built by TaskSaver.json; only the task's id and the flag are used.
 */
package todo;

import com.dorvitra.master.ui.tools.todolist.TodoActivity;

/** Saves a task's done flag (POST /todo/tasks/{id}/done {done}). */
public final class CompletionSaver implements Runnable {
    private final TodoActivity a;
    private final Task task;
    private final boolean done;

    public CompletionSaver(TodoActivity a, Task task, boolean done, Task original, int n) {
        this.a = a;
        this.task = task;
        this.done = done;
    }

    @Override
    public void run() {
        TaskSaver.send(a, "/todo/tasks/" + task.id + "/done", TaskSaver.json("done", done), null);
    }
}
