package paintkit;

/**
 * A paint room: id (0 for a local draft), mode ("draft", "blank", "lineart"), the picture under the layers
 * (a file path or a server path, "" for none), width/height ratio, state (1 waiting for a guest, 2 drawing),
 * owner and guest (null until one joins).
 */
public final class EmptyListHolder {
    public final long id;
    public final String mode;
    public final String imagePath;
    public final float ratio;
    public final int state;
    public final ButtonStyler owner;
    public final ButtonStyler guest;

    public EmptyListHolder(long id, String mode, String imagePath, float ratio, int state, ButtonStyler owner, ButtonStyler guest) {
        this.id = id;
        this.mode = mode;
        this.imagePath = imagePath;
        this.ratio = ratio;
        this.state = state;
        this.owner = owner;
        this.guest = guest;
    }
}
