/*
 * Contract for payloads that check their own fields through validate().
 */
package io.enabl3.sdk.dto.request;

public interface Validated {

    void validate();
}
