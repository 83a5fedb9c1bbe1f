/*
 * A named bead colour card; LoadTask matches the picture's colours against its colors list.
 */
package beads;

import java.util.List;

/** A bead colour card. */
public final class Palette {
    public final String name;
    public final List<BeadColor> colors;

    public Palette(String name, List<BeadColor> colors) {
        this.name = name;
        this.colors = colors;
    }
}
