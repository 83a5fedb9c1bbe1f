package resumekit;

/** One saved résumé document of the résumé maker: its id, its name ("简历1") and its résumé. */
public final class MonthData {
    public final String id;
    public final String name;
    public Resume resume;

    public MonthData(String id, String name, Resume resume) {
        this.id = id;
        this.name = name;
        this.resume = resume;
    }
}
