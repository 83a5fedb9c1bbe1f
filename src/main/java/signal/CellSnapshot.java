package signal;

import java.util.LinkedHashMap;

/** A serving or neighbour cell: technology, whether registered, dBm and its labelled values. */
public final class CellSnapshot {
    public final String tech;
    public final boolean registered;
    public final int dbm;
    public final LinkedHashMap values;

    public CellSnapshot(String tech, boolean registered, int dbm, LinkedHashMap values) {
        this.tech = tech;
        this.registered = registered;
        this.dbm = dbm;
        this.values = values;
    }
}
