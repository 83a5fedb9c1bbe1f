package widget;

/** A choice of a picker: the id handed back and the name shown. */
public final class PickerItem {
    public final String id;
    public final String name;

    public PickerItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
