/*
 * Checks browsing against the stub server. A category tab fills its grid with 24 items, scrolling
 * loads further pages, and another tab replaces the list. A failing server leaves the first load
 * FAILED, with an empty grid and no spinner.
 */
package com.brisario.flowerwallpapers

import android.view.View
import app.fullscreen.Category10Fragment
import app.gallery.PreviewAdapter
import app.network.NetworkState
import app.preview.loader.PreviewViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    private fun ids(main: com.brisario.flowerwallpapers.activity.MainActivity) =
        (AppDriver.grid(main).adapter as PreviewAdapter).currentList!!.map { it.id }

    @Test
    fun eachTabShowsItsCategoryAndScrollingLoadsTheNextPage() {
        val main = AppDriver.startApp()
        main.navView.selectedItemId = R.id.navigation_random
        val grid = AppDriver.waitForRows(main, 24)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is Category10Fragment)
        assertEquals((1..24).toList(), ids(main).take(24))
        val first = (grid.adapter as PreviewAdapter).currentList!![0]!!
        assertEquals(AppDriver.server.url("scripts/ico_v/1.png"), first.url)
        assertEquals(View.GONE, main.findViewById<View>(R.id.progress_bar).visibility)

        // the rows shown ask for the second page; scrolling to its end asks for the third
        AppDriver.waitForRows(main, 48)
        // Position 47 is the last of the first two pages, and showing it asks for the third; the
        // exact match with ids 1 to 60 shows that this load added 12 rows in order.
        grid.scrollToPosition(47)
        AppDriver.waitForRows(main, 60)
        assertEquals((1..60).toList(), ids(main))

        main.navView.selectedItemId = R.id.navigation_recent
        // Recent's ids start at 101, which tells its list apart from the random tab's.
        AppDriver.waitFor("the recent grid") { ids(main).firstOrNull() == 101 }
        assertEquals((101..124).toList(), ids(main).take(24))
    }

    @Test
    fun aFailingServerEndsTheFirstLoadAsFailedWithTheSpinnerHidden() {
        val main = AppDriver.startApp()
        // Failing is switched on only after the home grid has loaded, so the first failed request
        // is the random tab's.
        AppDriver.server.setFailing(true)
        main.navView.selectedItemId = R.id.navigation_random
        val model = ViewModelProvider(main).get(PreviewViewModel::class.java)
        AppDriver.waitFor("the load to fail") { model.loadState.value == NetworkState.FAILED }
        val top = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(top is Category10Fragment)
        assertEquals(View.GONE, top.requireView().findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(0, AppDriver.grid(main).adapter!!.itemCount)
        assertTrue(!main.isFinishing)
    }
}
