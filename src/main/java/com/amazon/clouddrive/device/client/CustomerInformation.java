/*
 * Immutable holder for one customer's storage figures: the constructor fixes the account id and
 * the total, used and free counts, and the getters only read them back.
 */
package com.amazon.clouddrive.device.client;

/**
 * Storage figures of a customer account, in bytes, as returned by getUserStorage.
 */
public class CustomerInformation {
    private final String mCustomerId;
    private final long mTotalSpace;
    private final long mUsedSpace;
    private final long mFreeSpace;

    public CustomerInformation(String customerId, long totalSpace, long usedSpace, long freeSpace) {
        mCustomerId = customerId;
        mTotalSpace = totalSpace;
        mUsedSpace = usedSpace;
        mFreeSpace = freeSpace;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public long getUsedSpace() {
        return mUsedSpace;
    }

    public long getFreeSpace() {
        return mFreeSpace;
    }
}
