package h1;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/** ZXing's QR error-correction levels under the password manager's name. */
public final class b_2 {
    public static final ErrorCorrectionLevel M = ErrorCorrectionLevel.M;

    private b_2() {
    }
}
