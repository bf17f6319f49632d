/*
 * Runs one of two click actions picked by type: 0 goes back, and 1 disables the fab, sets mode 0
 * and requests permissions. Any other type throws.
 */
package app.fullscreen

import android.view.View

class ButtonClickListener(
    private val type: Int,
    private val parent: FullscreenFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> parent.requireActivity().onBackPressed()
            1 -> {
                parent.binding.fab.isEnabled = false
                parent.downloadMode = 0
                parent.requestStoragePermissions()
            }
            else -> throw NullPointerException()
        }
    }
}
