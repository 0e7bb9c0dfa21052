package com.amazon.clouddrive.device.client;

import java.util.Map;

/**
 * {@link Asset} is a class that depicts an object's asset. Assets represent a derivation or variation
 * of an object, for example, a thumbnail, a transcoded video, a previewable document.
 */
public class Asset {
    private final String filename;

    private final Map<String, String> metadata;

    private final String url;

    /**
     * Fields are final, but the metadata map is held by reference. Mutations made through
     * getMetadata or by the caller stay visible.
     */
    public Asset(String filename, Map<String, String> metadata, String url) {
        this.filename = filename;
        this.metadata = metadata;
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public String getUrl() {
        return url;
    }

}
