package h4;

import java.util.ArrayList;
import java.util.List;

/** One field of an engineering-fee form; its value lives in the form state under its key. */
public final class CollectionUtil {
    public final DarkModeChecker state;
    public final Book type;
    public final String key;
    public final String label;
    public final String unit;
    /** Shown under the field, or null. */
    public final String hint;
    /** An INFO field's message. */
    public final String text;
    public final List<String> options;
    /** A MULTI field's option keys (an option without one uses its position). */
    public final List<String> optionKeys;

    public CollectionUtil(DarkModeChecker state, Book type, String key, String label, String unit, String hint, String text,
                          List<String> options, List<String> optionKeys) {
        this.state = state;
        this.type = type;
        this.key = key;
        this.label = label;
        this.unit = unit == null ? "" : unit;
        this.hint = hint;
        this.text = text;
        this.options = options == null ? new ArrayList<>() : options;
        this.optionKeys = optionKeys == null ? new ArrayList<>() : optionKeys;
    }

    public Object getValue() {
        return state.values.get(key);
    }

    public void setValue(Object value) {
        state.values.put(key, value);
    }
}
