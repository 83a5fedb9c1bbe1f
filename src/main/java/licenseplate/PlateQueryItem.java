package licenseplate;

/** List row: the result of the last query (province and city may be null: not found). */
public final class PlateQueryItem {
    public final ProvinceEntry province;
    public final CityEntry city;
    public final String query;

    public PlateQueryItem(ProvinceEntry province, CityEntry city, String query) {
        this.province = province;
        this.city = city;
        this.query = query;
    }
}
