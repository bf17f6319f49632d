package app.ads

import timber.log.Timber

/**
 * A simple logger which logs under a fixed tag.
 */

class Logger constructor(private val tag:String) {
    fun logDebug(log:String) {
        // The tag is passed again on every call; no tagged logger is kept between calls.
        Timber.tag(tag).d(log)
    }
    fun logError(log:String) {
        Timber.tag(tag).e(log)
    }
}
