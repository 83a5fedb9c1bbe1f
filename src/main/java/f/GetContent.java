package f;

/** Contract that picks one item (kind 2 of ActivityResultContract). */
public final class GetContent extends ActivityResultContract {
    public GetContent() {
        super(2);
    }
}
