/*
 * Plays word-PK matches between the screen and a second player who is driven directly through
 * ApiClient against the stub server. A room is created either from the screen or through the API,
 * and the other side joins or posts its result. The screen's column and progress row are checked
 * as the match moves from the waiting room to the questions and then to the verdict. Screen state
 * is awaited with Stubs.waitFor on screen fields and visible texts, and answers go through answer,
 * which taps option views by their tag.
 */
package com.dorvitra.master.ui.tools.wordmemorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import stubs.StubServer;
import wordpk.Question;

@RunWith(RobolectricTestRunner.class)
public class WordPkActivityTest {
    /** Taps the right option of question i (or a wrong one) and lets the next question come up. */
    static void answer(WordPkActivity screen, int i, boolean right) {
        // Options are tagged with their index. A wrong tap takes the next index around the list,
        // so answer 3 of 4 options gives 0, which differs from the answer whenever there are two
        // or more options. The 800 ms idle lets the next question appear.
        Question q = (Question) screen.questions.get(i);
        screen.column.findViewWithTag(right ? q.answer : (q.answer + 1) % q.options.size()).performClick();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    static String token(StubServer server, String name) {
        // Signs the name in on the stub server's user store and issues a token for API calls made
        // as that user.
        return server.users.newToken(server.users.signIn(name, "pw"));
    }

    static WordPkActivity openRoom(long id) {
        // Opens the screen on an existing room through the room_id extra.
        return Robolectric.buildActivity(WordPkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordPkActivity.class).putExtra("room_id", id)).setup().get();
    }

    static long createRoom(String token) throws Exception {
        // Creates a 10-question room for book 1 and returns the new room's id from data.id.
        return ApiClient.post("/wordpk/rooms", token, new JSONObject().put("book_id", 1).put("count", 10)).getJSONObject("data").getLong("id");
    }

    @Test
    public void creatorPicksABookWaitsPlaysAndSeesTheFriendsProgressAndTheVerdict() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("pk-owner", "pw");
        Stubs.awaitLive();
        WordPkActivity screen = Screens.openFromLauncher(WordPkActivity.class);
        Stubs.waitFor(() -> Screens.findText(screen.column, "四级核心词") != null);
        Screens.click(screen, "四级核心词");
        Screens.click(screen, "创建并邀请好友");
        Stubs.waitFor(() -> screen.match != null);
        // The waiting room shows the room number, the invite and dismiss buttons, and the book
        // with its 10 questions.
        assertTrue(Screens.texts(screen.column).containsAll(List.of(screen.match.roomNumber, "邀请好友", "解散房间", "词书《四级核心词》 · 10 题")));

        String friend = token(server, "pk-friend");
        // Once the friend joins through the API, the room's 10 questions load on the screen.
        ApiClient.post("/wordpk/rooms/" + screen.match.id + "/join", friend, new JSONObject());
        Stubs.waitFor(() -> screen.questions.size() == 10);
        answer(screen, 0, false);
        Stubs.waitFor(() -> Screens.findText(screen.myRow, "我 · 答对 0 · 已答 1/10 题") != null);
        LinearLayout track = (LinearLayout) screen.myRow.findViewWithTag("my_progress").getParent();
        // Measuring the track at 1000 px puts the fill at 100 px, which is one answered question
        // out of ten.
        track.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, track.getChildAt(0).getMeasuredWidth());

        // The friend finishes with 10 right in 9000 ms, and the opponent line on myRow updates to
        // match.
        ApiClient.post("/wordpk/rooms/" + screen.match.id + "/result", friend, new JSONObject().put("correct", 10).put("duration", 9000));
        Stubs.waitFor(() -> Screens.findText(screen.myRow, "对手 · 答对 10 · 已答 10/10 题") != null);
        // Answering the remaining nine correctly gives 9 : 10, which is a loss.
        for (int i = 1; i < 10; i++) answer(screen, i, true);
        Stubs.waitFor(() -> Screens.findText(screen.column, "你输了") != null);
        assertTrue(Screens.texts(screen.column).containsAll(List.of("你输了", "9 : 10", "再来一局")));
    }

    @Test
    public void waitingRoomInvitesByRoomNumberAndIsDismissed() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("pk-solo", "pw");
        WordPkActivity screen = Screens.openFromLauncher(WordPkActivity.class);
        Stubs.waitFor(() -> Screens.findText(screen.column, "四级核心词") != null);
        Screens.click(screen, "创建并邀请好友");
        // Creating a room before a book is chosen only shows this toast.
        assertEquals("请先选择词书", ShadowToast.getTextOfLatestToast());
        Screens.click(screen, "四级核心词");
        Screens.click(screen, "30");
        Screens.click(screen, "创建并邀请好友");
        Stubs.waitFor(() -> screen.match != null);
        assertNotNull(Screens.findText(screen.column, "词书《四级核心词》 · 20 题"));
        Screens.click(screen, "邀请好友");
        // Inviting starts a chooser whose wrapped intent carries the room number as its text.
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.match.roomNumber, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        long id = screen.match.id;
        // Dismissing the room returns the screen to the book picker. The server is polled until
        // the room's questions endpoint answers 404 with 房间不存在.
        Screens.click(screen, "解散房间");
        assertNotNull(Screens.findText(screen.column, "选择词书"));
        String late = token(server, "pk-late");
        String questions = "/wordpk/rooms/" + id + "/questions";
        Stubs.waitFor(() -> ApiClient.request(0, questions, late).optInt("code") == 404);
        assertEquals("房间不存在", ApiClient.request(0, questions, late).optString("message"));
    }

    @Test
    public void invitedFriendJoinsAndWinsOnTimeWhenTheScoresTie() throws Exception {
        StubServer server = Stubs.start();
        String host = token(server, "pk-host");
        // The host creates the room through the API, while the guest is the user signed in on the
        // device.
        long id = createRoom(host);
        Stubs.signIn("pk-guest", "pw");
        Stubs.awaitLive();
        WordPkActivity screen = openRoom(id);
        Stubs.waitFor(() -> screen.questions.size() == 10);
        assertNotNull(Screens.findText(screen.column, "第 1 / 10 题"));
        for (int i = 0; i < 10; i++) answer(screen, i, true);
        Stubs.waitFor(() -> Screens.findText(screen.column, "你已完成答题") != null);
        assertNotNull(Screens.findText(screen.column, "答对 10 / 10 题"));

        // The host posts the same 10 correct answers with a duration of 600000 ms, so the 10 : 10
        // tie is settled on time in the guest's favour.
        ApiClient.post("/wordpk/rooms/" + id + "/result", host, new JSONObject().put("correct", 10).put("duration", 600000));
        Stubs.waitFor(() -> Screens.findText(screen.column, "你赢了") != null);
        assertNotNull(Screens.findText(screen.column, "10 : 10"));
    }

    @Test
    public void aRoomLinkNeedsASignInAndAFreeSeat() throws Exception {
        StubServer server = Stubs.start();
        long id = createRoom(token(server, "pk-a"));
        // Two players fill the room before the screen opens it.
        ApiClient.post("/wordpk/rooms/" + id + "/join", token(server, "pk-b"), new JSONObject());
        WordPkActivity signedOut = openRoom(id);
        // When signed out, the screen shows a sign-in toast and finishes.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(signedOut.isFinishing());

        Stubs.signIn("pk-c", "pw");
        WordPkActivity late = openRoom(id);
        // A signed-in third user opening the room sees it reported as full.
        Stubs.waitFor(() -> Screens.findText(late.column, "房间已满") != null);
        assertNotNull(Screens.findText(late.column, "房间已满"));
    }
}
