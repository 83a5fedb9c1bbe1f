/*
 * Robolectric tests of QR sign-in. The screen shows a code fetched from the stub server, and the
 * test decodes that code from the image, then scans and confirms it through the API as a second
 * signed-in user. The tests follow darkBackground from pending to scanned to a finished screen
 * with that user's name stored, and from pending to expired and back after a refresh. The
 * countdown label starts at 05:00.
 */
package com.dorvitra.master.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class QrLoginActivityTest {
    /** Another signed-in device acting on the QR code (scan or confirm). */
    static String other(String account, String path, String qrToken) throws Exception {
        // other signs in through LoginActivity on the same stub server, reads the token that
        // sign-in stored, and posts the QR token to the given path as that user.
        String token = Stubs.signIn(account, "pw").getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.auth_token", null);
        ApiClient.post(path, token, new JSONObject().put("token", qrToken));
        return token;
    }

    static QrLoginActivity openWithCode() throws Exception {
        Stubs.start();
        QrLoginActivity screen = Screens.openFromLauncher(QrLoginActivity.class);
        // The test treats a lightBackground above zero as the sign that a code has loaded.
        Stubs.waitFor(() -> screen.lightBackground > 0);
        return screen;
    }

    @Test
    public void showsACodeThatCountsDownAndSignsInOnceConfirmed() throws Exception {
        QrLoginActivity screen = openWithCode();
        assertNotNull(screen.darkCard.getDrawable());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("二维码有效期 05:00"));
        String qr = decoded(screen);
        other("erin", "/auth/qr/scan", qr);
        // Advancing the looper by one simulated second lets the screen's timed work run before the
        // test waits for the scanned status.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Stubs.waitFor(() -> "scanned".equals(screen.darkBackground));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("扫码成功"));
        other("erin", "/auth/qr/confirm", qr);
        // Up to 20 rounds are made, each one simulated second followed by a real wait, until the
        // screen finishes after the confirmation.
        for (int i = 0; i < 20 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Stubs.waitFor(screen::isFinishing);
        }
        assertTrue(screen.isFinishing());
        assertEquals("erin", PrefsStore.getString(screen, "flutter.username"));
    }

    @Test
    public void expiresAndRefreshes() throws Exception {
        QrLoginActivity screen = openWithCode();
        // Advancing 310 seconds passes the 300-second lifetime that the 05:00 label shows, so the
        // code is expired.
        ShadowLooper.idleMainLooper(310, TimeUnit.SECONDS);
        assertEquals("expired", screen.darkBackground);
        Screens.click(screen, "点击刷新");
        // After the refresh, lightBackground is 300 again, which matches a fresh five-minute code.
        Stubs.waitFor(() -> screen.lightBackground == 300);
        assertEquals("pending", screen.darkBackground);
    }

    static String decoded(QrLoginActivity screen) throws Exception {
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) screen.darkCard.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The PURE_BARCODE hint tells the reader that the image holds only the code, and the ARGB
        // pixel array feeds its luminance source directly.
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
