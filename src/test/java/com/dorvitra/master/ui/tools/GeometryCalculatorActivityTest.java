/*
 * Tests for the geometry calculator, driven through its inputs and tabs, reading the result fields
 * after each change. The circle case checks that results refresh as soon as a parameter changes.
 * The triangle case checks the side-rule hint and what reset restores. The solid case checks that
 * the labels switch to volume and surface.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.geometrycalculator.GeometryCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryCalculatorActivityTest {
    @Test
    public void circleThenTriangleWithTheInequalityHint() {
        GeometryCalculatorActivity screen = Screens.openFromLauncher(GeometryCalculatorActivity.class);
        // 78.54 is π·5², so the circle opens with a radius of 5 and a result already computed.
        assertEquals("78.54", screen.resValue1.getText().toString());
        ((EditText) screen.paramInputs.get("r0")).setText("2");
        // There is no calculate button here: setting r0 to 2 refreshes the area on its own, giving
        // π·2² ≈ 12.57.
        assertEquals("12.57", screen.resValue1.getText().toString());

        Screens.click(screen, "三角形");
        // 6.00 and 12.00 are the area and perimeter of a 3-4-5 right triangle, since 3·4/2 = 6 and
        // 3+4+5 = 12.
        assertEquals("6.00", screen.resValue1.getText().toString());
        assertEquals("12.00", screen.resValue2.getText().toString());
        ((EditText) screen.paramInputs.get("c1")).setText("10");
        // With c1 set to 10, the sides can no longer form a triangle because 3 + 4 < 10, so the
        // hint text must appear on the screen.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("提示：任意两边之和必须大于第三边，如 3、4、5 可构成三角形"));

        Screens.click(screen, "重置");
        // Reset puts c1 back to 5, and the area returns to 6.00. This shows reset both restores
        // the inputs and recomputes.
        assertEquals("5", ((EditText) screen.paramInputs.get("c1")).getText().toString());
        assertEquals("6.00", screen.resValue1.getText().toString());
    }

    @Test
    public void solidsShowVolumeAndSurface() {
        GeometryCalculatorActivity screen = Screens.openFromLauncher(GeometryCalculatorActivity.class);
        Screens.click(screen, "长方体");
        // Opening a solid renames the first result label to volume.
        assertEquals("体积", screen.resLabel1.getText().toString());
        // 60.00 and 94.00 match a 3×4×5 box: 3·4·5 = 60 for the volume, and 2·(12+15+20) = 94 for
        // the surface.
        assertEquals("60.00", screen.resValue1.getText().toString());
        assertEquals("94.00", screen.resValue2.getText().toString());
    }
}
