/*
 * Each time the observed favorite flag changes, it swaps the bottom bar's favorite menu icon
 * between the filled star and the bordered star.
 */
package app.fullscreen

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.brisario.flowerwallpapers.R

class FavoriteObserver<T>(private val parent: FullscreenFragment) :
    Observer<Boolean> {
    override fun onChanged(isFavorite: Boolean) {
        val bottomBar: Toolbar = parent.binding.bottomAppBar
        bottomBar.menu.findItem(R.id.action_add_to_fav).setIcon(
            if (isFavorite) R.drawable.ic_star_exist else R.drawable.ic_star_border
        )
    }
}
