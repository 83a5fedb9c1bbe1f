package menu;

/** The small icons of the menu-management rows. */
public enum CategoryItem {
    EDIT, DELETE, CLOSE
}
