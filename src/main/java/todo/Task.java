package todo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A to-do task as the server keeps it (times in ms; 0 = none; a due time of 23:59 means the day only). */
public final class Task {
    public final long id, listId, dueMs, doneMs, createdMs, updatedMs, timeMs, remindMs;
    public final String title, note, viewColor;
    public final int priority, sortOrder;
    public final boolean done;

    public Task(long id, long listId, String title, String note, int priority, long dueMs, boolean done, long doneMs, int sortOrder,
                long createdMs, long updatedMs, long timeMs, long remindMs, String viewColor) {
        this.id = id;
        this.listId = listId;
        this.title = title;
        this.note = note;
        this.priority = priority;
        this.dueMs = dueMs;
        this.done = done;
        this.doneMs = doneMs;
        this.sortOrder = sortOrder;
        this.createdMs = createdMs;
        this.updatedMs = updatedMs;
        this.timeMs = timeMs;
        this.remindMs = remindMs;
        this.viewColor = viewColor;
    }

    /** Kotlin's defaults form: no list, no view colour. */
    public Task(long id, String title, String note, int priority, long dueMs, boolean done, long doneMs, int sortOrder,
                long createdMs, long updatedMs, long timeMs, long remindMs, int mask) {
        this(id, 0, title, note, priority, dueMs, done, doneMs, sortOrder, createdMs, updatedMs, timeMs, remindMs, "");
    }

    public static Task fromJson(JSONObject o) {
        return new Task(o.optLong("id"), o.optLong("list_id"), o.optString("title"), o.optString("note"), o.optInt("priority"),
                o.optLong("due_ms"), o.optBoolean("done"), o.optLong("done_ms"), o.optInt("sort_order"), o.optLong("created_ms"),
                o.optLong("updated_ms"), o.optLong("time_ms"), o.optLong("remind_ms"), o.optString("view_color"));
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("id", id).put("list_id", listId).put("title", title).put("note", note).put("priority", priority)
                    .put("due_ms", dueMs).put("done", done).put("done_ms", doneMs).put("sort_order", sortOrder).put("created_ms", createdMs)
                    .put("updated_ms", updatedMs).put("time_ms", timeMs).put("remind_ms", remindMs).put("view_color", viewColor);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray toJson(List<Task> tasks) {
        JSONArray array = new JSONArray();
        for (Task t : tasks) array.put(t.toJson());
        return array;
    }
}
