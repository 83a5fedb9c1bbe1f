package wordpk;

import android.os.SystemClock;

import com.dorvitra.master.ui.tools.wordmemorize.WordPkActivity;

import java.util.List;

import functions.Consumer;

/**
 * WordPkActivity's request results: 2 the submitted result's room, 6 the books, 7 a created or joined room (the
 * creator waits for a friend; a joined game starts), 8 the room's questions (the clock starts). A failure shows its message.
 */
public final class ActionCallback implements Consumer {
    private final WordPkActivity a;
    private final int n;

    public ActionCallback(WordPkActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        if (value instanceof RuntimeException) {
            a.showMessage(((RuntimeException) value).getMessage());
            return null;
        }
        switch (n) {
            case 2:
                a.match = (Match) value;
                a.showResult();
                break;
            case 6:
                a.books = (List) value;
                a.showBookPicker();
                break;
            case 7:
                a.match = (Match) value;
                if (a.match.status == 1) a.showRoomWaiting();
                else a.generateQuestions();
                break;
            case 8:
                a.questions = (List) value;
                a.correctCount = 0;
                a.questionStartTime = SystemClock.uptimeMillis();
                a.showQuestion(0);
                break;
        }
        return null;
    }
}
