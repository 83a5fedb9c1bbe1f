package features;

import java.util.List;

/** The commission balance, amounts under review and paid out (yuan), the minimum per request and the requests. */
public final class WithdrawInfo {
    public String balance, pending, withdrawn, minAmount;
    public List<WithdrawRecord> records;
}
