/*
 * Dispatches ExamActivity's actions by n through a(), which can be reached as a Runnable, a
 * Function0 or a Callback. Only cases 3 and 5 return a value. Network cases use call, which sends
 * on the current thread and then, on the UI thread, passes the response data on or toasts its
 * message. roomChanged and show pick the screen from room.status and mode, while answer and
 * confirm fill answers and judged.
 */
package j4;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function0;
import api.ApiClient;
import functions.Callback;
import prefs.PrefsStore;
import s9.AsyncRunner;
import theme.ThemeUtils;

/**
 * ExamActivity's actions: 3 dark theme and 5 the user's id (lazy values); 4 loads the room's paper, 6 invites,
 * 8/9/10 previous question, answer card, next question, 11 asks to hand in, 12 starts (solo paper or PK room),
 * 13 fetches the room, 14 hands in and shows the grade. 4, 13 and 14 run on a background thread.
 */
public final class ExamAction implements Function0, Callback, Runnable {
    private final ExamActivity a;
    private final int n;

    public ExamAction(ExamActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        a();
    }

    @Override
    public Object invoke() {
        return a();
    }

    /**
     * Cases 4, 13 and 14 block on the network when a() is called directly, so they must run off
     * the UI thread. Case 12 instead wraps its own request in runAsync.
     */
    public Object a() {
        switch (n) {
            case 3:
                return ThemeUtils.isDarkMode(a);
            case 5: {
                String id = PrefsStore.getString(a, "flutter.user_id");
                // A missing or empty stored id gives 0L; a non-numeric one throws
                // NumberFormatException.
                return id == null || id.isEmpty() ? 0L : Long.parseLong(id);
            }
            case 4:
                // show reads a.room, so the room must be set before the paper arrives.
                call(a, () -> ApiClient.request(0, "/exam/rooms/" + a.roomId + "/paper", token(a)), data -> {
                    a.paper = new ExamPaper(data);
                    show(a);
                }, null);
                break;
            case 6:
                a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "来和我驾考 PK 吧，房间号 " + a.roomCode), "邀请好友对战"));
                break;
            case 8:
            case 10: {
                // Case 8 steps back and case 10 forward. At index 0, case 8 gives -1 and is
                // ignored, so the ends stop rather than wrap.
                int next = a.index + (n == 8 ? -1 : 1);
                if (next >= 0 && next < a.paper.questions.size()) {
                    a.index = next;
                    a.showQuestion();
                }
                break;
            }
            case 9: {
                String[] items = new String[a.paper.questions.size()];
                for (int i = 0; i < items.length; i++) {
                    // An index missing from judged is shown as 未答.
                    Object right = a.judged.get(i);
                    items[i] = "第 " + (i + 1) + " 题 · " + (right == null ? "未答" : Boolean.TRUE.equals(right) ? "✓" : "✗");
                }
                new AlertDialog.Builder(a).setTitle("题卡").setItems(items, (d, which) -> {
                    a.index = which;
                    a.showQuestion();
                }).show();
                break;
            }
            case 11:
                // The count is judged.size(), so multiple-choice picks that are not yet confirmed
                // are left out.
                new AlertDialog.Builder(a).setMessage("已答 " + a.judged.size() + "/" + a.paper.questions.size() + " 题，确定交卷？")
                        .setPositiveButton("交卷", (d, w) -> a.submitExam()).setNegativeButton("继续答题", null).show();
                break;
            case 12:
                // Solo sends even with a null token and lets the reply decide; PK refuses early
                // when no token is stored.
                if (!a.pkSelected) {
                    a.showLoading("组卷中…");
                    // The whole call, request plus UI hand-off, runs on the runner because call
                    // blocks while sending.
                    AsyncRunner.runAsync(31, () -> call(a, () -> ApiClient.post("/exam/papers", token(a), new JSONObject().put("subject", a.subject)), data -> {
                        ExamPaper paper = new ExamPaper(data);
                        a.startExam(paper, paper.id, false, 0);
                    }, null), null);
                } else if (token(a) == null) {
                    Toast.makeText(a, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    a.showLoading("创建房间…");
                    AsyncRunner.runAsync(31, () -> call(a, () -> ApiClient.post("/exam/rooms", token(a), new JSONObject().put("subject", a.subject)),
                            data -> a.loadRoom(new RoomState(data)), null), null);
                }
                break;
            case 13:
                call(a, () -> ApiClient.request(0, "/exam/rooms/" + a.roomId, token(a)), data -> roomChanged(a, new RoomState(data)), null);
                break;
            // If hand-in fails, the failed action sets submitted back to false.
            case 14:
                call(a, () -> {
                    JSONObject answers = new JSONObject();
                    // JSON names must be strings, so index 0 with answer "AC" becomes "0":"AC".
                    for (Object i : a.answers.keySet()) answers.put(String.valueOf(i), a.answers.get(i));
                    return ApiClient.post("/exam/papers/" + a.examId + "/submit", token(a), new JSONObject().put("answers", answers).put("time_used", a.timeUsed));
                }, data -> {
                    // In PK mode the response's room replaces the local one and the PK result
                    // replaces the grade dialog.
                    if (a.isPk) {
                        a.room = new RoomState(data.optJSONObject("room"));
                        a.showPkResult();
                        return;
                    }
                    double score = data.optDouble("score");
                    // The pass mark is 90, so a score of 89.5 shows 考试不合格.
                    new AlertDialog.Builder(a).setTitle(score >= 90 ? "考试合格" : "考试不合格")
                            .setMessage("得分 " + ExamActivity.formatScore(score) + " 分 · 答对 " + data.optInt("correct") + "/" + data.optInt("total") + " 题 · 用时 " + a.timeUsed / 60 + " 分 " + a.timeUsed % 60 + " 秒")
                            .setPositiveButton("返回首页", (d, w) -> a.showHome()).setNegativeButton("查看解析", null).show();
                }, () -> a.submitted = false);
                break;
        }
        return null;
    }

    /**
     * Reads the stored token on every call and may return null.
     */
    public static String token(ExamActivity a) {
        return PrefsStore.getString(a, "flutter.auth_token");
    }

    public interface Request {
        JSONObject send() throws Exception;
    }

    /**
     * Sends the request (on the calling thread), then on the UI thread closes the loading dialog and hands on its
     * data, or shows its error and runs failed (if any).
     */
    public static void call(ExamActivity a, Request request, Consumer<JSONObject> done, Runnable failed) {
        // Any exception becomes an empty JSONObject whose code reads 0, so it falls into the error
        // branch with the default 网络异常 message.
        JSONObject res;
        try {
            res = request.send();
        } catch (Exception e) {
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            a.dismissDialog();
            if (answer.optInt("code") == 200) {
                // done receives null when the response has no data object.
                done.accept(answer.optJSONObject("data"));
            } else {
                Toast.makeText(a, answer.optString("message", "网络异常，请稍后重试"), Toast.LENGTH_SHORT).show();
                if (failed != null) failed.run();
            }
        });
    }

    /** Shows the screen the room's status calls for: waiting room, the exam, or the result. */
    static void show(ExamActivity a) {
        // Status 1 shows the waiting room, and 2 starts the exam with room.deadline, which needs
        // a.paper loaded. Any other status shows the result.
        if (a.room.status == 1) a.showWaitingRoom();
        else if (a.room.status == 2) a.startExam(a.paper, a.paper.id, true, a.room.deadline);
        else a.showPkResult();
    }

    /** A newer state of the room: starts the exam once the friend has joined, or updates progress or the result. */
    public static void roomChanged(ExamActivity a, RoomState room) {
        a.room = room;
        // Mode 1 starts the exam only once the status reaches 2 and the paper has loaded; until
        // then the new state is only stored.
        if (a.mode == 1 && room.status >= 2 && a.paper != null) {
            show(a);
        } else if (a.mode == 2 && a.isPk) {
            // The peer is the other side: the host reads guestAnswered and the guest reads
            // hostAnswered. A missing host counts as not being the host.
            boolean host = room.host != null && room.host.id == a.myUserId();
            a.peerAnswered = host ? room.guestAnswered : room.hostAnswered;
            a.updateProgress();
        } else if (a.mode == 3) {
            a.showPkResult();
        }
    }

    /** An option tapped: a multiple-choice pick toggles; any other answer is stored and judged at once. */
    public static void answer(ExamActivity a, Question q, Option option) {
        // Once a question is judged it is locked, and further taps do nothing.
        if (a.judged.containsKey(a.index)) return;
        if (q.type == 3) {
            // remove returns false when the label was not picked, so one line toggles: tapping A
            // adds it and tapping A again removes it.
            if (!a.selectedOptions.remove(option.label)) a.selectedOptions.add(option.label);
        } else {
            a.answers.put(a.index, option.label);
            a.judged.put(a.index, option.label.equals(q.answer));
        }
        a.showQuestion();
    }

    /** 确认答案 of a multiple-choice question: the picks, in label order, must be exactly the answer. */
    public static void confirm(ExamActivity a, Question q) {
        if (a.selectedOptions.isEmpty() || a.judged.containsKey(a.index)) return;
        List<String> picks = new ArrayList<>(a.selectedOptions);
        // Sorting makes tap order irrelevant: picking C then A gives "AC", which must equal
        // q.answer exactly.
        Collections.sort(picks);
        String labels = String.join("", picks);
        a.answers.put(a.index, labels);
        a.judged.put(a.index, labels.equals(q.answer));
        a.showQuestion();
    }
}
