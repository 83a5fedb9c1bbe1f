package guide;

/** One block of a guide step: type ("text", "image") and its value. */
public final class Book {
    public final String type, value;

    public Book(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
