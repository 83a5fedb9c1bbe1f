package uikit;

/** A string template in the making: each part is its label followed by its value. */
public final class TextBuilder {
    public final StringBuilder builder = new StringBuilder();

    /** The argument is the Kotlin default-argument mask of the decompiled call; nothing to set. */
    public TextBuilder(int defaults) {
    }

    public void addPart(String label, String value) {
        builder.append(label).append(value);
    }
}
