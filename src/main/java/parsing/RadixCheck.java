package parsing;

/** Kotlin's radix check before Integer.parseInt(s, radix): the radix must lie in 2..36. */
public final class RadixCheck {
    private RadixCheck() {
    }

    public static void check(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) throw new IllegalArgumentException("radix " + radix);
    }
}
