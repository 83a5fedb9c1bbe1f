/*
 * Robolectric tests of the monthly work-hours screen. Each test signs in or stays signed out,
 * opens the screen through opened() or straight from the launcher, edits one month input, taps 保存
 * and reads back the toast and the fields. Saving and then reopening shows that an edited month
 * survives while an untouched month keeps its default value.
 */
package com.dorvitra.master.ui.tools.lightsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LightSalaryHoursTest {
    /**
     * Loading counts as finished only once saveButton is enabled, so reading the inputs any
     * earlier could find them empty.
     */
    static LightSalaryMonthlyHoursActivity opened() throws InterruptedException {
        LightSalaryMonthlyHoursActivity screen = Screens.openFromLauncher(LightSalaryMonthlyHoursActivity.class);
        Stubs.waitFor(() -> screen.saveButton.isEnabled());
        return screen;
    }

    @Test
    public void savedHoursComeBackOnTheNextVisit() throws Exception {
        Stubs.signIn("hours1", "pw");
        LightSalaryMonthlyHoursActivity screen = opened();
        String february = screen.monthHourInputs[1].getText().toString();
        // The default in index 1 must be a whole number from 120.0 to 179.0, for example "160.0".
        assertTrue(february, february.matches("1[2-7]\\d\\.0"));
        screen.monthHourInputs[0].setText("150.5");
        Screens.click(screen, "保存");
        Stubs.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        LightSalaryMonthlyHoursActivity again = opened();
        assertEquals("150.5", again.monthHourInputs[0].getText().toString());
        assertEquals(february, again.monthHourInputs[1].getText().toString());
    }

    @Test
    public void anEmptyMonthIsNotSaved() throws Exception {
        Stubs.signIn("hours2", "pw");
        LightSalaryMonthlyHoursActivity screen = opened();
        // Blanking index 3 makes the save fail with a toast, and the save button stays usable.
        screen.monthHourInputs[3].setText("");
        Screens.click(screen, "保存");
        assertEquals("请输入有效的工时", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.saveButton.isEnabled());
    }

    @Test
    public void signedOutBothScreensClose() {
        // With nobody signed in, both screens finish at once; the toast is checked after the first
        // one.
        assertTrue(Screens.openFromLauncher(LightSalaryMonthlyHoursActivity.class).isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.openFromLauncher(LightSalaryPayslipActivity.class).isFinishing());
    }
}
