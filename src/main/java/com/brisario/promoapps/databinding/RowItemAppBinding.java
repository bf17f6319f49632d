/*
 * View binding for row_item_app that wraps a CardView root with the app name TextView, the install
 * MaterialButton and the CircleImageView thumbnail. Both inflate overloads end in bind. bind
 * checks app_name, install and thumbnail in that order and throws a NullPointerException naming
 * the first missing ID. getRoot and getRootCard return the same card.
 */
package com.brisario.promoapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.brisario.promoapps.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowItemAppBinding {
    /**
     * Private; read through getRoot as a View or getRootCard as a CardView.
     */
    private final CardView rootView;
    public final TextView appName;
    public final MaterialButton install;
    public final CircleImageView thumbnail;

    private RowItemAppBinding(CardView rootView, TextView appName, MaterialButton install, CircleImageView thumbnail) {
        this.rootView = rootView;
        this.appName = appName;
        this.install = install;
        this.thumbnail = thumbnail;
    }

    public View getRoot() {
        return getRootCard();
    }

    public CardView getRootCard() {
        return rootView;
    }

    public static RowItemAppBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent with no attaching, so the row is inflated without parent-derived
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    public static RowItemAppBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added by hand only when attachToParent is true; attachToParent with a null viewGroup
        // fails on addView.
        View view = layoutInflater.inflate(R.layout.row_item_app, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static RowItemAppBinding bind(View view) {
        // id holds the view being looked up. For example, if app_name and install exist but
        // thumbnail is missing, the exception message names thumbnail.
        int id = R.id.app_name;
        TextView textView = view.findViewById(R.id.app_name);
        if (textView != null) {
            id = R.id.install;
            MaterialButton materialButton = view.findViewById(R.id.install);
            if (materialButton != null) {
                id = R.id.thumbnail;
                CircleImageView circleImageView = view.findViewById(R.id.thumbnail);
                if (circleImageView != null) {
                    // Built only when all three views are found; the cast throws
                    // ClassCastException if the root is not a CardView.
                    return new RowItemAppBinding((CardView) view, textView, materialButton, circleImageView);
                }
            }
        }
        // getResourceName turns the failing numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
