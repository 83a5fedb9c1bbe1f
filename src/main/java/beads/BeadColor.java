package beads;

/** One bead colour of a palette: its id, the code printed on the pattern, and its #RRGGBB. */
public final class BeadColor {
    public final String id;
    public final String code;
    public final String hex;

    public BeadColor(String id, String code, String hex) {
        this.id = id;
        this.code = code;
        this.hex = hex;
    }
}
