/*
 * Shows a splash screen while an ad configuration is fetched from the configured base URL. The
 * fetch runs on an IO thread, and ResponseObserver receives the result on the main thread; it
 * holds the client and a request carrying the callback. The callback stores the response in
 * WallpaperUtils.adConfig and only then schedules LaunchTask, so the next screen starts after the
 * config is set.
 */
package com.brisario.flowerwallpapers.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brisario.flowerwallpapers.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.network.AdsClient
import shared.network.ResponseObserver
import shared.vendor.ads.AdItemCallback
import shared.vendor.ads.AdsRequest
import app.ads.model.RealAdItem
import app.ads.WallpaperUtils
import app.update.OpenMainRunnable

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Applies the enter and exit animations for the transition into this screen.
        overridePendingTransition(R.anim.bottom_to_up, R.anim.up_to_bottom)
        val packageName = packageName

        val callback = object : AdItemCallback<RealAdItem> {
            override fun onResult(rawResponse: RealAdItem) {
                WallpaperUtils.adConfig = rawResponse

                // Posted to the main looper with a 1 ms delay, so the launch runs after this
                // callback returns.
                Handler(Looper.getMainLooper()).postDelayed(LaunchTask(this@SplashActivity), 1)
            }
        }

        val baseUrl = WallpaperUtils.configBaseUrl
        // Left empty, so the fetch sends no query parameters.
        val requestParams = HashMap<String, String>()
        val client = AdsClient(baseUrl)
        val request = AdsRequest(packageName, callback, this)
        // Fetches off the main thread and delivers the response on the main thread
        client.apiService.fetch("raw/", requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseObserver(client, request))
    }

    /** Leaves the splash for MainActivity. */
    class LaunchTask(val activity: SplashActivity) : Runnable {
        /**
         * The task passes itself on, which gives the runnable access to activity.
         */
        override fun run() = OpenMainRunnable(this).run()
    }
}
