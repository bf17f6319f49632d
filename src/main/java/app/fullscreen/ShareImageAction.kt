/*
 * Shares the current fullscreen preview image with another app. WallpaperUtils.getLocalBitmapUri
 * produces a URI for the preview and reports it through UriCallback. The handler switches to the
 * UI thread, re-enables the fab and hides the progress bar. It then builds an ACTION_SEND intent
 * with the image and a text message, grants URI access to each app the chooser resolves to, and
 * launches the chooser.
 */
package app.fullscreen

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.ads.UriCallback
import app.ads.WallpaperUtils
import com.brisario.flowerwallpapers.R

/**
 * Declared as an extension, so it can reach only those FullscreenFragment members visible outside
 * the class, such as binding and getPreview.
 */
fun FullscreenFragment.shareImage() {
    with(WallpaperUtils) { requireActivity().getLocalBitmapUri(
        getPreview(),
        object : UriCallback {
            override fun onUriReady(uri: Uri) {
                // Views and startActivity are handled inside runOnUiThread, so this works
                // whichever thread delivers the URI.
                requireActivity().runOnUiThread {
                    binding.fab.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    // The text is startMsg, a separator, app_name, a separator, endMsg and then
                    // the package name with no space in between, so endMsg must end where the
                    // package name follows.
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.startMsg) + " \uD83C\uDF3A " + resources.getString(com.karumi.dexter.R.string.app_name) +
                                " \uD83C\uDF3A " + getString(R.string.endMsg) + requireActivity().packageName
                    )

                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    sendIntent.type = "image/*"
                    val shareIntent =
                        Intent.createChooser(
                            sendIntent,
                            getString(R.string.choose_share)
                        )
                    val resInfoList: List<ResolveInfo> =
                        requireActivity().packageManager.queryIntentActivities(
                            shareIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )

                    // Each resolved package gets read and write permission on the URI, so the
                    // receiving app can open the shared image stream.
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        requireActivity().grantUriPermission(
                            packageName,
                            uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    requireActivity().startActivity(shareIntent)
                }
            }

        }) }
}
