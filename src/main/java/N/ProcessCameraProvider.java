package N;

import android.content.Context;
import android.graphics.Bitmap;

import O.PreviewView;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for the camera provider (CameraX is not served on Maven Central): bind joins a preview
 * view to an analyzer, so each frame the preview shows is handed to the analyzer on its executor.
 */
public final class ProcessCameraProvider {
    public static F.ListenableFuture getInstance(Context context) { return new F.ListenableFuture(new ProcessCameraProvider()); }

    public void bind(PreviewView preview, Executor executor, Consumer<Bitmap> analyzer) {
        preview.analyzer = frame -> executor.execute(() -> analyzer.accept(frame));
    }
}
