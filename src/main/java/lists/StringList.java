package lists;

import java.util.ArrayList;

/** A list of texts being built (ButtonFactory.newList). */
public final class StringList extends ArrayList<String> {
}
