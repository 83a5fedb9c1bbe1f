package I2;

import java.util.List;

/** One kind of intimate relation (IntimacyActivity): its id, name and the members bound in it. */
public final class FriendGroup {
    public final String id;
    public final String name;
    public final List<FriendItem> items;

    public FriendGroup(String id, String name, List<FriendItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
