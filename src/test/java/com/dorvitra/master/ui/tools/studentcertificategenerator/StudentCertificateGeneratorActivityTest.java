/*
 * Checks that the student certificate generator, when its generate request fails, shows an error
 * toast and leaves the save-again button and image bytes unset. toastAfterRequest polls for the
 * toast, and other tests can reuse it because it is public.
 */
package com.dorvitra.master.ui.tools.studentcertificategenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentCertificateGeneratorActivityTest {
    /** Waits for the request thread's toast. */
    public static String toastAfterRequest() throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each time
        // so a toast posted from the request thread gets shown; it returns null if none appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void generateRunsToTheHiddenAddressAndShowsTheError() throws InterruptedException {
        StudentCertificateGeneratorActivity a = Screens.openFromLauncher(StudentCertificateGeneratorActivity.class);
        ViewGroup content = (ViewGroup) a.saveAgainButton.getParent();
        // The generate button is found by layout position: two children before saveAgainButton in
        // the same parent.
        content.getChildAt(content.indexOfChild(a.saveAgainButton) - 2).performClick();
        assertTrue(toastAfterRequest().startsWith("生成失败："));
        assertEquals(View.GONE, a.saveAgainButton.getVisibility());
        // No image bytes are kept after a failed request, so there is nothing to save again.
        assertEquals(null, a.imageBytes);
    }
}
