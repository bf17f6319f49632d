/*
 * Forwards the outcome of a Glide bitmap request to a BitmapCallback: a failed load calls
 * onFailure, and a ready bitmap is passed to onBitmapLoaded.
 */
package app.ads

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BitmapLoadListener(title: String, val listener: BitmapCallback, view:ImageView):
    RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        listener.onFailure()
        // Returning false lets Glide go on with its usual handling of the target.
        return false
    }
    override fun onResourceReady(resource: Bitmap,model: Any,target: Target<Bitmap>,dataSource: DataSource,isFirstResource: Boolean): Boolean {
        listener.onBitmapLoaded(resource)
        return false
    }
}
