/*
 * Robolectric tests drive ExamActivity through its labelled buttons and dialogs: a solo mock exam,
 * a partly right multiple-choice answer with the answer card and a time-up hand-in, both sides of
 * a friend PK room, and a loading dialog left open when the screen goes away. Each test starts the
 * stub server through Stubs.start or Stubs.signIn, opens the screen, and waits for the activity's
 * mode field to reach the phase it checks. In these tests mode 1 is the host waiting for a friend,
 * 2 is answering, 3 is the PK result, and 0 follows a graded solo exam. The helpers read the
 * current question from paper.questions at index, tap its options by their text, and read or
 * confirm the newest AlertDialog.
 */
package com.dorvitra.master.ui.tools.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import api.ApiClient;
import j4.Question;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    /**
     * Joins every text Screens.texts finds on the window with '|', so one contains or matches call
     * can check labels that sit next to each other in that list.
     */
    private static String shown(ExamActivity screen) {
        return String.join("|", Screens.texts(screen.getWindow().getDecorView()));
    }

    /** Picks the given labels of the current question (confirming a multiple choice). */
    private static void pick(ExamActivity screen, String labels) {
        // The option for a letter is found by subtracting 'A', so 'C' taps options.get(2).
        Question q = screen.paper.questions.get(screen.index);
        for (char c : labels.toCharArray()) Screens.click(screen, q.options.get(c - 'A').text);
        // Only type 3 questions need this extra tap. Its label echoes the letters in the order
        // they were tapped, so the same labels string is reused.
        if (q.type == 3) Screens.click(screen, "确认答案（已选 " + labels + "）");
    }

    /** Waits for the solo grade dialog and answers its message. */
    private static String grade() throws InterruptedException {
        // Waits for a positive button reading '返回首页', which tells the grade dialog apart from the
        // hand-in confirmation shown just before it.
        Stubs.waitFor(() -> "返回首页".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirmLatest() {
        // Idling the main looper after the click lets the work the click posts run before the next
        // assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void soloExamJudgesEachAnswerAndGradesTheHandIn() throws Exception {
        Stubs.start();
        ExamActivity screen = Screens.openFromLauncher(ExamActivity.class);
        Screens.click(screen, "科目四");
        Screens.click(screen, "开始模拟考试");
        // The paper arrives from the stub server, so the test waits for mode 2 before it reads
        // questions.
        Stubs.waitFor(() -> screen.mode == 2);
        int total = screen.paper.questions.size();
        // The timer starts near 45 minutes and may already have ticked down, so both 45:xx and
        // 44:xx are accepted.
        assertTrue(shown(screen).matches("科目四 · 模拟考试\\|4[45]:\\d\\d\\|.*"));
        assertTrue(shown(screen).contains("1/" + total));
        Question first = screen.paper.questions.get(0);
        // Any letter other than a single-letter answer is wrong: answer 'A' gets 'B', and every
        // other answer gets 'A'.
        String wrong = first.answer.equals("A") ? "B" : "A";
        pick(screen, wrong);
        assertTrue(shown(screen).contains("回答错误 · 正确答案 " + first.answer + "|解析：" + first.analysis));
        // Every later question is answered right, so exactly one of total is wrong.
        for (int i = 1; i < total; i++) {
            Screens.click(screen, "下一题");
            pick(screen, screen.paper.questions.get(i).answer);
            assertTrue(shown(screen).contains("回答正确"));
        }
        Screens.click(screen, "交卷");
        assertEquals("已答 " + total + "/" + total + " 题，确定交卷？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirmLatest();
        // Expected score as a percentage rounded to one decimal. With 3 questions, 2 * 1000.0 / 3
        // = 666.67, which rounds to 667 and gives 66.7.
        String score = ExamActivity.formatScore(Math.round((total - 1) * 1000.0 / total) / 10.0);
        assertTrue(grade().startsWith("得分 " + score + " 分 · 答对 " + (total - 1) + "/" + total + " 题"));
        confirmLatest();
        // Confirming the grade dialog takes the screen back to mode 0.
        assertEquals(0, screen.mode);
    }

    @Test
    public void multipleChoiceNeedsEveryRightOptionAndTimeUpHandsIn() throws Exception {
        Stubs.start();
        ExamActivity screen = Screens.openFromLauncher(ExamActivity.class);
        Screens.click(screen, "科目四");
        Screens.click(screen, "开始模拟考试");
        Stubs.waitFor(() -> screen.mode == 2);
        while (screen.paper.questions.get(screen.index).type != 3) Screens.click(screen, "下一题");
        Question q = screen.paper.questions.get(screen.index);
        assertTrue(shown(screen).contains("多选题 · 可多选"));
        // Dropping the first letter leaves only some of the right options. For example, 'ABD'
        // becomes 'BD'. This needs an answer of at least two letters.
        String partial = q.answer.substring(1);
        for (int i = partial.length() - 1; i >= 0; i--) Screens.click(screen, q.options.get(partial.charAt(i) - 'A').text);
        // The confirm label lists the picks in tap order ('DB' for 'BD'), while the stored answer
        // keeps the order of partial.
        Screens.click(screen, "确认答案（已选 " + new StringBuilder(partial).reverse() + "）");
        assertEquals(partial, screen.answers.get(screen.index));
        assertTrue(shown(screen).contains("回答错误 · 正确答案 " + q.answer));
        int wrongAt = screen.index;
        Screens.click(screen, "题卡");
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        // Answer-card rows are 1-based and mark a wrong answer with ✗.
        assertEquals("第 " + (wrongAt + 1) + " 题 · ✗", card.getListView().getAdapter().getItem(wrongAt));
        // Tapping the last row of the card jumps straight to the last question.
        Shadows.shadowOf(card).clickOnItem(screen.paper.questions.size() - 1);
        Screens.click(screen, "上一题");
        assertEquals(screen.paper.questions.size() - 2, screen.index);
        // With deadline set to 0, one second of timer ticks is enough to hand the paper in without
        // a confirmation dialog.
        screen.deadline = 0;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.submitted);
        // The score is 0 because the only answered question was wrong and the rest were skipped.
        assertTrue(grade().startsWith("得分 0 分 · 答对 0/"));
    }

    @Test
    public void invitedFriendJoinsAnswersAndSeesWhoWon() throws Exception {
        StubServer server = Stubs.start();
        // The host signs in on the stub server directly, so its token can drive the room through
        // ApiClient while the app itself is signed in as the guest.
        String host = server.users.newToken(server.users.signIn("examhost", "pw123456"));
        JSONObject room = ApiClient.post("/exam/rooms", host, new JSONObject().put("subject", 1)).getJSONObject("data");
        Stubs.signIn("examguest", "pw123456");
        Stubs.awaitLive(); // the host's hand-in reaches this screen only as a live push
        // Passing room_id opens the screen as the guest joining that room.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("room_id", room.getLong("id"));
        ExamActivity screen = Robolectric.buildActivity(ExamActivity.class, open).setup().get();
        Stubs.waitFor(() -> screen.mode == 2);
        assertTrue(shown(screen).startsWith("科目一 · PK|"));
        // Before any answers, the guest's own count is 0 and the opponent shows as still
        // answering.
        assertTrue(shown(screen).contains("我|VS|examhost|我 · 已答 0 题|对手 · 答题中"));
        pick(screen, screen.paper.questions.get(0).answer);
        // One second of idling lets the screen report its progress. The host's view of the room
        // then shows guest_answered 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Stubs.waitFor(() -> ApiClient.request(0, "/exam/rooms/" + screen.roomId, host).optJSONObject("data").optInt("guest_answered") == 1);
        // The host hands in an empty answer set, so its score is 0.
        ApiClient.post("/exam/papers/" + screen.examId + "/submit", host, new JSONObject().put("answers", new JSONObject()));
        Stubs.waitFor(() -> shown(screen).contains("已交卷 · 0 分"));
        assertTrue(shown(screen).contains("我 · 已答 1 题|已交卷 · 0 分"));
        Screens.click(screen, "交卷");
        confirmLatest();
        Stubs.waitFor(() -> screen.mode == 3);
        // The guest handed in one right answer against the host's 0, so the guest wins.
        assertTrue(shown(screen).contains("你赢了|同卷限时 PK · 分高者胜|我|"));
        assertTrue(shown(screen).contains("|VS|examhost|0|再来一局"));
        long played = screen.roomId;
        // Playing again creates a new room with a different id, and this user now waits in it as
        // host (mode 1).
        Screens.click(screen, "再来一局");
        Stubs.waitFor(() -> screen.mode == 1);
        assertTrue(screen.roomId != played && shown(screen).contains("邀请好友对战"));
    }

    @Test
    public void hostWaitsInTheRoomUntilTheFriendJoinsOrDissolvesIt() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("examowner", "pw123456");
        Stubs.awaitLive(); // this user's own connection: the one before may still be open, and the friend's join is a live push
        ExamActivity screen = Screens.openFromLauncher(ExamActivity.class);
        Screens.click(screen, "好友 PK 对战");
        Screens.click(screen, "创建房间并邀请好友");
        Stubs.waitFor(() -> screen.mode == 1);
        // The waiting view shows the room code that the share text also carries.
        assertTrue(shown(screen).contains("等待好友加入|好友加入后双方开始同卷答题|" + screen.roomCode + "|房间号"));
        Screens.click(screen, "邀请好友对战");
        // The invite goes out through a chooser, so the share intent sits inside EXTRA_INTENT.
        Intent share = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("房间号 " + screen.roomCode));
        String friend = server.users.newToken(server.users.signIn("examfriend", "pw123456"));
        // The friend joins through the API, and this screen moves to answering on its own.
        ApiClient.post("/exam/rooms/" + screen.roomId + "/join", friend, new JSONObject());
        Stubs.waitFor(() -> screen.mode == 2);
        assertTrue(shown(screen).contains("我|VS|examfriend"));
        // A second screen creates a second room, which the test then dissolves.
        ExamActivity second = Screens.openFromLauncher(ExamActivity.class);
        Screens.click(second, "好友 PK 对战");
        Screens.click(second, "创建房间并邀请好友");
        Stubs.waitFor(() -> second.mode == 1);
        Screens.click(second, "解散房间");
        confirmLatest();
        // Once dissolved, a room lookup answers with code 404 and the screen finishes.
        Stubs.waitFor(() -> ApiClient.request(0, "/exam/rooms/" + second.roomId, friend).optInt("code") == 404);
        assertTrue(second.isFinishing());
    }

    @Test
    public void leavingWhileThePaperLoadsClosesTheLoadingDialog() throws Exception {
        Stubs.start();
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class).setup();
        // Clicked without running the main looper, so the paper's answer cannot close the dialog first.
        Screens.findText(controller.get().getWindow().getDecorView(), "开始模拟考试").performClick();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        // Destroying the activity has to dismiss the dialog it opened, or the dialog would outlive
        // its window.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
