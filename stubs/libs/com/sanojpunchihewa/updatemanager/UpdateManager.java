// Stand-in for the in-app update library (UpdateManager): no store connection. The "store's answer"
// comes from static settings that tests set; by default the installed version is offered, i.e. no update.
package com.sanojpunchihewa.updatemanager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UpdateManager {
    private static Integer storeVersionCode = null;
    private static int stalenessDays = 0;
    private static long updateSize = 0L;

    private final Activity activity;
    private int mode = UpdateManagerConstant.FLEXIBLE;
    private boolean started;
    private FlexibleUpdateDownloadListener downloadListener;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    public static void setStoreVersionCode(Integer code) { storeVersionCode = code; }

    public static void setStalenessDays(int days) { stalenessDays = days; }

    public static void setUpdateSize(long bytes) { updateSize = bytes; }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public void start() {
        started = true;
        // Unlike the library, which reports progress as the store download runs, this stub reports
        // the whole size at once. It reports only to a listener added before start().
        if (downloadListener != null) {
            downloadListener.onDownloadProgress(updateSize, updateSize);
        }
    }

    public boolean isStarted() { return started; }

    public void addUpdateInfoListener(UpdateInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onReceiveVersionCode(availableVersionCode());
            listener.onReceiveStalenessDays(stalenessDays);
        });
    }

    public void addFlexibleUpdateDownloadListener(FlexibleUpdateDownloadListener listener) {
        this.downloadListener = listener;
    }

    @SuppressWarnings("deprecation")
    private int availableVersionCode() {
        if (storeVersionCode != null) {
            return storeVersionCode;
        }
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public interface UpdateInfoListener {
        void onReceiveVersionCode(int code);

        void onReceiveStalenessDays(int days);
    }

    public interface FlexibleUpdateDownloadListener {
        void onDownloadProgress(long bytesDownloaded, long totalBytes);
    }
}
