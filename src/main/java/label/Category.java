/*
 * Describes a label paper size by its name and its dimensions in millimetres.
 */
package label;

import java.util.Arrays;
import java.util.List;

/** Label paper (width × height in millimetres); ALL is the choice offered. */
public final class Category {
    /**
     * Position matters here. Label kinds take their default paper by index (1 is 50×30, 2 is
     * 60×40), and the paper option maps the picked index straight into this list.
     */
    public static final List<Category> ALL = Arrays.asList(
            new Category("40×30", 40f, 30f), new Category("50×30", 50f, 30f),
            new Category("60×40", 60f, 40f), new Category("70×50", 70f, 50f));

    public final String name;
    public final float widthMm;
    public final float heightMm;

    public Category(String name, float widthMm, float heightMm) {
        this.name = name;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }
}
