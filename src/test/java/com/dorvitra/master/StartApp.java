package com.dorvitra.master;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvitra.master.ui.auth.LoginActivity;
import com.dorvitra.master.ui.tools.pdf.PlainPdfRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts the stubs/ server (or uses the one -Dserver names) and the app with MainActivity under
 * Robolectric as its host, on a device with an external storage folder (PDF pages drawn by
 * PlainPdfRenderer, as PdfRenderer has no native part here), signs in first when
 * -Dsignin=account:password is given (a new account is registered), opens the screen named by -Dscreen
 * (an activity of the manifest: through its launcher row, or started directly as its opener would) with
 * the -Dextra.NAME=VALUE extras, taps the views showing the -Dclick texts (comma-separated), saves a PNG
 * of what shows to -Dpng (target/screen.png) and prints the texts it shows, or that it closed itself. -Dservice with
 * -Daction (comma-separated) starts a service of the manifest instead, with overlays allowed, and prints the texts of
 * the windows it adds (once it is destroyed, as the system does, when it stopped itself). Each step also prints the
 * last toast it showed, and a failed sign-in says so.
 * Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlainPdfRenderer.class, PlainPdfRenderer.PlainPage.class})
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Stubs.start();
        String signIn = System.getProperty("signin", "");
        if (!signIn.isEmpty()) {
            String[] accountAndPassword = signIn.split(":", 2);
            LoginActivity login = Stubs.signIn(accountAndPassword[0], accountAndPassword[1]);
            if (!login.isFinishing()) { // it closes itself once signed in
                System.out.println("== sign-in as " + accountAndPassword[0] + " failed");
                printToast(0);
            }
        }
        int toasts = ShadowToast.shownToastCount();
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        String service = System.getProperty("service", "");
        if (!service.isEmpty()) {
            ShadowSettings.setCanDrawOverlays(true);
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofNanos(1_000_000_000L / 60)); // a 60 Hz display
            ShadowWindowManagerImpl windows = Shadow.extract(shown.getSystemService(WindowManager.class));
            int before = windows.getViews().size();
            ServiceController<? extends Service> controller = Robolectric.buildService(
                    Class.forName(manifestName(shown, service, true)).asSubclass(Service.class)).create();
            Service started = controller.get();
            for (String action : System.getProperty("action", "").split(",")) {
                started.onStartCommand(new Intent(action), 0, 0);
            }
            for (int ms = 0; ms < 2000; ms++) { // two seconds of frames
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            boolean stopped = ((ShadowService) Shadow.extract(started)).isStoppedBySelf();
            if (stopped) {
                controller.destroy();
                ShadowLooper.idleMainLooper();
            }
            System.out.println("== " + service + " windows" + (stopped ? " (it stopped itself)" : ""));
            for (View window : windows.getViews().subList(before, windows.getViews().size())) {
                Screens.texts(window).forEach(System.out::println);
            }
            printToast(toasts);
            return;
        }
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            TextView row = Screens.findText(shown.getWindow().getDecorView(), screen);
            Intent started = new Intent().setClassName(shown, manifestName(shown, screen, false));
            if (row != null) {
                row.performClick();
                started = Shadows.shadowOf(shown).getNextStartedActivity();
            }
            putExtras(started);
            shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        waitForLoads();
        for (String click : System.getProperty("click", "").split(",")) {
            if (!click.isEmpty()) {
                Screens.click(shown, click);
                waitForLoads();
            }
        }
        if (shown.isFinishing()) {
            System.out.println("== " + shown.getClass().getSimpleName() + " closed itself");
            printToast(toasts);
            return;
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " (PNG: " + png + ")");
        for (String text : Screens.texts(root)) {
            System.out.println(text);
        }
        printToast(toasts);
    }

    /** Prints the last toast, if more than before toasts have been shown. */
    private static void printToast(int before) {
        if (ShadowToast.shownToastCount() > before) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void waitForLoads() throws InterruptedException {
        for (int i = 0; i < 40; i++) { // let background loads post their results
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The full name of the manifest's activity (or service) with this simple name. */
    private static String manifestName(Activity host, String simpleName, boolean service) throws Exception {
        PackageInfo info = host.getPackageManager().getPackageInfo(host.getPackageName(),
                service ? PackageManager.GET_SERVICES : PackageManager.GET_ACTIVITIES);
        for (ComponentInfo component : service ? info.services : info.activities) {
            if (component.name.endsWith("." + simpleName)) {
                return component.name;
            }
        }
        throw new IllegalArgumentException("the manifest has no " + simpleName);
    }

    /** -Dextra.NAME=VALUE: a string, or with a prefix int:, long:, boolean:, strings: or ints: (comma-separated). */
    private static void putExtras(Intent intent) {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (!key.startsWith("extra.")) {
                continue;
            }
            String name = key.substring(6), value = System.getProperty(key);
            String type = value.matches("(?s)(int|long|boolean|strings|ints):.*") ? value.substring(0, value.indexOf(':')) : "";
            String v = value.substring(type.isEmpty() ? 0 : type.length() + 1);
            switch (type) {
                case "int": intent.putExtra(name, Integer.parseInt(v)); break;
                case "long": intent.putExtra(name, Long.parseLong(v)); break;
                case "boolean": intent.putExtra(name, Boolean.parseBoolean(v)); break;
                case "strings": intent.putStringArrayListExtra(name, new ArrayList<>(Arrays.asList(v.split(",")))); break;
                case "ints": intent.putExtra(name, Arrays.stream(v.split(",")).mapToInt(Integer::parseInt).toArray()); break;
                default: intent.putExtra(name, v);
            }
        }
    }
}
