package E8;

import android.content.Context;

import java.io.File;

/** The drinking-dice asset pack, unpacked whole under files/dice (E7.DownloadRunnable). */
public final class AssetStore {
    private AssetStore() {
    }

    public static File dir(Context context) {
        return new File(context.getFilesDir(), "dice");
    }

    /** The folder only appears once the whole pack is unpacked. */
    public static boolean isCached(Context context) {
        return dir(context).isDirectory();
    }

    public static File assetFile(Context context, String name) {
        return new File(dir(context), name);
    }
}
