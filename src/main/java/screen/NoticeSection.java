package screen;

/** One titled section of the bundle notice. */
public final class NoticeSection {
    public final String title;
    public final String content;

    public NoticeSection(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
