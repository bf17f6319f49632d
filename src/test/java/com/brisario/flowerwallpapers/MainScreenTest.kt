/*
 * Robolectric tests of the main screen: the bottom-navigation back stack, the update check, the
 * app-open ad shown on return to the foreground, the Timber tree that forwards to the crash
 * library, and WallpaperSetter's choice between the crop screen and a direct set. Log output is
 * captured by planting a recording Timber tree, and the main looper is idled by hand wherever the
 * code under test posts work. The update test sets UpdateManager's static settings before each app
 * start, because the "store answer" is read from them.
 */
package com.brisario.flowerwallpapers

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Looper
import app.ads.AppOpenAdCallback
import app.fullscreen.Category10Fragment
import app.fullscreen.FavoritesFragment
import app.update.WallpaperSetter
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview
import com.brisario.flowerwallpapers.ui.HomeFragment
import com.brisario.flowerwallpapers.utils.App
import com.brisario.flowerwallpapers.utils.AppOpenManager
import com.brisario.promoapps.PromoAppAdsFragment
import com.sanojpunchihewa.updatemanager.UpdateManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    /** Timber messages seen, as "tag: message". */
    private fun recordLog(): MutableList<String> {
        val seen = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { seen += "$tag: $message" }
        })
        return seen
    }

    /**
     * Runs every task on the main looper that is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment currently shown in the navigation host.
     */
    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

    @Test
    fun backReturnsToThePreviousTabAndTheCheckedItemFollows() {
        val main = AppDriver.startApp()
        // Selecting random twice keeps one entry for it: the first Back leaves it.
        for (tab in listOf(R.id.navigation_likes, R.id.navigation_more, R.id.navigation_random, R.id.navigation_random)) {
            main.navView.selectedItemId = tab
            idle()
        }
        // The random tab's screen is Category10Fragment.
        assertTrue(top(main) is Category10Fragment)
        // Back walks the tabs in reverse order of first selection (more, likes, home), and each
        // time the checked bottom-navigation item must match the fragment shown.
        for ((type, tab) in listOf(PromoAppAdsFragment::class to R.id.navigation_more,
                FavoritesFragment::class to R.id.navigation_likes, HomeFragment::class to R.id.navigation_home)) {
            main.onBackPressed()
            idle()
            assertTrue(type.isInstance(top(main)))
            assertEquals(tab, main.navView.selectedItemId)
        }
        // Back from the home tab finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun updateCheckStartsTheFlowOnlyAboveTheInstalledVersion() {
        val log = recordLog()
        // A store version code of 10 is above the installed code, which the second half of this
        // test shows to be 9, so an update must be offered.
        UpdateManager.setStoreVersionCode(10)
        UpdateManager.setStalenessDays(3)
        UpdateManager.setUpdateSize(2048)
        val newer = AppDriver.startApp()
        // The UpdateManager stub delivers the version code and then the staleness days in one
        // posted task, so once the days line appears the code line is already in the log.
        AppDriver.waitFor("the update check") { "MainActivity: days : 3" in log }
        assertTrue(newer.mUpdateManager.isStarted())
        assertTrue("MainActivity: code : 10 update needed" in log)
        // The stub's start() reports the full size as both downloaded and total, so 2048 appears
        // on both sides.
        assertTrue("MainActivity: Downloading: 2048 / 2048" in log)

        // With no store code set, the UpdateManager stub answers with the installed version code,
        // so no update is needed. The staleness of 3 days still holds, because the settings are
        // static.
        UpdateManager.setStoreVersionCode(null)
        log.clear()
        val same = AppDriver.startApp()
        AppDriver.waitFor("the update check") { "MainActivity: days : 3" in log }
        assertFalse(same.mUpdateManager.isStarted())
        assertTrue("MainActivity: code : 9 you already have latest version" in log)
        assertFalse(log.any { "Downloading" in it })
    }

    @Test
    fun appOpenAdIsShownOnComingToTheForegroundAndFetchedAgain() {
        val main = AppDriver.startApp()
        val manager = App.instance.appOpenManager
        // The first app-open ad loads on its own after start.
        AppDriver.waitFor("the app-open ad") { manager.appOpenAd != null }
        val first = manager.appOpenAd!!
        // No content callback is attached until the ad is about to be shown.
        assertNull(first.fullScreenContentCallback)
        // Pausing and stopping every activity sends the app to the background; restarting main's
        // controller then brings it back to the foreground.
        AppDriver.controllers.forEach { it.pause().stop() }
        AppDriver.controllers.last { it.get() === main }.start().resume()
        // Coming to the foreground attaches an AppOpenAdCallback and shows the ad.
        assertTrue(first.fullScreenContentCallback is AppOpenAdCallback)
        // The stub reports "shown" at once and posts "dismissed". After the dismissal a new ad is
        // loaded, which is a different object from the first.
        AppDriver.waitFor("the next app-open ad") { manager.appOpenAd != null && manager.appOpenAd !== first }
        // Once the ad has been dismissed, the showing flag is cleared again.
        assertFalse(AppOpenManager.isShowingAd)
    }

    @Test
    fun errorsAndWarningsWithAThrowableReachTheCrashLibrary() {
        AppDriver.startApp()
        // Planted after startup, so only the messages below are recorded.
        val log = recordLog()
        val error = IllegalStateException("boom")
        val warning = RuntimeException("careful")
        Timber.e(error, "failed")
        Timber.w(warning, "odd")
        Timber.d(Exception("d"), "debug")
        Timber.v(Exception("v"), "verbose")
        Timber.e("no throwable")
        Timber.w("no throwable")
        // Only the error and the warning that carry a throwable reach the crash library, in order,
        // each logged as the throwable's toString(), for example "FakeCrashLibrary:
        // java.lang.IllegalStateException: boom".
        assertEquals(listOf("FakeCrashLibrary: $error", "FakeCrashLibrary: $warning"),
            log.filter { it.startsWith("FakeCrashLibrary") })
    }

    /**
     * runBlocking holds the main test thread, so main-looper tasks that the setter waits for run
     * only when this loop idles the looper. yield lets the launched coroutine move forward between
     * idles, and the loop ends when set() returns.
     */
    private fun set(setter: WallpaperSetter) = runBlocking {
        val job = launch { setter.set() }
        while (job.isActive) { idle(); yield() }
    }

    @Test
    fun wallpaperSetterOpensTheCropScreenOrSetsTheBitmapDirectly() {
        val main = AppDriver.startApp()
        val wpm = WallpaperManager.getInstance(main)
        val bitmap = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888)
        // Preview id 7, with an empty url and a 36x64 bitmap.
        val setter = WallpaperSetter(main, wpm, Preview(7, "", bitmap))

        set(setter)
        assertSame(bitmap, shadowOf(wpm).getBitmap(WallpaperManager.FLAG_SYSTEM))

        val system = Resources.getSystem()
        // Registers an activity named Crop in the system's configured cropper package, handling
        // the crop-and-set action for content URIs, so the second set() finds a cropper.
        val cropper = ComponentName(system.getString(system.getIdentifier("config_wallpaperCropperPackage", "string", "android")), "Crop")
        shadowOf(main.packageManager).addActivityIfNotPresent(cropper)
        shadowOf(main.packageManager).addIntentFilterForActivity(cropper,
            IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER).apply { addDataScheme("content") })
        set(setter)
        val crop = shadowOf(App.instance).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.action)
        // The crop intent points at the saved png through the app's provider; the file name
        // follows the <package>/<id>.png pattern, here 7.png.
        assertEquals("content://com.brisario.flowerwallpapers.provider/pictures/Pictures/com.brisario.flowerwallpapers/7.png", crop.dataString)
    }
}
