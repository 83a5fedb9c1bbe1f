/*
 * Tests the plate-origin screen. open() waits for the placeholder to go, and input() reaches the
 * search field through fixed child positions beside the suggestions section. row() draws a list
 * row through the adapter to read its texts. The tests cover suggestion chips for a typed prefix,
 * correcting a mistyped province character in a full plate, a malformed plate, and opening a
 * province's cities.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LicensePlateQueryActivityTest {
    static LicensePlateQueryActivity open() throws Exception {
        LicensePlateQueryActivity screen = Screens.openFromLauncher(LicensePlateQueryActivity.class);
        Stubs.waitFor(() -> !screen.showPlaceholder);
        return screen;
    }

    static EditText input(LicensePlateQueryActivity s) {
        // This follows a fixed path: the suggestions section's parent holds, at index 0, a
        // container whose first child's first child is the EditText. A layout change there breaks
        // the cast.
        ViewGroup section = (ViewGroup) s.suggestionsSection.getParent();
        return (EditText) ((ViewGroup) ((ViewGroup) section.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    /** The texts of list row i, as the adapter draws it. */
    static List<String> row(LicensePlateQueryActivity s, int i) {
        return Screens.texts(s.list.getAdapter().getView(i, null, s.list));
    }

    @Test
    public void suggestsCodesAndLooksUpAChosenChip() throws Exception {
        LicensePlateQueryActivity screen = open();
        // 31 province entries are loaded before any input.
        assertEquals(31, screen.provinces.size());
        // Lower-case input still matches: 浙a suggests the province chip first, then city codes
        // such as 浙A.
        input(screen).setText("浙a");
        List<String> chips = Screens.texts(screen.suggestionsFlow);
        assertEquals("浙 浙江省", chips.get(0));
        assertTrue(chips.contains("浙A 杭州"));

        Screens.click(screen, "浙A 杭州");
        // Choosing a chip runs the lookup, puts the origin in row 0's second text, and hides the
        // suggestions section.
        assertEquals("归属地：浙江省 · 杭州", row(screen, 0).get(1));
        assertEquals(View.GONE, screen.suggestionsSection.getVisibility());
    }

    @Test
    public void fullPlateIsCorrectedAndCutToItsPrefix() throws Exception {
        LicensePlateQueryActivity screen = open();
        input(screen).setText("奥B12345");
        Screens.click(screen, "查询");
        // A first character that is not a province is corrected, and the plate is cut to its
        // prefix for the lookup. The toast names both the typed plate and the corrected one.
        assertEquals("已将 “奥B12345” 纠正为 “粤B12345”，为您查询归属地", ShadowToast.getTextOfLatestToast());
        assertEquals("归属地：广东省 · 深圳", row(screen, 0).get(1));

        input(screen).setText("京A123");
        Screens.click(screen, "查询");
        // 京A123 is rejected as malformed: an error toast shows, and row 0 reports that no origin
        // was found.
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("未找到归属地", row(screen, 0).get(1));
    }

    @Test
    public void provinceRowOpensItsCities() throws Exception {
        LicensePlateQueryActivity screen = open();
        // Row 1 holds the province 京, and its first child is the tap target that selects it.
        View bj = screen.list.getAdapter().getView(1, null, screen.list);
        ((ViewGroup) bj).getChildAt(0).performClick();
        assertEquals("京", screen.selectedProvinceCode);
        // The selected province's city codes appear in row 2, starting with 京A and then 京B.
        assertTrue(row(screen, 2).get(0).startsWith("京A 京B"));
    }
}
