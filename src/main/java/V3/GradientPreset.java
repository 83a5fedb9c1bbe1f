package V3;

import java.util.List;

/** A named background of DandelionTextActivity: its vertical gradient stops. */
public final class GradientPreset {
    public final String name;
    public final List stops;

    public GradientPreset(String name, List stops) {
        this.name = name;
        this.stops = stops;
    }
}
