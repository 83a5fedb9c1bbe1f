package common;

/** How a payment ended: a PaymentStatus (SUCCESS, CANCELLED) or a PaymentFailure with its message. */
public interface PaymentResult {
}
