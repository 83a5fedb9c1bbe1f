/*
 * Robolectric tests for the dish detail screen, which reads its whole dish from the item_json
 * extra. The first test builds a dish whose detail text mixes sections, name and amount pairs, an
 * image URL line, a separator and a key|value line. It checks how each part is rendered and then
 * places an order. imageInDetail finds the detail picture by walking the view tree, and the last
 * test checks that a missing or unparsable dish closes the page.
 */
package com.dorvitra.master.ui.tools.electronicmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvitra.master.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DishDetailTest {
    /**
     * When json is null the extra is left out entirely, which is the missing-dish case.
     */
    static DishDetailActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DishDetailActivity.class);
        if (json != null) intent.putExtra("item_json", json);
        return Robolectric.buildActivity(DishDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aDishIsOrderedWithItsSpecAndQuantity() throws Exception {
        // Judged by the assertions: "五花肉  500g" is split into a name and an amount, "做法：\n焯水"
        // stays one text, and the URL line becomes a picture rather than text. "火候|小火" splits into
        // two texts, and the 加料 group is hidden because its option list is empty.
        JSONObject dish = new JSONObject().put("id", 12).put("name", "红烧肉").put("description", "肥而不腻")
                .put("detail", "食材：\n五花肉  500g\n冰糖 适量\n\n做法：\n焯水\nhttp://127.0.0.1/step.jpg\n---\n火候|小火")
                .put("spec_groups", new JSONArray()
                        .put(new JSONObject().put("name", "辣度").put("options", new JSONArray()
                                .put(new JSONObject().put("id", 3).put("option_name", "不辣"))
                                .put(new JSONObject().put("id", 4).put("option_name", "微辣"))))
                        .put(new JSONObject().put("name", "加料").put("options", new JSONArray())));
        DishDetailActivity screen = open(dish.toString());
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("红烧肉", "肥而不腻", "食材", "五花肉", "500g", "冰糖", "适量", "做法：\n焯水", "火候", "小火", "辣度")));
        assertFalse(texts.contains("加料"));
        assertFalse(texts.toString().contains("step.jpg"));
        assertTrue(imageInDetail(screen.getWindow().getDecorView())); // the picture line is shown as a picture
        // Choosing 微辣 selects option id 4, and two taps on + take the quantity from 1 to 3. 立即下单
        // returns these as extras, with spec_ids as the JSON text "[4]".
        Screens.click(screen, "微辣");
        Screens.click(screen, "+");
        Screens.click(screen, "+");
        Screens.click(screen, "立即下单");
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals("order", result.getStringExtra("action"));
        assertEquals(12, result.getIntExtra("item_id", 0));
        assertEquals(3, result.getIntExtra("quantity", 0));
        assertEquals("[4]", result.getStringExtra("spec_ids"));
    }

    /**
     * Depth-first search for an ImageView with adjustViewBounds set, which is how the test
     * recognises the detail picture.
     */
    static boolean imageInDetail(android.view.View v) {
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getAdjustViewBounds()) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (imageInDetail(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void aMissingOrBrokenDishClosesThePage() {
        assertTrue(open(null).isFinishing());
        // A string that is not valid JSON finishes the page just like a missing one.
        assertTrue(open("{broken").isFinishing());
    }
}
