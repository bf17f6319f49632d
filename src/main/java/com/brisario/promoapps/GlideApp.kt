/*
 * Loads remote images into views through Glide and, as a Glide module, routes Glide's URL fetching
 * through an OkHttp client with 30-second timeouts. Callers build an instance around a Context and
 * call one of the two loadImageFromPath overloads, which differ only in the transition and the
 * error colour. registerComponents is separate: Glide calls it when it registers components, not
 * the callers.
 */
package com.brisario.promoapps

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import de.hdodenhof.circleimageview.CircleImageView
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class GlideApp(val context: Context) : AppGlideModule() {

    /**
     * Grey shows while loading and on failure, the cross-fade lasts 1000 ms, and
     * DiskCacheStrategy.DATA keeps the downloaded bytes on disk so a later bind of the same URL
     * can skip the network.
     */
    fun loadImageFromPath(url: String, imageView: ImageView) {
        if (context == null) {
            return
        }
        Glide
            .with(context)
            .load(url)
            .transition(
                DrawableTransitionOptions.withCrossFade(1000)
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.color.grey)
            .error(R.color.grey)
            .into(imageView)
    }

    /**
     * Kotlin picks this overload when the argument's static type is CircleImageView. It has no
     * .transition(...) step and uses R.color.black in place of the second grey.
     */
    fun loadImageFromPath(url: String, imageView: CircleImageView) {
        if (context == null) {
            return
        }
        Glide
            .with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.color.grey)
            .error(R.color.black)
            .into(imageView)
    }

    /**
     * Takes effect only if Glide picks up this module; replacing the GlideUrl-to-InputStream
     * loader sends every URL load through the client built below.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // Load GlideUrl models through a configured OkHttp client
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        // Lets OkHttp retry a request after a connection failure before Glide sees an error.
        builder.retryOnConnectionFailure(true)
        registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(builder.build()))
    }
}
