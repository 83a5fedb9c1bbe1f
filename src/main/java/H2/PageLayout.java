package H2;

/** How the writing area of composition paper is ruled: square cells or plain lines. */
public enum PageLayout {
    GRID("方格"),
    LINES("横线");

    public final String key;

    PageLayout(String key) {
        this.key = key;
    }
}
