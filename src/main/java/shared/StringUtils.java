package shared;

/** An album of the device's gallery (MediaGalleryPickerActivity): MediaStore bucket id and name. */
public final class StringUtils {
    public final String id;
    public final String name;

    public StringUtils(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
