/*
 * Tests the custom API configuration screen, opened with the same intent the settings row sends.
 * Importing from the clipboard is tried with JSON that lacks apiUrl, which must fail with a toast,
 * and then with a valid config, which must be listed and stored. The list is then driven through
 * the add and edit dialog and the row's delete control. ApiStore is read to confirm what was
 * saved.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ApiStore;

@RunWith(RobolectricTestRunner.class)
public class VideoParseConfigActivityTest {
    /**
     * Goes through the settings screen and builds the config activity from the intent the tools
     * row started, so the activity gets exactly what settings passes it.
     */
    private static VideoParseConfigActivity open() {
        SettingsActivity settings = Screens.openFromLauncher(SettingsActivity.class);
        Screens.click(settings, "工具配置");
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(VideoParseConfigActivity.class, next).setup().get();
    }

    private static List<String> texts(VideoParseConfigActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /**
     * Fills the newest alert dialog's first two EditTexts, in depth-first order, as the name and
     * the URL. It then presses the positive button and idles the main looper, so the list is
     * redrawn before the caller asserts.
     */
    private static void fillDialog(String name, String url) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), inputs);
        inputs.get(0).setText(name);
        inputs.get(1).setText(url);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first walk that adds each EditText it meets and does not look inside it. Order
     * matters, because fillDialog treats index 0 as the name and index 1 as the URL.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void importsAConfigFromTheClipboard() {
        VideoParseConfigActivity screen = open();
        assertTrue(texts(screen).containsAll(List.of("默认接口", "接口信息已加密保护", "暂无自定义接口")));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // This clip has a name but no apiUrl, so the import must be rejected with the toast below.
        clipboard.setPrimaryClip(ClipData.newPlainText("cfg", "{\"name\":\"我的接口\"}"));
        Screens.click(screen, "导入");
        assertEquals("导入失败: 缺少 apiUrl", ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("cfg", "{\"apiUrl\":\"https://x.example/api\",\"method\":\"get\"}"));
        Screens.click(screen, "导入");
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("导入配置", "https://x....mple/api")));
        // The lower-case "get" from the clipboard is stored as "GET".
        assertEquals("GET", ApiStore.getApis(screen).get(0).method);
    }

    @Test
    public void addsEditsAndDeletesAConfig() {
        VideoParseConfigActivity screen = open();
        Screens.click(screen, "添加");
        fillDialog("接口A", "http://127.0.0.1/p");
        assertTrue(texts(screen).containsAll(List.of("接口A", "http://127.0.0.1/p")));

        // Clicking a listed name opens the same dialog for editing, and saving replaces the entry
        // instead of adding one, so the count stays at 1.
        Screens.click(screen, "接口A");
        fillDialog("接口B", "http://127.0.0.1/q");
        assertTrue(texts(screen).contains("接口B") && !texts(screen).contains("接口A"));
        assertEquals(1, ApiStore.getApis(screen).size());

        Screens.click(screen, "添加");
        // An empty URL is rejected with a toast and nothing is added.
        fillDialog("无地址", "");
        assertEquals("缺少 apiUrl", ShadowToast.getTextOfLatestToast());

        // The row is the LinearLayout two levels above the name text, and its last child is the
        // delete control.
        LinearLayout row = (LinearLayout) Screens.findText(screen.getWindow().getDecorView(), "接口B").getParent().getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertTrue(texts(screen).contains("暂无自定义接口"));
    }
}
