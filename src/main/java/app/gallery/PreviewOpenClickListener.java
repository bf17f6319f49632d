/*
 * Click listener bound to one Preview. On a click it passes that preview, not the clicked view, to
 * the owning PreviewListAdapter's onClickListener through onValue.
 */
package app.gallery;

import android.view.View;

import com.brisario.flowerwallpapers.pojo.Preview;

public final class PreviewOpenClickListener implements View.OnClickListener {

    public final Preview preview;
    public final PreviewListAdapter owner;

    public PreviewOpenClickListener(PreviewListAdapter owner, Preview preview) {
        this.owner = owner;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        // The owner's listener field is read on each click rather than captured in the
        // constructor.
        owner.onClickListener.onValue(preview);
    }

}
