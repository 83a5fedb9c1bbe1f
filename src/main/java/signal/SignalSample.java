package signal;

/** One SIM's signal reading: technology, dBm and level 0-4. */
public final class SignalSample {
    public final String tech;
    public final int dbm;
    public final int level;

    public SignalSample(String tech, int dbm, int level) {
        this.tech = tech;
        this.dbm = dbm;
        this.level = level;
    }
}
