package f;

/** Another name screens give the contract (same kinds as b_2). */
public final class ResultContract extends b_2 {
    public ResultContract(int kind) {
        super(kind);
    }
}
