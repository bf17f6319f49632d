package app.ads

import android.graphics.Bitmap
import android.widget.ImageView
import d.d.a.n.a
import d.d.a.n.u.r
import d.d.a.r.e
import d.d.a.r.j.h_2

/**
 * The title and view are accepted but not kept; only the callback is stored.
 */
class BitmapLoadListener(title: String, val listener: BitmapCallback, view:ImageView):
    e<Bitmap> {
    override fun b(e: r?, model: Any?, target: h_2<Bitmap>, isFirstResource: Boolean): Boolean {
        listener.onFailure()
        return false
    }
    override fun a(resource: Bitmap,model: Any,target: h_2<Bitmap>,dataSource: a,isFirstResource: Boolean): Boolean {
        listener.onBitmapLoaded(resource)
        return false
    }
}
