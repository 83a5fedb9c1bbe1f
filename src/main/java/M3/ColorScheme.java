package M3;

import java.util.List;

/** A named colour scheme: name, description and its hex swatches, darkest first. */
public final class ColorScheme {
    private final String name;
    private final String description;
    private final List<String> colors;

    public ColorScheme(String name, String description, List<String> colors) {
        this.name = name;
        this.description = description;
        this.colors = colors;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public List<String> getColors() { return colors; }
}
