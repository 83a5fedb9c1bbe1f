package h4;

import java.util.ArrayList;

/** Collects the sub-fields of the survey draft card (MonthData.addChoice / addText add to c). */
public final class q_2 {
    public final DarkModeChecker state;
    public final ArrayList<CollectionUtil> c = new ArrayList<>();

    public q_2(DarkModeChecker state) {
        this.state = state;
    }
}
