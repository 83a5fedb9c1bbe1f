/*
 * The two payment outcomes that need no data beyond their kind.
 */
package common;

public enum PaymentStatus implements PaymentResult {
    SUCCESS, CANCELLED
}
