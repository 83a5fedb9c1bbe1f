/*
 * Tests the ID number parser. Each case types a number, presses parse and reads every text on the
 * screen. Parsing runs off the main thread, so the helper polls isParsing and drains the main
 * looper until the result is posted. Local checks (empty, length, format) are covered alongside a
 * full result and a number whose check character does not match.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdCardParserActivityTest {
    /**
     * Gives up after 200 rounds of 10 ms, about 2 s. It idles the main looper on each round so
     * that the result posted back to the UI is applied before the texts are read.
     */
    private static List<String> parse(IdCardParserActivity screen, String id) throws InterruptedException {
        screen.idCardInput.setText(id);
        Screens.click(screen, "解析");
        for (int i = 0; i < 200 && screen.isParsing; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void validNumberShowsAreaBirthdayAndSex() throws Exception {
        IdCardParserActivity screen = Screens.openFromLauncher(IdCardParserActivity.class);
        // The final X is a valid check character, and the 17th digit (2) is even, which is why the
        // expected sex is female.
        List<String> shown = parse(screen, "11010519491231002X");
        assertTrue(shown.toString(), shown.contains("校验通过") && shown.contains("北京市") && shown.contains("1949-12-31"));
        assertTrue(shown.contains("女") && shown.contains("116.41") && shown.contains("39.90"));
        // The input is left as typed after parsing, including the upper-case X.
        assertEquals("11010519491231002X", screen.idCardInput.getText().toString());
    }

    @Test
    public void localChecksAndAWrongCheckDigit() throws Exception {
        IdCardParserActivity screen = Screens.openFromLauncher(IdCardParserActivity.class);
        assertTrue(parse(screen, "").contains("请输入身份证号码"));
        assertTrue(parse(screen, "1101051949").contains("身份证号码长度应为18位"));
        // The same number with only the last character changed fails the checksum. The area is
        // still resolved, so a failed check does not hide the rest of the result.
        List<String> shown = parse(screen, "110105194912310021");
        assertTrue(shown.toString(), shown.contains("校验未通过") && shown.contains("北京市"));
        // A letter other than X in the last place is rejected as a format error, not as a checksum
        // failure.
        assertTrue(parse(screen, "11010519491231002A").contains("身份证号码格式不正确"));
    }
}
