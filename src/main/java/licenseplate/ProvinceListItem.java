package licenseplate;

/** List row: a province; a tap opens or closes its cities. */
public final class ProvinceListItem {
    public final ProvinceEntry province;

    public ProvinceListItem(ProvinceEntry province) {
        this.province = province;
    }
}
