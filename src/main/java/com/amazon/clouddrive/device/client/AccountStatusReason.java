/*
 * Names the reasons recorded for an account's status and converts them to and from their text
 * form. toString returns the stored text, which matches each constant's name.
 */
package com.amazon.clouddrive.device.client;

public enum AccountStatusReason {
    VCAC("VCAC"),
    TOU_VIOLATION("TOU_VIOLATION"),
    TOU_VIOLATION_FINAL_WARNING("TOU_VIOLATION_FINAL_WARNING"),
    TOU_VIOLATION_PERMANENT_SUSPENSION("TOU_VIOLATION_PERMANENT_SUSPENSION"),
    TOU_RESET("TOU_RESET"),
    PRECREATED("PRECREATED"),
    OVER_QUOTA("OVER_QUOTA"),
    UNDER_QUOTA("UNDER_QUOTA"),
    TOU_ACCEPTION("TOU_ACCEPTION"),
    OTHER("OTHER");

    private String value;

    private AccountStatusReason(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public static AccountStatusReason fromString(String text) {
        if (text != null) {
            try {
                // Enum.valueOf matches the constant name exactly, so "over_quota" or any unknown
                // text reaches the catch and returns null, just as null input does.
                return Enum.valueOf(AccountStatusReason.class, text);
            } catch (IllegalArgumentException exception) {
                return null;
            }
        } else {
            return null;
        }
    }
}
