package com.amazon.clouddrive.device.client.monitor;

/**
 * Progress sink for a single operation, updated by the writing thread while others may read it.
 */
public interface OperationMonitor {
    /**
     * Get the maximum progress value
     */
    public int getMaxProgress();

    /**
     * Set the total maximum progress value expected for the monitor, useful for displaying a proper progress bar.
     */
    public void setMaxProgress(int maxProgress);

    /**
     * Get the progress value
     */
    public int getProgress();

    /**
     * Set the progress value
     */
    public void setProgress(int progress);

    /**
     * Get the total bytes transferred for the monitor, useful for displaying the total transfer rate.
     */
    public long getBytesTransferred();

    /**
     * Set the total bytes transferred for the monitor, useful for displaying the total transfer rate.
     */
    public void setBytesTransferred(long bytesTransferred);

    /**
     * Get the file size for the monitor
     */
    public long getFileSize();

    /**
     * Set the file size for the monitor
     */
    public void setFileSize(long fileSize);
}
