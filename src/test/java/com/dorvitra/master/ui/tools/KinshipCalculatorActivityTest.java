/*
 * Tests the kinship calculator. Relation buttons are tapped to build a chain, and the screen shows
 * the resulting title along with undo, clear and reset. Because the kinship table loads
 * asynchronously, the helper waits for KinshipData.data before any tap. The last test calls
 * KinshipData.resolve directly to check every person a chain can mean.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.kinship.KinshipCalculatorActivity;

import kinshipdata.KinshipData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KinshipCalculatorActivityTest {
    /**
     * Waits up to 200 × 10 ms for the shared table. Taps made before it arrives would not find a
     * title.
     */
    private static KinshipCalculatorActivity open() throws InterruptedException {
        KinshipCalculatorActivity screen = Screens.openFromLauncher(KinshipCalculatorActivity.class);
        for (int i = 0; i < 200 && KinshipData.data == null; i++) {
            Thread.sleep(10);
        }
        return screen;
    }

    private static List<String> shown(KinshipCalculatorActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void chainGivesTitlesUndoAndClear() throws Exception {
        KinshipCalculatorActivity screen = open();
        // Father's father gives grandpa as the main title, with the formal term listed as another
        // form of address.
        Screens.click(screen, "父");
        Screens.click(screen, "父");
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("爷爷") && shown.contains("其他称呼：祖父"));
        Screens.click(screen, "撤回");
        // Undo removes only the last step, which leaves father.
        assertTrue(shown(screen).contains("爸爸"));
        Screens.click(screen, "清空");
        assertTrue(shown(screen).contains("请选择关系"));
    }

    @Test
    public void hintsForSameSexSpouseAndLongChains() throws Exception {
        KinshipCalculatorActivity screen = open();
        // Wife of wife triggers the same-sex hint in place of a title.
        Screens.click(screen, "妻");
        Screens.click(screen, "妻");
        assertTrue(shown(screen).contains("暂时不支持同性婚姻称呼查询，怎么称呼你决定~"));
        Screens.click(screen, "重置");
        Screens.click(screen, "妻");
        Screens.click(screen, "夫");
        assertTrue(shown(screen).contains("是男是女不重要，是你就好"));
        Screens.click(screen, "重置");
        // Sixteen steps of son are enough to reach the long-chain hint.
        for (int i = 0; i < 16; i++) {
            Screens.click(screen, "子");
        }
        assertTrue(shown(screen).contains("再玩就玩坏了"));
    }

    @Test
    public void resolveReadsEachPossiblePerson() {
        // Loads the table on this thread, so this test needs no activity and no waiting.
        KinshipData.load();
        List<String> out = new ArrayList<>();
        // A father's son can be an older brother, a younger brother or oneself, shown here as the
        // empty string. All three must be returned.
        KinshipData.resolve(",f,s", out, new HashSet<>());
        assertTrue(out.toString(), out.contains("ob") && out.contains("lb") && out.contains(""));
        out.clear();
        // A man's wife's father's son is her brother, never himself.
        KinshipData.resolve("1,w,f,s", out, new HashSet<>());
        assertTrue(out.toString(), out.size() == 2 && out.contains("w,ob") && out.contains("w,lb"));
    }
}
