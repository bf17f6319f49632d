package shared.network

import app.ads.model.RealAdItem
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit client of the ad configuration server at [baseUrl].
 */
class AdsClient(val baseUrl: String) {

    interface ApiService {
        /** The ad configuration list: one entry per package. */
        @GET
        fun fetch(@Url path: String, @QueryMap params: Map<String, String>): Observable<List<RealAdItem>>
    }

    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
