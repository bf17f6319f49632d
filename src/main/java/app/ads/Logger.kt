package app.ads

/**
 * A simple logger which logs under a fixed tag.
 */

class Logger constructor(private val tag:String) {
    fun logDebug(log:String) {
        // The tag is passed again on every call; no tagged logger is kept between calls.
        p.a.a.a(tag).a(log)
    }
    fun logError(log:String) {
        p.a.a.a(tag).b(log)
    }
}
