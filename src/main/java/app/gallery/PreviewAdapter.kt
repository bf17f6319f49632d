/*
 * Shows paged Preview items in a RecyclerView, binding each row's two image views and a click
 * handler. DiffUtil matches rows by id, then uses equality to decide whether a matched row must be
 * rebound.
 */
package app.gallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.Logger
import app.ads.ValueCallback
import app.ads.WallpaperUtils
import app.layout.RowItemFlowerBinding
import com.brisario.flowerwallpapers.pojo.Preview

class PreviewAdapter(val context: Activity, @JvmField val onClickListener: ValueCallback) : PagedListAdapter<Preview, PreviewAdapter.PreviewViewHolder>(PreviewAdapter.PreviewDiffCallback()) {

    class PreviewDiffCallback : DiffUtil.ItemCallback<Preview>(){
        override fun areItemsTheSame(oldItem: Preview, newItem: Preview): Boolean {
                return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Preview, newItem: Preview): Boolean {
            return oldItem == newItem
        }
    }

    val logger = Logger("FlowersPagedListAdapter")

    class PreviewViewHolder(val binding: RowItemFlowerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        logger.logDebug("currentList:${this.currentList}")
        val preview = getItem(position)
        // getItem gives null for a position that is not loaded yet, and that row keeps its earlier
        // images and listener.
        if(preview != null) {

            // Every "ico_v" becomes "orsrc", so a URL without it loads the same path into both
            // views.
            val cacheUrl = preview.url.replace("ico_v", "orsrc")

            WallpaperUtils.glide.loadImageFromPath(
                preview.url,
                holder.binding.image
            )
            WallpaperUtils.glide.loadImageFromPath(
                cacheUrl,
                holder.binding.cacheImage
            )

            // A new listener on each bind ties the click to this row's current preview, not to one
            // from a recycled row.
            holder.itemView.setOnClickListener(PreviewClickListener(this, preview))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PreviewViewHolder {
        val binding = RowItemFlowerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreviewViewHolder(binding)
    }
}
