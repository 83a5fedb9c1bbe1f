package licenseplate;

/** List row: the cities and plate codes of the opened province. */
public final class CityListItem {
    public final ProvinceEntry province;

    public CityListItem(ProvinceEntry province) {
        this.province = province;
    }
}
