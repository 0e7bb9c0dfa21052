/*
 * Checks the client's transfer calls. It covers uploads of files and streams addressed by parent
 * id, by parent path and by object id, and the two-step flow where the caller posts content with a
 * handed-out request and then completes the upload. It also covers downloads by id, path and URL,
 * and the size, checksum, metadata and usage an upload leaves. Each test makes its own objects
 * with the create, upload and downloadByPath helpers and the shared client and customerId of
 * ServiceStubTestBase, then reads the results back through the client. The last test checks that a
 * file stays pending when its content is not stored.
 */
package com.amazon.clouddrive.device.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.HttpRequest;
import com.amazon.clouddrive.device.client.MetadataMap;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.client.UploadUrlResponse;
import com.amazon.clouddrive.device.client.monitor.OperationMonitor;
import com.amazon.clouddrive.device.client.monitor.SimpleMonitor;
import com.amazon.clouddrive.device.exception.CloudDriveException;
import com.amazon.clouddrive.device.exception.InvalidParameterException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransferCallsTest extends ServiceStubTestBase {

    /**
     * Writes the text as UTF-8 into a file of the given name in dir, creating or truncating it,
     * and returns that file; the local name plays no part in the stored name, which the upload
     * calls take as a separate argument.
     */
    private static File write(Path dir, String name, String content) throws Exception {
        return Files.writeString(dir.resolve(name), content).toFile();
    }

    /**
     * Posts the content as a caller does with the request an upload URL call hands back.
     */
    private static void post(HttpRequest request, String content) throws Exception {
        MultipartEntityBuilder body = MultipartEntityBuilder.create();
        // Every parameter of the handed-out request becomes a form field of the multipart body;
        // uploadErrors clears these parameters to make the endpoint refuse the post.
        request.getParameters().forEach(body::addTextBody);
        // The content goes in a part named "file" as UTF-8 bytes, so for these ASCII texts the
        // size given to the upload URL call equals the string length: 6 for "by id!", 7 for "by
        // path".
        body.addBinaryBody("file", content.getBytes(StandardCharsets.UTF_8), ContentType.APPLICATION_OCTET_STREAM, "content");
        HttpPost post = new HttpPost(request.getEndpoint());
        // Headers of the handed-out request are copied onto the post as they are.
        request.getHeaders().forEach(post::addHeader);
        post.setEntity(body.build());
        try (CloseableHttpClient http = HttpClients.createDefault()) {
            // Any status but 200 fails the test here, before the caller's completion call is
            // reached.
            assertEquals(200, http.execute(post).getStatusLine().getStatusCode());
        }
    }

    @Test
    void uploadsOfFilesAndStreams(@TempDir Path dir) throws Exception {
        // Folder under the root that the uploads by id go into.
        ObjectInfo folder = create("/", "Up", ObjectType.FOLDER);
        File one = write(dir, "one.txt", "first file");
        SimpleMonitor monitor = new SimpleMonitor();
        client.uploadFileById(customerId, folder.getObjectId(), "one.txt", one, ConflictResolution.NONE, monitor);
        // "first file" is 10 bytes, yet the monitor reports a larger size, so for a file upload it
        // counts more than the bare content; by the time the call returns, all of that size is
        // reported as transferred.
        assertTrue(monitor.getFileSize() > one.length());
        assertEquals(monitor.getFileSize(), monitor.getBytesTransferred());

        // The local file is named "two" but is stored as "two.txt", taken from the name argument;
        // a null monitor is accepted.
        client.uploadFileByPath(customerId, "/Up", "two.txt", write(dir, "two", "second file"), ConflictResolution.NONE, null);
        byte[] three = "third, from a stream".getBytes(StandardCharsets.UTF_8);
        SimpleMonitor streamMonitor = new SimpleMonitor();
        // Stream uploads take the length up front, here three.length; the monitor again ends above
        // that length.
        client.uploadFileById(customerId, folder.getObjectId(), "three.txt", three.length, new ByteArrayInputStream(three),
                ConflictResolution.NONE, streamMonitor);
        assertTrue(streamMonitor.getBytesTransferred() > three.length);
        byte[] four = "fourth, from a stream".getBytes(StandardCharsets.UTF_8);
        // "/Up/Sub" does not exist yet; uploading by path into it makes the folder, as the
        // download of "/Up/Sub/four.txt" shows.
        client.uploadFileByPath(customerId, "/Up/Sub", "four.txt", four.length, new ByteArrayInputStream(four),
                ConflictResolution.NONE, null);
        ObjectInfo five = create("/Up", "five.txt", ObjectType.FILE);
        // Fills the already created, still empty file object five.txt instead of naming a parent;
        // this call takes no conflict rule.
        client.uploadFileByObjectId(customerId, five.getObjectId(), "five.txt", write(dir, "five", "fifth file"), null);
        // "one.txt" already exists in /Up; OVERWRITE lets the new content replace it, and the
        // check below expects version 2 after this second content.
        client.uploadFileByPath(customerId, "/Up", "one.txt", write(dir, "one again", "first file, replaced"),
                ConflictResolution.OVERWRITE, null);

        assertEquals("first file, replaced", downloadByPath("/Up/one.txt"));
        assertEquals(2L, client.getInfoByPath(customerId, "/Up/one.txt", ALL_DOMAINS, null).getVersion());
        assertEquals("second file", downloadByPath("/Up/two.txt"));
        assertEquals("third, from a stream", downloadByPath("/Up/three.txt"));
        assertEquals("fourth, from a stream", downloadByPath("/Up/Sub/four.txt"));
        assertEquals("fifth file", downloadByPath("/Up/five.txt"));
    }

    @Test
    void callersOwnUploadThroughTheHandedOutRequest() throws Exception {
        // The file is created empty, so it can be addressed by id before any content exists.
        ObjectInfo file = create("/Own", "a.txt", ObjectType.FILE);
        // 6 is the byte length of "by id!"; the response carries the file's path and a storage key
        // tied to this upload.
        UploadUrlResponse byId = client.getUploadUrlById(customerId, file.getObjectId(), 6, null);
        assertEquals("/Own/a.txt", byId.getPath());
        post(byId.getHttpRequest(), "by id!");
        // Completion hands over the storage key from the same response; uploadErrors shows that a
        // file created but not completed cannot be downloaded.
        client.completeFileUploadById(customerId, file.getObjectId(), byId.getStorageKey());

        // Neither "/Own/New" nor b.txt exists yet; after the post, completion by path gives a file
        // at that path, which the download below reads. 7 is the length of "by path".
        UploadUrlResponse byPath = client.getUploadUrlByPath(customerId, "/Own/New/b.txt", 7, null);
        post(byPath.getHttpRequest(), "by path");
        client.completeFileUploadByPath(customerId, "/Own/New/b.txt", byPath.getStorageKey());

        assertEquals("by id!", downloadByPath("/Own/a.txt"));
        assertEquals("by path", downloadByPath("/Own/New/b.txt"));
    }

    @Test
    void downloadsByIdPathAndUrl() throws Exception {
        // "downloaded content" is 18 bytes, which is why both monitor figures below are 18: on
        // download the monitor counts only the content, unlike the file upload in the first test.
        ObjectInfo file = upload("/D", "a.txt", "downloaded content");
        SimpleMonitor monitor = new SimpleMonitor();
        ByteArrayOutputStream byId = new ByteArrayOutputStream();
        client.downloadFileById(customerId, file.getObjectId(), byId, monitor);
        assertEquals("downloaded content", byId.toString(StandardCharsets.UTF_8));
        assertEquals(18, monitor.getFileSize());
        assertEquals(18, monitor.getBytesTransferred());
        assertEquals("downloaded content", downloadByPath("/D/a.txt"));

        ByteArrayOutputStream fromUrl = new ByteArrayOutputStream();
        // The URL from getDownloadUrlById can be fetched without a monitor; the overload used
        // below takes one.
        client.downloadFileFromUrl(fromUrl, client.getDownloadUrlById(customerId, file.getObjectId(), null));
        assertEquals("downloaded content", fromUrl.toString(StandardCharsets.UTF_8));
        SimpleMonitor urlMonitor = new SimpleMonitor();
        ByteArrayOutputStream fromPathUrl = new ByteArrayOutputStream();
        URL url = client.getDownloadUrlByPath(customerId, "/D/a.txt", null);
        client.downloadFileFromUrl(fromPathUrl, url, urlMonitor);
        assertEquals("downloaded content", fromPathUrl.toString(StandardCharsets.UTF_8));
        assertEquals(18, urlMonitor.getBytesTransferred());
    }

    @Test
    void metadataInfoAndStorageAfterUpload() throws Exception {
        ObjectInfo file = upload("/M", "a.txt", "hello");
        upload("/M", "b.txt", "hello again");
        // Values read from the ObjectInfo that upload returned: 5 bytes for "hello" and the MD5
        // hex of the same text.
        assertEquals(5L, file.getSize());
        assertEquals(DigestUtils.md5Hex("hello"), file.getMd5());
        assertEquals(ObjectStatus.AVAILABLE, file.getObjectStatus());
        assertTrue(file.isUploaded());
        assertNotNull(file.getStorageSystem().getStorageKey());

        // Metadata values come back as strings, so the size reads "5" rather than a number.
        MetadataMap all = client.getMetadata(customerId, file.getObjectId(), ALL_DOMAINS, null, null);
        assertEquals("5", all.get("content.size"));
        assertEquals(file.getMd5(), all.get("content.md5"));
        // Restricting to the "content" namespace returns the same map, so every entry here belongs
        // to it.
        assertEquals(all, client.getMetadata(customerId, file.getObjectId(), Set.of("content"), null, null));
        // A namespace the file has nothing in yields an empty map, and getInfoById filters its
        // metadata the same way.
        assertTrue(client.getMetadata(customerId, file.getObjectId(), Set.of("other"), null, null).isEmpty());
        assertTrue(client.getInfoById(customerId, file.getObjectId(), Set.of("other"), null).getMetadata().isEmpty());

        // 16 is the 5 bytes of "hello" plus the 11 of "hello again"; the folder /M adds nothing,
        // and storage and account details report the same usage.
        assertEquals(16, client.getUserStorage(customerId, null).getUsedSpace());
        assertEquals(16, client.getAccountDetails(customerId).getUsage());
    }

    @Test
    void uploadErrors(@TempDir Path dir) throws Exception {
        // Created but not given content, so it stays pending through the whole test.
        ObjectInfo pending = create("/E", "never.txt", ObjectType.FILE);
        // Neither a download URL nor a download by path is given for a pending file.
        assertThrows(InvalidParameterException.class, () -> client.getDownloadUrlById(customerId, pending.getObjectId(), null));
        assertThrows(InvalidParameterException.class, () -> downloadByPath("/E/never.txt"));
        // Completion fails both with a storage key that was not handed out and with a real key
        // whose content was not posted.
        assertThrows(InvalidParameterException.class,
                () -> client.completeFileUploadById(customerId, pending.getObjectId(), "no-such-key"));
        // Size 1 is asked for, but nothing is posted under this key.
        UploadUrlResponse unposted = client.getUploadUrlById(customerId, pending.getObjectId(), 1, null);
        assertThrows(InvalidParameterException.class,
                () -> client.completeFileUploadById(customerId, pending.getObjectId(), unposted.getStorageKey()));

        // The endpoint rejects posts that lack the storage key; the completion is never sent then,
        // even where the service would take it.
        CloudDriveHttpClient rejected = new CloudDriveHttpClient(client.getDeviceId()) {
            @Override
            public UploadUrlResponse getUploadUrlById(String customerId, String objectId, long size,
                    OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
                // Takes the request the real call hands out and empties its parameters before
                // returning it.
                UploadUrlResponse response = super.getUploadUrlById(customerId, objectId, size, operationMonitor);
                response.getHttpRequest().getParameters().clear();
                return response;
            }

            // Overridden with an empty body, so a failure in the uploads below can only come from
            // the refused post.
            @Override
            public void completeFileUploadById(String customerId, String objectId, String storageKey) {
            }
        };
        File file = write(dir, "never.txt", "rejected");
        // Both the file upload into the existing object and the stream upload into its parent
        // folder, with OVERWRITE on the same name, are expected to throw.
        assertThrows(CloudDriveException.class,
                () -> rejected.uploadFileByObjectId(customerId, pending.getObjectId(), "never.txt", file, null));
        assertThrows(CloudDriveException.class, () -> rejected.uploadFileById(customerId, pending.getParentObjectId(),
                "never.txt", 1, new ByteArrayInputStream(new byte[1]), ConflictResolution.OVERWRITE, null));
        // Read through the unaltered client: after the two failed uploads the file is still
        // PENDING, so neither one changed it.
        assertEquals(ObjectStatus.PENDING, client.getInfoByPath(customerId, "/E/never.txt", ALL_DOMAINS, null).getObjectStatus());
    }
}
