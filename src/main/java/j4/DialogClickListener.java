/*
 * Handles a confirmed dialog. Case 2 in PK mode submits the exam and stays open; every other path
 * finishes the activity, and case 1 first queues a leave request.
 */
package j4;

import android.content.DialogInterface;

import com.dorvitra.master.ui.tools.exam.ExamActivity;

import org.json.JSONObject;

import api.ApiClient;
import s9.AsyncRunner;

/** ExamActivity's confirmations: 1 dissolves the waiting room and closes; 2 hands in early (PK) or abandons the exam (solo). */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final ExamActivity a;
    private final int n;

    public DialogClickListener(ExamActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (n == 2 && a.isPk) {
            a.submitExam();
            return;
        }
        if (n == 1) {
            // The path and token are read on the click thread before the async call, and the
            // activity finishes without waiting for the leave request.
            String path = "/exam/rooms/" + a.roomId + "/leave", token = ExamAction.token(a);
            AsyncRunner.runAsync(31, () -> ApiClient.post(path, token, new JSONObject()), null);
        }
        a.finish();
    }
}
