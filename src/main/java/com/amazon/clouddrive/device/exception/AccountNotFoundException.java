package com.amazon.clouddrive.device.exception;

/**
 * This exception is thrown when a request is made that does not have an associated Account.
 */
public class AccountNotFoundException extends CloudDriveException {

    /**
     * Explicit serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 7859083189656278589L;

    /**
     * Creates the exception with no detail message.
     */
    public AccountNotFoundException() {
    }

    public AccountNotFoundException(String reason) {
        super(reason);
    }
}
