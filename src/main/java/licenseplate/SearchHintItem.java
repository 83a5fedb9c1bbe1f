package licenseplate;

/** List row: the hint above the provinces. */
public final class SearchHintItem {
}
