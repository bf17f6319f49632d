/*
 * Carries out the action picked by the fragment's downloadMode after the permission callback
 * reports success. Mode 0 builds a local bitmap URI and then, on the UI thread, re-enables the
 * fab, hides the progress bar and posts the preview to selectedPreview. Mode 1 queues a system
 * download of the preview url, and mode 2 calls shareImage on the IO dispatcher. All state it
 * reads and writes is in the FullscreenFragment it is given, so downloadMode must be set before
 * requestStoragePermissions is called.
 */
package app.fullscreen

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.ActionCallback
import app.ads.UriCallback
import app.ads.WallpaperUtils
import com.brisario.flowerwallpapers.R
import com.sdsmdg.tastytoast.TastyToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the action chosen by downloadMode once the permission check completes. The work happens in
 * onPermissionsGranted, and onCanceled does nothing.
 */
class ActionHandler(private val parent: FullscreenFragment) : ActionCallback {
    override fun onCanceled() {}

    override fun onPermissionsGranted() {
        when (parent.downloadMode) {
            0 -> {
                parent.binding.progressBar.visibility = View.VISIBLE
                // getLocalBitmapUri runs on the IO dispatcher, so the callback below must switch
                // to the UI thread before it touches any views.
                parent.lifecycleScope.launch(Dispatchers.IO) {
                    with(WallpaperUtils) { parent.requireActivity().getLocalBitmapUri(
                        parent.getPreview(),
                        object : UriCallback {
                            override fun onUriReady(uri: Uri) {
                                parent.requireActivity().runOnUiThread {
                                    // The fab was disabled by the fab click listener, and in this
                                    // handler it is only re-enabled here, once the URI is ready.
                                    parent.binding.fab.isEnabled = true
                                    parent.binding.progressBar.visibility = View.GONE
                                    parent.dashboardViewModel.selectedPreview.postValue(
                                        parent.getPreview()
                                    )
                                }
                            }
                        }) }
                }
                return
            }
            1 -> {
                val mgr =
                    parent.requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // This url has already been rewritten in onViewCreated, with ico_v replaced by
                // orsrc, so the download uses that form rather than the one first emitted.
                val downloadUri = Uri.parse(parent.getPreview().url)
                val request = DownloadManager.Request(downloadUri)
                request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE
                )
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // Wi-Fi or mobile data is allowed but roaming is not. The file lands in Pictures
                // under the app_name_dir string plus the preview id, so id 42 is saved as
                // <app_name_dir>/42.jpg.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(
                        "Downloading " + parent.getPreview().id + ".jpg"
                    ).setDescription(
                        "From " + parent.resources.getString(
                            R.string.app_name
                        )
                    ).setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_PICTURES, parent.resources.getString(
                            R.string.app_name_dir
                        ) + "/" + parent.getPreview().id.toString() + ".jpg"
                    )
                mgr.enqueue(request)
                TastyToast.makeText(
                    parent.toasty.context,
                    "Downloading...",
                    TastyToast.LENGTH_SHORT,
                    TastyToast.INFO
                )
                return
            }
            2 -> {
                // The progress bar is shown here but not hidden anywhere in this handler;
                // shareImage runs on the IO dispatcher.
                parent.binding.progressBar.visibility = View.VISIBLE
                parent.lifecycleScope.launch(Dispatchers.IO) {
                    parent.shareImage()
                }
            }
            else -> return
        }
    }
}
