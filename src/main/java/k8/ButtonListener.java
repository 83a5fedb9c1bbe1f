/*
 * Acts on the wallpaper shown, taken from the activity's list by currentIndex, and reports the
 * outcome with a toast.
 */
package k8;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;

import com.dorvitra.master.ui.tools.wallpaperextractor.WallpaperExtractorActivity;

import java.io.FileInputStream;
import java.io.InputStream;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import functions.Callback;

/** Buttons of WallpaperExtractorActivity: 0 save the shown wallpaper to the gallery, 1 set it as the wallpaper. */
public final class ButtonListener implements Callback {
    private final WallpaperExtractorActivity a;
    private final int n;

    public ButtonListener(WallpaperExtractorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Does nothing before any wallpaper is extracted, which also keeps get() off an empty
        // list.
        if (a.wallpapers.isEmpty()) return null;
        WallpaperItem item = a.wallpapers.get(a.currentIndex);
        if (n == 0) {
            boolean saved = GallerySaver.savePng(a, BitmapFactory.decodeFile(item.file.getAbsolutePath()), "wallpaper");
            DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
        } else {
            try (InputStream in = new FileInputStream(item.file)) {
                // The stream is closed by try-with-resources, and any exception, such as a missing
                // file or denied permission, ends in the failure toast.
                WallpaperManager.getInstance(a).setStream(in);
                DimenUtils.showToast(a, "壁纸已应用", ToastType.SUCCESS);
            } catch (Exception e) {
                DimenUtils.showToast(a, "应用失败", ToastType.ERROR);
            }
        }
        return null;
    }
}
