/*
 * Drives the Someday create/edit screen in Robolectric and checks what it sends to the stubbed
 * backend. Each test signs in through Stubs and opens the activity with open(), which attaches the
 * given extras to an intent aimed at SomedayCreateActivity. Taps then go through button(), the
 * screen's own pickers or dialogs. The first test checks that a countdown is saved with its date
 * and repeat and then deleted by a second, edit-mode screen. The others check the cover picker and
 * a prefilled anniversary draft.
 */
package com.dorvitra.master.ui.tools.someday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SomedayCreateTest {
    /**
     * The caller's Intent only carries extras; setClass points it at the activity, and setup()
     * runs it through create, start and resume so views are ready on return.
     */
    static SomedayCreateActivity open(Intent extras) {
        return Robolectric.buildActivity(SomedayCreateActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), SomedayCreateActivity.class)).setup().get();
    }

    /** The button bar's button: 0 the left one (delete / cancel), 2 save. */
    static View button(SomedayCreateActivity screen, int i) {
        // The content frame's first child is the screen's root layout, and the button bar is
        // expected to be its last child.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((LinearLayout) root.getChildAt(root.getChildCount() - 1)).getChildAt(i);
    }

    @Test
    public void aCountdownIsCreatedThenEditedAndDeleted() throws Exception {
        Stubs.signIn("someday1", "pw");
        // The token stored at sign-in is reused below to query the event list directly, so the
        // saved fields can be checked without the UI.
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        SomedayCreateActivity screen = open(new Intent());
        screen.titleInput.setText("考研");
        button(screen, 2).performClick();
        // Saving with a title but no date stops at a toast and does not finish the screen.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        ((View) screen.dateText.getParent()).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 11 here is December, giving the "2027-12-25"
        // text below.
        date.updateDate(2027, 11, 25);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The date callback's UI work is posted, so the looper is idled before reading dateText.
        ShadowLooper.idleMainLooper();
        assertEquals("2027-12-25", screen.dateText.getText().toString());
        assertFalse(screen.lunarText.getText().toString().isEmpty());
        ((View) screen.repeatText.getParent()).performClick();
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is located and its parent taken, so both pickers
        // can be reached by index.
        LinearLayout pickers = (LinearLayout) ((NumberPicker) find(repeat.getWindow().getDecorView())).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(2);
        ((NumberPicker) pickers.getChildAt(1)).setValue(4);
        // After this confirm, the first picker's 2 comes back as repeat_interval, and the second
        // picker's 4 is expected to be saved as repeat_type "yearly".
        repeat.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        button(screen, 2).performClick();
        // Saving runs off the main thread, and the screen finishing marks that the request has
        // returned.
        Stubs.waitFor(screen::isFinishing);
        JSONObject saved = ApiClient.request(0, "/someday/events", token).getJSONArray("data").getJSONObject(0);
        assertEquals("2027-12-25", saved.getString("date"));
        assertEquals("countdown", saved.getString("type"));
        assertEquals("yearly", saved.getString("repeat_type"));
        assertEquals(2, saved.getInt("repeat_interval"));

        // Passing event_id and the edit extras opens the screen in edit mode, where the left bar
        // button acts as delete.
        SomedayCreateActivity edit = open(new Intent().putExtra("event_id", saved.getString("id")).putExtra("edit_title", "考研")
                .putExtra("edit_date", "2027-12-25"));
        button(edit, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(edit::isFinishing);
        // The caller learns of the deletion through the "deleted" flag in the result intent, and
        // the server list is then empty.
        assertTrue(Shadows.shadowOf(edit).getResultIntent().getBooleanExtra("deleted", false));
        assertEquals(0, ApiClient.request(0, "/someday/events", token).getJSONArray("data").length());
    }

    @Test
    public void aPickedCoverIsShownButItsUploadAddressIsHidden() throws Exception {
        Stubs.signIn("someday2", "pw");
        // event_id "9" was never created for this fresh account, so the later save is expected to
        // fail.
        SomedayCreateActivity screen = open(new Intent().putExtra("event_id", "9").putExtra("edit_title", "生日").putExtra("edit_date", "2026-03-01"));
        // A real 8x8 PNG is written to the cache dir so the picked Uri points at decodable image
        // data.
        java.io.File png = new java.io.File(screen.getCacheDir(), "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.coverHintView.performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // -1 is Activity.RESULT_OK; the reply answers the exact intent the screen launched for its
        // result.
        Shadows.shadowOf(screen).receiveResult(pick, -1, new Intent().setData(android.net.Uri.fromFile(png)));
        // A picked cover replaces the hint, so the hint view is hidden.
        assertEquals(View.GONE, screen.coverHintView.getVisibility());
        button(screen, 2).performClick();
        Stubs.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // On a failed save the screen stays open so the user can retry.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewAnniversaryStartsFromItsDraftDate() throws Exception {
        Stubs.signIn("someday5", "pw");
        // The draft is stored under the shared-preferences file and key the screen reads, and
        // commit() writes it before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.anniversary_draft", "{\"date\":\"2020-05-20\"}").commit();
        // With is_anniversary set, the date and its lunar text come from the stored draft instead
        // of being empty.
        SomedayCreateActivity screen = open(new Intent().putExtra("is_anniversary", true));
        assertEquals("2020-05-20", screen.dateText.getText().toString());
        assertFalse(screen.lunarText.getText().toString().isEmpty());
    }

    /**
     * Depth-first search that returns the first NumberPicker in pre-order, or null when the
     * subtree has none.
     */
    static View find(View v) {
        if (v instanceof NumberPicker) return v;
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
