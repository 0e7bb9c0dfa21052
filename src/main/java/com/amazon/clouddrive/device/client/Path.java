/*
 * Parses a slash-separated path string into a normalized list of names and renders it back. The
 * constructor walks the segments from right to left, so each ".." cancels the nearest real name to
 * its left, and "." and empty segments are dropped along the way. Once built, the list can be
 * changed at either end, iterated, printed and compared. Equality and hashing both use a
 * lower-cased copy, so two paths differ only if their names differ in more than case.
 */
package com.amazon.clouddrive.device.client;

import com.amazon.clouddrive.device.exception.InvalidParameterException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Path implements Iterable<String> {
	/**
	 * Instance fields, not static constants; each segment is checked against them with equals.
	 */
	public final String CURRENT_FOLDER = ".";
	public final String PARENT_FOLDER = "..";
	/**
	 * Owned by this instance, and iterator hands it out directly, so removing through that
	 * iterator also changes the path.
	 */
	private LinkedList<String> path = new LinkedList<String>();

	public Path(final String pathStr) throws InvalidParameterException {
		if (pathStr == null) {
			throw new InvalidParameterException("null path");
		}

		// split the path on /
		final String[] split = pathStr.split("/");

		// iterate from right to left and construct the path
		int parentFolderCount = 0;
		// Example: "a/b/../c" is read as c, .., b, a. The name c is kept, ".." raises the count to
		// 1, b is dropped and brings the count back to 0, and a is kept, giving [a, c].
		for (int i = split.length - 1; i >= 0; i--) {
			final String currentFolder = split[i];
			// skip current folder
			if (CURRENT_FOLDER.equals(currentFolder)) {
				continue;
			}

			// skip parent folders and keep track of how many times it happens
			if (PARENT_FOLDER.equals(currentFolder)) {
				parentFolderCount++;
				continue;
			}

			// skip empty entries
			if (currentFolder.length() == 0) {
				continue;
			}

			// skip folders that are part of an ancestor
			if (parentFolderCount > 0) {
				parentFolderCount--;
				continue;
			}

			// all other elements are kept
			path.addFirst(currentFolder);
		}

		// Example: "../a" drops a and still has a count of 1 here, so the list is replaced by null
		// rather than left empty.
		if (parentFolderCount > 0) {
			// excessive parent folders: specify null path and let the caller take decisions
			path = null;
		}
	}

	/**
	 * Starts with the empty list, which isRoot reports as the root and toString prints as "/".
	 */
	public Path() {
		// create an empty path
	}

	/**
	 * @return true if and only if the path is an empty path
	 */
	public boolean isRoot() {
		return path.isEmpty();
	}

	/**
	 * Removes the last node of the path
	 * 
	 * @return the value stored in the node removed
	 */
	public String removeLast() {
		// On an empty path, LinkedList.removeLast throws NoSuchElementException.
		return path.removeLast();
	}

	/**
	 * Append the node at the end of the path
	 * 
	 * @param node
	 */
	public void append(final String node) {
		// Adds the node exactly as given; the ".", ".." and empty-segment handling of the
		// constructor is not applied here.
		path.addLast(node);
	}

	/**
	 * Prepend the node at the beginning of the path
	 * 
	 * @param node
	 */
	public void prepend(final String node) {
		path.addFirst(node);
	}

	/**
	 * Iterate through the path nodes
	 */
	@Override
	public Iterator<String> iterator() {
		return path.iterator();
	}

	/**
	 * Display path using a "/" delimiter and preceded by a "/"
	 * 
	 * @return the path as a string
	 */
	@Override
	public String toString() {
		if (isRoot()) {
			return "/";
		}

		final StringBuilder result = new StringBuilder();
		for (final String element : path) {
			result.append("/");
			result.append(element);
		}

		return result.toString();
	}

	@Override
	public int hashCode() {
		// Hashes the lower-cased list, so paths that equals treats as equal, such as /A/b and
		// /a/B, also share a hash code.
		return comparablePath().hashCode();
	}

	/**
	 * Compare another Path with this Path
	 * 
	 * @param obj
	 * @return true if all nodes of the path are equal (case insensitive)
	 */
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

		final Path other = (Path) obj;
		return comparablePath().equals(other.comparablePath());
	}

	/**
	 * 
	 * @return a list containing all the path nodes in lowercase
	 */
	private List<String> comparablePath() {
		final List<String> result = new LinkedList<String>();

		for (final String element : path) {
			result.add(element.toLowerCase());
		}
		return result;

	}

	/**
	 * Static method to append to the string path to the string node
	 * 
	 * @param path
	 *            of the folder
	 * @param name
	 *            of the child file or folder
	 * @return the appended string
	 */
	public static String append(final String path, final String name) {
		// Adds a separator only when path does not already end in one. Example: ("/a", "b") and
		// ("/a/", "b") both give "/a/b".
		final StringBuilder newPath = new StringBuilder(path);
		if ((newPath.charAt(newPath.length() - 1)) != '/') {
			newPath.append('/');
		}
		newPath.append(name);
		return newPath.toString();
	}

}
