/*
 * Reacts to full-screen ad events for an AppOpenManager. Showing an ad sets the shared isShowingAd
 * flag. Dismissal clears the manager's held appOpenAd, resets the flag and calls fetchAd on the
 * manager.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.brisario.flowerwallpapers.utils.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        // isShowingAd is read through the class name, so it is static and shared by every
        // AppOpenManager instance.
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
