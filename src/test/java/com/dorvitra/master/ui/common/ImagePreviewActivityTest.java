/*
 * Checks the image preview screen, which is opened with a list of URLs and a start index in its
 * extras. The start index is clamped to the last page and the page badge follows the pager. A
 * single image hides the badge, an empty list finishes the screen at once, and a save that fails
 * shows a toast, after which the close control finishes the screen.
 */
package com.dorvitra.master.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    /** Opened the way a caller opens it: the image URLs and the start page in extras. */
    private static ImagePreviewActivity open(int index, String... urls) {
        // These extra keys must match the ones the activity reads, or it would open with no pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("preview_urls", new ArrayList<>(Arrays.asList(urls))).putExtra("preview_index", index);
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void startPageIsClampedAndTheBadgeFollowsThePage() {
        // Index 7 in a list of three URLs is clamped to the last page, so the badge reads 3/3.
        ImagePreviewActivity a = open(7, "http://h/1.png", "http://h/2.png", "http://h/3.png");
        assertEquals("3/3", a.pageBadge.getText().toString());
        a.pager.setCurrentItem(1, true);
        assertEquals("2/3", a.pageBadge.getText().toString());
        assertEquals(View.GONE, open(0, "http://h/1.png").pageBadge.getVisibility());
        // With no URLs there is nothing to show, so the screen finishes during setup.
        assertTrue(open(0).isFinishing());
    }

    @Test
    public void savingAnImageThatCannotBeFetchedSaysSoAndCloseEnds() throws Exception {
        // Starts the stub server so the URL below reaches a host that has no image at that path.
        Stubs.start();
        ImagePreviewActivity a = open(0, ApiClient.baseUrl + "/no/such.png");
        Screens.click(a, "保存到相册");
        Stubs.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        ArrayList<View> close = new ArrayList<>();
        // The close control has no text of its own and is found by its content description.
        a.root.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertTrue(a.isFinishing());
    }
}
