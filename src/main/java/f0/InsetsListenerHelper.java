package f0;

/** Same helper as E8.InsetsUtils under the name one screen uses. */
public class InsetsListenerHelper extends E8.InsetsUtils {
}
