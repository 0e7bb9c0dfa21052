package com.amazon.clouddrive.device.config;

import java.util.HashMap;

/**
 * Provider for configuration information specific to the Cloud Drive Application.
 */
public abstract class Configuration {

    /**
     * The unique customer ID for this instance.
     */
    protected String customerId;

    /**
     * The mode the configuration is running in; used as a suffix for mode-specific keys.
     */
    protected String mode;

    /**
     * Keys hold either a plain name or a name plus "." plus mode; the mode-specific entry wins
     * when present.
     */
    protected HashMap<String, String> mKeyValueMap = new HashMap<String, String>();

    /**
     * Set once by a subclass initializer; getInstance fails until then.
     */
    protected static Configuration sInstance;

    protected Configuration() {
    }

    protected void setDefaults() {
        // Looks up "defaultMode" while mode is still null, so it also checks the key
        // "defaultMode.null" before the plain key.
        mode = getString("defaultMode");
    }

    /**
     * Gets the singleton instance of the Configuration.
     */
    public static synchronized Configuration getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("Configuration.getInstance: not initialized!");
        }
        return sInstance;
    }

    /**
     * Checks whether the configuration contains the given key.
     */
    public boolean containsKey(String key) {
        // For example, key "host" with mode "prod" checks "host.prod" first, then "host".
        String modalKey = key + "." + mode;
        return (mKeyValueMap.containsKey(modalKey) || mKeyValueMap.containsKey(key));
    }

    /**
     * Checks whether the configuration has a non-null value for the key.
     * 
     * @param key
     * @return true if the key exists and has a value; false otherwise
     */
    public boolean hasValueForKey(String key) {
        // Needed because a key can be present with a null value.
        return containsKey(key) && (getValue(key) != null);
    }

    /**
     * Gets the value associated with the given key, preferring the mode-specific entry.
     */
    public String getValue(String key) {
        String modalKey = key + "." + mode;
        if (mKeyValueMap.containsKey(modalKey)) {
            return mKeyValueMap.get(modalKey);
        } else {
            return mKeyValueMap.get(key);
        }
    }

    /**
     * Gets the string value associated with the given key. Returns null if key is missing.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Gets the string value associated with the given key. Returns the supplied default if the key is missing.
     */
    public String getString(String key, String defaultValue) {
        String retValue = defaultValue;
        // A key present with a null value yields null here, not the default.
        if (containsKey(key)) {
            retValue = getValue(key);
        }

        return retValue;
    }

    /**
     * Gets the boolean value associated with the given key.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean retValue = defaultValue;
        if (containsKey(key)) {
            String value = getValue(key);
            if (value != null) {
                retValue = Boolean.parseBoolean(value);
            }
        }

        return retValue;
    }

    /**
     * Gets the int value associated with the given key.
     */
    public int getInteger(String key, int defaultValue) {
        int retValue = defaultValue;
        if (containsKey(key)) {
            String value = getValue(key);
            if (value != null) {
                // NumberFormatException propagates for non-numeric values; the default only covers
                // missing or null entries.
                retValue = Integer.parseInt(value);
            }
        }
        return retValue;
    }

    /**
     * Gets the long value associated with the given key.
     */
    public long getLong(String key, long defaultValue) {
        long retValue = defaultValue;
        if (containsKey(key)) {
            String value = getValue(key);
            if (value != null) {
                // Like getInteger, malformed values throw instead of falling back.
                retValue = Long.parseLong(value);
            }
        }
        return retValue;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String cid) {
        customerId = cid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        // Changes which mode-specific keys apply to every later lookup.
        this.mode = mode;
    }
}
