package support;

/** Same helper as E8.InsetsUtils under the name one screen uses. */
public class InsetsPadding extends E8.InsetsUtils {
}
