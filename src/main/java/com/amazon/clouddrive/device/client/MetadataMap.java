package com.amazon.clouddrive.device.client;

import java.util.HashMap;

/**
 * A map of all metadata key-value pairs (strings).
 * 
 */
public class MetadataMap extends HashMap<String, String> {
    /**
     * Fixed so serialized instances stay compatible; a HashMap subclass is Serializable.
     */
    private static final long serialVersionUID = -4590013846470650353L;
};
