package core;

import common.PaymentResult;
import common.PaymentStatus;

/** The two payment results without details, under the names MembershipDetailActivity reads. */
public final class Task {
    public static final PaymentResult success = PaymentStatus.SUCCESS;
    public static final PaymentResult cancelled = PaymentStatus.CANCELLED;

    private Task() {
    }
}
