/*
 * Lists the states an object can be in, and converts each to and from its upper-case name.
 */
package com.amazon.clouddrive.device.client;

public enum ObjectStatus {
	PENDING("PENDING"), AVAILABLE("AVAILABLE"), RECYCLED("RECYCLED");

	private String value;

	private ObjectStatus(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	/**
	 * Returns null instead of throwing for null or unknown input, and matching is case-sensitive,
	 * so "available" gives null.
	 */
	public static ObjectStatus fromString(final String value) {
		ObjectStatus result = null;
		if (value != null) {
			try {
				result = Enum.valueOf(ObjectStatus.class, value);
			} catch (final IllegalArgumentException e) {
				result = null;
			}
		}
		return result;
	}

}
