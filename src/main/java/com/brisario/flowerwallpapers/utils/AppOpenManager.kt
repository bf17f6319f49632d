/*
 * Keeps at most one loaded app-open ad and shows it when the count of started activities goes from
 * zero to one. Creating the manager registers it for activity lifecycle events and starts a fetch
 * at once. Those events keep the started count and the current activity up to date. The shared
 * isShowingAd flag stops a second show while one is up.
 */
package com.brisario.flowerwallpapers.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.AppOpenAdCallback
import app.ads.WallpaperUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads the app-open ad with the configured unit id and shows it each time the app comes to the
 * foreground (its first activity is started); AppOpenAdCallback fetches the next one.
 */
class AppOpenManager(private val app: Application) : Application.ActivityLifecycleCallbacks {

    @JvmField
    var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    /**
     * Started minus stopped; moving between activities keeps it above zero, because the next
     * activity starts before the previous one stops.
     */
    private var startedActivities = 0

    init {
        app.registerActivityLifecycleCallbacks(this)
        fetchAd()
    }

    fun fetchAd() {
        if (appOpenAd != null) {
            return
        }
        val callback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {}
        }
        AppOpenAd.load(app, WallpaperUtils.adConfig.appOpen, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback)
    }

    fun showAdIfAvailable() {
        val ad = appOpenAd
        val activity = currentActivity
        // With no ad, no activity or an ad already showing, a fetch is tried instead; fetchAd does
        // nothing if an ad is already held.
        if (!isShowingAd && ad != null && activity != null) {
            ad.fullScreenContentCallback = AppOpenAdCallback(this)
            ad.show(activity)
        } else {
            fetchAd()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        startedActivities++
        if (startedActivities == 1) {
            showAdIfAvailable()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only for the activity being destroyed, so a newer activity set since then is
        // kept.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmField
        var isShowingAd = false
    }
}
