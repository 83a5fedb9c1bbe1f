package O;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.function.Consumer;

/** Camera preview view (stand-in): shows each frame it is given and passes it to the bound analyzer. */
public final class j extends ImageView {
    public Consumer<Bitmap> analyzer;

    public j(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void showFrame(Bitmap frame) {
        setImageBitmap(frame);
        if (analyzer != null) analyzer.accept(frame);
    }
}
