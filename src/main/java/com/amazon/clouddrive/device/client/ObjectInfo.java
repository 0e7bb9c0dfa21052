/*
 * Holds the metadata for one stored object as a mutable bean: identity (customer, object and
 * parent ids, key name, path), type and status, size and checksum, timestamps, permissions,
 * storage system, a metadata map, and several purchase and upload values. Values arrive either all
 * at once through the long constructor or one at a time through the setters. The getters return
 * the stored references unchanged. isValid is the only check the class has, and nothing runs it
 * automatically, so code that builds an instance piecemeal must call it before relying on the
 * required fields. toString writes out every field, for logging.
 */
package com.amazon.clouddrive.device.client;

import java.util.Date;

public class ObjectInfo {
	private String mCustomerId;
	private String mName;
	private String mKeyName;
	private String mObjectId;
	private String mParentObjectId;
	/**
	 * Kept next to mParentObjectId, but the class never derives one from the other, so callers
	 * must keep the two in step.
	 */
	private String mParentPathBeforeRecycle;
	private ObjectType mType;
	private ObjectStatus mObjectStatus;
	/**
	 * Boxed, so a missing size (null) differs from a size of zero; isValid rejects only null, and
	 * a zero-byte object still passes.
	 */
	private Long mSize;
	private String mMd5;
	private Date mCreationDate;
	private Date mLastUpdatedDate;
	private String mPermissions;
	private StorageSystem mStorageSystem;
	/**
	 * Stored by reference, and toString relies on the map's own toString for its part of the
	 * output.
	 */
	private MetadataMap mMetadata;
	private String mPath;
	private String mExtension;
	/**
	 * Primitive booleans, so an instance made with the no-argument constructor starts not hidden,
	 * not uploaded and not purchased.
	 */
	private boolean mHidden;
	private String mLocalFilePath;
	private Date mPurchaseDate;
	private String mAsin;
	private String mOrderId;
	private String mPayerId;
	private boolean mUploaded;
	private boolean mPurchased;
	/**
	 * Boxed like mSize, so null means no version was supplied; isValid does not require it.
	 */
	private Long mVersion;
	private String mAssetListKey;
	private String mMimeType;

	/**
	 * Leaves every reference field null and every boolean false, so the result fails isValid until
	 * the required setters have run.
	 */
	public ObjectInfo() {
		super();
	}

	/**
	 * Copies each argument into its field with no checks, and null is accepted for every
	 * reference. Many neighbouring parameters are Strings, so only the argument order keeps values
	 * in the right fields; the last boolean parameter sets mPurchased.
	 */
	public ObjectInfo(final String customerId, final String name, final String keyName, final String objectId, final String parentObjectId,
			final String parentPathBeforeRecycle, final ObjectType objectType, final ObjectStatus objectStatus, final Long size,
			final String md5, final Date creationDate, final Date lastUpdatedDate, final String permissions, final StorageSystem storageSystem,
			final MetadataMap metadata, final String path, final String extension, final boolean hidden, final String localFilePath,
			final Date purchaseDate, final String asin, final String orderId, final String payerId, final boolean uploaded, final boolean purchased,
			final Long version, final String assetListKey, final String mimeType) {
		super();
		mCustomerId = customerId;
		mName = name;
		mKeyName = keyName;
		mObjectId = objectId;
		mParentObjectId = parentObjectId;
		mParentPathBeforeRecycle = parentPathBeforeRecycle;
		mType = objectType;
		mObjectStatus = objectStatus;
		mSize = size;
		mMd5 = md5;
		mCreationDate = creationDate;
		mLastUpdatedDate = lastUpdatedDate;
		mPermissions = permissions;
		mStorageSystem = storageSystem;
		mMetadata = metadata;
		mPath = path;
		mExtension = extension;
		mHidden = hidden;
		mLocalFilePath = localFilePath;
		mPurchaseDate = purchaseDate;
		mAsin = asin;
		mOrderId = orderId;
		mPayerId = payerId;
		mUploaded = uploaded;
		mPurchased = purchased;
		mVersion = version;
		mAssetListKey = assetListKey;
		mMimeType = mimeType;
	}

	public String getCustomerId() {
		return mCustomerId;
	}

	public void setCustomerId(final String customerId) {
		mCustomerId = customerId;
	}

	public String getName() {
		return mName;
	}

	public void setName(final String name) {
		mName = name;
	}

	public String getKeyName() {
		return mKeyName;
	}

	public void setKeyName(final String keyName) {
		mKeyName = keyName;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public void setObjectId(final String objectId) {
		mObjectId = objectId;
	}

	public String getParentObjectId() {
		return mParentObjectId;
	}

	public void setParentObjectId(final String parentObjectId) {
		mParentObjectId = parentObjectId;
	}

	public String getParentPathBeforeRecycle() {
		return mParentPathBeforeRecycle;
	}

	public void setParentPathBeforeRecycle(final String parentPathBeforeRecycle) {
		mParentPathBeforeRecycle = parentPathBeforeRecycle;
	}

	/**
	 * Named getType while the constructor parameter and setter argument are called objectType; all
	 * three refer to mType.
	 */
	public ObjectType getType() {
		return mType;
	}

	public void setType(final ObjectType objectType) {
		mType = objectType;
	}

	public ObjectStatus getObjectStatus() {
		return mObjectStatus;
	}

	public void setObjectStatus(final ObjectStatus objectStatus) {
		mObjectStatus = objectStatus;
	}

	public Long getSize() {
		return mSize;
	}

	public void setSize(final Long size) {
		mSize = size;
	}

	public String getMd5() {
		return mMd5;
	}

	public void setMd5(final String md5) {
		mMd5 = md5;
	}

	public Date getCreationDate() {
		return mCreationDate;
	}

	public void setCreationDate(final Date creationDate) {
		mCreationDate = creationDate;
	}

	public Date getLastUpdatedDate() {
		return mLastUpdatedDate;
	}

	public void setLastUpdatedDate(final Date lastUpdatedDate) {
		mLastUpdatedDate = lastUpdatedDate;
	}

	public String getPermissions() {
		return mPermissions;
	}

	public void setPermissions(final String permissions) {
		mPermissions = permissions;
	}

	public StorageSystem getStorageSystem() {
		return mStorageSystem;
	}

	public void setStorageSystem(final StorageSystem storageSystem) {
		mStorageSystem = storageSystem;
	}

	public MetadataMap getMetadata() {
		return mMetadata;
	}

	public void setMetadata(final MetadataMap metadata) {
		mMetadata = metadata;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(final String path) {
		mPath = path;
	}

	public String getExtension() {
		return mExtension;
	}

	public void setExtension(final String extension) {
		mExtension = extension;
	}

	public boolean isHidden() {
		return mHidden;
	}

	public void setHidden(final boolean hidden) {
		mHidden = hidden;
	}

	public String getLocalFilePath() {
		return mLocalFilePath;
	}

	public void setLocalFilePath(final String localFilePath) {
		mLocalFilePath = localFilePath;
	}

	public Date getPurchaseDate() {
		return mPurchaseDate;
	}

	public void setPurchaseDate(final Date purchaseDate) {
		mPurchaseDate = purchaseDate;
	}

	public String getAsin() {
		return mAsin;
	}

	public void setAsin(final String asin) {
		mAsin = asin;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public void setOrderId(final String orderId) {
		mOrderId = orderId;
	}

	public String getPayerId() {
		return mPayerId;
	}

	public void setPayerId(final String payerId) {
		mPayerId = payerId;
	}

	public boolean isUploaded() {
		return mUploaded;
	}

	public void setUploaded(final boolean uploaded) {
		mUploaded = uploaded;
	}

	public boolean isPurchased() {
		return mPurchased;
	}

	public void setPurchased(final boolean purchased) {
		mPurchased = purchased;
	}

	public Long getVersion() {
		return mVersion;
	}

	public void setVersion(final Long version) {
		mVersion = version;
	}

	public String getAssetListKey() {
		return mAssetListKey;
	}

	public void setAssetListKey(final String assetListKey) {
		mAssetListKey = assetListKey;
	}

	public String getMimeType() {
		return mMimeType;
	}

	public void setMimeType(final String mimeType) {
		mMimeType = mimeType;
	}

	/**
	 * Check if this ObjectInfo is valid
	 * 
	 * @return true if the required information is present
	 */
	public boolean isValid() {
		// Requires exactly nine fields: name, key name, object id, type, status, size, both dates
		// and permissions. Customer id, parent id, md5, path and the rest may be null, so a valid
		// object can still lack a checksum or a parent. For example, a FOLDER with every required
		// field set but no md5 returns true.
		return mName != null && mKeyName != null && mObjectId != null && mType != null && mObjectStatus != null && mSize != null
				&& mCreationDate != null && mLastUpdatedDate != null && mPermissions != null;
	}

	@Override
	public String toString() {
		// Null fields appear as the text null because StringBuilder.append prints them that way,
		// and booleans appear as true or false.
		final StringBuilder builder = new StringBuilder();
		builder.append("ObjectInfo [mCustomerId=").append(mCustomerId).append(", mName=").append(mName).append(", mKeyName=").append(mKeyName)
				.append(", mObjectId=").append(mObjectId).append(", mParentObjectId=").append(mParentObjectId)
				.append(", mParentPathBeforeRecycle=").append(mParentPathBeforeRecycle).append(", mType=").append(mType)
				.append(", mObjectStatus=").append(mObjectStatus).append(", mSize=").append(mSize).append(", mMd5=").append(mMd5)
				.append(", mCreationDate=").append(mCreationDate).append(", mLastUpdatedDate=").append(mLastUpdatedDate).append(", mPermissions=")
				.append(mPermissions).append(", mStorageSystem=").append(mStorageSystem).append(", mMetadata=").append(mMetadata)
				.append(", mPath=").append(mPath).append(", mExtension=").append(mExtension).append(", mHidden=").append(mHidden)
				.append(", mLocalFilePath=").append(mLocalFilePath).append(", mPurchaseDate=").append(mPurchaseDate).append(", mAsin=")
				.append(mAsin).append(", mOrderId=").append(mOrderId).append(", mPayerId=").append(mPayerId).append(", mUploaded=")
				.append(mUploaded).append(", mPurchased=").append(mPurchased).append(", mVersion=").append(mVersion).append(", mAssetListKey=")
				.append(mAssetListKey).append(", mimeType=").append(mMimeType).append("]");
		return builder.toString();
	}

}
