package timezone;

/** A built-in city with its fixed UTC offset in hours. */
public final class CityInfo {
    public final double offset;
    public final String name;
    public final String englishName;
    public final String country;
    public final String region;

    public CityInfo(double offset, String name, String englishName, String country, String region) {
        this.offset = offset;
        this.name = name;
        this.englishName = englishName;
        this.country = country;
        this.region = region;
    }
}
