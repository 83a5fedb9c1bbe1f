package W0;

import com.google.zxing.EncodeHintType;

/** ZXing's encode hints under the password manager's name. */
public final class d_2 {
    public static final EncodeHintType MARGIN = EncodeHintType.MARGIN;
    public static final EncodeHintType ERROR_CORRECTION = EncodeHintType.ERROR_CORRECTION;

    private d_2() {
    }
}
