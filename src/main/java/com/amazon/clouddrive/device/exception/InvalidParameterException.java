package com.amazon.clouddrive.device.exception;

/**
 * This exception is thrown when a request is made with an invalid parameter.
 */
public class InvalidParameterException extends CloudDriveException {

    /**
     * Explicit serialVersionUID for serialization compatibility.
     */
    private static final long serialVersionUID = -2006123756188807420L;

    /**
     * Creates the exception with no detail message.
     */
    public InvalidParameterException() {
    }

    public InvalidParameterException(String reason) {
        super(reason);
    }
}
