package h4;

/** A bill-of-quantities row as shown: its name, amount text and note. */
public final class ResultRow {
    public final String name;
    public final String value;
    public final String note;

    public ResultRow(String name, String value, String note) {
        this.name = name;
        this.value = value;
        this.note = note;
    }
}
