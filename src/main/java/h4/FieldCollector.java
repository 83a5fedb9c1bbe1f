package h4;

import java.util.ArrayList;

/** Collects the sub-fields of the survey draft card (MonthData.addChoice / addText add to fields). */
public final class FieldCollector {
    public final DarkModeChecker state;
    public final ArrayList<CollectionUtil> fields = new ArrayList<>();

    public FieldCollector(DarkModeChecker state) {
        this.state = state;
    }
}
