package com.amazon.clouddrive.device.exception;

/**
 * This exception signals that an operation failed because the object already exists.
 */
public class ObjectAlreadyExistsException extends CloudDriveException {

    /**
     * Explicit serialVersionUID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -8899149276706128026L;

    /**
     * Creates a new instance of this class.
     */
    public ObjectAlreadyExistsException() {
    }

    /**
     * Create a new instance of this class with an accompanying text message specifying the object
     * that caused the exception.
     * 
     * @param reason the object that triggered the exception
     */
    public ObjectAlreadyExistsException(String reason) {
        // Passes the reason on as the exception message, so getMessage returns it.
        super(reason);
    }
}
