package com.amazon.clouddrive.device.client;

import com.amazon.clouddrive.device.client.monitor.OperationMonitor;
import com.amazon.clouddrive.device.exception.CloudDriveException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CloudDriveClient is the interface that can be used to invoke the CloudDrive Service APIs.
 * 
 */

public interface CloudDriveClient {

    /**
     * Get the Device ID that this client is associated with
     * @return the Device ID that this client is associated with
     */
    public DeviceId getDeviceId();

    /**
     * Get the metadata of the objects that the query selects
     * @param customerId ID of the account in context
     * @param query select query naming the objects for which the metadata values have to be retrieved
     * @param opMonitor monitor object to deliver the operation events
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    List<String> selectMetadata(String customerId, String query, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Get the object info of the objects that the where clause selects
     * @param customerId ID of the account in context
     * @param whereClause conditions that select the objects for which the values have to be retrieved
     * @param opMonitor monitor object to deliver the operation events
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    List<ObjectInfo> selectObjectInfo(String customerId, String whereClause, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Get the metadata of the node specified by the object ID
     * @param customerId customer ID of the account in context
     * @param nodeId of the object whose metadata has to be retrieved
     * @param namespaces strings to filter the metadata.
     * @param metadataKeys list of comma separated strings to filter the namespace. Specify '' if the
     *        filtering based on keys is not necessary.
     * @param opMonitor monitor object to deliver the operation events
     * @return {@link MetadataMap} object that represents the Metadata of the node, filtered by the
     *         namespaces and keys
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    MetadataMap getMetadata(String customerId, String nodeId, Set<String> namespaces, String metadataKeys,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Get the storage details of the customer account
     * @param customerId customer ID of the account in context
     * @param opMonitor monitor object to deliver operation events
     * @return {@link CustomerInformation} that represents the storage information of the customer
     *         account
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    CustomerInformation getUserStorage(String customerId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Returns a {@link SubscriptionProblem} object if there is a problem with the subscription,
     * otherwise null. If there is a problem with the subscription, the client should display the
     * message found in the SubscriptionProblem object, and take the user to the management URL so the
     * user can repair the problem.
     * @throws InterruptedException
     */
    SubscriptionProblem getSubscriptionProblem(String customerId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Query the Terms of Use (ToU) version which the customer has already accepted.
     * @param customerId customer ID of the account in context
     * @return the version of the TOU which the customer has accepted
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    String getAcceptedTermsOfUse(String customerId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Accept the specified version of the Terms of Use on behalf of the customer
     * @param customerId customer ID of the account in context
     * @param termsVersion date formatted string which is returned by the Terms of Use
     * @throws CloudDriveException
     * @throws InterruptedException
     */

    void acceptTermsOfUse(String customerId, String termsVersion) throws CloudDriveException, InterruptedException;

    /**
     * Retrieve the Terms of Use (ToU) document to be displayed to the user.
     * @param customerId customer ID of the account in context
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    List<TermsOfUse> getTermsOfUse(String customerId) throws CloudDriveException, InterruptedException;

    /**
     * Fill the provided outputstream with the contents of the url provided.
     * @param outputStream Output stream where the contents of the download will be copied to.
     * @param url Destination url from where the data is to be downloaded.
     * @throws CloudDriveException
     * @throws InterruptedException
     * @throws IOException
     */
    void downloadFileFromUrl(OutputStream outputStream, URL url)
            throws CloudDriveException, InterruptedException, IOException;

    /**
     * Fill the provided outputstream with the contents of the url provided, reporting progress.
     * @param outputStream Output stream where the contents of the download will be copied to.
     * @param url Destination url from where the data is to be downloaded.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException
     * @throws InterruptedException
     * @throws IOException
     */
    void downloadFileFromUrl(OutputStream outputStream, URL url, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException, IOException;

    /**
     * Get the pre-signed download url for a specified object by id
     * @param customerId customer ID of the account in context
     * @param objectId objectid that represents the object being downloaded
     * @param opMonitor monitor object to deliver operation events
     * @return url for the object specified
     * @throws CloudDriveException
     * @throws InterruptedException
     */
    URL getDownloadUrlById(String customerId, String objectId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Get the pre-signed download url for a specified object by path
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the object specified
     * @param opMonitor monitor object to deliver operation events
     * @return url for the object specified
     * @throws CloudDriveException, InterruptedException
     */
    URL getDownloadUrlByPath(String customerId, String objectPath, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Downloads the specified object and fills that in the specified {@link OutputStream}.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the object to be downloaded
     * @param outputStream location to store the downloaded content of the object
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException, IOException
     */
    void downloadFileById(String customerId, String objectId, OutputStream outputStream, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException, IOException;

    /**
     * Downloads the specified file and fills it in the specified {@link OutputStream}.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the object to be downloaded
     * @param outputStream location to store the downloaded content of the object
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException, IOException
     */
    void downloadFileByPath(String customerId, String objectPath, OutputStream outputStream,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException, IOException;

    /**
     * Generate an upload destination by ID.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the parent to which the new object should be uploaded
     * @param contentLength number of bytes in the request entity.
     * @param opMonitor monitor object to deliver operation events
     * @return a {@link UploadUrlResponse}.
     * @throws CloudDriveException, InterruptedException
     */
    UploadUrlResponse getUploadUrlById(String customerId, String objectId, long contentLength,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Generate an upload destination by path.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the location to which the new object should be uploaded
     * @param contentLength the length of the content in bytes.
     * @param opMonitor monitor object to deliver operation events
     * @return a {@link UploadUrlResponse}.
     * @throws CloudDriveException, InterruptedException
     */
    UploadUrlResponse getUploadUrlByPath(String customerId, String objectPath, long contentLength,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Upload a file using its object ID, the content of the file is contained
     * in the file provided.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the parent object to which the file has to be uploaded into.
     * @param filename name of the file to be uploaded.
     * @param file source {@link File} object. Note that this method assumes that the file already
     *        exists.
     * @param conflictResolution conflict resolution strategy to be used if the destination file is
     *        already present.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void uploadFileById(String customerId, String objectId, String filename, File file,
            ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Upload a file using its object path, the content of the file is contained
     * in the file provided.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the location to which the file should be uploaded.
     * @param filename name of the file to be uploaded.
     * @param file source {@link File} object. Note that this method assumes that the file already
     *        exists.
     * @param conflictResolution conflict resolution strategy to be used if the destination file is
     *        already present.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void uploadFileByPath(String customerId, String objectPath, String filename, File file,
            ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Upload a file using its object ID, the content of the file is contained
     * in the file provided.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the object to which the file has to be uploaded.
     * @param filename name of the file to be uploaded.
     * @param file source {@link File} object. Note that this method assumes that the file already
     *        exists.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void uploadFileByObjectId(String customerId, String objectId, String filename, File file,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Upload a file using its object ID, the content of the file is contained
     * in the {@link InputStream}.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the parent object to which the file has to be uploaded.
     * @param filename name of the file to be uploaded.
     * @param length length of the file contents.
     * @param contentStream source stream from where the content will be read from.
     * @param conflictResolution conflict resolution strategy to be used if the destination file is
     *        already present.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void uploadFileById(String customerId, String objectId, String filename, long length,
            InputStream contentStream, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Upload a file using its object path, the content of the file is contained
     * in the {@link InputStream}.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the location to which the file should be uploaded.
     * @param filename name of the file to be uploaded.
     * @param length length of the file contents.
     * @param contentStream source stream from where the content will be read from.
     * @param conflictResolution conflict resolution strategy to be used if the destination file is
     *        already present.
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void uploadFileByPath(String customerId, String objectPath, String filename, long length,
            InputStream contentStream, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Complete a file upload using content provisioned directly at the upload destination. Typically
     * getUploadUrlById, upload with returned cookies and headers, then invoke
     * completeFileUpload.
     * @param customerId customer ID of the account in context
     * @param objectId parent object to commit the upload marker from the filename part in the objectId
     * @param uploadMarker the upload marker related to the upload source
     * @throws CloudDriveException, InterruptedException
     */
    void completeFileUploadById(String customerId, String objectId, String uploadMarker)
            throws CloudDriveException, InterruptedException;

    /**
     * Complete a file upload using content provisioned directly at the upload destination. Typically
     * getUploadUrl, upload with returned cookies and headers, then invoke completeFileUpload.
     * @param customerId customer ID of the account in context
     * @param objectPath full path with filename to commit the upload marker from the filename part of
     *        the path.
     * @param uploadMarker the upload marker related to the upload source
     * @throws CloudDriveException, InterruptedException
     */
    void completeFileUploadByPath(String customerId, String objectPath, String uploadMarker)
            throws CloudDriveException, InterruptedException;

    /**
     * Creates a node or recursively creates a folder. This method only affects metadata and is an
     * alternative to uploading a file.
     * @param customerId customer ID of the account in context
     * @param objectType type of the node to create
     * @param objectPath full path in the cloud of the parent node
     * @param filename child name, path names are not permitted
     * @param overwrite overwrite flag sent with the request
     * @param conflictResolution conflict resolution policy to use for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @return {@link ObjectInfo} of the node created
     * @throws CloudDriveException, InterruptedException
     */
    ObjectInfo createByPath(String customerId, ObjectType objectType, String objectPath, String filename,
            boolean overwrite, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Creates a node.
     * @param customerId customer ID of the account in context
     * @param objectType type of the node to create
     * @param parentId the objectid of the parent node
     * @param filename child name, path names are not permitted
     * @param overwrite overwrite flag sent with the request
     * @param conflictResolution conflict resolution policy to use for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @return {@link ObjectInfo} of the node created
     * @throws CloudDriveException, InterruptedException
     */
    ObjectInfo createById(String customerId, ObjectType objectType, String parentId, String filename,
            boolean overwrite, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Creates a folder.
     * @param customerId customer ID of the account in context
     * @param parentId the objectid of the parent folder
     * @param filename child name, path names are not permitted
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void createFolderById(String customerId, String parentId, String filename, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Creates a folder.
     * @param customerId customer ID of the account in context
     * @param objectPath full path in the cloud to create a node, including name
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void createFolderByPath(String customerId, String objectPath, String filename, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Returns the {@link ObjectInfo} for the single specified objectid.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the object for which the ObjectInfo has to be returned
     * @param assetKinds asset kinds to include in the resulting {@link ObjectInfo}
     * @param opMonitor monitor object to deliver operation events
     * @return {@link ObjectInfo} related to the objectId as parameter
     * @throws CloudDriveException, InterruptedException
     */
    ObjectInfo getInfoById(String customerId, String objectId, Set<String> assetKinds, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Returns the {@link ObjectInfo} for the single specified path.
     * @param customerId customer ID of the account in context
     * @param objectPath full path in the cloud for which ObjectInfo must be returned
     * @param assetKinds asset kinds to include in the resulting {@link ObjectInfo}
     * @param opMonitor monitor object to deliver operation events
     * @return {@link ObjectInfo} related to the path as parameter
     * @throws CloudDriveException, InterruptedException
     */
    ObjectInfo getInfoByPath(String customerId, String objectPath, Set<String> assetKinds,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Returns the {@link ObjectInfo}'s for the specified objectid of the parent node.
     * @param customerId customer ID of the account in context
     * @param parentId the objectid of the parent node
     * @param ordering Ordering specification for the array of object response data
     * @param nextToken token at which the child nodes have to be listed at the parent level
     * @param numberOfEntries limits the number of {@link ObjectInfo}'s returned in the response
     * @param assetKinds asset kinds to include in the resulting {@link ObjectInfo}'s
     * @param showHidden set this to true to list hidden child nodes too
     * @param filter To filter the child nodes to be listed at the parent level
     * @param opMonitor monitor object to deliver operation events
     * @return list of {@link ObjectInfo}'s matching the specified parameters
     * @throws CloudDriveException, InterruptedException
     */
    List<ObjectInfo> listById(String customerId, String parentId, String ordering, String nextToken,
            Long numberOfEntries, Set<String> assetKinds, boolean showHidden, String filter, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Returns the {@link ObjectInfo}'s for the specified parent path.
     * @param customerId customer ID of the account in context
     * @param parentPath full path of the parent in the cloud
     * @param ordering Ordering specification for the array of object response data
     * @param nextToken token at which the child nodes have to be listed at the parent level
     * @param numberOfEntries limits the number of {@link ObjectInfo}'s returned in the response
     * @param assetKinds asset kinds to include in the resulting {@link ObjectInfo}'s
     * @param showHidden set this to true to list hidden child nodes too
     * @param filter To filter the child nodes to be listed at the parent level
     * @param opMonitor monitor object to deliver operation events
     * @return list of {@link ObjectInfo}'s matching the specified parameters
     * @throws CloudDriveException, InterruptedException
     */
    List<ObjectInfo> listByPath(String customerId, String parentPath, String ordering, String nextToken,
            Long numberOfEntries, Set<String> assetKinds, boolean showHidden, String filter, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Move an object including children recursively.
     * @param customerId customer ID of the account in context
     * @param objectId objectId of the object to be moved.
     * @param newParentId objectId of the target parent folder
     * @param newName the new filename to be associated with the object moved. Pass null if there should
     *        be no change in the filename.
     * @param conflictResolution conflict resolution policy to use for the move, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void moveById(String customerId, String objectId, String newParentId, String newName,
            ConflictResolution conflictResolution, OperationMonitor opMonitor) throws CloudDriveException,
            InterruptedException;

    /**
     * Move an object, creating the destination path, including children recursively.
     * @param customerId customer ID of the account in context
     * @param srcObjectId objectId of the object to be moved
     * @param destParentPath new path for the specified object or/and folder
     * @param newName the new filename to be associated with the object moved. Pass null if there should
     *        be no change in the filename.
     * @param autoParent set this to true to create the missing folders of the destination path
     * @param conflictResolution conflict resolution policy to use for the move, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void moveByIdToPath(String customerId, String srcObjectId, String destParentPath, String newName,
            boolean autoParent, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Move an object, creating the destination path, including children recursively.
     * @param customerId customer ID of the account in context
     * @param srcObjectPath full path of the object to be moved
     * @param destParentPath new path for the specified object or/and folder
     * @param newName the new filename to be associated with the object moved. Pass null if there should
     *        be no change in the filename.
     * @param autoParent set this to true to create the missing folders of the destination path
     * @param conflictResolution conflict resolution policy to use for the move, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void moveByPath(String customerId, String srcObjectPath, String destParentPath, String newName,
            boolean autoParent, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Copy an object including children recursively.
     * @param customerId customer ID of the account in context
     * @param srcObjectId objectId of the object to be copied
     * @param newParentId objectId of the target parent folder
     * @param newName the new filename to be associated with the object copied. Pass null if there
     *        should be no change in the filename.
     * @param conflictResolution conflict resolution policy to use for the copy, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void copyById(String customerId, String srcObjectId, String newParentId, String newName,
            ConflictResolution conflictResolution, OperationMonitor opMonitor) throws CloudDriveException,
            InterruptedException;

    /**
     * Copy an object, creating the destination path, including children recursively.
     * @param customerId customer ID of the account in context
     * @param srcObjectPath full path of the object to be copied
     * @param destParentPath new path for the specified object or/and folder
     * @param newName the new filename to be associated with the object copied. Pass null if there
     *        should be no change in the filename.
     * @param autoParent set this to true to create the missing folders of the destination path
     * @param conflictResolution conflict resolution policy to use for the copy, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void copyByPath(String customerId, String srcObjectPath, String destParentPath, String newName,
            boolean autoParent, ConflictResolution conflictResolution, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Remove an object by ID, including child folders recursively.
     * @param customerId customer ID of the account in context
     * @param objectId objectId of the object to be removed
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void removeById(String customerId, String objectId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Remove an object by path, including child folders recursively.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the object to be removed
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void removeByPath(String customerId, String objectPath, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Stage a recycle operation by commencing a job to move the object to a Recycle Bin. A new
     * Recycle Bin will be created if necessary. A successful recycle operation is asynchronous.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the object to be moved to recycle bin
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void recycleById(String customerId, String objectId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Stage a recycle operation by commencing a job to move the object to a Recycle Bin. A new
     * Recycle Bin will be created if necessary. A successful recycle operation is asynchronous.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the object to be moved to recycle bin
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void recycleByPath(String customerId, String objectPath, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Restore an object from the RecycleBin directly to its original location.
     * @param customerId customer ID of the account in context
     * @param objectId ID of the object to be restored from recycle bin
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void restoreById(String customerId, String objectId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Restore an object from the RecycleBin directly to its original location.
     * @param customerId customer ID of the account in context
     * @param objectPath full path of the object to be restored from recycle bin
     * @throws CloudDriveException, InterruptedException
     */
    void restoreByPath(String customerId, String objectPath, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Stage a remove operation by commencing a job to remove the contents of the Recycle Bin. A
     * successful emptyRecycleBin operation is asynchronous.
     * @param customerId customer ID of the account in context
     * @throws CloudDriveException, InterruptedException
     */
    EmptyRecycleBinResponse emptyRecycleBin(String customerId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Declared without a doc comment. Like the other calls it can throw CloudDriveException or
     * InterruptedException, so a false result is not the only way the check can fail.
     */
    boolean canDeviceDownload(String customerId) throws CloudDriveException, InterruptedException;

    /**
     * Moves the specified objects to newFolderId
     * @param query select query for objects to be moved to newFolderId, or null
     * @param sourceInclusionIds list of further objects to be moved to newFolderId
     * @param sourceExclusionIds list of objects to leave where they are
     * @param newFolderId parent folder to which the objects are being moved
     * @param customerId customer ID of the account in context
     * @param conflictResolution conflict resolution policy to use for the move, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void moveBulkById(String customerId, String query, List<String> sourceInclusionIds, List<String> sourceExclusionIds,
            String newFolderId, ConflictResolution conflictResolution, OperationMonitor opMonitor)
                    throws CloudDriveException, InterruptedException;

    /**
     * Copies the specified objects to newFolderId
     * @param query select query for objects to be copied to newFolderId, or null
     * @param sourceInclusionIds list of further objects to be copied to newFolderId
     * @param sourceExclusionIds list of objects not to copy
     * @param newFolderId parent folder to which the objects are being copied
     * @param customerId customer ID of the account in context
     * @param conflictResolution conflict resolution policy to use for the copy, and for each ancestor
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void copyBulkById(String customerId, String query, List<String> sourceInclusionIds, List<String> sourceExclusionIds,
            String newFolderId, ConflictResolution conflictResolution, OperationMonitor opMonitor)
                    throws CloudDriveException, InterruptedException;

    /**
     * Remove the specified object from the drive.
     * @param query select query for the objects, or null
     * @param inclusionIds list of further object identifiers
     * @param exclusionIds list of object identifiers to leave out
     * @param customerId customer ID of the account in context
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void removeBulkById(String customerId, String query, List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Recycle the object in the drive.
     * @param query select query for the objects, or null
     * @param inclusionIds list of further object identifiers
     * @param exclusionIds list of object identifiers to leave out
     * @param customerId customer ID of the account in context
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void recycleBulkById(String customerId, String query, List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Restore the specified object from the recycle bin.
     * @param query select query for the objects, or null
     * @param inclusionIds list of further object identifiers
     * @param exclusionIds list of object identifiers to leave out
     * @param customerId customer ID of the account in context
     * @param opMonitor monitor object to deliver operation events
     * @throws CloudDriveException, InterruptedException
     */
    void restoreBulkById(String customerId, String query, List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Returns the list of assets for a specified object.
     * @param customerId customer ID of the account in context
     * @param objectId of the object
     * @param opMonitor monitor object to deliver operation events
     * @return the list of assets for the specified object
     * @throws CloudDriveException, InterruptedException
     */
    List<Asset> listAssets(String customerId, String objectId, OperationMonitor opMonitor)
            throws CloudDriveException, InterruptedException;

    /**
     * Retrieves the Asset information from a group of object Ids
     * @param customerId customer ID of the account in context
     * @param query select query for objects of interest, or null
     * @param inclusionIds further objects of interest
     * @param exclusionIds objects to leave out
     * @param opMonitor monitor object to deliver operation events
     * @return object id based info for the requested objects
     * @throws CloudDriveException, InterruptedException
     */
    Map<String, List<Asset>> listAssetsBulk(String customerId, String query, Set<String> inclusionIds,
            Set<String> exclusionIds, OperationMonitor opMonitor) throws CloudDriveException, InterruptedException;

    /**
     * Requests the minimum supported version of the SDK. It is to be used to see if the SDK version
     * is no longer supported
     * @return the lowest supported version
     */
    long getMinimumSupportedVersion() throws CloudDriveException, InterruptedException;

    /**
     * This method checks if the version supplied is still compatible with the service.
     * @param versionCode the version to check
     * @return If the version of the SDK is compatible to the service, it returns true,else false is
     *         returned
     */
    boolean isVersionSupported(long versionCode) throws CloudDriveException, InterruptedException;

    /**
     * Get {@link AccountDetails} of an account
     * @param customerId of the account for which the details have to be retrieved.
     * @return AccountDetails object of the the account requested
     */
    AccountDetails getAccountDetails(String customerId) throws CloudDriveException, InterruptedException;

    /**
     * Create an account
     * @param customerId of the account.
     * @param termsOfUse version of the Terms of Use to accept, or null
     */
    void createAccount(String customerId, String termsOfUse) throws CloudDriveException, InterruptedException;
}
