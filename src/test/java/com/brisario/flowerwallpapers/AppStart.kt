/*
 * Runs the Run class through JUnit from a main method and exits with 0 on success, or with 1 after
 * printing the failures. Run starts the app with AppDriver and prints the first screen, then
 * selects each named tab in order and prints again. show waits until the grid settles and prints
 * up to eight items in rows of two. For a paged grid it then scrolls to the end and prints the
 * count after the next load.
 */
package com.brisario.flowerwallpapers

import app.gallery.PreviewAdapter
import app.gallery.PreviewListAdapter
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.promoapps.PromoAppAdapter
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The start (not a test): runs the app from its launcher entry under Robolectric against the stub
 * server, taps the tabs named on the command line (random, recent, likes, more) and prints what the
 * screen shows.
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnit builds the test class itself, so the tab names go through a system property: the
        // arguments random likes become random,likes, which run later splits on commas and spaces.
        System.setProperty("app.taps", args.joinToString(","))
        val result = JUnitCore.runClasses(Run::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Run {
        @Test
        fun run() {
            AppDriver.setUp()
            val main = AppDriver.startApp()
            show(main)
            val tabs = mapOf("home" to R.id.navigation_home, "random" to R.id.navigation_random,
                "recent" to R.id.navigation_recent, "likes" to R.id.navigation_likes, "more" to R.id.navigation_more)
            for (tap in System.getProperty("app.taps", "").split(',', ' ').filter { it.isNotBlank() }) {
                println("\n> tap $tap")
                // An unknown name fails the run, listing the known ones.
                main.navView.selectedItemId = tabs[tap] ?: error("no tab $tap; known: ${tabs.keys}")
                show(main)
            }
            AppDriver.tearDown()
        }

        /** Waits until the grid on top keeps its item count for a second. */
        private fun settle(main: MainActivity) {
            var seen = -1
            var stable = 0
            AppDriver.waitFor("the screen to settle") {
                val count = AppDriver.grid(main).adapter?.itemCount ?: -1
                if (count != seen) { seen = count; stable = 0 }
                // stable resets whenever the count changes, and each check follows 50 ms of looper
                // time, so 21 unchanged checks in a row make about a second.
                ++stable > 20
            }
        }

        private fun show(main: MainActivity) {
            settle(main)
            val grid = AppDriver.grid(main)
            val items: List<String> = when (val adapter = grid.adapter) {
                is PreviewAdapter -> adapter.currentList!!.map { "#${it.id} ${it.url}" }
                is PreviewListAdapter -> adapter.list.map { "#${it.id} ${it.url}" }
                is PromoAppAdapter -> adapter.list.map { "${it.name} (${it.packageName})" }
                else -> emptyList()
            }
            println("activity: ${main.javaClass.simpleName}")
            println("tab: ${main.navView.menu.findItem(main.navView.selectedItemId).title}")
            println("grid: ${items.size} items")
            items.chunked(2).take(4).forEachIndexed { i, row -> println("  row ${i + 1}: ${row.joinToString("  |  ")}") }
            if (grid.adapter is PreviewAdapter) {
                // Showing the last item makes the paged adapter ask for the next page before the
                // count is read again.
                grid.scrollToPosition(items.size - 1)
                settle(main)
                println("after scrolling to the end: ${grid.adapter!!.itemCount} items")
            }
        }
    }
}
