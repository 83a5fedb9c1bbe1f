package G8;

import java.util.List;

/** A group of ResultItem rows shown together in a DetailSection. */
public final class ResultItemList {
    public final List items;

    public ResultItemList(List items) {
        this.items = items;
    }
}
