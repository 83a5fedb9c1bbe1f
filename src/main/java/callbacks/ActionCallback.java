/*
 * Handles a callback result in one of two ways chosen by n. When n is 2, the result is a file item
 * and the target is an activity, and the item is opened in an external viewer. For any other n,
 * the target is a WordQuizActivity. A list result starts the quiz, and any other result is shown
 * as a toast before the activity closes.
 */
package callbacks;

import android.os.SystemClock;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.wordmemorize.WordQuizActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 1: WordQuizActivity's loaded set starts at its first question; a failure is shown and closes the quiz.
 * 2: a tapped row of WordMergeActivity's list opens that document.
 */
public final class ActionCallback implements Function1 {
    private final int n;
    private final Object target;

    public ActionCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object result) {
        // Only 2 is tested, so the target must be a WordQuizActivity for every other n.
        if (n == 2) {
            O3.FileItem item = (O3.FileItem) result;
            android.app.Activity screen = (android.app.Activity) target;
            // The MIME type is taken from the content resolver. The read flag passes access to the
            // content uri on to whichever app handles the intent.
            android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(item.uri, screen.getContentResolver().getType(item.uri))
                    .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                screen.startActivity(view);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(screen, "没有可打开该文档的应用", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
        WordQuizActivity activity = (WordQuizActivity) target;
        // Any non-list result, including null, is treated as an error value, and String.valueOf
        // gives "null" for null.
        if (!(result instanceof List)) {
            Toast.makeText(activity, String.valueOf(result), Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        // The list, index 0 and the start time are all set before showQuestion, so the first
        // question shown is item 0 and elapsed time counts from here.
        activity.questions = (List) result;
        activity.index = 0;
        activity.startTime = SystemClock.uptimeMillis();
        activity.showQuestion();
        return null;
    }
}
