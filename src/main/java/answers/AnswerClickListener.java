package answers;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import socket.MessageSocket;
import wordpk.Question;

/**
 * WordPkActivity's options (case 18): the first tap of a question marks it right or wrong (a wrong one also shows the
 * right option), counts it, tells the room the player's progress over the live channel and shows the next question.
 */
public final class AnswerClickListener implements View.OnClickListener {
    private final WordPkActivity a;
    private final Question question;
    private final int option;
    private final LinearLayout row;

    public AnswerClickListener(WordPkActivity a, Question question, int option, LinearLayout row, int n) {
        this.a = a;
        this.question = question;
        this.option = option;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (a.answered) return;
        a.answered = true;
        boolean right = option == question.answer;
        if (right) a.correctCount++;
        else a.applyOptionStyle((LinearLayout) a.column.findViewWithTag(question.answer), true);
        a.applyOptionStyle(row, right);
        int index = a.questions.indexOf(question);
        MessageSocket socket = SessionManager.socket;
        if (socket != null) {
            try {
                socket.send(new JSONObject().put("type", "wordpk_progress").put("room_id", a.match.id)
                        .put("progress", index + 1).put("score", a.correctCount).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        a.handler.postDelayed(() -> a.showQuestion(index + 1), 800);
    }
}
