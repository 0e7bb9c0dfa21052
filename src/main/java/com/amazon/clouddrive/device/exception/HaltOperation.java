/*
 * Checked CloudDriveException with no message or cause; it has only a no-argument constructor.
 */
package com.amazon.clouddrive.device.exception;

public class HaltOperation extends CloudDriveException {

    private static final long serialVersionUID = -8795517896013877517L;

    public HaltOperation() {
        super();
    }
}
