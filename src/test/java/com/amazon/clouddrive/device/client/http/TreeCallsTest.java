/*
 * Checks the client's calls that change the folder tree: moves and copies by id and path, removal,
 * recycling with restore and emptying of the bin, and asset listing for one object and in bulk. It
 * also checks the failures of placements that cannot be made. Each test builds its objects with
 * the create and upload helpers of ServiceStubTestBase, changes them through the shared client,
 * and reads the result back by id through info or by path.
 */
package com.amazon.clouddrive.device.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazon.clouddrive.device.client.Asset;
import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.amazon.clouddrive.device.exception.MetadataNotFoundException;
import com.amazon.clouddrive.device.exception.ObjectAlreadyExistsException;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TreeCallsTest extends ServiceStubTestBase {

    /**
     * Reads an object by id with metadata of all namespaces; the tests expect
     * MetadataNotFoundException from it once the object is gone.
     */
    private ObjectInfo info(String objectId) throws Exception {
        return client.getInfoById(customerId, objectId, ALL_DOMAINS, null);
    }

    @Test
    void movesByIdAndPath() throws Exception {
        // Creating "/Src/a.txt" also gives the folder /Src, which the last assertion lists and
        // finds empty.
        ObjectInfo a = create("/Src", "a.txt", ObjectType.FILE);
        ObjectInfo b = create("/Src", "b.txt", ObjectType.FILE);
        ObjectInfo destination = create("/", "Dst", ObjectType.FOLDER);

        // A null name keeps "a.txt" at the destination.
        client.moveById(customerId, a.getObjectId(), destination.getObjectId(), null, ConflictResolution.NONE, null);
        assertEquals("/Dst/a.txt", info(a.getObjectId()).getPath());
        // With true the missing folders "/New/Deep" are made, and the file is renamed to b2.txt on
        // the way.
        client.moveByIdToPath(customerId, b.getObjectId(), "/New/Deep", "b2.txt", true, ConflictResolution.NONE, null);
        assertEquals("/New/Deep/b2.txt", info(b.getObjectId()).getPath());
        // With false a missing destination folder is not made, and the move fails with
        // MetadataNotFoundException.
        assertThrows(MetadataNotFoundException.class, () -> client.moveByIdToPath(customerId, b.getObjectId(), "/Missing",
                null, false, ConflictResolution.NONE, null));
        client.moveByPath(customerId, "/Dst/a.txt", "/Other", "a3.txt", true, ConflictResolution.NONE, null);
        assertEquals("/Other/a3.txt", info(a.getObjectId()).getPath());
        // Both files have left /Src, which still exists but lists nothing.
        assertTrue(client.listByPath(customerId, "/Src", null, null, null, ALL_DOMAINS, false, null, null).isEmpty());
    }

    @Test
    void copiesAreDeepWithNewIds() throws Exception {
        ObjectInfo tree = create("/", "Tree", ObjectType.FOLDER);
        ObjectInfo x = upload("/Tree", "x.txt", "x content");
        upload("/Tree/Sub", "y.txt", "y content");

        // Copies the folder beside itself, into its own parent, under a new name; the copy is
        // deep, so the nested Sub/y.txt comes along.
        client.copyById(customerId, tree.getObjectId(), tree.getParentObjectId(), "Tree Copy", ConflictResolution.NONE, null);
        ObjectInfo copied = client.getInfoByPath(customerId, "/Tree Copy/x.txt", ALL_DOMAINS, null);
        // The copied file gets a new id while its content stays the same.
        assertNotEquals(x.getObjectId(), copied.getObjectId());
        assertEquals("x content", downloadByPath("/Tree Copy/x.txt"));
        assertEquals("y content", downloadByPath("/Tree Copy/Sub/y.txt"));
        // Copy by path into "/Backup", which is made as needed; with a null name the copy keeps
        // "x.txt", and the source remains in place.
        client.copyByPath(customerId, "/Tree/x.txt", "/Backup", null, true, ConflictResolution.NONE, null);
        assertEquals("x content", downloadByPath("/Backup/x.txt"));
        assertEquals("x content", downloadByPath("/Tree/x.txt"));
    }

    @Test
    void removesTakeEverythingBelow() throws Exception {
        ObjectInfo folder = create("/", "Old", ObjectType.FOLDER);
        // Also makes the folder "/Old/Deeper", so f.txt sits two levels below the folder removed
        // next.
        ObjectInfo inside = create("/Old/Deeper", "f.txt", ObjectType.FILE);
        create("/", "g.txt", ObjectType.FILE);

        // Removing the folder also removes everything below it, so f.txt can no longer be read.
        client.removeById(customerId, folder.getObjectId(), null);
        assertThrows(MetadataNotFoundException.class, () -> info(inside.getObjectId()));
        client.removeByPath(customerId, "/g.txt", null);
        assertThrows(MetadataNotFoundException.class, () -> client.getInfoByPath(customerId, "/g.txt", ALL_DOMAINS, null));
        // The object count reads 0 afterwards, so none of Old, Deeper, f.txt and g.txt is still
        // counted.
        assertEquals(0, client.getAccountDetails(customerId).getObjectCountUsage());
    }

    @Test
    void recycleRestoreAndEmptyTheBin() throws Exception {
        ObjectInfo kept = upload("/R", "kept.txt", "kept");
        ObjectInfo sub = create("/R", "Sub", ObjectType.FOLDER);
        ObjectInfo inside = create("/R/Sub", "f.txt", ObjectType.FILE);

        // Recycling the folder marks what lies below it RECYCLED too, and records "/R" as the
        // place it came from.
        client.recycleById(customerId, sub.getObjectId(), null);
        client.recycleByPath(customerId, "/R/kept.txt", null);
        assertEquals(ObjectStatus.RECYCLED, info(inside.getObjectId()).getObjectStatus());
        assertEquals("/R", info(sub.getObjectId()).getParentPathBeforeRecycle());
        // Recycled objects leave their folder, so /R lists nothing.
        assertTrue(client.listByPath(customerId, "/R", null, null, null, ALL_DOMAINS, false, null, null).isEmpty());

        client.restoreById(customerId, sub.getObjectId(), null);
        // A recycled object is found by the path it had before recycling, "/R/kept.txt".
        client.restoreByPath(customerId, "/R/kept.txt", null);
        assertEquals("/R/Sub/f.txt", info(inside.getObjectId()).getPath());
        // f.txt has no content, so unlike kept.txt it comes back PENDING rather than AVAILABLE.
        assertEquals(ObjectStatus.PENDING, info(inside.getObjectId()).getObjectStatus());
        assertEquals("kept", downloadByPath("/R/kept.txt"));

        client.recycleById(customerId, sub.getObjectId(), null);
        client.recycleById(customerId, kept.getObjectId(), null);
        // Emptying the bin after recycling both again deletes them fully, f.txt along with its
        // folder, and the result is not partial.
        assertFalse(client.emptyRecycleBin(customerId, null).isPartial());
        assertThrows(MetadataNotFoundException.class, () -> info(inside.getObjectId()));
        assertThrows(MetadataNotFoundException.class, () -> info(kept.getObjectId()));
    }

    @Test
    void assetsOfOneAndOfMany() throws Exception {
        ObjectInfo folder = create("/", "P", ObjectType.FOLDER);
        ObjectInfo a = upload("/P", "a.jpg", "picture a");
        ObjectInfo b = upload("/P", "b.jpg", "picture b");

        List<Asset> assets = client.listAssets(customerId, a.getObjectId(), null);
        // An available file lists one asset, its own content: name a.jpg, size "9" for the 9 bytes
        // of "picture a", and a URL that downloads that content.
        assertEquals(1, assets.size());
        assertEquals("a.jpg", assets.get(0).getFilename());
        assertEquals("9", assets.get(0).getMetadata().get("content.size"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        client.downloadFileFromUrl(out, new URL(assets.get(0).getUrl()));
        assertEquals("picture a", out.toString(StandardCharsets.UTF_8));

        // The query selects both files; b's id in the fourth argument takes b out of that
        // selection, so the map keys hold only a.
        Map<String, List<Asset>> bulk = client.listAssetsBulk(customerId, "select * from object where type = 'FILE'",
                null, Set.of(b.getObjectId()), null);
        assertEquals(Arrays.asList(a.getObjectId()), List.copyOf(bulk.keySet()));
        // Without a query the ids given are used as they are: the folder maps to an empty list,
        // and b maps to its one asset.
        bulk = client.listAssetsBulk(customerId, null, Set.of(folder.getObjectId(), b.getObjectId()), null, null);
        assertEquals("b.jpg", bulk.get(b.getObjectId()).get(0).getFilename());
        assertTrue(bulk.get(folder.getObjectId()).isEmpty());
    }

    @Test
    void treeChangeErrors() throws Exception {
        ObjectInfo folder = create("/", "F", ObjectType.FOLDER);
        ObjectInfo child = create("/F", "Child", ObjectType.FOLDER);
        ObjectInfo a = create("/", "a.txt", ObjectType.FILE);
        create("/F", "a.txt", ObjectType.FILE);

        // A folder cannot be moved into its own child, nor onto itself by path.
        assertThrows(InvalidParameterException.class, () -> client.moveById(customerId, folder.getObjectId(),
                child.getObjectId(), null, ConflictResolution.NONE, null));
        assertThrows(InvalidParameterException.class, () -> client.moveByPath(customerId, "/F", "/F", null, true,
                ConflictResolution.NONE, null));
        // Restoring by id or by path fails for an object that is not in the recycle bin.
        assertThrows(InvalidParameterException.class, () -> client.restoreById(customerId, a.getObjectId(), null));
        assertThrows(InvalidParameterException.class, () -> client.restoreByPath(customerId, "/a.txt", null));
        // F already holds an "a.txt"; under NONE the move fails and the file stays at "/a.txt".
        assertThrows(ObjectAlreadyExistsException.class, () -> client.moveById(customerId, a.getObjectId(),
                folder.getObjectId(), null, ConflictResolution.NONE, null));
        assertEquals("/a.txt", info(a.getObjectId()).getPath());
        // Under RENAME the number goes between the stem and the extension: "a" + " (1)" + ".txt".
        client.moveById(customerId, a.getObjectId(), folder.getObjectId(), null, ConflictResolution.RENAME, null);
        assertEquals("/F/a (1).txt", info(a.getObjectId()).getPath());
    }
}
