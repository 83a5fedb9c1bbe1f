package division;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import X8.l_2;

/** 2: AdministrativeDivisionQueryActivity's search field edited: the text becomes queryText. */
public final class QueryInputListener implements l_2 {
    private final AdministrativeDivisionQueryActivity a;

    public QueryInputListener(AdministrativeDivisionQueryActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object h(Object value) {
        a.setQueryText((String) value);
        return null;
    }
}
