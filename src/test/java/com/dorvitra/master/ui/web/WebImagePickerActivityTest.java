/*
 * Robolectric tests of the picker that lists images found on a web page, passed in as a JSON array
 * of [url, width, height] triples. One test covers dropping duplicates, selecting cells, the
 * large-size filter and select-all. The other saves an image the stub server cannot serve and
 * waits for the failure count.
 */
package com.dorvitra.master.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class WebImagePickerActivityTest {
    /** Opened the way a web tool opens it: the sniffed images and the page address in extras. */
    private static WebImagePickerActivity open(String images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebImagePickerActivity.class)
                .putExtra("extra_images", images).putExtra("extra_page_url", "https://example.org/page");
        return Robolectric.buildActivity(WebImagePickerActivity.class, intent).setup().get();
    }

    private static void clickCell(WebImagePickerActivity a, String label) {
        Screens.click(a, label);
    }

    @Test
    public void dedupesFiltersLargeAndSelectsAll() {
        // The second URL differs only by a leading space and is dropped as a duplicate, leaving 2
        // images.
        WebImagePickerActivity a = open("[[\"http://h/a.png\",800,600],[\" http://h/a.png\",800,600],[\"http://h/b.jpg\",120,90]]");
        assertEquals(2, a.images.size());
        clickCell(a, "120 x 90");
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("已选择 1 张"));
        ViewGroup row = (ViewGroup) Screens.findText(a.getWindow().getDecorView(), "筛选大尺寸图片").getParent();
        // The last child of the filter row is its switch; turning it on hides the small 120 x 90
        // image.
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertTrue(!Screens.texts(a.getWindow().getDecorView()).contains("120 x 90"));
        Screens.click(a, "全选");
        // The count still includes the hidden but selected 120 x 90 image. Select all adds the one
        // visible image to make 2, and clearing removes only that one, leaving 1.
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("已选择 2 张"));
        Screens.click(a, "取消全选");
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("已选择 1 张"));
    }

    @Test
    public void savingAnImageThatCannotBeFetchedReportsTheFailure() throws Exception {
        Stubs.start();
        WebImagePickerActivity a = open("[[\"" + ApiClient.baseUrl + "/no/such.png\",800,600]]");
        clickCell(a, "800 x 600");
        Screens.click(a, "保存到相册");
        // Saving finishes later, so the test polls the latest toast until the failure text
        // appears.
        Stubs.waitFor(() -> "已保存 0 张，1 张失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存 0 张，1 张失败", ShadowToast.getTextOfLatestToast());
    }
}
