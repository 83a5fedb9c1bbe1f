package incometax;

import java.util.List;

/** A special-deduction category; exclId names the category it excludes ("" for none). */
public final class DeductionCategory {
    public final String id;
    public final String exclId;
    public final String title;
    public final String desc;
    public final List options;

    public DeductionCategory(String id, String exclId, String title, String desc, List options) {
        this.id = id;
        this.exclId = exclId;
        this.title = title;
        this.desc = desc;
        this.options = options;
    }
}
