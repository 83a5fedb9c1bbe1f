/*
 * Parses one record object into immutable fields. Optional text fields become null when absent or
 * JSON null, while date and type fall back to empty text and amount falls back to 0.
 */
package giftdata;

import org.json.JSONObject;

/** One gift-money record of a book: type "in" (收礼) or "out" (送礼). */
public final class PreviewView {
    public final long id;
    public final String name, relation, occasion, eventTitle, date, note, type;
    public final double amount;

    public PreviewView(JSONObject o) {
        id = o.optLong("id");
        name = o.isNull("name") ? null : o.optString("name");
        relation = o.isNull("relation") ? null : o.optString("relation");
        occasion = o.isNull("occasion") ? null : o.optString("occasion");
        eventTitle = o.isNull("event_title") ? null : o.optString("event_title");
        date = o.optString("date");
        note = o.isNull("note") ? null : o.optString("note");
        type = o.optString("type");
        amount = o.optDouble("amount", 0);
    }

    /**
     * Any other type, including an empty one, returns false.
     */
    public boolean isReceive() { return "in".equals(type); }
}
