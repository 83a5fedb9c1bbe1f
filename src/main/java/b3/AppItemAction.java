/*
 * Runs one app row's action in ApkExtractorActivity. n 0 shares the APK already extracted for that
 * package through the app's FileProvider. Any other n copies the installed APK into the
 * app-specific apks folder on a worker thread. During a copy the package sits in extracting, and a
 * successful copy records the file in readyApps, which case 0 then reads.
 */
package b3;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dorvitra.master.ui.tools.apkextractor.ApkExtractorActivity;

import java.io.File;

import E8.DimenUtils;
import E8.ToastType;
import functions.Callback;

/** A row's button in ApkExtractorActivity: 0 share the extracted APK, 1 extract (copy) the app's APK. */
public final class AppItemAction implements Callback {
    private final ApkExtractorActivity a;
    private final AppInfo app;
    private final int n;

    public AppItemAction(ApkExtractorActivity a, AppInfo app, int n) {
        this.a = a;
        this.app = app;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            // Requires readyApps to hold a file for this package, and the authority must match the
            // provider named packageName + ".fileprovider".
            Uri uri = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", (File) a.readyApps.get(app.packageName));
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            a.startActivity(Intent.createChooser(send, "分享安装包"));
            return null;
        }
        // Marked before the thread starts so the refreshed list already sees the package in
        // extracting.
        a.extracting.add(app.packageName);
        a.refreshList();
        new Thread(() -> {
            // Named package_version, so pkg at version 1.2 becomes pkg_1.2.apk.
            File dest = new File(a.getExternalFilesDir("apks"), app.packageName + "_" + app.versionName + ".apk");
            boolean ok;
            try {
                ApkExtractorActivity.copyFile(new File(app.sourceDir), dest);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean done = ok;
            // extracting and readyApps are changed only here on the UI thread, never from the copy
            // thread.
            a.runOnUiThread(() -> {
                a.extracting.remove(app.packageName);
                if (done) {
                    a.readyApps.put(app.packageName, dest);
                    DimenUtils.showToast(a, "已提取到 " + dest.getAbsolutePath(), ToastType.SUCCESS);
                } else {
                    DimenUtils.showToast(a, "提取失败", ToastType.ERROR);
                }
                a.refreshList();
            });
        }).start();
        return null;
    }
}
