/*
 * Unit tests for Path normalisation, case-insensitive equality and the static append helper,
 * building Path objects directly with no service.
 */
package com.amazon.clouddrive.device.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PathTest {

    @Test
    void dropsCurrentAndEmptySegmentsAndCancelsParents() throws Exception {
        // "." and the empty segment between "//" drop out, "c/.." cancels and the trailing slash
        // adds nothing, giving /a/b/d; a relative input gains a leading slash.
        assertEquals("/a/b/d", new Path("/a/./b//c/../d/").toString());
        assertEquals("/a", new Path("a/b/c/../..").toString());
        assertTrue(new Path("/a/..").isRoot());
        assertEquals("/", new Path("").toString());
    }

    @Test
    void moreParentsThanNamesLeavesNoPath() throws Exception {
        Path path = new Path("a/../../b");
        assertThrows(NullPointerException.class, path::toString);
    }

    @Test
    void equalityIgnoresCase() throws Exception {
        // Equality and hashCode must agree so mixed-case paths behave alike as map keys.
        assertEquals(new Path("/Photos/Trip"), new Path("photos/trip"));
        assertEquals(new Path("/Photos/Trip").hashCode(), new Path("photos/trip").hashCode());
        assertNotEquals(new Path("/photos/trip"), new Path("/photos/trips"));
    }

    @Test
    void staticAppendAddsOneSeparator() {
        assertEquals("/a/b", Path.append("/a", "b"));
        assertEquals("/a/b", Path.append("/a/", "b"));
        assertEquals("/b", Path.append("/", "b"));
    }
}
