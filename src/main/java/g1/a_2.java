package g1;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/** ZXing's QR reader as the scanner calls it: a(image, hints).c is the decoded text. */
public final class a_2 extends QRCodeReader {
    public Decoded a(BinaryBitmap image, Map hints) throws NotFoundException, ChecksumException, FormatException {
        return new Decoded(decode(image, hints).getText());
    }

    public static final class Decoded {
        public final Object c;

        Decoded(Object text) {
            c = text;
        }
    }
}
