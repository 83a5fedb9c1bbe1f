package W0;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/** ZXing's writer under the password manager's name: e() encodes, b(x, y) reads a module of the result. */
public final class f_2 {
    private BitMatrix matrix;

    public f_2(int kind) {
    }

    public f_2 e(String text, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        return this;
    }

    public boolean b(int x, int y) {
        return matrix.get(x, y);
    }
}
