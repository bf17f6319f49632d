/*
 * Copies each outgoing request, adds JSON Accept and Content-Type headers, and passes the copy on
 * down the chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("Accept", "application/json")
        builder.addHeader("Content-Type", "application/json")
        return chain.proceed(builder.build())
    }
}
