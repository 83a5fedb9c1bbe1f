/*
 * Opens the online certificate generator, presses generate and checks that the request ends in a
 * '生成失败：' toast while the save button stays hidden.
 */
package com.dorvitra.master.ui.tools.onlinecertificategenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.studentcertificategenerator.StudentCertificateGeneratorActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineCertificateGeneratorActivityTest {
    @Test
    public void generateRunsToTheHiddenAddressAndShowsTheError() throws InterruptedException {
        OnlineCertificateGeneratorActivity a = Screens.openFromLauncher(OnlineCertificateGeneratorActivity.class);
        ViewGroup content = (ViewGroup) a.saveButton.getParent();
        // The generate button is found as the view two places before saveButton in their shared
        // parent.
        content.getChildAt(content.indexOfChild(a.saveButton) - 2).performClick();
        // Reuses the student certificate test's helper to read the toast once the request has
        // finished.
        assertTrue(StudentCertificateGeneratorActivityTest.toastAfterRequest().startsWith("生成失败："));
        // After a failed generate, saveButton stays GONE.
        assertEquals(View.GONE, a.saveButton.getVisibility());
    }
}
