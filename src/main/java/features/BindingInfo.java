package features;

/** The Alipay payee bound for withdrawals. */
public final class BindingInfo {
    public boolean bound;
    public String realName, account;
}
