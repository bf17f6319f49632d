package app.ads

import android.content.DialogInterface

/**
 * A dialog button's click handler, written as a lambda: `DialogClickListener { dialog, which -> }`.
 */
fun interface DialogClickListener : DialogInterface.OnClickListener
