/*
 * Callbacks through which a download reports its state, status, byte progress and errors, each
 * call naming the download concerned.
 */
package com.cytavex.hss.listeners;

import com.cytavex.hss.HSSDownload;
import com.cytavex.hss.downloads.HSSDownloadError;
import com.cytavex.hss.downloads.HSSDownloadState;
import com.cytavex.hss.downloads.HSSDownloadStatus;

/**
 * Told of the changes of a download.
 */
public interface HSSDownloadListener {

    void onDownloadStateChanged(HSSDownload download, HSSDownloadState state);

    void onDownloadStatusChanged(HSSDownload download, HSSDownloadStatus status);

    /**
     * Progress carries both byte counts and a ready-made percentage.
     */
    void onDownloadProgressChanged(HSSDownload download, long bytesDownloaded, long totalBytes, double percent);

    void onDownloadErrorChanged(HSSDownload download, HSSDownloadError error);
}
