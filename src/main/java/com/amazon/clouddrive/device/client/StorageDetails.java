/*
 * Read-only snapshot of an account's storage quota: size totals (capacity, usage, free space,
 * overage), matching object-count totals, a payer id, a description, a reason code and a flag.
 * Every value comes in through the single constructor, and the class has no setters, so changing
 * any figure means building a new instance. The class does no arithmetic of its own. Free space
 * and overage are stored as passed rather than computed from capacity and usage, so whoever builds
 * an instance must keep them consistent.
 */
package com.amazon.clouddrive.device.client;

public class StorageDetails {
	private String payerId;
	private String description;
	private String reasonCode;
	/**
	 * Primitive long, so a missing value cannot be told apart from zero; every total field below
	 * behaves the same way.
	 */
	private long capacity;
	private long usage;
	private long freeSpace;
	private long overage;
	private long objectCountAvailable;
	private long objectCountcapacity;
	private long objectCountOverage;
	private long objectCountUsage;
	private boolean countInCoreStorage;

	/**
	 * Takes twelve arguments in a fixed order. Several neighbouring parameters are longs, so
	 * swapping two of them still compiles and silently puts the values in the wrong fields.
	 */
	public StorageDetails(final String payerId, final String description, final String reasonCode, final long capacity, final long usage,
			final long freeSpace, final long overage, final long objectCountAvailable, final long objectCountcapacity,
			final long objectCountOverage, final long objectCountUsage, final boolean countInCoreStorage) {
		this.payerId = payerId;
		this.description = description;
		this.reasonCode = reasonCode;
		this.capacity = capacity;
		this.usage = usage;
		this.freeSpace = freeSpace;
		this.overage = overage;
		this.objectCountAvailable = objectCountAvailable;
		this.objectCountcapacity = objectCountcapacity;
		this.objectCountOverage = objectCountOverage;
		this.objectCountUsage = objectCountUsage;
		this.countInCoreStorage = countInCoreStorage;
	}

	public String getPayerId() {
		return payerId;
	}

	public String getDescription() {
		return description;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public long getCapacity() {
		return capacity;
	}

	public long getUsage() {
		return usage;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public long getOverage() {
		return overage;
	}

	public long getObjectCountAvailable() {
		return objectCountAvailable;
	}

	/**
	 * The lower-case c in the getter name follows the field name objectCountcapacity.
	 */
	public long getObjectCountcapacity() {
		return objectCountcapacity;
	}

	public long getObjectCountOverage() {
		return objectCountOverage;
	}

	public long getObjectCountUsage() {
		return objectCountUsage;
	}

	public boolean isCountInCoreStorage() {
		return countInCoreStorage;
	}

	@Override
	public String toString() {
		// Writes every field in declaration order, each label followed by its value, and
		// primitives print as plain numbers or true and false.
		final StringBuilder builder = new StringBuilder();
		builder.append("StorageDetail [payerId=");
		builder.append(payerId);
		builder.append(", description=");
		builder.append(description);
		builder.append(", reasonCode=");
		builder.append(reasonCode);
		builder.append(", capacity=");
		builder.append(capacity);
		builder.append(", usage=");
		builder.append(usage);
		builder.append(", freeSpace=");
		builder.append(freeSpace);
		builder.append(", overage=");
		builder.append(overage);
		builder.append(", objectCountAvailable=");
		builder.append(objectCountAvailable);
		builder.append(", objectCountcapacity=");
		builder.append(objectCountcapacity);
		builder.append(", objectCountOverage=");
		builder.append(objectCountOverage);
		builder.append(", objectCountUsage=");
		builder.append(objectCountUsage);
		builder.append(", countInCoreStorage=");
		builder.append(countInCoreStorage);
		builder.append("]");
		return builder.toString();
	}

}
