/*
 * After the splash screen, the ad config must carry this package's name and banner id, the
 * wallpaper list must be requested exactly once from /flowers/raw/, and MainActivity must open
 * with HomeFragment shown and the home tab checked.
 */
package com.brisario.flowerwallpapers

import app.ads.WallpaperUtils
import com.brisario.flowerwallpapers.ui.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    @Test
    fun splashKeepsThisPackagesAdConfigAndOpensMainOnTheHomeTab() {
        val main = AppDriver.startApp()

        assertEquals("com.brisario.flowerwallpapers", WallpaperUtils.adConfig.packageX)
        assertEquals("stub-banner-flowers", WallpaperUtils.adConfig.bannerId)
        assertEquals(1, AppDriver.server.requests("/flowers/raw/"))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is HomeFragment)
        assertEquals(R.id.navigation_home, main.navView.selectedItemId)
    }
}
