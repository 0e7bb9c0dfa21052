package com.amazon.clouddrive.device.client.monitor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart entity that reports upload progress to a monitor and can abort its request when the
 * writing thread is interrupted.
 */
public class MultipartEntityWithMonitor extends MultipartEntity {
    public OperationMonitor monitor;
    private HttpUriRequest httpUriRequest = null;
    private long bytesPerProgress = 1;

    public MultipartEntityWithMonitor(HttpMultipartMode mode, String boundary, Charset charset, OperationMonitor monitor) {
        super(mode, boundary, charset);
        this.monitor = monitor;
    }

    /**
     * Does nothing without a monitor or when the length is unknown (negative) or zero. Content
     * lengths above Integer.MAX_VALUE are counted in steps of several bytes for max progress and
     * progress, so both fit in an int, while the file size keeps the full long.
     */
    public void setFileSize() {
        if (monitor != null && getContentLength() > 0) {
            bytesPerProgress = (getContentLength() - 1) / Integer.MAX_VALUE + 1;
            monitor.setMaxProgress((int)(getContentLength() / bytesPerProgress));
            monitor.setFileSize(getContentLength());
        }
    }
    
    /**
     * Must be set before writeTo for interrupts to abort the request; without it interrupts only
     * clear the flag.
     */
    public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
        this.httpUriRequest = httpUriRequest;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Each call wraps the stream afresh, so the byte count restarts at zero for every
        // write-out.
        super.writeTo(new MonitorOutputStream(outstream, monitor, httpUriRequest));
    }

    class MonitorOutputStream extends FilterOutputStream {
        private final OperationMonitor monitor;
        private long transferred = 0;
        private HttpUriRequest httpUriRequest = null;

        public MonitorOutputStream(OutputStream out, OperationMonitor progressMonitor, HttpUriRequest httpUriRequest) {
            super(out);
            monitor = progressMonitor;
            transferred = 0;
            this.httpUriRequest = httpUriRequest;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Progress is counted after the bytes are handed on, so a failed write is never
            // reported as transferred.
            out.write(b, off, len);
            transferred += len;
            if (monitor != null) {
                // Same steps as max progress.
                monitor.setProgress((int)(transferred / bytesPerProgress));
                monitor.setBytesTransferred(transferred);
            }
            // check if the thread has been interrupted and if so, abort the request
            if (Thread.interrupted() && null != httpUriRequest) {
                httpUriRequest.abort();
            }
        }
    }

}
