/*
 * Tests the single-object calls: creating files and folders by id or path, lookups, listing with
 * sort tokens, paging, filters and hidden objects, selecting by query, and conflict resolutions
 * and errors on name clashes and missing objects. Each test works in the new account from
 * ServiceStubTestBase, whose create helper passes true and ConflictResolution.NONE.
 */
package com.amazon.clouddrive.device.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.client.SortCriteria;
import com.amazon.clouddrive.device.client.SortCriterion;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.amazon.clouddrive.device.exception.MetadataNotFoundException;
import com.amazon.clouddrive.device.exception.ObjectAlreadyExistsException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ObjectCallsTest extends ServiceStubTestBase {

    private List<String> names(List<ObjectInfo> objects) {
        return objects.stream().map(ObjectInfo::getName).collect(Collectors.toList());
    }

    @Test
    void createByIdAndByPath() throws Exception {
        String rootId = client.getInfoByPath(customerId, "/", ALL_DOMAINS, null).getObjectId();
        // Made under the root's id, the folder is AVAILABLE at once, while the empty file made
        // below is PENDING.
        ObjectInfo docs = client.createById(customerId, ObjectType.FOLDER, rootId, "Docs", true, ConflictResolution.NONE, null);
        assertEquals(ObjectStatus.AVAILABLE, docs.getObjectStatus());
        assertEquals(rootId, docs.getParentObjectId());

        // The missing folders 2026 and May are made along the way, which is why 2026 appears among
        // the children of Docs below.
        ObjectInfo note = create("/Docs/2026/May", "note.txt", ObjectType.FILE);
        assertEquals(ObjectStatus.PENDING, note.getObjectStatus());
        assertEquals("/Docs/2026/May/note.txt", note.getPath());
        assertEquals("txt", note.getExtension());
        client.createFolderById(customerId, docs.getObjectId(), "Archive", null);
        client.createFolderByPath(customerId, "/Docs", "Drafts", null);
        // Both folder calls add children of Docs, so three children are listed: 2026, Archive and
        // Drafts.
        assertEquals(Arrays.asList("2026", "Archive", "Drafts"),
                names(client.listById(customerId, docs.getObjectId(), null, null, null, ALL_DOMAINS, false, null, null)));
    }

    @Test
    void getInfoByIdAndByPath() throws Exception {
        ObjectInfo made = create("/Photos", "cat.jpg", ObjectType.FILE);
        // Lookup by path ignores case and resolves "./", so /photos/./CAT.jpg finds
        // /Photos/cat.jpg, while the stored path keeps the case it was made with.
        ObjectInfo byPath = client.getInfoByPath(customerId, "/photos/./CAT.jpg", ALL_DOMAINS, null);
        ObjectInfo byId = client.getInfoById(customerId, made.getObjectId(), ALL_DOMAINS, null);
        assertEquals(made.getObjectId(), byPath.getObjectId());
        assertEquals("/Photos/cat.jpg", byId.getPath());
        assertEquals(ObjectType.FILE, byId.getType());
        assertEquals("image/jpeg", byId.getMimeType());
        assertEquals(made.getCreationDate(), byId.getCreationDate());
    }

    @Test
    void listOrdersPagesFiltersAndHides() throws Exception {
        ObjectInfo folder = create("/", "Music", ObjectType.FOLDER);
        create("/Music", "b.mp3", ObjectType.FILE);
        create("/Music", "a.mp3", ObjectType.FILE);
        create("/Music", "Live", ObjectType.FOLDER);
        create("/Music", "c.mp3", ObjectType.FILE);
        // The token sorts by type descending, then name ascending, so the folder Live comes before
        // the three files.
        String byTypeThenName = new SortCriteria(Arrays.asList(new SortCriterion("type", "desc"),
                new SortCriterion("name", "asc"))).toToken();

        assertEquals(Arrays.asList("Live", "a.mp3", "b.mp3", "c.mp3"),
                names(client.listByPath(customerId, "/Music", byTypeThenName, null, null, ALL_DOMAINS, false, null, null)));
        assertEquals(Arrays.asList("a.mp3", "b.mp3"),
                names(client.listById(customerId, folder.getObjectId(), byTypeThenName, "1", 2L, ALL_DOMAINS, false, null, null)));
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), names(client.listByPath(customerId, "/Music", "name:asc,",
                null, null, ALL_DOMAINS, false, "type = 'FILE' and status = 'PENDING'", null)));

        assertEquals(Arrays.asList(), names(client.listByPath(customerId, "/", null, null, null, ALL_DOMAINS, false,
                "type = 'RECYCLE'", null)));
        // The Recycle Bin is listed only when the flag before the filter is true.
        assertEquals(Arrays.asList("Recycle Bin"), names(client.listByPath(customerId, "/", null, null, null, ALL_DOMAINS,
                true, "type = 'RECYCLE'", null)));
    }

    @Test
    void selectMetadataAndObjectInfo() throws Exception {
        create("/A", "x.txt", ObjectType.FILE);
        create("/B", "x.txt", ObjectType.FILE);
        create("/B", "y.txt", ObjectType.FILE);

        // selectMetadata returns each match as JSON text, here both x.txt files with /A first;
        // selectObjectInfo takes only a where condition and returns ObjectInfo.
        List<String> items = client.selectMetadata(customerId, "select * from object where name = 'x.txt'", null);
        assertEquals(2, items.size());
        assertEquals("/A/x.txt", new JSONObject(items.get(0)).getString("path"));
        List<ObjectInfo> infos = client.selectObjectInfo(customerId, "name = 'x.txt' and path = '/B/x.txt'", null);
        assertEquals(1, infos.size());
        assertEquals("/B/x.txt", infos.get(0).getPath());
        assertEquals(ObjectStatus.PENDING, infos.get(0).getObjectStatus());
    }

    @Test
    void nameClashesAndMissingObjects() throws Exception {
        ObjectInfo first = create("/Docs", "a.txt", ObjectType.FILE);
        // Names clash regardless of case, so A.TXT collides with a.txt under NONE.
        assertThrows(ObjectAlreadyExistsException.class, () -> create("/Docs", "A.TXT", ObjectType.FILE));
        ObjectInfo renamed = client.createByPath(customerId, ObjectType.FILE, "/Docs", "a.txt", true, ConflictResolution.RENAME, null);
        // RENAME adds " (1)" before the extension, MERGE returns the existing object, and a
        // clashing folder is renamed the same way, to Docs (1).
        assertEquals("a (1).txt", renamed.getName());
        ObjectInfo merged = client.createByPath(customerId, ObjectType.FILE, "/Docs", "a.txt", true, ConflictResolution.MERGE, null);
        assertEquals(first.getObjectId(), merged.getObjectId());
        client.createFolderByPath(customerId, "/", "Docs", null);
        assertEquals(Arrays.asList("Docs", "Docs (1)"),
                names(client.listByPath(customerId, "/", "name:asc,", null, null, ALL_DOMAINS, false, null, null)));

        assertThrows(MetadataNotFoundException.class, () -> client.getInfoByPath(customerId, "/Docs/none.txt", ALL_DOMAINS, null));
        assertThrows(MetadataNotFoundException.class, () -> client.getInfoById(customerId, "no-such-id", ALL_DOMAINS, null));
        // A select of named columns and a like condition are both rejected as invalid parameters.
        assertThrows(InvalidParameterException.class, () -> client.selectMetadata(customerId, "select name from object", null));
        assertThrows(InvalidParameterException.class, () -> client.selectObjectInfo(customerId, "name like 'a%'", null));
    }
}
