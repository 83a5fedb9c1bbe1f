package compat;

/** Same helper as E8.InsetsUtils under the name some screens use. */
public class ViewRegistry extends E8.InsetsUtils {
}
