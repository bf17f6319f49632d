package shared.vendor.ads

/** Receives the ad configuration entry found for this app. */
interface AdItemCallback<T> {
    fun onResult(rawResponse: T)
}
