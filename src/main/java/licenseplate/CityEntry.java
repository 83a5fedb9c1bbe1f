package licenseplate;

import java.util.List;

/** A city of the plate table with its plate prefixes ("京A"). */
public final class CityEntry {
    public final String name;
    public final List plateCodes;

    public CityEntry(String name, List plateCodes) {
        this.name = name;
        this.plateCodes = plateCodes;
    }
}
