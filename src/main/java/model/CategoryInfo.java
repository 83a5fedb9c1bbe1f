package model;

/** A copywriting category's shown name. */
public final class CategoryInfo {
    public final String displayName;

    public CategoryInfo(String displayName) {
        this.displayName = displayName;
    }
}
