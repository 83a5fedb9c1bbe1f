package resumekit;

/** One entry of a résumé section: left (usually the period), title, sub (role, degree) and desc. */
public final class ResumeItem {
    public String left;
    public String title;
    public String sub;
    public String desc;

    public ResumeItem(String left, String title, String sub, String desc) {
        this.left = left;
        this.title = title;
        this.sub = sub;
        this.desc = desc;
    }
}
