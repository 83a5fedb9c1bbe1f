/*
 * Robolectric tests of the APK extractor screen. install() registers packages with the shadow
 * package manager, each with an APK file holding the text "apk of <package>" and one native
 * library in a named ABI folder. The tests wait for the apps list to fill, then check the list
 * rows, search, the user and system tabs, extraction into readyApps, and the share chooser.
 */
package com.dorvitra.master.ui.tools.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.apkextractor.ApkExtractorActivity;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkExtractorActivityTest {
    /**
     * Creates the folder and any parents under the app cache directory; mkdirs just returns false
     * when the folder already exists, so repeated calls are harmless.
     */
    private static File dir(String name) {
        File d = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        d.mkdirs();
        return d;
    }

    /**
     * system sets FLAG_SYSTEM, which places the app under the 系统应用 tab. abiDir names the
     * nativeLibraryDir folder: "arm64" shows as 64 BIT and "arm" as 32 BIT in the tests below.
     */
    private static void install(String label, String pkg, boolean system, String abiDir) throws Exception {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.targetSdkVersion = 33;
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        File apk = new File(dir("src"), pkg + ".apk");
        Files.write(apk.toPath(), ("apk of " + pkg).getBytes());
        info.sourceDir = apk.getPath();
        File lib = dir(pkg + "/lib/" + abiDir);
        Files.write(new File(lib, "libmain.so").toPath(), new byte[1]);
        info.nativeLibraryDir = lib.getPath();
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // Shown as "v2.1(21)", next to "API 33" from targetSdkVersion.
        p.versionName = "2.1";
        p.setLongVersionCode(21);
        p.applicationInfo = info;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null when the tree has none;
     * the screen's search box is found this way.
     */
    private static EditText findInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = findInput(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(ApkExtractorActivity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void extractsAnAppsApkAndSharesIt() throws Exception {
        install("Notes", "org.example.notes", false, "arm64");
        ApkExtractorActivity screen = Screens.openFromLauncher(ApkExtractorActivity.class);
        TestImages.await(() -> !screen.apps.isEmpty());
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Notes", "org.example.notes", "v2.1(21)", "API 33", "64 BIT")));

        // Narrows the list to Notes before extracting.
        findInput(screen.getWindow().getDecorView()).setText("notes");
        Screens.click(screen, "提取");
        TestImages.await(() -> !screen.readyApps.isEmpty());
        assertTrue(texts(screen).containsAll(List.of("分享", "已提取")));
        // readyApps maps a package name to its extracted copy, whose bytes must equal the source
        // APK file.
        File copy = (File) screen.readyApps.get("org.example.notes");
        assertArrayEquals("apk of org.example.notes".getBytes(), Files.readAllBytes(copy.toPath()));

        Screens.click(screen, "分享");
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent, whose stream must be a content uri rather than
        // a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class).getScheme());
    }

    @Test
    public void tabsSearchAndBitnessFollowTheApps() throws Exception {
        install("Old Game", "org.example.game", false, "arm");
        install("Settings Helper", "org.example.sys", true, "arm64");
        ApkExtractorActivity screen = Screens.openFromLauncher(ApkExtractorActivity.class);
        TestImages.await(() -> !screen.apps.isEmpty());

        EditText search = findInput(screen.getWindow().getDecorView());
        // The upper-case query still matches both lower-case package names, and each tab label
        // carries its count of matches.
        search.setText("ORG.EXAMPLE");
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("用户应用 (1)", "系统应用 (1)", "Old Game", "32 BIT")));
        Screens.click(screen, "系统应用 (1)");
        assertTrue(texts(screen).containsAll(List.of("Settings Helper", "64 BIT")) && !texts(screen).contains("Old Game"));
        search.setText("nothing");
        // Nothing matches, so the user tab count drops to 0 and the empty-result message shows.
        assertTrue(texts(screen).containsAll(List.of("用户应用 (0)", "未找到匹配的应用")));
    }
}
