package menu;

/** One choice of a dish's spec group. */
public final class SpecOption {
    public final int id;
    public final String label;

    public SpecOption(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
