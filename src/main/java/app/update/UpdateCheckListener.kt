/*
 * Handles update info for MainActivity. A version code above 9 starts the immediate update flow
 * through the activity's update manager, and any other code is only logged.
 */
package app.update

import com.brisario.flowerwallpapers.activity.MainActivity
import com.sanojpunchihewa.updatemanager.UpdateManager
import com.sanojpunchihewa.updatemanager.UpdateManagerConstant

class UpdateCheckListener(val activity: MainActivity) : UpdateManager.UpdateInfoListener {

    override fun onReceiveVersionCode(code: Int) {
        // For example, 10 starts the flow, while 9 only logs.
        if (code > 9) {
            activity.logger.logDebug("code : $code update needed")
            val updateManager = activity.mUpdateManager
            // Starts the immediate update flow.
            updateManager.mode(UpdateManagerConstant.IMMEDIATE).start()
        } else {
            activity.logger.logDebug("code : $code you already have latest version")
        }
    }

    override fun onReceiveStalenessDays(days: Int) {
        activity.logger.logDebug("days : $days")
    }
}
