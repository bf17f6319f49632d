/*
 * Lazily builds one Retrofit client for the flowers API and the FlowersApi proxy made from it.
 * Reading api first also builds retrofit, so each is built once per process.
 */
package app.network

import com.brisario.flowerwallpapers.utils.App
import app.ads.WallpaperUtils
import com.google.gson.Gson
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Object Class to initialize Retrofit and API
 */
object ApiProvider {
    /**
     * Built on first read, and it reads App.instance.cacheDir, so that instance must be available
     * by then.
     */
    val retrofit: Retrofit by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // HeaderInterceptor runs as an application interceptor and the logger as a network one;
        // the response cache holds up to 200 * 1024 * 1024 = 209,715,200 bytes.
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(httpLoggingInterceptor)
            .cache(Cache(App.instance.cacheDir, (200 * 1024L * 1024L))).build()

        // The Rx adapter lets API methods return Observable, and Gson parses JSON bodies into the
        // declared types.
        Retrofit.Builder()
            .baseUrl(WallpaperUtils.fallbackBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(client)
            .build()
    }
    val api: FlowersApi by lazy { retrofit.create(FlowersApi::class.java) }
}
