package resumekit;

import java.util.List;

/** A titled résumé section (key such as "edu" or "work") with its entries; hidden ones are left out of the PDF. */
public final class ResumeSection {
    public final String key;
    public String title;
    public final List items;
    public boolean visible;

    public ResumeSection(String key, String title, List items, boolean visible) {
        this.key = key;
        this.title = title;
        this.items = items;
        this.visible = visible;
    }
}
