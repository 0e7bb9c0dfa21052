/*
 * Holds the result of emptying a recycle bin: the customer it was for and a partial flag, both
 * fixed when the object is built.
 */
package com.amazon.clouddrive.device.client;

/**
 * POJO wrapping the EmptyRecycleBin response.
 * 
 */
public class EmptyRecycleBinResponse {

    private final String customerId;

    private final boolean partial;

    public EmptyRecycleBinResponse(String customerId, boolean partial) {
        this.customerId = customerId;
        this.partial = partial;
    }

    public boolean isPartial() {
        return partial;
    }

    public String getCustomerId() {
        return customerId;
    }
}
