package common;

/** Strings the code hides pass through unchanged: no decoding is done here. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) { return s; }

    public static String a(String s) { return s; }
}
