package f;

/** Another name screens give the contract (same kinds as ActivityResultContract). */
public final class ResultContract extends ActivityResultContract {
    public ResultContract(int kind) {
        super(kind);
    }
}
