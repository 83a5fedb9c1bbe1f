/*
 * Routes each WordPkActivity button by n through invoke, which also serves callers that use it as
 * a Function0. Leaving a room and creating one run through the activity's runAsync. The created
 * room reaches ActionCallback case 7, and the leave result is dropped. restart clears the match,
 * questions and score before showing the book picker again.
 */
package wordpk;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import J8.EmptyList;
import kotlin.jvm.functions.Function0;
import api.ApiClient;
import toast.Toasts;

/**
 * WordPkActivity's buttons: 0 invite (shares the room number), 1 dismiss the waiting room (back to the picker),
 * 2 the top bar's back, 3 play again (back to the picker), 4 back, 5 create the room with the chosen book and count.
 */
public final class ActionClickListener implements View.OnClickListener, Function0 {
    private final WordPkActivity a;
    private final int n;

    public ActionClickListener(WordPkActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, a.match.roomNumber), null));
                break;
            case 1: {
                String path = "/wordpk/rooms/" + a.match.id + "/leave";
                // The path is built before the async call, so the room id is already fixed when
                // restart clears a.match right after.
                a.runAsync(() -> ApiClient.post(path, a.authToken, new JSONObject()), r -> null);
                restart();
                break;
            }
            case 2:
            case 4:
                a.finish();
                break;
            case 3:
                restart();
                break;
            case 5:
                // Both checks run before any request: a null token means no login, and a bookId of
                // 0 means no book has been chosen.
                if (a.authToken == null) {
                    Toasts.show(a, "请先登录", E8.ToastType.WARNING);
                } else if (a.bookId == 0) {
                    Toasts.show(a, "请先选择词书", E8.ToastType.WARNING);
                } else {
                    a.showMessage("正在创建房间…");
                    a.runAsync(this::create, new ActionCallback(a, 7));
                }
                break;
        }
        return null;
    }

    private Object create() {
        try {
            JSONObject body = new JSONObject().put("book_id", a.bookId).put("count", a.questionCount);
            // The value Match.call returns for the POST is cast to a JSON object and turned into
            // the new Match.
            return Match.from((JSONObject) Match.call(ApiClient.post("/wordpk/rooms", a.authToken, body)));
        } catch (JSONException e) {
            // Rethrown as unchecked because create declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private void restart() {
        a.match = null;
        a.questions = EmptyList.INSTANCE;
        a.correctCount = 0;
        a.showBookPicker();
    }
}
