/*
 * Unchecked exception carrying a message, with an optional second constructor that chains the
 * underlying cause.
 */
package io.enabl3.sdk.dto.exception;

public class Enabl3IntegrationException extends RuntimeException {

    public Enabl3IntegrationException(String message) {
        super(message);
    }

    public Enabl3IntegrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
