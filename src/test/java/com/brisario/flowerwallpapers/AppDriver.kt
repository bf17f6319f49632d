package com.brisario.flowerwallpapers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.WallpaperUtils
import app.fullscreen.FullscreenFragment
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.dao.FlowerDB
import com.brisario.flowerwallpapers.utils.App
import com.brisario.flowerwallpapers.utils.AppOpenManager
import com.brisario.promoapps.Constants
import com.bumptech.glide.Glide
import com.sanojpunchihewa.updatemanager.UpdateManager
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StubServer
import timber.log.Timber
import java.time.Duration

/**
 * Does the Android host's part for tests and the start: the stub server, the address settings,
 * the launcher's intent, and following each activity that is started.
 */
object AppDriver {
    lateinit var server: StubServer

    /** The controllers of the activities launched, oldest first, to drive their lifecycle. */
    val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Starts the stub server and points the app's address settings at it. */
    fun setUp(): StubServer {
        server = StubServer.start()
        server.setFailing(false)
        WallpaperUtils.baseUrl = server.url("scripts/")
        WallpaperUtils.fallbackBaseUrl = server.url("scripts/")
        WallpaperUtils.configBaseUrl = server.url("flowers/")
        Constants.promoUrl = server.url("promo/apps.json")
        return server
    }

    /** Clears what outlives one Robolectric test in this JVM. */
    fun tearDown() {
        FlowerDB.instance?.close()
        FlowerDB.instance = null
        AppOpenManager.isShowingAd = false
        UpdateManager.setStoreVersionCode(null)
        UpdateManager.setStalenessDays(0)
        UpdateManager.setUpdateSize(0)
        Glide.tearDown()
        Timber.uprootAll()
        controllers.clear()
        // FileProvider keeps its roots, under this test's temporary folders, for the JVM's lifetime.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper, with the clock moving, until [done] holds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Builds and shows the activity an intent names, as the system would. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
    }

    /** The next activity started by the app, shown. */
    fun followStartedActivity(): Activity {
        val app = App.instance
        var next: Intent? = null
        waitFor("an activity to be started") { next = shadowOf(app).nextStartedActivity; next != null }
        return launch(next!!)
    }

    /** Starts the app from its launcher entry and follows it to MainActivity's home grid. */
    fun startApp(): MainActivity {
        val app = App.instance
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = followStartedActivity() as MainActivity
        waitFor("the splash to finish") { splash.isFinishing }
        return main
    }

    /** The grid of the fragment on top. */
    fun grid(main: MainActivity): RecyclerView =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.requireView()
            .findViewById(R.id.recyclerView)

    fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /**
     * Taps the first row of the grid on top and waits for the full screen and its image; with [imageFails], the
     * server fails first and the row tapped is one whose images the grid has not fetched yet.
     */
    fun openFirst(main: MainActivity, imageFails: Boolean = false): FullscreenFragment {
        val position = if (imageFails) 20 else 0
        waitFor("a laid out row") { grid(main).findViewHolderForAdapterPosition(0) != null }
        server.setFailing(imageFails)
        grid(main).scrollToPosition(position)
        waitFor("row $position") { grid(main).findViewHolderForAdapterPosition(position) != null }
        grid(main).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var page: FullscreenFragment? = null
        waitFor("the full screen") { page = top(main) as? FullscreenFragment; page?.view != null }
        var turns = 0
        if (imageFails) waitFor("the image request") { server.requests("/scripts/orsrc/${page!!.getPreview().id}.png") > 0 && ++turns > 10 }
        else waitFor("the bitmap") { page!!.binding.fab.visibility == View.VISIBLE }
        return page!!
    }

    /** Waits until the grid on top holds at least [count] rows. */
    fun waitForRows(main: MainActivity, count: Int): RecyclerView {
        waitFor("$count rows") { (grid(main).adapter?.itemCount ?: 0) >= count }
        return grid(main)
    }
}
