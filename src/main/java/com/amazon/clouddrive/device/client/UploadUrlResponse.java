/*
 * Immutable record of one upload destination: the storage key, the HttpRequest that describes how
 * to send the content, and the target's path, object id and customer id, all set by the
 * constructor and read back through getters.
 */
package com.amazon.clouddrive.device.client;

/**
 * Upload destination handed out by getUploadUrlById and getUploadUrlByPath. The storage key is the
 * upload marker that completes the upload.
 */
public class UploadUrlResponse {
    private final String mStorageKey;
    /**
     * Kept as given, so getHttpRequest returns the same instance.
     */
    private final HttpRequest mHttpRequest;
    private final String mPath;
    private final String mObjectId;
    private final String mCustomerId;

    public UploadUrlResponse(String storageKey, HttpRequest httpRequest, String path, String objectId,
            String customerId) {
        mStorageKey = storageKey;
        mHttpRequest = httpRequest;
        mPath = path;
        mObjectId = objectId;
        mCustomerId = customerId;
    }

    public String getStorageKey() {
        return mStorageKey;
    }

    public HttpRequest getHttpRequest() {
        return mHttpRequest;
    }

    public String getPath() {
        return mPath;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }
}
