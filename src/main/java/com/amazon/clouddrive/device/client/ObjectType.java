/*
 * Names the four object kinds and sorts them into folder-like kinds and special kinds.
 */
package com.amazon.clouddrive.device.client;

public enum ObjectType {
	FILE("FILE"), FOLDER("FOLDER"), RECYCLE("RECYCLE"), ROOT("ROOT");

	private final String value;

	private ObjectType(final String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}

	/**
	 * Null, or a name that does not match exactly, such as "file", yields null instead of an
	 * exception.
	 */
	public static ObjectType fromString(final String value) {
		ObjectType result = null;
		if (value != null) {
			try {
				result = Enum.valueOf(ObjectType.class, value);
			} catch (final IllegalArgumentException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * ROOT and RECYCLE count as folders too, so only FILE returns false.
	 */
	public boolean isFolder() {
		switch (this) {
		case FOLDER:
		case ROOT:
		case RECYCLE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Special means neither an ordinary FILE nor an ordinary FOLDER, which leaves ROOT and
	 * RECYCLE.
	 */
	public boolean isSpecial() {
		switch (this) {
		case FOLDER:
		case FILE:
			return false;
		default:
			return true;
		}
	}
}
