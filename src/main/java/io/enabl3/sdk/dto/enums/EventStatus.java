/*
 * Status values for an event: active, disabled, or deleted.
 */
package io.enabl3.sdk.dto.enums;

public enum EventStatus {
    ACTIVE, DISABLED, DELETED
}
