/*
 * Four transaction kinds, each carrying a text equal to its constant name; toString returns that
 * text and fromString maps text back to a constant.
 */
package com.amazon.clouddrive.device.client;

/**
 * Kind of subscription transaction a SubscriptionProblem is about.
 */
public enum TransactionType {

    PURCHASE("PURCHASE"),
    RENEWAL("RENEWAL"),
    UPGRADE("UPGRADE"),
    DOWNGRADE("DOWNGRADE");

    private String mValue;

    private TransactionType(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * Null or unknown text gives null.
     */
    public static TransactionType fromString(String text) {
        if (text != null) {
            try {
                // valueOf needs the exact constant name, so a case difference fails: "purchase"
                // gives null and "PURCHASE" gives PURCHASE.
                return Enum.valueOf(TransactionType.class, text);
            } catch (IllegalArgumentException exception) {
                return null;
            }
        }
        return null;
    }
}
