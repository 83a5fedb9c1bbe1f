package h4;

import org.json.JSONObject;

/** A row of the survey's bill of quantities: json {path, unit, config, values}, index the item's place in the catalog. */
public final class SurveyRow {
    public final JSONObject json;
    public final int index;

    public SurveyRow(JSONObject json, int index) {
        this.json = json;
        this.index = index;
    }
}
