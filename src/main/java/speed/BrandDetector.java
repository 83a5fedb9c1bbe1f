package speed;

import android.content.Context;
import android.os.Build;

/** The device brand in lower case (Build.BRAND), "vivo" when unknown, as the screens' default. */
public final class BrandDetector {
    private BrandDetector() {
    }

    public static String detect(Context context) {
        String brand = Build.BRAND;
        return brand == null || brand.isEmpty() ? "vivo" : brand.toLowerCase(java.util.Locale.ROOT);
    }
}
