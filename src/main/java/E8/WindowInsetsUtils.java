package E8;

/** Same helper as E8.InsetsUtils under the name some screens use. */
public class WindowInsetsUtils extends E8.InsetsUtils {
}
