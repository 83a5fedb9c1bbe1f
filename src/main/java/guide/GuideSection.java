package guide;

import java.util.ArrayList;
import java.util.List;

/** One numbered step of a guide tab: its blocks. */
public final class GuideSection {
    public final List<Book> blocks = new ArrayList<>();
}
