package forms;

/** Radix check before Integer.parseInt(s, radix), as HexToRgbActivity calls it. */
public final class FormFactory {
    private FormFactory() {
    }

    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
