package app.gallery

import android.view.View
import com.brisario.flowerwallpapers.pojo.Preview

class PreviewOpenClickListener(private val owner:PreviewListAdapter,private val preview: Preview): View.OnClickListener{

    override fun onClick(v: View) {
        // Sends the preview captured at bind time to the adapter's callback.
        owner.onClickListenerDynamic.callback(preview)
    }
}
