package widget;

/** What an AddPhotoPlaceholder illustration shows. */
public enum PlaceholderMood {
    ADD, PUZZLED, RECYCLE_EMPTY
}
