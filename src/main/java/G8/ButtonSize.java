package G8;

/** Height and text size of an ActionButton. */
public enum ButtonSize {
    SMALL, DEFAULT, LARGE
}
