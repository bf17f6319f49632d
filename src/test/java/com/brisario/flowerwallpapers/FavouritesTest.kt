/*
 * Covers favourites end to end on the stub server: opening a tile full screen with its banner and
 * going back, toggling the star, the likes tab's list and empty state, and the DAO's replace,
 * delete and persistence. saved reads the favourite flag through a fresh PreviewRepository's DAO,
 * blocking the test thread on the suspend call. Every test starts the app from its launcher entry
 * through AppDriver. tearDown closes and clears the shared database instance.
 */
package com.brisario.flowerwallpapers

import android.view.View
import androidx.core.content.ContextCompat
import app.fullscreen.FullscreenFragment
import app.gallery.PreviewListAdapter
import app.repository.PreviewRepository
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.dao.FlowerDB
import com.brisario.flowerwallpapers.pojo.Preview
import com.brisario.flowerwallpapers.ui.HomeFragment
import com.brisario.flowerwallpapers.utils.App
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    private fun top(main: MainActivity) = AppDriver.top(main)
    private fun openFirst(main: MainActivity) = AppDriver.openFirst(main)

    private fun saved(id: Int) = runBlocking { PreviewRepository(App.instance).dao.isPreviewSaved(id) }

    @Test
    fun aThumbnailOpensFullScreenWithABannerAndBackReturnsToTheGrid() {
        val main = AppDriver.startApp()
        val full = openFirst(main)
        // The full-screen page carries the tapped tile's orsrc image URL, for id 1, not its ico_v
        // thumbnail.
        assertEquals(AppDriver.server.url("scripts/orsrc/1.png"), full.getPreview().url)
        assertEquals("stub-banner-flowers", (full.binding.adContainer.getChildAt(0) as AdView).adUnitId)
        assertEquals(View.GONE, main.navView.visibility)
        assertEquals(View.VISIBLE, full.binding.fab.visibility)

        main.onBackPressed()
        AppDriver.waitFor("the grid") { top(main) is HomeFragment }
        assertEquals(View.VISIBLE, main.navView.visibility)
    }

    @Test
    fun theStarTogglesTheFavouriteAndItsIcon() {
        val main = AppDriver.startApp()
        val full = openFirst(main)
        val star = full.binding.bottomAppBar.menu.findItem(R.id.action_add_to_fav)
        val icon = { id: Int -> ContextCompat.getDrawable(main, id)!!.constantState }
        // Waits for the first check to report id 1 as not saved, so the first tap adds it.
        AppDriver.waitFor("the favourite state") { full.dashboardViewModel.favoriteState.value == false }

        // Each tap flips the stored state and the star's icon.
        full.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_add_to_fav, 0)
        AppDriver.waitFor("saved") { full.dashboardViewModel.favoriteState.value == true }
        assertEquals(true, saved(1))
        assertEquals(icon(R.drawable.ic_star_exist), star.icon!!.constantState)

        full.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_add_to_fav, 0)
        AppDriver.waitFor("removed") { full.dashboardViewModel.favoriteState.value == false }
        assertEquals(false, saved(1))
        assertEquals(icon(R.drawable.ic_star_border), star.icon!!.constantState)
    }

    @Test
    fun theLikesTabListsFavouritesNewestFirstOrShowsItsEmptyState() {
        val main = AppDriver.startApp()
        main.navView.selectedItemId = R.id.navigation_likes
        // On a fresh start there are no favourites, so the no-data view shows.
        AppDriver.waitFor("the empty state") { top(main).view?.findViewById<View>(R.id.noDataFound)?.visibility == View.VISIBLE }

        val dao = PreviewRepository(App.instance).dao
        runBlocking {
            // Written straight through the DAO; the tab's list updates by observation, without the
            // tab being selected again.
            dao.insertPreview(Preview(3, AppDriver.server.url("scripts/ico_v/3.png")))
            dao.insertPreview(Preview(7, AppDriver.server.url("scripts/ico_v/7.png")))
        }
        val adapter = { AppDriver.grid(main).adapter as PreviewListAdapter }
        AppDriver.waitFor("two favourites") { adapter().itemCount == 2 }
        // 7 was inserted last and comes first, so the list is newest first.
        assertEquals(listOf(7, 3), adapter().list.map { it.id })

        // openFirst taps position 0, which here is id 7.
        assertEquals(7, openFirst(main).getPreview().id)
    }

    @Test
    fun theDaoReplacesByIdDeletesAndKeepsRowsAcrossReopening() {
        AppDriver.startApp()
        val dao = PreviewRepository(App.instance).dao
        runBlocking {
            // The second insert with id 5 replaces the first, leaving url b; id 6 is inserted and
            // then deleted by id.
            dao.insertPreview(Preview(5, "a"))
            dao.insertPreview(Preview(5, "b"))
            dao.insertPreview(Preview(6, "c"))
            dao.deletePreview(6)
        }
        assertFalse(saved(6))
        // Dropping the shared instance makes the next repository open the database again, so the
        // rows checked afterwards come from storage.
        FlowerDB.instance!!.close()
        FlowerDB.instance = null
        val reopened = PreviewRepository(App.instance)
        assertEquals(true, saved(5))
        var rows: List<Preview>? = null
        // observeForever needs no lifecycle owner, and its value is delivered on the main looper
        // that waitFor runs.
        reopened.previews.observeForever { rows = it }
        AppDriver.waitFor("the rows") { rows != null }
        assertEquals(listOf(Preview(5, "b")), rows)
    }
}
