package options;

/** A4ToA3's output orientation: automatic, A3 portrait (297×420 mm) or landscape (420×297 mm). */
public enum ChoiceHolder {
    AUTO, PORTRAIT, LANDSCAPE
}
