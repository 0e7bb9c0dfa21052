/*
 * Lists the states an account can be in and converts each to and from its text form. Parsing null
 * or unknown text yields null instead of throwing.
 */
package com.amazon.clouddrive.device.client;

public enum AccountStatus {

    PRECREATED("PRECREATED"),
    ACTIVE("ACTIVE"),
    LOCKED("LOCKED"),
    RESTRICTED("RESTRICTED");

    private String mValue;

    private AccountStatus(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    public static AccountStatus fromString(String text) {
        if (text != null) {
            try {
                // Matching is by exact constant name, so "active" returns null.
                return Enum.valueOf(AccountStatus.class, text);
            } catch (IllegalArgumentException exception) {
                return null;
            }
        }
        return null;
    }
}
