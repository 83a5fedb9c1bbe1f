package c6;

/** One theme of MomentsCopywritingActivity: its id names the header image and the copies asked for. */
public final class StringUtils {
    public final String id;

    public StringUtils(String id) {
        this.id = id;
    }
}
