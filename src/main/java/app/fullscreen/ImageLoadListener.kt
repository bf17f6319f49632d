/*
 * Stores the loaded bitmap on the fragment's preview, which requestStoragePermissions needs, then
 * hides the progress bar and shows the fab. Failures change nothing.
 */
package app.fullscreen

import android.graphics.Bitmap
import android.view.View
import app.ads.BitmapCallback

class ImageLoadListener(private val parent: FullscreenFragment) : BitmapCallback {
    override fun onFailure() {}
    override fun onBitmapLoaded(resource: Bitmap) {
        parent.getPreview().bitmap = resource
        parent.binding.progressBar.visibility = View.GONE
        parent.binding.fab.visibility = View.VISIBLE
    }
}
