/*
 * Checks the today's-food picker. The first pick comes from FoodRepository's built-in categories,
 * 换一种 avoids recent repeats, and 复制推荐 copies a prefixed line. The manage dialog switches to a
 * custom list, which later openings of the screen then use. manage reaches that dialog by walking
 * the top bar's views, and find searches the dialog's views for its input and checkbox.
 */
package com.dorvitra.master.ui.tools.todayfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import K7.FoodRepository;

@RunWith(RobolectricTestRunner.class)
public class TodayFoodActivityTest {
    @Test
    public void opensWithABuiltInPickAndItsCategoryTag() {
        TodayFoodActivity screen = Screens.openFromLauncher(TodayFoodActivity.class);
        // resultTag shows a category name. Its index in categories selects the matching list in
        // foodsByCategory.
        int category = FoodRepository.categories.indexOf(screen.resultTag.getText().toString());
        assertTrue(FoodRepository.foodsByCategory.get(category).contains(screen.resultName.getText().toString()));
    }

    @Test
    public void nextPickAvoidsTheLastTenPicks() {
        TodayFoodActivity screen = Screens.openFromLauncher(TodayFoodActivity.class);
        List<String> shown = new ArrayList<>();
        shown.add(screen.resultName.getText().toString());
        for (int i = 0; i < 20; i++) {
            Screens.click(screen, "换一种");
            String name = screen.resultName.getText().toString();
            // Compares each new pick with at most the ten most recent earlier ones, the opening
            // pick included. During the first nine clicks the window holds fewer than ten names.
            assertFalse(shown.subList(Math.max(0, shown.size() - 10), shown.size()).contains(name));
            shown.add(name);
        }
    }

    @Test
    public void copyPutsThePickOnTheClipboard() {
        TodayFoodActivity screen = Screens.openFromLauncher(TodayFoodActivity.class);
        Screens.click(screen, "复制推荐");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天吃：" + screen.resultName.getText(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void customLibraryIsManagedAndUsed() {
        TodayFoodActivity screen = Screens.openFromLauncher(TodayFoodActivity.class);
        AlertDialog dialog = manage(screen);
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // One food per line, so this enters two custom foods.
        input.setText("螺蛳粉\n烤冷面");
        // Ticks the first checkbox found, which switches picks to the custom list.
        find(dialog.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A new screen instance opens with the custom list, so both the choice and the foods
        // outlive the dialog and the first screen.
        TodayFoodActivity again = Screens.openFromLauncher(TodayFoodActivity.class);
        assertEquals("自定义美食", again.resultTag.getText().toString());
        assertTrue(List.of("螺蛳粉", "烤冷面").contains(again.resultName.getText().toString()));
    }

    @Test
    public void emptyCustomLibraryShowsItsMessage() {
        TodayFoodActivity screen = Screens.openFromLauncher(TodayFoodActivity.class);
        AlertDialog dialog = manage(screen);
        // Custom mode is on but nothing was typed, so the next screen shows the empty-library
        // message instead of a food.
        find(dialog.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TodayFoodActivity again = Screens.openFromLauncher(TodayFoodActivity.class);
        assertEquals("自定义美食库为空", again.resultName.getText().toString());
    }

    /** Taps the top bar's manage icon (the last of its right-hand buttons). */
    private static AlertDialog manage(TodayFoodActivity screen) {
        // The content root's first child. Its child 0 is the top bar, and the top bar's child 2
        // holds the right-hand buttons.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup menu = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        menu.getChildAt(1).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static <T> T find(android.view.View v, Class<T> type) {
        // Searches depth-first and returns the first view, in child order, that is an instance of
        // type. v itself is checked first, and null comes back when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
