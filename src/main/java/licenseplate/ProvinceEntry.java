package licenseplate;

import java.util.List;

/** A province of the plate table: its one-character short name, full name and cities. */
public final class ProvinceEntry {
    public final String shortName;
    public final String name;
    public final List cities;

    public ProvinceEntry(String shortName, String name, List cities) {
        this.shortName = shortName;
        this.name = name;
        this.cities = cities;
    }
}
