package h4;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The form state of one engineering-fee tool: the tool's definition (getJson), the field values by
 * key, and for the survey the chosen work item (config, its catalog index) and the bill of
 * quantities (rows).
 */
public final class DarkModeChecker {
    private final JSONObject json;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<SurveyRow> rows = new ArrayList<>();
    public JSONObject config;
    public int configIndex = -1;

    public DarkModeChecker(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    /** Decimals of the amounts shown (2 unless the tool says). */
    public int getPrecision() {
        return json.optInt("precision", 2);
    }

    /** The value as trimmed text, def when it is missing or blank. */
    public String getText(String key, String def) {
        Object v = values.get(key);
        String s = v == null ? "" : v.toString().trim();
        return s.isEmpty() ? def : s;
    }

    /** The value as a number, 0 when it is not one. */
    public static double getNumber(DarkModeChecker state, String key) {
        try {
            return Double.parseDouble(state.getText(key, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value as a number; a blank or wrong entry is an error naming the label. */
    public double require(String key, String label) {
        String text = getText(key, "");
        if (text.isEmpty()) throw new IllegalArgumentException("请输入" + label);
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(label + "不是有效的数字");
        }
    }

    /** The chosen option index of a choice (def when none). */
    public int index(String key, int def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }
}
