package G8;

/** Colour role of an ActionButton; DANGER paints it red. */
public enum ButtonTone {
    NORMAL, DANGER
}
