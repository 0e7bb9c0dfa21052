/*
 * Wraps an ordered list of field and direction pairs and renders it as a single token string.
 * compareTo orders instances by that token. equals and hashCode instead compare the lists
 * themselves, element by element and in order.
 */
package com.amazon.clouddrive.device.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortCriteria implements Comparable<SortCriteria>, Serializable {

	private static final long serialVersionUID = -5452227217807377334L;

	/**
	 * The constructor replaces this initial list with whatever it is given, including null, and
	 * keeps that list by reference without copying it.
	 */
	private List<SortCriterion> mSortCriteria = new ArrayList<SortCriterion>();

	public SortCriteria(final List<SortCriterion> sortCriteria) {
		this.mSortCriteria = sortCriteria;
	}

	public List<SortCriterion> getSortCriteria() {
		return mSortCriteria;
	}

	public void setSortCriteria(final List<SortCriterion> sortCriteria) {
		mSortCriteria = sortCriteria;
	}

	/**
	 * Example: [name:asc, size:desc] gives "name:asc,size:desc," with a trailing comma, and an
	 * empty list gives "".
	 */
	public String toToken() {
		final StringBuilder result = new StringBuilder();

		for (final SortCriterion sc : mSortCriteria) {
			result.append(sc.toToken());
			result.append(",");
		}

		return result.toString();
	}

	@Override
	public int compareTo(final SortCriteria o) {
		// Plain string comparison of the two tokens, so the ordering is lexicographic and does not
		// depend on what the fields mean.
		return this.toToken().compareTo(o.toToken());
	}

	@Override
	public String toString() {
		return toToken();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mSortCriteria == null) ? 0 : mSortCriteria.hashCode());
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
		final SortCriteria other = (SortCriteria) obj;
		if (mSortCriteria == null) {
			if (other.mSortCriteria != null) {
				return false;
			}
		} else if (!mSortCriteria.equals(other.mSortCriteria)) {
			return false;
		}
		return true;
	}

}
