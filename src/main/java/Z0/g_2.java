package Z0;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/** ZXing's HybridBinarizer under the scanner's name (the ZXing class is final). */
public final class g_2 extends Binarizer {
    private final HybridBinarizer hybrid;

    public g_2(LuminanceSource source) {
        super(source);
        hybrid = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException { return hybrid.getBlackRow(y, row); }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException { return hybrid.getBlackMatrix(); }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) { return new g_2(source); }
}
