/*
 * Hosts the app's bottom-navigation screens in one fragment container and sets the device
 * wallpaper. Menu selections go through showFragment, which adds each screen class once to the
 * back stack or pops back to it. Every back-stack change re-checks the matching menu item, and
 * back presses pop entries until only one is left. An activity-scoped preview view model delivers
 * chosen images, which are written as wallpaper on an IO coroutine. At start-up an update manager
 * is wired to its listeners.
 */
package com.brisario.flowerwallpapers.activity

import android.app.WallpaperManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brisario.flowerwallpapers.R
import com.brisario.flowerwallpapers.ui.HomeFragment
import com.brisario.flowerwallpapers.utils.App
import com.sanojpunchihewa.updatemanager.UpdateManager
import com.sanojpunchihewa.updatemanager.UpdateManagerConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.update.UpdateCheckListener
import app.update.DownloadProgressListener
import app.fullscreen.FavoritesFragment
import com.brisario.promoapps.PromoAppAdsFragment
import app.fullscreen.Category10Fragment
import app.fullscreen.Category12Fragment
import app.ads.Logger
import app.preview.loader.PreviewViewModel

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    FragmentManager.OnBackStackChangedListener {

    lateinit var navView: BottomNavigationView
    private lateinit var fragmentContainerView: FragmentContainerView

    /**
     * Cached once at construction; every transaction, lookup and back-stack query in this class
     * goes through it.
     */
    private val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Obtained in onCreate with this activity as owner, so it survives configuration changes of
     * the activity.
     */
    private lateinit var dashboardViewModel: PreviewViewModel

    lateinit var mUpdateManager: UpdateManager

    @JvmField
    val logger = Logger("MainActivity")

    override fun onBackPressed() {
        // Each showFragment add makes one entry, so a count of 1 means only the first screen is
        // left. Example: Home then Favorites gives 2, so back pops to Home; the next back sees 1
        // and leaves.
        val backstackCount = fragmentManager.backStackEntryCount
        logger.logError("" + backstackCount)

        when {
            backstackCount > 1 -> {
                fragmentManager.popBackStack()
                logger.logError("popBackStack")
            }
            else -> {
                logger.logError("onBackPressed")
                super.onBackPressed()
                // That pops the last tab; the activity leaves instead of showing an empty container.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dashboardViewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
        setContentView(R.layout.activity_main)

        navView = findViewById(R.id.nav_view)
        fragmentContainerView = findViewById(R.id.nav_host_fragment)
        navView.setOnNavigationItemSelectedListener(this)

        // Each emitted preview replaces the wallpaper; a preview with a null bitmap only resets
        // the offset steps.
        dashboardViewModel.selectedPreview.observe(this, { selectedPreview ->
            val activity = this
            val wpm = WallpaperManager.getInstance(App.getInstance())
            wpm.setWallpaperOffsetSteps(0F, 0F)

            // setBitmap does disk and system work, so it runs on the IO dispatcher; lifecycleScope
            // ties the job to this activity's lifecycle.
            activity.lifecycleScope.launch(context = Dispatchers.IO) {
                selectedPreview.bitmap?.let { wpm.setBitmap(it) }
            }
        })
        // Registered after the view lookups because onBackStackChanged reads
        // fragmentContainerView.
        fragmentManager.addOnBackStackChangedListener(this)

        mUpdateManager = UpdateManager.Builder(this).mode(UpdateManagerConstant.IMMEDIATE)
        // Registers the update info listener on the update manager's app update info task
        mUpdateManager.addUpdateInfoListener(UpdateCheckListener(this))
        mUpdateManager.addFlexibleUpdateDownloadListener(DownloadProgressListener(this))
        // The home tab is the first screen.
        if (savedInstanceState == null) {
            showFragment(HomeFragment())
        }
    }

    /**
     * Fragments are keyed by class name. A new instance is added only when none is found;
     * otherwise the stack is popped back to that name's entry, which stays. Only an add then
     * records one more entry under the class name.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Example: the stack holds Home, Favorites and Category10Fragment, and Favorites is
        // selected again. The tag is found, Category10Fragment's entry is popped, and the
        // passed-in instance is never used.
        if (fragmentManager.findFragmentByTag(fragment.javaClass.name) == null) {
            fragmentTransaction.add(fragmentContainerView.id, fragment, fragment.javaClass.name)
        } else {
            // Flag 0 keeps the named entry itself; only entries above it are removed.
            fragmentManager.popBackStackImmediate(fragment.javaClass.name, 0)
            return
        }

        fragmentTransaction.addToBackStack(fragment.javaClass.name)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.commit()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Item ids not listed below fall back to a new HomeFragment.
        var fragment: Fragment = HomeFragment()
        when (item.itemId) {
            R.id.navigation_home -> {
                fragment = HomeFragment()
            }
            R.id.navigation_likes -> {
                fragment = FavoritesFragment()
            }
            R.id.navigation_more -> {
                fragment = PromoAppAdsFragment()
            }
            R.id.navigation_random -> {
                fragment = Category10Fragment()
            }
            R.id.navigation_recent -> {
                fragment = Category12Fragment()
            }
        }
        showFragment(fragment)
        // Returning true lets the bottom bar show the item as selected.
        return true
    }

    /**
     * An empty container hits the else branch, so the checked item is left as it was.
     */
    override fun onBackStackChanged() {
        // After a pop, the fragment most recently added to the container is the one on top of the
        // stack.
        val fragment: Fragment? = fragmentManager.findFragmentById(fragmentContainerView.id)
        when (fragment) {
            is HomeFragment -> selectNavItem(R.id.navigation_home)
            is Category10Fragment -> selectNavItem(R.id.navigation_random)
            is Category12Fragment -> selectNavItem(R.id.navigation_recent)
            is FavoritesFragment -> selectNavItem(R.id.navigation_likes)
            is PromoAppAdsFragment -> selectNavItem(R.id.navigation_more)
            else -> {
            }
        }
    }

    private fun selectNavItem(id: Int) {
        val menuItem = navView.menu.findItem(id)
        // Checking the item directly does not fire onNavigationItemSelected, so syncing the bar
        // starts no new transaction.
        menuItem.setChecked(true)
    }

    fun showNavView() {
        navView.visibility = View.VISIBLE
    }
    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
