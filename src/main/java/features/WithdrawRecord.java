package features;

/** One withdrawal request: amount (yuan), time, remark, status 0 pending / 1 paid / 2 rejected and refunded, the payer's note. */
public final class WithdrawRecord {
    public String amount, time, remark, paidNote;
    public int status;
}
