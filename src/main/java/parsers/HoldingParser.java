package parsers;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import org.json.JSONObject;

import stocks.Holding;

/** Reads a holding as SimulatedStockActivity.saveHoldings writes it. */
public final class HoldingParser {
    public static Holding parse(JSONObject json) {
        return SimulatedStockActivity.parseHolding(json);
    }
}
