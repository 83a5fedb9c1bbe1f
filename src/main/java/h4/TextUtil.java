/*
 * Builds the form fields of one catalog tool and computes its fee by the tool's method.
 * buildFields turns the entry's field list into CollectionUtil fields and seeds default values in
 * the shared DarkModeChecker state; calculate reads those values back, runs table, progressive,
 * benchmark or survey, each appending labelled steps, and applies the discount except for
 * benchmark. result formats the total with the state's precision and builds a copy text from the
 * name, basis, steps and title. Bad input surfaces as IllegalArgumentException with a message
 * naming the field.
 */
package h4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import A2.LayoutParamsHelper;
import I8.Pair;
import O.CalcResult;

/**
 * One engineering-fee tool, driven by its catalog entry: the form fields, and the fee by the
 * entry's method — "table" (base price interpolated from a table × the chosen coefficients ×
 * the combined additions × discount), "progressive" (rates of brackets summed over the amount),
 * "benchmark" (mean of the quotes less a drop) or "survey" (the sum of the bill rows).
 */
public final class TextUtil {
    /**
     * The tool's catalog entry; every lookup here except getBasis reads from it.
     */
    public final JSONObject json;

    public TextUtil(JSONObject json) {
        this.json = json;
    }

    public static String getBasis(DarkModeChecker state) {
        // Read from the state's definition rather than from this entry; empty when there is no
        // basis.
        return state.getJson().optString("basis");
    }

    public String getTitle(DarkModeChecker state) {
        // title falls back to name, and to an empty string when neither exists.
        return json.optString("title", json.optString("name"));
    }

    /** (the tool's name, its notes). */
    public Pair<String, List<String>> buildNotes(DarkModeChecker state) {
        return new Pair<>(json.optString("name"), saveHistory.toStringList(json.optJSONArray("notes")));
    }

    private static boolean isTable(JSONArray options) {
        // Only the first option is inspected: when its second element is itself an array, as in
        // [name, [[amount, price], ...]], all options are treated as base-price tables.
        return options != null && options.length() > 0 && options.optJSONArray(0) != null && options.optJSONArray(0).opt(1) instanceof JSONArray;
    }

    /** Option labels: a coefficient option shows its coefficient, a table option only its name. */
    private static List<String> labels(JSONArray options) {
        if (isTable(options)) {
            List<String> out = new ArrayList<>();
            // A table option's second element is an array, which optionsOf would format as a
            // number, so only the name is taken.
            for (int i = 0; i < options.length(); i++) out.add(options.optJSONArray(i).optString(0));
            return out;
        }
        return MonthData.optionsOf(options);
    }

    public ArrayList<CollectionUtil> buildFields(DarkModeChecker state) {
        ArrayList<CollectionUtil> out = new ArrayList<>();
        JSONArray fields = json.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject f = fields.optJSONObject(i);
            // Book.valueOf throws IllegalArgumentException for a type name the enum lacks,
            // including a missing type.
            Book type = Book.valueOf(f.optString("type"));
            String key = f.optString("key");
            // has is checked because optString would turn a missing hint into an empty string,
            // while the field takes null for no hint.
            String hint = f.has("hint") ? f.optString("hint") : null;
            // A choice keeps an index already in the state and otherwise starts at the entry's
            // default, 0 when absent, so rebuilding the fields does not reset a selection.
            if (type == Book.CHOICE && !(state.values.get(key) instanceof Number)) state.values.put(key, f.optInt("default", 0));
            if (type == Book.QUOTES && !(state.values.get(key) instanceof ArrayList)) {
                ArrayList<String> empty = new ArrayList<>();
                // A quotes field starts with three blank entries, the minimum number of valid
                // quotes that benchmark accepts.
                for (int k = 0; k < 3; k++) empty.add("");
                state.values.put(key, empty);
            }
            List<String> options = type == Book.CHOICE || type == Book.MULTI ? labels(f.optJSONArray("options")) : null;
            out.add(new CollectionUtil(state, type, key, f.optString("label"), f.optString("unit"), hint, f.optString("text"), options, null));
        }
        return out;
    }

    /** Custom rows of the result summary (benchmark), null for the default ones. */
    public List buildDetailRows(DarkModeChecker state) {
        // Other methods keep the default summary rows; for a benchmark tool the quotes are
        // evaluated here too, so the same input errors are thrown from here.
        if (!"benchmark".equals(json.optString("method"))) return null;
        Benchmark b = benchmark(state);
        ArrayList rows = new ArrayList();
        LayoutParamsHelper.addDetailRow("有效报价", b.valid.size() + " 家", rows);
        LayoutParamsHelper.addDetailRow("参与平均", b.used.size() + " 家", rows);
        LayoutParamsHelper.addDetailRow("算术平均值", saveHistory.formatScore(b.mean, state.getPrecision()) + " 万元", rows);
        LayoutParamsHelper.addDetailRow("下浮率", saveHistory.formatNumber(b.down) + "%", rows);
        return rows;
    }

    public CalcResult calculate(DarkModeChecker state) {
        List<Pair<String, String>> steps = new ArrayList<>();
        double total;
        String unit = "万元";
        // A missing or unknown method falls to default and is priced from the base-price table.
        switch (json.optString("method")) {
            case "progressive":
                total = progressive(state, steps);
                break;
            case "benchmark": {
                Benchmark b = benchmark(state);
                steps.add(new Pair<>("参与平均的报价", b.describe()));
                steps.add(new Pair<>("算术平均值", saveHistory.formatNumber(b.mean) + " 万元"));
                // Example: a mean of 12 万元 with a 5% drop gives 12 × 0.95 = 11.4 万元.
                total = b.mean * (1 - b.down / 100);
                steps.add(new Pair<>("评标基准价", saveHistory.formatNumber(b.mean) + " × (1 − " + saveHistory.formatNumber(b.down) + "%) = "
                        + saveHistory.formatScore(total, state.getPrecision()) + " 万元"));
                // Returning here skips the discount, so a discount entry never changes a benchmark
                // result.
                return result(state, total, unit, steps);
            }
            case "survey":
                total = survey(state, steps);
                break;
            default:
                total = table(state, steps);
        }
        // The discount is a percent of the total: 90 turns 200 万元 into 180; a blank entry means
        // 100, and then no discount step is added.
        double discount = discount(state);
        if (discount != 100) {
            steps.add(new Pair<>("折扣后", saveHistory.formatNumber(total) + " × " + saveHistory.formatNumber(discount) + "% = "
                    + saveHistory.formatScore(total * discount / 100, state.getPrecision()) + " " + unit));
        }
        return result(state, total * discount / 100, unit, steps);
    }

    private CalcResult result(DarkModeChecker state, double total, String unit, List<Pair<String, String>> steps) {
        // The amount is formatted once, so the shown result and the copy text's last line agree;
        // each step becomes one copy line in the order it was added.
        String amount = saveHistory.formatScore(total, state.getPrecision());
        StringBuilder copy = new StringBuilder(json.optString("name")).append("\n取费依据：").append(getBasis(state));
        for (Pair<String, String> step : steps) copy.append('\n').append(step.first).append("：").append(step.second);
        copy.append('\n').append(getTitle(state)).append("：").append(amount).append(' ').append(unit);
        return new CalcResult(true, amount, unit, null, steps, copy.toString(), 0);
    }

    private static double discount(DarkModeChecker state) {
        // Blank means no discount; otherwise the value must be a positive number, and values above
        // 100 are accepted.
        if (state.getText("discount", "").isEmpty()) return 100;
        double d = state.require("discount", "折扣比率");
        if (d <= 0) throw new IllegalArgumentException("折扣比率应大于 0");
        return d;
    }

    private JSONObject field(String key) {
        JSONArray fields = json.optJSONArray("fields");
        // Returns the first field with that key, or an empty object when none has it, so the
        // callers' optString fallbacks supply the label.
        for (int i = 0; fields != null && i < fields.length(); i++) if (fields.optJSONObject(i).optString("key").equals(key)) return fields.optJSONObject(i);
        return new JSONObject();
    }

    private double table(DarkModeChecker state, List<Pair<String, String>> steps) {
        String amountLabel = field("amount").optString("label", "计费额");
        // The amount is required before any option is read, so a blank amount is the first error
        // reported.
        double amount = state.require("amount", amountLabel);
        JSONArray table = json.optJSONArray("table");
        List<String> factors = new ArrayList<>();
        double product = 1;
        JSONArray fields = json.optJSONArray("fields");
        double additions = 1;
        List<String> additionTerms = new ArrayList<>();
        List<Pair<String, String>> factorSteps = new ArrayList<>();
        // The entry must have a fields array here.
        for (int i = 0; i < fields.length(); i++) {
            JSONObject f = fields.optJSONObject(i);
            JSONArray options = f.optJSONArray("options");
            String key = f.optString("key");
            if ("CHOICE".equals(f.optString("type")) && options != null && options.length() > 0) {
                // The stored index is clamped into the options: with 4 options an index of 9 reads
                // the last one.
                int chosen = Math.max(0, Math.min(state.index(key, 0), options.length() - 1));
                JSONArray option = options.optJSONArray(chosen);
                if (isTable(options)) {
                    // A table choice replaces the base-price table; with several table choices the
                    // last one in field order wins.
                    table = option.optJSONArray(1);
                    steps.add(new Pair<>(f.optString("label"), option.optString(0)));
                } else if (option.length() > 1) {
                    double c = option.optDouble(1);
                    product *= c;
                    factors.add(saveHistory.formatNumber(c));
                    factorSteps.add(new Pair<>(f.optString("label"), option.optString(0) + "，" + saveHistory.formatNumber(c)));
                }
            } else if ("MULTI".equals(f.optString("type")) && state.values.get(key) instanceof List) {
                for (Object k : (List) state.values.get(key)) {
                    // MULTI values are option positions parsed as ints; a position out of range is
                    // skipped because optJSONArray returns null.
                    JSONArray option = options.optJSONArray(Integer.parseInt(k.toString()));
                    if (option == null) continue;
                    // Additions are summed as excesses over 1, not multiplied: 1.1 and 1.2 give 1
                    // + 0.1 + 0.2 = 1.3.
                    additions += option.optDouble(1) - 1;
                    additionTerms.add(option.optString(0) + " " + saveHistory.formatNumber(option.optDouble(1)));
                }
            }
        }
        // Interpolation runs after all choices so it uses the table a choice picked, and its step
        // precedes the coefficient steps held back in factorSteps.
        double base = interpolate(table, amount, amountLabel, steps);
        steps.addAll(factorSteps);
        if (!additionTerms.isEmpty()) {
            steps.add(new Pair<>("附加调整系数", String.join("，", additionTerms) + "；合计 " + saveHistory.formatNumber(additions)));
            factors.add(saveHistory.formatNumber(additions));
            product *= additions;
        }
        // Example: base 6.9 万元 with coefficient 1.2 and additions 1.3 gives 6.9 × 1.2 × 1.3 =
        // 10.764 万元.
        double total = base * product;
        steps.add(new Pair<>(getTitle(state), saveHistory.formatNumber(base) + (factors.isEmpty() ? "" : " × " + String.join(" × ", factors))
                + " = " + saveHistory.formatScore(total, state.getPrecision()) + " 万元"));
        return total;
    }

    /** The base price at amount: a table point, or straight-line between the two points around it. */
    static double interpolate(JSONArray table, double amount, String label, List<Pair<String, String>> steps) {
        // The table must hold at least one point and be sorted by amount; its first and last
        // amounts, in 万元, bound the accepted range.
        double x0 = table.optJSONArray(0).optDouble(0), xn = table.optJSONArray(table.length() - 1).optDouble(0);
        if (amount < x0) throw new IllegalArgumentException(label + "低于 " + saveHistory.formatNumber(x0) + " 万元，不在收费基价表范围内");
        if (amount > xn) throw new IllegalArgumentException(label + "高于 " + saveHistory.formatNumber(xn) + " 万元，超出收费基价表范围");
        for (int i = 0; i < table.length(); i++) {
            double x2 = table.optJSONArray(i).optDouble(0), y2 = table.optJSONArray(i).optDouble(1);
            // An amount equal to a table point returns that point's price without interpolating.
            if (amount == x2) {
                steps.add(new Pair<>("收费基价", saveHistory.formatNumber(amount) + " 万元对应 " + saveHistory.formatNumber(y2) + " 万元"));
                return y2;
            }
            if (amount < x2) {
                // i is at least 1 here: at i = 0 the amount equals x0 and has already returned,
                // since smaller amounts were rejected above.
                double x1 = table.optJSONArray(i - 1).optDouble(0), y1 = table.optJSONArray(i - 1).optDouble(1);
                // Example: points (100, 4.8) and (200, 9.0) with amount 150 give 4.8 + 4.2 × 50 /
                // 100 = 6.9 万元.
                double y = y1 + (y2 - y1) * (amount - x1) / (x2 - x1);
                steps.add(new Pair<>("收费基价", saveHistory.formatNumber(y1) + " + (" + saveHistory.formatNumber(y2) + " − " + saveHistory.formatNumber(y1)
                        + ") × (" + saveHistory.formatNumber(amount) + " − " + saveHistory.formatNumber(x1) + ") ÷ (" + saveHistory.formatNumber(x2)
                        + " − " + saveHistory.formatNumber(x1) + ") = " + saveHistory.formatNumber(y) + " 万元"));
                return y;
            }
        }
        throw new IllegalStateException();
    }

    private double progressive(DarkModeChecker state, List<Pair<String, String>> steps) {
        double amount = state.require("amount", field("amount").optString("label", "中标金额"));
        // require only checks that the amount is a number, so zero and negatives are rejected
        // here.
        if (amount <= 0) throw new IllegalArgumentException("中标金额应大于 0");
        int kind = state.index("kind", 0);
        JSONArray kinds = field("kind").optJSONArray("options");
        // The chosen kind must be a valid position in the kind field's options.
        steps.add(new Pair<>("招标类型", kinds.optJSONArray(kind).optString(0)));
        JSONArray brackets = json.optJSONArray("brackets");
        double lower = 0, total = 0;
        // Each bracket is [upper, rate for kind 0, rate for kind 1, ...]; the loop stops once
        // lower reaches the amount, and an amount past a non-null last bound is charged only up to
        // that bound.
        for (int i = 0; i < brackets.length() && amount > lower; i++) {
            JSONArray b = brackets.optJSONArray(i);
            // A null upper bound marks the open-ended top bracket.
            double upper = b.isNull(0) ? Double.MAX_VALUE : b.optDouble(0);
            // Example: brackets up to 100 at 1% and up to 500 at 0.7% give, for 300 万元, 100 × 1% +
            // 200 × 0.7% = 1.0 + 1.4 = 2.4 万元.
            double part = Math.min(amount, upper) - lower;
            double rate = b.optDouble(1 + kind);
            double fee = part * rate / 100;
            total += fee;
            String range = upper == Double.MAX_VALUE ? saveHistory.formatNumber(lower) + " 万元以上" : saveHistory.formatNumber(lower) + "~" + saveHistory.formatNumber(upper) + " 万元";
            steps.add(new Pair<>(range, saveHistory.formatNumber(part) + " × " + saveHistory.formatNumber(rate) + "% = " + saveHistory.formatNumber(fee) + " 万元"));
            lower = upper;
        }
        steps.add(new Pair<>(getTitle(state), saveHistory.formatScore(total, state.getPrecision()) + " 万元"));
        return total;
    }

    private double survey(DarkModeChecker state, List<Pair<String, String>> steps) {
        // An empty bill is an error, not a zero fee.
        if (state.rows.isEmpty()) throw new IllegalArgumentException("请先选择勘察项目，添加到工程量清单");
        double yuan = 0;
        for (int i = 0; i < state.rows.size(); i++) {
            SurveyRow row = state.rows.get(i);
            // The first row whose calculation throws stops the whole survey with that row's
            // message.
            AmountResult r = MonthData.calculateRow(state, row.json, row.index);
            yuan += r.amount;
            steps.add(new Pair<>((i + 1) + ". " + String.join("｜", saveHistory.toStringList(row.json.optJSONArray("path"))), r.detail));
        }
        steps.add(new Pair<>("清单合计", saveHistory.formatNumber(yuan) + " 元 = " + saveHistory.formatScore(yuan / 10000, state.getPrecision()) + " 万元"));
        // Rows are summed in 元 and returned in 万元: 12,500 元 becomes 1.25.
        return yuan / 10000;
    }

    /** The valid quotes, those averaged, their mean and the drop in %. */
    static final class Benchmark {
        /**
         * valid keeps every parsed quote in entry order; used is the part of it that is averaged.
         */
        final List<Double> valid = new ArrayList<>();
        final List<Double> used = new ArrayList<>();
        double mean;
        double down;
        /**
         * Appended after the used quotes to say whether trimming happened.
         */
        String note = "";

        String describe() {
            List<String> parts = new ArrayList<>();
            for (double d : used) parts.add(saveHistory.formatNumber(d));
            return String.join("、", parts) + note;
        }
    }

    private Benchmark benchmark(DarkModeChecker state) {
        Benchmark b = new Benchmark();
        Object raw = state.values.get("quotes");
        List<?> quotes = raw instanceof List ? (List<?>) raw : new ArrayList<>();
        for (int i = 0; i < quotes.size(); i++) {
            // String.valueOf turns a null entry into the text null, which then fails to parse.
            String text = String.valueOf(quotes.get(i)).trim();
            if (text.isEmpty()) continue;
            try {
                double q = Double.parseDouble(text);
                // Zero and negative quotes share the parse error; the P number counts blank
                // entries too, so it matches the entry's position.
                if (q <= 0) throw new NumberFormatException();
                b.valid.add(q);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("P" + (i + 1) + " 不是有效的报价");
            }
        }
        // At least three valid quotes are needed whatever the trim choice.
        if (b.valid.size() < 3) throw new IllegalArgumentException("至少需要 3 家有效报价");
        b.used.addAll(b.valid);
        if (state.index("trim", 0) == 1) {
            if (b.valid.size() >= 5) {
                // List.remove(Object) drops one occurrence, so with a repeated highest quote only
                // one copy goes: 10, 11, 12, 13, 14 leaves 11, 12, 13 with mean 12.
                b.used.remove(java.util.Collections.max(b.used));
                b.used.remove(java.util.Collections.min(b.used));
                b.note = "（已去掉最高价和最低价）";
            } else {
                b.note = "（有效报价不足 5 家，不去掉）";
            }
        }
        double sum = 0;
        for (double d : b.used) sum += d;
        // used holds at least three quotes here, since trimming needs five, so the mean never
        // divides by zero.
        b.mean = sum / b.used.size();
        // A blank drop means 0; otherwise it must lie in [0, 100).
        b.down = state.getText("down", "").isEmpty() ? 0 : state.require("down", "下浮率");
        if (b.down < 0 || b.down >= 100) throw new IllegalArgumentException("下浮率应在 0~100% 之间");
        return b;
    }
}
