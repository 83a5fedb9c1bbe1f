/*
 * Static text helpers shaped like Kotlin's string functions, built from plain Java String and
 * CharSequence calls. The short-named subclasses and the alias methods at the end all lead into
 * these same bodies. Whitespace is judged by isWhitespace, which also counts Unicode space
 * characters. Methods that take a mask follow the default-argument style: a set bit means the
 * caller left that argument out, so its default is used instead.
 */
package g9;

import java.util.ArrayList;
import java.util.List;

// Kotlin's text helpers under readable names; the other short names delegate here.
public class StringUtils {

    static boolean isWhitespace(char c) {
        // Character.isWhitespace skips no-break spaces such as U+00A0, which isSpaceChar accepts,
        // so the two together catch both kinds.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static CharSequence trim(CharSequence s) {
        // For an all-blank input like two spaces, start ends at 2 and end stays 1, so
        // subSequence(2, 2) returns an empty sequence rather than throwing.
        int start = 0, end = s.length() - 1;
        while (start <= end && isWhitespace(s.charAt(start))) start++;
        while (end >= start && isWhitespace(s.charAt(end))) end--;
        return s.subSequence(start, end + 1);
    }

    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isWhitespace(s.charAt(i))) return false;
        }
        // An empty sequence counts as blank.
        return true;
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return s == null || isBlank(s);
    }

    /**
     * Strips every trailing c, not just one: trimEnd("1.500", '0') gives "1.5".
     */
    public static String trimEnd(String s, char c) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) end--;
        return s.substring(0, end);
    }

    public static String take(int n, String s) {
        // Math.min makes an n past the end harmless, so take(5, "abc") is "abc"; a negative n
        // still throws.
        return s.substring(0, Math.min(n, s.length()));
    }

    public static String takeLast(int n, String s) {
        return s.substring(s.length() - Math.min(n, s.length()));
    }

    public static String dropLast(int n, String s) {
        // The count is clamped at zero, so dropLast(5, "abc") becomes take(0, ...) and returns an
        // empty string.
        return take(Math.max(s.length() - n, 0), s);
    }

    /**
     * Pads with '0' only, up to length; padStart(3, "7") is "007", and a string already that long
     * comes back as is.
     */
    public static String padStart(int length, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < length; i++) sb.append('0');
        return sb.append(s).toString();
    }

    public static String repeat(int n, CharSequence s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }

    public static int lastIndex(CharSequence s) {
        return s.length() - 1;
    }

    public static Character firstOrNull(CharSequence s) {
        return s.length() == 0 ? null : s.charAt(0);
    }

    /**
     * Tries each position from start with regionMatches until other no longer fits. A negative
     * start counts as 0, and an empty other matches at start when start is within the text.
     */
    public static int indexOf(CharSequence s, String other, int start, boolean ignoreCase) {
        for (int i = Math.max(start, 0); i + other.length() <= s.length(); i++) {
            if (s.toString().regionMatches(ignoreCase, i, other, 0, other.length())) return i;
        }
        return -1;
    }

    // mask: bit 2 = start index not given, bit 4 = ignoreCase not given.
    public static int indexOf(CharSequence s, String other, int start, boolean ignoreCase, int mask) {
        // Example: mask 6 drops both given values and searches from 0 case-sensitively.
        return indexOf(s, other, (mask & 2) != 0 ? 0 : start, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence s, char c, int start, int mask) {
        return s.toString().indexOf(c, (mask & 2) != 0 ? 0 : start);
    }

    public static int lastIndexOf(CharSequence s, char c, int start, int mask) {
        // With bit 2 set the search begins at the last index, so the whole string is scanned
        // backwards.
        return s.toString().lastIndexOf(c, (mask & 2) != 0 ? s.length() - 1 : start);
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return indexOf(s, other.toString(), 0, ignoreCase) >= 0;
    }

    public static boolean contains(CharSequence s, char c) {
        return s.toString().indexOf(c) >= 0;
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        // A suffix longer than s gives a negative offset, which regionMatches answers with false
        // rather than an exception.
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean endsWith(CharSequence s, char c) {
        return s.length() > 0 && s.charAt(s.length() - 1) == c;
    }

    public static String replace(String s, char oldChar, char newChar) {
        return s.replace(oldChar, newChar);
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at = indexOf(s, oldValue, 0, ignoreCase);
        while (at >= 0) {
            sb.append(s, from, at).append(newValue);
            from = at + oldValue.length();
            // Stops an empty oldValue after it matches at the very end; replacing "" by "-" in
            // "ab" yields "-a-b-".
            if (at >= s.length()) break;
            // Stepping at least one position keeps an empty oldValue from matching the same spot
            // forever. Matches never overlap, so "aa" in "aaa" is replaced once.
            at = indexOf(s, oldValue, at + Math.max(oldValue.length(), 1), ignoreCase);
        }
        // Appends the text after the last match, or all of s when nothing matched.
        return sb.append(s, Math.min(from, s.length()), s.length()).toString();
    }

    public static String removePrefix(String s, String prefix) {
        return s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    public static String substringBefore(String s, char c) {
        int i = s.indexOf(c);
        return i < 0 ? s : s.substring(0, i);
    }

    public static String substringBefore(String s, char c, String missing) {
        int i = s.indexOf(c);
        return i < 0 ? missing : s.substring(0, i);
    }

    public static String substringAfter(String s, char c, String missing) {
        int i = s.indexOf(c);
        return i < 0 ? missing : s.substring(i + 1);
    }

    public static String substringAfterLast(String s, char c, String missing) {
        int i = s.lastIndexOf(c);
        return i < 0 ? missing : s.substring(i + 1);
    }

    public static String substringAfterLast(String s, String delimiter) {
        int i = s.lastIndexOf(delimiter);
        return i < 0 ? s : s.substring(i + delimiter.length());
    }

    // Kotlin's removeRange: s without the characters from start to end (its one caller drops 角/分 pairs).
    public static CharSequence substringRange(CharSequence s, int start, int end) {
        // Removes the characters from start up to but not including end from a new StringBuilder
        // copy, so the caller's sequence is left as it was.
        return new StringBuilder(s).delete(start, end);
    }

    /**
     * At each position the first delimiter in array order that starts there wins, and empty
     * delimiters are skipped. Adjacent delimiters give empty parts: "a,,b" split on "," gives
     * ["a", "", "b"]. The last part is always added, so an empty text yields one empty part.
     */
    public static List split(CharSequence s, String[] delimiters, int mask) {
        ArrayList parts = new ArrayList();
        String text = s.toString();
        int from = 0, i = 0;
        while (i <= text.length()) {
            String hit = null;
            for (String d : delimiters) {
                if (d.length() > 0 && text.startsWith(d, i)) { hit = d; break; }
            }
            if (hit != null) {
                parts.add(text.substring(from, i));
                i += hit.length();
                from = i;
            } else {
                i++;
            }
        }
        parts.add(text.substring(from));
        return parts;
    }

    public static List split(CharSequence s, char[] delimiters) {
        String[] strings = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) strings[i] = String.valueOf(delimiters[i]);
        return split(s, strings, 0);
    }

    public static Double toDoubleOrNull(String s) {
        try {
            // parseDouble tolerates surrounding whitespace and forms like "1e3"; other malformed
            // text gives null.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toIntOrNull(String s) {
        try {
            // parseInt rejects whitespace and out-of-range values, so " 5" or "3000000000" give
            // null.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long toLongOrNull(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // other names callers use
    public static Character firstChar(CharSequence s) { return firstOrNull(s); }
    /**
     * The value comes first in the result even though suffix is the first argument: concat(" kg",
     * 3) gives "3 kg".
     */
    public static String concat(String suffix, long value) { return value + suffix; }
    public static CharSequence trimText(CharSequence s) { return trim(s); }
    public static boolean isBlankText(CharSequence s) { return isBlank(s); }
    public static String left(int n, String s) { return take(n, s); }
    public static int indexOfChar(CharSequence s, char c, int start, int mask) { return indexOf(s, c, start, mask); }
    public static boolean containsChar(CharSequence s, char c) { return contains(s, c); }
    public static boolean containsText(CharSequence s, CharSequence other, boolean ignoreCase) { return contains(s, other, ignoreCase); }
    public static String afterDelimiter(String s, char c, String missing) { return substringAfter(s, c, missing); }
    public static String beforeDelimiter(String s, char c, String missing) { return substringBefore(s, c, missing); }
    public static Double parseDouble(String s) { return toDoubleOrNull(s); }
    public static Double parse(String s) { return toDoubleOrNull(s); }
    public static Integer parseIntOrNull(String s) { return toIntOrNull(s); }
    public static String O0(int n, String s) { return take(n, s); }
}
