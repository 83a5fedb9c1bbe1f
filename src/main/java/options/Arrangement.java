package options;

/** How A4ToA3 places the two pages of a merged A3 page. */
public enum Arrangement {
    SIDE_BY_SIDE, STACKED
}
