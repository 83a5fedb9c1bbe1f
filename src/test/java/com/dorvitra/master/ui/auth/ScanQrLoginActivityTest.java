/*
 * Drives the QR-login screen under Robolectric against the stub server that Stubs runs. A code
 * shown to the camera preview confirms another device's login. A gallery image holding an unknown
 * token shows the server's message and leaves the scanner ready again. A missing camera permission
 * is asked for and, once granted, starts the preview. Each test opens the screen through open,
 * which signs in first so a scan has an account to confirm with, and qr turns a token into a
 * bitmap that goes either to the preview or into a PNG file.
 */
package com.dorvitra.master.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import C2.ScanClickListener;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ScanQrLoginActivityTest {
    /**
     * Signs in before launching because the first test checks that the confirmed login carries the
     * signed-in account. The camera permission is granted before launch so the screen sees it at
     * start-up, and the main looper is idled so queued setup work runs before a test reads any
     * view.
     */
    static ScanQrLoginActivity open(boolean camera) throws Exception {
        Stubs.signIn("sam", "pw");
        if (camera) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrLoginActivity screen = Screens.openFromLauncher(ScanQrLoginActivity.class);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Encodes text as a 300×300 QR matrix and paints each module as an opaque black or white
     * pixel, one pixel at a time, so the result is a plain bitmap that a decoder can read.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return b;
    }

    /** The last view under v that holds a ScanClickListener (the button labels are hidden). */
    static View button(View v) {
        // Depth-first search: v itself is checked first, then any non-null result from a child
        // replaces it. The last match in layout order therefore wins, and the method returns null
        // when nothing under v holds a ScanClickListener.
        View found = Shadows.shadowOf(v).getOnClickListener() instanceof ScanClickListener ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = button(((ViewGroup) v).getChildAt(i));
            if (in != null) found = in;
        }
        return found;
    }

    @Test
    public void aCodeInTheCameraSignsTheOtherDeviceIn() throws Exception {
        ScanQrLoginActivity screen = open(true);
        // The token is requested from the stub server's create endpoint, the same way another
        // device would obtain one.
        String token = ApiClient.post("/auth/qr/create", null, new JSONObject().put("device", "tv")).getJSONObject("data").getString("token");
        // Handing the frame straight to the preview skips the real camera. The screen decodes the
        // frame, confirms the login and finishes, and waitFor polls for that.
        screen.previewView.showFrame(qr(token));
        Stubs.waitFor(screen::isFinishing);
        assertEquals("已确认登录", ShadowToast.getTextOfLatestToast());
        // The status is read back from the server to show that the confirmation reached it under
        // the signed-in account.
        JSONObject status = ApiClient.request(0, "/auth/qr/status?token=" + token, null).getJSONObject("data");
        assertEquals("confirmed", status.getString("status"));
        assertEquals("sam", status.getString("account"));
    }

    @Test
    public void aPictureOfAnUnknownCodeShowsTheServersAnswerAndScansOn() throws Exception {
        ScanQrLoginActivity screen = open(true);
        // The last ScanClickListener button in the tree is the gallery pick, and the started
        // intent must ask for images.
        button(screen.getWindow().getDecorView()).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File png = new File(screen.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The token in this URL is well formed but was never issued by the server, so the
            // server answers with its not-found message.
            qr("tbox://qr?token=0123456789abcdef0123456789abcdef&v=1").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Stubs.waitFor(() -> "二维码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("二维码不存在", ShadowToast.getTextOfLatestToast());
        // After the failure the parsed token stays on the screen, while the overlay is hidden and
        // scanInProgress is cleared so scanning can start again.
        assertEquals("0123456789abcdef0123456789abcdef", screen.loginToken);
        assertEquals(View.GONE, screen.overlayLayout.getVisibility());
        assertFalse(screen.scanInProgress);
    }

    @Test
    public void withoutTheCameraItAsksForIt() throws Exception {
        ScanQrLoginActivity screen = open(false);
        // Without the permission the screen shows a prompt asking for camera access instead of the
        // preview.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("需要相机权限"));
        button(screen.getWindow().getDecorView()).performClick();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 100 and result 0, which is PERMISSION_GRANTED, stand for the system's
        // answer. The permission is granted on the application first, so any recheck inside the
        // handler passes.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.previewView.getVisibility());
        // A non-null analyzer shows that the camera pipeline was attached after the grant, not
        // only made visible.
        assertTrue(screen.previewView.analyzer != null);
    }
}
