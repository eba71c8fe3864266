/*
 * Five status values a mission can carry, including draft and expired.
 */
package io.enabl3.sdk.dto.enums;

public enum MissionStatus {
    ACTIVE, DRAFT, DELETED, DEACTIVATED, EXPIRED
}
