/*
 * Outcome of a transaction: still pending, succeeded, or failed.
 */
package io.enabl3.sdk.dto.enums;

public enum TransactionStatus {
    PENDING, SUCCESS, FAILED
}
