/*
 * Keeps one Android Context in a property that callers may replace.
 */
package app.ads2

import android.content.Context

class ContextHolder(context: Context) {
    var context: Context = context
}
