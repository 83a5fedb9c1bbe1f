package O;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.function.Consumer;

/** CameraX's PreviewView (stand-in; CameraX is not on the build's class path): shows each frame it is given and passes it to the bound analyzer. */
public final class PreviewView extends ImageView {
    public Consumer<Bitmap> analyzer;

    public PreviewView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void showFrame(Bitmap frame) {
        setImageBitmap(frame);
        if (analyzer != null) analyzer.accept(frame);
    }
}
