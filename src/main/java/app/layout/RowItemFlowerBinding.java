/*
 * Inflates row_item_flower and binds its CardView root plus two ImageViews, the cache image and
 * the main image. The cache view is checked before img, and a NullPointerException names whichever
 * ID is missing first.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.brisario.flowerwallpapers.R;

public final class RowItemFlowerBinding {

    public static RowItemFlowerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; the caller's attachToParent decides whether it is added to viewGroup.
        View view = layoutInflater.inflate(R.layout.row_item_flower, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // id starts at cache and moves to img only after cache was found, so the message always
        // names the first missing view.
        int id = R.id.cache;
        ImageView cache = view.findViewById(R.id.cache);
        if (cache != null) {
            // The root is cast to CardView before img is looked up, so a root of another type
            // throws ClassCastException even if img is present.
            CardView cardView = (CardView) view;
            ImageView image = view.findViewById(R.id.img);
            if (image != null) {
                return new RowItemFlowerBinding(cardView, cache, cardView, image);
            }
            id = R.id.img;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final CardView root;
    public final ImageView cacheImage;
    public final ImageView image;

    public RowItemFlowerBinding(CardView root, ImageView cacheImage, CardView view, ImageView image) {
        this.root = root;
        this.cacheImage = cacheImage;
        this.image = image;
    }
}
