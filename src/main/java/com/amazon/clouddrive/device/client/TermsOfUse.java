package com.amazon.clouddrive.device.client;

/**
 * One version of the Terms of Use and the url of its document.
 */
public class TermsOfUse {
    private final String mVersion;
    private final String mUrl;

    public TermsOfUse(String version, String url) {
        mVersion = version;
        mUrl = url;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getUrl() {
        return mUrl;
    }
}
