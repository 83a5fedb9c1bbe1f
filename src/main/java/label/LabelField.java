package label;

/** One field of a label: key, shown label, the value filled in, print format. */
public final class LabelField {
    public final String key;
    public final String label;
    public final String value;
    public final FieldFormat format;

    public LabelField(String key, String label, String value, FieldFormat format) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.format = format;
    }
}
