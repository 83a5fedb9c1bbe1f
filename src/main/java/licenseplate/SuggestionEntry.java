package licenseplate;

/** A suggestion chip: a province alone (no city, no code) or one plate code of a city. */
public final class SuggestionEntry {
    public final String provinceShort;
    public final String provinceName;
    public final String cityName;
    public final String plateCode;

    public SuggestionEntry(String provinceShort, String provinceName, String cityName, String plateCode) {
        this.provinceShort = provinceShort;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.plateCode = plateCode;
    }
}
