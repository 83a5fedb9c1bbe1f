package options;

/** A4ToA3's output format for an image. */
public enum OutputFormat {
    PDF, JPG
}
