package model;

/** A saved file as the search list shows it: name, path, lower-case type, date and size texts. */
public final class FileItem {
    public final String name;
    public final String path;
    public final String type;
    public final String date;
    public final String size;

    public FileItem(String name, String path, String type, String date, String size) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.date = date;
        this.size = size;
    }
}
