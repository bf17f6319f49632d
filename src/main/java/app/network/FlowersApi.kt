/*
 * Declares one GET on api_flowers.php that sends the map as query parameters and parses the reply
 * into FlowersData.
 */
package app.network

import com.brisario.flowerwallpapers.pojo.FlowersData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FlowersApi {

    @GET("api_flowers.php")
    fun fetchFlowers(@QueryMap params: HashMap<String, String>): Observable<FlowersData>
}
