/*
 * Checks the QR screen, reached from the hub through the add-friend screen. It must replace the
 * placeholder TT number with a numeric one, show the user name and have a drawable set on its QR
 * image view.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendQRActivityTest {
    @Test
    public void showsTheUsersCardAndQrCodeAfterSignIn() throws Exception {
        Stubs.signIn("carol", "pw");
        FriendQRActivity screen = AddFriendActivityTest.openQr(FriendSetup.fromHub("加好友", AddFriendActivity.class));
        // Waits until the "TT号：--" placeholder text is gone before reading the shown texts.
        Stubs.waitFor(() -> !Screens.texts(screen.getWindow().getDecorView()).contains("TT号：--"));
        List<String> shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("TT号：\\d+")));
        assertTrue(shown.contains("carol"));
        assertNotNull(screen.qrImageView.getDrawable());
    }
}
