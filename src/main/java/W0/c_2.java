package W0;

import com.google.zxing.DecodeHintType;

/** ZXing's decode hints under the scanner's name. */
public final class c_2 {
    public static final DecodeHintType TRY_HARDER = DecodeHintType.TRY_HARDER;

    private c_2() {
    }
}
