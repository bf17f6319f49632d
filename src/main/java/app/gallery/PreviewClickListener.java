/*
 * Click listener bound to one Preview. On a click it forwards that preview, not the clicked view,
 * to the owning PreviewAdapter's onClickListener through onValue.
 */
package app.gallery;

import android.view.View;

import com.brisario.flowerwallpapers.pojo.Preview;

public final class PreviewClickListener implements View.OnClickListener {

    public final Preview preview;
    public final PreviewAdapter owner;

    public PreviewClickListener(PreviewAdapter owner, Preview preview) {
        this.owner = owner;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        // owner.onClickListener is read at click time, so a listener assigned to the adapter after
        // construction is still reached.
        owner.onClickListener.onValue(preview);
    }
}
