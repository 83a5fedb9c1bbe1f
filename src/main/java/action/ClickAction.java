package action;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import X8.a_2;

/** 27: an AdministrativeDivisionQueryActivity history or hot chip searches its text. */
public final class ClickAction implements a_2 {
    private final AdministrativeDivisionQueryActivity a;
    private final String item;

    public ClickAction(AdministrativeDivisionQueryActivity a, int n, String item) {
        this.a = a;
        this.item = item;
    }

    @Override
    public Object a() {
        a.setQueryText(item);
        a.search();
        return null;
    }
}
