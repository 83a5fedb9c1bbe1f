/*
 * Describes one pregnancy phase as an inclusive week range with a colour and a display name. All
 * fields are final and set once by the constructor.
 */
package pregnancy;

/** A pregnancy phase of DueDateCalculatorActivity: weeks startWeek..endWeek inclusive. */
public final class Phase {
    public final int startWeek;
    public final int endWeek;
    public final int color;
    public final String name;

    public Phase(int startWeek, int endWeek, int color, String name) {
        this.startWeek = startWeek;
        this.endWeek = endWeek;
        this.color = color;
        this.name = name;
    }
}
