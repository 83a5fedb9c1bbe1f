/*
 * Checks the area-code screen's live filter: setting the search text filters the list right away,
 * matching either a code or a city name, and text with no match shows the empty message in the
 * content area.
 */
package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.areacodequery.AreaCodeQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaCodeQueryActivityTest {
    @Test
    public void filtersByCodeOrCityAndShowsNoMatch() throws Exception {
        AreaCodeQueryActivity screen = Screens.openFromLauncher(AreaCodeQueryActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        screen.searchInput.setText("0571");
        // filteredEntries holds String arrays with the city name at index 0. No click is needed,
        // because filtering follows the text change itself.
        assertEquals("杭州", ((String[]) screen.filteredEntries.get(0))[0]);
        screen.searchInput.setText("深圳");
        assertTrue(Screens.texts(screen.adapter.getView(0, null, screen.contentArea)).contains("0755"));
        screen.searchInput.setText("99999");
        assertTrue(Screens.texts(screen.contentArea).contains("未找到匹配的区号"));
    }
}
