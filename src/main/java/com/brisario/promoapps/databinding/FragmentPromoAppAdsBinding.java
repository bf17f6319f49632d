/*
 * View binding for fragment_promo_app_ads. Both inflate overloads create the view and delegate to
 * bind. bind checks the adsInfo TextView, then the RecyclerView, and returns a binding over the
 * RelativeLayout root or throws a NullPointerException naming the first missing ID. getRoot and
 * getRootLayout return the same root, the first typed as View.
 */
package com.brisario.promoapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisario.promoapps.R;

public final class FragmentPromoAppAdsBinding {
    /**
     * Private, so callers reach the root only through getRoot or getRootLayout.
     */
    private final RelativeLayout rootView;
    public final TextView adsInfo;
    public final RecyclerView recyclerView;

    private FragmentPromoAppAdsBinding(RelativeLayout rootView, TextView adsInfo, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.adsInfo = adsInfo;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

    public static FragmentPromoAppAdsBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and no attaching, so the inflated root gets no layout params
        // derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPromoAppAdsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards; when attachToParent is true,
        // viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_promo_app_ads, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentPromoAppAdsBinding bind(View view) {
        // id names the lookup under way and advances only once the previous view is found. For
        // example, a present adsInfo with a missing recyclerView reports recyclerView.
        int id = R.id.adsInfo;
        TextView textView = view.findViewById(R.id.adsInfo);
        if (textView != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                // The root cast requires a RelativeLayout; another root type throws
                // ClassCastException.
                return new FragmentPromoAppAdsBinding((RelativeLayout) view, textView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
