package todo;

import java.util.Comparator;

/** 1: by due time, then higher priority first, then created first. */
public final class TaskComparator implements Comparator<Task> {
    public TaskComparator(int n) {
    }

    @Override
    public int compare(Task a, Task b) {
        if (a.dueMs != b.dueMs) return Long.compare(a.dueMs, b.dueMs);
        if (a.priority != b.priority) return Integer.compare(b.priority, a.priority);
        return Long.compare(a.createdMs, b.createdMs);
    }
}
