/*
 * Tests the bulk calls, which choose objects by a query, an id list or both, then drop those in
 * the exclusion list. Each test starts with a.txt, b.txt and c.txt in /S and an empty root folder
 * D.
 */
package com.amazon.clouddrive.device.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.amazon.clouddrive.device.exception.MetadataNotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BulkCallsTest extends ServiceStubTestBase {

    private ObjectInfo a;
    private ObjectInfo b;
    private ObjectInfo c;
    private ObjectInfo destination;

    @BeforeEach
    void threeFilesAndAFolder() throws Exception {
        a = create("/S", "a.txt", ObjectType.FILE);
        b = create("/S", "b.txt", ObjectType.FILE);
        c = create("/S", "c.txt", ObjectType.FILE);
        destination = create("/", "D", ObjectType.FOLDER);
    }

    private List<String> listed(String path) throws Exception {
        // Lists a folder sorted by name ascending and keeps just the names, so assertions compare
        // plain lists in a fixed order.
        return client.listByPath(customerId, path, "name:asc,", null, null, ALL_DOMAINS, false, null, null).stream()
                .map(ObjectInfo::getName).collect(Collectors.toList());
    }

    private String pathOf(ObjectInfo object) throws Exception {
        // Looks the object up by id, so it still finds it after a move and throws
        // MetadataNotFoundException once it is removed.
        return client.getInfoById(customerId, object.getObjectId(), ALL_DOMAINS, null).getPath();
    }

    @Test
    void moveBulkById() throws Exception {
        // The query selects all three .txt files and the exclusion list holds c back, so only a
        // and b reach D while c stays in /S.
        client.moveBulkById(customerId, "select * from object where extension = 'txt'", null,
                Arrays.asList(c.getObjectId()), destination.getObjectId(), ConflictResolution.NONE, null);
        assertEquals(Arrays.asList("a.txt", "b.txt"), listed("/D"));
        assertEquals("/S/c.txt", pathOf(c));
    }

    @Test
    void copyBulkById() throws Exception {
        // b is listed but excluded, so D gets copies of a and c, and /S keeps all three because
        // copying leaves the sources in place.
        client.copyBulkById(customerId, null, Arrays.asList(a.getObjectId(), b.getObjectId(), c.getObjectId()),
                Arrays.asList(b.getObjectId()), destination.getObjectId(), ConflictResolution.NONE, null);
        assertEquals(Arrays.asList("a.txt", "c.txt"), listed("/D"));
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), listed("/S"));
    }

    @Test
    void removeBulkById() throws Exception {
        // a is excluded from the FILE query, so b and c are deleted; a removed object is gone from
        // lookups rather than RECYCLED.
        client.removeBulkById(customerId, "select * from object where type = 'FILE'", null,
                Arrays.asList(a.getObjectId()), null);
        assertEquals(Arrays.asList("a.txt"), listed("/S"));
        assertThrows(MetadataNotFoundException.class, () -> pathOf(b));
    }

    @Test
    void recycleAndRestoreBulkById() throws Exception {
        client.recycleBulkById(customerId, null, Arrays.asList(a.getObjectId(), b.getObjectId(), c.getObjectId()),
                Arrays.asList(c.getObjectId()), null);
        assertEquals(Arrays.asList("c.txt"), listed("/S"));
        assertEquals(ObjectStatus.RECYCLED,
                client.getInfoById(customerId, a.getObjectId(), ALL_DOMAINS, null).getObjectStatus());

        // The query matches a and b, the files recycled from /S; excluding b restores only a, so
        // /S lists a and c and b stays RECYCLED.
        client.restoreBulkById(customerId, "select * from object where parentPathBeforeRecycle = '/S'", null,
                Arrays.asList(b.getObjectId()), null);
        assertEquals(Arrays.asList("a.txt", "c.txt"), listed("/S"));
        assertEquals(ObjectStatus.RECYCLED,
                client.getInfoById(customerId, b.getObjectId(), ALL_DOMAINS, null).getObjectStatus());
    }

    @Test
    void unreadableQueryChangesNothing() throws Exception {
        // A statement that is not a select, and a where clause using !=, are both rejected, and
        // the listing afterwards shows nothing moved or was removed.
        assertThrows(InvalidParameterException.class, () -> client.removeBulkById(customerId,
                "delete from object", Arrays.asList(a.getObjectId()), null, null));
        assertThrows(InvalidParameterException.class, () -> client.moveBulkById(customerId,
                "select * from object where name != 'a.txt'", null, null, destination.getObjectId(), ConflictResolution.NONE, null));
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), listed("/S"));
    }
}
