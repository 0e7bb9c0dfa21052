/*
 * Value object for one object's storage: a type, a storage key, an encryption flag and a payer id,
 * all fixed by the constructor and only read back through the getters.
 */
package com.amazon.clouddrive.device.client;

/**
 * Where and how the content of an object is stored.
 */
public class StorageSystem {
    private final String mType;
    private final String mStorageKey;
    private final boolean mEncrypted;
    private final String mPayerId;

    public StorageSystem(String type, String storageKey, boolean encrypted, String payerId) {
        mType = type;
        mStorageKey = storageKey;
        mEncrypted = encrypted;
        mPayerId = payerId;
    }

    public String getType() {
        return mType;
    }

    public String getStorageKey() {
        return mStorageKey;
    }

    public boolean isEncrypted() {
        return mEncrypted;
    }

    public String getPayerId() {
        return mPayerId;
    }
}
