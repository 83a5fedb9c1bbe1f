package widget;

import java.util.List;

/** One spec group as the selector shows it: its name and option labels. */
public final class SpecGroupOptions {
    public final String name;
    public final List labels;

    public SpecGroupOptions(String name, List labels) {
        this.name = name;
        this.labels = labels;
    }
}
