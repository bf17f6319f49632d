package app.update

import android.util.Log
import com.brisario.flowerwallpapers.activity.MainActivity
import com.sanojpunchihewa.updatemanager.UpdateManager
import d.g.a.d.a.a.e

class UpdateCheckListener(val activity: MainActivity) : UpdateManager.c {

    override fun a(code: Int) {
        // Codes of 10 or more take the update path; 9 and below only log that the version is
        // current.
        if (code > 9) {
            activity.logger.logDebug("code : $code update needed")
            val updateManager = activity.mUpdateManager
            updateManager.j(1)
            // The listener is registered only when f is 0; the update check below runs either way.
            if (updateManager.f == 0) {
                val listener = updateManager.j
                val appUpdateManager = updateManager.g as e
                // register the install-state listener with Play Core
                synchronized(appUpdateManager) {
                    val registry = appUpdateManager.b
                    // Locks are taken outer then inner; any other code holding both must take them
                    // in this same order or the two can deadlock.
                    synchronized(registry) {
                        registry.a.a(4, "registerListener", arrayOf<Any>())
                        d.g.a.c.a.i(listener, "Registered Play Core listener should not be null.")
                        registry.d_4.add(listener)
                        registry.c()
                    }
                }
            }
            Log.d("InAppUpdateManager", "Checking for updates")
            updateManager.h.c(d.g.a.d.a.h.d_2.a, d.h.a.a(updateManager))
        } else {
            activity.logger.logDebug("code : $code you already have latest version")
        }
    }

    /**
     * The value is only logged; nothing else acts on it.
     */
    override fun b(days: Int) {
        activity.logger.logDebug("days : $days")
    }
}
