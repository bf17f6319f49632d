package app.layout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Plain holder: the constructor does no lookup or null check, so callers must pass views already
 * found.
 */
public final class MainScreenBinding {

    public final RelativeLayout root;
    public final LinearLayout contentLayout;
    public final BottomAppBar bottomBar;
    public final FloatingActionButton fab;
    public final ImageView icon;
    public final ProgressBar progressBar;

    public MainScreenBinding(RelativeLayout root, LinearLayout contentLayout, BottomAppBar bottomBar,
                             CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                             ImageView icon, ProgressBar progressBar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.bottomBar = bottomBar;
        this.fab = fab;
        this.icon = icon;
        this.progressBar = progressBar;
    }
}
