package U2;

/** The account book a screen works on (id, name and mode "general" / "family" / "couple"). */
public final class BookInfo {
    public final String id, name, mode;

    public BookInfo(String id, String name, String cover, boolean pinned, String mode, String role, int memberCount, boolean canRecord, boolean canEdit, boolean canManage) {
        this.id = id;
        this.name = name;
        this.mode = mode;
    }
}
