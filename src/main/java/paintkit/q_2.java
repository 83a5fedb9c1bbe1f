package paintkit;

/** A room as the server gives it: a = its recorded events (JSONArray), b = the room (EmptyListHolder). */
public final class q_2 {
    public final Object a;
    public final Object b;

    public q_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
