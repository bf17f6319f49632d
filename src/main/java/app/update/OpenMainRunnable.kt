/*
 * Opens MainActivity as the root of a fresh task and clears the old one, then finishes the launch
 * activity and any activities below it that share its affinity.
 */
package app.update

import android.content.Intent
import com.brisario.flowerwallpapers.activity.MainActivity
import com.brisario.flowerwallpapers.activity.SplashActivity

class OpenMainRunnable(val owner:SplashActivity.LaunchTask):Runnable {

    override fun run() {
        val intent = Intent(owner.activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        owner.activity.startActivity(intent)
        owner.activity.finishAffinity()
    }
}
