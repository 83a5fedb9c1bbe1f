/*
 * Immutable holder of one SIM's identifiers and state as text; roaming is a boxed Boolean and so
 * may hold null as well as true or false.
 */
package signal;

/** A SIM as SignalDetectorActivity lists it. */
public final class SimInfo {
    public final String carrierName, mcc, mnc, state, iccid, imsi;
    public final Boolean roaming;

    public SimInfo(String carrierName, String mcc, String mnc, String state, String iccid, String imsi, Boolean roaming) {
        this.carrierName = carrierName;
        this.mcc = mcc;
        this.mnc = mnc;
        this.state = state;
        this.iccid = iccid;
        this.imsi = imsi;
        this.roaming = roaming;
    }
}
