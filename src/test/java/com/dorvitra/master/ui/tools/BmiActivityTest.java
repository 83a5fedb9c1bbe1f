/*
 * Tests the BMI and basal metabolism calculator, which recalculates as soon as the fields change
 * and needs no button. Normal values must show the healthy-range advice and the metabolism card.
 * Obese values must show the medical advice, and an older age the accuracy note. The gender and
 * activity selectors update the screen's fields, and clearing inputs brings back the placeholder
 * prompts one by one.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.bmi.BmiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BmiActivityTest {
    private static List<String> shown(BmiActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void normalBmiGetsItsAdviceAndTheBmrCard() {
        BmiActivity screen = Screens.openFromLauncher(BmiActivity.class);
        screen.heightInput.setText("170");
        screen.weightInput.setText("65");
        screen.ageInput.setText("30");
        // The height is entered in centimetres and used in metres: 65 / 1.7² ≈ 22.49.
        assertEquals(65 / (1.7 * 1.7), screen.bmi, 1e-9);
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("体重在健康范围内，请继续保持良好生活习惯") && shown.contains("处于理想体重范围内"));
        assertTrue(shown.contains("基础代谢是维持生命所需的最低热量，乘以活动系数得到每日总消耗。"));

        ((View) screen.toggleViews.get(1)).performClick();
        ((View) screen.activityViews.get(3)).performClick();
        assertFalse(screen.isMale);
        assertEquals(3, screen.selectedActivityIndex);
    }

    @Test
    public void obeseAndElderlyAndReset() {
        BmiActivity screen = Screens.openFromLauncher(BmiActivity.class);
        screen.heightInput.setText("170");
        screen.weightInput.setText("90");
        screen.ageInput.setText("70");
        List<String> shown = shown(screen);
        // 90 / 1.7² ≈ 31.1 gets the see-a-doctor advice, and age 70 adds the note about estimates
        // for older people.
        assertTrue(shown.toString(), shown.contains("建议就医评估，制定科学减重方案"));
        assertTrue(shown.contains("提示：年龄较大者实际基础代谢可能与公式估算有偏差，仅供参考。"));

        // Clearing only the age brings back the full-input prompt. Clearing the height as well
        // asks for height and weight.
        screen.ageInput.setText("");
        assertTrue(shown(screen).contains("输入身高、体重与年龄后计算"));
        screen.heightInput.setText("");
        assertTrue(shown(screen).contains("请输入身高和体重"));
    }
}
