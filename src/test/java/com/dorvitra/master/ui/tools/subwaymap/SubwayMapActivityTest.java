/*
 * Checks that the subway map screen loads its bundled HTML page and drives it through a showCity
 * JavaScript call. The test first checks that the page defines that function. It then checks the
 * default city and a switch made through the city picker dialog.
 */
package com.dorvitra.master.ui.tools.subwaymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.dorvitra.master.Screens;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SubwayMapActivityTest {
    @Test
    public void mapPageShowsCityAndPickerSwitchesIt() throws Exception {
        SubwayMapActivity screen = Screens.openFromLauncher(SubwayMapActivity.class);
        ShadowWebView web = Shadows.shadowOf(screen.webView);
        assertEquals("file:///android_asset/subway_map.html", web.getLastLoadedUrl());
        try (InputStream page = screen.getAssets().open("subway_map.html")) {
            // The "\\A" delimiter makes the Scanner return the whole asset as one token, so the
            // call below is known to target a function the page defines.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("function showCity(code, name)"));
        }
        WebViewClient client = web.getWebViewClient();
        // Robolectric does not load the page, so onPageFinished is called by hand to trigger the
        // first showCity call.
        client.onPageFinished(screen.webView, web.getLastLoadedUrl());
        assertEquals("showCity(1100,'北京')", web.getLastEvaluatedJavascript());

        Screens.click(screen, "北京");
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The picker lists 44 entries, each shown with a letter prefix and two spaces before the
        // city name, as position 27 shows.
        assertEquals(44, cities.getCount());
        assertEquals("S  上海", cities.getItemAtPosition(27));
        Shadows.shadowOf(cities).performItemClick(27);
        // The item click's effects are posted, so the looper is idled before the label and
        // JavaScript are read.
        ShadowLooper.idleMainLooper();
        assertEquals("上海", screen.cityLabel.getText().toString());
        assertEquals("showCity(3100,'上海')", web.getLastEvaluatedJavascript());
    }
}
