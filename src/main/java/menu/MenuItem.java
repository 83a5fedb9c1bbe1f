package menu;

import java.util.ArrayList;

/** A dish of the electronic menu as its detail page shows it. */
public final class MenuItem {
    public int id;
    public String name, description, detail, imageUrl, thumbUrl;
    public final ArrayList specGroups = new ArrayList();
}
