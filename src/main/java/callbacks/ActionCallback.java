package callbacks;

import android.os.SystemClock;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.wordmemorize.WordQuizActivity;

import java.util.List;

import X8.l_2;

/** 1: WordQuizActivity's loaded set starts at its first question; a failure is shown and closes the quiz. */
public final class ActionCallback implements l_2 {
    private final WordQuizActivity activity;

    public ActionCallback(int n, WordQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object h(Object result) {
        if (!(result instanceof List)) {
            Toast.makeText(activity, String.valueOf(result), Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        activity.questions = (List) result;
        activity.index = 0;
        activity.startTime = SystemClock.uptimeMillis();
        activity.showQuestion();
        return null;
    }
}
