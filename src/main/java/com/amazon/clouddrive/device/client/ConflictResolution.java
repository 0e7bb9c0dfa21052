/*
 * Names the policies for a name clash at a destination. toString gives each policy's text, and
 * fromString parses it back, returning null for unknown or null text.
 */
package com.amazon.clouddrive.device.client;

public enum ConflictResolution {

    NONE("NONE"),
    OVERWRITE("OVERWRITE"),
    RENAME("RENAME"),
    MERGE("MERGE");

    private String value;

    private ConflictResolution(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static ConflictResolution fromString(String text) {
        if (text != null) {
            try {
                // Lookup is by exact, case-sensitive name, so "rename" gives null rather than
                // RENAME.
                return Enum.valueOf(ConflictResolution.class, text);
            } catch (IllegalArgumentException exception) {
                return null;
            }
        } else {
            return null;
        }
    }

}
