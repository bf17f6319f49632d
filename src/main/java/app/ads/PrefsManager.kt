package app.ads

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Holder of the app's shared preferences.
 */
class PrefsManager constructor(private val context:Context) {

    /**
     * Private mode keeps this preferences file readable only by this app.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE)

    /**
     * Define the static objects to be stored here
     */
    companion object {
        init {
            Gson()
        }
        val TOKEN_KEY = "API_TOKEN"
        private val PREFS_NAME = "Katch_Prefs"
    }
}
