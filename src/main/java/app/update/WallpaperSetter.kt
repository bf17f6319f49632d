/*
 * Sets a Preview as the wallpaper, preferring the system crop-and-set screen for its local bitmap
 * URI.
 */
package app.update

import android.app.WallpaperManager
import android.content.Intent
import app.ads.WallpaperUtils
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.pojo.Preview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperSetter(val activity: MainActivity,val wallpaperManager: WallpaperManager,val preview: Preview) {
    suspend fun set(){
        // Any exception from building the URI, building the crop intent or starting the activity
        // lands in the catch, which sets the bitmap without cropping.
        try {
            val uri = with(WallpaperUtils) { activity.getLocalBitmapUri(preview) }
            val intent = wallpaperManager.getCropAndSetWallpaperIntent(uri)
            activity.startActivity(Intent(intent))
        } catch (e: Exception) {
            // fall back to setting the bitmap directly on the main thread
            withContext(Dispatchers.Main) {
                wallpaperManager.setBitmap(preview.bitmap)
            }
        }
    }
}
