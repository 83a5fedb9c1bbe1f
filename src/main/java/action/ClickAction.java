/*
 * Puts a chip's text into AdministrativeDivisionQueryActivity's query and runs the search,
 * returning null; the int argument is not kept.
 */
package action;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import kotlin.jvm.functions.Function0;

/** 27: an AdministrativeDivisionQueryActivity history or hot chip searches its text. */
public final class ClickAction implements Function0 {
    private final AdministrativeDivisionQueryActivity a;
    private final String item;

    public ClickAction(AdministrativeDivisionQueryActivity a, int n, String item) {
        this.a = a;
        this.item = item;
    }

    @Override
    public Object invoke() {
        // The text is set first so that search works on it.
        a.setQueryText(item);
        a.search();
        return null;
    }
}
