package com.brisario.promoapps

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps the promoted apps list in shared preferences, for offline use.
 */
class SessionControllers(context: Context) {
    private val prefs = context.getSharedPreferences("promo_apps", Context.MODE_PRIVATE)

    var poJoList: PoJo
        get() = prefs.getString(KEY, null)?.let { Gson().fromJson(it, PoJo::class.java) } ?: PoJo()
        set(value) = prefs.edit().putString(KEY, Gson().toJson(value)).apply()

    companion object {
        private const val KEY = "poJoList"
    }
}
