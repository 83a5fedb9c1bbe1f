package options;

/** A4ToA3's PDF layout: two A4 pages on one A3 page, or each page enlarged to A3. */
public enum Book {
    MERGE, ENLARGE
}
