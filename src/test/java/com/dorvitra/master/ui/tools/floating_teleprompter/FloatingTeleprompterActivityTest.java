/*
 * Robolectric tests for the floating teleprompter's control screen. The overlay service starts
 * only after overlay permission and picks up speed changes from UPDATE_SETTINGS intents. Scripts
 * are created, edited and applied through a two-field dialog, and clipboard text can be imported.
 * The chosen text lands in floating_teleprompter_prefs under teleprompter_text. Service intents
 * are fed to onStartCommand by hand because Robolectric only records them.
 */
package com.dorvitra.master.ui.tools.floating_teleprompter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.service.FloatingTeleprompterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingTeleprompterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantNotifications() {
        // Granted before each test, so the notification permission is already held whenever the
        // screen checks it.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    private static List<String> shown(FloatingTeleprompterActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    private static void edits(View view, List<EditText> out) {
        // Walks the tree depth first, so the EditTexts are collected in the order they appear
        // among the children.
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), out);
    }

    /** Fills the script dialog and taps 保存. */
    private static void saveScript(String title, String content) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        edits(dialog.getWindow().getDecorView(), fields);
        // The dialog is expected to hold the title field first and the content field second.
        fields.get(0).setText(title);
        fields.get(1).setText(content);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save handler's posted work update the list before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void controlPanelAsksForOverlayPermissionThenScrollsTheText() {
        FloatingTeleprompterActivity screen = Screens.openFromLauncher(FloatingTeleprompterActivity.class);
        Screens.click(screen, "开启悬浮提词器");
        // Here the permission page is started for a result, unlike the fill-light and clock
        // screens.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        new android.app.Instrumentation().callActivityOnResume(screen);
        Intent sent = Shadows.shadowOf(app).getNextStartedService();
        FloatingTeleprompterService service = Robolectric.buildService(FloatingTeleprompterService.class, sent).create().get();
        service.onStartCommand(sent, 0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.scrollView.isAttachedToWindow());
        // The service shows the text the activity currently holds in teleprompterText.
        assertEquals(screen.teleprompterText, service.textView.getText().toString());
        assertTrue(shown(screen).contains("悬浮提词器正在显示"));

        Screens.click(screen, "快");
        Intent update = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("com.dorvitra.master.floating_teleprompter.UPDATE_SETTINGS", update.getAction());
        service.onStartCommand(update, 0, 2);
        // Tapping '快' changes the speed, and the service reads 3 from the UPDATE_SETTINGS intent.
        assertEquals(3, service.speed);
    }

    @Test
    public void scriptsAreSavedEditedAndUsedAsTheText() {
        FloatingTeleprompterActivity screen = Screens.openFromLauncher(FloatingTeleprompterActivity.class);
        Screens.click(screen, "新建台词");
        saveScript("开场", "");
        // An empty script is rejected with a toast. The next saveScript fills in whichever dialog
        // is now the latest.
        assertEquals("台词内容不能为空", ShadowToast.getTextOfLatestToast());
        saveScript("开场", "大家好，欢迎来到直播间");
        assertTrue(shown(screen).contains("开场"));

        Screens.click(screen, "编辑");
        saveScript("结尾", "感谢观看");
        assertTrue(shown(screen).contains("结尾"));
        // Editing replaces the script in place, so the old title is gone rather than listed twice.
        assertTrue(!shown(screen).contains("开场"));

        Screens.click(screen, "使用");
        // '使用' copies the script's content, not its title, into the saved text.
        assertEquals("感谢观看", app.getSharedPreferences("floating_teleprompter_prefs", 0).getString("teleprompter_text", null));
        assertTrue(shown(screen).contains("感谢观看"));
    }

    @Test
    public void importTakesTheClipboardText() {
        FloatingTeleprompterActivity screen = Screens.openFromLauncher(FloatingTeleprompterActivity.class);
        Screens.click(screen, "导入");
        // An empty clipboard only produces a toast.
        assertEquals("剪贴板中没有文本", ShadowToast.getTextOfLatestToast());

        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", "第一行\n第二行"));
        Screens.click(screen, "导入");
        // The imported text keeps its line break, both on screen and in the saved preference.
        assertTrue(shown(screen).contains("第一行\n第二行"));
        assertEquals("第一行\n第二行", app.getSharedPreferences("floating_teleprompter_prefs", 0).getString("teleprompter_text", null));
    }
}
