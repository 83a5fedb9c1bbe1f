package com.dorvitra.master;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the stubs/ server and the app with MainActivity under Robolectric as its host, signs in
 * first when -Dsignin=account:password is given (a new account is registered), opens the screen named by
 * -Dscreen (a class name the launcher lists) if any, saves a PNG of what shows to -Dpng
 * (target/screen.png) and prints the texts it shows. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Stubs.start();
        String signIn = System.getProperty("signin", "");
        if (!signIn.isEmpty()) {
            String[] accountAndPassword = signIn.split(":", 2);
            Stubs.signIn(accountAndPassword[0], accountAndPassword[1]);
        }
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            TextView row = Screens.findText(shown.getWindow().getDecorView(), screen);
            if (row == null) {
                throw new IllegalArgumentException("the launcher lists no " + screen);
            }
            row.performClick();
            Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
            shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        for (int i = 0; i < 40; i++) { // let background loads post their results
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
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
    }
}
