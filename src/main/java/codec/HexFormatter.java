package codec;

/** Formats a number as upper-case hex, zero-padded to the given number of digits. */
public final class HexFormatter {
    private final int digits;

    public HexFormatter(int digits) {
        this.digits = digits;
    }

    public Object format(int value) {
        return String.format("%0" + digits + "X", value);
    }
}
