package f0;

/** Same helper as E8.InsetsUtils under the name some screens use. */
public class ViewCompat extends E8.InsetsUtils {
}
