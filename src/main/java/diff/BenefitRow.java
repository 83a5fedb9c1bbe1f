package diff;

/** Kind of one line-diff entry (TextDiffActivity relies on this order: 0 equal, 1 deletion). */
public enum BenefitRow {
    EQUAL,
    DELETE,
    INSERT
}
