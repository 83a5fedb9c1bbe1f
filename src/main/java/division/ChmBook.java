/*
 * Runs one of the division-query screen's actions by case number. The same code is reachable as a
 * Kotlin no-argument function and as a click listener.
 */
package division;

import android.view.View;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import kotlin.jvm.functions.Function0;

/** AdministrativeDivisionQueryActivity: 0 back, 1 load the table again, 2 clear the unmatched query, 3 and 4 search. */
public final class ChmBook implements Function0, View.OnClickListener {
    private final AdministrativeDivisionQueryActivity a;
    private final int n;

    public ChmBook(AdministrativeDivisionQueryActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            a.finish();
        } else if (n == 1) {
            // The loading and failed flags are set and the body is redrawn before the loader
            // thread starts. This way the screen already shows the loading state while
            // RecipeLoadTask case 3 runs.
            a.setLoading(true);
            a.setLoadFailed(false);
            a.refreshBody();
            new Thread(new task.RecipeLoadTask(3, a)).start();
        } else if (n == 2) {
            // Clears both the unmatched query and the query text, then redraws.
            a.setUnmatchedQuery(null);
            a.setQueryText("");
            a.refreshBody();
        } else {
            // Every number from 3 upward searches.
            a.search();
        }
        // Function0 must return a value, and callers get null.
        return null;
    }

    @Override
    public void onClick(View v) {
        // A click runs exactly the same branch as invoke.
        invoke();
    }
}
