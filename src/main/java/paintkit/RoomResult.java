package paintkit;

/** A room as the server gives it: events = its recorded events (JSONArray), room = the room (EmptyListHolder). */
public final class RoomResult {
    public final Object events;
    public final Object room;

    public RoomResult(Object events, Object room) {
        this.events = events;
        this.room = room;
    }
}
