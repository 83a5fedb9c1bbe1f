/*
 * Robolectric tests for the add-dish form. The first test creates a category and a spec template
 * through ApiClient with the signed-in user's token. It then fills the form, feeds a picked PNG
 * back as an activity result, submits, and reads the dish back from the API. The second test
 * checks that submitting without a category is refused. firstByte and submit are helpers: one
 * reads the stored image's first byte, the other finds the form's own submit button.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class AddDishTest {
    @Test
    public void aDishIsCreatedWithItsCategorySpecAndImage() throws Exception {
        Stubs.signIn("dish1", "pw");
        // Stubs.signIn leaves the auth token under this prefs key, and the direct API calls below
        // reuse it.
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        long category = ApiClient.post("/menu/categories", token, new JSONObject().put("name", "主食")).getJSONObject("data").getLong("id");
        long spec = ApiClient.post("/menu/spec-templates", token, new JSONObject().put("name", "辣度")
                .put("options", new JSONArray().put(new JSONObject().put("option_name", "微辣")))).getJSONObject("data").getLong("id");
        AddDishActivity screen = Screens.openFromLauncher(AddDishActivity.class);
        // The spec container holds one row once the template created above has loaded.
        Stubs.waitFor(() -> screen.specContainer.getChildCount() == 1);

        screen.etName.setText("炒饭");
        // Tapping the preview starts an image picker. The result fed back below uses -1
        // (RESULT_OK) and a file Uri pointing at a 4×4 PNG.
        screen.imgPreview.performClick();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rice.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(png)));
        // The picked image is copied into filesDir under a name that starts with dish_ and ends
        // with .jpg. 0xFF is the first byte of a JPEG stream, so the wait holds until the copy has
        // been written out as a JPEG.
        File copy = screen.getFilesDir().listFiles((d, n) -> n.startsWith("dish_") && n.endsWith(".jpg"))[0];
        Stubs.waitFor(() -> firstByte(copy) == 0xFF);
        assertEquals(0xFF, firstByte(copy)); // the picked PNG is kept compressed as JPEG
        screen.tvCategoryName.performClick();
        // Item 0 of the category dialog is 主食, the only category this user has.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // Tapping the spec row selects it and shows a ✓.
        screen.specContainer.getChildAt(0).performClick();
        assertTrue(Screens.texts(screen.specContainer).contains("✓"));
        submit(screen);
        Stubs.waitFor(screen::isFinishing);
        assertEquals(-1, Shadows.shadowOf(screen).getResultCode());
        // The stored dish must carry the chosen category id, the spec template id, and a non-empty
        // image value.
        JSONObject dish = ApiClient.request(0, "/menu/dishes", token).getJSONArray("data").getJSONObject(0);
        assertEquals("炒饭", dish.getString("name"));
        assertEquals(category, dish.getLong("category_id"));
        assertEquals(spec, dish.getJSONArray("spec_template_ids").getLong(0));
        assertTrue(dish.getString("image").length() > 0);
    }

    /**
     * Returns the file's first byte, or -1 when the file is empty or cannot be read.
     */
    static int firstByte(File f) {
        try (java.io.InputStream in = new java.io.FileInputStream(f)) {
            return in.read();
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    /** The form's own 创建菜品 button (the top bar's title says the same). */
    static void submit(AddDishActivity screen) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The title bar matches 创建菜品 as well; the last match found is taken as the form's button.
        screen.getWindow().getDecorView().findViewsWithText(found, "创建菜品", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void aDishNeedsACategory() throws Exception {
        Stubs.signIn("dish2", "pw");
        AddDishActivity screen = Screens.openFromLauncher(AddDishActivity.class);
        // A name alone is not enough to submit: the form refuses with the 请选择分类 toast.
        screen.etName.setText("面条");
        submit(screen);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }
}
