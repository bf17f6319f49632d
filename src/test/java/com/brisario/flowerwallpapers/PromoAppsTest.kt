/*
 * One test follows the More tab across three launches of MainActivity against the test server. The
 * first launch's promo fetch fails and leaves an empty list over an opaque background. The second
 * launch lists three apps, and their install button opens the store page. The third launch shows
 * the same three apps without a new request. openMore selects the tab and waits until the grid's
 * adapter is a PromoAppAdapter, which only the More tab's list provides.
 */
package com.brisario.flowerwallpapers

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.utils.App
import com.brisario.promoapps.PromoAppAdapter
import com.brisario.promoapps.PromoAppAdsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PromoAppsTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    /**
     * Path of the promoted-apps JSON on the test server, used to count its requests.
     */
    private val promo = "/promo/apps.json"
    /**
     * The names the server's list must produce, in this order.
     */
    private val others = listOf("Rose Wallpapers", "Tulip Wallpapers", "Orchid Wallpapers")

    private fun openMore(main: MainActivity): PromoAppAdapter {
        main.navView.selectedItemId = R.id.navigation_more
        AppDriver.waitFor("the more tab") { AppDriver.grid(main).adapter is PromoAppAdapter }
        return AppDriver.grid(main).adapter as PromoAppAdapter
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun moreTabListsOtherAppsOpensTheStoreAndShowsTheKeptListNextTime() {
        val server = AppDriver.server
        val main = AppDriver.startApp()
        val start = server.requests(promo)

        server.setFailing(true)
        val failed = openMore(main)
        // Exactly one more request is made, and it fails, giving no items.
        AppDriver.waitFor("the promo request") { server.requests(promo) == start + 1 }
        idle(500)
        assertEquals(0, failed.itemCount)
        // The tab lies over the home grid: an opaque background hides what is beneath.
        val root = main.supportFragmentManager.findFragmentByTag(PromoAppAdsFragment::class.java.name)!!.requireView()
        assertEquals(255, (root.background as ColorDrawable).alpha)
        server.setFailing(false)

        val second = AppDriver.launch(Intent(main, MainActivity::class.java)) as MainActivity
        val fetched = openMore(second)
        // The second launch fetches again and gets three apps.
        AppDriver.waitFor("the promoted apps") { fetched.itemCount == 3 }
        assertEquals(others, fetched.list.map { it.name })
        val grid = AppDriver.grid(second)
        AppDriver.waitFor("the first row") { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.install).performClick()
        // The first row's install button opens the store page for that app's package.
        assertEquals("market://details?id=com.example.rosewallpapers",
            shadowOf(App.instance).nextStartedActivity.dataString)

        idle(2500)
        // Count of requests before the third launch.
        val requests = server.requests(promo)
        val third = AppDriver.launch(Intent(main, MainActivity::class.java)) as MainActivity
        val kept = openMore(third)
        idle(500)
        assertEquals(others, kept.list.map { it.name })
        assertEquals(3, AppDriver.grid(third).adapter!!.itemCount)
        // An unchanged request count shows that the third list came from the kept copy, not from
        // the server.
        assertEquals(requests, server.requests(promo))
    }
}
