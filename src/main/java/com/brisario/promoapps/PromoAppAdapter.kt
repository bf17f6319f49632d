/*
 * Shows each promoted app as a row with its name and icon, and opens its store page when the
 * install button is tapped. The adapter keeps the list it was given by reference. When the
 * fragment refills that same list and calls notifyDataSetChanged, the rows update without a new
 * adapter.
 */
package com.brisario.promoapps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brisario.promoapps.databinding.RowItemAppBinding

class PromoAppAdapter(val context: Context, val list: PoJo) :
    RecyclerView.Adapter<PromoAppAdapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding= RowItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item=list[position]

        holder.binding.appName.text=item.name
        // Builds a new GlideApp on every bind and treats the item's icon field as the image URL.
        GlideApp(context).loadImageFromPath(item.icon, holder.binding.thumbnail)
        holder.binding.install.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Disables the button for 500 ms, so a quick second tap cannot open the store
                // twice.
                Constants.preventDoubleClick(holder.binding.install)
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${item.packageName}")))
                } catch (anfe: ActivityNotFoundException) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${item.packageName}")))
                }
            }

        })
    }


    class ViewHolder(val binding: RowItemAppBinding) : RecyclerView.ViewHolder(binding.root){


    }
}
