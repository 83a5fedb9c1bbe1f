package G8;

/** Look of an ActionButton. */
public enum ButtonStyle {
    PRIMARY, DEFAULT, OUTLINE, TEXT
}
