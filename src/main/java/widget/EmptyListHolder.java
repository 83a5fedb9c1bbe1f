package widget;

/** Placeholder moods under the name the file search imports. */
public final class EmptyListHolder {
    public static final PlaceholderMood PUZZLED = PlaceholderMood.PUZZLED;
}
