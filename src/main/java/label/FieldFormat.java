package label;

/** How a label field is printed: TITLE as the large bold value alone, TEXT as "label：value". */
public enum FieldFormat {
    TITLE,
    TEXT
}
