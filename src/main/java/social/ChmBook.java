package social;

/** A user badge shown after a friend's name on FriendActivity: its text and colour. */
public final class ChmBook {
    public final String text;
    public final int color;

    public ChmBook(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
