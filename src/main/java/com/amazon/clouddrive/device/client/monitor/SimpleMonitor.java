/*
 * Keeps the four values an OperationMonitor reports (maximum progress, progress, bytes transferred
 * and file size) in plain fields that start at zero. Every getter and setter is synchronized on
 * the instance, so one thread can write progress while another reads it.
 */
package com.amazon.clouddrive.device.client.monitor;

public class SimpleMonitor implements OperationMonitor {
    /**
     * Stays 0 until setMaxProgress is called, so a caller that computes a progress fraction must
     * handle a zero divisor.
     */
    private int mMaxProgress = 0;
    private int mProgress = 0;
    private long bytesTransferred = 0;
    private long fileSize = 0;

    @Override
    synchronized public int getMaxProgress() {
        return mMaxProgress;
    }

    @Override
    synchronized public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    @Override
    synchronized public int getProgress() {
        return mProgress;
    }

    @Override
    synchronized public void setProgress(int progress) {
        mProgress = progress;
    }

    @Override
    synchronized public long getBytesTransferred() {
        return bytesTransferred;
    }

    @Override
    synchronized public void setBytesTransferred(long bytesTransferred) {
        this.bytesTransferred = bytesTransferred;
    }

    @Override
    synchronized public long getFileSize() {
        return fileSize;
    }

    @Override
    synchronized public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
