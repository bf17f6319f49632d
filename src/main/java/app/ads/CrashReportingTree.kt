package app.ads

import android.util.Log
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashReportingTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        //return if the priority is DEBUG or VERBOSE
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        // Only errors and warnings that carry a throwable are forwarded, both as errors; messages
        // without a throwable are dropped.
        with(CrashLibraryHolder.crashLibrary) {
            if (t != null) {
                when(priority) {
                    Log.ERROR -> this.logError(t.toString())
                    Log.WARN -> this.logError(t.toString())
                }
            }

        }
    }
}
