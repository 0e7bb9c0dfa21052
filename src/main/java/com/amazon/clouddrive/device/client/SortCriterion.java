/*
 * One sort key: a field name and a direction string, both kept exactly as given, with no check on
 * what the direction contains.
 */
package com.amazon.clouddrive.device.client;

import java.io.Serializable;

public class SortCriterion implements Serializable {

	private static final long serialVersionUID = 3501024405077358416L;

	private String mField;
	private String mDirection;

	public SortCriterion(final String field, final String direction) {
		mField = field;
		mDirection = direction;
	}

	public String getField() {
		return mField;
	}

	public void setField(final String field) {
		mField = field;
	}

	public String getDirection() {
		return mDirection;
	}

	public void setDirection(final String direction) {
		mDirection = direction;
	}

	/**
	 * Joins field and direction with a colon. Example: ("name", "asc") gives "name:asc", and a
	 * null part appears as "null".
	 */
	public String toToken() {
		return mField + ":" + mDirection;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both fields go into the hash, matching equals, which compares them exactly and
		// case-sensitively; two criteria whose fields are both null are equal.
		result = prime * result + ((mDirection == null) ? 0 : mDirection.hashCode());
		result = prime * result + ((mField == null) ? 0 : mField.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SortCriterion other = (SortCriterion) obj;
		if (mDirection == null) {
			if (other.mDirection != null) {
				return false;
			}
		} else if (!mDirection.equals(other.mDirection)) {
			return false;
		}
		if (mField == null) {
			if (other.mField != null) {
				return false;
			}
		} else if (!mField.equals(other.mField)) {
			return false;
		}
		return true;
	}

}
