/*
 * Flexible update download listener that writes each progress report as a debug line through the
 * MainActivity's logger. For example, 512 of 2048 bytes logs "Downloading: 512 / 2048".
 */
package app.update;

import com.brisario.flowerwallpapers.activity.MainActivity;
import com.sanojpunchihewa.updatemanager.UpdateManager;

public final class DownloadProgressListener implements UpdateManager.FlexibleUpdateDownloadListener {

    public final MainActivity activity;

    public DownloadProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    // Reports the downloaded and total byte counts of an update.
    @Override
    public final void onDownloadProgress(long bytesDownloaded, long totalBytes) {
        activity.logger.logDebug("Downloading: " + bytesDownloaded + " / " + totalBytes);
    }
}
