package threads;

import java.util.Collections;
import java.util.List;

/** The to-do calendar's mode (0 month, 1 day, 2 three days, 3 week; prefs todo_calendar/mode). */
public final class TodoGlobals {
    public static int calendarMode = 1;

    public static <T> List<T> listOfOne(T item) { return Collections.singletonList(item); }
}
