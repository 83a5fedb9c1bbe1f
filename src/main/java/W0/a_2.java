package W0;

import com.google.zxing.BarcodeFormat;

/** ZXing's barcode formats under the password manager's name. */
public final class a_2 {
    public static final BarcodeFormat QR_CODE = BarcodeFormat.QR_CODE;

    private a_2() {
    }
}
