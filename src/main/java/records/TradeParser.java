package records;

import org.json.JSONObject;

import stocks.TradeRecord;

/** Reads a trade as SimulatedStockActivity.saveTrades writes it: its id and profit share one emptied key, the profit written last. */
public final class TradeParser {
    public static TradeRecord parse(JSONObject json) {
        return new TradeRecord(0L, json.optString("code", ""), json.optString("name", ""), json.optString("market", ""),
                json.optString("side", ""), json.optDouble("price", 0.0), json.optInt("shares", 0), json.optString("date", ""),
                json.optDouble("", 0.0));
    }
}
