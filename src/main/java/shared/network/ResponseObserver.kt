/*
 * Receives the ad configuration list from AdsClient and passes the first entry whose package
 * matches the request's to its callback. If no entry matches, nothing is called, and errors are
 * only logged with the server's base URL.
 */
package shared.network

import app.ads.Logger
import app.ads.model.RealAdItem
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import shared.vendor.ads.AdsRequest

/**
 * Hands the configuration entry whose package is the request's to the request's callback.
 */
class ResponseObserver(val client: AdsClient, val request: AdsRequest) : Observer<List<RealAdItem>> {
    private val logger = Logger("ResponseObserver")

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(items: List<RealAdItem>) {
        items.firstOrNull { it.packageX == request.packageName }?.let { request.callback.onResult(it) }
    }

    override fun onError(e: Throwable) {
        logger.logError("${client.baseUrl}: $e")
    }

    override fun onComplete() {}
}
