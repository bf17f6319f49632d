package app.ads

import android.app.Activity

/**
 * A simple holder for holding an activity.
 */
class ActivityHolder(val activity:Activity)
