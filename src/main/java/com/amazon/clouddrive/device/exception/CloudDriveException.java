/*
 * Checked base exception for this package's errors. Its four constructors pass the message and
 * cause straight to Exception, so a single catch handles every subclass.
 */
package com.amazon.clouddrive.device.exception;

/**
 * Common superclass for Cloud Drive exceptions.
 */
public class CloudDriveException extends Exception {

    private static final long serialVersionUID = 784124262399675040L;
    
    public CloudDriveException() {
        super();
    }

    public CloudDriveException(String message) {
        super(message);
    }

    public CloudDriveException(String message, Throwable cause) {
        super(message, cause);
    }

    public CloudDriveException(Throwable rootCause) {
        super(rootCause);
    }

}
