/*
 * Robolectric tests of the someday screens against the stubbed server: the event list in
 * SomedayActivity, the detail in SomedayEventDetailActivity and creation through
 * SomedayCreateActivity. Events are created straight through ApiClient with the signed-in token
 * before the screens open. Signing in again replaces the stored token, which lets one test act as
 * two users for friend requests and invitations. The @Before step resets the list's static refresh
 * flag and cached user id, which would otherwise carry over from an earlier test.
 */
package com.dorvitra.master.ui.tools.someday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SomedayActivityTest {
    @Before
    public void freshList() {
        SomedayActivity.needsRefresh = true;
        SomedayActivity.cachedUserId = null;
    }

    private static String token() {
        // Returns the token stored by the most recent Stubs.signIn.
        return PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
    }

    private static String shown(android.app.Activity screen) {
        // Joins all texts with |, so texts shown one after another can be matched together, such
        // as title|date|days.
        return String.join("|", Screens.texts(screen.getWindow().getDecorView()));
    }

    private static String add(String title, LocalDate date, String type) throws Exception {
        // Creates a non-repeating event through the API and returns the id from the response's
        // data object.
        return ApiClient.post("/someday/events", token(), new JSONObject().put("title", title).put("date", date.toString()).put("type", type)
                .put("repeat_type", "none").put("repeat_interval", 1).put("note", "")).getJSONObject("data").getString("id");
    }

    /** Clicks the clickable view holding the text shown under root. */
    private static void tap(View root, String text) {
        // Walks up from the text to the nearest ancestor with a click listener, clicks it and
        // drains the main looper.
        View v = Screens.findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static SomedayEventDetailActivity detail(String id) {
        // Builds the detail directly with the event_id extra, as a row click sends it.
        return Robolectric.buildActivity(SomedayEventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SomedayEventDetailActivity.class).putExtra("event_id", id)).setup().get();
    }

    @Test
    public void listsEventsByTabAndTheBarShowsThePickedOne() throws Exception {
        Stubs.signIn("someday3", "pw");
        // An event 10 days ahead counts down, and one 100 days back counts up, as the list texts
        // checked below show.
        add("考研", LocalDate.now().plusDays(10), "countdown");
        add("在一起", LocalDate.now().minusDays(100), "anniversary");
        SomedayActivity screen = Screens.openFromLauncher(SomedayActivity.class);
        Stubs.waitFor(() -> screen.events.size() == 2 && !screen.loading);
        assertTrue(shown(screen).contains("考研|" + LocalDate.now().plusDays(10) + "|还有 10 天"));
        assertTrue(shown(screen).contains("在一起|" + LocalDate.now().minusDays(100) + "|已经 100 天"));
        // The countdown tab lists the countdown first and hides the anniversary; the anniversary
        // tab hides the countdown.
        Screens.click(screen, "倒数日");
        assertEquals("考研", String.join("|", Screens.texts(screen.contentArea)).split("\\|")[0]);
        assertFalse(Screens.texts(screen.contentArea).contains("已经 100 天"));
        Screens.click(screen, "纪念日");
        assertFalse(Screens.texts(screen.contentArea).contains("还有 10 天"));

        // The bottom bar first shows the countdown event. Its switch button is found by content
        // description and opens a list of the events.
        assertTrue(Screens.texts(screen.bottomBar).contains("考研"));
        for (int i = 0; i < screen.bottomBar.getChildCount(); i++) {
            if ("切换事件".contentEquals(String.valueOf(screen.bottomBar.getChildAt(i).getContentDescription()))) screen.bottomBar.getChildAt(i).performClick();
        }
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "在一起");
        assertTrue(Screens.texts(screen.bottomBar).contains("在一起"));
        assertTrue(Screens.texts(screen.bottomBar).contains("已经 100 天"));
        // The picked event becomes the active one, and its id is stored in the "someday_active"
        // preferences.
        assertEquals(screen.activeEventId, screen.getSharedPreferences("someday_active", 0).getString("event_id", null));
    }

    @Test
    public void signedOutTheListClosesRowsOpenTheEventAndANewOneIsListed() throws Exception {
        // Without sign-in, the list shows a toast and finishes.
        SomedayActivity gone = Robolectric.buildActivity(SomedayActivity.class).setup().get();
        assertEquals("请先登录后使用有朝一日", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());

        Stubs.signIn("someday4", "pw");
        String id = add("生日", LocalDate.now().plusDays(3), "countdown");
        SomedayActivity screen = Screens.openFromLauncher(SomedayActivity.class);
        Stubs.waitFor(() -> screen.events.size() == 1 && !screen.loading);
        // getView with no recycled view builds row 0. Its first child carries the click that opens
        // the detail with the event's id.
        View row = ((android.view.ViewGroup) screen.listView.getAdapter().getView(0, null, screen.listView)).getChildAt(0);
        row.performClick();
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SomedayEventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("event_id"));

        // The plus button is the first child of the first child of the frame's second child, and
        // it starts the create form for a result.
        android.view.ViewGroup bottom = (android.view.ViewGroup) screen.contentFrame.getChildAt(1);
        ((android.view.ViewGroup) bottom.getChildAt(0)).getChildAt(0).performClick();
        Intent create = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SomedayCreateActivity.class.getName(), create.getComponent().getClassName());
        // The test adds the new event on the server itself. Returning RESULT_OK (−1) makes the
        // list reload and show the anniversary from one day ago.
        add("周年", LocalDate.now().minusDays(1), "anniversary");
        Shadows.shadowOf(screen).receiveResult(create, -1, new Intent());
        Stubs.waitFor(() -> screen.events.size() == 2);
        assertTrue(Screens.texts(screen.contentArea).contains("已经 1 天"));
    }

    @Test
    public void plusOnTheAnniversaryTabMakesAnAnniversaryListedThere() throws Exception {
        Stubs.signIn("someday6", "pw");
        SomedayActivity screen = Screens.openFromLauncher(SomedayActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        Screens.click(screen, "纪念日");
        ((android.view.ViewGroup) ((android.view.ViewGroup) screen.contentFrame.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        // Pressed on the anniversary tab, the plus button starts the form that the test then
        // builds from the same intent.
        Intent create = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        SomedayCreateActivity form = Robolectric.buildActivity(SomedayCreateActivity.class, create).setup().get();
        form.titleInput.setText("相识");
        ((View) form.dateText.getParent()).performClick();
        ((android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The date picker is confirmed as shown.
        ShadowLooper.idleMainLooper();
        // The form's button at index 2 submits it. The form finishing marks the save as done
        // before the result is delivered, and the title then appears on the anniversary tab.
        SomedayCreateTest.button(form, 2).performClick();
        Stubs.waitFor(form::isFinishing);
        Shadows.shadowOf(screen).receiveResult(create, -1, new Intent());
        Stubs.waitFor(() -> Screens.texts(screen.contentArea).contains("相识"));
        assertTrue(Screens.texts(screen.contentArea).contains("相识"));
    }

    @Test
    public void theCreatorInvitesAFriendWhoAcceptsAndIsThenRemoved() throws Exception {
        Stubs.signIn("someday_friend", "pw");
        // Sets up a friendship. The friend signs in first so their token and user id can be kept;
        // then the owner signs in and sends a request, and the friend accepts it.
        String friendToken = token();
        long friendId = Long.parseLong(PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.user_id"));
        Stubs.signIn("someday_owner", "pw");
        ApiClient.post("/friend/request", token(), new JSONObject().put("user_id", friendId).put("message", "hi"));
        long request = ApiClient.request(0, "/friend/requests", friendToken).getJSONArray("data").getJSONObject(0).getLong("id");
        ApiClient.post("/friend/request/accept", friendToken, new JSONObject().put("id", request));
        String id = add("旅行", LocalDate.now().plusDays(30), "countdown");

        SomedayEventDetailActivity owner = detail(id);
        Stubs.waitFor(() -> "旅行".equals(owner.eventDraft.title));
        // The detail shows the title, the days left and the date, followed by a lunar-calendar
        // note.
        assertTrue(shown(owner).contains("旅行|还有 30 天|" + LocalDate.now().plusDays(30) + "  ·  农历"));
        // The invite action opens a popup twice: first to choose the shared mode, then to open the
        // friend picker.
        owner.rootLayout.findViewWithTag("invite_action").performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), "多人");
        owner.rootLayout.findViewWithTag("invite_action").performClick();
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "邀请好友");
        ShadowLooper.idleMainLooper();
        Stubs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the friend. The positive button confirms, and invitees grows to two, with the
        // friend marked as pending.
        Shadows.shadowOf(picker).clickOnItem(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> owner.invitees.size() == 2);
        assertTrue(shown(owner).contains("someday_friend|待接受"));

        Stubs.signIn("someday_friend", "pw");
        // Signed in as the friend, the detail shows the pending invitation. Accepting sets the
        // status and hides the accept button, and the friend's event list then reports the group
        // share type.
        SomedayEventDetailActivity friend = detail(id);
        Stubs.waitFor(() -> "pending".equals(friend.eventDraft.status));
        assertTrue(shown(friend).contains("someday_owner 邀请你共同记录「旅行」"));
        Screens.click(friend, "接受邀请");
        Stubs.waitFor(() -> "accepted".equals(friend.eventDraft.status));
        assertFalse(shown(friend).contains("接受邀请"));
        JSONArray listed = ApiClient.request(0, "/someday/events", token()).getJSONArray("data");
        assertEquals("group", listed.getJSONObject(0).getString("share_type"));

        Stubs.signIn("someday_owner", "pw");
        SomedayEventDetailActivity again = detail(id);
        Stubs.waitFor(() -> again.invitees.size() == 2);
        // Back as the owner, removing the friend and confirming leaves one invitee and empties the
        // friend's event list.
        Screens.click(again, "移除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> again.invitees.size() == 1);
        assertEquals(0, ApiClient.request(0, "/someday/events", friendToken).getJSONArray("data").length());
    }

    @Test
    public void aCoupleEventInvitesOneFriendPickedFromTheList() throws Exception {
        Stubs.signIn("someday_partner", "pw");
        String partnerToken = token();
        long partnerId = Long.parseLong(PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.user_id"));
        Stubs.signIn("someday_lover", "pw");
        ApiClient.post("/friend/request", token(), new JSONObject().put("user_id", partnerId).put("message", "hi"));
        long request = ApiClient.request(0, "/friend/requests", partnerToken).getJSONArray("data").getJSONObject(0).getLong("id");
        ApiClient.post("/friend/request/accept", partnerToken, new JSONObject().put("id", request));
        SomedayEventDetailActivity owner = detail(add("纪念日", LocalDate.now().minusDays(7), "anniversary"));
        Stubs.waitFor(() -> "纪念日".equals(owner.eventDraft.title));
        owner.rootLayout.findViewWithTag("invite_action").performClick();
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "情侣");
        owner.rootLayout.findViewWithTag("invite_action").performClick();
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "邀请好友");
        Stubs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // In couple mode, picking a friend invites at once, without pressing a positive button.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Stubs.waitFor(() -> owner.invitees.size() == 2);
        assertTrue(shown(owner).contains("someday_partner|待接受"));
    }

    @Test
    public void aDeclinedInviteClosesAndTheCreatorEditsOrSavesThePicture() throws Exception {
        Stubs.signIn("someday_guest", "pw");
        String guestToken = token();
        long guestId = Long.parseLong(PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.user_id"));
        Stubs.signIn("someday_host", "pw");
        String id = add("毕业", LocalDate.now().plusDays(5), "countdown");
        // The invitation is made through the API in couple mode before the host opens the detail.
        ApiClient.post("/someday/events/" + id + "/invite", token(), new JSONObject().put("user_ids", new JSONArray().put(guestId)).put("share_type", "couple"));

        SomedayEventDetailActivity host = detail(id);
        Stubs.waitFor(() -> "毕业".equals(host.eventDraft.title));
        Screens.click(host, "编辑事件");
        // Editing starts the form for a result, with the event's title and date as extras.
        Intent edit = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("毕业", edit.getStringExtra("edit_title"));
        assertEquals(LocalDate.now().plusDays(5).toString(), edit.getStringExtra("edit_date"));
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Registers an output stream for the image URI with id 1 so the bytes the save writes
        // there can be counted.
        Shadows.shadowOf(host.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        Screens.click(host, "保存相册");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(album.size() > 0);

        Stubs.signIn("someday_guest", "pw");
        SomedayEventDetailActivity guest = detail(id);
        Stubs.waitFor(() -> "pending".equals(guest.eventDraft.status));
        // Declining closes the guest's detail, and the guest's event list is then empty.
        Screens.click(guest, "拒绝");
        Stubs.waitFor(guest::isFinishing);
        assertEquals(0, ApiClient.request(0, "/someday/events", guestToken).getJSONArray("data").length());
    }
}
