/*
 * Inflates fragment_home and holds its RelativeLayout root with the no-data layout, progress bar
 * and RecyclerView as final fields. inflate looks up the three children in a fixed order. At the
 * first one missing, it throws a NullPointerException naming that resource ID, so callers get
 * either a fully bound object or an exception.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brisario.flowerwallpapers.R;

public final class HomeFragmentBinding {

    public static HomeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; added to viewGroup by hand only when attachToParent is true, which then needs a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // id always names the view currently being looked up and advances just before each lookup.
        // For example, if noDataFound exists but progress_bar is missing, id is progress_bar when
        // control falls through to the throw.
        int id = R.id.noDataFound;
        LinearLayout noData = view.findViewById(R.id.noDataFound);
        if (noData != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    // Reached only when all three lookups succeed. The cast requires the layout
                    // root to be a RelativeLayout, or it throws ClassCastException.
                    return new HomeFragmentBinding((RelativeLayout) view, noData, progressBar, recyclerView);
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final RelativeLayout root;
    public final LinearLayout noDataLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    public HomeFragmentBinding(RelativeLayout root, LinearLayout noDataLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        this.root = root;
        this.noDataLayout = noDataLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
