package chm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A table-of-contents entry of a CHM book: its title, page path (may be empty) and sub-entries. */
public final class SharedPrefsProvider {
    public final String title;
    public final String path;
    public final int depth;
    public final List<SharedPrefsProvider> children = new ArrayList<>();

    public SharedPrefsProvider(String title, String path, int depth) {
        this.title = title;
        this.path = path;
        this.depth = depth;
    }

    /** The sub-entries to show, depth first: every child, and the children of those in expanded. */
    public List<SharedPrefsProvider> visible(Set expanded) {
        List<SharedPrefsProvider> out = new ArrayList<>();
        for (SharedPrefsProvider child : children) {
            out.add(child);
            if (expanded.contains(child)) out.addAll(child.visible(expanded));
        }
        return out;
    }
}
