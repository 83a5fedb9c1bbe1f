package tools;

import java.util.List;

/** A shape of GeometryCalculatorActivity: name, parameters (label, unit, key) and whether it is a solid. */
public final class ChmBook {
    public final String name;
    public final List params;
    public final boolean solid;

    public ChmBook(String name, List params, boolean solid) {
        this.name = name;
        this.params = params;
        this.solid = solid;
    }
}
