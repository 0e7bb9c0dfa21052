package com.amazon.clouddrive.device.client;

/**
 * Class to hold the fields regarding the account status change of a customer
 * 
 */
public class AccountStatusChangeLog {

    /**
     * customer ID to which this status change log is associated to
     */
    private String customerId;

    /**
     * reason description for the account status change for the customer
     */
    private String reasonDesc;

    /**
     * status change time for the customer
     */
    private long updateTime;

    /**
     * reason code for the change in status for the customer
     */
    private String reasonCode;

    /**
     * new status for the customer. This will be a string representing one of the enum value of
     * AccountStatus
     */
    private String newStatus;

    /**
     * old status of the customer.
     */
    private String oldStatus;

    /**
     * Statuses are kept as raw strings, so values outside AccountStatus are kept as well. Use
     * AccountStatus.fromString to turn them into enum values, which may give null.
     */
    public AccountStatusChangeLog(String customerId, String reasonDesc, long updateTime,
            String reasonCode, String newStatus, String oldStatus) {
        super();
        this.customerId = customerId;
        this.reasonDesc = reasonDesc;
        // updateTime is stored as received. Its unit and epoch are not checked here.
        this.updateTime = updateTime;
        this.reasonCode = reasonCode;
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public String getOldStatus() {
        return oldStatus;
    }

    /**
     * Builds one line from every field, in declaration order, for logging.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccountStatusChangeLog [customerId=");
        builder.append(customerId);
        builder.append(", reasonDesc=");
        builder.append(reasonDesc);
        builder.append(", updateTime=");
        builder.append(updateTime);
        builder.append(", reasonCode=");
        builder.append(reasonCode);
        builder.append(", newStatus=");
        builder.append(newStatus);
        builder.append(", oldStatus=");
        builder.append(oldStatus);
        builder.append("]");
        return builder.toString();
    }
}
