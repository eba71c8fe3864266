/*
 * Status values for a withdrawal option: active, deactivated, or deleted.
 */
package io.enabl3.sdk.dto.enums;

public enum WithdrawalOptionStatus {
    ACTIVE, DEACTIVATED, DELETED
}
