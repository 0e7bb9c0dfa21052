package com.amazon.clouddrive.device.exception;

/**
 * This exception signals that requested metadata or an object was not found.
 */
public class MetadataNotFoundException extends CloudDriveException {

    /**
     * Explicit serialVersionUID for serialization compatibility.
     */
    private static final long serialVersionUID = 91407260038569367L;

    /**
     * Creates the exception with no detail message.
     */
    public MetadataNotFoundException() {
    }

    public MetadataNotFoundException(String reason) {
        super(reason);
    }
}
