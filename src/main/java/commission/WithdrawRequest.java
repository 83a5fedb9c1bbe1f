package commission;

/** A user's withdrawal request as the admin sees it: amount (yuan), user and Alipay payee, status 0 pending / 1 paid / 2 rejected. */
public final class WithdrawRequest {
    public long id;
    public int status;
    public String amount, userName, accountName, accountNo, time;
}
