package G8;

/** One label/value row of a result sheet section. */
public final class ResultItem {
    public final String label;
    public final String value;

    public ResultItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
