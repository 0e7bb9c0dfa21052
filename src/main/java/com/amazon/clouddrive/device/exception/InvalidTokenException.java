package com.amazon.clouddrive.device.exception;

/**
 * This exception is thrown when a request is made with an invalid token.
 */
public class InvalidTokenException extends CloudDriveException {

    /**
     * Explicit serialVersionUID for serialization compatibility.
     */
    private static final long serialVersionUID = 9215561374598967197L;

    /**
     * Creates the exception with no detail message.
     */
    public InvalidTokenException() {
    }

    public InvalidTokenException(String reason) {
        super(reason);
    }
}
