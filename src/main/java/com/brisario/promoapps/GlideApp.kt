package com.brisario.promoapps

import android.content.Context
import android.widget.ImageView
import d.d.a.b
import d.d.a.g_2
import d.d.a.n.u.k_2
import d.d.a.n.w.e.c
import d.d.a.p.a
import de.hdodenhof.circleimageview.CircleImageView
import java.io.InputStream
import java.util.concurrent.TimeUnit
import l.e0

class GlideApp(private val context: Context) : a() {

    /**
     * Every call builds a new Glide request for this context and shows R.color.grey as its
     * fallback color.
     */
    fun loadImageFromPath(url: String, imageView: ImageView) {
        if (context == null) {
            return
        }
        d.d.a.b
            .d(context)
            .j(url)
            .G(
                c().also { it.e = d.d.a.r.k.a(1000, false) }
            )
            .g(k_2.c_3)
            .m(R.color.grey)
            .h(R.color.grey)
            .C(imageView)
    }

    /**
     * Kotlin picks this overload when the argument's static type is CircleImageView. It has no
     * .G(...) step and uses R.color.black in place of the second grey.
     */
    fun loadImageFromPath(url: String, imageView: CircleImageView) {
        if (context == null) {
            return
        }
        d.d.a.b
            .d(context)
            .j(url)
            .g(k_2.c_3)
            .m(R.color.grey)
            .h(R.color.black)
            .C(imageView)
    }

    override fun registerComponents(context: Context, glide: b, registry: g_2) {
        // The base registration runs first; the GlideUrl loader is then added with the client
        // built below.
        super.registerComponents(context, glide, registry)

        // Load GlideUrl models through a configured OkHttp client
        val builder = e0.a()
        builder.c(30L, TimeUnit.SECONDS)
        builder.d(30L, TimeUnit.SECONDS)
        builder.e(30L, TimeUnit.SECONDS)
        builder.f = true
        registry.i(d.d.a.n.v.g_2::class.java, InputStream::class.java,
            d.d.a.m.a.b.a(e0(builder)))
    }
}
