package com.amazon.clouddrive.device.exception;

/**
 * This exception is thrown when creating an account fails because the account already exists.
 */
public class AccountAlreadyExistsException extends CloudDriveException {

    /**
     * Explicit serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = -3787825857422968349L;

    /**
     * Creates the exception with no detail message.
     */
    public AccountAlreadyExistsException() {
    }

    public AccountAlreadyExistsException(String reason) {
        super(reason);
    }
}
