/*
 * Value object for one request: a resource path, query parameters, headers, method name and
 * endpoint, each set once in the constructor and returned unchanged by its getter.
 */
package com.amazon.clouddrive.device.client;

import java.util.Map;

/**
 * Describes the HTTP request a caller sends to put a file's content at its upload destination.
 */
public class HttpRequest {
    private final String mResourcePath;
    /**
     * The parameter and header maps are stored as given, not copied, so later changes to the
     * caller's maps show through getParameters and getHeaders.
     */
    private final Map<String, String> mParameters;
    private final Map<String, String> mHeaders;
    private final String mMethodName;
    private final String mEndpoint;

    public HttpRequest(String resourcePath, Map<String, String> parameters, Map<String, String> headers,
            String methodName, String endpoint) {
        mResourcePath = resourcePath;
        mParameters = parameters;
        mHeaders = headers;
        mMethodName = methodName;
        mEndpoint = endpoint;
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public String getEndpoint() {
        return mEndpoint;
    }
}
