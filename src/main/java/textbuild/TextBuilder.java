package textbuild;

import t.StringConcat;

/** Compiled string template: a builder holding the texts in order. */
public final class TextBuilder {
    public static StringBuilder builder(String... parts) { return StringConcat.start(parts); }
}
