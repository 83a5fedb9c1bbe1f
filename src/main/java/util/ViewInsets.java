package util;

/** Same helper as E8.InsetsUtils under the name some screens use. */
public class ViewInsets extends E8.InsetsUtils {
}
