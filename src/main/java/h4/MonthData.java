/*
 * Turns a survey work item into draft-card fields and prices a bill row in 元. addChoice and
 * addText append fields to a FieldCollector, and addChoice also writes a default index into the
 * shared state. optionsOf and numbersOf turn catalog arrays into labels and numbers. calculateRow
 * reads the row's config and its kept values through Values, prices the first pricing section
 * present using coef for option coefficients, and returns the amount with a formula text built by
 * result and f.
 */
package h4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The survey's work items: the sub-fields of the draft card and the fee of a bill row. An item's
 * config holds one pricing section — interval (rate % of an amount by grade), drill (price per
 * unit × stratum, depth and diameter coefficients), ratio (a rate % of a base), special (rate % of
 * a base × profession, complexity and preparation), band (row price × score and stage
 * coefficients), length (length × price), priceInput (price typed in × quantity) — or levels
 * (price per unit by level), or a plain price per unit. "addition" (附加调整系数) multiplies the
 * fee; blank means 1. Fees are in 元, bases in 万元.
 */
public final class MonthData {
    /** The value keys a draft card may hold; a bill row keeps these of the draft. */
    public static final String[] DRAFT_KEYS = {"intervalIndex", "amount", "quantity", "drill0", "drill1", "drill2",
            "ratioBase", "ratioRate", "specialBase", "proSel0", "proSel1", "complexIndex", "prepIndex", "bandRow",
            "bandLevel", "bandStage", "lengthValue", "priceValue", "levelIndex", "addition"};

    /**
     * Holds only static helpers and is never instantiated.
     */
    private MonthData() {
    }

    /** Adds a single choice to the card; a value not yet chosen starts at defaultIndex. */
    public static void addChoice(FieldCollector collector, DarkModeChecker state, String key, String label, List options, int defaultIndex) {
        // Only a Number counts as a chosen index, so an index kept from an earlier card survives,
        // while a missing or text value is reset to defaultIndex; calculateRow later reads these
        // indices the same way through Values.index.
        if (!(state.values.get(key) instanceof Number)) state.values.put(key, defaultIndex);
        // The options are copied into a new list of strings, and no option keys are given, so a
        // choice is identified by its position.
        collector.fields.add(new CollectionUtil(state, Book.CHOICE, key, label, "", null, null, new ArrayList<String>(options), null));
    }

    public static void addText(FieldCollector collector, DarkModeChecker state, String key, String label, String unit) {
        // A NUM field writes no default, so its value stays absent until typed, and a row made
        // before then fails the require for that key in calculateRow.
        collector.fields.add(new CollectionUtil(state, Book.NUM, key, label, unit, null, null, null, null));
    }

    /** Option labels: [name, number] as "name（number）", {name} as name, text as it is. */
    public static List<String> optionsOf(JSONArray array) {
        List<String> out = new ArrayList<>();
        // A null array gives an empty list, and each element yields exactly one label, so label i
        // matches option i for the indices that addChoice stores.
        for (int i = 0; array != null && i < array.length(); i++) {
            Object o = array.opt(i);
            if (o instanceof JSONArray) {
                JSONArray pair = (JSONArray) o;
                // A one-element pair shows only its name; with a number, ["A", 1.2] shows A
                // followed by the formatted 1.2 in full-width brackets.
                out.add(pair.length() > 1 ? pair.optString(0) + "（" + saveHistory.formatNumber(pair.optDouble(1)) + "）" : pair.optString(0));
            } else if (o instanceof JSONObject) {
                out.add(((JSONObject) o).optString("name"));
            } else {
                // Anything else, such as a bare number or string, is shown through String.valueOf.
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    public static List<Number> numbersOf(JSONArray array) {
        List<Number> out = new ArrayList<>();
        // JSONArray.optDouble gives NaN for an element that is not a number, so the list always
        // has one entry per element.
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optDouble(i));
        return out;
    }

    /** The number of option i ([name, number], {value} or a number); def when there is none. */
    static double coef(JSONArray array, int i, double def) {
        // The index is clamped into range: with three options, -1 reads option 0 and 7 reads
        // option 2. An empty array clamps to 0, opt returns null and def comes back, as it does
        // for a null array.
        Object o = array == null ? null : array.opt(Math.max(0, Math.min(i, array.length() - 1)));
        // A pair without a numeric second element also falls back to def through optDouble's
        // default.
        if (o instanceof JSONArray) return ((JSONArray) o).optDouble(1, def);
        if (o instanceof JSONObject) return ((JSONObject) o).optDouble("value", def);
        if (o instanceof Number) return ((Number) o).doubleValue();
        return def;
    }

    /** The bill row's fee in 元 from its item config and the values kept with it. */
    public static AmountResult calculateRow(DarkModeChecker state, JSONObject row, int index) {
        JSONObject config = row.optJSONObject("config");
        // A row without a config stops here with the same exception type as a blank input.
        if (config == null) throw new IllegalArgumentException("缺少计费配置");
        Values v = new Values(row.optJSONObject("values"));
        String unit = config.optString("unit");
        // A blank or absent addition counts as 1; it enters the drill, special, band, length,
        // priceInput and levels fees, while interval, ratio and the plain price leave it out.
        double add = v.optional("addition", 1);
        JSONObject section;
        // Sections are tried in a fixed order and the first one present decides the fee; levels
        // and the plain price are reached only when no named section exists.
        if ((section = config.optJSONObject("interval")) != null) {
            double amount = v.require("amount", section.optString("amountLabel", "概算额"));
            // The grade rate is a percent of an amount in 万元: 500 万元 at 1.5% gives 500 × 10000 ×
            // 1.5 / 100 = 75,000 元.
            double rate = coef(section.optJSONArray("grades"), v.index("intervalIndex", 0), 0);
            return result(amount * 10000 * rate / 100, f(amount) + " 万元 × " + f(rate) + "%");
        }
        if ((section = config.optJSONObject("drill")) != null) {
            double qty = v.require("quantity", "自然进尺");
            double price = section.optDouble("price", 0);
            // A missing coefficient list yields 1, leaving the product unchanged: price 80 per
            // unit, 100 units, coefficients 1.2, 1 and 1 with no addition give 9,600 元.
            double c0 = coef(section.optJSONArray("stratum"), v.index("drill0", 0), 1);
            double c1 = coef(section.optJSONArray("depth"), v.index("drill1", 0), 1);
            double c2 = coef(section.optJSONArray("diameter"), v.index("drill2", 0), 1);
            return result(price * qty * c0 * c1 * c2 * add, f(price) + " 元/" + unit + " × " + f(qty) + " " + unit
                    + " × " + f(c0) + " × " + f(c1) + " × " + f(c2) + " × " + f(add));
        }
        if ((section = config.optJSONObject("ratio")) != null) {
            double base = v.require("ratioBase", section.optString("baseLabel", "设计收费基准价"));
            // A typed ratioRate overrides the section's defaultRate, and typed text that does not
            // parse is an error rather than a fallback.
            double rate = v.optional("ratioRate", section.optDouble("defaultRate", 0));
            return result(base * 10000 * rate / 100, f(base) + " 万元 × " + f(rate) + "%");
        }
        if ((section = config.optJSONObject("special")) != null) {
            double base = v.require("specialBase", section.optString("baseLabel", "计费额"));
            double rate = section.optDouble("rate", 0);
            JSONArray groups = section.optJSONArray("proGroups");
            double pro = 1;
            if (groups != null && groups.length() > 0) {
                // proSel0 picks the profession group, clamped like coef, and proSel1 then picks
                // the coefficient within that group's options.
                JSONObject group = groups.optJSONObject(Math.max(0, Math.min(v.index("proSel0", 0), groups.length() - 1)));
                pro = coef(group.optJSONArray("options"), v.index("proSel1", 0), 1);
            }
            double complex = coef(section.optJSONArray("complexOptions"), v.index("complexIndex", 0), 1);
            // prep is a percentage added on top and defaults to 0, so a missing list leaves the
            // factor at 1.
            double prep = coef(section.optJSONArray("prepOptions"), v.index("prepIndex", 0), 0);
            // Example: base 100 万元 at 2% gives 20,000 元, and with pro 1, complex 1.1, prep 10 and
            // addition 1 the fee is 20,000 × 1.1 × 1.1 = 24,200 元.
            return result(base * 10000 * rate / 100 * pro * complex * (1 + prep / 100) * add, f(base) + " 万元 × " + f(rate)
                    + "% × " + f(pro) + " × " + f(complex) + " × (1 + " + f(prep) + "%) × " + f(add));
        }
        if ((section = config.optJSONObject("band")) != null) {
            double qty = v.require("quantity", "工作量");
            JSONArray rows = section.optJSONArray("rows");
            // With no rows the price is read from an empty object and becomes 0; otherwise bandRow
            // is clamped to an existing row.
            JSONObject band = rows == null || rows.length() == 0 ? new JSONObject() : rows.optJSONObject(Math.max(0, Math.min(v.index("bandRow", 0), rows.length() - 1)));
            double price = band.optDouble("price", 0);
            // Unlike the other indices, bandLevel defaults to position 2.
            double score = coef(section.optJSONArray("scoreBands"), v.index("bandLevel", 2), 0);
            double scoreDefault = section.optDouble("scoreDefault", 0);
            // The score is scaled by scoreDefault: 90 over a default of 100 gives 0.9; a
            // scoreDefault of 0 or less makes the level 1, and the score then does not change the
            // amount.
            double level = scoreDefault > 0 ? score / scoreDefault : 1;
            double stage = coef(section.optJSONArray("stageOptions"), v.index("bandStage", 0), 1);
            return result(price * qty * level * stage * add, f(price) + " 元/" + unit + " × " + f(qty) + " " + unit
                    + " × " + f(score) + "/" + f(scoreDefault) + " × " + f(stage) + " × " + f(add));
        }
        if ((section = config.optJSONObject("length")) != null) {
            double length = v.require("lengthValue", section.optString("baseLabel", "长度"));
            double price = section.optDouble("price", 0);
            return result(length * price * add, f(length) + " " + unit + " × " + f(price) + " 元/" + unit + " × " + f(add));
        }
        // priceInput only has to be present as an object; its content is not read, and the price
        // comes from the typed priceValue.
        if (config.optJSONObject("priceInput") != null) {
            double price = v.require("priceValue", "单价");
            double qty = v.require("quantity", "工作量");
            return result(price * qty * add, f(price) + " 元 × " + f(qty) + " " + unit + " × " + f(add));
        }
        JSONArray levels = config.optJSONArray("levels");
        // quantity is required before the levels check, so both the level and the plain-price case
        // need it.
        double qty = v.require("quantity", "实物工作量");
        if (levels != null && levels.length() > 0) {
            // levelIndex picks the level's price per unit, 0 when that option carries no number.
            double price = coef(levels, v.index("levelIndex", 0), 0);
            return result(price * qty * add, f(price) + " 元/" + unit + " × " + f(qty) + " " + unit + " × " + f(add));
        }
        double price = config.optDouble("price", 0);
        return result(price * qty, f(price) + " 元/" + unit + " × " + f(qty) + " " + unit);
    }

    private static AmountResult result(double amount, String formula) {
        // Appends " = " and the amount in 元, so each row's detail reads as an equation ending in
        // its fee.
        return new AmountResult(amount, formula + " = " + f(amount) + " 元");
    }

    private static String f(double value) {
        return saveHistory.formatNumber(value);
    }

    /** A bill row's values. */
    static final class Values {
        final JSONObject json;

        Values(JSONObject json) {
            // A row without values gets an empty object, so each require fails with its label and
            // each optional and index returns its default.
            this.json = json == null ? new JSONObject() : json;
        }

        double require(String key, String label) {
            // optString also turns a stored number into text, so a value kept as a number or as
            // typed text both parse; surrounding spaces are trimmed.
            String text = json.optString(key, "").trim();
            if (text.isEmpty()) throw new IllegalArgumentException("请输入" + label);
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(label + "不是有效的数字");
            }
        }

        double optional(String key, double def) {
            String text = json.optString(key, "").trim();
            // Unlike require, blank means the default, but text that does not parse is still an
            // error quoting that text.
            if (text.isEmpty()) return def;
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("“" + text + "”不是有效的数字");
            }
        }

        int index(String key, int def) {
            // Only a stored Number counts; a numeric string falls back to def, matching how
            // addChoice stores indices as numbers.
            Object o = json.opt(key);
            return o instanceof Number ? ((Number) o).intValue() : def;
        }
    }
}
