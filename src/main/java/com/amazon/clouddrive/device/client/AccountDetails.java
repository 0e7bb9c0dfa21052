package com.amazon.clouddrive.device.client;

import java.util.Date;
import java.util.List;

/**
 * Class that contains the details of the account
 * 
 */
public class AccountDetails {
    /**
     * Customer ID of the user account
     */
    private String customerId;

    /**
     * Account status for the given customer ID
     */
    private AccountStatus accountStatus;

    /**
     * Reason for account status for the given customer ID
     */
    private AccountStatusReason accountStatusReason;

    /**
     * creation date of the account with the given customer ID
     */
    private Date creationDate;

    /**
     * last update date of the account
     */
    private Date lastUpdateDate;

    /**
     * note: only represents quota, not actual max resource allocated to user
     */
    private long capacity;

    /**
     * actual user usage (as computed by system)
     */
    private long usage;

    /**
     * number of bytes remaining in the customer account
     */
    private long freeSpace;

    /**
     * if usage greater than capacity, overage represents difference
     */
    private long overage;

    /**
     * number of objects that can be stored in the customer account
     */
    private long objectCountAvailable;

    /**
     * object count capacity of the account
     */
    private long objectCountCapacity;

    /**
     * number of objects that exceed the allowed capacity
     */
    private long objectCountOverage;

    /**
     * total number of objects being used
     */
    private long objectCountUsage;

    /**
     * list containing all the account status changes along with the date and reasons
     */
    private List<AccountStatusChangeLog> statusChangeList;

    /**
     * Storage details of the account
     */
    private List<StorageDetails> storageDetails;

    /**
     * subscription id of the account
     */
    private String subscriptionId;

    /**
     * terms of use version to which the account has consented
     */
    private String termsOfUseVersion;

    /**
     * set to true if the account is unlimited music account, otherwise false
     */
    private boolean unlimitedMusicFlag;

    /**
     * Stores every argument as given, with no checks. The lists and Dates are kept by reference,
     * so a caller that changes them afterwards also changes this object.
     */
    public AccountDetails(String customerId, AccountStatus accountStatus, AccountStatusReason accountStatusReason,
            Date creationDate, Date lastUpdateDate, long capacity, long usage, long freeSpace, long overage,
            long objectCountAvailable, long objectCountCapacity, long objectCountOverage, long objectCountUsage,
            List<AccountStatusChangeLog> statusChangeList, List<StorageDetails> storageDetails,
            String subscriptionId, String termsOfUseVersion, boolean unlimitedMusicFlag) {
        // Calls Object's constructor. Removing it changes nothing.
        super();
        this.customerId = customerId;
        this.accountStatus = accountStatus;
        this.accountStatusReason = accountStatusReason;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        // The quota is stored as passed. Nothing here keeps capacity, usage, freeSpace and overage
        // consistent with one another.
        this.capacity = capacity;
        this.usage = usage;
        this.freeSpace = freeSpace;
        this.overage = overage;
        this.objectCountAvailable = objectCountAvailable;
        this.objectCountCapacity = objectCountCapacity;
        this.objectCountOverage = objectCountOverage;
        this.objectCountUsage = objectCountUsage;
        // Null is accepted here. getStatusChangeList and toString then pass the null on, and
        // toString prints it as "null".
        this.statusChangeList = statusChangeList;
        this.storageDetails = storageDetails;
        this.subscriptionId = subscriptionId;
        this.termsOfUseVersion = termsOfUseVersion;
        this.unlimitedMusicFlag = unlimitedMusicFlag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public AccountStatusReason getAccountStatusReason() {
        return accountStatusReason;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it alters this object's state.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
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

    public long getObjectCountCapacity() {
        return objectCountCapacity;
    }

    public long getObjectCountOverage() {
        return objectCountOverage;
    }

    public long getObjectCountUsage() {
        return objectCountUsage;
    }

    /**
     * Returns the list passed to the constructor. Changes made by the caller show up here.
     */
    public List<AccountStatusChangeLog> getStatusChangeList() {
        return statusChangeList;
    }

    public List<StorageDetails> getStorageDetails() {
        return storageDetails;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTermsOfUseVersion() {
        return termsOfUseVersion;
    }

    public boolean isUnlimitedMusicFlag() {
        return unlimitedMusicFlag;
    }

    /**
     * Prints every field, including customerId and subscriptionId. Any log that uses this output
     * therefore carries account identifiers.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccountDetails [customerId=");
        builder.append(customerId);
        builder.append(", accountStatus=");
        builder.append(accountStatus);
        builder.append(", accountStatusReason=");
        builder.append(accountStatusReason);
        builder.append(", creationDate=");
        builder.append(creationDate);
        builder.append(", lastUpdateDate=");
        builder.append(lastUpdateDate);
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
        builder.append(", objectCountCapacity=");
        builder.append(objectCountCapacity);
        builder.append(", objectCountOverage=");
        builder.append(objectCountOverage);
        builder.append(", objectCountUsage=");
        builder.append(objectCountUsage);
        builder.append(", statusChangeList=");
        builder.append(statusChangeList);
        builder.append(", storageDetails=");
        builder.append(storageDetails);
        builder.append(", subscriptionId=");
        builder.append(subscriptionId);
        builder.append(", termsOfUseVersion=");
        builder.append(termsOfUseVersion);
        builder.append(", unlimitedMusicFlag=");
        builder.append(unlimitedMusicFlag);
        builder.append("]");
        return builder.toString();
    }

}
