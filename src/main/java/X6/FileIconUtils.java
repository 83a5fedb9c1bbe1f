package X6;

/** The server's repayment summary: a paid this month. */
public final class FileIconUtils {
    public final double a;

    FileIconUtils(double a) {
        this.a = a;
    }
}
