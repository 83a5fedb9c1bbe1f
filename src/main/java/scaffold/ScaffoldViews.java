package scaffold;

/** A settings page's root (FrameLayout) and its scrolling content column (LinearLayout). */
public final class ScaffoldViews {
    public final Object root;
    public final Object frame;
    public final Object content;

    public ScaffoldViews(Object root, Object content) {
        this.root = root;
        this.frame = root;
        this.content = content;
    }
}
