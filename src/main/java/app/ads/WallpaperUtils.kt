package app.ads

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.ads.model.RealAdItem
import com.brisario.flowerwallpapers.pojo.Preview
import com.brisario.flowerwallpapers.utils.App
import com.brisario.promoapps.GlideApp
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object  WallpaperUtils {
    var baseUrl:String = "http://wallpapers.example/scripts/"
    var fallbackBaseUrl:String = "http://wallpapers.example/scripts/"
    var pendingUrl:String="";
    /** Base URL of the ad configuration server that the splash asks. */
    var configBaseUrl:String = "https://config.example/flowers/"
    /**
     * Drawn once when the object is first loaded, so it stays fixed for the whole process; both 0
     * and 10000 can be drawn.
     */
    val randomId = (0..10000).random()
    var adConfig= RealAdItem("","YOUR_AD_UNIT_ID","","","")

    val glide: GlideApp by lazy {
        GlideApp(App.getInstance())
    }
    val prefs: PrefsManager by lazy {
        PrefsManager(App.getInstance())
    }
    /**
     * Returns a content URI for the preview's PNG under the pictures folder, writing the file
     * first if absent; returns null when the file cannot be opened for writing.
     */
    fun Activity.getLocalBitmapUri(pic: Preview): Uri? {
        var uri: Uri? = null
        val folder =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/" + this.applicationContext.packageName.toString())
        folder.mkdirs()
        // Wrap our image to File object.
        val file = File(folder, pic.id.toString() + ".png")
        // An existing file is reused as is, so a changed bitmap under the same id is never written
        // again.
        if (file.exists()) {
            // The authority is the package name plus ".provider" and must match the provider
            // declared for this app.
            uri = FileProvider.getUriForFile(
                this,
                this.applicationContext.packageName.toString() + ".provider",
                file
            )
        } else {
            try {
                // Compress image and write it to FileOutputStream associated with our File.
                val out = FileOutputStream(file)
                // With no bitmap nothing is written, yet the empty file stays and its URI is still
                // returned.
                pic?.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                try {
                    out.close();
                } catch (e:IOException) {
                    e.printStackTrace()
                }
                // Wrap File object into content provider. NOTE: authority here should match authority in manifest declaration
                uri = FileProvider.getUriForFile(
                    this,
                    this.applicationContext.packageName.toString() + ".provider",
                    file
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        return uri
    }


    /**
     * Same as the version above, but also hands the URI to the listener; when the file cannot be
     * opened the listener is never called.
     */
    fun Activity.getLocalBitmapUri(pic: Preview, listener: UriCallback): Uri? {
        var uri: Uri? = null
        val folder =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/" + this.applicationContext.packageName.toString())
        folder.mkdirs()
        // Wrap our image to File object.
        val file = File(folder, pic.id.toString() + ".png")
        if (file.exists()) {
            uri = FileProvider.getUriForFile(
                this,
                this.applicationContext.packageName.toString() + ".provider",
                file
            )
            listener.onUriReady(uri)
        } else {
            try {
                // Compress image and write it to FileOutputStream associated with our File.
                val out = FileOutputStream(file)
                pic?.bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                try {
                    out.close();
                } catch (e:IOException) {
                    e.printStackTrace()
                }
                // Wrap File object into content provider. NOTE: authority here should match authority in manifest declaration
                uri = FileProvider.getUriForFile(
                    this,
                    this.applicationContext.packageName.toString() + ".provider",
                    file
                )
                listener.onUriReady(uri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        return uri
    }

}
