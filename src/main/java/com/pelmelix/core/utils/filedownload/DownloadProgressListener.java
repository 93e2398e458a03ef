package com.pelmelix.core.utils.filedownload;

public interface DownloadProgressListener {

    /**
     * @param size bytes downloaded so far
     */
    void onDownloadSize(int size);
}
