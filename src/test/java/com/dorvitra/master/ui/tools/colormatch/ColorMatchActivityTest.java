/*
 * These Robolectric tests drive the colour-pairing screen through its visible labels. They cycle
 * the pairings, copy the shown pair, rename a panel through a dialog, hide the panels with a tap,
 * and save a poster image. Each test opens a fresh activity with Screens.openFromLauncher, so
 * every test starts on the first pairing (青柠绿 over 炭黑灰), and the other expectations count from it.
 */
package com.dorvitra.master.ui.tools.colormatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorMatchActivityTest {
    /**
     * Gathers every text under the window's decor view, so a check passes wherever on screen the
     * label sits.
     */
    private static List<String> shown(ColorMatchActivity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void showsPairingsAndSwitchesToTheNext() {
        ColorMatchActivity a = Screens.openFromLauncher(ColorMatchActivity.class);
        assertTrue(shown(a).containsAll(List.of("青柠绿", "#BFFF00", "191 255 0", "炭黑灰", "#222222", "34 34 34")));
        // The window background is the second colour of the first pairing: 0xFF222222 is #222222
        // with full alpha.
        assertEquals(0xFF222222, ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor());
        Screens.click(a, "换一组");
        assertTrue(shown(a).containsAll(List.of("活力橙", "#FF7D00", "深海蓝", "26 26 46")));
        // One earlier click plus these ten makes eleven advances, so the screen shows the twelfth
        // pairing, at index 11.
        for (int i = 1; i < 11; i++) Screens.click(a, "换一组");
        // 鸦青 is #2D3E50: its RGB text agrees with the HEX (it read "45 61 80").
        assertTrue(shown(a).containsAll(List.of("鹅黄", "鸦青", "#2D3E50", "45 62 80")));
    }

    @Test
    public void copiesTheShownPairing() {
        ColorMatchActivity a = Screens.openFromLauncher(ColorMatchActivity.class);
        Screens.click(a, "复制配色");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each colour is one line of name, HEX and RGB(r g b), and the two lines are joined by a
        // single newline.
        assertEquals("青柠绿 #BFFF00 RGB(191 255 0)\n炭黑灰 #222222 RGB(34 34 34)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制配色", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customNamesReplaceThePanelNamesAndTapsHideThePanels() {
        ColorMatchActivity a = Screens.openFromLauncher(ColorMatchActivity.class);
        Screens.click(a, "编辑文字");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) Shadows.shadowOf(dialog).getView();
        ((EditText) form.getChildAt(1)).setText(" 春日 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog button run before the labels are read.
        ShadowLooper.idleMainLooper();
        assertEquals("春日", a.topValueView.getText().toString());
        // The bottom name keeps its pairing name, so only the edited field is replaced.
        assertEquals("炭黑灰", a.bottomValueView.getText().toString());
        ((View) a.topPanel.getParent()).performClick();
        assertEquals(View.INVISIBLE, a.topPanel.getVisibility());
        assertEquals(View.INVISIBLE, a.bottomPanel.getVisibility());
    }

    @Test
    public void savesThePosterToTheGallery() {
        ColorMatchActivity a = Screens.openFromLauncher(ColorMatchActivity.class);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes the screen writes to this gallery URI land in saved, where they can be decoded
        // below.
        Shadows.shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(a, "保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Bitmap poster = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(1920, poster.getHeight());
        // The save button is enabled again once saving has finished.
        assertTrue(a.saveButton.isEnabled());
    }
}
