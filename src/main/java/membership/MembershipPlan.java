package membership;

import org.json.JSONObject;

/** One membership plan as the server lists it: price texts as sent, days of validity. */
public final class MembershipPlan {
    public final String id;
    public final String name;
    public final String price;
    public final String originalPrice;
    public final int days;

    public MembershipPlan(JSONObject o) {
        id = o.optString("id");
        name = o.optString("name");
        price = o.optString("price");
        originalPrice = o.isNull("original_price") ? null : o.optString("original_price");
        days = o.optInt("days");
    }
}
