/*
 * Shows a fixed ArrayList of Preview items in a RecyclerView with the same row layout and image
 * loading as the paged adapter, but without diffing. The list is read directly by position, and
 * its size is the item count.
 */
package app.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.ValueCallback
import app.ads.WallpaperUtils
import app.layout.RowItemFlowerBinding
import com.brisario.flowerwallpapers.pojo.Preview

class PreviewListAdapter(val context: Activity,val list:ArrayList<Preview>,@JvmField val onClickListener: ValueCallback) : RecyclerView.Adapter<PreviewListAdapter.PreviewViewHolder>() {

    class PreviewViewHolder(val binding: RowItemFlowerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        /**
         * Positions come from getItemCount, so they stay in range only as long as the list is not
         * changed without notifying the adapter.
         */
        val preview = list[position]


        val cacheUrl = preview.url.replace("ico_v", "orsrc")

        WallpaperUtils.glide.loadImageFromPath(
            preview.url,
            holder.binding.image
        )
        WallpaperUtils.glide.loadImageFromPath(
            cacheUrl,
            holder.binding.cacheImage
        )

        holder.itemView.setOnClickListener(PreviewOpenClickListener(this,preview))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PreviewViewHolder {
            val binding = RowItemFlowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreviewViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
