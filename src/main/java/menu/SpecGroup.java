package menu;

import java.util.ArrayList;

/** A dish's spec group (辣度, 份量, ...) with its options. */
public final class SpecGroup {
    public final String name;
    public final ArrayList options = new ArrayList();

    public SpecGroup(String name) {
        this.name = name;
    }
}
