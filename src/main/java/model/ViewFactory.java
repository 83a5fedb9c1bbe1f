package model;

/** One titled section of the membership service agreement. */
public final class ViewFactory {
    public final String title;
    public final String body;

    public ViewFactory(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
