/*
 * Static helpers that turn the CharSequence into a String and then apply String.trim or indexOf to
 * it.
 */
package text;

/** Kotlin's CharSequence.trim() and contains(char). */
public final class StringOps {
    private StringOps() {
    }

    public static CharSequence trim(CharSequence s) {
        return s.toString().trim();
    }

    public static boolean contains(CharSequence s, char c) {
        return s.toString().indexOf(c) >= 0;
    }
}
