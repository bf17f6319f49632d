package app.gallery

import android.view.View
import com.brisario.flowerwallpapers.pojo.Preview

class PreviewClickListener(private val owner:PreviewAdapter, private val preview: Preview):View.OnClickListener {
    override fun onClick(v: View) {
        // Forwards the preview fixed at bind time, not one read from the view.
        owner.onClickListenerDynamic.callback(preview)
    }

}
