/*
 * A Kotlin one-argument callback that stores the edited search text as the division screen's query
 * text. The constructor's int is not kept.
 */
package division;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import kotlin.jvm.functions.Function1;

/** 2: AdministrativeDivisionQueryActivity's search field edited: the text becomes queryText. */
public final class QueryInputListener implements Function1 {
    private final AdministrativeDivisionQueryActivity a;

    public QueryInputListener(AdministrativeDivisionQueryActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be a String or null; any other type throws ClassCastException.
        a.setQueryText((String) value);
        return null;
    }
}
