/*
 * Robolectric tests for a screen that turns a step count, weight and height into distance, energy,
 * time and equivalents. The tests fill the fields directly and check the texts shown in the
 * window. One test checks the results for the defaults, and one checks that gender and pace change
 * them and that reset clears the screen.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepsConverterActivityTest {
    private static List<String> shown(StepsConverterActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void stepsBecomeDistanceCaloriesAndTime() {
        StepsConverterActivity screen = Screens.openFromLauncher(StepsConverterActivity.class);
        // All three fields are filled before reading, and the results refresh on each text change.
        screen.stepsEditText.setText("10000");
        screen.weightEditText.setText("70");
        screen.heightEditText.setText("180");
        List<String> shown = shown(screen);
        // The stride is 180 × 0.415 = 74.7 cm, so 10000 steps give 7.47 km, and 7.47 / 1.609 ≈
        // 4.64 miles.
        assertTrue(shown.toString(), shown.contains("7.47") && shown.contains("4.64 英里"));
        // 1553 kJ agrees with about 371 kcal at 4.184 kJ per kcal.
        assertTrue(shown.contains("371") && shown.contains("1553 kJ") && shown.contains("91"));
        assertTrue(shown.contains("74.7 cm / 步") && shown.contains("等效食物") && shown.contains("等效运动"));
    }

    @Test
    public void genderAndPaceChangeTheResultAndResetClears() {
        StepsConverterActivity screen = Screens.openFromLauncher(StepsConverterActivity.class);
        screen.stepsEditText.setText("10000");
        screen.weightEditText.setText("70");
        screen.heightEditText.setText("180");
        Screens.click(screen, "女");
        Screens.click(screen, "快");
        // Tapping the female button stores gender index 1.
        assertEquals(1, screen.gender);
        List<String> shown = shown(screen);
        // 180 × 0.413 = 74.3 cm; 10000 / 130 = 76.9 min; 5.0 METs × 70 kg × 1.282 h = 449 kcal.
        assertTrue(shown.toString(), shown.contains("74.3 cm / 步") && shown.contains("77") && shown.contains("449"));

        // Reset empties the inputs, drops the result flag and sets the pace index back to 1.
        Screens.click(screen, "重置");
        assertEquals("", screen.stepsEditText.getText().toString());
        assertEquals(1, screen.paceIndex);
        assertFalse(screen.hasResult);
    }
}
