/*
 * Robolectric tests drive the fullscreen page's three actions: setting the wallpaper from the fab,
 * downloading, and sharing. Each action goes through Dexter's permission request, and the tests
 * check the results through shadows of WallpaperManager, DownloadManager, started activities,
 * dialogs and toasts. Each test calls openFirst to start the app and open the first image. It then
 * triggers an action and must call answerDexter straight away, because that helper expects
 * Dexter's activity to be the next activity started. A denial must show a dialog, and an image
 * that has not loaded must make both actions do nothing.
 */
package com.brisario.flowerwallpapers

import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import app.fullscreen.FullscreenFragment
import com.brisario.flowerwallpapers.utils.App
import com.karumi.dexter.DexterActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FullscreenActionsTest {
    @Before fun setUp() { AppDriver.setUp() }
    @After fun tearDown() = AppDriver.tearDown()

    private val app get() = App.instance
    /**
     * A getter, not a stored value, so each read shadows the DownloadManager of whatever
     * App.instance is current at that moment.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    /**
     * With imageFails = true the page's preview bitmap stays null, as the last test asserts.
     */
    private fun openFirst(imageFails: Boolean = false) = AppDriver.openFirst(AppDriver.startApp(), imageFails)

    /** Answers Dexter's permission request as the system would: all granted, or all denied. */
    private fun answerDexter(grant: Boolean) {
        val dexter = AppDriver.followStartedActivity()
        assertTrue(dexter is DexterActivity)
        // Dexter's shadowed activity records the permission array and request code it asked for,
        // so the answer below matches that request exactly.
        val asked = shadowOf(dexter).lastRequestedPermission
        // The permission request is recorded as a started ACTION_REQUEST_PERMISSIONS intent.
        // Reading it here removes it from the queue, so later reads of nextStartedActivity in the
        // tests get the chooser or settings intent instead of this one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        // Permissions are granted on the shadow only for a grant, so later permission checks by
        // the app agree with the answer; on a denial nothing is granted.
        if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, all the same value, so the arrays line up index by
        // index.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { result })
        // Waiting until Dexter finishes lets its listener reach the app before the test goes on.
        AppDriver.waitFor("Dexter to finish") { dexter.isFinishing }
    }

    @Test
    fun fabSetsTheLoadedBitmapAsWallpaperOncePermissionsAreGranted() {
        val page = openFirst()
        // Read before the click so that the bitmap shown on the page can be compared by identity
        // with the one set as wallpaper.
        val preview = page.getPreview()
        page.binding.fab.performClick()
        answerDexter(grant = true)

        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        // The wallpaper is set asynchronously, so the test polls until a system bitmap exists.
        AppDriver.waitFor("the wallpaper") { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        // assertSame requires the very Bitmap object shown on the page to reach WallpaperManager.
        assertSame(preview.bitmap, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM))
        // The image is also written as <id>.png under the app's external Pictures folder, in a
        // subfolder named after the package; for id 7 that is
        // .../Pictures/com.brisario.flowerwallpapers/7.png.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${app.packageName}/${preview.id}.png")
        assertTrue(file.length() > 0)
        // The fab must be enabled again once the wallpaper has been set.
        assertTrue(page.binding.fab.isEnabled)
    }

    @Test
    fun downloadQueuesTheFullImageIntoPicturesAndToasts() {
        val page = openFirst()
        val id = page.getPreview().id
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_download, 0)
        answerDexter(grant = true)

        // Exactly one request is queued for one menu tap.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(page.getPreview().url, request.uri.toString())
        assertEquals("Downloading $id.jpg", request.title)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // The destination is the public Pictures folder plus the app_name_dir string and <id>.jpg.
        // The saved copy is a .jpg here, while the wallpaper path writes a .png.
        assertEquals(File(pictures, app.getString(R.string.app_name_dir) + "/$id.jpg").path, request.destination.path)
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareStartsTheChooserWithTheImageUriAndText() {
        val page = openFirst()
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_share, 0)
        answerDexter(grant = true)

        var chooser: Intent? = null
        // Each read of nextStartedActivity removes the intent from the queue, so the lambda keeps
        // the one it read in chooser rather than reading it again.
        AppDriver.waitFor("the chooser") { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        // The stream must be a content URI from the app's own provider authority.
        assertEquals("com.brisario.flowerwallpapers.provider", stream.authority)
        // The expected text is startMsg, the escaped emoji pair, app_name, the pair again, then
        // endMsg with the package name appended and no space between them.
        val text = app.getString(R.string.startMsg) + " \uD83C\uDF3A " + app.getString(R.string.app_name) +
            " \uD83C\uDF3A " + app.getString(R.string.endMsg) + "com.brisario.flowerwallpapers"
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun permanentDenialShowsADialogWhoseOpenShowsAppSettingsAndCancelEndsTheAction() {
        val page = openFirst()
        page.binding.fab.performClick()
        // Denying every permission must bring up the dialog instead of running the action.
        answerDexter(grant = false)
        val open = ShadowDialog.getLatestDialog()
        assertTrue(open.isShowing)
        open.findViewById<View>(R.id.positiveBtn).performClick()
        // The positive button must open this package's details page in system settings and dismiss
        // the dialog.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", "com.brisario.flowerwallpapers", null), settings.data)
        assertFalse(open.isShowing)

        // A second action is denied too, and this time the dialog is left with the negative
        // button.
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_download, 0)
        answerDexter(grant = false)
        val cancel = ShadowDialog.getLatestDialog()
        cancel.findViewById<View>(R.id.negativeBtn).performClick()
        AppDriver.waitFor("the looper to settle") { true }
        assertFalse(cancel.isShowing)
        // The settings intent was already read above, so null here means cancelling started
        // nothing. The checks below confirm that neither action ran: no download, no toast and no
        // wallpaper.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, downloads.requestCount)
        assertEquals(0, ShadowToast.shownToastCount())
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun fabAndDownloadDoNothingBeforeTheImageHasLoaded() {
        val page = openFirst(imageFails = true)
        // Both actions are tried while the preview has no bitmap.
        page.binding.fab.performClick()
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.action_download, 0)
        AppDriver.waitFor("the looper to settle") { true }
        assertNull(page.getPreview().bitmap)
        // No started activity, not even Dexter's, shows that both actions stop before asking for
        // permissions.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
