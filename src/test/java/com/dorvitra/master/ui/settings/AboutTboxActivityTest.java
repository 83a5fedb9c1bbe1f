/*
 * Checks the About screen: its version rows and contact texts, copying the group number to the
 * clipboard, and the rows that open other screens. opened() taps a row, takes the intent the
 * screen started, builds that activity from it and returns its texts. The rows that open the
 * policy and agreement screens are checked this way. classOf turns a started intent back into its
 * activity class.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.profile.MilestoneActivity;
import com.dorvitra.master.ui.profile.UpdateLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutTboxActivityTest {
    /**
     * The intent is taken right after the tap, so the next started activity belongs to this row.
     */
    private static List<String> opened(Activity from, String row) {
        Screens.click(from, row);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsVersionRowsAndCopiesTheQqGroup() {
        AboutTboxActivity screen = Screens.openFromLauncher(AboutTboxActivity.class);
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("软件版本") && texts.contains("构建版本号"));
        assertTrue(texts.contains("contact@mail.example"));

        // Tapping the group number copies exactly that text as the first clip item.
        Screens.click(screen, "123456789");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void opensThePrivacyPolicyAndTheUserAgreement() {
        AboutTboxActivity screen = Screens.openFromLauncher(AboutTboxActivity.class);
        List<String> policy = opened(screen, "隐私政策");
        assertTrue(policy.contains("TBox隐私政策") && policy.contains("最后更新：2026年10月24日"));
        assertTrue(policy.contains("5. 第三方SDK信息公示"));

        List<String> agreement = opened(screen, "用户协议");
        assertTrue(agreement.contains("TBox用户协议") && agreement.contains("11. 联系我们"));
    }

    @Test
    public void opensTheUpdateLogAndTheMilestones() {
        AboutTboxActivity screen = Screens.openFromLauncher(AboutTboxActivity.class);
        Screens.click(screen, "更新日志");
        assertEquals(UpdateLogActivity.class, classOf(Shadows.shadowOf(screen).getNextStartedActivity()));
        Screens.click(screen, "里程碑");
        assertEquals(MilestoneActivity.class, classOf(Shadows.shadowOf(screen).getNextStartedActivity()));
    }
}
