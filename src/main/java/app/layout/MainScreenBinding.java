/*
 * Binds views of an already inflated screen, keeping its root RelativeLayout, ad container, bottom
 * app bar, floating action button, image and progress bar. bind first checks every required ID,
 * including the coordinator layout, and throws on the first one missing. Only after all checks
 * pass does it look each view up again and build the binding.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brisario.flowerwallpapers.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding {

    public final RelativeLayout root;
    public final LinearLayout adContainer;
    public final BottomAppBar bottomAppBar;
    public final FloatingActionButton fab;
    public final ImageView image;
    public final ProgressBar progressBar;

    public MainScreenBinding(RelativeLayout root, LinearLayout adContainer, BottomAppBar bottomAppBar,
                             CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                             ImageView image, ProgressBar progressBar) {
        this.root = root;
        this.adContainer = adContainer;
        this.bottomAppBar = bottomAppBar;
        this.fab = fab;
        this.image = image;
        this.progressBar = progressBar;
    }

    /**
     * Binds fragment_fullscreen's views; the exception names the first one that is missing.
     */
    public static MainScreenBinding bind(View view) {
        // The array order decides which ID the exception reports when several are absent. For
        // example, if both fab and image are missing, the message names fab.
        int[] ids = {R.id.adContainer, R.id.bottomAppBar, R.id.coordinatorLayout, R.id.fab, R.id.image, R.id.progressBar};
        for (int id : ids) {
            if (view.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // Every view is looked up a second time here; the loop above guarantees none is null. The
        // root cast requires a RelativeLayout.
        return new MainScreenBinding((RelativeLayout) view, view.findViewById(R.id.adContainer),
                view.findViewById(R.id.bottomAppBar), view.findViewById(R.id.coordinatorLayout),
                view.findViewById(R.id.fab), view.findViewById(R.id.image), view.findViewById(R.id.progressBar));
    }
}
