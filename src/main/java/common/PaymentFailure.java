/*
 * A failed payment result, carrying the text that explains the failure.
 */
package common;

public final class PaymentFailure implements PaymentResult {
    public final String message;

    public PaymentFailure(String message) {
        this.message = message;
    }
}
